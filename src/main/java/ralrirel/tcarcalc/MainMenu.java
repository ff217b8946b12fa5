/*
 * Shows the top-level list and opens the screen for the picked item. The Exit command and the exit
 * item both save data through TCarCalc before ending the app. Each selection builds a fresh
 * screen, and the help and about items use MessageForm with this menu as the screen to return to.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** The main menu. */
public class MainMenu extends List implements CommandListener {
	public MainMenu() {
		super("TMileage",List.IMPLICIT);
		this.append("Gas Log",TCarCalc.icons[1]);
		this.append("Trip Log",TCarCalc.icons[17]);
		this.append("Oil check",TCarCalc.icons[15]);
		this.append("Gas Expenses",TCarCalc.icons[3]);
		this.append("Unit Converter",TCarCalc.icons[6]);
		this.append("Help",TCarCalc.icons[2]);
		this.append("Exit TMileage",TCarCalc.icons[8]);
		this.append("About/Terms",null);
		this.setCommandListener(this);
		addCommand(new Command("Exit",Command.EXIT,1));
	}
	/**
	 * Exit is checked first, so it never reaches the selection handling.
	 */
	public void commandAction(Command command, Displayable d) {
		if (command.getCommandType()==Command.EXIT)
		{
			TCarCalc.getInstance().saveData();
			TCarCalc.getInstance().destroyApp(true);
			return;
		}
		// An IMPLICIT list reports item picks through List.SELECT_COMMAND.
		if (command==List.SELECT_COMMAND) {
			int idx=getSelectedIndex();
			// Starts as this menu, so an index outside the cases just re-shows the menu.
			Displayable screen=this;
			switch (idx) {
			case 0: screen=new GasLogMenu(); break;
			case 1: screen=new TripLogMenu(); break;
			case 2: screen=new OilCheckMenu(); break;
			case 3: screen=new GasExpensesForm(this); break;
			case 4: screen=new ConverterMenu(); break;
			case 5: screen=new MessageForm(this, "Help",
					"'Gas Log': Log your gas mileage and expenses each time you fill gas.\n" +
					"'Trip Log': Keep track of your trips and organize them into different categories.\n" +
					"'Oil Check': Have yourself reminded of the next oil check.\n" +
					"'Gas expenses': Estimate expenses for your next trip.\n" +
					"'Unit Converter': Convert between several imperial and metric units.",TCarCalc.icons[2]);break;
			// Returns before TCarCalc.show, since the app is being destroyed.
			case 6: TCarCalc.getInstance().saveData();
				TCarCalc.getInstance().destroyApp(true);
				return;
			case 7: screen=new MessageForm(this, "About",
					"TMileage by Sample Soft (v 3.0 I) trial version. For the full version, please visit http://www.handango.com. Author and Copyright: A. Sample. No warranties provided. Terms of use: see www.vendor.example/terms. Please send feedback and bug reports to feedback@vendor.example.", TCarCalc.icons[1]);
				break;
			}
			TCarCalc.show(screen);
		}
	}

}
