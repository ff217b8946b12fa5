/*
 * Checks the gas entries list: an empty log gives an error alert, and after two fill-ups are
 * seeded, it checks the rows and the start of one entry's detail text.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** Gas Log > View/Edit Entries. */
public class ViewFillUpsTest {
	@Test
	public void rowsAndDetails() throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		Phone.select("View/Edit Entries");
		assertEquals("Error: No records present in data base.", Phone.describe());
		// Closes the alert so that seeding the fill-ups starts from the menu.
		Phone.dismiss();

		Phone.twoFillUps();
		Phone.select("View/Edit Entries");
		Phone.waitFor(GasRecordsList.class);
		String today = GasRecordsList.formatDate(System.currentTimeMillis(), false);
		assertEquals("Records: " + today + " (30.0)|" + today + " (23.5)|", Phone.describe());
		Phone.select(today + " (23.5)");
		// Only the prefix is compared, since the detail text goes on past the odometer lines.
		assertTrue(Phone.describe().startsWith("Gas Data: " + today + ":\nOdometer old: 1300\nOdometer new: 1500\n"));
		Phone.press("Ok");
		Phone.waitFor(GasRecordsList.class);
	}
}
