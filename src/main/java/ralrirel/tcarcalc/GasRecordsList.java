/*
 * Lists logged gas entries and handles viewing, editing and removing them. Each row shows an
 * entry's date and a mileage figure. TCarCalc.entries and TCarCalc.entryTimes are parallel
 * vectors, so row i, entries element i and entryTimes element i are the same record. formatDate is
 * shared with the trip screens.
 */
package ralrirel.tcarcalc;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class GasRecordsList extends List implements CommandListener, DataChangeListener {
	Command editCommand;
	Command removeCommand;
	Command removeAllCommand;
	
	public GasRecordsList() {
		super("Records", Choice.IMPLICIT);
		onDataChanged();
		
		setCommandListener(this);
		addCommand(editCommand = new Command("Edit", Command.SCREEN, 2));
		addCommand(removeCommand = new Command("Remove", Command.SCREEN, 2));
		addCommand(removeAllCommand = new Command("Remove All", Command.SCREEN, 2));
		addCommand(new Command("Back", Command.BACK, 3));
		if (size() > 0)
			setSelectedIndex(0, true);
		
		TCarCalc.showLater(this);
	}
	
	public void onDataChanged() {
		// Removes rows from the end until empty, then rebuilds one row per entry in vector order.
		for (; size() != 0; delete(size() - 1))
			;
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < TCarCalc.entries.size(); i++) {
			int[] e = (int[])TCarCalc.entries.elementAt(i);
			Long l = (Long)TCarCalc.entryTimes.elementAt(i);
			// StringBuffer.delete clamps the end index to the length, so this empties the buffer
			// reused for each row.
			b.delete(0, 1000);
			
			b.append(formatDate(l.longValue(), false));
			b.append(" (");
			// calculate and format mileage
			b.append(GasLogMenu.formatFixed(10000 * (e[1] - e[0]) / e[2], 10));
			b.append(')');
			append(b.toString(), null);
		}
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.BACK)
			TCarCalc.show(new GasLogMenu());
		else if (getSelectedIndex() == -1)
			TCarCalc.show(new Alert("", "No entries.", null, AlertType.ERROR));
		else if (c == List.SELECT_COMMAND)
			TCarCalc.show(new MessageForm(this, "Gas Data", GasLogMenu.describeEntry(getSelectedIndex()), TCarCalc.icons[1]));
		else if (c == removeCommand || c == removeAllCommand) {
			boolean[] marks = new boolean[size()];
			// In an implicit list only the current row is flagged, so Remove marks that single
			// row.
			getSelectedFlags(marks);
			if (c == removeAllCommand)
				for (int i = 0; i < size(); i++)
					marks[i] = true;
			// Both vectors are handed over because each record's data sits at the same index in
			// both.
			Vector[] vectors = {TCarCalc.entries, TCarCalc.entryTimes};
			TCarCalc.show(new RemoveConfirmForm(this, marks, vectors));
		} else if (c == editCommand)
			TCarCalc.show(new EditEntryForm(this, getSelectedIndex()));
	}
	
	
	/**
	 * Shared by every formatDate call, which sets its time before reading fields.
	 */
	static Calendar calendar = Calendar.getInstance();
	/**
	 * Returns month/day/year, or month/day when noYear is true, with no zero padding; month 3 and
	 * day 5 give "3/5".
	 */
	public static String formatDate(long time, boolean noYear) {
		StringBuffer b = new StringBuffer();
		calendar.setTime(new Date(time));
		// Calendar's month constants are not the numbers 1 to 12, so they are mapped explicitly.
		int month = 1;
		// Maps Calendar's month constants to 1 through 12.
		switch (calendar.get(Calendar.MONTH)) {
		case Calendar.JANUARY: month = 1; break;
		case Calendar.FEBRUARY: month = 2; break;
		case Calendar.MARCH: month = 3; break;
		case Calendar.APRIL: month = 4; break;
		case Calendar.MAY: month = 5; break;
		case Calendar.JUNE: month = 6; break;
		case Calendar.JULY: month = 7; break;
		case Calendar.AUGUST: month = 8; break;
		case Calendar.SEPTEMBER: month = 9; break;
		case Calendar.OCTOBER: month = 10; break;
		case Calendar.NOVEMBER: month = 11; break;
		case Calendar.DECEMBER: month = 12; break;
		}
		b.append(month);
		b.append('/');
		b.append(calendar.get(Calendar.DAY_OF_MONTH));
		if (!noYear) {b.append('/');
		b.append(calendar.get(Calendar.YEAR));}
		return b.toString();
	}
}
