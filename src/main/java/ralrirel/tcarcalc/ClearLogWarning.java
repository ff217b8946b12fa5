/*
 * Confirms the deletion of a whole trip category. Yes removes the name from
 * TripLogMenu.categories, removes every trip in TripLogMenu.trips with that category, saves, and
 * tells the parent to refresh. Both Yes and No then show the parent again, so the parent must also
 * be a Displayable for the cast to succeed.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ClearLogWarning extends Form implements CommandListener {
    DataChangeListener parentList;
    String logName;
    public ClearLogWarning(DataChangeListener parentList, String logName) {
        super("Warnig");
        this.parentList = parentList;     this.logName = logName;
        append("All log entries in '" + logName + "' will be erased. Proceed?");
        setCommandListener(this);
        addCommand(new Command("Yes", Command.OK, 1));
        addCommand(new Command("No", Command.BACK, 1));
    }
    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            TripLogMenu.categories.removeElement(logName);
            // Walks backwards so that removing element i does not shift the trips still waiting to
            // be checked.
            for (int i = TripLogMenu.trips.size()-1; i >= 0; i--)
                if (((TripEntry)TripLogMenu.trips.elementAt(i)).category.equals(logName))
                    TripLogMenu.trips.removeElementAt(i);
            TripLogMenu.saveData();
            parentList.onDataChanged();
        }
        TCarCalc.show((Displayable)parentList);
    }
}
