/*
 * Lists the oil check actions and shows the matching screen: a form to set the last check, an info
 * alert, the reminder form, a help alert or the main menu. The last check reading comes from
 * TCarCalc.settings[0], which SetRecentCheckForm and OilCheckDueForm write.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** OilCheck menu*/
public class OilCheckMenu extends List implements CommandListener {
	public OilCheckMenu() {
		super("Oil checks",List.IMPLICIT);
		this.append("Set Recent Check",null);
		this.append("View Recent Check",null);
		this.append("Set Remind",null);
		this.append("Help",TCarCalc.icons[2]);
		this.append("Main Menu",TCarCalc.icons[0]);
		addCommand(new Command("Back", Command.BACK, 2));
		this.setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d)
	{
		// Defaults to this list, so a command that is neither Back nor a selection re-shows it.
		Displayable display=this;
		if (c.getCommandType()==Command.BACK)
		{
			// Back builds a new MainMenu rather than returning to a stored screen, and item 4 does
			// the same.
			display=new MainMenu();
		} else if (c==List.SELECT_COMMAND) {
			switch (this.getSelectedIndex()) {
			case 0: //Set recent oil check
				display=new SetRecentCheckForm();
				break;
			case 1: //View recent oil check
				display=new Alert("Info","Recent oil check done at odometer reading\n"
						+ TCarCalc.settings[0],TCarCalc.icons[15],AlertType.INFO);
				break;
			case 2: display=new ReminderForm(); break;
			case 3: //Help
				display=new Alert("Help","'Set Recent Check': Set the odometer reading of your most recent oil check.\n" +
					"'Set Remind': Choose whether you want to be reminded of the next oil check. If yes, you will be reminded when the odometer reaches the point of the next check due. Reminding will happen right after you entered a new Gas or Trip entry.",null,AlertType.INFO);
				break;
			case 4: display=new MainMenu(); break;
			}
		}
		TCarCalc.show(display);
	}
}
