/*
 * Runs as the MIDlet and holds the shared state in static fields: settings, the parallel entries
 * and entryTimes vectors, icons, and the last e-mail address. loadData and saveData move this
 * state to and from the "carcalc" record store as three records in a fixed order: the settings
 * ints, then each entry as four ints and a long, then the address as UTF. Screens switch through
 * show, or through showLater, which queues the switch with callSerially so that run performs it.
 * Both need instance, which the constructor sets.
 */
package ralrirel.tcarcalc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

// Class TCarCalc (MIDlet)
// initiated when the application is run and maintains highest-level data.

public class TCarCalc extends MIDlet implements Runnable {
	// data/settings/entries/entry dates.
	protected static int [] settings = {1, 0, 1000, 0, 99};
 	/**
 	 * Index i of entries and index i of entryTimes describe the same fill-up, so any reordering
 	 * must move both, as sortAndSave does.
 	 */
 	protected static Vector entries = new Vector(); // int[odo old][odo new][fuel][price cent]
	protected static Vector entryTimes = new Vector(); // Long entry dates
        protected static Image [] icons;
	protected static String emailAddress = ""; // the last address data was sent to
        public static void loadIcons() {
                try
                {
                    // A failed image load ends the loop, leaving that icon and every later one
                    // null.
                    icons = new Image[20];
                    
                    for(int i=0; i < 20; i++)
                        icons[i] = Image.createImage("/icons" + i + ".png");
                }
                catch(Exception e) {}
        }
        
	// Aux.
	protected boolean started = false;
        static  TCarCalc instance;
        public static TCarCalc getInstance() { return instance; }
	//initialization
	public TCarCalc()
        {
            // show and showLater rely on this static reference.
            instance = this;
	}
	public static void loadData()
	{
		RecordStore rs = null;
		try
		{
			// If the store does not exist the call throws, the catch ignores it, and the default
			// values stay.
			rs = RecordStore.openRecordStore("carcalc", false);
			// settings: field count should match number in record count in write!
			byte [] rec = rs.getRecord(1);
			DataInputStream is = new DataInputStream(new ByteArrayInputStream(rec));
			// Reads exactly settings.length ints, so the count saved and the array length must
			// match.
			for(int r = 0; r < TCarCalc.settings.length; r++)
			{
				TCarCalc.settings[r] = is.readInt();
			}
			rec = rs.getRecord(2);
			// Cleared only after record 1 has been read, so a failure there leaves the current
			// entries in place.
			TCarCalc.entries.removeAllElements();
			TCarCalc.entryTimes.removeAllElements();
			// entries:
			if(rec != null)
			{
				is = new DataInputStream(new ByteArrayInputStream(rec));
				// Each entry is 24 bytes, four ints followed by a long time, and reading stops
				// when the bytes run out.
				while(is.available() > 0)
				{
				  int [] e = new int[4];
				  for (int fi = 0; fi < 4; fi++)
					e[fi] = is.readInt();
				  TCarCalc.entries.addElement(e);
				  TCarCalc.entryTimes.addElement(new Long(is.readLong()));
				}
			}
			// e-mail address:
			rec = rs.getRecord(3);
			if(rec != null)
			{
				is = new DataInputStream(new ByteArrayInputStream(rec));
				TCarCalc.emailAddress = is.readUTF();
			}
		} catch(Exception e)
		{
		}
		if(rs != null)
		try
		{
			rs.closeRecordStore();
		}
		catch(Exception e){}
	}
        // warning: 'saveData' does not sort, but 'sortAndSave' does and calls this.
	protected Exception  saveData()
	{
		RecordStore rs = null;
                // Deleting the store first means the three addRecord calls below get ids 1, 2 and
                // 3, matching the getRecord calls in loadData.
                try { RecordStore.deleteRecordStore("carcalc"); } catch(Exception e) {}
		try
		{
			rs = RecordStore.openRecordStore("carcalc", true);
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(bs);
			for(int r = 0; r < TCarCalc.settings.length; r++)
			{
				o.writeInt(TCarCalc.settings[r]);
			}
			rs.addRecord(bs.toByteArray(), 0, bs.size());
			bs = new ByteArrayOutputStream();
			o = new DataOutputStream(bs);
			for(int r = 0; r < TCarCalc.entries.size(); r++)
			{
				int [] e = (int [])TCarCalc.entries.elementAt(r);
				for(int v = 0; v < 4; v++)
					o.writeInt(e[v]);
				o.writeLong(((Long)TCarCalc.entryTimes.elementAt(r)).longValue());
			}
			rs.addRecord(bs.toByteArray(), 0, bs.size());
			bs = new ByteArrayOutputStream();
			o = new DataOutputStream(bs);
			o.writeUTF(TCarCalc.emailAddress);
			rs.addRecord(bs.toByteArray(), 0, bs.size());
			rs.closeRecordStore();
                        // Returns null on success and the caught exception otherwise, so callers
                        // check the result instead of catching.
                        return null;
		} catch(Exception e)
		{
			if(rs != null)
			try {rs.closeRecordStore(); } catch(Exception e1){}
                        return e;
		}
	}

	protected void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}
	protected void pauseApp()
	{
	}
        
	protected void startApp()
	{
		// The started flag stops a resume after pauseApp from building a second startup screen.
		if(started)return;
		started = true;
                StartupForm form = new StartupForm();
                show(form);
                // The form is shown before loading begins.
                form.startLoading();
	}
        
	// display:
        Displayable nextScreen;
        static void show(Displayable next)
        {
                Display.getDisplay(instance).setCurrent(next);
        }
        public void run() { show(nextScreen); }
        /**
         * Stores next and asks the display to call run serially with its UI events, where the
         * switch takes place.
         */
        static void showLater(Displayable next)
        {
                instance.nextScreen = next;
                Display.getDisplay(instance).callSerially(instance);
        }
	// Util.
	protected static Exception sortAndSave()
	{
	  // bubble sort the entries by date
	  while(true)
	  {
		boolean changed = false;
		// Each pass swaps adjacent out-of-order times together with their entries, and a pass with
		// no swap means both vectors are in ascending date order.
		for(int i=0; i < TCarCalc.entryTimes.size() - 1; i++)
			if(((Long)TCarCalc.entryTimes.elementAt(i)).longValue()
			   > ((Long)TCarCalc.entryTimes.elementAt(i+1)).longValue())
			{
				changed = true;
				Object temp = TCarCalc.entryTimes.elementAt(i);
				TCarCalc.entryTimes.setElementAt(TCarCalc.entryTimes.elementAt(i + 1),i);
				TCarCalc.entryTimes.setElementAt(temp, i + 1);
				temp = TCarCalc.entries.elementAt(i);
				TCarCalc.entries.setElementAt(TCarCalc.entries.elementAt(i + 1),i);
				TCarCalc.entries.setElementAt(temp, i + 1);
			}
		if(!changed)break;
	  }
         // Returns the result of saveData, which is null on success.
         return getInstance().saveData();
	}
}
