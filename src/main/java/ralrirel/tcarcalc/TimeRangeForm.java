/*
 * Collects a From and a Thru date, filled in from the given times, and on Ok checks the range and
 * opens the report chosen by reportType with the adjusted times. Cancel returns to parentScreen.
 * An invalid range shows an error alert and then brings this form back.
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

/**
 * Collects a date range. reportType 0 opens StatisticsForm, and any other value opens
 * CategoryReportList.
 */
public class TimeRangeForm extends Form implements CommandListener {
    Displayable parentScreen;
    DateField fromField = new DateField("From", DateField.DATE);
    DateField thruField = new DateField("Thru", DateField.DATE);
    long fromTime, thruTime;
    int reportType;
    public TimeRangeForm(Displayable parentScreen, long fromTime, long thruTime, int reportType) {
        super("Time Range:");
        this.parentScreen = parentScreen;     this.fromTime = fromTime;    
        this.thruTime = thruTime;     this.reportType = reportType;
        append("Set range of time for which you like a report, then select 'Ok'");
        fromField.setDate(new Date(fromTime));
        append(fromField);
        thruField.setDate(new Date(thruTime));
        append(thruField);
        addCommand(new Command("Cancel", Command.BACK, 2));
        addCommand(new Command("Ok", Command.OK, 1));
        setCommandListener(this);
    }
    public void commandAction(Command command, Displayable displayable) {
        switch (command.getCommandType()) {
            case Command.BACK: TCarCalc.show(parentScreen); break;
            case Command.OK:
                long fromTime = fromField.getDate().getTime();
                long thruTime = thruField.getDate().getTime();
                // include the whole 'Thru' day
                thruTime += 1000 * 60 * 60 * 24 - 1;
                // Thru has already been pushed forward by 86,399,999 ms, so From and Thru on the
                // same date form a valid one-day range, and only a Thru date earlier than From is
                // rejected.
                if (fromTime >= thruTime)
                    Display.getDisplay(TCarCalc.getInstance()).setCurrent(
                        new Alert("Error", "'From' must be earlier than 'Thru'.", null, 
                        AlertType.ERROR), this);
                else TCarCalc.show(reportType == 0 ?
                    new StatisticsForm(fromTime, thruTime, parentScreen) :
                    new CategoryReportList(fromTime, thruTime));
                break;
        }
    }
}
