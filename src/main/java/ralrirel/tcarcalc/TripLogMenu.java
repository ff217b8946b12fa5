/*
 * Shows the trip log menu and holds the trip log state in static fields shared with the other trip
 * screens: the trip vector, the category names and the pending odometer readings of an unfinished
 * new trip. loadData fills that state from the record store "triplogs", and saveData writes it
 * back as three records in the same order. Trips are expected in ascending time order, which
 * sortAndSave restores; commandAction relies on this to take the time range from the first and
 * last trip. Menu picks open new screens, start a new trip or build a CSV export for email.
 */
package ralrirel.tcarcalc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

/** Trip log menu; also loads and saves the trip log data*/
public class TripLogMenu extends List implements CommandListener {
	/** Trip entries vector*/
	public static Vector trips;
	/**
	 * Category names. loadData starts with two defaults and replaces them only when the second
	 * record is read.
	 */
	public static Vector categories;
	/**
	 * A start of -1 means no trip is pending. TripEditForm sets both values on 'Cont. later' for a
	 * new trip and clears both on 'Ok'.
	 */
	public static int pendingOdometerStart = -1;
	public static int pendingOdometerEnd = -1;


	public static final String handangoHost="www.handango.com";
	/**
	 * Shown by the categories item, and by the send item when TCarCalc.settings[3] is nonzero.
	 */
	public static final String trialMessage="This feature is available in the paid version only. If you like this product, please visit http://" + handangoHost + " to obtain the full version at an affordable price. The developer appreciates your support.";
	
