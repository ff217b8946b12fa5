/*
 * Lets the user enter the odometer reading of the latest oil check, stores it in
 * TCarCalc.settings[0], saves, and returns to a new OilCheckMenu.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/** Show form for setting the recent check. **/
public class SetRecentCheckForm extends Form implements CommandListener {
	TextField odometerField;

	public SetRecentCheckForm() {
		super("Set Recent");
		append("Enter the odometer reading of your most recent oil check.");
		// The stored reading is the default, but whenever the log has entries the end odometer
		// (element 1) of the last gas log entry replaces it.
		int odo=TCarCalc.settings[0];
		if (TCarCalc.entries.size()!=0) {//use the odometer reading of the most recent gas log entry
			odo=((int[])TCarCalc.entries.lastElement())[1];
		}
		odometerField=new TextField("Odometer",String.valueOf(odo),10,TextField.NUMERIC);
		append(odometerField);
		addCommand(new Command("Ok",Command.BACK, 1));
		setCommandListener(this);
	}
	/**
	 * The only command is 'Ok', so any command stores the field; an empty field stores 0.
	 */
	public void commandAction(Command c, Displayable d) {
		//copy data over
		if (odometerField.getString().length()==0)
			TCarCalc.settings[0]=0;
		else
			TCarCalc.settings[0]=Integer.parseInt(odometerField.getString());
		TCarCalc.getInstance().saveData();
		TCarCalc.show(new OilCheckMenu());
	}
}
