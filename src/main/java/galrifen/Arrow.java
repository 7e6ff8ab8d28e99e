package galrifen;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Line;

/**
 * Abstract class, simplifies arrows between filters
 * 
 */
abstract class Arrow {

	/**
	 * Width added to a pane's base width to place the right end of its arrows.
	 */
	protected static final int PIPELINE_PANE_WIDTH = 250;
	protected final int SPACING_ARROW_TOP = 40;

	protected Pane pane;

	protected Filter filterA;
	protected Filter filterB;

	protected String text;
	protected Line arrowTop;
	protected Line arrowBottom;

	public Arrow(String text, Filter filterA, Filter filterB) {
		this.text = text;
		this.filterA = filterA;
		this.filterB = filterB;
		this.pane = new Pane();
	}

	/**
	 * Draw lines and label to pane and return it
	 * 
	 * @return with drawn arrow
	 */
	public Pane drawArrow() {
		// Subclasses must set arrowTop and arrowBottom before calling this; each call adds them to
		// the same pane again.
		pane.getChildren().add(arrowTop);
		pane.getChildren().add(arrowBottom);
		// The pane starts with no preferred width and fully transparent, so it takes no layout
		// space and is not visible.
		pane.setPrefWidth(0);
		pane.setOpacity(0);
		return pane;
	}

	/**
	 * Helpful to create lines
	 * 
	 * @param x1
	 *            - position x
	 * @param y1
	 *            - position y
	 * @param x2
	 *            - position x
	 * @param y2
	 *            - position y
	 * @return new line with given coordinates
	 */
	protected static Line newLine(int x1, int y1, int x2, int y2) {
		Line line = new Line();
		line.setStartX(x1);
		line.setStartY(y1);
		line.setEndX(x2);
		line.setEndY(y2);
		return line;
	}

	/**
	 * Index 0 is set once the reader pane has its arrows, index 1 for the writer pane. The field
	 * is static, so the flags are shared by every caller.
	 */
	static boolean[] arrowDraw = new boolean[2];

	/**
	 * Draw arrows for reader or for writer
	 * 
	 * @param pane
	 * @param reader
	 */
	public static void drawArrows(Pane pane, boolean reader) {
		// Each call adds a fresh set of lines and labels. Calling it twice on one pane draws
		// duplicates, and isDrawArrows lets a caller check first.
		connectCallArrow(pane);
		dataDirectionArrow(pane, reader);
		methodCallArrow(pane);
		if (reader) {
			arrowDraw[0] = true;
		} else {
			arrowDraw[1] = true;
		}
	}

	/**
	 * Checks if arrows were drawn
	 * 
	 * @param pane
	 * @return true if arrows were drawn
	 */
	public static boolean isDrawArrows(Pane pane) {
		// Any id other than "reader" reads the writer flag. A pane with no id gives null here, and
		// equals then throws NullPointerException.
		if (pane.getId().equals("reader")) {
			return arrowDraw[0];
		} else {
			return arrowDraw[1];
		}
	}

	/**
	 * Draw call arrow for reader and writer
	 */
	private static void connectCallArrow(Pane pane) {
		// Rows are placed up from the bottom of the pane: call at höhe - 55, method call at höhe -
		// 35, data at höhe - 15. With prefHeight 300 they sit at y 245, 265 and 285.
		int höhe = (int) pane.getPrefHeight();
		int breite = (int) pane.getPrefWidth();
		Line line = newLine(85, höhe - 55, breite + PIPELINE_PANE_WIDTH, höhe - 55);
		// Both head lines meet at x 85, so this arrow points left.
		Line arrowTop = newLine(85 + 15, höhe - 65, 85, höhe - 55);
		Line arrowBottom = newLine(85 + 15, höhe - 45, 85, höhe - 55);
		Label arrowName = new Label("     Rückruf");
		arrowName.setLayoutY(höhe - 73);
		arrowName.setLayoutX((breite + PIPELINE_PANE_WIDTH) / 2);
		// A 5 px dash and 5 px gap mark this row apart from the solid rows.
		line.getStrokeDashArray().addAll(5d, 5d);
		pane.getChildren().add(arrowName);
		pane.getChildren().add(arrowBottom);
		pane.getChildren().add(arrowTop);
		pane.getChildren().add(line);
	}

	/**
	 * Draw method call arrow for reader and writer
	 */
	private static void methodCallArrow(Pane pane) {
		int höhe = (int) pane.getPrefHeight();
		int breite = (int) pane.getPrefWidth();
		Line line = newLine(85, höhe - 35, (breite + PIPELINE_PANE_WIDTH), höhe - 35);
		// The head meets at the right end, so the method call points right.
		Line arrowTop = newLine(breite + PIPELINE_PANE_WIDTH - 15, höhe - 45, breite + PIPELINE_PANE_WIDTH, höhe - 35);
		Line arrowBottom = newLine(breite + PIPELINE_PANE_WIDTH - 15, höhe - 25, breite + PIPELINE_PANE_WIDTH,
				höhe - 35);
		Label arrowName = new Label("Methoden-Aufruf");
		arrowName.setLayoutY(höhe - 52);
		arrowName.setLayoutX((breite + PIPELINE_PANE_WIDTH) / 2);
		pane.getChildren().add(arrowName);
		pane.getChildren().add(arrowBottom);
		pane.getChildren().add(arrowTop);
		pane.getChildren().add(line);
	}

	/**
	 * Draw data arrow for reader or writer
	 * 
	 * @param reader
	 *            - true for reader, false for writer arrow
	 */
	private static void dataDirectionArrow(Pane pane, boolean reader) {
		int höhe = (int) pane.getPrefHeight();
		int breite = (int) pane.getPrefWidth();
		Line line = newLine(85, höhe - 15, breite + PIPELINE_PANE_WIDTH, höhe - 15);
		Line arrowTop;
		Line arrowBottom;
		// A reader's data arrow points left and a writer's points right; only the head changes.
		if (reader) {
			arrowTop = newLine(85 + 15, höhe - 25, 85, höhe - 15);
			arrowBottom = newLine(85 + 15, höhe - 5, 85, höhe - 15);
		} else {
			arrowTop = newLine(breite + PIPELINE_PANE_WIDTH - 15, höhe - 25, breite + PIPELINE_PANE_WIDTH, höhe - 15);
			arrowBottom = newLine(breite + PIPELINE_PANE_WIDTH - 15, höhe - 5, breite + PIPELINE_PANE_WIDTH, höhe - 15);
		}
		Label arrowName = new Label("     Datenfluss");
		arrowName.setLayoutY(höhe - 32);
		arrowName.setLayoutX((breite + PIPELINE_PANE_WIDTH) / 2);
		pane.getChildren().add(arrowName);
		pane.getChildren().add(arrowBottom);
		pane.getChildren().add(arrowTop);
		pane.getChildren().add(line);
	}
}
