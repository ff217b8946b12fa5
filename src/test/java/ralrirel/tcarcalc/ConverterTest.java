/*
 * Drives the unit converter. The convert helper picks a row, fills the value and decimals fields,
 * presses Go and returns the result screen's text. The tests check one forward conversion, both
 * mileage rows, and the refusal of zero on the l/100km row.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import org.junit.Test;

/** Main > Unit Converter > a row > value, decimals > Go. */
public class ConverterTest {
	static String convert(String row, String value, String decimals) throws Exception {
		Phone.waitFor(ConverterMenu.class);
		Phone.select(row);
		Phone.type("", value); // the first field, labelled by its unit
		// The decimals field holds the fractional digits, so "1" and "5" give 1.5 gal; an empty
		// field gives .0, as in 30.0 mi/gal.
		Phone.type("decimals", decimals);
		Phone.press("Go");
		return Phone.describe();
	}

	@Test
	public void convertsForwardAndBothMileageRows() throws Exception {
		Phone.start();
		Phone.select("Unit Converter");
		assertTrue(convert("Gallon -> Liter", "1", "5").contains("1.5 gal\n=5.678 l"));
		Phone.press("Ok");
		assertTrue(convert("mi/gal -> l/100km", "30", "").contains("30.0 mi/gal\n=7.84 l/100km"));
		Phone.press("Ok");
		assertTrue(convert("l/100km -> mi/gal", "10", "").contains("10.0 l/100km\n=23.521 mi/gal"));
	}

	@Test
	public void zeroRefusedOnMileageRow() throws Exception {
		Phone.start();
		Phone.select("Unit Converter");
		assertEquals("Error: Sorry, zero input value forbidden here.", convert("l/100km -> mi/gal", "0", ""));
		Phone.dismiss();
		// After the error is dismissed the conversion form stays shown, ready for another value.
		Phone.waitFor(ConversionForm.class);
	}
}
