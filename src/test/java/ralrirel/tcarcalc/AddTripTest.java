/*
 * Drives the Trip Log screens through the Phone helper. The tests cover adding trips, making a
 * category through "(New...)", firing the note screen's Ok twice, refusing bad readings, keeping
 * readings with "Cont. later", and the trial gate of "(Edit Categories)". TripLogMenu's static
 * lists persist between tests in the JVM, so counts are read first and compared as differences.
 * Stored results are checked after TripLogMenu.loadData reads the store again.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Trip Log > Add Trip, and Trip Log > (Edit Categories). */
public class AddTripTest {
	@Test
	public void addTripsInANewCategory() throws Exception {
		Phone.start();
		Phone.select("Trip Log");
		// Taken before any trip is added, because earlier tests may already have logged trips; the
		// end of the test expects exactly two more.
		int count = TripLogMenu.trips.size();
		// The same date text the app shows, so the expected strings match whatever day the test
		// runs.
		String today = GasRecordsList.formatDate(System.currentTimeMillis(), false);
		assertEquals("Saved: " + today + " (Private)\nStart: 1000\nEnd:1050", Phone.trip("1000", "1050", "Private"));
		Phone.press("Ok");
		Phone.waitFor(TripLogMenu.class);

		Phone.select("Add Trip");
		Phone.type("Odometer at start", "1050");
		Phone.type("Odometer at end", "1100");
		Phone.press("Ok");
		// Choosing "(New...)" opens a text box, and Phone.type fills any text box whatever label
		// it is given, so the empty label is enough.
		Phone.select("(New...)");
		Phone.type("", "Errands");
		Phone.press("Ok");
		Phone.waitFor(TripCategoryList.class);
		Phone.select("Errands");
		// Picking a category leads to the note screen; only its title is checked, not its text.
		assertTrue(Phone.describe().startsWith("(Trip Note): "));
		Phone.press("Ok");
		assertEquals("Saved: " + today + " (Errands)\nStart: 1050\nEnd:1100", Phone.describe());
		TripLogMenu.loadData();
		assertEquals(3, TripLogMenu.categories.size());
		// One trip from Phone.trip and one from the Errands trip.
		assertEquals(count + 2, TripLogMenu.trips.size());
	}

	@Test
	public void secondOkKeepsTheOtherTrips() throws Exception {
		Phone.twoTrips();
		String before = starts();
		Phone.select("Add Trip");
		Phone.type("Odometer at start", "1130");
		Phone.type("Odometer at end", "1150");
		Phone.press("Ok");
		Phone.select("Private");
		Displayable note = Phone.current();
		// Takes the note screen's first command, expected to be its Ok, and fires it twice on the
		// same screen, as a double key press would.
		Command ok = (Command)((Vector)Phone.call(note, "getCommands")).firstElement();
		Phone.fire(note, ok);
		Phone.fire(note, ok);
		TripLogMenu.loadData();
		// With earlier starts "1000,1050," the expected text is "1000,1050,1130,": one new trip
		// appended and the older trips still in order.
		assertEquals(before + "1130,", starts());
	}

	/** The start readings of the logged trips, in order. */
	static String starts() {
		// The result ends with a comma, for example "1000,1050," for two trips, which is why
		// callers append "1130,".
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < TripLogMenu.trips.size(); i++)
			b.append(((TripEntry)TripLogMenu.trips.elementAt(i)).odometerStart).append(',');
		return b.toString();
	}

	@Test
	public void refusesBadReadings() throws Exception {
		Phone.start();
		Phone.select("Trip Log");
		int count = TripLogMenu.trips.size();
		Phone.select("Add Trip");
		Phone.type("Odometer at start", "1200");
		// Equal readings are refused, so the start reading must be strictly less than the end
		// reading.
		Phone.type("Odometer at end", "1200");
		Phone.press("Ok");
		assertEquals("Error: 'Miles old' must be less than 'Miles new'.", Phone.describe());
		// Dismissing the alert returns to the form with its typed values kept, so only the end
		// field needs clearing.
		Phone.dismiss();
		Phone.type("Odometer at end", "");
		Phone.press("Ok");
		assertEquals("Error: One or more values are empty.", Phone.describe());
		Phone.dismiss();
		Phone.press("Cont. later");
		// "Cont. later" applies the same empty check as Ok and shows the same message.
		assertEquals("Error: One or more values are empty.", Phone.describe());
		assertEquals(count, TripLogMenu.trips.size());
	}

	@Test
	public void continueLaterKeepsReadings() throws Exception {
		Phone.start();
		Phone.select("Trip Log");
		Phone.select("Add Trip");
		Phone.type("Odometer at start", "2000");
		Phone.type("Odometer at end", "2040");
		Phone.press("Cont. later");
		Phone.waitFor(TripLogMenu.class);
		// Reloaded before reopening the form, so the prefilled values are the stored pending
		// readings.
		TripLogMenu.loadData();
		Phone.select("Add Trip");
		Form form = (Form)Phone.current();
		// Items 1 and 2 of the form are the start and end fields; these indexes break if the
		// form's items are reordered.
		assertEquals("2000", ((TextField)form.get(1)).getString());
		assertEquals("2040", ((TextField)form.get(2)).getString());
	}

	@Test
	public void editCategoriesIsTheTrialMessage() throws Exception {
		Phone.start();
		Phone.select("Trip Log");
		Phone.select("(Edit Categories)");
		assertEquals("Trial Version: " + TripLogMenu.trialMessage, Phone.describe());
		Phone.press("Ok");
		Phone.waitFor(TripLogMenu.class);
	}
}
