package galrifen;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

/**
 * Diese Klasse enthält alle Animationen der gesamten Simulation als Methoden.
 * Alle Variablen, die mit den Animationen in Verbindung stehen werden hier gespeichert.
 * Diese Klasse erzeugt und verwaltet die Initialisierung und das Zeichnen der Methodenpfeile,
 * Filterpfeile und der Filter. Des weiteren enthällt diese Klasse die Algorithmen zum
 * animieren der Methoden und Anweisungen, des weiteren das animieren und verwalten vom Puffer.
 *
 */
public class Animate {

    //enthält den Pane der grafischen Oberfläche auf dem die gesamte Animation gezeichnet wird.
    private Pane pane;

    //enthält den Methodenpfeil-Pane
    private Pane[] methodPane;

    //enthält den Filterpfeil-Pane
    private Pane[] filterPane;

    //enthält die Rücksprungpfeil-Panes der Methoden
    private Pane[] returnArrow;

    private Pane[] bufferArrow;

    //enthält die Methodenpfeile, deren Beschriftung beim Schreiben aktualisiert wird
    private MethodArrow[] writeMethods;

    //Anzahlder Filter
    private int count;

    private int cbufSize;

    //das Array (Objekt) von der Klasse Filter
    private Filter[] filter;

    //enthält alle Namen der erstelltenn Filter
    private String[] filterNames;

    private int duration;
    private int len;
    private int off;

    public Animate(Pane pane, int count, int duration, int cbufSize, int off, int len) {
        this.pane = pane;
        // From here on count includes Main, e.g. 3 filters give count 4 with indices 0 (Main) to 3
        // (FileReader or FileWriter).
        this.count = count + 1;
        this.cbufSize = cbufSize;
        this.duration = duration;
        this.off = off;
        this.len = len;
        this.charPos = off;
        // Both character positions start at the buffer offset.
        this.buffCharPos = off;
        writeFilterPos = this.count - 1;
        // Arrows are drawn only if isDrawArrows reports false for this pane, so they appear once
        // per pane.
        if (!Arrow.isDrawArrows(pane)) {
//            wenn sich um den pane um den "reader" handelt, dann werden die filterpfeile gezeichnet dessen pfeilspitze auf den linken filter ziegen. Beim "Writer" zeigen die pfeilspitzen auf rechten filter.
            if (pane.getId().equals("reader")) {
                Arrow.drawArrows(pane, true);
            } else {
                Arrow.drawArrows(pane, false);
            }
        }
        // Must run before init, which reads filterNames. It takes the count without Main.
        createFilterNames(count);
        init();
    }

    /**
     * Speichert alle Namen der gezeichneten Filter(initialisierten Filter).
     *
     * @param count die Anzahl der Filter(ohne Main)
     */
    private void createFilterNames(int count) {
        // Names exist only for 0 to 3 filters. Index 0 is Main and the highest index the File
        // filter, so the chain runs from Main towards the file.
        filterNames = new String[count + 1];
        if (count == 0) {
            filterNames[0] = "Main";
        }
        if (pane.getId().equals("reader")) {
            if (count == 1) {
                filterNames[0] = "Main";
                filterNames[1] = "FileReader";
            }
            if (count == 2) {
                filterNames[0] = "Main";
                filterNames[1] = "BuffReader";
                filterNames[2] = "FileReader";
            }
            if (count == 3) {
                filterNames[0] = "Main";
                filterNames[1] = "CesarReader";
                filterNames[2] = "BuffReader";
                filterNames[3] = "FileReader";
            }
        } else {
            if (count == 1) {
                filterNames[0] = "Main";
                filterNames[1] = "FileWriter";
            }
            if (count == 2) {
                filterNames[0] = "Main";
                filterNames[1] = "BuffWriter";
                filterNames[2] = "FileWriter";
            }
            if (count == 3) {
                filterNames[0] = "Main";
                filterNames[1] = "CesarWriter";
                filterNames[2] = "BuffWriter";
                filterNames[3] = "FileWriter";
            }
        }
    }

