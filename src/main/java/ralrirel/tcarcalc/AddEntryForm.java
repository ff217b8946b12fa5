/*
 * Collects one fill-up (odometer readings, gallons split into whole and decimal parts, and an
 * optional price), checks it, and appends it to the shared TCarCalc.entries list. Each entry is an
 * int[4] of old odometer, new odometer, gallons in thousandths and cents per gallon, and its
 * creation time goes into entryTimes at the same position. After sortAndSave the form shows a
 * confirmation or a save error, which may be wrapped in an OilCheckDueForm. The two static helpers
 * turn thousandths into decimal digits and back, and EditEntryForm uses them too.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class AddEntryForm extends Form implements CommandListener {
	Displayable returnTo;

	TextField odometerOldField = new TextField("Odometer old: ", "", 10, TextField.NUMERIC);
	TextField odometerNewField = new TextField("Odometer new: ", "", 10, TextField.NUMERIC);
	TextField fullGallonsField = new TextField("Full gallons filled:", "", 10, TextField.NUMERIC);
	TextField gallonsDecimalsField = new TextField("Gallons (decimals):", "", 3, TextField.NUMERIC);
	TextField centsPerGallonField = new TextField("Cent/gal:", "0", 10, TextField.NUMERIC);
	
	/** Constructs a new 'Add Entry' form
	 * @param returnTo Screen to return to.
	 */
	public AddEntryForm(Displayable returnTo) {
		super("Add Entry");

		this.returnTo = returnTo;

		append("Fill in odometer readings and gallons filled. Then select 'Add'");

		// Prefills the old odometer with the last entry's new reading and reuses its price, so one
		// fill-up follows on from the last; with no entries the odometer stays empty and the price
		// stays "0".
		if (TCarCalc.entries.size() > 0) {
			odometerOldField.setString(String.valueOf(((int[])TCarCalc.entries.lastElement())[1]));
			centsPerGallonField.setString(String.valueOf(((int[])TCarCalc.entries.lastElement())[3]));
		}

		append(odometerOldField);
		append(odometerNewField);
		append(fullGallonsField);
		append(gallonsDecimalsField);
		append("Fill in fuel price (optional)");
		append(centsPerGallonField);

		addCommand(new Command("Add", Command.OK, 1));
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	/** Formats a thousandths value (0-999) as decimal digits without trailing zeros. */
	static String formatThousandths(int number) {
		String s = String.valueOf(number);
		
		// Left-padding keeps the digits in their decimal places: 50 becomes "050", then trimming
		// gives "05", which means .05 gallons.
		while (s.length() < 3)
			s = '0' + s;
		
		// The length guard stops zero from being trimmed away: 0 becomes "000" and then "0", never
		// "".
		while (s.charAt(s.length() - 1) == '0' && s.length() > 1)
			s = s.substring(0, s.length() - 1);
		
		return s;
	}
	
	/** Parses decimal digits into thousandths, padding with trailing zeros. */
	static int parseThousandths(String s) {
		// Right-padding turns typed decimals into thousandths: "5" becomes "500" (500) and "05"
		// becomes "050" (50); an empty field becomes "000", so blank decimals count as zero.
		while (s.length() < 3)
			s += '0';

		return Integer.parseInt(s);
	}
	
	public void commandAction(Command c, Displayable d) {
		int entryIndex;

		Form confirm;

		switch (c.getCommandType()) {			
			case Command.BACK:
				TCarCalc.show(returnTo);
				break;

			case Command.OK:
				int[] entry = new int[4];
				try {
					entry[0] = Integer.parseInt(odometerOldField.getString());
					entry[1] = Integer.parseInt(odometerNewField.getString());
					
					if (entry[0] >= entry[1]) {
						TCarCalc.show(new Alert("Error", "'Miles old' must be less than 'Miles new'.", null, AlertType.ERROR));
						return;
					}

					// For example, 12 whole gallons and decimals "5" give 12000 + 500 = 12500
					// thousandths.
					entry[2] =
						  1000 * Integer.parseInt(fullGallonsField.getString())
							+ parseThousandths(gallonsDecimalsField.getString()); 
					if (entry[2] <= 0) {
						TCarCalc.show(new Alert("Error", "'Gallons filled' must be greater than zero.", null, AlertType.ERROR));
						return;
					}

					// The price field starts at "0", but if the user clears it, parseInt throws
					// and the catch below rejects the entry.
					entry[3] = Integer.parseInt(centsPerGallonField.getString()); 
				} catch (NumberFormatException ex) {
					// parseInt throws on an empty field, so an empty odometer, whole-gallons or
					// price field ends up here; an empty decimals field does not.
					TCarCalc.show(new Alert("Error", "One or more values are empty.", null, AlertType.ERROR));
					return;
				}
				
				// Both vectors get an element at the same time, so an entry and its timestamp
				// share an index.
				TCarCalc.entries.addElement(entry);
				TCarCalc.entryTimes.addElement(
					new Long(System.currentTimeMillis()));

				entryIndex = TCarCalc.entries.size() - 1;
				
				Throwable t = TCarCalc.sortAndSave();
				
				if (t == null)
					confirm = new MessageForm(returnTo, "Entry Added", GasLogMenu.describeEntry(entryIndex), TCarCalc.icons[1]);
				else
					confirm = new MessageForm(returnTo, "Error", "Error saving record. " + t.getClass().getName() + ": " + t.getMessage(), null);

				// When settings[1] is 1 and the new odometer reading is at least settings[0] +
				// settings[2], the confirmation is wrapped in an OilCheckDueForm that is given the
				// new reading.
				if ((TCarCalc.settings[1] == 1) && (entry[1] >= TCarCalc.settings[0] + TCarCalc.settings[2]))
					confirm = new OilCheckDueForm(confirm, entry[1]);
				
				TCarCalc.show(confirm);
		}
	}
}
