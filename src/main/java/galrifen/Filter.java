/*
 * Draws one filter of the stream chain as a colored box with its name and, optionally, a buffer
 * panel below it that lists one character per slot. drawFilter puts the box into its own pane at
 * (xPos, yPos) inside the shared pane. drawBuff adds the buffer panel inside that same pane, so
 * its coordinates are relative to the box. Both panes start fully transparent, and the draw flags
 * report what has been built. setCbuf then writes characters into slots and needs drawBuff to have
 * run, because drawBuff creates the slot labels.
 */
package galrifen;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.TextAlignment;

public class Filter {

    /**
     * X of the character labels in the buffer panel; the divider line sits 10 px to its left and
     * the index labels at 35 minus this value, so x 5.
     */
    private final int CBUF_LABEL_POS_X = 30;

    private String name;
    private int xPos, yPos, cbufSize;
    private char[] cbuf;
    private final int HEIGHT = 120, WIDTH = 100;
    private Color color, buffColor;
    private Pane pane, filterPane, cbufPane;
    private boolean draw, drawBuffer;
    private Label[] labelCbuf, cbufIndizes;

    /**
     * Color strings go through Color.web, so they must be valid web colors; buffSize fixes the
     * slot count for every array here.
     */
    public Filter(int xPos, int yPos, String color, String buffColor, String name, Pane pane, int buffSize) {
        this.filterPane = new Pane();
        this.cbufPane = new Pane();
        this.draw = false;
        this.drawBuffer = false;

        this.color = Color.web(color);
        this.buffColor = Color.web(buffColor);
        this.cbufSize = buffSize;

        this.name = name;
        this.xPos = xPos;
        this.yPos = yPos;

        this.pane = pane;

        this.cbuf = new char[buffSize];
        this.labelCbuf = new Label[buffSize];
        this.cbufIndizes = new Label[buffSize];

    }

    public void drawFilter() {
        Rectangle rec = new Rectangle();
        Label label = new Label(name);

        filterPane.setLayoutX(xPos);
        filterPane.setLayoutY(yPos);

        label.setLayoutX(10);
        label.setLayoutY(10);
        label.setPrefWidth(100);
        label.setTextAlignment(TextAlignment.CENTER);
        label.setStyle("-fx-font-size: 14;");

        rec.setStroke(Color.BLACK);
        rec.setFill(this.color);
        rec.setHeight(HEIGHT);
        rec.setWidth(WIDTH);

        filterPane.getChildren().add(rec);
        filterPane.getChildren().add(label);
        // Added invisible; the box appears only once something raises the opacity of the pane that
        // getPane returns.
        filterPane.setOpacity(0);
        this.draw = true;

        pane.getChildren().add(filterPane);
    }

    public void drawBuff() {
        Line line = new Line();
        line.setStartX(50);
        line.setStartY(HEIGHT);
        line.setEndX(50);
        line.setEndY(HEIGHT + 10);

        Rectangle rec = new Rectangle();
        rec.setStroke(Color.BLACK);
        rec.setFill(this.buffColor);
        rec.setLayoutY(HEIGHT + 10);
        // Panel height is 30 for the heading row plus 25 px per slot; with 3 slots it is 105 px,
        // running from y 130 to 235, which matches the divider's end at 160 + 3 * 25.
        rec.setHeight(30 + this.cbufSize * 25);
        rec.setWidth(WIDTH);
        rec.setStrokeType(StrokeType.OUTSIDE);

        Label label = new Label("      cbuf");
        label.setLayoutX(10);
        label.setLayoutY(HEIGHT + 20);
        label.setPrefWidth(60);
        label.setTextAlignment(TextAlignment.CENTER);
        label.setStyle("-fx-font-size: 13;");

        Line divLine = new Line();
        divLine.setStartX(CBUF_LABEL_POS_X - 10);
        divLine.setStartY(HEIGHT + 10);
        divLine.setEndX(CBUF_LABEL_POS_X - 10);
        divLine.setEndY(HEIGHT + 40 + this.cbufSize * 25);
        divLine.setStrokeType(StrokeType.OUTSIDE);

        this.cbufPane.getChildren().add(rec);
        this.cbufPane.getChildren().add(line);
        this.cbufPane.getChildren().add(divLine);
        this.cbufPane.getChildren().add(label);

        Line[] lines = new Line[this.cbufSize];

        // Each slot gets an empty char label at x 30, an index label such as '0.' at x 5, and a
        // separator line; for slot i the text sits at y 165 + 25i and the separator at 160 + 25i.
        for (int i = 0; i < this.cbufSize; i++) {
            this.labelCbuf[i] = new Label(String.valueOf(' '));
            this.labelCbuf[i].setLayoutY(45 + HEIGHT + i * 25);
            this.labelCbuf[i].setLayoutX(CBUF_LABEL_POS_X);

            this.cbufIndizes[i] = new Label(i + ".");
            this.cbufIndizes[i].setLayoutY(45 + HEIGHT + i * 25);
            this.cbufIndizes[i].setLayoutX(35 - CBUF_LABEL_POS_X);

            lines[i] = new Line();
            lines[i].setStartX(0);
            lines[i].setStartY(HEIGHT + 40 + i * 25);
            lines[i].setEndX(100);
            lines[i].setEndY(HEIGHT + 40 + i * 25);
            lines[i].setStrokeType(StrokeType.OUTSIDE);

            this.cbufPane.getChildren().add(this.labelCbuf[i]);
            this.cbufPane.getChildren().add(this.cbufIndizes[i]);
            this.cbufPane.getChildren().add(lines[i]);

        }
        this.cbufPane.setOpacity(0);
        this.filterPane.getChildren().add(this.cbufPane);
        this.drawBuffer = true;
    }

    public boolean isBufferDraw() {
        return this.drawBuffer;
    }

    public Pane getCbufPane() {
        return this.cbufPane;
    }

    public boolean isDraw() {
        return this.draw;
    }

    /**
     * Removes the box, the label and the buffer panel from the filter's pane, while that pane
     * stays in the shared pane and the draw flags keep their values.
     */
    public void delete() {
        this.filterPane.getChildren().clear();
    }

    public int getPositionX() {
        return this.xPos;
    }

    public int getPositionY() {
        return this.yPos;
    }

    /**
     * cbufPos must lie between 0 and the buffer size minus one; the array and the visible label
     * are updated together.
     */
    public void setCbuf(int cbufPos, char value) {

        this.cbuf[cbufPos] = value;
        this.labelCbuf[cbufPos].setText(String.valueOf(value));

    }

    public int getHeight() {
        return HEIGHT;
    }

    public int getWidth() {
        return WIDTH;
    }

    public Color getCbufFarbe() {
        return this.buffColor;
    }

    public Pane getPane() {
        return this.filterPane;
    }

    public int getLabelPosX() {
        return CBUF_LABEL_POS_X;
    }

}
