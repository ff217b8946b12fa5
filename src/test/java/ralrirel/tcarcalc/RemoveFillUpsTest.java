/*
 * Removes one fill-up and then all of them through View/Edit Entries, checking the Yes and No
 * answers of the confirmation and that entries and entryTimes shrink together and stay removed
 * after reloading.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** View/Edit Entries > Remove, Remove All > Yes/No. */
public class RemoveFillUpsTest {
	@Test
	public void removeOneThenAll() throws Exception {
		Phone.twoFillUps();
		// A third fill-up, 1500–1800, makes three entries, the number the first check expects.
		Phone.fillUp("1500", "1800", "10", "", "300");
		Phone.press("Ok");
		Phone.select("View/Edit Entries");
		Phone.waitFor(GasRecordsList.class);

		Phone.highlight(1);
		Phone.press("Remove");
		assertEquals("Confirm: Really remove the 1 item(s)?", Phone.describe());
		// "No" leaves all three entries.
		Phone.press("No");
		assertEquals(3, TCarCalc.entries.size());
		Phone.highlight(1);
		Phone.press("Remove");
		Phone.press("Yes");
		assertEquals(2, ((GasRecordsList)Phone.current()).size());
		// Removing row 1 (1300–1500) moves 1500–1800 up to index 1, and entryTimes loses the
		// matching time.
		assertEquals(1500, ((int[])TCarCalc.entries.elementAt(1))[0]);
		assertEquals(2, TCarCalc.entryTimes.size());

		Phone.press("Remove All");
		assertEquals("Confirm: Really remove the 2 item(s)?", Phone.describe());
		Phone.press("Yes");
		assertEquals(0, ((GasRecordsList)Phone.current()).size());
		// Reloaded to show the removal reached the store.
		TCarCalc.loadData();
		assertEquals(0, TCarCalc.entries.size());
		assertEquals(0, TCarCalc.entryTimes.size());
	}
}
