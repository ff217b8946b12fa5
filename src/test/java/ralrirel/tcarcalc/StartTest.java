package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** The host starts TCarCalc; the start screen gives way to the main menu, and its Cancel ends the MIDlet. */
public class StartTest {
	@Test
	public void startShowsMainMenuAndCancelEnds() throws Exception {
		Phone.start();
		assertEquals(8, ((List)Phone.current()).size());
		assertTrue(Phone.describe().startsWith("TMileage: Gas Log|Trip Log|Oil check|"));

		TCarCalc.show(new StartupForm());
		Phone.waitFor(StartupForm.class);
		assertTrue(Phone.describe().contains("Starting..."));
		Phone.press("Cancel");
		assertTrue(Phone.ended());
	}
}
