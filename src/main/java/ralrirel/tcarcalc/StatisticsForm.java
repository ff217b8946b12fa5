/*
 * Builds a report for the entries whose times fall within a date range: totals, averages, highest
 * and lowest mileage, total cost, and a line graph of mileage over time drawn into an image. It
 * reads TCarCalc.entries and entryTimes as parallel, date-sorted vectors and uses GasLogMenu and
 * GasRecordsList for text. The extremes and times are kept in static fields, so each new form
 * overwrites the values of the one before. The OK command returns to the screen passed in.
 */
package ralrirel.tcarcalc;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public class StatisticsForm extends Form implements CommandListener {

    Displayable previous;
    //==========================================
    static int[] averages;
    /**
     * The date bounds are entry times divided by 100000, so the graph scaling fits in int
     * arithmetic.
     */
    static int maxMpg,  minMpg,  maxDateScaled,  minDateScaled;
    static long latestTime,  earliestTime,  timeOfMaxMpg,  timeOfMinMpg;
    static long totalCost;
    //==========================================
    public StatisticsForm(long dateFrom, long dateTo, Displayable previous) {
        super("Statistics");
        this.previous = previous;
        addCommand(new Command("OK", Command.OK, 1));
        setCommandListener(this);
        //----------------------------
        int from, to;
        //===================select all entries within the selected range, ignore the rest.
        for (from = 0; from < TCarCalc.entryTimes.size()
                && ((Long) TCarCalc.entryTimes.elementAt(from)).longValue() < dateFrom; ++from);

        // With entryTimes ascending, from is the first index at or after dateFrom and to is the
        // first later index past dateTo, so the range [from, to) holds the selected entries.
        for (to = from; to < TCarCalc.entryTimes.size()
                && ((Long) TCarCalc.entryTimes.elementAt(to)).longValue() <= dateTo; ++to);
        // from == to means no entry fell in the range, so the report stops with a message and no
        // graph.
        if (from == to) {
            append("No Entries in selected time range.");
            return;
        }

        setCommandListener(this);
        //========================================
        //gather data within a loop, calculate as we go.
        averages = new int[4];
        // The minimum starts at Integer.MAX_VALUE and the maximum at 0, so the first entry sets
        // both.
        maxMpg = 0;
        minMpg = Integer.MAX_VALUE;
        latestTime = 0;
        earliestTime = Long.MAX_VALUE;
        // averages[0] and averages[3] stay zero, so describeStats reads averages[1] - averages[0]
        // as total miles. averages[1] and averages[2] start at zero from the new array.
        averages[0] = 0;
        totalCost = 0;
        averages[3] = 0;
        Vector mpgHistory = new Vector();

        for (int i = from; i < to; i++) {
            int[] e = (int[]) TCarCalc.entries.elementAt(i);
            averages[1] += e[1] - e[0];
            averages[2] += e[2];
            // Cents per gallon times thousandths of a gallon gives thousandths of a cent. For
            // example, 250*10000 = 2500000, which /1000 gives 2500 cents, shown as "25.00". The
            // total is a long, as a long range of fill-ups can pass what an int holds.
            totalCost += (long) e[3] * e[2];
            // Mileage in thousandths of mpg, stored in mpgHistory at index i - from for use by the
            // graph.
            int mpg = (int) (((long) (e[1] - e[0])) * 1000000 / (e[2]));
            if (mpg < minMpg) {
                minMpg = mpg;
                timeOfMinMpg = ((Long) TCarCalc.entryTimes.elementAt(i)).longValue();
            }
            if (mpg > maxMpg) {
                maxMpg = mpg;
                timeOfMaxMpg = ((Long) TCarCalc.entryTimes.elementAt(i)).longValue();
            }

            long date = ((Long) TCarCalc.entryTimes.elementAt(i)).longValue();
            if (date < earliestTime) earliestTime = date;
            if (date > latestTime) latestTime = date;
            mpgHistory.addElement(new Integer(mpg));
        }//end for(i)


        minDateScaled = (int) (earliestTime / 100000);
        maxDateScaled = (int) (latestTime / 100000);

        //-------------------------
        StringBuffer statStr = new StringBuffer();
        String earliestDateStr = GasRecordsList.formatDate(earliestTime, false);
        String latestDateStr = GasRecordsList.formatDate(latestTime, false);
        //=======================================
        statStr.append("Statistics from ").append(earliestDateStr).append(" through ").append(latestDateStr).append(" (").append((to - from)).append(" entries)");
        statStr.append("\n\nAverage:\n").append(GasLogMenu.describeStats(averages)).append("\n");
        statStr.append("\nHighest Mileage: ").append(GasLogMenu.formatFixed(maxMpg, 1000)).append("mpg (").append(GasRecordsList.formatDate(timeOfMaxMpg, false)).append(')');
        statStr.append("\nLowest Mileage: ").append(GasLogMenu.formatFixed(minMpg, 1000)).append("mpg (").append(GasRecordsList.formatDate(timeOfMinMpg, false)).append(")\n");
        // Dividing by 1000 turns thousandths of a cent into cents, and precision 100 with kept
        // zeros always shows two decimals.
        statStr.append("\n\nTotal fuel cost: ").append(GasLogMenu.formatFixed((totalCost / 1000), 100, true)).append("$.\n\n Graphical MPG history:\n");
        //===========================================
        append(statStr.toString());
        //===============create report graph======================

        int graphHeight = 50;
        // The blank Canvas exists only to read the screen width; the image takes 88 percent of it.
        Canvas dummy = new Canvas() { public void paint(Graphics g) { } };
        Image img = Image.createImage((88 * dummy.getWidth()) / 100, graphHeight);
        Graphics g = img.getGraphics();
        g.setColor(255, 255, 255);
        // Fills the whole image white before the clip is narrowed.
        g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        // Limits drawing to the top 40 rows for the plot and leaves the last 10 rows for date
        // labels. From here on, the clip height means the plot height.
        g.clipRect(0, 0, g.getClipWidth(), graphHeight - 10);
        //----------------------------------------
        //draw axis
        g.setColor(0x0, 0x0, 0x0);
        g.drawLine(1, g.getClipHeight() - 1, g.getClipWidth() - 1, g.getClipHeight() - 1);
        g.drawLine(1, g.getClipHeight() - 1, 1, 1);
        g.setColor(0xff, 0, 0);
        int mpgRange = maxMpg - minMpg;
        int dateRange = maxDateScaled - minDateScaled;
        // A range of zero, as with one entry or equal mileages, becomes 1 so the scaling below
        // never divides by zero.
        if (mpgRange == 0) mpgRange = 1;
        if (dateRange == 0) dateRange = 1;
        // The inner plot size inside the one-pixel axes.
        int gw = g.getClipWidth() - 2, gh = g.getClipHeight() - 2;
        //plot the data on the graph.
        if (to - from > 1) {
            for (int i = 0; i < to - from - 1; i++) {
                int dOld = (int) (((Long) TCarCalc.entryTimes.elementAt(i + from)).longValue() / 100000);
                int dNew = (int) (((Long) TCarCalc.entryTimes.elementAt(1 + i + from)).longValue() / 100000);
                int mpgOld = ((Integer) mpgHistory.elementAt(i)).intValue();
                int mpgNew = ((Integer) mpgHistory.elementAt(1 + i)).intValue();
                // The formulas are x = 1 + gw*(date - minDateScaled)/dateRange and y = 1 +
                // gh*(maxMpg - mpg)/mpgRange, so the highest mileage sits at the top. For example,
                // gw 100, dateRange 50 and a date 25 after the start give x = 51.
                g.drawLine(1 + gw * (dOld - minDateScaled) / dateRange, 1 + gh * (maxMpg - mpgOld) / mpgRange,
                        1 + gw * (dNew - minDateScaled) / dateRange, 1 + gh * (maxMpg - mpgNew) / mpgRange);
            }
        } else {
            // A single entry has no segment to draw, so it is shown as a 2 by 2 dot.
            int d = (int) (((Long) TCarCalc.entryTimes.elementAt(from)).longValue() / 100000);
            int mpg = ((Integer) mpgHistory.elementAt(0)).intValue();
            g.fillRect(1 + gw * (d - minDateScaled) / dateRange, 1 + gh * (maxMpg - mpg) / mpgRange, 2, 2);
        }
        //------------------------------------
        //draw min, max labels.
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Dividing by 100 and using precision 10 shows one decimal; for example, 30000 becomes
        // 300, shown as "30.0".
        g.drawString(GasLogMenu.formatFixed((maxMpg/100),10) + "mpg", 2, 1, Graphics.LEFT | Graphics.TOP);
        g.drawString(GasLogMenu.formatFixed((minMpg/100),10) + "mpg", 2, g.getClipHeight() - 1, Graphics.LEFT | Graphics.BOTTOM);
        //draw date labels
        g.setClip(0, 0, g.getClipWidth(), img.getHeight());
        // The clip was widened back to the full image height just above, so the date labels can
        // sit in the bottom 10 rows.
        g.drawString(GasRecordsList.formatDate(earliestTime, true), 1, graphHeight, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString(GasRecordsList.formatDate(latestTime, true), g.getClipWidth() - 1, graphHeight, Graphics.RIGHT | Graphics.BOTTOM);

        //========================================
        append(new ImageItem(null, Image.createImage(img), ImageItem.LAYOUT_LEFT, null));
    }//end constructor

    /**
     * The only command is OK, and it returns to the screen given at construction.
     */
    public void commandAction(Command c, Displayable d)   {
        TCarCalc.show(previous);
    }
}//end class
