/*
 * Saves one value of each stored kind through the screens: a fill-up, a trip in a new category,
 * pending trip readings and an oil check. It then empties the in-memory fill-ups and reloads both
 * stores, checking that each value comes back.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** What was saved is there when both stores are loaded again, as a second start does. */
public class KeptDataTest {
	@Test
	public void savedDataLoadsAgain() throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		Phone.fillUp("1000", "1300", "10", "", "250");
		// In the same JVM, start shows a new main menu instead of launching again.
		Phone.start();
		Phone.select("Trip Log");
		Phone.trip("1300", "1350", "Errands");
		Phone.press("Ok");
		Phone.select("Add Trip");
		// Only the end is typed; the start field already holds 1350, the end of the trip just
		// saved, which becomes the pending start.
		Phone.type("Odometer at end", "1400");
		Phone.press("Cont. later");
		Phone.start();
		Phone.select("Oil check");
		Phone.select("Set Recent Check");
		// Ok on the untouched form stores its prefilled odometer, which the test expects to be
		// 1300.
		Phone.press("Ok");

		// Emptied first, so the checks can only pass on data read back; one entry time after
		// loading shows nothing was doubled.
		TCarCalc.entries.removeAllElements();
		TCarCalc.entryTimes.removeAllElements();
		TCarCalc.loadData();
		TripLogMenu.loadData();
		assertEquals(1300, ((int[])TCarCalc.entries.firstElement())[1]);
		assertEquals(1, TCarCalc.entryTimes.size());
		assertEquals(1300, TCarCalc.settings[0]);
		assertEquals("Errands", ((TripEntry)TripLogMenu.trips.firstElement()).category);
		assertEquals("Errands", TripLogMenu.categories.lastElement());
		assertEquals(1350, TripLogMenu.pendingOdometerStart);
		assertEquals(1400, TripLogMenu.pendingOdometerEnd);
	}
}
