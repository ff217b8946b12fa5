/*
 * Collects an email address and posts it with CSV data to a mail script over HTTP. On Send, a
 * background thread shows a commandless "Sending..." screen, POSTs "address&prefix+date.csv&data",
 * and reads the whole reply. Then it shows the reply or the error on a MessageForm that returns to
 * returnScreen.
 */
package ralrirel.tcarcalc;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class EmailDataForm extends Form implements CommandListener {
	TextField emailField;
	Displayable returnScreen;
	String data, fileNamePrefix;
	
	public EmailDataForm(Displayable returnScreen, String data, String fileNamePrefix) {
		super("Send Data");
		this.data = data;
		this.fileNamePrefix = fileNamePrefix;
		append(new StringItem("", "Enter email adress and select 'Go'. "));
		
		// Prefilled from the address used last time, which the send thread stores back into
		// TCarCalc.emailAddress.
		emailField = new TextField("Email", TCarCalc.emailAddress, 100, TextField.EMAILADDR);
		append(emailField);
		this.returnScreen = returnScreen;

		addCommand(new Command("Send", Command.OK, 2));
		addCommand(new Command("Cancel", Command.BACK, 1));
		setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable d) {
		switch (c.getCommandType()) {
		case Command.BACK: TCarCalc.show(returnScreen); break;
		case Command.OK: {
			(new Thread(){
				public void run() {
					String ret = "";
					// Passing false leaves this screen without an Ok command, so the user cannot
					// leave until the result screen replaces it.
					TCarCalc.show(new MessageForm(null, "Status", "Sending...", null, false));
					HttpConnection c = null;
					OutputStream outs = null;
					InputStream ins = null;
					try {
						// request body: address&file name&CSV data
						StringBuffer b = new StringBuffer();
						TCarCalc.emailAddress = emailField.getString();
						b.append(TCarCalc.emailAddress); b.append('&');
						b.append(fileNamePrefix);
						// Slashes in the month/day/year date are replaced with dashes so the date
						// can be part of a file name.
						b.append(GasRecordsList.formatDate(System.currentTimeMillis(), false).replace('/', '-'));
						b.append(".csv&");
						b.append(data);
						
						c = (HttpConnection)Connector.open("http://mailer.example/mileagemailer.php");
						c.setRequestMethod(HttpConnection.POST);
						c.setRequestProperty("Content-Length", String.valueOf(b.length()));
						c.setRequestProperty("Content-Type", "");
						
						outs = c.openOutputStream();
						outs.write(b.toString().getBytes());
						
						ins = c.openInputStream();
						b = new StringBuffer();
						for (int ch; (ch = ins.read()) != -1; )
							b.append((char)ch);
						
						// A reply starting with "00" counts as a success and bumps settings[3];
						// the settings are saved whatever the reply was.
						if (b.toString().startsWith("00"))
							TCarCalc.settings[3]++;
						TCarCalc.getInstance().saveData();
						// Drops the first three characters of the reply. A reply shorter than
						// three throws, and the catch below turns that into the error text.
						ret = "Server response:\n" + b.toString().substring(3);
					} catch (Throwable e) {
						ret = e.getClass().getName() + ": " + e.getMessage()
								+ ". Contact your network provider for correct GPRS settings.";
					} finally {
						// Released whether the send worked or failed.
						try {
							if (ins != null) ins.close();
							if (outs != null) outs.close();
							if (c != null) c.close();
						} catch (Throwable e) {}
					}
				
					TCarCalc.show(new MessageForm(returnScreen, "Status", ret, null));
				}
			}).start();
		} break;
		}
	}
}