    /**
     * Diese Methode erstellt die Filter und dessen Instanz (Objekt)
     * von der Klasse Filter
     */
    private void init() {
        // One slot more than count, so the last entry always stays null; nextNew, nextMethod and
        // play test filter[i + 1] != null to find the end of the chain. The arrow arrays hold
        // count slots, and index i is the arrow between filter i and filter i + 1.
        filter = new Filter[count + 1];
        methodPane = new Pane[count];
        filterPane = new Pane[count];
        returnArrow = new Pane[count];
        bufferArrow = new Pane[count];
        writeMethods = new MethodArrow[count];
        int posX = 0;
        // The start x shrinks as filters are added, and filters sit 200 apart; with count 4 the x
        // positions are 30, 230, 430 and 630. Any other count keeps 0.
        if (count == 1) posX = 240;
        if (count == 2) posX = 160;
        if (count == 3) posX = 100;
        if (count == 4) posX = 30;
        int posY;
        // Buffer slots are stacked 25 px apart below each filter. With more than three slots the
        // row starts at y 40 instead of 80.
        if (cbufSize <= 3) posY = 80;
        else posY = 40;
        //initialisiert alle Filter und vergibt diesen eine Position
        for (int i = 0; i < count; i++) {
            // The name picks the colour pair from FilterColor.color; a name matching none leaves
            // the slot null.
            if (filterNames[i].equals("Main"))
                filter[i] = new Filter(posX + i * 200, posY, FilterColor.color[1], FilterColor.color[2], filterNames[i], pane, cbufSize);
            if (filterNames[i].equals("CesarReader") || filterNames[i].equals("CesarWriter"))
                filter[i] = new Filter(posX + i * 200, posY, FilterColor.color[7], FilterColor.color[8], filterNames[i], pane, cbufSize);
            if (filterNames[i].equals("BuffReader") || filterNames[i].equals("BuffWriter"))
                filter[i] = new Filter(posX + i * 200, posY, FilterColor.color[5], FilterColor.color[6], filterNames[i], pane, cbufSize);
            if (filterNames[i].equals("FileReader") || filterNames[i].equals("FileWriter"))
                filter[i] = new Filter(posX + i * 200, posY, FilterColor.color[3], FilterColor.color[4], filterNames[i], pane, cbufSize);
        }
    }

    private int filterCallPos = 0;

    /**
     * Erstellt und animiert die Filteraufrufe.
     * Zeichnet alle Filter und Filterpfeile nacheinander ein
     */
    public void nextNew() {
        String t;
        String inp;
//        is Reader
        if (pane.getId().equals("reader")) {
            t = "myReader";
            inp = "in";
//        is Writer
        } else {
            t = "myWriter";
            inp = "out";
        }
        // The first call only draws Main. Each later call draws the arrow from filter
        // filterCallPos to the next one and then that filter. The first arrow carries myReader or
        // myWriter, and later ones carry in or out.
        if (!filter[0].isDraw()) {
            filter[0].drawFilter();
            playFilterPane(filter[0].getPane());
        } else {
            if (filter[filterCallPos + 1] != null) {
                if (filterCallPos == 0)
                    filterCall(filterCallPos, t, filter[filterCallPos], filter[filterCallPos + 1]);
                else
                    filterCall(filterCallPos, inp, filter[filterCallPos], filter[filterCallPos + 1]);
            }
            playFilter(filterCallPos);
            // This runs even when the next filter is null, so callers must stop after count - 1
            // further calls.
            filter[filterCallPos + 1].drawFilter();
            playFilterPane(filter[filterCallPos + 1].getPane());
            filterCallPos++;
        }
    }


    /**
     * Zeichnet den Datenpfeil und setzt die Positionen für die Zeichenanimation zurück
     */
    public void nextData() {

        dataCall(filterCallPos, "file", filter[filterCallPos]);
        playFilter(filterCallPos);

        // Resets the buffer copy state; writeInBuffer resolves -2 to the start filter of its side.
        // The next label animation starts at (770, 60) when reading and at Main's label position
        // when writing.
        filterPosition = -2;
        animateReturnPos = 0;
        if (pane.getId().equals("reader")) {
            oldX = 770;
            oldY = 60;
        } else {
            // Once all arrows have played, the method index restarts at Main and the return index
            // at the last filter.
            if (filterMethodPos == count - 1) filterMethodPos = 0;
            writeFilterPos = count - 1;
            oldX = filter[0].getPositionX() + 30;
            oldY = filter[0].getPositionY() + 50;
        }
    }


    private int filterMethodPos = 0;
    private String methodCallBuff = "";
    private String methodCall = "";

    /**
     * Erstellt und Animiert alle Methodenaufrufe inklusive Puffer falls dieser
     * aktiv ist.
     */
    public void nextMethod() {
        System.err.println("----------------------------------------");
        System.err.println("METHODEN ERSTELLEN " + filterMethodPos);
        System.err.println("----------------------------------------");
        if (pane.getId().equals("reader")) {
            methodCallBuff = "read(cbuf," + off + "," + len + ")";
            methodCall = "read()";

        } else {
            methodCallBuff = "write(cbuf," + off + "," + len + ")";
        }
        // Acts only while a next filter exists; filterMethodPos then moves one arrow to the right.
        if (filter[filterMethodPos + 1] != null) {
            if (cbufSize > 0) {
                System.out.println("METHODEN ERSTELLEN");
                methodCall(filterMethodPos, methodCallBuff, filter[filterMethodPos], filter[filterMethodPos + 1]);
                playMethod(filterMethodPos);
                // The calling filter's cbuf is drawn and faded in only once.
                if (!filter[filterMethodPos].isBufferDraw()) {
                    filter[filterMethodPos].drawBuff();
                    playFilterPane(filter[filterMethodPos].getCbufPane());
                }
                // A return arrow left from an earlier round is shrunk away again.
                methodReturnDelete(filterMethodPos);
            } else {
                methodCall(filterMethodPos, methodCall, filter[filterMethodPos], filter[filterMethodPos + 1]);
                playMethod(filterMethodPos);
                methodReturnDelete(filterMethodPos);
            }

            filterMethodPos++;
        }

    }

