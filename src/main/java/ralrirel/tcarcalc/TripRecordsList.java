/*
 * Lists saved trips as "date (category)" and handles viewing, editing and removing them. Row i is
 * always TripLogMenu.trips element i, because onDataChanged rebuilds the rows in vector order.
 * Edit passes the entry, tagged with its index, to TripEditForm, so a later save replaces that
 * entry instead of appending a copy.
 */
package ralrirel.tcarcalc;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class TripRecordsList extends List implements CommandListener, DataChangeListener {
	public TripRecordsList() {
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
	
	Command editCommand;
	Command removeCommand;
	Command removeAllCommand;
	
	public void onDataChanged() {
		for (; size() != 0; delete(size() - 1))
			;
		for (int i = 0; i < TripLogMenu.trips.size(); i++) {
			TripEntry e = (TripEntry)TripLogMenu.trips.elementAt(i);
			append(GasRecordsList.formatDate(e.timeMillis, false) + " (" + e.category + ")",
					null);
		}
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.BACK)
			TCarCalc.show(new TripLogMenu());
		else if (getSelectedIndex() == -1)
			TCarCalc.show(new Alert("", "No entries.", null, AlertType.ERROR));
		else if (c == List.SELECT_COMMAND)
			TCarCalc.show(new MessageForm(this, "Log Entry", TripLogMenu.trips.elementAt(
					getSelectedIndex()).toString(), TCarCalc.icons[1]));
		else if (c == removeCommand || c == removeAllCommand) {
			boolean[] marks = new boolean[size()];
			// In an implicit list only the current row is flagged, so Remove marks just that trip.
			getSelectedFlags(marks);
			if (c == removeAllCommand)
				for (int i = 0; i < size(); i++)
					marks[i] = true;
			Vector[] vectors = {TripLogMenu.trips};
			TCarCalc.show(new RemoveConfirmForm(this, marks, vectors));
		} else if (c == editCommand) {
			// withPosition tags the entry with its list index, which TripNoteForm uses to
			// overwrite that slot on save.
			TCarCalc.show(new TripEditForm(
					((TripEntry)TripLogMenu.trips.elementAt(getSelectedIndex())).withPosition(getSelectedIndex()), 
					this, "Edit Trip"));
		}
	}
}
