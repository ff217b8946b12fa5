/*
 * Tells the user an oil check is due for a given odometer reading. 'Done' records that reading as
 * the latest oil check in TCarCalc.settings[0] and saves; 'Later' changes nothing. Either command
 * then returns to the screen passed in.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/** Show alert when oil check is due */
public class OilCheckDueForm extends Form implements CommandListener {
	Displayable returnScreen;
	int odometer;
	public OilCheckDueForm(Displayable returnScreen, int odometer) {
		super("Oil Check Due!");
		this.returnScreen=returnScreen;
		this.odometer=odometer;
		append(TCarCalc.icons[15]);
		append("\nAn oil check is due!\n Select 'Done' to set the most recent oil check to the " +
	"current odometer reading. Select 'Later' to check your oil later.");
		addCommand(new Command("Later",Command.BACK,1));
		addCommand(new Command("Done",Command.OK,1));
		setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType()==Command.OK) {
			// settings[0] is the slot OilCheckMenu reports as the odometer reading of the recent
			// check.
			TCarCalc.settings[0]=odometer;
			TCarCalc.getInstance().saveData();
		
		}
		TCarCalc.show(returnScreen);
	}
}
