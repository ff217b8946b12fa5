/*
 * Reads a quantity as a whole part plus a separate after-point field and combines them into
 * integer thousandths. It scales that value by a fixed integer factor and shows the result on a
 * MessageForm that returns to the previous screen. Every value stays in integer thousandths, and
 * GasLogMenu.formatFixed turns them back into decimal text.
 */
package ralrirel.tcarcalc;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

// Class ConversionForm (Form)
// generic conversion screen.

public class ConversionForm extends Form implements CommandListener {
    /**
     * Five '0' chars that GasLogMenu.formatFixed slices to left-pad a fractional part, so the
     * padding covers at most five after-point digits.
     */
    public static final char[] zeroPadding="00000".toCharArray();
    TextField valueField;
    TextField decimalsField;
    Displayable previous;
    boolean inverse;
    /**
     * Scaled by 10000 in the direct case, where result = num*factor/10000; for example, input 2
     * (num 2000) with factor 15000 gives 3000, shown as "3.0".
     */
    int factor;
    String label, fromUnit, toUnit;
    Image image;
    public ConversionForm(Displayable prev, int f, String l,
            String from, String to, boolean inv, boolean imperialToMetric, Image img)   {
        super("Conversion");
        if(img!=null)  append(new ImageItem("", img, ImageItem.LAYOUT_LEFT, null));
        append(new StringItem("", "Enter the quantity and select 'go'. "));
        append(new StringItem("", "Enter after-point digits in the separate field."));
        valueField = new TextField(new StringBuffer().append(l).append(" [").append(from).append("]").toString(), "", 10, TextField.NUMERIC);
        decimalsField= new TextField("decimals", "", 3, TextField.NUMERIC);
        append(valueField);
        append(decimalsField);
        previous = prev;
        inverse = inv;
        fromUnit = from;
        toUnit = to;
        label = l;
        image=img;
        factor = f;
        addCommand(new Command("Go", Command.OK, 1));
        addCommand(new Command("Back", Command.BACK, 1));
        setCommandListener(this);
    }
    public void commandAction(Command c, Displayable d)   {
        switch(c.getCommandType()) {
            case Command.BACK:
                TCarCalc.show(previous);
                break;
            case Command.OK:
                int decimals=AddEntryForm.parseThousandths(decimalsField.getString());
                int wholeNumber=Integer.parseInt("0"+valueField.getString()); //prepend a zero to make sure there is at least one digit (otherwise 'java.lang.NumberFormatException' exception is thrown).
                // Only the inverse branch divides by num, so a zero input is rejected there but
                // allowed in the direct case.
                if(inverse && decimals==0 && wholeNumber==0)//prevent dividing by zero
                {
                   TCarCalc.show(new Alert("Error","Sorry, zero input value forbidden here.",null,AlertType.ERROR));
                   break;
                }
                // The whole part times 1000 plus the after-point value; for example, 12 and 500
                // give 12500 thousandths, shown as "12.5".
                long num=(wholeNumber*1000)+decimals;
                long result;
                // In the inverse case result = 100*factor/num; for example, factor 100000 and num
                // 2000 give 5000, shown as "5.0". Both results are in thousandths, like num.
                if(!inverse)
                result = num*factor/10000;
                else
                 result=(100 * factor /num);
                TCarCalc.show(new MessageForm(previous, "Result",
                        GasLogMenu.formatFixed(num, 1000) + " " + fromUnit + "\n=" + GasLogMenu.formatFixed(result,1000) + " " + toUnit
                        + "\n\nThis information comes without any warranty.", image));
                break;
        }
    }
}