    /**
     * Target filter for unbuffered writing; 1 is the first filter after Main.
     */
    private int writeAnimatePos = 1;
    private int writeFilterPos;

    /**
     * Schreibt ein Zeichen
     *
     * @param b das Zeichen, welches geschrieben werden soll
     * @return true, wenn das Zeichen ohne Puffer am Ende angekommen ist, anderenfalls false.
     */
    public boolean writeChar(char b) {
        // Unbuffered writing: each call moves the label one filter to the right. writeAnimatePos
        // is the target filter index, from 1 up to count - 1.
        if (cbufSize == 0) {
            if (writeCharLabel == null) {
                writeCharLabel = new Label(String.valueOf(b));
                pane.getChildren().add(writeCharLabel);
                addLabelStyle(writeCharLabel);
                oldX = filter[0].getPositionX() + 30;
                oldY = filter[0].getPositionY() + 50;
            } else
                writeCharLabel.setText(String.valueOf(b));
            // Past the last filter the label moves on to x 780 and positions reset to Main. true
            // signals that the character is done.
            if (writeAnimatePos >= count) {
                newXPos = 780;
                playLabelPos(writeCharLabel, newXPos, oldY);
                writeAnimatePos = 1;
                oldX = filter[0].getPositionX() + 30;
                oldY = filter[0].getPositionY() + 50;
                return true;
            }
            newXPos = filter[writeAnimatePos].getPositionX() + filter[0].getLabelPosX();
            playLabelPos(writeCharLabel, newXPos, oldY);
            // The method arrow is created only once; later characters reuse it and only update its
            // label through writeMethods.
            if (methodPane[filterMethodPos] == null) {
                // nextMethod reads methodCall for the arrow text, so it must be set first.
                methodCall = "write(" + b + ")";
                nextMethod();
            } else {
                writeMethods[filterMethodPos].setWriteLabel(b);
                playMethod(filterMethodPos);
                methodReturnDelete(filterMethodPos);
                filterMethodPos++;
            }
            writeAnimatePos++;
        }
//        write animation
        else if (count > 1 && charPos < len + off) {
            filter[0].setCbuf(charPos, b);
            buff[charPos] = b;
            if (charPos - 1 == (len + off)) writeAnimatePos++;
            charPos++;

        } else {
            // After the whole chain, restart at off and at Main for the next buffer.
            if (writeInBuffer(b)) {
                buffCharPos = off;
                charPos = off;
                filterPosition = 0;
            }
        }
        return false;
    }

    /**
     * Animiert den Rücksprung des Schreibaufrufs
     *
     * @return false
     */
    public boolean writeReturn() {
        System.out.println("WRITE_RETURN " + writeFilterPos);
        // Steps one arrow to the left per call and stays at 0. The first call after the
        // constructor or nextData handles arrow count - 2, the last one.
        if (writeFilterPos >= 1) writeFilterPos--;
        stop(methodPane[writeFilterPos], writeFilterPos);
        methodReturn(writeFilterPos);
        return false;
    }

    /**
     * Shared staging copy of the buffer contents with five slots, so off + len must not exceed 5
     * or indexing throws.
     */
    private char[] buff = new char[5];
    private int charPos;
    private int animateReturnPos = 0;
    private Label readCharLabel;

