/*
 * Opens Help and About/Terms from the main menu and checks that each returns on Ok. It then picks
 * the Exit row and checks that the MIDlet ended and left its record store behind.
 */
package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Help and About/Terms open and return; Exit saves and ends the MIDlet. */
public class MainMenuTest {
	@Test
	public void helpAboutAndExit() throws Exception {
		Phone.start();
		Phone.select("Help");
		assertTrue(Phone.describe().contains("'Trip Log': Keep track of your trips"));
		Phone.press("Ok");
		Phone.waitFor(MainMenu.class);
		Phone.select("About/Terms");
		assertTrue(Phone.describe().startsWith("About: TMileage by Sample Soft"));
		Phone.press("Ok");
		Phone.waitFor(MainMenu.class);

		Phone.select("Exit TMileage");
		assertTrue(Phone.ended());
		// With create set to false, openRecordStore throws if "carcalc" does not exist, so this
		// line checks that the store was written.
		RecordStore.openRecordStore("carcalc", false).closeRecordStore();
	}
}
