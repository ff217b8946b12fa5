package ralrirel.tcarcalc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Gas Log > Send Gas Data > address > Send, to the mail service's stand-in; then the trial gate. */
public class SendGasDataTest {
	@Test
	public void refusedAddressThenSentThenTrial() throws Exception {
		// Started before the app sends anything, so the HTTP proxy settings are in place for its
		// requests.
		File outbox = Phone.mailer();
		Phone.twoFillUps();

		Phone.select("Send Gas Data");
		Phone.type("Email", "nobody");
		Phone.press("Send");
		// until polls, because the server's answer appears only after the Send command has
		// returned.
		assertEquals("Status: Server response:\nNot sent: 'nobody' is no e-mail address.", Phone.until("response"));
		// The refused send leaves settings[3] at 0 and writes no file, so it does not trigger the
		// trial gate checked at the end.
		assertEquals(0, TCarCalc.settings[3]);
		assertEquals(0, outbox.list().length);
		Phone.press("Ok");

		Phone.select("Send Gas Data");
		Phone.type("Email", "me@example.org");
		Phone.press("Send");
		String today = GasRecordsList.formatDate(System.currentTimeMillis(), false);
		// The date's slashes become dashes in the file name, so 3/1/2026 would give
		// MileageData3-1-2026.csv.
		String file = "MileageData" + today.replace('/', '-') + ".csv";
		assertTrue(Phone.until("response").startsWith("Status: Server response:\n" + file + " delivered to me@example.org"));
		// One row per fill-up: gallons as 10.0 and 8.5, mileage as 30.0 and 23.529.
		assertEquals("Date,OdometerOld,OdometerNew,GallonsFilled,CentPerGal,Mileage\n"
				+ today + ",1000,1300,10.0,250,30.0\n" + today + ",1300,1500,8.5,300,23.529\n",
				new String(Files.readAllBytes(new File(outbox, "me@example.org/" + file).toPath())));
		Phone.press("Ok");

		Phone.select("Send Gas Data");
		assertTrue(Phone.describe().startsWith("Trial Version: This feature is available in the paid version only."));
		Phone.press("Ok");
		// The trip log's send is also gated after the gas data was delivered.
		Phone.start();
		Phone.select("Trip Log");
		Phone.select("Send Log Data");
		assertEquals("Trial Version: " + TripLogMenu.trialMessage, Phone.describe());
	}
}
