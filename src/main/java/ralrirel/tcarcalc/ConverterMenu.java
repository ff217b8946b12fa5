/*
 * Offers eight unit conversions plus a way back to the main menu. A selected row opens a
 * ConversionForm set up with a factor, a quantity name, the source and target units, and an icon;
 * both Exit and the last row return to a new MainMenu.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** Menu to pick conversion functions.
 */
public class ConverterMenu extends List implements CommandListener {
	public ConverterMenu() {
		super("Converter", Choice.IMPLICIT);
		append("Gallon -> Liter", TCarCalc.icons[9]);
		append("Liter -> Gallon", TCarCalc.icons[9]);
		append("Miles -> km", TCarCalc.icons[5]);
		append("km -> Miles", TCarCalc.icons[5]);
		append("mi/gal -> l/100km", TCarCalc.icons[11]);
		append("l/100km -> mi/gal", TCarCalc.icons[11]);
		append("PSI -> Bar", TCarCalc.icons[13]);
		append("Bar -> PSI", TCarCalc.icons[13]);
		// This row sits at index 8, which the switch below maps back to the main menu.
		append("Main Menu", null);
		
		setCommandListener(this);
		addCommand(new Command("Exit", Command.BACK, 1));
	}

	public void commandAction(Command c, Displayable d) {
		// The Exit command has type BACK, so it is caught here before the selection is examined.
		if (c.getCommandType() == Command.BACK)
			TCarCalc.show(new MainMenu());
		else if (c == List.SELECT_COMMAND) {
			// Indices follow the append order in the constructor; a reordered append must reorder
			// the cases to match.
			int i = getSelectedIndex();
			Displayable next = null;
			switch (i) {
			// Factors are integers in whatever fixed-point form ConversionForm expects. The two
			// gas mileage rows are the same inverse, 235.215 / value, so they share one constant
			// and only they pass true as the first flag.
			case 0: next = new ConversionForm(this, 37854, "Volume", "gal", "l", false, true, TCarCalc.icons[9]); break;
			case 1: next = new ConversionForm(this, 2642, "Volume", "l", "gal", false, true, TCarCalc.icons[9]);break;
			case 2: next = new ConversionForm(this, 16093, "Distance", "mi", "km", false, true, TCarCalc.icons[5]); break;
			case 3: next = new ConversionForm(this, 6212, "Distance", "km", "mi", false, true, TCarCalc.icons[5]); break;
			case 4: next = new ConversionForm(this, 2352150, "Gas mileage", "mi/gal", "l/100km", true, true, TCarCalc.icons[11]); break;
			case 5: next = new ConversionForm(this, 2352150, "Gas mileage", "l/100km", "mi/gal", true, true, TCarCalc.icons[11]); break;
			case 6: next = new ConversionForm(this, 689, "Pressure", "PSI", "bar", false, true, TCarCalc.icons[13]); break;
			case 7: next = new ConversionForm(this, 145038, "Pressure", "bar", "PSI", false, true, TCarCalc.icons[13]); break;
			case 8: next = new MainMenu(); break;
			}
			// Each ConversionForm gets this menu as its first argument, and every row passes true
			// as the last flag.
			TCarCalc.show(next);
		}
	}
}