	public TripLogMenu() {
		super("Trip Log", List.IMPLICIT);
		this.append("Add Trip", TCarCalc.icons[4]);
		this.append("View/Edit Trips", TCarCalc.icons[7]);
		this.append("Summary", TCarCalc.icons[18]);
		this.append("Summary by Date", TCarCalc.icons[19]);
		this.append("(Edit Categories)", TCarCalc.icons[12]);
		this.append("Send Log Data", TCarCalc.icons[16]);
		this.append("Help", TCarCalc.icons[2]);
		this.append("Main Menu", TCarCalc.icons[0]);
		this.setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
	}
	public void commandAction(Command command, Displayable d)
	{
		if (command.getCommandType()==Command.BACK)
			TCarCalc.show(new MainMenu());
		else if (command==List.SELECT_COMMAND) {
			int idx=getSelectedIndex();
			Displayable screen=this;
			// With no trips the range is 0 to Long.MAX_VALUE; otherwise it spans the first and
			// last trip's times.
			long timeMin=0;
			long timeMax=Long.MAX_VALUE;
			if (trips.size()!=0) {
				timeMin=((TripEntry)(trips.firstElement())).timeMillis;
				timeMax=((TripEntry)trips.lastElement()).timeMillis;
			}
			switch (idx) {
			case 0:
				TripEntry trip=new TripEntry(); //New trip entry
				// Pending readings from an unfinished trip take priority. Otherwise the new trip
				// starts at the last trip's end reading and its end stays 0.
				if (pendingOdometerStart!=-1) {
					trip.odometerStart=pendingOdometerStart;
					trip.odometerEnd=pendingOdometerEnd;
				} else {
					if (trips.size()!=0)
						trip.odometerStart=((TripEntry)trips.lastElement()).odometerEnd;
				}
				// -1 tells TripEditForm that this trip is not yet in the vector.
				trip.position=-1;
				trip.note="";
				// The first category is the default, or "" when there are none.
				trip.category=(categories.size()!=0)?(categories.firstElement().toString()):"";
				trip.timeMillis=System.currentTimeMillis();
				screen=new TripEditForm(trip,this,"New Trip");
				break;
			case 1:
				screen=new TripRecordsList();
				break; //Display trip history
			case 2:
				screen=new CategorySummaryPicker(timeMin, timeMax); break;
			case 3:
				screen=new DateRangeForm(this,timeMin,timeMax,1);break;
			case 4:
				screen=new MessageForm(this, "Trial Version", trialMessage, null); break;
			case 5:
				if (TCarCalc.settings[3]!=0) {//Trial Version
					screen=new MessageForm(this, "Trial Version", trialMessage, null);
					break;
				}
				//Display mailto form				
				StringBuffer mailto=new StringBuffer();
				// Each line, the header included, ends with "%0A", an escaped line feed.
				mailto.append("Date,OdometerOld,OdometerNew,Category,Note%0A");
				// Each trip becomes one line: date, start, end, then category and note in quotes,
				// with special characters percent-escaped by appendEscaped.
				for (int i=0;i<trips.size();i++) {
					TripEntry entry=(TripEntry)trips.elementAt(i);
					mailto.append(GasRecordsList.formatDate(entry.timeMillis, false));
					mailto.append(',');
					mailto.append(entry.odometerStart);
					mailto.append(',');
					mailto.append(entry.odometerEnd);
					mailto.append(",\"");
					appendEscaped(entry.category,mailto);
					mailto.append("\",\"");
					appendEscaped(entry.note,mailto);
					mailto.append("\"%0A");
				}
				screen=new EmailDataForm(this, mailto.toString(), "TripLog");
			break;
			case 6: screen=new MessageForm(this, "Trip Log", "'Add Trip': Add new entry." +
					"\n'View/Edit Trips': View/edit/delete entries." +
					"\n'Summary': Summarize trips by category." +
					"\n'Summary by Date': Summarize trips by category for a given time range." +
					"\n'Edit Categories': Add/remove list of categories." +
					"\n'Send Log Data: Send trip log to email address.",
					null);break;
			case 7: screen=new MainMenu(); break;
			}
			TCarCalc.show(screen);
		}

	}
	/**
	 * The characters that appendEscaped replaces, among them space, quote, comma and line breaks.
	 */
	static String escapeChars=" %&=\"'?\t\n\r+!,";
	/**
	 * Each listed character becomes '%' plus its code in lowercase hex, padded to two digits:
	 * space (32) gives "%20", tab (9) gives "%09" and newline gives "%0a". Other characters pass
	 * through unchanged, and a null string appends nothing.
	 */
	static void appendEscaped(String s, StringBuffer buffer) {
		if (s==null) return;
		for (int i=0;i<s.length();i++) {
			if (escapeChars.indexOf(s.charAt(i))!=-1) {//Escape sequence
				String hex=Integer.toHexString(s.charAt(i));
				buffer.append('%');
				for (int k=hex.length();k<2;k++)
					buffer.append('0');
				buffer.append(hex);
			} else {
				buffer.append(s.charAt(i));
			}
		}
	}
	/** Load data*/
	public static void loadData() {
		// Defaults are set first, so any part not read from the store keeps them.
		trips=new Vector();
		categories=new Vector();
		categories.addElement("Private");
		categories.addElement("Business");
		pendingOdometerStart=-1;
		pendingOdometerEnd=-1;
		RecordStore rs=null;
		// Records 1, 2 and 3 hold the trips, the categories and the pending readings. An exception
		// at any point ends loading and keeps what was read so far; for example, if record 2 is
		// missing the trips load but the default categories stay.
		try {
			rs=RecordStore.openRecordStore("triplogs", false);
			byte[] buffer=rs.getRecord(1);
			DataInputStream in=new DataInputStream(new ByteArrayInputStream(buffer));
			int records=in.readInt();			
			TripEntry e=null;
			for (int i=0;i<records;i++) {
				// position is not stored, so loaded trips keep the int default 0.
				e=new TripEntry();
				e.category=in.readUTF();
				e.note=in.readUTF();
				e.odometerStart=in.readInt();
				e.odometerEnd=in.readInt();
				e.timeMillis=in.readLong();
				trips.addElement(e);
			}
			buffer=rs.getRecord(2);
			in=new DataInputStream(new ByteArrayInputStream(buffer));
			records=in.readInt();
			categories.removeAllElements();
			for (int i=0;i<records;i++) {
				categories.addElement(in.readUTF());
			}
			buffer=rs.getRecord(3);
			in=new DataInputStream(new ByteArrayInputStream(buffer));
			pendingOdometerStart=in.readInt();
			pendingOdometerEnd=in.readInt();
		} catch (Exception ex) {
			//unable to load data
		}
		// The close sits outside the try, so it also runs after a failed read.
		if (rs!=null) try{rs.closeRecordStore();} catch (Exception ex) {}
	}
	/** Persistently save data.
	 * @return Exception that was catched, or null if no exception occured*/
	public static Exception saveData() {
		RecordStore rs=null;
		// The store is deleted first so that the new one numbers its records 1, 2 and 3 in the
		// order they are added, matching what loadData reads.
		try{RecordStore.deleteRecordStore("triplogs");}catch (Exception ex){}
		try {
			rs=RecordStore.openRecordStore("triplogs", true);
			{
			ByteArrayOutputStream bout=new ByteArrayOutputStream();
			DataOutputStream out=new DataOutputStream(bout);

			// For each trip, category and note are written as UTF, start and end as int, and time
			// as long, in the order loadData reads them.
			out.writeInt(trips.size());
			for (int i=0;i<trips.size();i++) {
				TripEntry e=(TripEntry)trips.elementAt(i);
				out.writeUTF(e.category);
				out.writeUTF(e.note);
				out.writeInt(e.odometerStart);
				out.writeInt(e.odometerEnd);
				out.writeLong(e.timeMillis);
			}
			rs.addRecord(bout.toByteArray(), 0, bout.size());
			}
			{
			ByteArrayOutputStream bout=new ByteArrayOutputStream();
			DataOutputStream out=new DataOutputStream(bout);
			out.writeInt(categories.size());
			for (int i=0;i<categories.size();i++) {
				out.writeUTF(categories.elementAt(i).toString());
			}
			rs.addRecord(bout.toByteArray(), 0, bout.size());
			}
			{
			ByteArrayOutputStream bout=new ByteArrayOutputStream();
			DataOutputStream out=new DataOutputStream(bout);
			out.writeInt(pendingOdometerStart);
			out.writeInt(pendingOdometerEnd);
			rs.addRecord(bout.toByteArray(), 0, bout.size());
			}
			
				
			rs.closeRecordStore();
			return null;
		} catch (Exception ex) {
			//Unable to write data...
			if (rs!=null) try {rs.closeRecordStore();} catch (Exception ignore){}
			return ex;
		}

	}
	/** Sort trip records and save the data, should the sort order have been destroyed*/
	protected static Exception sortAndSave(){
		// Bubble sort by timeMillis, repeating passes until one makes no swap. Only strictly
		// greater times swap, so trips with equal times keep their order. For example, times 5,3,4
		// become 3,5,4 and then 3,4,5 in the first pass, and the second pass swaps nothing.
		boolean modified=false;
		do {
			modified=false;
			for (int i=0;i<trips.size()-1;i++) {
				if (((TripEntry)trips.elementAt(i)).timeMillis>((TripEntry)trips.elementAt(i+1)).timeMillis) {
					modified=true;
					Object tmp=trips.elementAt(i);
					trips.setElementAt(trips.elementAt(i+1),i);
					trips.setElementAt(tmp,i+1);
				}
			}
		} while (modified);
		// Saves on every call, even when the order was already correct, and returns saveData's
		// result.
		return saveData();
	}
}
