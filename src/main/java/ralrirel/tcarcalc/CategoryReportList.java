/*
 * Builds a per-category trip summary for a time range. The user ticks categories in a
 * multiple-choice list of TripLogMenu.categories, and Go tallies trips and kilometres from
 * TripLogMenu.trips whose time falls from startTime through endTime inclusive. The result appears
 * in a MessageForm whose way back is a new TripLogMenu, which is also where Cancel goes. Select
 * All only sets every flag and leaves the list on screen.
 */
package ralrirel.tcarcalc;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class CategoryReportList extends List implements CommandListener {
    long startTime, endTime;
    Command selectAllCommand;
    public CategoryReportList(long startTime, long endTime) {
        super("Choose Catagories", List.MULTIPLE);
        this.startTime = startTime;
        this.endTime = endTime;
        for (int i = 0; i < TripLogMenu.categories.size(); i++)
            append((String)TripLogMenu.categories.elementAt(i), null);
        setCommandListener(this);
        addCommand(new Command("Go", Command.OK, 1));
        addCommand(new Command("Cancel", Command.BACK, 3));
        addCommand(selectAllCommand = new Command("Select All", Command.SCREEN, 2));
    }
    public void commandAction(Command command, Displayable displayable) {
        if (command == selectAllCommand) {
            boolean[] flags = new boolean[size()];
            for (int i = 0; i < size(); i++) flags[i] = true;
            setSelectedFlags(flags);
        }
        else switch (command.getCommandType()) {
            case Command.BACK: TCarCalc.show(new TripLogMenu()); break;
            case Command.OK:
                StringBuffer report = new StringBuffer();
                Hashtable categoryMap = new Hashtable();     Vector categoryNames = new Vector();
                // Each ticked name gets the next slot number, so categoryMap turns a name into an
                // index into the count arrays, and categoryNames keeps the same order for
                // printing; with A, B and C listed and only A and C ticked, A maps to 0 and C to
                // 1.
                for (int i = 0, mapIndex = 0; i < size(); i++) 
                    if (isSelected(i)) {
                        categoryMap.put(getString(i), new Integer(mapIndex++));
                        categoryNames.addElement(getString(i));
                    }
                int[] categoryKm = new int[categoryMap.size()];     int thruKm=0;
                int[] categoryCount = new int[categoryMap.size()];  int thruCount=0;
                // entries are ordered by time, so stop at the first one past the range
                for (int i = 0; i < TripLogMenu.trips.size(); i++) {
                    TripEntry entry = (TripEntry)TripLogMenu.trips.elementAt(i);
                    if (entry.timeMillis > endTime) break;
                    if (entry.timeMillis >= startTime) {
                        // Trips in unticked categories are skipped and count toward neither the
                        // per-category nor the total figures.
                        if (categoryMap.containsKey(entry.category)) {
                            int mapIndex = ((Integer)categoryMap.get(entry.category)).intValue();
                            // Trip distance is end odometer minus start odometer, so a trip from
                            // 12000 to 12045 adds 45 km to its category and to the total.
                            categoryKm[mapIndex] += entry.odometerEnd - entry.odometerStart;
                            categoryCount[mapIndex]++;
                            thruKm += entry.odometerEnd - entry.odometerStart;
                            thruCount++;
                        }
                    }
                }
                report.append("Trip Summary from ").append(RecordList.formatDate(startTime, false))
                        .append(" thru ").append(RecordList.formatDate(endTime, false)).append(":\n");
                for (int i = 0; i < categoryKm.length; i++)
                    report.append(categoryNames.elementAt(i)).append(": ").append(categoryCount[i])
                        .append(" trip").append(categoryCount[i] == 1 ? " (" : "s (")
                        .append(categoryKm[i]).append(" km).\n");
                // The total line is added only when two or more categories were ticked, because
                // with one it would repeat that category's line; with none ticked the report is
                // just its heading.
                if (categoryKm.length > 1)
                    report.append("Total: ").append(thruCount).append(" trips (").append(thruKm).append(" km).");
                TCarCalc.show(new MessageForm(new TripLogMenu(), "Trip Summary", report.toString(), TCarCalc.icons[17]));
                break;
        }
    }
}
