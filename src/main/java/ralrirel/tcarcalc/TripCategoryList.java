/*
 * Lets the user choose a category for a trip being entered. Row 0 is a fixed "(New...)" item and
 * rows from 1 on mirror TripLogMenu.categories. Choosing a category sets it on the entry and moves
 * on to TripNoteForm; choosing "(New...)" opens CategoryNameBox, and onDataChanged then rebuilds
 * the category rows.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class TripCategoryList extends List implements CommandListener, DataChangeListener {
	Displayable returnScreen;
	TripEntry entry;
	public TripCategoryList(Displayable returnScreen, TripEntry entry) {
		super("Trip Category", Choice.IMPLICIT);
		this.returnScreen = returnScreen;
		this.entry = entry;
		append("(New...)", null);
		// Appends the categories after "(New...)", which is why row i holds categories element i -
		// 1.
		onDataChanged();
		setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
		addCommand(new Command("Ok", Command.OK, 1));
		
		// Preselects the row whose text equals the entry's current category; if none matches, the
		// default selection stays.
		for (int i = 0; i < size(); i++)
			if (getString(i).equals(entry.category))
				setSelectedIndex(i, true);
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.BACK)
			TCarCalc.show(returnScreen);
		else if (c == List.SELECT_COMMAND || c.getCommandType() == Command.OK) {
			if (getSelectedIndex() == 0)
				TCarCalc.show(new CategoryNameBox(this, null));
			else {
				// Subtracts 1 to skip the "(New...)" row at index 0.
				entry.category = TripLogMenu.categories.elementAt(getSelectedIndex() - 1).toString();
				TCarCalc.show(new TripNoteForm(this, entry));
			}
		}
	}
	
	public void onDataChanged() {
		// Stops at size 1 so the fixed "(New...)" row survives each refresh.
		for (; size() > 1; delete(size() - 1))
			;
		for (int i = 0; i < TripLogMenu.categories.size(); i++)
			append((String)TripLogMenu.categories.elementAt(i), null);
	}
}
