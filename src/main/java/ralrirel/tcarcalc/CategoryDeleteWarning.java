/*
 * Shows a confirmation screen before a category is deleted. Choosing Yes removes the category name
 * and every trip filed under it, saves, and tells the parent to refresh. Either answer then
 * returns to the parent, which must also be a Displayable for the final cast to work.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class CategoryDeleteWarning extends Form implements CommandListener {
	String categoryName;
	DataChangeListener parent;
	public CategoryDeleteWarning(DataChangeListener parent, String name) {
		super("Warnig");
		this.parent = parent;
		categoryName = name;
		append("All log entries in '" + categoryName + "' will be erased. Proceed?");
		setCommandListener(this);
		addCommand(new Command("Yes", Command.OK, 1));
		addCommand(new Command("No", Command.BACK, 1));
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			TripLogMenu.categories.removeElement(categoryName);
			// Walks backwards so removeElementAt never shifts an index still to be visited; for
			// trips [A, B, A] with A deleted, i=2 goes, i=1 stays, i=0 goes.
			for (int i = TripLogMenu.trips.size() - 1; i >= 0; i--)
				if (((TripEntry)TripLogMenu.trips.elementAt(i)).category.equals(categoryName))
					TripLogMenu.trips.removeElementAt(i);
			TripLogMenu.saveData();
			parent.onDataChanged();
		}
		// Runs for both Yes and No, so declining also lands back on the parent.
		TCarCalc.show((Displayable)parent);
	}
}
