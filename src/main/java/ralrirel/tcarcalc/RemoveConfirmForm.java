/*
 * Asks the user to confirm removing the flagged rows. On 'Yes' it removes each flagged index from
 * every vector in the given array, saves both gas and trip data and notifies the listener. Either
 * answer then shows the listener, which must therefore also be a Displayable.
 */
package ralrirel.tcarcalc;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/** About to remove stuff, confirm */
class RemoveConfirmForm extends Form implements CommandListener {
	boolean[] selected;
	Vector[] lists;

	DataChangeListener listener;
	/**
	 * selected is indexed like the vectors: selected[i] marks row i in each of them.
	 */
	public RemoveConfirmForm(DataChangeListener listener, boolean[] selected, Vector[] listsArray) {
		super("Confirm");
		this.listener=listener;
		this.selected=selected;
		this.lists=listsArray;
		int count=0;
		for (int i=0;i<selected.length;i++) {
			if (selected[i]) count++;
		}
		this.append(new StringItem(null,"Really remove the "+count+" item(s)?"));
		addCommand(new Command("Yes",Command.OK,1));
		addCommand(new Command("No",Command.BACK,1));
		this.setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType()==Command.OK) {
			// Going from the last index down keeps the indices still to be removed valid. With
			// [true,false,true], index 2 goes before index 0, whereas removing 0 first would shift
			// the old row 2 to 1.
			for (int i=selected.length-1;i>=0;i--) {
				if (selected[i]) {
					for (int k=0;k<lists.length;k++)
						lists[k].removeElementAt(i);
				}
			}
			TCarCalc.getInstance().saveData();/*Save gas stuff*/
			TripLogMenu.saveData();
			listener.onDataChanged();/*Propagate*/
		}
		TCarCalc.show((Displayable)listener);
	}
}
