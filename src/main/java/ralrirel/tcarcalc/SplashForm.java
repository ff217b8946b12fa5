/*
 * Shows a splash image and "Starting..." while a background thread loads icons and both data sets,
 * then opens the main menu. `startLoading` must be called to begin. `cancelled` is shared between
 * the UI thread and the loader and is only checked after loading ends.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

class SplashForm extends Form implements CommandListener {

    boolean cancelled = false;

    public SplashForm() {
        super("TMileage");
        try {
            // If the image cannot be loaded, the error is ignored and the form shows only text.
            append(new ImageItem("", Image.createImage("/icons1.png"), ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_NEWLINE_AFTER, null));
        } catch (Exception e) {
        }

        append("Starting... ");
        addCommand(new Command("Cancel", Command.CANCEL, 1));
        setCommandListener(this);

    }

    public void startLoading() {
        new Thread() {

            public void run() {
                // Icons load before any menu is built, since menu constructors read
                // `TCarCalc.icons`.
                TCarCalc.loadIcons();
                TCarCalc.loadData();
                TripLogMenu.loadData();
                MainMenu main = new MainMenu();
                if (!cancelled) {
                    TCarCalc.show(main);
                }
            }
        }.start();
    }

    public void commandAction(Command c, Displayable arg1) {
        switch (c.getCommandType()) {
            case Command.CANCEL:
                cancelled = true;
                // The loader thread may still be running here. The `cancelled` flag keeps it from
                // showing the menu afterwards.
                TCarCalc.getInstance().destroyApp(true);
                break;
            default:
                break;
        }
    }
}
