/*
 * Edits one stored entry in place; the entry is found by its index into TCarCalc.entries and
 * entryTimes. The fields are prefilled from the int[4] entry and its timestamp, and the gallons
 * are split with AddEntryForm's thousandths helpers. On Replace, valid values are written into the
 * same array held in the list, the timestamp is replaced, and the data is sorted and saved. owner
 * is then told through onDataChanged and shown again.
 */
package ralrirel.tcarcalc;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class EditEntryForm extends Form implements CommandListener {
	DataChangeListener owner;
	TextField oldMilesField;
	TextField newMilesField;
	TextField gallonsField;
	TextField gallonsDecimalsField;
	TextField centsPerGallonField;
	DateField dateField;
	/**
	 * This is the array stored in TCarCalc.entries, not a copy, so writing to it changes the
	 * stored entry.
	 */
	int[] entry;
	Long timestamp;
	
	int index;
	
	public EditEntryForm(DataChangeListener owner, int index) {
		super("Edit Entry");

		entry = (int[])TCarCalc.entries.elementAt(index);
		timestamp = (Long)TCarCalc.entryTimes.elementAt(index);
		
		this.owner = owner;
		this.index = index;
		
		append("Do your edits and select 'Replace':");

		append(dateField = new DateField("Date", DateField.DATE));
		dateField.setDate(
			new Date(timestamp.longValue()));

		append(oldMilesField = new TextField("Old miles", String.valueOf(entry[0]), 10, TextField.NUMERIC));
		append(newMilesField = new TextField("New miles", String.valueOf(entry[1]), 10, TextField.NUMERIC));
		// For example, 12500 thousandths shows as "12" here and as formatThousandths(500) = "5" in
		// the decimals field.
		append(gallonsField = new TextField("Gallons filled", String.valueOf(entry[2] / 1000), 3, TextField.NUMERIC));
		append(gallonsDecimalsField = new TextField("Gallons (decimals)", AddEntryForm.formatThousandths(entry[2] % 1000), 3, TextField.NUMERIC));
		append(centsPerGallonField = new TextField("Cent/gal", String.valueOf(entry[3]), 4, TextField.NUMERIC));

		setCommandListener(this);
				
		addCommand(new Command("Replace", Command.OK, 1));
		addCommand(new Command("Cancel", Command.BACK, 1));
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			// Values are parsed into a new local array so the stored entry stays unchanged if any
			// check below fails.
			int[] entry = new int[4];
			try {
				entry[0] = Integer.parseInt(oldMilesField.getString());
				entry[1] = Integer.parseInt(newMilesField.getString());
				entry[2] = Integer.parseInt(gallonsField.getString()) * 1000 + AddEntryForm.parseThousandths(
					gallonsDecimalsField.getString());
				entry[3] = Integer.parseInt(centsPerGallonField.getString());
			} catch (NumberFormatException ex) {
				// Integer.parseInt throws on an empty field.
				TCarCalc.show(new MessageForm(this, "Error", "One or more values are empty.", null));
				return;
			}

			if (entry[1] <= entry[0]) {
				TCarCalc.show(new MessageForm(this, "Error", "'Miles old' must be less than 'Miles new'.", null));
				return;
			}
			// Every mileage is divided by the gallons, so an entry may not hold zero.
			if (entry[2] <= 0) {
				TCarCalc.show(new MessageForm(this, "Error", "'Gallons filled' must be greater than zero.", null));
				return;
			}

			// Copies element by element into the stored array, so the list keeps the same object
			// and the change reaches it.
			this.entry[0] = entry[0];
			this.entry[1] = entry[1];
			this.entry[2] = entry[2];
			this.entry[3] = entry[3];

			TCarCalc.entryTimes.setElementAt(
				new Long(dateField.getDate().getTime()), index);
			Throwable t = TCarCalc.sortAndSave();
			
			// Called even if saving failed, because the in-memory list has already changed.
			owner.onDataChanged();

			if (t != null) {
				TCarCalc.show(new MessageForm((Displayable)owner, "Error", "Error saving record. " + t.getClass().getName() + ": " + t.getMessage(), null));
				return;
			}
		}

		// Cancel and a successful Replace both end here; owner must also be a Displayable, or this
		// cast fails.
		TCarCalc.show((Displayable)owner);
	}
}
