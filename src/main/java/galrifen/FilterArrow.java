/*
 * Draws a straight arrow from the right edge of filterA to the left edge of filterB, 20 px above
 * their bottoms, with the text label 20 px right of filterA and 20 px above the line.
 */
package galrifen;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;

public class FilterArrow extends Arrow {

    public FilterArrow (String text, Filter filterA, Filter filterB) {
        super(text, filterA, filterB);
    }

    @Override
    public Pane drawArrow() {
        javafx.scene.shape.Line arrow = newLine(filterA.getPositionX() + filterA.getWidth(),
                filterA.getPositionY() + filterA.getHeight() - 20,
                filterB.getPositionX(),
                filterB.getPositionY() + filterB.getHeight() - 20);

        Label label = new Label(text);
        label.setLayoutX(filterA.getPositionX() + filterA.getWidth() + 20);
        label.setLayoutY(filterA.getPositionY() + filterA.getHeight() - 40);
        label.setStyle("-fx-font-size: 13;");
        

        // The head lines start at the tip on filterB's left edge and run 10 px back, 5 px above
        // and 5 px below it. With filterB at x 300, y 50 and height 120, they go from (300, 150)
        // to (290, 145) and (290, 155). They are stored in inherited fields rather than added
        // here.
        arrowTop = newLine(filterB.getPositionX(),
                filterB.getPositionY() + filterB.getHeight() - 20,
                filterB.getPositionX() - 10,
                filterB.getPositionY() + filterB.getHeight() - 25);

        arrowBottom = newLine(filterB.getPositionX(),
                filterB.getPositionY() + filterB.getHeight() - 20,
                filterB.getPositionX() - 10,
                filterB.getPositionY() + filterB.getHeight() - 15);

        arrow.setStrokeWidth(2);
        arrowTop.setStrokeWidth(2);
        arrowBottom.setStrokeWidth(2);

        this.pane.getChildren().add(label);
        this.pane.getChildren().add(arrow);

        return super.drawArrow();
    }

}
