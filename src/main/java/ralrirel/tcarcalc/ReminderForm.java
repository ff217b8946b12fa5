package ralrirel.tcarcalc;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// Class ReminderForm (Form) initialized when Reminder menu item is selected from the Oil Check menu.
// has fields: choice 'remind me', numeric field 'every [][] miles'.
// commands: 'Ok' - save and return to the oil check menu.
public class ReminderForm extends Form implements CommandListener {
	TextField milesField;
	ChoiceGroup remindChoice;
	public ReminderForm() {
		super("Reminder");
		append("Enter the number of miles between two oil checks.");
		// settings[2] holds the miles between checks. settings[1] is the remind flag, where 1
		// means yes.
		append(milesField = new TextField("Miles", String.valueOf(TCarCalc.settings[2]), 10, TextField.NUMERIC));
		append("Do you like to be reminded of the next check due?");
		remindChoice = new ChoiceGroup("Remind Me", ChoiceGroup.EXCLUSIVE);
		remindChoice.append("Yes", null);
		remindChoice.append("No", null);
		// Choice index 0 is Yes and index 1 is No, so a flag of 0 preselects No.
		remindChoice.setSelectedIndex((TCarCalc.settings[1] == 0?1:0), true);
		append(remindChoice);
		// This is the only command, so any command saves and leaves.
		addCommand(new Command("Ok", Command.BACK, 2));
		setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d)   {
		// An empty field stores 0 miles.
		if(milesField.getString().length() == 0)
			TCarCalc.settings[2] = 0;
		else TCarCalc.settings[2] = Integer.parseInt(milesField.getString());
		TCarCalc.settings[1] = remindChoice.getSelectedIndex() == 0?1:0;
                // The returned save error is ignored.
                TCarCalc.getInstance().saveData();
		TCarCalc.show(new OilCheckMenu());
	}
}
