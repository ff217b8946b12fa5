/*
 * Adds fill-ups through Gas Log > Add Entry, checking the confirmation text and the refusal of bad
 * input. The refused helper submits one bad form, dismisses the error and presses Back, so each
 * call starts from the Gas Log menu again.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** Gas Log > Add Entry. */
public class FillUpTest {
	@Test
	public void addTwoEntries() throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		String shown = Phone.fillUp("1000", "1300", "10", "", "250");
		assertTrue(shown, shown.startsWith("Entry Added: "));
		// 300 miles on 10 gallons gives 30.0 mi/gal, and 10 / 300 × 100 gives 3.33 gal/100mi.
		assertTrue(shown, shown.contains("Miles gone: 300\nGas Mileage: 30.0 mi/gal\n Fuel Consumption: 3.33 gal/100mi"));
		Phone.press("Ok");
		Phone.waitFor(GasLogMenu.class);
		shown = Phone.fillUp("1300", "1500", "8", "5", "300");
		// "8" and "5" make 8.5 gallons; 200 / 8.5 = 23.529 mi/gal, shown to three decimals.
		assertTrue(shown, shown.contains("Gallons filled: 8.5\nPrice: 300C/gal\nMiles gone: 200\nGas Mileage: 23.529 mi/gal"));
	}

	static String refused(String oldMiles, String newMiles, String gallons, String decimals) throws Exception {
		String shown = Phone.fillUp(oldMiles, newMiles, gallons, decimals, "250");
		Phone.dismiss();
		// Dismissing returns to the entry form, so Back is needed to reach the menu.
		Phone.press("Back");
		return shown;
	}

	@Test
	public void refusesBadInput() throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		int count = TCarCalc.entries.size();
		assertEquals("Error: 'Miles old' must be less than 'Miles new'.", refused("1500", "1500", "5", ""));
		// An empty whole-gallons field counts as empty even when decimals are given.
		assertEquals("Error: One or more values are empty.", refused("1500", "1600", "", "5"));
		assertEquals("Error: 'Gallons filled' must be greater than zero.", refused("1500", "1600", "0", ""));
		// None of the three refused forms added an entry.
		assertEquals(count, TCarCalc.entries.size());
	}
}
