package galrifen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.Tab;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebView;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Duration;

//This class controls the graphical user interface of GalriFen
public class GUIController implements Initializable {

    @FXML
    TextArea console;

    @FXML
    TextField data;

    @FXML
    TextArea dataContent;

    @FXML
    WebView sourceCodeReader;

    @FXML
    WebView sourceCodeWriter;

    @FXML
    Pane readerScreen;

    @FXML
    Pane writerScreen;

    @FXML
    RadioButton readerConfig0;

    @FXML
    RadioButton readerConfig1;

    @FXML
    RadioButton readerConfig2;

    @FXML
    RadioButton readerConfig3;

    @FXML
    RadioButton writerConfig0;

    @FXML
    RadioButton writerConfig1;

    @FXML
    RadioButton writerConfig2;

    @FXML
    RadioButton writerConfig3;

    @FXML
    RadioButton zeichenReader; //one char

    @FXML
    RadioButton mehrZeichenReader;//more chars

    @FXML
    TextField cbufTextFieldReader;

    @FXML
    TextField offTextFieldReader;

    @FXML
    TextField lenTextFieldReader;

    @FXML
    RadioButton zeichenWriter; //one char

    @FXML
    RadioButton mehrZeichenWriter; //more chars

    @FXML
    TextField cbufTextFieldWriter;

    @FXML
    TextField offTextFieldWriter;

    @FXML
    TextField lenTextFieldWriter;

    @FXML
    Label readerHierarchie;

    @FXML
    Label writerHierarchie;

    @FXML
    Label arrowReader;

    @FXML
    Label arrowWriter;

    @FXML
    Button weiter;

    @FXML
    Button reset;

    @FXML
    Button auto;

    @FXML
    Slider speed;

    @FXML
    Tab readerTab;

    @FXML
    Tab writerTab;

    @FXML
    Button selectFileButton;

    @FXML
    Button modus;

    @FXML
    Button credits;

    @FXML
    Label cmd;

    @FXML
    Label aniSpeed;

    @FXML
    Label dateiLabel;

    @FXML
    Label pfadLabel;

    @FXML
    Pane readerArrowPane;

    @FXML
    Pane writerArrowPane;

    @FXML
    Pane writerHierarchyPane;

    @FXML
    Pane readerHierarchyPane;

    @FXML
    ImageView imageDe;

    @FXML
    ImageView imageEn;

    @FXML
    Button closeButton;

    @FXML
    TextField writeText;

    @FXML
    Label infoBuffReader;

    @FXML
    Label infoOffReader;

    @FXML
    Label infoLenReader;

    @FXML
    Label infoBuffWriter;

    @FXML
    Label infoOffWriter;

    @FXML
    Label infoLenWriter;

    @FXML
    Label infoTextWriter;

    @FXML
    RadioButton dataModeWrite;

    @FXML
    RadioButton dataModeSim;

    @FXML
    Label descriptionMode;

    FileChooser fileChooser = new FileChooser(); //the file chooser for selecting the text file

    Controller controller; //the controller of the pipeline

    int readerFilter = 0; //0, 1, 2, 3
    int writerFilter = 0; //0, 1, 2, 3
    int animationSpeed = 1000; //500-2000
    int simulateWrite = -1; //-1 inactiv, 0 file-write, 1 simulate

    DialogBox simulateDialog;

    //This function activates or disables all start, stop and next button
    private void activateButtons(boolean value) {
        if (speed != null) {
            speed.setDisable(value);
            auto.setDisable(value);
            weiter.setDisable(value);
            reset.setDisable(value);
        }
    }

    //This function switches between simulating and using a real file
    @FXML
    private void setDataMode(ActionEvent event) {
        // Both radio buttons are checked on their own. If neither is selected, simulateWrite keeps
        // its previous value.
        if (dataModeWrite.isSelected()) {
            simulateWrite = 0;
            selectFileButton.setDisable(false);
            data.setDisable(false);
        }
        if (dataModeSim.isSelected()) {
            simulateWrite = 1;
            selectFileButton.setDisable(true);
            data.setDisable(true);
        }
    }

    //This function controls the writer's RadioButtons
    @FXML
    private void setWriterMode(ActionEvent event) {
        // Single-char mode takes no cbuf, off or len, so those fields are locked. Any tooltips
        // about them are removed.
        if (zeichenWriter.isSelected()) {
            deleteTooltips(); //delete error tooltips
            cbufTextFieldWriter.setDisable(true);
            offTextFieldWriter.setDisable(true);
            lenTextFieldWriter.setDisable(true);
        }
        if (mehrZeichenWriter.isSelected()) {
            cbufTextFieldWriter.setDisable(false);
            offTextFieldWriter.setDisable(false);
            lenTextFieldWriter.setDisable(false);
        }
    }

