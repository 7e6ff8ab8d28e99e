/*
 * Builds a hidden row of labels that shows how deep the current call sits in a chain of up to
 * three nested stream filters, as alternating '<<' markers and filter names. hierarchyLevelDown
 * reveals the next marker and name pair, and hierarchyLevelUp hides the last pair shown, with
 * hierarchyLevel counting the shown labels in steps of two.
 */
package galrifen;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class Hierarchy {
    private int Y = 9;
    private int X = 0;
    private int MAIN_WIDTH = 42;
    private int SPACING = 1;
    private int hierarchyLevel = 0;
    private Label[] label;
    
    public Hierarchy (int filterNumber, String mode, Pane container) {
        label = new Label[filterNumber * 2];
        String[] filterName = new String[filterNumber];
        
        if (filterNumber == 1)
            filterName[0] = "File"+mode;
        
        if (filterNumber == 2) {
            filterName[0] = "Buffered"+mode;
            filterName[1] = "File"+mode;    
        }
        
        if (filterNumber == 3) {
            filterName[0] = "Cesar"+mode;
            filterName[1] = "Buffered"+mode;
            filterName[2] = "File"+mode;    
        }
        
        // Names are colored from FilterColor at startColor - 2 * pos, so the innermost File name
        // always gets index 3; with three filters the indices are 7, 5 and 3.
        int startColor = filterNumber * 2 + 1;
        double len = 0;
        int pos = 0;
            for (int i = 0; i< label.length; i++){
                
                label[i] = new Label();
                if(i % 2 == 0){
                    label[i].setText("<<");
                   label[i].setStyle("-fx-font-size:16; -fx-font-family: 'Courier New';");
                }else{   
                    len += 5;
                    label[i].setText(filterName[pos]);
                    label[i].setStyle("-fx-font-size:16; -fx-font-family: 'Courier New'; -fx-background-color:"+ FilterColor.color[startColor-pos*2]);
   
                    pos++;
                }
                label[i].setLayoutY(Y);
                label[i].setLayoutX(X + MAIN_WIDTH + SPACING + len);
                label[i].setVisible(false);
                // Advances 10 px per character, plus 5 before each name; for filterNumber 1, '<<'
                // sits at x 43 and the name at x 68.
                len += label[i].getText().length()*10;

                container.getChildren().add(label[i]);
            }
         }
    /**
     * Call at most filterNumber times in a row, and call Up only after a Down, or the indices
     * leave the array.
     */
    public void hierarchyLevelDown(){
            label[hierarchyLevel].setVisible(true);
            label[hierarchyLevel+1].setVisible(true);
            hierarchyLevel = hierarchyLevel + 2;
    }
    public void hierarchyLevelUp(){
            label[hierarchyLevel-1].setVisible(false);
            label[hierarchyLevel-2].setVisible(false);
            hierarchyLevel = hierarchyLevel - 2;
    }
    public void clear() {
        for (int i=0;i<label.length;i++) {
            label[i].setVisible(false);
            label[i] = null;
        }
    }
    
}
