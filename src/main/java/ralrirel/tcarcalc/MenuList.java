/*
 * Drives the fuel-log menu: each choice opens a screen built from the shared `TCarCalc.entries`
 * and `TCarCalc.entryTimes` vectors, which are read by the same index. Each entry is an int array
 * holding the old odometer, the new odometer, liters in thousandths and the price in cents per
 * liter. The static helpers turn one entry, or a scaled integer, into display text for this menu
 * and other screens.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class MenuList extends List implements CommandListener {

    public MenuList() {
        super("Gas Mileage Log", List.IMPLICIT);
        append("Add Entry", TCarCalc.icons[4]);
        append("View/Edit Entries", TCarCalc.icons[7]);
        append("Statistics", TCarCalc.icons[10]);
        append("Statistics by date", TCarCalc.icons[14]);
        append("Send Gas Data", TCarCalc.icons[16]);
        append("Help", TCarCalc.icons[2]);
        append("Main Menu", TCarCalc.icons[0]);
        setCommandListener(this);
        addCommand(new Command("Back", Command.CANCEL, 1));
    }

    public void commandAction(Command c, Displayable arg1) {
        // The "Main Menu" row (index 6) is tested before the SELECT check, so any command fired
        // while that row is highlighted goes back, just like Back.
        if (c.getCommandType() == Command.CANCEL || getSelectedIndex() == 6) {
            TCarCalc.show(new MainMenu());
            return;
        }
        if (c == List.SELECT_COMMAND) {
            Displayable screen = null;

            // With no entries both bounds stay 0, so the time-range form gets a 0..0 range.
            // Otherwise they come from the first and last recorded times.
            long firstDate = 0;
            long lastDate = 0;
            if (TCarCalc.entryTimes.size() != 0) {
                firstDate = ((Long) TCarCalc.entryTimes.firstElement()).longValue();
                lastDate = ((Long) TCarCalc.entryTimes.lastElement()).longValue();
            }
            switch (getSelectedIndex()) {
                case 0:
                    screen = new AddEntryForm(this);
                    break;
                case 1:
                    // Opening the list with an empty log would show nothing to pick, so an error
                    // alert is shown instead.
                    if (TCarCalc.entries.size() == 0) {
                        screen = new Alert("Error", "No records present in data base.", null, AlertType.ERROR);
                    } else {
                        screen = new RecordList();
                    }
                    break;
                case 2:
                    if (TCarCalc.entries.size() == 0) {
                        screen = new Alert("Error", "No records present in data base.", null, AlertType.ERROR);
                    } else {
                        screen = new StatisticsForm(firstDate, lastDate, this);
                    }
                    break;
                case 3:
                    screen = new TimeRangeForm(this, firstDate, lastDate, 0);
                    break;
                case 4:
                    if (TCarCalc.settings[3] != 0) {
                        // the trial version cannot send data
                        screen = new MessageForm(this, "Trial Version", "This feature is available in the paid version only. " +
                                "If you like this product, please visit http://www.handango.com to obtain" +
                                " the full version at an affordable price. The developer appreciates your support.", null);
                        break;
                    }
                    // Builds a CSV body in which "%0A" (a URL-encoded newline) ends each row, so
                    // the whole text can travel as one string to `EmailForm`.
                    StringBuffer buf = new StringBuffer();
                    buf.append("Date,OdometerOld,OdometerNew,LitersFilled,CentPerLiter,Consumption(l/100km)%0A");
                    for (int i = 0; i < TCarCalc.entries.size(); i++) {
                        int entry[] = (int[]) TCarCalc.entries.elementAt(i);
                        buf.append(RecordList.formatDate(((Long) TCarCalc.entryTimes.elementAt(i)).longValue(), false));
                        // The consumption column is liters×100/km in thousandths. For 40000 (40 l)
                        // over 500 km: 40000×100/500 = 8000, shown as "8.0".
                        buf.append(',').append(entry[0]).append(',').append(entry[1]).append(',').append(formatDecimal(entry[2], 1000))
                                .append(',').append(entry[3]).append(',').append(formatDecimal((entry[2] * 100) / (entry[1] - entry[0]), 1000)).append("%0A");
                    }

                    screen = new EmailForm(this, buf.toString(), "MileageData");
                    break;
                case 5:
                    screen = new Alert("Help", "'Add Entry': Add an entry to the data base.\n'View/Edit Entries': " +
                            "View, edit, or remove entries\n'Statistics': Shows mileage report based on all entries." +
                            "\n'Statistics by date': Shows report for entries within a certain time range'." +
                            "\n'Send Data': Send mileage data via email.", null, AlertType.INFO);

            }
            TCarCalc.show(screen);
        }

    }

    /**
     * Builds the multi-line detail text for one entry. The distance driven is new minus old
     * odometer.
     */
    protected static String describeEntry(int index) {
        int entry[] = (int[]) TCarCalc.entries.elementAt(index);
        return RecordList.formatDate(((Long) TCarCalc.entryTimes.elementAt(index)).longValue(), false) + ":\n" +
                "Odometer old: " + entry[0] + "\nOdometer new: " + entry[1] + "\nLiters filled: " +
                formatDecimal(entry[2], 1000) + "\nPrice: " + entry[3] + "Cents/l" + "\nKm gone: " +
                (entry[1] - entry[0]) +
                "\n" + describeMileage(entry);
    }

    /**
     * Shorthand that always trims trailing zeros.
     */
    public static String formatDecimal(long unformatted, int fraction) {
        return formatDecimal(unformatted, fraction, false);
    }

    /**
     * fraction must be a power of ten; its digit count minus one sets how many decimals are shown.
     * With 12345 and 1000 the result is "12.345". With 5 it is "0.005", zero-padded. Unless
     * keepZeros is set, trailing zeros are cut but one digit is kept: 40500 gives "40.5" and 40000
     * gives "40.0".
     */
    public static String formatDecimal(long unformatted, int fraction, boolean keepZeros) {
        StringBuffer buf = new StringBuffer();
        buf.append(unformatted / fraction).append('.');
        int digits = String.valueOf(fraction).length() - 1;
        String end = String.valueOf(unformatted % fraction);
        // Prefixes `digits - end.length()` characters from `ConversionForm.zeroPadding` so the
        // fraction part is exactly `digits` long before trimming.
        end = new String(ConversionForm.zeroPadding, 0, digits - end.length()) + end;
        if (!keepZeros) {
            while (end.length() > 1 && end.charAt(end.length() - 1) == '0') {
                end = end.substring(0, end.length() - 1);
            }
        }
        buf.append(end);

        return buf.toString();
    }

    public static String describeMileage(int entry[]) {
        StringBuffer buf = new StringBuffer();
        // Km per liter in thousandths: 1000000×km / (liters×1000). The product is taken as long to
        // avoid int overflow. For 500 km and 40000: 500000000/40000 = 12500, shown as "12.5".
        int fuel = (int) (1000000L * (entry[1] - entry[0]) / entry[2]);
        buf.append("Gas Mileage: ").append(formatDecimal(fuel, 1000)).append(" km/l");
        // Liters per 100 km in hundredths: thousandths×10/km. For 40000 over 500 km this gives
        // 800, which `formatDecimal` with 100 shows as "8.0".
        int consumption = entry[2] * 10 / (entry[1] - entry[0]);
        buf.append("\n Fuel Consumption: ").append(formatDecimal(consumption, 100)).append(" l/100km");
        return buf.toString();
    }
}