    //This function controls the readers's RadioButtons 
    @FXML
    private void setReaderMode(ActionEvent event) {
        if (zeichenReader.isSelected()) {
            deleteTooltips(); //delete error tooltips
            cbufTextFieldReader.setDisable(true);
            offTextFieldReader.setDisable(true);
            lenTextFieldReader.setDisable(true);
        }
        if (mehrZeichenReader.isSelected()) {
            cbufTextFieldReader.setDisable(false);
            offTextFieldReader.setDisable(false);
            lenTextFieldReader.setDisable(false);
        }
    }

    private final int SPACING_X = 70;
    private final int SPACING_X_FULLSCREEN = 60;
    private final int SPACING_Y = 140;
    private final int SPACING_Y_FULLSCREEN = 110;
    private final int TOOLTIP_SPACING = 42;

    //This function creates a tooltip with a text (=text) near the input fields, placed by its index (including fullscreen mode)
    private void createTooltip(String text, int i) {
        tools[i] = new Tooltip();
        tools[i].setText(text);
        tools[i].setStyle("-fx-background-radius: 0 0 0 0; -fx-background-color: linear-gradient(aqua, deepskyblue);");
        if (GalriFen.stage().isFullScreen()) { //then tooltip position differs!
            tools[i].show(GalriFen.stage(), GalriFen.stage().getX() + cbufTextFieldWriter.getLayoutX() + SPACING_X_FULLSCREEN, GalriFen.stage().getY() + cbufTextFieldWriter.getLayoutY() + i * TOOLTIP_SPACING + SPACING_Y_FULLSCREEN);
        } else {
            tools[i].show(GalriFen.stage(), GalriFen.stage().getX() + cbufTextFieldWriter.getLayoutX() + SPACING_X, GalriFen.stage().getY() + cbufTextFieldWriter.getLayoutY() + i * TOOLTIP_SPACING + SPACING_Y);
        }
    }

    //just moves all tooltips into the right position
    private void setTooltipsPosition() {
        for (int i = 0; i < tools.length; i++) {
            if (tools[i] != null) {
                tools[i].setX(GalriFen.stage().getX() + cbufTextFieldWriter.getLayoutX() + SPACING_X);
                tools[i].setY(GalriFen.stage().getY() + cbufTextFieldWriter.getLayoutY() + i * TOOLTIP_SPACING + SPACING_Y);
            }
        }
    }

    //just hide and delete the tooltips
    private void deleteTooltips() {
        for (int i = 0; i < tools.length; i++) {
            if (tools[i] != null) {
                tools[i].hide();
                tools[i] = null;
            }
        }
    }

    private boolean error = false;
    private boolean tooltipListeners = false; //if the window position listeners for the tooltips are added
    private String errorText = "";
    /**
     * Six slots in this order: buffer, off, len, text, len > buffer, and off + len > buffer or
     * non-numeric input. Slot indices in next must follow this order.
     */
    private Tooltip[] tools = new Tooltip[6]; //slots: buffer, off, len, text, len > buffer, off + len > buffer or wrong input
    private Timeline timerPipeline; //the timeline for the auto "button"

    //this function is responsible for the next step. It checks if everything is correctly entered. Creates errors in case of problems or creates the controller and starts the animation
    @FXML
    private void next(ActionEvent event) {
        error = false; //at the beginning we do not have errors
        errorText = ""; //so we also don't have a error text
        // These defaults are what reach Configuration when the selected tab is in single-char
        // mode, because the text fields are only parsed in many-chars mode.
        int cbufFinal = 4;
        int offFinal = 1;
        int lenFinal = 2;

        cbufTextFieldReader.setStyle("-fx-text-fill: black;");
        offTextFieldReader.setStyle("-fx-text-fill: black;");
        lenTextFieldReader.setStyle("-fx-text-fill: black;");
        cbufTextFieldWriter.setStyle("-fx-text-fill: black;");
        offTextFieldWriter.setStyle("-fx-text-fill: black;");
        lenTextFieldWriter.setStyle("-fx-text-fill: black;");

        deleteTooltips();//there may be old error tooltips - delete them

        /*------------------------------------------------------------------READER------------------------------------------------------------------------------*/
        if (mehrZeichenReader.isSelected() && readerTab.isSelected()) { //only if more chars activated and reader-tab is opend
            // All three fields are parsed before any range check, so one non-numeric field skips
            // every check and shows only the "numbers only" tooltip in slot 5.
            try { //try/catch because of undetectable errors (easier workaround). Checks everything and creates specific errors
                cbufFinal = Integer.parseInt(cbufTextFieldReader.getText());
                offFinal = Integer.parseInt(offTextFieldReader.getText());
                lenFinal = Integer.parseInt(lenTextFieldReader.getText());

                // The rules are cbuf 1..5, off 0..4, len 1..5 and off + len <= cbuf. Every failing
                // rule adds its own tooltip slot and no check stops the others. For example cbuf
                // 4, off 1, len 2 passes (3 <= 4), while off 3, len 2 fails (5 > 4).
                if (cbufFinal < 1 || cbufFinal > 5) { //too less or to many space in buffer
                    if (language.equals("DE")) {
                        errorText = "Buffer zwischen 1 und 5! ";
                    } else {
                        errorText = "Buffer between 1 and 5! ";
                    }
                    cbufTextFieldReader.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 0);
                    error = true;
                }

                if (cbufFinal < offFinal + lenFinal) { //we are reading more chars than cbuf can store
                    if (language.equals("DE")) {
                        errorText = "Off + Len ist größer als Buffer! ";
                    } else {
                        errorText = "Off + Len is greater than Buffer! ";
                    }
                    lenTextFieldReader.setStyle("-fx-text-fill: red;");
                    offTextFieldReader.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 5);
                    error = true;
                }

                if (cbufFinal < lenFinal) { //more chars than cbuf can store
                    if (language.equals("DE")) {
                        errorText = "Len größer als Buffer! ";
                    } else {
                        errorText = "Len greater than Buffer! ";
                    }
                    lenTextFieldReader.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 4);
                    error = true;
                }

