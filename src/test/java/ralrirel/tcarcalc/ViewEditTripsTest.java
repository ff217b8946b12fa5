/*
 * Drives the trip list through a simulated phone, with two trips seeded: it checks the list rows
 * and one trip's detail text, then edits the second row's date, end odometer and type, and checks
 * both the redrawn list and the reloaded stored trips.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** Trip Log > View/Edit Trips, select and Edit. */
public class ViewEditTripsTest {
	@Test
	public void rowsDetailAndEdit() throws Exception {
		Phone.twoTrips();
		Phone.select("View/Edit Trips");
		Phone.waitFor(TripRecordsList.class);
		String today = GasRecordsList.formatDate(System.currentTimeMillis(), false);
		// Each row is the trip's date and type, and every row ends with '|'.
		assertEquals("Records: " + today + " (Private)|" + today + " (Business)|", Phone.describe());
		Phone.select(today + " (Business)");
		assertEquals("Log Entry: " + today + " (Business)\nStart: 1050\nEnd:1130", Phone.describe());
		Phone.press("Ok");

		Phone.waitFor(TripRecordsList.class);
		// Row 1 is the Business trip opened above.
		Phone.highlight(1);
		Phone.press("Edit");
		Phone.date(0, Phone.day(2026, 2, 1));
		Phone.type("Odometer at end", "1090");
		Phone.press("Ok");
		// The trip type is picked on the screen that follows the first Ok.
		Phone.select("Private");
		Phone.press("Ok");
		Phone.waitFor(TripRecordsList.class);
		assertEquals("Records: 2/1/2026 (Private)|" + today + " (Private)|", Phone.describe());
		TripLogMenu.loadData();
		assertEquals(2, TripLogMenu.trips.size());
		// The edited trip is expected first in storage, as it is at the top of the list.
		assertEquals(1090, ((TripEntry)TripLogMenu.trips.firstElement()).odometerEnd);
	}
}
