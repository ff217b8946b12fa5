/*
 * Sends CSV text to a web service by HTTP POST so it can be mailed to an address the user types.
 * Send starts a background thread that shows a commandless status screen, posts the address, a
 * file name and the data, and reads the whole reply. It then shows the reply or the error, with
 * previousScreen as the way back. The typed address is stored in TCarCalc.emailAddress, which also
 * fills the field the next time this form opens. Cancel returns straight to previousScreen.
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

public class EmailForm extends Form implements CommandListener {
    Displayable previousScreen;
    TextField emailField;
    String csvData, subject;
    public EmailForm(Displayable previousScreen, String csvData, String subject) {
        super("Send Data");
        this.csvData = csvData;     this.subject = subject;
        append(new StringItem("", "Enter email adress and select 'Go'. "));
        emailField = new TextField("Email", TCarCalc.emailAddress, 100, TextField.EMAILADDR);
        append(emailField);
        this.previousScreen = previousScreen;
        addCommand(new Command("Send", Command.OK, 2));
        addCommand(new Command("Cancel", Command.BACK, 1));
        setCommandListener(this);
    }
    public void commandAction(Command command, Displayable displayable) {
        switch (command.getCommandType()) {
            case Command.BACK: TCarCalc.show(previousScreen); break;
            case Command.OK:
                // The network exchange runs on its own thread so that commandAction returns at
                // once and the UI keeps running while the connection blocks.
                new Thread() {
                    public void run() {
                        // back is false, so this status form has no command and stays until
                        // the thread replaces it.
                        TCarCalc.show(new MessageForm(null, "Status", "Sending...", null, false));
                        String status;
                        HttpConnection connection = null;
                        OutputStream outputStream = null;
                        InputStream inputStream = null;
                        try {
                            String serverURL = "http://www.mileage-mailer.example/mileagemailer.php";
                            StringBuffer mailString = new StringBuffer();
                            TCarCalc.emailAddress = emailField.getString();
                            // request body: address & file name & CSV content
                            mailString.append(TCarCalc.emailAddress).append('&')
                                .append(subject).append(RecordList.formatDate(System.currentTimeMillis(), false).replace('/','-')).append(".csv&")
                                .append(csvData);
                            connection = (HttpConnection)Connector.open(serverURL);
                            connection.setRequestMethod("POST"); 
                            connection.setRequestProperty("Content-Length", String.valueOf(mailString.length())); 
                            connection.setRequestProperty("Content-Type",""); 
                            outputStream = connection.openOutputStream();
                            outputStream.write(mailString.toString().getBytes());
                            inputStream = connection.openInputStream();
                            StringBuffer responseString = new StringBuffer();     int ch;
                            while ((ch = inputStream.read()) != -1) responseString.append((char)ch);
                            // Only a reply starting with "00" increments settings[3], but saveData
                            // runs for any reply that was read.
                            if (responseString.toString().startsWith("00")) TCarCalc.settings[3]++;
                            TCarCalc.getInstance().saveData();
                            // Drops the first three characters of the reply, so "00 Sent" is shown
                            // as "Sent"; a reply shorter than three characters throws here and is
                            // handled by the catch.
                            status = "Server response:\n" + responseString.toString().substring(3);
                        }
                        catch (Throwable e) {
                            // Any failure, whether opening, writing, reading or trimming the
                            // reply, becomes the status text, naming the exception class and
                            // message.
                            status = e.getClass().getName() + ": " + e.getMessage() + ". " +
                                    "Contact your network provider for correct GPRS settings.";
                        }
                        finally {
                            // Released whether the send worked or failed.
                            try {
                                if (inputStream != null) inputStream.close();
                                if (outputStream != null) outputStream.close();
                                if (connection != null) connection.close();
                            }
                            catch (Throwable e) {}
                        }
                        // Runs after the cleanup whether the send worked or failed, so the user
                        // always gets a way back to previousScreen.
                        TCarCalc.show(new MessageForm(previousScreen, "Status", status, null));
                    }
                }.start();
                break;
        }
    }
}
