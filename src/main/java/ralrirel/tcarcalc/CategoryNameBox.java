package ralrirel.tcarcalc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** A TextBox used to enter a new category name or change the name of an existing category
 */
public class CategoryNameBox extends TextBox implements CommandListener{

    DataChangeListener parent;
    /**
     * Null means a new category is being created. Otherwise it holds the name being renamed.
     */
    String categoryName;//may be null

    public CategoryNameBox(DataChangeListener parent, String categoryName){
        super(categoryName!=null? "Rename " + categoryName : "New Category", "", 30, TextField.ANY);
        this.parent=parent;
        this.categoryName=categoryName;
        setCommandListener(this);
        this.addCommand(new Command("Ok", Command.OK, 1));
        this.addCommand(new Command("Cancel", Command.BACK, 2));
        
    }//end constructor

    public void commandAction(Command c, Displayable d){
        if(c.getCommandType()==Command.OK){
            if(categoryName!=null){//renaming a category
                // Replaces the name in place, so the category keeps its position in the list.
                TripLogMenu.categories.setElementAt(getString(), TripLogMenu.categories.indexOf(categoryName));

                // Every trip filed under the old name is moved to the new one, matched with
                // equals.
                for(int i=0; i<TripLogMenu.trips.size(); i++){
                    if(((TripEntry)TripLogMenu.trips.elementAt(i)).category.equals(categoryName))
                        ((TripEntry)TripLogMenu.trips.elementAt(i)).category=getString();                    
                }//end for(entries)

                // Only a rename saves here. A new category is only added to the vector.
                TripLogMenu.saveData();
            }//end if(renaming)
            else TripLogMenu.categories.addElement(getString());

            parent.onDataChanged();
            
        }//end if(command==OK)

        // Both Ok and Cancel return to the parent, so parent must also be a Displayable.
        TCarCalc.show((Displayable) parent);
    }//end commandAction

}//end class