    /**
     * Animiert den Rücksprung, des gelesenen Charakter bis dieses am Main ankommt
     *
     * @param b der zurückgegebene Charakter
     * @return false falls der Charakter weitergereicht wird, anderenfalls true
     */
    public boolean returnChar(char b) {
        // Unbuffered reading: call 0 shows the label at the last filter. Each later call moves it
        // one filter left, shrinks that call arrow and draws its return arrow. At Main
        // (animateReturnPos == count - 1) the state resets and true is returned.
        if (cbufSize == 0) {

            if (count - animateReturnPos > 0) {
                if (readCharLabel == null) {
                    readCharLabel = new Label(String.valueOf(b));
                    addLabelStyle(readCharLabel);
                    pane.getChildren().add(readCharLabel);
                } else {
                    addLabelStyle(readCharLabel);
                    readCharLabel.setText(String.valueOf(b));
                }
                if (animateReturnPos == 0)
                    playLabelPos(readCharLabel, filter[count - 1].getPositionX() + filter[count - 1].getWidth() / 2, filter[count - 1].getPositionY() + 30);
                else if (animateReturnPos != count) {
                    newXPos = filter[count - 1 - animateReturnPos].getPositionX() + filter[0].getLabelPosX();
                    playLabelPos(readCharLabel, newXPos, oldY);
                    stop(methodPane[count - 1 - animateReturnPos], count - 1 - animateReturnPos);
                    methodReturn(count - 1 - animateReturnPos);
                    // Undoes one nextMethod step per filter passed, so after a full return
                    // filterMethodPos is back at 0.
                    filterMethodPos--;
                    if (animateReturnPos == count - 1) {
                        animateReturnPos = 0;
                        oldX = 770;
                        oldY = 60;
                        return true;
                    }
                }
            }
        }
//        Read animation
        else if (count > 1 && charPos < len + off && animateReturnPos <= 2) {
            if (readCharLabel == null) {
                readCharLabel = new Label(String.valueOf(b));
                addLabelStyle(readCharLabel);
                pane.getChildren().add(readCharLabel);
            } else {
                addLabelStyle(readCharLabel);
                readCharLabel.setText(String.valueOf(b));
            }
            if (animateReturnPos == 0) {
                // Shows the previous character in the cbuf of filter count - 2 now that its label
                // has landed.
                if ((charPos - 1) >= off) filter[(count - 2)].setCbuf(charPos - 1, buff[charPos - 1]);
                // From the second character on, the read arrow is replayed and the previous return
                // arrow removed.
                if (charPos != off) {
                    playMethod(count - 2);
                    returnDelete(returnArrow[count - 2], count - 2);
                }
                playBufferArrow(count - 1);
                playLabelPos(readCharLabel, filter[count - 1].getPositionX() + filter[count - 1].getWidth() / 2, filter[count - 1].getPositionY() + filter[count - 1].getHeight() - 30);
            }
            if (animateReturnPos == 1) {
                // Slot y is the filter's bottom plus 40 plus 25 per index, e.g. charPos 2 lands 90
                // px below the bottom.
                playLabelPos(readCharLabel, filter[count - 2].getPositionX() + filter[0].getLabelPosX() - 8, filter[count - 2].getPositionY() + filter[count - 2].getHeight() + 45 - 5 + (charPos * 25));
                stop(methodPane[count - 2], count - 2);

                methodReturn(count - 2);
                buff[charPos] = b;
                charPos++;
                oldX = 770;
                oldY = 60;
                animateReturnPos = 0;
                return true;
            }
        } else {
            // After the last slot the label loses its frame.
            if (charPos == (off + len))
                removeLabelStyle(readCharLabel);
            if (writeInBuffer(b)) {
                buffCharPos = off;
                charPos = off;
            }
        }
        animateReturnPos++;
        return false;
    }

    /**
     * Field initialisers run before the constructor body, while off is still 0, so this yields 0;
     * the constructor then sets the real start offset.
     */
    private int buffCharPos = off;
    private int animationPosBuffer = 0;
    private int newYPos;
    private Label buffCharLabel;
    private int newXPos;

