/*
 * Final step of trip entry: Ok stores the TripEntry in TripLogMenu.trips, appending it when
 * position is -1 or replacing it at position otherwise. It then sorts and saves, and shows either
 * a Saved or an Error message. For new entries, an oil-check screen can be placed in front of that
 * message.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class TripNoteForm extends Form implements CommandListener {
	Displayable returnScreen;
	TripEntry entry;
	
	public TripNoteForm(Displayable returnScreen, TripEntry entry) {
		super("(Trip Note)");
		this.returnScreen = returnScreen;
		this.entry = entry;
		
		append("Here, you could add a note instead of seeing this message in the paid version. To obtain the full version at an affordable price please visit http://www.handango.com.");
		
		setCommandListener(this);
		addCommand(new Command("Ok", Command.OK, 1));
		addCommand(new Command("Back", Command.BACK, 1));
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.BACK)
			TCarCalc.show(returnScreen);
		else if (c.getCommandType() == Command.OK) {
			if (entry.position == -1)
				TripLogMenu.trips.addElement(entry);
			else
				TripLogMenu.trips.setElementAt(entry, entry.position);
			// Returns the failure, or null when sorting and saving succeeded.
			Throwable e = TripLogMenu.sortAndSave();
			
			// New entries go back to the trip menu and edited entries go back to the records list,
			// decided before position is updated below.
			if (entry.position == -1)
				returnScreen = new TripLogMenu();
			else
				returnScreen = new TripRecordsList();
			Form ret;
			if (e == null)
				ret = new MessageForm(returnScreen, "Saved", entry.toString(), TCarCalc.icons[17]);
			else
				ret = new MessageForm(returnScreen, "Error", "Error saving entry. " + e.getClass().getName() + ": " + e.getMessage(), null);
			// Checked only for new entries when settings[1] is 1; with settings[0] = 30000 and
			// settings[2] = 3000, an odometerEnd of 33000 or more shows OilCheckDueForm before
			// ret.
			if (TCarCalc.settings[1] == 1 &&
					(entry.odometerEnd >= TCarCalc.settings[0] + TCarCalc.settings[2]) && entry.position == -1)
				ret = new OilCheckDueForm(ret, entry.odometerEnd);
				
			// This must stay after the -1 tests above. After it, another OK overwrites the entry's
			// own slot instead of appending it again.
			entry.position = TripLogMenu.trips.indexOf(entry);
			TCarCalc.show(ret);
		}
	}
}
