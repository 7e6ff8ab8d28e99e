/*
 * Draws a curved arrow for a method call from filterA to filterB with its label above;
 * drawArrowLeft instead draws a dashed curve whose head points back at filterA. Both curves leave
 * filterA's right edge 40 px below its top and reach filterB's left edge at the same height. Their
 * control points sit 40 px outward and 20 px higher. The head lines go into inherited fields, and
 * the returned pane comes from the superclass call.
 */
package galrifen;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.CubicCurve;
import javafx.scene.shape.StrokeType;

public class MethodArrow extends Arrow {
    private Label label;
    public MethodArrow (String text, Filter filterA, Filter filterB) {
        super(text, filterA, filterB);
    }

    @Override
    public Pane drawArrow() {

        CubicCurve curve = new CubicCurve();
        curve.setControlX1(filterA.getPositionX() + filterA.getWidth() + 40);
        curve.setControlX2(filterB.getPositionX() - 40);
        curve.setControlY1(filterA.getPositionY() + 20);
        curve.setControlY2(filterB.getPositionY() + 20);

        curve.setStartX(filterA.getPositionX() + filterA.getWidth());
        curve.setStartY(filterA.getPositionY() + 40);
        curve.setEndX(filterB.getPositionX());
        curve.setEndY(filterB.getPositionY() + 40);

        curve.setFill(Color.web("#00000000"));
        curve.setStroke(Color.BLACK);

        arrowTop = newLine(filterB.getPositionX(),
                filterB.getPositionY() + 40,
                filterB.getPositionX() - 10,
                filterB.getPositionY() + 30);

        // The head is one slanted line up and left to (x - 10, y + 30) and one flat line reaching
        // 13 px back at y + 40.
        arrowBottom = newLine(filterB.getPositionX(),
                filterB.getPositionY() + 40,
                filterB.getPositionX() - 13 ,
                filterB.getPositionY() + 40);

        // Texts of up to 8 characters get one plain label. Longer ones have 'cbuf' blanked with
        // seven spaces, and a separate ' cbuf' label in filterA's buffer color is drawn over the
        // gap.
        if (text.equals("read()") || text.length() <= 8) {
            label = new Label(text);
            label.setLayoutX(filterA.getPositionX() + filterA.getWidth() + 10);
            label.setLayoutY(filterA.getPositionY());
            label.setStyle("-fx-font-size: 13;");
            
            this.pane.getChildren().add(label);
        } else {
            text = text.replace("cbuf", "       ");

            label = new Label(text);
            label.setLayoutX(filterA.getPositionX() + filterA.getWidth() + 10);
            label.setLayoutY(filterA.getPositionY());
            label.setStyle("-fx-font-size: 13;");
            
            Label cbuf = new Label(" cbuf");
            cbuf.setTextFill(this.filterA.getCbufFarbe());
            // Shifted 1.6 px per character of the blanked text; 'read(cbuf, 0, 5)' becomes 19
            // characters long, so the offset is 30.4 px.
            cbuf.setLayoutX(label.getLayoutX() + (label.getText().length() *1.6));
            cbuf.setLayoutY(label.getLayoutY());
            cbuf.setStyle("-fx-font-size: 13;");
          
            this.pane.getChildren().add(label);
            this.pane.getChildren().add(cbuf);
            
        }
   this.pane.getChildren().add(curve);

        

        return super.drawArrow();

    }
    
    /**
     * Works only after drawArrow, which creates the label; drawArrowLeft does not create it.
     */
    public void setWriteLabel (char c) {
        label.setText("write("+c+")");
    }
    
    public Pane drawArrowLeft () {
        CubicCurve curve = new CubicCurve();
        curve.setControlX1(filterA.getPositionX() + filterA.getWidth() + 40);
        curve.setControlX2(filterB.getPositionX() - 40);
        curve.setControlY1(filterA.getPositionY() + 20);
        curve.setControlY2(filterB.getPositionY() + 20);

        curve.setStartX(filterA.getPositionX() + filterA.getWidth());
        curve.setStartY(filterA.getPositionY() + 40);
        curve.setEndX(filterB.getPositionX());
        curve.setEndY(filterB.getPositionY() + 40);
        
        curve.setFill(Color.web("#00000000"));
        curve.setStroke(Color.BLACK);

        curve.getStrokeDashArray().addAll(5d,5d);
        curve.setStrokeType(StrokeType.CENTERED);  
        
        // The head sits at filterA's right edge and opens toward filterB, mirroring the head in
        // drawArrow.
        arrowTop = newLine(filterA.getPositionX() + filterA.getWidth(),
                filterA.getPositionY() + 40,
                filterA.getPositionX() + filterA.getWidth() + 10,
                filterA.getPositionY() + 30);

        arrowBottom = newLine(filterA.getPositionX() + filterA.getWidth(),
                filterA.getPositionY() + 40,
                filterA.getPositionX() + filterA.getWidth() + 13 ,
                filterA.getPositionY() + 40);
        
        this.pane.getChildren().add(curve);
        
        return super.drawArrow();
    }
}
