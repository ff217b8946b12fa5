/*
 * Edits and checks fill-ups through View/Edit Entries. Each fill-up is an int array in
 * TCarCalc.entries, and its time sits at the same index of TCarCalc.entryTimes. One test checks
 * that Replace reorders and stores an edit; the other checks that invalid edits are refused and
 * leave the stored entry unchanged.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** View/Edit Entries > Edit > Replace. */
public class EditFillUpTest {
	@Test
	public void replaceResortsAndSaves() throws Exception {
		Phone.twoFillUps();
		Phone.select("View/Edit Entries");
		Phone.waitFor(GasRecordsList.class);

		// Highlights the last row; Phone.highlight rebuilds the app's list first so the mark lands
		// on a fresh list.
		Phone.highlight(TCarCalc.entries.size() - 1);
		Phone.press("Edit");
		Phone.date(0, Phone.day(2026, 1, 5));
		Phone.type("New miles", "1550");
		// With old miles 1300 and 8.5 gallons, the new 1550 gives 250 / 8.5 = 29.4 mi/gal in the
		// row.
		Phone.press("Replace");
		Phone.waitFor(GasRecordsList.class);
		// The edited entry must now be first, both in the shown list and in entries, so the order
		// follows the new date rather than the entry's former position.
		assertTrue(Phone.describe(), Phone.describe().startsWith("Records: 1/5/2026 (29.4)|"));

		TCarCalc.loadData();
		assertEquals(1550, ((int[])TCarCalc.entries.firstElement())[1]);
		assertEquals(Phone.day(2026, 1, 5), ((Long)TCarCalc.entryTimes.firstElement()).longValue());
	}

	@Test
	public void refusesBadValues() throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		// Gallons are entered as whole gallons plus decimals; 5 with empty decimals is stored as
		// 5000 in the entry.
		Phone.fillUp("2000", "2100", "5", "", "250");
		Phone.press("Ok");
		Phone.select("View/Edit Entries");
		Phone.waitFor(GasRecordsList.class);
		Phone.highlight(TCarCalc.entries.size() - 1);
		Phone.press("Edit");
		Phone.type("Old miles", "2100");
		Phone.press("Replace");
		assertEquals("Error: 'Miles old' must be less than 'Miles new'.", Phone.describe());
		Phone.press("Ok");
		// The form keeps its values after each error, so each step repairs the previous bad field
		// before breaking another.
		Phone.type("Old miles", "2000");
		Phone.type("Cent/gal", "");
		Phone.press("Replace");
		assertEquals("Error: One or more values are empty.", Phone.describe());
		Phone.press("Ok");
		Phone.type("Cent/gal", "250");
		Phone.type("Gallons filled", "0");
		// Decimals are emptied too so the amount is zero; an empty decimals field alone is not
		// reported as empty.
		Phone.type("Gallons (decimals)", "");
		Phone.press("Replace");
		assertEquals("Error: 'Gallons filled' must be greater than zero.", Phone.describe());
		// After three refused replaces, the entry still holds old miles, new miles, gallons times
		// 1000, and cents.
		assertArrayEquals(new int[] {2000, 2100, 5000, 250}, (int[])TCarCalc.entries.lastElement());
	}
}
