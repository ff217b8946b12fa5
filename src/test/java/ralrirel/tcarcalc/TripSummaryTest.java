/*
 * Before the tests, three trips are logged in two categories, and the first is moved to 1/1/2001
 * through Edit. The tests check the summary of all trips and of a single category, and a date
 * range that leaves the first trip out.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Trip Log > Summary, and Summary by Date. */
public class TripSummaryTest {
	/** Three trips in two categories; the first dated 1/1/2001 through Edit. */
	@BeforeClass
	public static void threeTrips() throws Exception {
		Phone.twoTrips();
		Phone.trip("1130", "1150", "Private");
		Phone.press("Ok");
		Phone.select("View/Edit Trips");
		Phone.waitFor(TripRecordsList.class);
		Phone.highlight(0);
		// Editing follows the same path as adding: Ok on the form, then a category, then Ok on the
		// note screen.
		Phone.press("Edit");
		// The first trip, 1000–1050 in Private, is moved to 1/1/2001.
		Phone.date(0, Phone.day(2001, 1, 1));
		Phone.press("Ok");
		Phone.select("Private");
		Phone.press("Ok");
	}

	@Test
	public void allTripsPerCategoryAndTotal() throws Exception {
		Phone.start();
		Phone.select("Trip Log");
		Phone.select("Summary");
		// Marks every category in the picker before Go.
		Phone.press("Select All");
		Phone.press("Go");
		String shown = Phone.describe();
		assertTrue(shown, shown.startsWith("Trip Summary: Trip Summary from 1/1/2001 thru "));
		// Private has 50 + 20 = 70 miles and Business 80, for 150 in all; a count of 1 is written
		// as "trip".
		assertTrue(shown, shown.endsWith(":\nPrivate: 2 trips (70 mi).\nBusiness: 1 trip (80 mi).\nTotal: 3 trips (150 mi)."));
		Phone.press("Ok");
		Phone.waitFor(TripLogMenu.class);

		Phone.select("Summary");
		((CategorySummaryPicker)Phone.current()).setSelectedIndex(1, true);
		Phone.press("Go");
		// With only Business marked, the text ends after its line, with no Total line.
		assertTrue(Phone.describe().endsWith(":\nBusiness: 1 trip (80 mi).\n"));
	}

	@Test
	public void byDateLeavesOneOut() throws Exception {
		Phone.start();
		Phone.select("Trip Log");
		Phone.select("Summary by Date");
		// Starting at 1/2/2001 leaves out the trip dated 1/1/2001, so Private keeps only its
		// 20-mile trip.
		Phone.date(0, Phone.day(2001, 1, 2));
		Phone.date(1, System.currentTimeMillis());
		Phone.press("Ok");
		Phone.press("Select All");
		Phone.press("Go");
		assertTrue(Phone.describe().endsWith(":\nPrivate: 1 trip (20 mi).\nBusiness: 1 trip (80 mi).\nTotal: 2 trips (100 mi)."));
	}
}
