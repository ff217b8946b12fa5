/*
 * Edits the odometer readings and date of a trip, where a position of -1 marks a trip not yet in
 * the log. 'Ok' checks the readings, writes them and the date into the TripEntry and passes it to
 * TripCategoryList. 'Cont. later' returns to the caller; for a new trip it first stores the
 * readings as the pending ones in TripLogMenu and saves them.
 */
package ralrirel.tcarcalc;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/** Show the trip edit form*/
public class TripEditForm extends Form implements CommandListener {
	TextField startField;
	TextField endField;
	TextField notesField;
	ChoiceGroup categoryChoice;
	DateField dateField;
	TripEntry trip;
	Displayable returnScreen;
	public TripEditForm(TripEntry trip, Displayable returnScreen, String title) {
		super(title);
		this.trip=trip;
		this.returnScreen=returnScreen;
		this.append("Fill in odometer readings and select 'Ok':");
		dateField=new DateField("Date",DateField.DATE);
		// A new trip gets no visible date field, but the field still holds the trip's time, so
		// 'Ok' keeps the time set when the trip was created.
		if (trip.position!=-1)
			this.append(dateField);
		dateField.setDate(new Date(trip.timeMillis));
		this.append(startField=new TextField("Odometer at start",String.valueOf(trip.odometerStart),10,TextField.NUMERIC));
		this.append(endField=new TextField("Odometer at end",String.valueOf(trip.odometerEnd),10,TextField.NUMERIC));
		setCommandListener(this);
		this.addCommand(new Command("Ok",Command.OK,1));
		this.addCommand(new Command("Cont. later",Command.BACK,1));
	}
	public void commandAction(Command c, Displayable d) {
		int start=0, end=0;
		// Both fields are parsed before the command is checked, so an empty field blocks 'Cont.
		// later' as well as 'Ok'.
		try {
			start=Integer.parseInt(startField.getString());
			end=Integer.parseInt(endField.getString());
		} catch (NumberFormatException ex) {
			TCarCalc.show(new Alert("Error","One or more values are empty.",null,AlertType.ERROR));
			return;
		}
		switch (c.getCommandType()) {
		case Command.BACK:
			//Display the old Form but save the readings to be continued later
			if (trip.position==-1) {
				TripLogMenu.pendingOdometerStart=start;
				TripLogMenu.pendingOdometerEnd=end;
				TripLogMenu.saveData();
			}
			TCarCalc.show(returnScreen);
			break;
		case Command.OK:
			// The pending readings are cleared and the trip's readings written before the check
			// below, so those writes hold even when the check rejects them.
			TripLogMenu.pendingOdometerEnd=-1;
			TripLogMenu.pendingOdometerStart=-1;
			trip.odometerEnd=end;
			trip.odometerStart=start;
			// The end reading must exceed the start: 1200 to 1200 is rejected, while 1200 to 1250
			// passes.
			if (trip.odometerEnd<=trip.odometerStart) { //Invalid trip reading
				TCarCalc.show(new Alert("Error","'Miles old' must be less than 'Miles new'.",null, AlertType.ERROR));
				return;
			}
			trip.timeMillis=dateField.getDate().getTime();
			TCarCalc.show(new TripCategoryList(this,trip));
		}
	}
}