    /**
     * Diese Methode speichert die Werte in die virtuellen Puffer (also in Labels)
     * und animiert diese Vorgänge
     *
     * @param character das Zeichen, das in den Puffer übertragen wird
     * @return trifft nur zu wenn das Array komplett beschrieben wurde
     */
    private boolean writeInBuffer(char character) {
//        animate Buffer read
        if (pane.getId().equals("reader")) {
            // -2 means not started yet. Reading copies buffers from right to left, so the first
            // source is filter count - 2, the one next to FileReader.
            if (filterPosition == -2) filterPosition = count - 2;
            if (filterPosition > 0) {
                playBufferArrow(filterPosition);
                if (buffCharLabel == null) {
                    buffCharLabel = new Label();
                    addLabelStyle(buffCharLabel);
                    pane.getChildren().add(buffCharLabel);
                }
                // Each character takes two calls: phase 0 lifts it to the lower edge of the source
                // filter, and phase 1 drops it into the same slot of the filter to the left.
                if (animationPosBuffer == 0) {
                    buffCharLabel.setText(String.valueOf(buff[buffCharPos]));
                    addLabelStyle(buffCharLabel);
                    newXPos = filter[filterPosition].getPositionX() + filter[0].getLabelPosX();
                    oldX = filter[filterPosition].getPositionX() + filter[0].getLabelPosX() - 8;
                    newYPos = filter[filterPosition].getPositionY() + filter[filterPosition].getHeight() - 50;
                    oldY = filter[filterPosition].getPositionY() + filter[filterPosition].getHeight() + 45 - 5 + (buffCharPos * 25);
                    playLabelPos(buffCharLabel, newXPos, newYPos);
                    if (filterPosition == 1) filter[filterPosition].setCbuf(off + len - 1, buff[off + len - 1]);
                    // The previous character is written into the left filter's cbuf display one
                    // step late, after its label has arrived.
                    if (buffCharPos > off) {
                        System.out.println("Filer: " + (filterPosition - 1) + "buffPos" + (buffCharPos - 1));
                        filter[filterPosition - 1].setCbuf(buffCharPos - 1, buff[buffCharPos - 1]);
                    }
                    animationPosBuffer++;
                    return false;
                } else if (animationPosBuffer == 1) {
                    // The character passed in replaces the staged one, so a filter that changes
                    // characters shows its output in the next buffer.
                    if (character != buff[buffCharPos]) {
                        buff[buffCharPos] = character;
                        buffCharLabel.setText(String.valueOf(buff[buffCharPos]));
                    }
                    // The call arrow into the left filter is shrunk and its return arrow drawn
                    // only for the first slot of a copy.
                    if (buffCharPos == off) {
                        stop(methodPane[filterPosition - 1], filterPosition - 1);
                        methodReturn(filterPosition - 1);
                    }
                    newXPos = filter[filterPosition - 1].getPositionX() + filter[0].getLabelPosX() - 8;
                    newYPos = filter[filterPosition - 1].getPositionY() + filter[filterPosition - 1].getHeight() + 45 - 5 + (buffCharPos * 25);
                    playLabelPos(buffCharLabel, newXPos, newYPos);
                    buffCharPos++;
                    animationPosBuffer = 0;
                }
                // The whole range off to off + len - 1 is copied, so restart at off and move one
                // filter to the left. Once filterPosition is 0 (Main), the else branch returns
                // true at once.
                if ((buffCharPos == (len + off))) {
                    buffCharPos = off;
                    if (filterPosition > 0) filterPosition--;
                    return true;
                }
            } else {
                return true;
            }

        }
//          animate Buffer write
        else {
            // Writing moves buffers from left to right, starting at Main.
            if (filterPosition == -2) filterPosition = 0;
            System.out.println("WRITE_BUFFER: " + filterPosition + " CHARPOS: " + buffCharPos + " ANIMATIONPOS: " + animationPosBuffer + " C: " + character);
            System.out.println("---------------------------------------------");
            if (buffCharLabel == null) {
                buffCharLabel = new Label();
                addLabelStyle(buffCharLabel);
                pane.getChildren().add(buffCharLabel);
                oldX = 780;
                oldY = 60;
                buffCharLabel.setText(String.valueOf(character));
            } else {
                buffCharLabel.setText(String.valueOf(character));
            }
            playBufferArrowWrite(filterPosition);

            // The last hop goes into the final filter and then on to the fixed point (780, 60).
            // buffCharPos is not reset here; writeChar does that when true comes back.
            if (filterPosition == count - 2) {
//                        nächster Filter ist der letzte Filter
                if (animationPosBuffer == 0) {
                    filter[filterPosition].setCbuf(off + len - 1, buff[off + len - 1]);
                    buffCharLabel.setText(String.valueOf(character));
                    addLabelStyle(buffCharLabel);
                    newXPos = filter[filterPosition + 1].getPositionX() + filter[0].getLabelPosX();
                    oldX = filter[filterPosition].getPositionX() + filter[0].getLabelPosX() - 8;
                    newYPos = filter[filterPosition + 1].getPositionY() + filter[filterPosition + 1].getHeight() - 50;
                    oldY = filter[filterPosition].getPositionY() + filter[filterPosition].getHeight() + 45 - 5 + (buffCharPos * 25);
                    playLabelPos(buffCharLabel, newXPos, newYPos);
                    animationPosBuffer++;
                    return false;
                } else if (animationPosBuffer == 1) {
                    newXPos = 780;
                    oldX = filter[count - 1].getPositionX() + filter[0].getLabelPosX();
                    newYPos = 60;
                    oldY = filter[count - 1].getPositionY() + filter[count - 1].getHeight() - 50;

                    playLabelPos(buffCharLabel, newXPos, newYPos);
                    animationPosBuffer = 0;
                    buffCharPos++;
                }
                if (buffCharPos == (off + len)) {
                    return true;
                }
                return false;

            }

            if (animationPosBuffer == 0) {
                buffCharLabel.setText(String.valueOf(buff[buffCharPos]));
                addLabelStyle(buffCharLabel);
                newXPos = filter[filterPosition + 1].getPositionX() + filter[0].getLabelPosX();
                oldX = filter[filterPosition].getPositionX() + filter[0].getLabelPosX() - 8;
                newYPos = filter[filterPosition + 1].getPositionY() + filter[filterPosition + 1].getHeight() - 50;
                oldY = filter[filterPosition].getPositionY() + filter[filterPosition].getHeight() + 45 - 5 + (buffCharPos * 25);
                playLabelPos(buffCharLabel, newXPos, newYPos);
                if ((buffCharPos - 1) >= off) filter[filterPosition + 1].setCbuf(buffCharPos - 1, buff[buffCharPos - 1]);
                if (filterPosition == 1) filter[filterPosition].setCbuf(off + len - 1, buff[off + len - 1]);
                animationPosBuffer++;
                return false;
            } else if (animationPosBuffer == 1) {
                if (character != buff[buffCharPos]) {
                    buff[buffCharPos] = character;
                    buffCharLabel.setText(String.valueOf(buff[buffCharPos]));
                }
                System.out.println(buffCharPos + "OFFLEN: " + off + len);
                newXPos = filter[filterPosition + 1].getPositionX() + filter[0].getLabelPosX() - 8;
                newYPos = filter[filterPosition + 1].getPositionY() + filter[filterPosition + 1].getHeight() + 45 - 5 + (buffCharPos * 25);
                playLabelPos(buffCharLabel, newXPos, newYPos);

                buffCharPos++;
                animationPosBuffer = 0;
            }
            // A middle copy is finished, so restart at off and move one filter to the right. This
            // returns false because the chain is done only after the last hop.
            if (buffCharPos == len + off) {

                buffCharPos = off;
                if (filterPosition < count - 1)
                    filterPosition++;

                return false;

            }
        }


        return false;
    }