                if (offFinal < 0 || offFinal > 4) { //off too small or too big
                    if (language.equals("DE")) {
                        errorText = "Off zwischen 0 und 4! ";
                    } else {
                        errorText = "Off between 0 and 4! ";
                    }
                    offTextFieldReader.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 1);
                    error = true;
                }

                if (lenFinal < 1 || lenFinal > 5) { //len to small or to big
                    if (language.equals("DE")) {
                        errorText = "Len zwischen 1 und 5! ";
                    } else {
                        errorText = "Len between 1 and 5! ";
                    }
                    lenTextFieldReader.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 2);
                    error = true;
                }
            } catch (Exception e) { //anything that may not be a number
                if (language.equals("DE")) {
                    errorText = "Falsche Eingabe: Nur Zahlen! ";
                } else {
                    errorText = "Incorrect input: Only numbers! ";
                }
                createTooltip(errorText, 5);
                error = true;
            }
        }

        /*-----------------------------------------------------------------WRITER-------------------------------------------------------------------------------------------------------------------------------------------*/
        if (mehrZeichenWriter.isSelected() && writerTab.isSelected()) { //only if: filter and writer-tab activated
            // These are the same rules as for the reader, applied to the writer fields and using
            // the same tooltip slots.
            try {
                cbufFinal = Integer.parseInt(cbufTextFieldWriter.getText());
                offFinal = Integer.parseInt(offTextFieldWriter.getText());
                lenFinal = Integer.parseInt(lenTextFieldWriter.getText());

                if (cbufFinal < 1 || cbufFinal > 5) { //buffer problems
                    if (language.equals("DE")) {
                        errorText = "Buffer zwischen 1 und 5! ";
                    } else {
                        errorText = "Buffer between 1 and 5! ";
                    }
                    cbufTextFieldWriter.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 0);
                    error = true;
                }

                if (cbufFinal < offFinal + lenFinal) { //wrong off and len!
                    if (language.equals("DE")) {
                        errorText = "Off + Len ist größer als Buffer! ";
                    } else {
                        errorText = "Off + Len is greater than Buffer! ";
                    }
                    lenTextFieldWriter.setStyle("-fx-text-fill: red;");
                    offTextFieldWriter.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 5);
                    error = true;
                }

                if (cbufFinal < lenFinal) { //more chars than we have space!
                    if (language.equals("DE")) {
                        errorText = "Len größer als Buffer! ";
                    } else {
                        errorText = "Len greater than Buffer! ";
                    }
                    lenTextFieldWriter.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 4);
                    error = true;
                }

                if (offFinal < 0 || offFinal > 4) { //invalid cbuf (off) value!
                    if (language.equals("DE")) {
                        errorText = "Off zwischen 0 und 4! ";
                    } else {
                        errorText = "Off between 0 and 4! ";
                    }
                    offTextFieldWriter.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 1);
                    error = true;
                }

                if (lenFinal < 1 || lenFinal > 5) { //same as offTextf. off...
                    if (language.equals("DE")) {
                        errorText = "Len zwischen 1 und 5! ";
                    } else {
                        errorText = "Len between 1 and 5! ";
                    }
                    lenTextFieldWriter.setStyle("-fx-text-fill: red;");
                    createTooltip(errorText, 2);
                    error = true;
                }
            } catch (Exception e) { //catches: not numerical inputs!
                if (language.equals("DE")) {
                    errorText = "Falsche Eingabe: Nur Zahlen! ";
                } else {
                    errorText = "Incorrect input: Only numbers! ";
                }
                createTooltip(errorText, 5);
                error = true;
            }
        }

        /*---------------------------------------------------------WRITER + TEXT-------------------------------------------------------------------------------*/
        if (writerTab.isSelected() && writeText.getText().equals("")) { //if no text is entered!
            if (language.equals("DE")) {
                errorText = "Es wurde kein Text angegeben! ";
            } else {
                errorText = "No text entered! ";
            }
            createTooltip(errorText, 3);
            error = true;
        }

        /*----------------------------------------------------------PIPELINE---------------------------------------------------------------------------------------*/
        //Now everything that was not good has been checked. Finally the pipeline can be viewed!
        /*******************************************************************ONLY IF NO ERROR**************************************************************************/

        if (!error) { //there are no errors (checked every if-statement)
            // Only the first successful step builds the controller and stores cbuf, off and len.
            // Every later step, manual or timed, only advances the existing controller until
            // resetPipeline clears it.
            if (controller == null) {

                Configuration.setCbuf(cbufFinal);
                Configuration.setLen(lenFinal);
                Configuration.setOff(offFinal);

                /*----------------------------------------------------------READER-----------------------------------------------------------------------------*/
                if (readerTab.isSelected()) {

                    // The resource path prefix picks the command and text files for the tab and
                    // char mode. The reader gets no write text and simulate false.
                    if (zeichenReader.isSelected()) { //one char! -> just open up the right internal files for one char
                        controller = new Controller("/galrifen/commandFiles/Reader/singleChar/", new Console(console), new SourceCode(readerArrowPane, sourceCodeReader, arrowReader, "/galrifen/commandFiles/Reader/singleChar/TextFiles/", readerFilter + 1, data.getText()), new Animate(readerScreen, readerFilter, animationSpeed, 0, 0, 0), data.getText(), readerFilter, dataContent, new Hierarchy(readerFilter, "Reader", readerHierarchyPane), null, false);
                    } else {//more chars! -> just open up the right internal files for more chars
                        // These fields were parsed and checked earlier in this same call, because
                        // that block runs under the same mode and tab condition.
                        controller = new Controller("/galrifen/commandFiles/Reader/manyChars/", new Console(console), new SourceCode(readerArrowPane, sourceCodeReader, arrowReader, "/galrifen/commandFiles/Reader/manyChars/TextFiles/", readerFilter + 1, data.getText()), new Animate(readerScreen, readerFilter, animationSpeed, Integer.parseInt(cbufTextFieldReader.getText()), Integer.parseInt(offTextFieldReader.getText()), Integer.parseInt(lenTextFieldReader.getText())), data.getText(), readerFilter, dataContent, new Hierarchy(readerFilter, "Reader", readerHierarchyPane), null, false, Integer.parseInt(cbufTextFieldReader.getText()), Integer.parseInt(offTextFieldReader.getText()), Integer.parseInt(lenTextFieldReader.getText()));
                    }

                    /*----------------------------------------------------------WRITER-----------------------------------------------------------------------*/
                } else {
                    // Reads the data mode radio buttons again, so simulateWrite matches the
                    // current choice even after resetPipeline set it to -1. If neither button is
                    // selected it stays -1 and the writer runs in file-write mode.
                    setDataMode(event); //check if writing or only simulating

                    boolean simulate;
                    if (simulateWrite == 1) {
                        simulate = true;
                    } else {
                        simulate = false;
                    }

                    if (zeichenWriter.isSelected()) { //open up the right internal files for one char
                        controller = new Controller("/galrifen/commandFiles/Writer/singleChar/", new Console(console), new SourceCode(writerArrowPane, sourceCodeWriter, arrowWriter, "/galrifen/commandFiles/Writer/singleChar/TextFiles/", writerFilter + 1, data.getText()), new Animate(writerScreen, writerFilter, animationSpeed, 0, 0, 0), data.getText(), writerFilter, dataContent, new Hierarchy(writerFilter, "Writer", writerHierarchyPane), writeText.getText(), simulate);
                    } else { //open up the right internal files for more chars
                        controller = new Controller("/galrifen/commandFiles/Writer/manyChars/", new Console(console), new SourceCode(writerArrowPane, sourceCodeWriter, arrowWriter, "/galrifen/commandFiles/Writer/manyChars/TextFiles/", writerFilter + 1, data.getText()), new Animate(writerScreen, writerFilter, animationSpeed, Integer.parseInt(cbufTextFieldWriter.getText()), Integer.parseInt(offTextFieldWriter.getText()), Integer.parseInt(lenTextFieldWriter.getText())), data.getText(), writerFilter, dataContent, new Hierarchy(writerFilter, "Writer", writerHierarchyPane), writeText.getText(), simulate, Integer.parseInt(cbufTextFieldWriter.getText()), Integer.parseInt(offTextFieldWriter.getText()), Integer.parseInt(lenTextFieldWriter.getText()));
                    }
                }

                //make sure that you can not change anything in the GUI
                writerTab.setDisable(true);
                readerTab.setDisable(true);
                readerConfig0.setDisable(true);
                readerConfig1.setDisable(true);
                readerConfig2.setDisable(true);
                readerConfig3.setDisable(true);
                writerConfig0.setDisable(true);
                writerConfig1.setDisable(true);
                writerConfig2.setDisable(true);
                writerConfig3.setDisable(true);
                cbufTextFieldReader.setDisable(true);
                lenTextFieldReader.setDisable(true);
                offTextFieldReader.setDisable(true);
                zeichenReader.setDisable(true);
                mehrZeichenReader.setDisable(true);
                cbufTextFieldWriter.setDisable(true);
                lenTextFieldWriter.setDisable(true);
                offTextFieldWriter.setDisable(true);
                zeichenWriter.setDisable(true);
                mehrZeichenWriter.setDisable(true);
                dataContent.setEditable(false);
                data.setEditable(false);
                selectFileButton.setDisable(true);
                writeText.setDisable(true);
                dataModeSim.setDisable(true);
                dataModeWrite.setDisable(true);

            }

            if (controller != null) { //should always but see if statement above (maybe we got some problems before!)
                controller.doNextLine(); //go to the next filter and the next line in that filter file!
            }
            //do the next line in commandFile
        } else if (!tooltipListeners) { //lets create listener for the position of the GUI-elements in order to set the tooltip at the right spot (if you move window)
            // On errors, the tooltips are placed relative to the window position. These listeners
            // move them along when the window is dragged; the first error adds them for all later
            // ones.
            tooltipListeners = true;
            GalriFen.stage().xProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> ov, Number t, Number t1) {
                    setTooltipsPosition();
                }
            });
            GalriFen.stage().yProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> ov, Number t, Number t1) {
                    setTooltipsPosition();
                }
            });
        }
    }

    private boolean isRun = false; //if we are playing or paused
    private int duration = -2;
    private DialogBox dialog;

    //This function starts, pauses or resumes the automatic stepping through the pipeline
    @FXML
    private void auto(ActionEvent event) {
        // duration holds the delay the current timer was built with, and -2 means no timer has
        // been built yet. When the slider has changed animationSpeed since then, the old timer is
        // thrown away so the branch below builds a new one with the new delay. The speed listener
        // relies on this: its auto(null) call on a running timer restarts it instead of pausing
        // it.
        if (animationSpeed != duration && duration != -2) { //if we have alterd animation speed and button has already been pressed (duration -2)
            timerPipeline.stop(); //stop old timer
            timerPipeline = null;
        }

        if (timerPipeline == null) { //if the timer is null (that may be the first auto!)
            duration = animationSpeed; //animationspeed has changed!
            //create a new timer
            timerPipeline = new Timeline(new KeyFrame(Duration.millis(animationSpeed + 100),
                    new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) { //for every timer step we need this event
                    // The timer calls the same handler as the step button, with no event. Nothing
                    // in next uses its event except passing it on to setDataMode, which ignores
                    // it.
                    next(null);
                }
            }));
            timerPipeline.setCycleCount(Timeline.INDEFINITE); //making it infinite
            timerPipeline.play();
            isRun = true; //flag, that we are playing
            auto.setText("║ Pause"); //so we can pause or play the timer again
        } else { //timer is already running
            if (isRun) { //ok, this timer is already running so this RUN has to be changed into a pause
                timerPipeline.pause();
                isRun = false;
                auto.setText("► Play");
            } else { //pause -> play
                timerPipeline.play();
                isRun = true; //we are running again
                auto.setText("║ Pause"); //and now we have to pause it!!!!
            }
        }

    }

    //this fucntion resets everything with a dialogue window
    @FXML
    private void reset(ActionEvent event) {
        deleteTooltips(); //so no errors will stay here any longer
        // Pauses auto-stepping first so the timer does not keep stepping while the dialog is open.
        // The timer stays paused after the dialog closes, whatever the answer.
        if (isRun) {
            auto(null);
        }

        // Only one reset dialog can be open at a time. Both buttons clear dialog, which allows the
        // next one.
        if (dialog == null) {
            if (language.equals("DE")) {
                dialog = new DialogBox("Reset", "Wollen Sie wirklich die Pipeline zurücksetzen?", "Ja", "Nein");
            } else {
                dialog = new DialogBox("Reset", "Do you really want to reset the pipeline?", "Yes", "No");
            }
            dialog.show();

            dialog.setButtonYesEvent(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    resetPipeline();
                    dialog.close();
                    dialog = null;
                }
            });

            dialog.setButtonNoEvent(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    dialog.close();
                    dialog = null;
                }
            });
        }
    }

    /**
     * Returns the GUI to the state before the first step. The fields are refilled with the start
     * values loaded in initialize, not with the values from the last run.
     */
    private void resetPipeline() {
        if (controller != null) {
            controller.reset();
        }

        simulateWrite = -1;

        cbufTextFieldReader.setStyle("-fx-text-fill: black;");
        cbufTextFieldReader.setText(String.valueOf(startCbuf));
        offTextFieldReader.setStyle("-fx-text-fill: black;");
        offTextFieldReader.setText(String.valueOf(startOff));
        lenTextFieldReader.setStyle("-fx-text-fill: black;");
        lenTextFieldReader.setText(String.valueOf(startLen));
        cbufTextFieldWriter.setStyle("-fx-text-fill: black;");
        cbufTextFieldWriter.setText(String.valueOf(startCbuf));
        offTextFieldWriter.setStyle("-fx-text-fill: black;");
        offTextFieldWriter.setText(String.valueOf(startOff));
        lenTextFieldWriter.setStyle("-fx-text-fill: black;");
        lenTextFieldWriter.setText(String.valueOf(startLen));

        // With no controller, the next step builds a new one from the current inputs.
        controller = null;

        //enable all Buttons
        writerTab.setDisable(false);
        readerTab.setDisable(false);
        readerConfig0.setDisable(false);
        readerConfig1.setDisable(false);
        readerConfig2.setDisable(false);
        readerConfig3.setDisable(false);
        writerConfig0.setDisable(false);
        writerConfig1.setDisable(false);
        writerConfig2.setDisable(false);
        writerConfig3.setDisable(false);
        // The mode handlers decide whether the cbuf, off and len fields are enabled, so in
        // single-char mode they stay locked instead of being enabled along with everything else.
        setReaderMode(null);
        zeichenReader.setDisable(false);
        mehrZeichenReader.setDisable(false);
        setWriterMode(null);
        zeichenWriter.setDisable(false);
        mehrZeichenWriter.setDisable(false);
        dataContent.setEditable(true);
        data.setEditable(true);
        selectFileButton.setDisable(false);
        writeText.setDisable(false);
        dataModeSim.setDisable(false);
        dataModeWrite.setDisable(false);
    }

    @FXML
    private void alterSpeed(Event event) { //this function will automaticly started on event = speedChange

    }

    //here we alter the tooltip information and the description of the modes!
    @FXML
    private void tabIsSelected(Event event) {
        // Relabels the shared data mode controls for the open tab in the current language. The
        // step buttons are enabled only if that tab's filter is above 0.
        deleteTooltips(); //delete all error tooltips (if there are some!)

        if (writerTab.isSelected()) {
            if (language.equals("DE")) {
                dataModeWrite.setText("In Datei schreiben");
                dataModeSim.setText("Simulieren");
                dateiLabel.setText("Zieldatei");
                descriptionMode.setText("Auswahl ob richtige Datei geschrieben\n oder das schreiben Simuliert werden soll!");
            } else {
                dataModeWrite.setText("write real file");
                dataModeSim.setText("simulation");
                dateiLabel.setText("target file");
                descriptionMode.setText("Choose to write in a real file\n or to just simulate it!");
            }
            if (writerFilter > 0) {
                activateButtons(false);
            } else {
                activateButtons(true);
            }
        } else { //readerTab selected
            if (language.equals("DE")) {
                dataModeWrite.setText("Aus Datei lesen");
                dataModeSim.setText("Simulieren");
                dateiLabel.setText("Quelldatei");
                descriptionMode.setText("Auswahl ob richtige Datei gelesen wird\n oder das lesen Simuliert werden soll!");
            } else {
                dataModeWrite.setText("read real file");
                dataModeSim.setText("simulation");
                dateiLabel.setText("source file");
                descriptionMode.setText("Choose to read a real file\n or to just simulate it!");
            }
            if (readerFilter > 0) {
                activateButtons(false);
            } else {
                activateButtons(true);
            }
        }
    }

    @FXML
    private void readerPipelineSelection(ActionEvent event) { //every Reader-RadioButton
        // Any filter choice other than 0 enables stepping. Filter 0 leaves the pipeline buttons
        // disabled.
        if (readerConfig0.isSelected()) {
            readerFilter = 0;
        }
        if (readerConfig1.isSelected()) {
            readerFilter = 1;
        }
        if (readerConfig2.isSelected()) {
            readerFilter = 2;
        }
        if (readerConfig3.isSelected()) {
            readerFilter = 3;
        }
        if (readerFilter == 0) {
            activateButtons(true);
        } else {
            activateButtons(false);
        }
    }

    @FXML
    private void writerPipelineSelection(ActionEvent event) { //every Writer-RadioButton
        if (writerConfig0.isSelected()) {
            writerFilter = 0;
        }
        if (writerConfig1.isSelected()) {
            writerFilter = 1;
        }
        if (writerConfig2.isSelected()) {
            writerFilter = 2;
        }
        if (writerConfig3.isSelected()) {
            writerFilter = 3;
        }
        // Writer filter 0 also locks the text to write.
        if (writerFilter == 0) {
            activateButtons(true);
            writeText.setDisable(true);
        } else {
            activateButtons(false);
            writeText.setDisable(false);
        }
    }

    //this function will open up the credits/instructions/help-menu
    @FXML
    private void showCredits(Event event) {
        deleteTooltips(); //just so the credits are not hidden behind some tooltip...
        Help h;
        // Help is told whether autostart is set.
        if (Configuration.getAutostart() == 1) {
            h = new Help(language, true);
        } else {
            h = new Help(language, false);
        }

        h.show();
    }

    //this function will be called on the button "select file" and opens up a new data selection window
    @FXML
    private void selectData(Event event) {
        // If the chooser is cancelled, the old path stays and is read again below.
        File file = fileChooser.showOpenDialog(new Stage());

        if (file != null) { //exists filepath?
            data.setText(file.getAbsolutePath());
        }

        readFile(event); //read file to show its content to the user
    }

    //this function reads the file given in the path field and shows its content
    @FXML
    private void readFile(Event event) {
        // Every line is appended with a trailing newline, the last one too. An empty file and any
        // read failure, such as an empty or missing path, both show the same placeholder text.
        try (BufferedReader buffReader = new BufferedReader(new FileReader(data.getText()))) { //if file input is fine we get no errors with this code here
            String line = "";
            dataContent.setText(""); //else we get problems later
            boolean isEmpty = true;
            while (line != null) {
                line = buffReader.readLine(); //would also throw an exception

                if (line != null) {
                    dataContent.setText(dataContent.getText() + line + "\n"); //new line after every line read
                    isEmpty = false;
                }
            }
            if (isEmpty) {
                dataContent.setText("Dieser Text ist vor dem Beginn der Animation editierbar!");
            }

        } catch (Exception ex) {
            dataContent.setText("Dieser Text ist vor dem Beginn der Animation editierbar!"); //exception-filter
        }

    }

    @FXML
    private void fullscreen(Event event) { //changing fulscreen mode and thereby tooltip positions...
        // Tooltip positions depend on the fullscreen state, so existing tooltips are removed
        // before switching.
        deleteTooltips(); //so no "old" tooltips will confuse with new real errors!
        Stage stage = GalriFen.stage();
        if (stage.isFullScreen() == false) { //changing windowmode
            stage.setFullScreen(true);
            if (language.equals("DE")) {
                modus.setText("Vollbild: An");
            } else {
                modus.setText("Fullscreen: On");
            }
        } else {
            stage.setFullScreen(false);
            if (language.equals("DE")) {
                modus.setText("Vollbild: Aus");
            } else {
                modus.setText("Fullscreen: Off");
            }
        }
    }

    /**
     * Set when the controller object is created, before initialize runs. The flag click handlers
     * change it, and every text chosen by language reads it.
     */
    private String language = Configuration.getLanguage(); //change language while we are inside GUI
    private DialogBox closeBox;

    @FXML
    private void imageDeClick(Event event) { //change lang to DE immediately
        deleteTooltips(); //so there are no old error tooltips left
        imageEn.setDisable(false);
        imageDe.setDisable(true);
        language = "DE";
        credits.setText("Hilfe + Credits");
        zeichenReader.setText("Ein Zeichen");
        zeichenWriter.setText("Ein Zeichen");
        mehrZeichenReader.setText("Mehrere Zeichen");
        mehrZeichenWriter.setText("Mehrere Zeichen");
        cmd.setText("Konsole");
        aniSpeed.setText("Animationsgeschwindigkeit:");
        dateiLabel.setText("Datei");
        pfadLabel.setText("Pfad:");
        selectFileButton.setText("Datei auswählen...");
        closeButton.setText("Schließen");
        modus.setText("Vollbild: Aus");
        infoBuffReader.setText("Größe des Buffers!");
        infoOffReader.setText("Startposition im Buffer!");
        infoLenReader.setText("Anzahl der zu lesenden Zeichen!");
        infoBuffWriter.setText("Größe des Buffers!");
        infoOffWriter.setText("Startposition im Buffer!");
        infoLenWriter.setText("Anzahl der zu schreibenden Zeichen!");
        infoTextWriter.setText("Der zu schreibende Text!");
        // Sets the tab-specific data mode texts in German.
        tabIsSelected(null); //updates controls for the right tab which is open at this moment
        if (GalriFen.stage().isFullScreen()) {
            modus.setText("Vollbild: An");
        } else {
            modus.setText("Vollbild: Aus");
        }
        // Stores the choice in Configuration.
        Configuration.setLanguage(language); //save language setting
    }

    @FXML
    private void imageEnClick(Event event) { //change lang to EN immediately
        deleteTooltips(); //so there are no old error tooltips left
        imageEn.setDisable(true);
        imageDe.setDisable(false);
        language = "EN";
        credits.setText("Help + Credits");
        zeichenReader.setText("one character");
        zeichenWriter.setText("one character");
        mehrZeichenReader.setText("more characters");
        mehrZeichenWriter.setText("more characters");
        cmd.setText("console");
        aniSpeed.setText("animation speed:");
        dateiLabel.setText("file");
        pfadLabel.setText("path:");
        selectFileButton.setText("select file...");
        closeButton.setText("Close");
        modus.setText("Fullscreen: Off");
        dataModeSim.setText("simulation");
        infoBuffReader.setText("Size of the buffer!");
        infoOffReader.setText("First position of buffer to be filled!");
        infoLenReader.setText("Number of chars to be read!");
        infoBuffWriter.setText("Size of the buffer!");
        infoOffWriter.setText("First position of buffer to be filled!");
        infoLenWriter.setText("Number of chars to be written!");
        infoTextWriter.setText("Text to be written!");
        // tabIsSelected also sets the data mode texts for the open tab.
        tabIsSelected(null);   //updates controls for the right tab which is open at this moment
        if (writerTab.isSelected()) {
            dataModeWrite.setText("write real file");
        }
        if (readerTab.isSelected()) {
            dataModeWrite.setText("read real file");
        }
        // Syncs simulateWrite and the file controls with the selected data mode button.
        setDataMode(null);
        if (GalriFen.stage().isFullScreen()) {
            modus.setText("Fullscreen: On");
        } else {
            modus.setText("Fullscreen: Off");
        }
        Configuration.setLanguage(language); //save language setting

    }

    @FXML
    private void close(ActionEvent event) { //the close dialog
        deleteTooltips(); //so there are no old error tooltips left
        // Only one close dialog can be open at a time. The yes button ends the process.
        if (closeBox == null) {
            if (language.equals("DE")) {
                closeBox = new DialogBox("Beenden", "Wollen Sie die Anwendung wirklich beenden?", "Ja", "Nein");
            } else {
                closeBox = new DialogBox("Exit", "Do you really want to close this program?", "Yes", "No");
            }
            closeBox.show();

            closeBox.setButtonYesEvent(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    closeBox.close();
                    closeBox = null;
                    System.exit(0);
                }
            });

            closeBox.setButtonNoEvent(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent t) {
                    closeBox.close();
                    closeBox = null;
                }
            });
        }

    }

    /**
     * Start values loaded once in initialize. resetPipeline refills the fields with them. If
     * loading throws, they stay 0.
     */
    private int startCbuf = 0; //help value to store the start cbuf, off and len values
    private int startOff = 0;
    private int startLen = 0;

    //this will be started when the GUI is ready to load! it sets all attributes to their original values and opens the right language + the credits
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        //sets an hand-curser on the flags: can be pushed!
        imageDe.setCursor(Cursor.HAND);
        imageEn.setCursor(Cursor.HAND);
        //reset image values
        imageEn.setDisable(false);
        imageDe.setDisable(true);
        //create filechooser
        fileChooser = new FileChooser();
        FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt)", "*.txt");
        fileChooser.getExtensionFilters().add(extFilter);

        //change speed in milliseconds 
        speed.valueProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Maps the slider value onto a step delay, where a higher value means a faster
                // animation. For example 800 gives 1000 - 400 = 600 ms, 500 gives 1000 ms and 200
                // gives 1000 + 300 * 2 = 1600 ms. Both formulas give 1000 at 500, so the curve has
                // no jump there.
                long tempSpeed = Math.round(speed.getValue());
                if (tempSpeed > 500) {
                    animationSpeed = 1000 - (int) Math.round(tempSpeed / 2);
                }
                if (tempSpeed == 500) {
                    animationSpeed = 1000;
                }
                if (tempSpeed < 500) {
                    animationSpeed = 1000 + Math.abs(500 - (int) tempSpeed) * 2;
                }
                // A running pipeline gets the new speed straight away. One that is built later
                // picks it up through the Animate constructor in next.
                if (controller != null) {
                    controller.setAnimationSpeed(animationSpeed);
                }
                System.out.println(animationSpeed);
                //if animation was running: restart with new delay
                if (isRun) {
                    auto(null);
                }
            }
        });

        // Shows the file named in the path field before the language is applied.
        readFile(null); //so you can change the TEXT-FILE before the animation starts (always in txt)

        //load the stored start values and apply the stored language
        try {
            startCbuf = Configuration.getCbuf();
            startOff = Configuration.getOff();
            startLen = Configuration.getLen();

            // Applies the stored language through the same handlers as the flag clicks.
            if (Configuration.getLanguage().equals("DE")) {
                imageDeClick(null);
            } else {
                imageEnClick(null);
            }

        } catch (Exception ex) {
            System.out.println(ex.toString());
        } //no exception should accure!

        // The reader and writer fields start with the same stored values.
        cbufTextFieldReader.setText(String.valueOf(startCbuf));
        cbufTextFieldWriter.setText(String.valueOf(startCbuf));
        offTextFieldReader.setText(String.valueOf(startOff));
        offTextFieldWriter.setText(String.valueOf(startOff));
        lenTextFieldReader.setText(String.valueOf(startLen));
        lenTextFieldWriter.setText(String.valueOf(startLen));

        // Sets simulateWrite from the data mode button that starts selected.
        setDataMode(null);

        // With autostart set, the help window opens right after launch.
        if (Configuration.getAutostart() == 1) { //show the credits directly after launch
            showCredits(null);
        }
    }

    //This function closes the application
    public static void closeAll() {
        System.exit(0);
    }
}
