/*
 * Builds a form that estimates the gas cost of a trip, prefilling mileage and price with averages
 * over the gas log entries in TCarCalc.entries. The constructor computes those defaults and lays
 * out the fields. On 'Go', commandAction parses the fields, computes the cost and shows it in a
 * MessageForm; 'Cancel' returns to the screen passed in. Mileage is held as an int scaled by 1000
 * and split across a whole-number field and a thousandths field.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/** Show expected gas expenses */
public class GasExpensesForm extends Form implements CommandListener {
	TextField distanceField;
	TextField mileageField;
	TextField mileageDecimalsField;
	TextField gasPriceField;
	Displayable previousScreen;
	public GasExpensesForm(Displayable previousScreen) {
		super("Expenses");
		this.previousScreen=previousScreen;
		this.append("Fill in values and select 'Go'");
		this.append("\nEnter distance to go (in miles):");
		int avgMileage=0;
		int avgTotal=0;
		int avgPrice=0;
		// Each entry is an int array: element 1 minus element 0 is summed as distance, element 2
		// is summed as the divisor total and element 3 is averaged as the price. With no entries
		// all three stay 0, so the fields show zero defaults.
		int avgCount=TCarCalc.entries.size();
		if (avgCount!=0) { //calculate the average of the logged mileages and gas prices.
			for (int i=0;i<avgCount;i++) {
				int[] data=(int[])(TCarCalc.entries.elementAt(i));
				avgPrice+=data[3];
				avgTotal+=data[2];
				avgMileage+=data[1]-data[0];
			}
			avgPrice/=avgCount; // Gets: price in Cent/gal
			//mileage, scaled by 10^3
			avgMileage=(int)(avgMileage*1000000L/avgTotal);
		}
		this.append(distanceField=new TextField("Distance","",6,TextField.NUMERIC));
		this.append("\nEnter your car's gas mileage (default calculated from your mileage entries)");
		// The whole part is avgMileage/1000 and the decimals are avgMileage%1000. For example,
		// distances summing to 600 and totals summing to 20000 give 600*1000000/20000 = 30000,
		// shown as 30 plus formatThousandths(0).
		mileageField=new TextField("Mileage",String.valueOf(avgMileage/1000),5,TextField.NUMERIC);
		this.append(mileageField);
		this.append(mileageDecimalsField=new TextField("Mileage (decimals)",AddEntryForm.formatThousandths(avgMileage%1000),3,TextField.NUMERIC));
		this.append("\nEnter expected gas price (default calculated from your mileage entries)");
		this.append(gasPriceField=new TextField("Cents/Gal",String.valueOf(avgPrice),3,TextField.NUMERIC));
		addCommand(new Command("Cancel", Command.BACK, 2));
		addCommand(new Command("Go", Command.OK, 1));		
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		switch (c.getCommandType()) {
		case Command.BACK:
			Display.getDisplay(TCarCalc.getInstance()).setCurrent(previousScreen);
			break;
		case Command.OK:
			// Prefixing "0" lets an empty field parse as 0 instead of throwing.
			int mileage=Integer.parseInt("0"+mileageField.getString())*1000
				+AddEntryForm.parseThousandths(mileageDecimalsField.getString());//Mileage scaled by 10^-3
			int cost;
			cost=Integer.parseInt("0"+gasPriceField.getString());//Gas price in Cent/gal
			int miles=Integer.parseInt("0"+distanceField.getString());
			// Mileage is the divisor of the cost below, so zero is rejected with an alert and no
			// result is shown.
			if (mileage==0) {
				TCarCalc.show(new Alert("Error","gas mileage must not be zero",null,AlertType.ERROR));
				break;
			}
			StringBuffer text=new StringBuffer();
			// Dividing cost*miles*1000 by the mileage undoes its 1000 scaling and leaves cents.
			// For example, 300 Cent/gal over 150 miles at 30000 (30 mpg) gives 300*150*1000/30000
			// = 1500, which is passed to formatFixed with 100. The long literal keeps the product
			// from overflowing int.
			text.append("Expected gas cost for ").append(miles).append(" miles at ")
				.append(GasLogMenu.formatFixed(mileage,1000)).append("mpg and ")
				.append(cost).append("Cent/gal:\n")
				.append(GasLogMenu.formatFixed((int)(cost*miles*1000l/mileage),100,true))
				.append("$");
			TCarCalc.show(new MessageForm(previousScreen,"Text",text.toString(),TCarCalc.icons[3]));
			break;
		}
	}
}
