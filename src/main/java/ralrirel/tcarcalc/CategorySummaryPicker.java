/*
 * Builds a per-category trip count and distance report for a time range. The user ticks categories
 * in a multiple-choice list, and Go scans TripLogMenu.trips between startTime and endTime, both
 * ends inclusive. The result is shown as a MessageForm that returns to a new TripLogMenu.
 */
package ralrirel.tcarcalc;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class CategorySummaryPicker extends List implements CommandListener {
	Command selectAllCommand;
	long startTime, endTime;
	
	public CategorySummaryPicker(long startTime, long endTime) {
		super("Choose Catagories", Choice.MULTIPLE);
		this.startTime = startTime;
		this.endTime = endTime;
		for (int i = 0; i < TripLogMenu.categories.size(); i++)
			append((String)TripLogMenu.categories.elementAt(i), null);
		
		setCommandListener(this);
		addCommand(new Command("Go", Command.OK, 1));
		addCommand(new Command("Cancel", Command.BACK, 3));
		addCommand(selectAllCommand = new Command("Select All", Command.SCREEN, 2));
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == selectAllCommand) {
			// Ticks every row at once; the screen stays open so the user can still untick some
			// before Go.
			boolean[] flags = new boolean[size()];
			for (int i = 0; i < size(); i++)
				flags[i] = true;
			setSelectedFlags(flags);
			return;
		}
		switch (c.getCommandType()) {
		case Command.BACK:
			TCarCalc.show(new TripLogMenu());
			break;
		case Command.OK:
			StringBuffer b = new StringBuffer();
			Hashtable map = new Hashtable();
			Vector names = new Vector();
			// Gives each ticked name a dense id in list order and stores the name at the same
			// position in names, so totals[k], trips[k] and names.elementAt(k) describe one
			// category.
			for (int i = 0, id = 0; i < size(); i++)
				if (isSelected(i)) {
					map.put(getString(i), new Integer(id++));
					names.addElement(getString(i));
				}
			
			int[] totals = new int[map.size()];
			int totalTrips = 0;
			int totalMiles = 0;
			int[] trips = new int[map.size()];
			for (int i = 0; i < TripLogMenu.trips.size(); i++) {
				TripEntry e = (TripEntry)TripLogMenu.trips.elementAt(i);
				// Stopping at the first later entry assumes trips are ordered by ascending
				// timeMillis; an unordered list would end the scan early.
				if (e.timeMillis > endTime)
					break;
				if (e.timeMillis >= startTime && map.containsKey(e.category)) {
					int k = ((Integer)map.get(e.category)).intValue();
					// Distance is odometerEnd minus odometerStart. Example: Work 10, Home 5 and
					// Work 3 give Work: 2 trips (13 mi), Home: 1 trip (5 mi), Total: 3 trips (18
					// mi).
					totals[k] += e.odometerEnd - e.odometerStart;
					trips[k]++;
					totalMiles += e.odometerEnd - e.odometerStart;
					totalTrips++;
				}
			}
			
			b.append("Trip Summary from ");
			b.append(GasRecordsList.formatDate(startTime, false));
			b.append(" thru ");
			b.append(GasRecordsList.formatDate(endTime, false));
			b.append(":\n");
			// With nothing ticked, the map is empty and only the header line is produced.
			for (int i = 0; i < totals.length; i++) {
				b.append(names.elementAt(i));
				b.append(": ");
				b.append(trips[i]);
				b.append(" trip");
				b.append((trips[i] == 1) ? " (" : "s (");
				b.append(totals[i]);
				b.append(" mi).\n");
			}
			// A total line is added only when two or more categories were chosen, since with one
			// it would repeat that category's line.
			if (totals.length > 1) {
				b.append("Total: "); b.append(totalTrips);
				b.append(" trips ("); b.append(totalMiles); b.append(" mi).");
			}
			
			TCarCalc.show(new MessageForm(new TripLogMenu(), "Trip Summary", b.toString(), TCarCalc.icons[17]));
			break;
		}
	}
}
