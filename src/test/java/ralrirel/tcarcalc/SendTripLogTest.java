package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Trip Log > Send Log Data, category and note quoted and escaped, to the mail service's stand-in. */
public class SendTripLogTest {
	@Test
	public void sendsTheTripLog() throws Exception {
		File outbox = Phone.mailer();
		Phone.twoTrips();
		// Phone.trip creates this category through "(New...)" because no row contains it.
		Phone.trip("1130", "1150", "Work, \"big\" trip");
		Phone.press("Ok");

		Phone.select("Send Log Data");
		Phone.type("Email", "me@example.org");
		Phone.press("Send");
		String today = GasRecordsList.formatDate(System.currentTimeMillis(), false);
		String file = "TripLog" + today.replace('/', '-') + ".csv";
		assertTrue(Phone.until("response").startsWith("Status: Server response:\n" + file + " delivered to me@example.org"));
		// Category and note are always quoted, with inner quotes doubled: Work, "big" trip becomes
		// "Work, ""big"" trip", and an empty note becomes "".
		assertEquals("Date,OdometerOld,OdometerNew,Category,Note\n" + today + ",1000,1050,\"Private\",\"\"\n"
				+ today + ",1050,1130,\"Business\",\"\"\n" + today + ",1130,1150,\"Work, \"\"big\"\" trip\",\"\"\n",
				new String(Files.readAllBytes(new File(outbox, "me@example.org/" + file).toPath())));
		assertEquals(1, TCarCalc.settings[3]);
		// Cleared before reloading, so the final check can only pass if the address was stored.
		TCarCalc.emailAddress = "";
		TCarCalc.loadData();
		assertEquals("me@example.org", TCarCalc.emailAddress);
	}
}