    /**
     * -2 means not started; writeInBuffer turns it into count - 2 when reading and 0 when writing.
     */
    private int filterPosition = -2;
    private Label[] buffLabel;

    /**
     * Erstellt eine instanz von der Methoden-Pfeil Klasse um Methodenpfeile zu erzeugen
     *
     * @param position die Position des Methodenpfeils
     * @param text     der String der auf dem Methodenpfeil geschrieben wird
     * @param filterA  der Filter an dem der Pfeil starten wird
     * @param filterB  der Filter an dem der Pfeil endet
     */
    private void methodCall(int position, String text, Filter filterA, Filter filterB) {
//        managt das doppelte anzeigen
        if (methodPane[position] == null) {
            MethodArrow arrow = new MethodArrow(text, filterA, filterB);
            writeMethods[position] = arrow;
            methodPane[position] = arrow.drawArrow();
            pane.getChildren().add(methodPane[position]);
        }

    }

    /**
     * startet und animiert die Methoden Pfeile
     *
     * @param position der Filter in der Linked-Liste der ab den Methodenpfeil starten wird.
     */
    private void playMethod(int position) {
        play(methodPane[position], duration, position);
    }

    /**
     * Erstellt eine instanz von der Filter-Pfeil Klasse um Filterpfeile zu erzeugen
     *
     * @param position die Position des Filterpfeils
     * @param text     der String der auf dem Filterpfeil geschrieben wird
     * @param filterA  der Filter an dem der Pfeil starten wird
     * @param filterB  der Filter an dem der Pfeil endet
     */
    private void filterCall(int position, String text, Filter filterA, Filter filterB) {
        Arrow arrow = new FilterArrow(text, filterA, filterB);
        filterPane[position] = arrow.drawArrow();
        pane.getChildren().add(filterPane[position]);
    }

    private void dataCall(int position, String text, Filter filterA) {
        // Drawn only once per index.
        if (filterPane[position] == null) {
            Arrow arrow = new DataArrow(text, filterA);
            filterPane[position] = arrow.drawArrow();
            pane.getChildren().add(filterPane[position]);
        }
    }

    /**
     * Startet und animiert die Filterpfeile
     *
     * @param p der Filter in der Linked-Liste der ab den Filterpfeil starten wird.
     */
    private void playFilter(int p) {
        play(filterPane[p], duration, p);
    }

