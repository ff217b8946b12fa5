/*
 * Lets the user pick a trip category for a TripEntry from a list whose first item is a fixed
 * "(New...)" entry, followed by the shared TripLogMenu.categories in their stored order. Choosing
 * a real category writes its name into the entry and moves on to TripNoteForm for that entry.
 * Choosing the first item only shows a message form, and Back returns to the screen passed in.
 * Every list index is one more than the matching index in TripLogMenu.categories, and both
 * onDataChanged and commandAction rely on that offset.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class CategoryPicker extends List implements CommandListener, DataChangeListener {
    Displayable previousScreen;     TripEntry entry;
    public CategoryPicker(Displayable previousScreen, TripEntry entry) {
        super("Trip Category", List.IMPLICIT);
        this.previousScreen = previousScreen;     this.entry = entry;
        append("(New...)", null);
        onDataChanged();
        setCommandListener(this);
        addCommand(new Command("Back", Command.BACK, 1));
        addCommand(new Command("Ok", Command.OK, 1));
        // Runs after onDataChanged has filled the list, so the entry's current category can be
        // found by its exact text and preselected.
        for (int i = 0; i < size(); i++)
            if (getString(i).equals(entry.category))
                setSelectedIndex(i, true);
    }
    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.BACK) TCarCalc.show(previousScreen);
        else if (command == List.SELECT_COMMAND || command.getCommandType() == Command.OK)
            if (getSelectedIndex() == 0) TCarCalc.show(new MessageForm(this, 
                "Trial Version", 
                "This feature is available in the paid version only. If you like this product, please visit http://www.handango.com to obtain the full version at an affordable price. The developer appreciates your support.", null));
            else {
                // Subtracts one to skip "(New...)", so list item 3 maps to category 2.
                entry.category = TripLogMenu.categories.elementAt(getSelectedIndex() - 1).toString();
                TCarCalc.show(new TripNoteForm(this, entry));
            }
    }
    // keeps the leading "(New...)" item and refills the categories after it
    public void onDataChanged() {
        while (size() > 1) delete(size() - 1);
        for (int i = 0; i < TripLogMenu.categories.size(); i++)
            append((String)TripLogMenu.categories.elementAt(i), null);
    }
}
