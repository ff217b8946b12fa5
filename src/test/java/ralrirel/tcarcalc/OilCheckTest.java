/*
 * Sets a recent oil check at 5000 and a 3000-mile reminder, then logs fill-ups and trips across
 * the due mark. The checks show that "Later" keeps the old check reading and "Done" records the
 * new reading, so the next warning moves 3000 miles on.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Oil check > Set Recent Check, View Recent Check, Set Remind; then a fill-up. */
public class OilCheckTest {
	@Test
	public void remindsWhenDue() throws Exception {
		Phone.start();
		Phone.select("Oil check");
		Phone.select("Set Recent Check");
		Phone.type("Odometer", "5000");
		Phone.press("Ok");
		Phone.waitFor(OilCheckMenu.class);
		Phone.select("View Recent Check");
		assertEquals("Info: Recent oil check done at odometer reading\n5000", Phone.describe());
		Phone.dismiss();
		Phone.waitFor(OilCheckMenu.class);
		Phone.select("Set Remind");
		Phone.type("Miles", "3000");
		((ChoiceGroup)((Form)Phone.current()).get(3)).setSelectedIndex(0, true);
		Phone.press("Ok");
		Phone.waitFor(OilCheckMenu.class);
		assertEquals(1, TCarCalc.settings[1]);

		Phone.start();
		Phone.select("Gas Log");
		// The check at 5000 plus 3000 puts the due mark at 8000, so ending at 7999 gives no
		// warning.
		assertTrue(Phone.fillUp("7000", "7999", "10", "", "250").startsWith("Entry Added"));
		Phone.press("Ok");
		assertTrue(Phone.fillUp("7999", "8000", "1", "", "250").startsWith("Oil Check Due!"));
		// After "Later" the entry confirmation follows, and the recent check stays 5000, so the
		// next fill-up warns again.
		Phone.press("Later");
		assertTrue(Phone.describe().startsWith("Entry Added"));
		assertEquals(5000, TCarCalc.settings[0]);
		Phone.press("Ok");
		assertTrue(Phone.fillUp("8000", "8100", "3", "", "250").startsWith("Oil Check Due!"));
		// "Done" stores this fill-up's end, 8100, as the recent check, moving the due mark to
		// 11100.
		Phone.press("Done");
		assertTrue(Phone.describe().startsWith("Entry Added"));
		assertEquals(8100, TCarCalc.settings[0]);
		TCarCalc.loadData();
		assertEquals(8100, TCarCalc.settings[0]);

		Phone.start();
		Phone.select("Trip Log");
		assertTrue(Phone.trip("8100", "11099", "Private").startsWith("Saved"));
		Phone.press("Ok");
		// 11099 is one mile short of the due mark; 11100 reaches it, so saving a trip also
		// triggers the warning.
		assertTrue(Phone.trip("11099", "11100", "Private").startsWith("Oil Check Due!"));
		Phone.press("Later");
		assertTrue(Phone.describe().startsWith("Saved"));
		assertEquals(8100, TCarCalc.settings[0]);
	}
}
