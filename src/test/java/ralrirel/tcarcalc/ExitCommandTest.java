package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The main menu's Exit command, beside its row, saves and ends the MIDlet. */
public class ExitCommandTest {
	@Test
	public void exitCommandSavesAndEnds() throws Exception {
		Phone.start();
		Phone.press("Exit");
		assertTrue(Phone.ended());
		RecordStore.openRecordStore("carcalc", false).closeRecordStore();
	}
}
