package ralrirel.tcarcalc;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Test helper: starts TCarCalc in MicroEmulator's headless host and acts on the current screen as keys would. */
class Phone {
	/** Starts the MIDlet once in this JVM (a new install), or brings back its main menu. */
	static void start() throws Exception {
		if (TCarCalc.getInstance() == null)
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ralrirel.tcarcalc.TCarCalc"});
		else
			TCarCalc.show(new MainMenu());
		waitFor(MainMenu.class);
	}

	static Displayable current() {
		return Display.getDisplay(TCarCalc.getInstance()).getCurrent();
	}

	/** True once the host has ended the MIDlet. */
	static boolean ended() {
		return MIDletBridge.getMIDletContext(TCarCalc.getInstance()) == null;
	}

	/** Runs r on the display's serial queue, where the host runs commands, and waits for it. */
	static void serially(Runnable r) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(TCarCalc.getInstance()).callSerially(() -> {
			try { r.run(); } finally { done.countDown(); }
		});
		done.await(5, TimeUnit.SECONDS);
	}

	/** Waits until what was put on the serial queue so far has run, unless the MIDlet has ended. */
	static void settle() throws Exception {
		if (!ended())
			serially(() -> {});
		Thread.sleep(100);
	}

	static void waitFor(Class type) throws Exception {
		for (int i = 0; i < 200 && !type.isInstance(current()); i++)
			Thread.sleep(50);
		settle();
		if (!type.isInstance(current()))
			throw new AssertionError("expected " + type.getSimpleName() + ", shown: " + describe());
	}

	/** Calls one of the host Displayable's package-private getters. */
	static Object call(Object target, String name) throws Exception {
		Method m = Displayable.class.getDeclaredMethod(name);
		m.setAccessible(true);
		return m.invoke(target);
	}

	/** Fires a command of the current screen, found by its label, as its soft key would. */
	static void press(String label) throws Exception {
		Displayable d = current();
		Vector commands = (Vector)call(d, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command)commands.elementAt(i);
			if (c.getLabel().equals(label)) {
				fire(d, c);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + describe());
	}

	/** Highlights the row of the current list that starts with the given text and selects it. */
	static void select(String row) throws Exception {
		List list = (List)current();
		for (int i = 0; i < list.size(); i++)
			if (list.getString(i).startsWith(row)) {
				list.setSelectedIndex(i, true);
				fire(list, List.SELECT_COMMAND);
				return;
			}
		throw new AssertionError("no row " + row + " in " + describe());
	}

	/** Highlights a row of the current list without selecting it; a list of the app's own is rebuilt first, as a device clears its marks. */
	static void highlight(int row) {
		List list = (List)current();
		if (list instanceof DataChangeListener)
			((DataChangeListener)list).onDataChanged();
		list.setSelectedIndex(row, true);
	}

	/** Lets the current alert go, as its Done key would. */
	static void dismiss() throws Exception {
		fire(current(), Alert.DISMISS_COMMAND);
	}

	/** Gas Log > Add Entry with the given fields; leaves the answer shown. */
	static String fillUp(String oldMiles, String newMiles, String gallons, String decimals, String cents) throws Exception {
		select("Add Entry");
		type("Odometer old", oldMiles);
		type("Odometer new", newMiles);
		type("Full gallons", gallons);
		type("Gallons (decimals)", decimals);
		type("Cent/gal", cents);
		press("Add");
		return describe();
	}

	/** From the main menu: Gas Log with two fill-ups, 1000-1300 miles on 10 gal at 250 cents, 1300-1500 on 8.5 gal at 300. */
	static void twoFillUps() throws Exception {
		start();
		select("Gas Log");
		fillUp("1000", "1300", "10", "", "250");
		press("Ok");
		fillUp("1300", "1500", "8", "5", "300");
		press("Ok");
	}

	/** From the main menu: Trip Log with two trips, 1000-1050 in Private and 1050-1130 in Business. */
	static void twoTrips() throws Exception {
		start();
		select("Trip Log");
		trip("1000", "1050", "Private");
		press("Ok");
		trip("1050", "1130", "Business");
		press("Ok");
	}

	/** Trip Log > Add Trip with the readings, a category row (made through "(New...)" if missing) and the note screen's Ok; leaves the answer shown. */
	static String trip(String start, String end, String category) throws Exception {
		select("Add Trip");
		type("Odometer at start", start);
		type("Odometer at end", end);
		press("Ok");
		if (describe().indexOf("|" + category + "|") < 0) {
			select("(New...)");
			type("", category);
			press("Ok");
		}
		select(category);
		press("Ok");
		return describe();
	}

	/** Starts the mail service's stand-in, stubs/MileageMailer.java, and points this JVM's HTTP at it; returns its outbox. */
	static File mailer() throws Exception {
		ServerSocket free = new ServerSocket(0);
		String port = String.valueOf(free.getLocalPort());
		free.close();
		File outbox = Files.createTempDirectory("outbox").toFile();
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/MileageMailer.java", port, outbox.getPath())
				.redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return outbox;
	}

	/** Waits until the current screen shows the given text. */
	static String until(String text) throws Exception {
		for (int i = 0; i < 200 && !describe().contains(text); i++)
			Thread.sleep(50);
		settle();
		return describe();
	}

	/** Local midnight of a day. */
	static long day(int year, int month, int date) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, date);
		return c.getTime().getTime();
	}

	static void fire(Displayable d, Command c) throws Exception {
		CommandListener listener = (CommandListener)call(d, "getCommandListener");
		serially(() -> listener.commandAction(c, d));
		settle();
	}

	/** Types into the text field (or the text box) of the current screen whose label starts with the given text. */
	static void type(String label, String value) {
		if (current() instanceof TextBox) {
			((TextBox)current()).setString(value);
			return;
		}
		Form form = (Form)current();
		for (int i = 0; i < form.size(); i++) {
			Item item = form.get(i);
			if (item instanceof TextField && item.getLabel().startsWith(label)) {
				((TextField)item).setString(value);
				return;
			}
		}
		throw new AssertionError("no field " + label + " on " + describe());
	}

	/** Sets the n-th date field (from 0) of the current form; the host's DateField keeps no label. */
	static void date(int n, long time) {
		Form form = (Form)current();
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof DateField && n-- == 0) {
				((DateField)form.get(i)).setDate(new Date(time));
				return;
			}
		throw new AssertionError("no date field on " + describe());
	}

	/** The title and the text that the current screen shows. */
	static String describe() {
		Displayable d = current();
		if (d == null)
			return "nothing";
		StringBuffer b = new StringBuffer(d.getTitle() + ": ");
		if (d instanceof Alert)
			b.append(((Alert)d).getString());
		if (d instanceof List)
			for (int i = 0; i < ((List)d).size(); i++)
				b.append(((List)d).getString(i)).append('|');
		if (d instanceof Form)
			for (int i = 0; i < ((Form)d).size(); i++)
				if (((Form)d).get(i) instanceof StringItem)
					b.append(((StringItem)((Form)d).get(i)).getText());
		return b.toString();
	}
}
