/*
 * Lists the trip categories and routes each command to a sub-screen. New opens a name box, Delete
 * opens the delete warning, and Rename opens the name box with the selected name. Each sub-screen
 * gets this list as its DataChangeListener, so onDataChanged rebuilds the rows from
 * TripLogMenu.categories after a change.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lets a user create new and delete or rename existing trip
 * categories. Expects that TripLogMenu.categories is already initialized.
 */
public class CategoryEditor extends List implements CommandListener, DataChangeListener {
	DataChangeListener parent;
	
	public CategoryEditor(DataChangeListener parent) {
		super("Edit Categories", Choice.IMPLICIT);
		this.parent = parent;
		// Fills the rows before the selection check below, which needs size() to reflect the
		// categories.
		onDataChanged();
		
		setCommandListener(this);
		addCommand(new Command("Done", Command.BACK, 1));
		addCommand(newCommand = new Command("New Category...", Command.SCREEN, 2));
		addCommand(deleteCommand = new Command("Delete Selected", Command.SCREEN, 2));
		addCommand(renameCommand = new Command("Rename Selected", Command.SCREEN, 2));
		if (size() > 0)
			setSelectedIndex(0, true);
		
		TCarCalc.showLater(this);
	}
	
	Command deleteCommand;
	Command renameCommand;
	Command newCommand;
	
	public void commandAction(Command c, Displayable d) {
		// Handled before the selection check because creating a category needs no selected row.
		if (c == newCommand) {
			TCarCalc.show(new CategoryNameBox(this, null));
			return;
		}
		if (getSelectedIndex() == -1) {
			TCarCalc.show(new Alert("Error", "No category selected!", null, AlertType.ERROR));
			// Delete and Rename stop here; any other command falls through to the final branch
			// after the alert.
			if (c == deleteCommand || c == renameCommand)
				return;
		}
		if (c == deleteCommand)
			TCarCalc.show(new CategoryDeleteWarning(this, getString(getSelectedIndex())));
		else if (c == renameCommand)
			TCarCalc.show(new CategoryNameBox(this, getString(getSelectedIndex())));
		else
			TCarCalc.show((parent != null) ? (Displayable)parent : new TripLogMenu());
	}
	
	/**
	 * Empties the list from the end, then appends the categories in order, so row i always shows
	 * categories element i.
	 */
	public void onDataChanged() {
		for (; size() != 0; delete(size() - 1))
			;
		for (int i = 0; i < TripLogMenu.categories.size(); i++)
			append((String)TripLogMenu.categories.elementAt(i), null);
	}
}
