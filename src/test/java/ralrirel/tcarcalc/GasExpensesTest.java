/*
 * Checks Gas Expenses after two fill-ups: the fields are prefilled from the log, Go computes the
 * cost, and zero mileage is refused.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Main > Gas Expenses > distance, mpg, cents/gal > Go. */
public class GasExpensesTest {
	@Test
	public void costFromLogDefaults() throws Exception {
		Phone.twoFillUps();
		// twoFillUps leaves the Gas Log menu shown, so Back returns to the main menu.
		Phone.press("Back");
		Phone.select("Gas Expenses");
		Form form = (Form)Phone.current();
		assertEquals("27", ((TextField)form.get(4)).getString());
		// Items 4 and 5 together read 27.027, which is 500 miles / 18.5 gallons; item 7's 275
		// equals (250 + 300) / 2.
		assertEquals("027", ((TextField)form.get(5)).getString());
		assertEquals("275", ((TextField)form.get(7)).getString());
		Phone.type("Distance", "300");
		Phone.press("Go");
		// 300 / 27.027 ≈ 11.1 gallons × 2.75 $ ≈ 30.52 $.
		assertEquals("Text: Expected gas cost for 300 miles at 27.027mpg and 275Cent/gal:\n30.52$", Phone.describe());
		Phone.press("Ok");
		Phone.waitFor(MainMenu.class);

		Phone.select("Gas Expenses");
		Phone.type("Mileage", "0");
		// The decimals are cleared as well, so the mileage reads as zero.
		Phone.type("Mileage (decimals)", "");
		Phone.press("Go");
		assertEquals("Error: gas mileage must not be zero", Phone.describe());
	}
}
