/*
 * Shows one line per fuel record, made of its date and a computed figure, and routes commands.
 * Select opens a detail form, Edit opens EditEntryForm, Remove and Remove All hand flags to
 * RemoveConfirmForm, and Back opens MenuList. onDataChanged rebuilds the list from
 * TCarCalc.entries and entryTimes, which keeps list index i matched to record i. formatDate is
 * static and is also called from other screens.
 */
package ralrirel.tcarcalc;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Lists fuel records. TCarCalc.entries and TCarCalc.entryTimes are parallel Vectors, and
 * element i of each belongs to the same record.
 */
class RecordList extends List implements CommandListener, DataChangeListener {
    Command editCommand;
    Command removeCommand;
    Command removeAllCommand;
    /**
     * A single Calendar shared by every formatDate call; each call sets its time before reading
     * any fields.
     */
    static Calendar calendar = Calendar.getInstance();
    public RecordList() {
        super("Records", List.IMPLICIT);
        onDataChanged();
        setCommandListener(this);
        addCommand(editCommand = new Command("Edit", Command.SCREEN, 2));
        addCommand(removeCommand = new Command("Remove", Command.SCREEN, 2));
        addCommand(removeAllCommand = new Command("Remove All", Command.SCREEN, 2));
        addCommand(new Command("Back", Command.BACK, 3));
        if (size() > 0)
            setSelectedIndex(0, true);
        TCarCalc.showLater(this);
    }
    public void onDataChanged() {
        while (size() != 0) delete(size()-1);
        StringBuffer description = new StringBuffer();
        for (int i = 0; i < TCarCalc.entries.size(); i++) {
            int[] record = (int[])TCarCalc.entries.elementAt(i);
            Long timeStamp = (Long)TCarCalc.entryTimes.elementAt(i);
            // Clears the reused buffer, since StringBuffer.delete limits the end to the current
            // length, and 1000 therefore empties any shorter line.
            description.delete(0, 1000);
            description.append(formatDate(timeStamp.longValue(), false)).append(" (")
                .append(MenuList.formatDecimal(
                    10000 * (record[1] - record[0]) / record[2], 10))
                .append(')');
            append(description.toString(), null);
        }
    }
    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK)
            TCarCalc.show(new MenuList());
        else if (getSelectedIndex() == -1)
            TCarCalc.show(new Alert("", "No entries.", null, AlertType.ERROR));
        else if (command == SELECT_COMMAND) TCarCalc.show(new MessageForm(this, "Gas Data", 
            MenuList.describeEntry(getSelectedIndex()), TCarCalc.icons[1]));
        else if (command == removeCommand || command == removeAllCommand) {
            // In an IMPLICIT list only the focused item is selected, so Remove flags just that
            // record, while Remove All then sets every flag.
            boolean[] flags = new boolean[size()];
            getSelectedFlags(flags);
            if (command == removeAllCommand)
                for (int i = 0; i < size(); i++) flags[i] = true;
            // Both parallel vectors are passed together so the confirm form can drop the same
            // indexes from each.
            Vector[] arrays = new Vector[] { TCarCalc.entries, TCarCalc.entryTimes };
            TCarCalc.show(new RemoveConfirmForm(this, flags, arrays));
        }
        else if (command == editCommand)
            TCarCalc.show(new EditEntryForm(this, getSelectedIndex()));
    }
    public static String formatDate(long timeMillis, boolean monthDayOnly) {
        StringBuffer description = new StringBuffer();
        calendar.setTime(new Date(timeMillis));
        int month = 1;
        // Maps the Calendar month constants to 1 through 12 without relying on their numeric
        // values; if none matches, the starting value of 1 stays.
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY: month = 1; break;
            case Calendar.FEBRUARY: month = 2; break;
            case Calendar.MARCH: month = 3; break;
            case Calendar.APRIL: month = 4; break;
            case Calendar.MAY: month = 5; break;
            case Calendar.JUNE: month = 6; break;
            case Calendar.JULY: month = 7; break;
            case Calendar.AUGUST: month = 8; break;
            case Calendar.SEPTEMBER: month = 9; break;
            case Calendar.OCTOBER: month = 10; break;
            case Calendar.NOVEMBER: month = 11; break;
            case Calendar.DECEMBER: month = 12; break;
        }
        description.append(month).append('/').append(calendar.get(Calendar.DAY_OF_MONTH));
        // Nothing is zero-padded: day 7 of month 3 in year Y gives "3/7/Y", or "3/7" when
        // monthDayOnly is true.
        if (!monthDayOnly) description.append('/').append(calendar.get(Calendar.YEAR));
        return description.toString();
    }
}
