/*
 * Draws a thick horizontal arrow from the right edge of one filter, 20 above its bottom, out to a
 * fixed x of 770. The given text sits above its start in 13-point type.
 */
package galrifen;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;

/**
 * Handles the long arrow to the end of the screen
 * 
 * 
 */
public class DataArrow extends Arrow {

	public DataArrow(String text, Filter filterA) {
		super(text, filterA, null);
	}

	@Override
	public Pane drawArrow() {
		// The arrow tip always sits at x 770, however far right the filter is.
		int end = 770;

		Line arrow = newLine(filterA.getPositionX() + filterA.getWidth(),
				filterA.getPositionY() + filterA.getHeight() - 20, end, filterA.getPositionY() + filterA.getHeight() - 20);
		Label label = new Label(text);
		label.setLayoutX(filterA.getPositionX() + filterA.getWidth() + 20);
		label.setLayoutY(filterA.getPositionY() + filterA.getHeight() - 40);
		label.setStyle("-fx-font-size: 13;");

		// For a filter whose bottom is at y 200, the tip is (770, 180), and the head lines end at
		// (760, 175) and (760, 185).
		arrowTop = newLine(end, filterA.getPositionY() + filterA.getHeight() - 20, end - 10,
				filterA.getPositionY() + filterA.getHeight() - 20 - 5);
		arrowBottom = newLine(end, filterA.getPositionY() + filterA.getHeight() - 20, end - 10,
				filterA.getPositionY() + filterA.getHeight() - 20 + 5);

		arrow.setStrokeWidth(2);
		arrowTop.setStrokeWidth(2);
		arrowBottom.setStrokeWidth(2);

		// The label and the shaft are added here, and the base call adds both heads.
		pane.getChildren().add(label);
		pane.getChildren().add(arrow);
		return super.drawArrow();
	}

}