    /**
     * startet und animiert ein animationsobject, egal welcher Art(Filter- oder Methodenpfeil)
     *
     * @param pane    der zu animierende Pane
     * @param time    die Zeit (in Millisekunden) der Animation
     * @param filterP der Filter ab dem das animationsobject starten soll
     */
    private void play(final Pane pane, int time, int filterP) {
        int endPos;

        // filter has count + 1 slots, so filterP may be at most count - 1. The arrow grows from
        // the right: it starts scaled to 0, transparent and shifted by endPos, and ends in place.
        if (filter[filterP + 1] == null)
            endPos = filter[filterP].getPositionX() + filter[filterP].getWidth();
        else
            endPos = filter[filterP].getPositionX() + filter[filterP + 1].getWidth();
        Timeline tl = new Timeline();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.scaleXProperty(), 0),
                        new KeyValue(pane.opacityProperty(), 0),
                        new KeyValue(pane.translateXProperty(), endPos)),
                new KeyFrame(new Duration(time),
                        new KeyValue(pane.scaleXProperty(), 1),
                        new KeyValue(pane.opacityProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0))
        );
        tl.play();

    }

    /**
     * animiert den erstellten Filter
     *
     * @param pane der Pane in der alle Filterelemente gespeichert sind
     */
    private void playFilterPane(Pane pane) {
        // Slides in from the right edge of Main while fading in.
        int endPos = filter[0].getPositionX() + filter[0].getWidth();

        Timeline tl = new Timeline();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.opacityProperty(), 0),
                        new KeyValue(pane.translateXProperty(), endPos)),
                new KeyFrame(new Duration(duration),
                        new KeyValue(pane.opacityProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0))
        );
        tl.play();

    }

    /**
     * Reverse of playFilterPane: fades the pane out while sliding it to Main's right edge.
     */
    private void stopFilterPane(Pane pane, int time) {
        int endPos = filter[0].getPositionX() + filter[0].getWidth();
        Timeline tl = new Timeline();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.opacityProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0)),
                new KeyFrame(new Duration(time),
                        new KeyValue(pane.opacityProperty(), 0),
                        new KeyValue(pane.translateXProperty(), endPos))
        );
        tl.play();

    }

    /**
     * entfernt den Puffer
     */
    public void removeBuff() {
        stopFilterPane(filter[animateReturnPos].getCbufPane(), duration);
    }

    int buffNull = -2;
    int deleteLink = 0;

    /**
     * löscht die Daten im Puffer wenn dieser zu ende ist
     */
    public void clearBuff() {
        if (pane.getId().equals("reader")) {
            // Clears buffers from filter count - 2 down to Main, one filter per call. After Main
            // (buffNull == -1) the counters restart. readCharLabel must already exist; until the
            // first read has returned there is no return arrow and nothing to clear.
            if (returnArrow[deleteLink] == null) return;
            if (buffNull == -2) buffNull = count - 2;
            playMethod(deleteLink);

            returnDelete(returnArrow[deleteLink], deleteLink);
            deleteLink++;
            for (int q = 0; q < off + len; q++) {
                filter[buffNull].setCbuf(q, ' ');
                readCharLabel.setStyle("-fx-border-width: 0px;");
                readCharLabel.setText("");
                System.out.println("buffNull: " + buffNull);
            }
            charPos = off;
            buffNull--;
            // With one filter nothing is copied between buffers, so there is no copy label.
            if (buffCharLabel != null) buffCharLabel.setStyle("-fx-border-width: 0px;");
            if (buffNull == -1) {
                if (buffCharLabel != null) buffCharLabel.setText("");
                buffNull = count - 2;
                deleteLink = 0;
            }
        } else {
            // Blanks all five staging slots in the cbuf of the filter right of filterPosition; -2
            // counts as Main.
            for (int q = 0; q < buff.length; q++) {
                if (filterPosition == -2)
                    filterPosition = 0;
                filter[filterPosition + 1].setCbuf(q, ' ');
            }
        }
    }

    private int oldX = 770;
    private int oldY = 60;

    /**
     * Diese Methode sorgt dafür, dass der Charactere von einer bestimmten Position zu anderen animiert wird.
     *
     * @param label das Label welches animiert werden soll
     * @param posX  die X-Position zu der das Label animiert werden soll
     * @param posY  die Y-Posotion zu derder der das Label animiert werden soll
     */
    private void playLabelPos(final Label label, int posX, int posY) {
        Timeline tl = new Timeline();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(label.translateXProperty(), oldX),
                        new KeyValue(label.translateYProperty(), oldY)),
                new KeyFrame(new Duration(duration),
                        new KeyValue(label.translateXProperty(), posX),
                        new KeyValue(label.translateYProperty(), posY))
        );
        tl.play();

        label.setOpacity(1);
        // The end point becomes the start of the next label animation; callers that assign oldX
        // and oldY before calling override where the label starts.
        oldX = posX;
        oldY = posY;
    }

    /**
     * Löscht alle Arrays und daten dieser Klasse, damit keine Inkonsistenten Daten sich einschleichen.
     * Dies wird beim zurücksetzen der Animation aufgerufen
     */
    public void clear() {
        // Labels and panes are emptied before their references are dropped, so nothing stays
        // visible on the pane.
        for (int q = 0; q < cbufSize; q++) {
            if (buffLabel != null && buffLabel[q] != null) {
                buffLabel[q].setText("");
                buffLabel[q].setStyle("-fx-border-width: 0px;");
                buffLabel[q] = null;
            }
        }
        if (readCharLabel != null) {
            readCharLabel.setText("");
            readCharLabel.setStyle("-fx-border-width: 0px;");
            readCharLabel = null;
        }
        if (writeCharLabel != null) {
            writeCharLabel.setText("");
            writeCharLabel.setStyle("-fx-border-width: 0px;");
            writeCharLabel = null;
        }
        for (int i = 0; i < count; i++) {
            if (methodPane[i] != null) {
                methodPane[i].getChildren().clear();
                methodPane[i] = null;
            }
            if (filterPane[i] != null) {
                filterPane[i].getChildren().clear();
                filterPane[i] = null;
            }
            if (filter[i] != null) {
                filter[i].delete();
                filter[i] = null;
            }
            if (returnArrow[i] != null) {
                returnArrow[i].getChildren().clear();
                returnArrow[i] = null;
            }
            if (bufferArrow[i] != null) {
                bufferArrow[i].getChildren().clear();
                bufferArrow[i] = null;
            }
            if (buffCharLabel != null) {
                buffCharLabel.setText("");
                buffCharLabel.setStyle("-fx-border-width: 0;");
                buffCharLabel = null;
            }
        }
    }

    /**
     * Fügt ein Style den Labels hinzu mit dem diese für die Animation besser dargestellt werden können
     *
     * @param label das Label dem der Style hinzugefügt weden soll
     */
    private void addLabelStyle(Label label) {
        label.setPrefHeight(25);
        label.setPrefWidth(25);
        label.setStyle("-fx-border-width: 2; -fx-border-color: white;");
        label.setAlignment(Pos.BASELINE_CENTER);
    }

    /**
     * Entfernt den Label-Style (den Rahmen) eines Labels.
     *
     * @param label der Label von dem der Style entfernt werden soll
     */
    private void removeLabelStyle(Label label) {
        label.setPrefHeight(25);
        label.setPrefWidth(25);
        label.setStyle("-fx-border-width: 0;");
        label.setAlignment(Pos.BASELINE_CENTER);
    }

    /**
     * Lässt den Pfeil-Pane zum Ende des Filters an der angegebenen Position zusammenschrumpfen
     *
     * @param pane     der Pane, der animiert wird
     * @param position die Position des Filters im Array
     */
    private void stop(Pane pane, int position) {
        Timeline tl = new Timeline();
        // Shrinks the pane towards the right edge of filter position.
        int pos = filter[position].getPositionX() + filter[position].getWidth();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.scaleXProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0)),
                new KeyFrame(new Duration(duration),
                        new KeyValue(pane.scaleXProperty(), 0),
                        new KeyValue(pane.translateXProperty(), pos))
        );
        tl.play();
    }

    /**
     * Erstellt eine nur für diese Klasse verwendbare Rücksprungmethode, damit dann daraus
     * die Richtigen Pfeile erzeugt werden, die aus dem Array "returnArrow[]" gespeichert werden.
     *
     * @param position die Position des Elementes in der "returnArrow"-Arrays
     */
    private void methodReturn(int position) {
        // Return arrow between filter position and position + 1; an older one at this index is
        // emptied before it is replaced.
        MethodArrow arrow = new MethodArrow(null, filter[position], filter[position + 1]);
        if (returnArrow[position] != null) returnArrow[position].getChildren().clear();
        returnArrow[position] = arrow.drawArrowLeft();
        pane.getChildren().add(returnArrow[position]);
        returnStop(returnArrow[position], position);
    }

    private void playBufferArrow(int position) {
        // Drawn only once per index. The arrow joins filter position - 1 and position and grows
        // from filter position's left edge.
        if (bufferArrow[position] == null) {
            BuffReturnArrow arrow = new BuffReturnArrow(null, filter[position - 1], filter[position]);
            if (bufferArrow[position] != null) bufferArrow[position].getChildren().clear();
            bufferArrow[position] = arrow.drawArrow();
            pane.getChildren().add(bufferArrow[position]);
            returnStop(bufferArrow[position], position - 1);

        }
    }

    private void playBufferArrowWrite(int position) {
        if (bufferArrow[position] == null) {
            BuffReturnArrow arrow = new BuffReturnArrow(null, filter[position], filter[position + 1]);
            if (bufferArrow[position] != null) bufferArrow[position].getChildren().clear();
            bufferArrow[position] = arrow.drawArrowWrite();
            pane.getChildren().add(bufferArrow[position]);
            // position - 1 makes the growth start at filter position's x; for position 0 that is
            // filter 0.
            returnStop(bufferArrow[position], position - 1);

        }
    }

    private void methodReturnDelete(int position) {
        if (returnArrow[position] != null)
            returnStopDelete(returnArrow[position], position);
    }

    private void returnStop(Pane pane, int position) {
        Timeline tl = new Timeline();
        // Grows from the left edge of filter position + 1 while fading in.
        int pos = filter[position + 1].getPositionX();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.scaleXProperty(), 0),
                        new KeyValue(pane.opacityProperty(), 0),
                        new KeyValue(pane.translateXProperty(), pos)),
                new KeyFrame(new Duration(duration),
                        new KeyValue(pane.scaleXProperty(), 1),
                        new KeyValue(pane.opacityProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0))
        );
        tl.play();
    }

    private void returnStopDelete(Pane pane, int position) {
        Timeline tl = new Timeline();
        int pos = filter[position + 1].getPositionX();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.scaleXProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0)),
                new KeyFrame(new Duration(duration),
                        new KeyValue(pane.scaleXProperty(), 0),
                        new KeyValue(pane.translateXProperty(), pos))
        );
        tl.play();
        // Opacity stays 1; the pane vanishes because scaleX reaches 0.
        pane.setOpacity(1);
    }

    private void returnDelete(Pane pane, int position) {
        Timeline tl = new Timeline();
        int pos = filter[position + 1].getPositionX();
        tl.getKeyFrames().addAll(
                new KeyFrame(Duration.ZERO,
                        new KeyValue(pane.scaleXProperty(), 1),
                        new KeyValue(pane.translateXProperty(), 0)),
                new KeyFrame(new Duration(duration),
                        new KeyValue(pane.scaleXProperty(), 0),
                        new KeyValue(pane.translateXProperty(), pos))
        );
        tl.play();
        pane.setOpacity(1);
    }

    private Label writeCharLabel;

    /**
     * Stellt die Geschwindigkeit der Animation ein
     *
     * @param i die Zeit in Millisekunden
     */
    public void setDuration(int i) {
        // Only timelines built afterwards use the new value; running ones keep their length.
        this.duration = i;
    }
}
