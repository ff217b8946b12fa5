/*
 * Removes one trip and then all trips through View/Edit Trips, checking the Yes and No answers of
 * the confirmation and that the removal stays after TripLogMenu.loadData.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** View/Edit Trips > Remove, Remove All > Yes/No. */
public class RemoveTripsTest {
	@Test
	public void removeOneThenAll() throws Exception {
		Phone.twoTrips();
		// A third trip, 1130–1150, makes three, the number the first check expects.
		Phone.trip("1130", "1150", "Private");
		Phone.press("Ok");
		Phone.select("View/Edit Trips");
		Phone.waitFor(TripRecordsList.class);

		Phone.highlight(1);
		Phone.press("Remove");
		assertEquals("Confirm: Really remove the 1 item(s)?", Phone.describe());
		Phone.press("No");
		assertEquals(3, TripLogMenu.trips.size());
		Phone.highlight(1);
		Phone.press("Remove");
		Phone.press("Yes");
		assertEquals(2, ((TripRecordsList)Phone.current()).size());
		// After row 1 (1050–1130) is removed, the 1130–1150 trip sits at index 1.
		assertEquals(1130, ((TripEntry)TripLogMenu.trips.elementAt(1)).odometerStart);

		Phone.press("Remove All");
		assertEquals("Confirm: Really remove the 2 item(s)?", Phone.describe());
		Phone.press("Yes");
		assertEquals(0, ((TripRecordsList)Phone.current()).size());
		TripLogMenu.loadData();
		assertEquals(0, TripLogMenu.trips.size());
	}
}
