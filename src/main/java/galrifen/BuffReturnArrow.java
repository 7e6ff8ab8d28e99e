/*
 * Draws one thin line between two filters, from 40 above the bottom of filterB's left edge to 50
 * below filterA's bottom right corner. drawArrow puts the arrowhead at the filterA end, and
 * drawArrowWrite puts it at the filterB end. Both methods set the inherited arrowTop and
 * arrowBottom fields before calling the base drawArrow, because that method adds those two fields
 * to the pane. The base method also leaves the pane with zero preferred width and zero opacity.
 */
package galrifen;

import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;

/**
 * Handles the arrow to the buffer
 */
public class BuffReturnArrow extends Arrow {

	/**
	 * Constructor to create return arrow
	 */
	public BuffReturnArrow(String text, Filter filterA, Filter filterB) {
		// Passes null as the text, so the base class keeps no label text for this arrow.
		super(null, filterA, filterB);
	}

	/**
	 * Draw the arrow
	 */
	@Override
	public Pane drawArrow() {
		// The shaft is the same in both methods. For example, with filterA at (100, 50) sized 80
		// by 60, the filterA end is at (180, 160).
		Line arrow = newLine(filterB.getPositionX(), filterB.getPositionY() + filterB.getHeight() - 40,
				filterA.getPositionX() + filterA.getWidth(), filterA.getPositionY() + filterA.getHeight() + 50);
		// The head lines start at the filterA tip and run 5 and 10 to the right and 10 and 2 up.
		arrowTop = newLine(filterA.getPositionX() + filterA.getWidth(), filterA.getPositionY() + filterA.getHeight() + 50,
				filterA.getPositionX() + filterA.getWidth() + 5,
				filterA.getPositionY() + filterA.getHeight() + 50 - 10);
		arrowBottom = newLine(filterA.getPositionX() + filterA.getWidth(), filterA.getPositionY() + filterA.getHeight() + 50,
				filterA.getPositionX() + filterA.getWidth() + 10,
				filterA.getPositionY() + filterA.getHeight() + 50 - 2);
		// Only the shaft is added here, because the base call adds the two head lines.
		pane.getChildren().add(arrow);
		return super.drawArrow();
	}

	/**
	 * Draws the arrow, shows data flow from buffer to buffer filter
	 * 
	 * @return pane with drawn arrow
	 */
	public Pane drawArrowWrite() {
		Line arrow = newLine(filterB.getPositionX(), filterB.getPositionY() + filterB.getHeight() - 40,
				filterA.getPositionX() + filterA.getWidth(), filterA.getPositionY() + filterA.getHeight() + 50);
		// The head lines start at the filterB tip and run 10 and 5 to the left and 3 and 10 down.
		arrowTop = newLine(filterB.getPositionX(), filterB.getPositionY() + filterB.getHeight() - 40,
				filterB.getPositionX() - 10, filterB.getPositionY() + filterB.getHeight() - 40 + 3);
		arrowBottom = newLine(filterB.getPositionX(), filterB.getPositionY() + filterB.getHeight() - 40,
				filterB.getPositionX() - 5, filterB.getPositionY() + filterB.getHeight() - 40 + 10);
		pane.getChildren().add(arrow);
		return super.drawArrow();
	}
}
