/*
 * Shows the gas log submenu and sends each selection to a form, an alert, or a CSV export handed
 * to EmailDataForm. It also holds the fixed-point helpers that other screens call. Each entry is
 * an int[4] holding old odometer, new odometer, fuel in thousandths of a gallon and price in cents
 * per gallon, and it is paired by index with a Long time in TCarCalc.entryTimes. Mileage is
 * computed as miles*1000000/fuel, which gives miles per gallon in thousandths, and formatFixed
 * renders such scaled values as decimal text.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// The Gas Mileage Log Submenu. It has the following items:
// 'Add Entry'
// 'View/edit entries'
// 'Statistics'
// 'Statistics by date'.. Date bound dialog to restrict statistics to some time.
// 'Send Gas Data'
// 'Help'
// 'Main Menu'

class GasLogMenu extends List implements CommandListener  {
	public GasLogMenu()   {
		super("Gas Mileage Log", List.IMPLICIT);
		append("Add Entry", TCarCalc.icons[4]);
		append("View/Edit Entries", TCarCalc.icons[7]);
		append("Statistics", TCarCalc.icons[10]);
		append("Statistics by date", TCarCalc.icons[14]);
		append("Send Gas Data", TCarCalc.icons[16]);
                append("Help", TCarCalc.icons[2]);
		append("Main Menu", TCarCalc.icons[0]);
		setCommandListener(this);
		addCommand(new Command("Back", Command.BACK, 1));
	}
	public void commandAction(Command c, Displayable d)   {
              // merely display the form the button/space/enter leads to.
		if(c.getCommandType() == Command.BACK || getSelectedIndex()==6) {TCarCalc.show(new MainMenu()); return;}
		if(c == List.SELECT_COMMAND) {
			// Both bounds stay 0 when there are no entries. Otherwise the first and last elements
			// are the date bounds, which relies on entryTimes being kept in ascending order by
			// TCarCalc.sortAndSave.
			long earliestDate = 0; long lastDate = 0;
			if(TCarCalc.entryTimes.size() != 0) {
				earliestDate = ((Long)TCarCalc.entryTimes.firstElement()).longValue();
				lastDate = ((Long)TCarCalc.entryTimes.lastElement()).longValue();
			}
                        Displayable next=null;
			switch(getSelectedIndex()) {
			case 0: // ADD ENTRY
				next = new AddEntryForm(this); break;
			case 1: // VIEW/EDIT ENTRIES
                                // Viewing and statistics need at least one entry, so an empty list
                                // gets an error alert instead of the screen.
                                if(TCarCalc.entries.size()==0)
                                {
                                    next=new Alert("Error","No records present in data base.",null,AlertType.ERROR);
                                    break;
                                }
                                next=new GasRecordsList();
				break;
			case 2: // STATISTICS             
                               if(TCarCalc.entries.size()==0)
                                {
                                    next=new Alert("Error","No records present in data base.",null,AlertType.ERROR);
                                    break;
                                }
                               next=new StatisticsForm(earliestDate,lastDate, this);
				break;
			case 3: // STATISTICS BY DATE
                                next=new DateRangeForm(this,earliestDate,lastDate,0);
				break;
			case 4: // SEND GAS DATA
                              // A non-zero settings[3] blocks the export and shows a message
                              // instead.
                              if(TCarCalc.settings[3] != 0)
                              {
				  next=new MessageForm(this,"Trial Version","This feature is available in the paid version "
                                    + "only. If you like this product, please visit http://www.handango.com to obtain the full version at an affordable price. The developer appreciates your support.",null);
				break;
                                }
                                //export data as csv
                                StringBuffer gasData=new StringBuffer();
                                //----------------------
                                gasData.append("Date,OdometerOld,OdometerNew,GallonsFilled,CentPerGal,Mileage%0A");
                                // The header and each row end with "%0A", an escaped line feed.
                                for(int i=0; i<TCarCalc.entries.size(); i++)
                                {
                                  // Each row holds the formatted date, both odometers, fuel in
                                  // gallons with up to three decimals, the price, and the mileage.
                                  // For example, odometers 1000 and 1300 with fuel 10000 give
                                  // 300*1000000/10000 = 30000, written as "30.0".
                                  int [] e = (int [])TCarCalc.entries.elementAt(i);
                                  gasData.append(GasRecordsList.formatDate(((Long)TCarCalc.entryTimes.elementAt(i)).longValue(), false))
                                          .append(',')
                                          .append(e[0])
                                          .append(',')
                                          .append(e[1])
                                          .append(',')
                                          .append(formatFixed(e[2],1000))
                                          .append(',')
                                          .append(e[3])
                                          .append(',')
                                          .append(formatFixed((int)(((long)(e[1]-e[0]))*1000000/(e[2])),1000))
                                          .append("%0A");//this is just a sort of csv, better than nothing


                                }//end for(i)
                                //------------------------------
                               next=new EmailDataForm(this,gasData.toString(),"MileageData");
                               
                               break;
                            case 5:
                                next=new Alert("Help","'Add Entry': Add an entry to the data base.\n" +
                                    "'View/Edit Entries': View, edit, or remove entries\n" +
                                    "'Statistics': Shows mileage report based on all entries.\n" +
                                    "'Statistics by date': Shows report for entries within a certain time range'.\n" +
                                    "'Send Data': Send mileage data via email.",null,AlertType.INFO);
                                break;

			}//end switch
                        // An Alert passed to setCurrent goes back to the current screen when
                        // dismissed, so the error and help cases leave this menu showing.
                        TCarCalc.show(next);
		}//end if(select)
	}
        
	// Aux.
	protected static String describeEntry(int index)
	{
		// Builds a multiline summary of one entry chosen by index, with describeStats appended at
		// the end.
		int [] e = (int [])TCarCalc.entries.elementAt(index);
		return GasRecordsList.formatDate(((Long)TCarCalc.entryTimes.elementAt(index)).longValue(), false)
					  + ":\n"
					  + "Odometer old: " + e[0] + "\n"
					  + "Odometer new: " + e[1] + "\n"
					  + "Gallons filled: " + formatFixed(e[2],1000) + "\n"
					  + "Price: " + e[3] + "C/gal" + "\n"
					  + "Miles gone: " + (e[1]-e[0]) + "\n"
					  + describeStats(e);
	}
        //format a number consisting of an integer part and a fractional part within given precision
        // e.g. x=1238 , precision=1000 -> "1.238"
        public static String formatFixed(long x, int precision)
        {
          // Trailing zeros are trimmed, but at least one after-point digit is always kept.
          return formatFixed(x, precision, false);
        }
        public static String formatFixed(long x, int precision, boolean keepZeros)
        {
          // Example: for x=20 and precision 1000, the whole part is 0 and frac "20" is padded to
          // "020", then trimmed to "02", giving "0.02".
          StringBuffer res=new StringBuffer();
          res.append(x/precision);
          res.append('.');
          //if a fractional part exists, add it
          int dig=String.valueOf(precision).length()-1;//number of required figures after point
          String frac=String.valueOf(x % precision);
          // The pad count dig - frac.length() must stay within 0..5, which holds for non-negative
          // x and a power-of-ten precision up to 100000.
          frac=(new String(ConversionForm.zeroPadding, 0, dig-frac.length()) + frac);//pad with 0s (e.g. the x=20, precision=1000 case)
          // With keepZeros set, all digits stay; for example, x=2500 with precision 100 gives
          // "25.00" instead of "25.0".
          if(!keepZeros) {//trim trailing zeros
            while(frac.length() > 1 && frac.charAt(frac.length()-1) == '0')
              frac=frac.substring(0, frac.length()-1);
          }
          //-----------------------
          res.append(frac);
          return res.toString();
        }
	/**
	 * Takes any int[4] laid out like an entry. StatisticsForm passes totals with e[0]=0, e[1] as
	 * the sum of miles and e[2] as the sum of fuel, so the output is the average over the whole
	 * range.
	 */
	public static String describeStats(int [] e)
	{
		StringBuffer gasMilStat = new StringBuffer();
		// For example, 300 miles on fuel 10000 gives 30000, shown as "30.0" mi/gal.
		int gasMileage = (int)(((long)(e[1]-e[0]))*1000000/(e[2]));
		gasMilStat.append("Gas Mileage: ").append(GasLogMenu.formatFixed(gasMileage,1000)).append(" mi/gal");
		// Fuel in thousandths times 10, divided by miles, gives gallons per 100 miles in
		// hundredths; for example, 10000*10/300 = 333, shown as "3.33".
		int gasConsumption = (e[2] * 10)/(e[1]-e[0]);
		gasMilStat.append("\n Fuel Consumption: ").append(GasLogMenu.formatFixed(gasConsumption,100)).append(" gal/100mi");
		return gasMilStat.toString();
	}
}
