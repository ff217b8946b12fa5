/*
 * Before the tests, two fill-ups are logged and dated 3/1/2026 and 3/10/2026 through Edit. The
 * tests check the statistics of all entries and of date ranges. byDate restarts at the main menu
 * each time, so each test runs whatever screen a previous one left.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ImageItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Gas Log > Statistics, and Statistics by date. */
public class StatisticsTest {
	/** Two fill-ups, dated 3/1/2026 and 3/10/2026 through Edit. */
	@BeforeClass
	public static void twoEntries() throws Exception {
		Phone.twoFillUps();
		Phone.select("View/Edit Entries");
		for (int row = 0; row < 2; row++) {
			// At the top of the loop, so it covers both the first pass and the return from
			// Replace.
			Phone.waitFor(GasRecordsList.class);
			Phone.highlight(row);
			Phone.press("Edit");
			// Phone.day gives local midnight, so each entry's time is exactly the start of its
			// day.
			Phone.date(0, Phone.day(2026, 3, row == 0 ? 1 : 10));
			Phone.press("Replace");
		}
	}

	static String byDate(long from, long thru) throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		Phone.select("Statistics by date");
		Phone.date(0, from);
		Phone.date(1, thru);
		Phone.press("Ok");
		return Phone.describe();
	}

	@Test
	public void allEntries() throws Exception {
		Phone.start();
		Phone.select("Gas Log");
		Phone.select("Statistics");
		String shown = Phone.describe();
		assertTrue(shown, shown.startsWith("Statistics: Statistics from 3/1/2026 through 3/10/2026 (2 entries)"
				+ "\n\nAverage:\nGas Mileage: 27.027 mi/gal"));
		// The first fill-up, 300 miles on 10 gallons, is the high at 30.0 and is dated 3/1; the
		// second, 200 miles on 8.5, is the low at 23.529.
		assertTrue(shown, shown.contains("\nHighest Mileage: 30.0mpg (3/1/2026)\nLowest Mileage: 23.529mpg (3/10/2026)\n"));
		// 10 gal × 2.50 $ + 8.5 gal × 3.00 $ = 25.00 + 25.50 = 50.50 $.
		assertTrue(shown, shown.contains("Total fuel cost: 50.50$."));
		assertTrue(((StatisticsForm)Phone.current()).get(1) instanceof ImageItem);
		// This screen's command is labelled "OK", and press matches labels exactly.
		Phone.press("OK");
		Phone.waitFor(GasLogMenu.class);
	}

	@Test
	public void rangeHoldingOne() throws Exception {
		// 3/5 through 3/10 holds only the second fill-up; it is counted because its time equals
		// the 3/10 midnight used as Thru.
		String shown = byDate(Phone.day(2026, 3, 5), Phone.day(2026, 3, 10));
		assertTrue(shown, shown.startsWith("Statistics: Statistics from 3/10/2026 through 3/10/2026 (1 entries)"));
		// 8.5 gal × 3.00 $ = 25.50 $.
		assertTrue(shown, shown.contains("Total fuel cost: 25.50$."));
	}

	@Test
	public void fromAfterThruRefused() throws Exception {
		assertEquals("Error: 'From' must be earlier than 'Thru'.", byDate(Phone.day(2026, 3, 12), Phone.day(2026, 3, 5)));
		Phone.dismiss();
		Phone.waitFor(DateRangeForm.class);
	}

	@Test
	public void rangeWithNone() throws Exception {
		// With no entries in the range, the screen shows only its title and this message.
		assertEquals("Statistics: No Entries in selected time range.", byDate(Phone.day(2026, 4, 1), Phone.day(2026, 4, 2)));
	}
}
