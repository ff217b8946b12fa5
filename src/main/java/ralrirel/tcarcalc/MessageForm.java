/*
 * Shows a title, an optional centered icon and a text. When back is true, an Ok command leads to
 * returnScreen. Without it the form has no command or listener and stays up until other code shows
 * a new screen.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

class MessageForm extends Form implements CommandListener {

	Displayable returnScreen;
	
	/**
	 * returnScreen is only used by the Ok command, so it may be null when back is false.
	 */
	public MessageForm(Displayable returnScreen, String title, String text, Image icon, boolean back) {
		super(title);
		this.returnScreen = returnScreen;
		if (icon != null)
			append(new ImageItem("", icon, Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER, null));
		append(new StringItem(null, text));
		if (back) {
			addCommand(new Command("Ok", Command.BACK, 1));
			setCommandListener(this);
		}
	}
	
	public MessageForm(Displayable returnScreen, String title, String text, Image icon) {
		// Defaults to showing the Ok command.
		this(returnScreen, title, text, icon, true);
	}
	
	public void commandAction(Command c, Displayable d) {
		switch (c.getCommandType()) {
		case Command.BACK: TCarCalc.show(returnScreen); break;
		}
	}
}
