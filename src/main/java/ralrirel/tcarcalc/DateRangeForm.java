/*
 * Lets the user choose a date range, starting from the times passed in, and opens a report for it.
 * A reportMode of 0 opens StatisticsForm, and any other value opens CategorySummaryPicker. Cancel
 * returns to returnTo.
 */
package ralrirel.tcarcalc;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class DateRangeForm extends Form implements CommandListener {
	Displayable returnTo;
	DateField fromField = new DateField("From", DateField.DATE);
	DateField thruField = new DateField("Thru", DateField.DATE);
	/**
	 * These only set the starting dates; the Ok handler reads the fields instead.
	 */
	long fromTime, thruTime;
	int reportMode;
	
	public DateRangeForm(Displayable returnTo, long fromTime, long thruTime, int reportMode) {
		super("Time Range:");
		
		this.returnTo = returnTo;
		this.fromTime = fromTime;
		this.thruTime = thruTime;
		this.reportMode = reportMode;

		append("Set range of time for which you like a report, then select 'Ok'");

		fromField.setDate(new Date(fromTime));
		append(fromField);

		thruField.setDate(new Date(thruTime));
		append(thruField);

		addCommand(new Command("Cancel", Command.BACK, 2));
		addCommand(new Command("Ok", Command.OK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable s) {
		switch (c.getCommandType()) {
			case Command.OK:
				// include the whole 'Thru' day, up to its last millisecond
				long time2 = thruField.getDate().getTime() + 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000 + 999;
				long time1 = fromField.getDate().getTime();

				// Because time2 is moved to the end of its day, choosing the same day for both
				// fields passes the check, since time2 = time1 + 86399999 ms; only a 'From' on a
				// later day fails.
				if (time1 >= time2) {
					// The alert gets this form as its next screen, so after dismissing it the user
					// is back here with the chosen dates still set.
					Display.getDisplay(TCarCalc.getInstance()).setCurrent(new Alert("Error", "'From' must be earlier than 'Thru'.", null, AlertType.ERROR), this);
					return;
				}

				TCarCalc.show(reportMode == 0? new StatisticsForm(time1, time2, returnTo) : new CategorySummaryPicker(time1, time2));
				break;

			case Command.BACK:
				TCarCalc.show(returnTo);
		}
	}
}
