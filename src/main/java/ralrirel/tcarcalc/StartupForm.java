/*
 * Shows a splash screen while a background thread loads the icons, the entries and the trip log
 * data and then builds the main menu. startLoading must be called to start that thread. Cancel
 * sets cancelled and destroys the app; the thread checks the flag before showing the menu.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

class StartupForm extends Form implements CommandListener {
	boolean cancelled = false;
	
	public StartupForm() {
		super("TMileage");

		// If the image fails to load, it is left out and the splash screen still shows its text.
		try {
			append(new ImageItem("", Image.createImage("/icons1.png"), ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_NEWLINE_AFTER, null));
		} catch (Exception ex) {
		}

		append("Starting... ");
		addCommand(new Command("Cancel", Command.BACK, 1));
		setCommandListener(this);
	}
	
	public void startLoading() {
		(new Thread() {
			public void run() {
				TCarCalc.loadIcons();
				TCarCalc.loadData();
				TripLogMenu.loadData();
							
				// The menu is built only after all loading has finished, so it can use the loaded
				// data.
				MainMenu mainMenu = new MainMenu();

				// the user may have cancelled while loading
				if (!cancelled)
					TCarCalc.show(mainMenu);
			}
		}).start();		
	}
	
	public void commandAction(Command cmd, Displayable d) {
		switch (cmd.getCommandType()) {
			case Command.BACK:
				// The flag is set first, so a load that is still running will not show the menu
				// afterwards.
				cancelled = true;
				TCarCalc.getInstance().destroyApp(true);
		}
	}
}
