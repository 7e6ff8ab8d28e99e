/*
 * Each test drives the main window through the Fx helpers. Fx.startProgram hides every open window
 * and calls GalriFen.start again, and the checks then run inside Fx.run on the JavaFX thread. The
 * settings method fixes autostart and language before each test, so a test that calls startProgram
 * twice sees, on the second start, whatever its first part stored in Configuration. Controls are
 * found by fx:id, and dialogs are found and answered by their title and button text.
 */
package galrifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window's jobs, run through the window that GalriFen.start opens. */
class MainWindowTest {

    @BeforeEach
    void settings() {
        // Autostart 0 keeps the help box from opening at start, so tests that don't set it to 1
        // find only the main window.
        Configuration.setAutostart(0);
        Configuration.setLanguage("DE");
    }

    /**
     * Builds a single primary-button MOUSE_CLICKED event at 0,0 and fires it straight at the flag
     * image, because the language images react to a click and have no fire method.
     */
    private static void click(String imageId) {
        Event.fireEvent(Fx.node(imageId), new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0,
                MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null));
    }

    /**
     * Only for Label ids; any other control type throws ClassCastException here.
     */
    private static String text(String id) {
        return ((Label) Fx.node(id)).getText();
    }

    @Test
    void startOpensTheMainWindowWithTheHelpInFront() throws Exception {
        // With autostart 1, start also opens the "Hilfe + Credits" window on top of the main
        // window.
        Configuration.setAutostart(1);
        Fx.startProgram();
        Fx.run(() -> {
            assertEquals("GalriFen", GalriFen.stage().getTitle());
            assertTrue(GalriFen.stage().isShowing());
            Stage help = Fx.window("Hilfe + Credits");
            assertNotNull(help);
            // The help page lives in a folder named after the language, so with DE the WebView's
            // location ends in help/DE/index.html.
            String page = ((WebView) help.getScene().getRoot().lookup(".web-view")).getEngine().getLocation();
            assertTrue(page.endsWith("/galrifen/help/DE/index.html"), page);
            // the starting state agrees with the controller's starting values
            assertTrue(((RadioButton) Fx.node("readerConfig0")).isSelected());
            assertTrue(Fx.node("weiter").isDisabled());
            assertTrue(Fx.node("cbufTextFieldReader").isDisabled());
        });
    }

    @Test
    void helpBoxStoresAutostartAndCloseClosesIt() throws Exception {
        Configuration.setAutostart(1);
        Fx.startProgram();
        Fx.run(() -> {
            Stage help = Fx.window("Hilfe + Credits");
            ((CheckBox) help.getScene().getRoot().lookup(".check-box")).fire();
            assertEquals(0, Configuration.getAutostart());
            Fx.press("Hilfe + Credits", "Schließen");
            assertNull(Fx.window("Hilfe + Credits"));
            ((Button) Fx.node("credits")).fire();
            assertNotNull(Fx.window("Hilfe + Credits"));
        });
        // The setting isn't reset between these two starts, so the stored 0 keeps the help window
        // shut on the second start.
        Fx.startProgram();
        Fx.run(() -> assertNull(Fx.window("Hilfe + Credits")));
    }

    @Test
    void languageRelabelsAtOnceAndIsKept() throws Exception {
        Fx.startProgram();
        Fx.run(() -> {
            // A click on the English flag relabels the open window at once, with no restart, and
            // stores EN.
            click("imageEn");
            assertEquals("Help + Credits", ((Button) Fx.node("credits")).getText());
            assertEquals("source file", text("dateiLabel"));
            assertEquals("EN", Configuration.getLanguage());
        });
        // This second start keeps EN because nothing reset the language in between.
        Fx.startProgram();
        Fx.run(() -> {
            assertEquals("console", text("cmd"));
            ((Button) Fx.node("credits")).fire();
            String page = ((WebView) Fx.window("Help + Credits").getScene().getRoot().lookup(".web-view")).getEngine().getLocation();
            assertTrue(page.endsWith("/galrifen/help/EN/index.html"), page);
            // Clicking the German flag switches the labels back in the same window.
            click("imageDe");
            assertEquals("Konsole", text("cmd"));
        });
    }

    @Test
    void pathAndEnterShowTheFileElseThePlaceholder(@TempDir Path dir) throws Exception {
        // The file has no final newline, yet the area below shows "Hallo\nWelt\n", so each read
        // line gets a newline.
        Path file = Files.writeString(dir.resolve("quelle.txt"), "Hallo\nWelt");
        Fx.startProgram();
        Fx.run(() -> {
            ((RadioButton) Fx.node("dataModeWrite")).fire();
            TextField data = Fx.node("data");
            assertFalse(data.isDisabled());
            data.setText(file.toString());
            data.fireEvent(new ActionEvent());
            assertEquals("Hallo\nWelt\n", ((TextArea) Fx.node("dataContent")).getText());
            // A path that doesn't exist puts the German placeholder text back into the data area.
            data.setText(dir.resolve("fehlt.txt").toString());
            data.fireEvent(new ActionEvent());
            assertEquals("Dieser Text ist vor dem Beginn der Animation editierbar!", ((TextArea) Fx.node("dataContent")).getText());
        });
    }

    /** Sets cbuf, off and len of the reader's many-chars mode and presses "Weiter"; answers the tooltips. */
    private static String readerInput(String cbuf, String off, String len) {
        ((TextField) Fx.node("cbufTextFieldReader")).setText(cbuf);
        ((TextField) Fx.node("offTextFieldReader")).setText(off);
        ((TextField) Fx.node("lenTextFieldReader")).setText(len);
        ((Button) Fx.node("weiter")).fire();
        // Each showing tooltip's text is followed by '|', so one error gives "text |" and none
        // gives "".
        return Fx.tooltips();
    }

    @Test
    void wrongInputGivesRedFieldsAndTooltipsAndStartsNothing() throws Exception {
        Fx.startProgram();
        Fx.run(() -> {
            ((RadioButton) Fx.node("readerConfig1")).fire();
            ((RadioButton) Fx.node("mehrZeichenReader")).fire();
            // A cbuf of 9 is outside 1 to 5, which gives one tooltip and a red cbuf field.
            assertEquals("Buffer zwischen 1 und 5! |", readerInput("9", "1", "2"));
            assertTrue(Fx.node("cbufTextFieldReader").getStyle().contains("red"));
            assertEquals("Falsche Eingabe: Nur Zahlen! |", readerInput("4", "x", "2"));
            // With cbuf 4, off 3 and len 2, off plus len is 5, which exceeds the buffer of 4, and
            // the off field turns red.
            String tips = readerInput("4", "3", "2");
            assertEquals("Off + Len ist größer als Buffer! |", tips);
            assertTrue(Fx.node("offTextFieldReader").getStyle().contains("red"));
            // With cbuf 2, off 5 and len 3, two checks fail at once, so both tooltips show.
            tips = readerInput("2", "5", "3");
            assertTrue(tips.contains("Len größer als Buffer! ") && tips.contains("Off zwischen 0 und 4! "), tips);
            // A len of 0 is below the lower bound of 1.
            assertTrue(readerInput("4", "0", "0").contains("Len zwischen 1 und 5! "));
            // After all the bad input, the reader tab is still enabled and the console is empty,
            // so no run started.
            assertFalse(Fx.tab(0).isDisabled());
            assertEquals("", ((TextArea) Fx.node("console")).getText());

            Fx.selectTab(1);
            ((RadioButton) Fx.node("writerConfig1")).fire();
            ((Button) Fx.node("weiter")).fire();
            // On the writer tab, a chain chosen with an empty write text fails with one tooltip,
            // and the text field stays editable.
            assertEquals("Es wurde kein Text angegeben! |", Fx.tooltips());
            assertFalse(Fx.node("writeText").isDisabled());
        });
    }

    @Test
    void tabsRelabelTheDataModeAndAFilterEnablesTheSteps() throws Exception {
        Fx.startProgram();
        Fx.run(() -> {
            // The file-mode radio button is relabelled by tab: reading on the reader tab, writing
            // on the writer tab.
            assertEquals("Aus Datei lesen", ((RadioButton) Fx.node("dataModeWrite")).getText());
            Fx.selectTab(1);
            assertEquals("In Datei schreiben", ((RadioButton) Fx.node("dataModeWrite")).getText());
            assertEquals("Zieldatei", text("dateiLabel"));
            ((RadioButton) Fx.node("writerConfig2")).fire();
            assertFalse(Fx.node("weiter").isDisabled());
            assertFalse(Fx.node("writeText").isDisabled());
            Fx.selectTab(0);
            // Back on the reader tab, Weiter is disabled again because readerConfig0, the start
            // choice, is still selected there.
            assertTrue(Fx.node("weiter").isDisabled());
        });
    }

    @Test
    void fullscreenTogglesAndCloseAsks() throws Exception {
        Fx.startProgram();
        Fx.run(() -> {
            Button modus = Fx.node("modus");
            // Each press flips full screen, and the button text shows the new state.
            modus.fire();
            assertTrue(GalriFen.stage().isFullScreen());
            assertEquals("Vollbild: An", modus.getText());
            modus.fire();
            assertFalse(GalriFen.stage().isFullScreen());
            assertEquals("Vollbild: Aus", modus.getText());

            ((Button) Fx.node("closeButton")).fire();
            assertNotNull(Fx.window("Beenden"));
            Fx.press("Beenden", "Nein");
            assertNull(Fx.window("Beenden"));
            assertTrue(GalriFen.stage().isShowing());
        });
    }

    @Test
    void resetAsksThenClearsTheRunAndAutoSteps() throws Exception {
        Fx.startProgram();
        Fx.run(() -> {
            ((RadioButton) Fx.node("readerConfig1")).fire();
            ((TextArea) Fx.node("dataContent")).setText("ab");
            // Thirty presses are enough to reach the end of the two-char text, which prints each
            // char on its own line.
            for (int i = 0; i < 30; i++) {
                ((Button) Fx.node("weiter")).fire();
            }
            assertEquals("a\nb\n", ((TextArea) Fx.node("console")).getText());
            // The tab stays disabled while a run exists.
            assertTrue(Fx.tab(0).isDisabled());
            ((Button) Fx.node("reset")).fire();
            // Answering "Nein" keeps the run, so the tab remains disabled.
            Fx.press("Reset", "Nein");
            assertTrue(Fx.tab(0).isDisabled());
            ((Button) Fx.node("reset")).fire();
            // Answering "Ja" clears the console and enables the tab and the data area again.
            Fx.press("Reset", "Ja");
            assertEquals("", ((TextArea) Fx.node("console")).getText());
            assertFalse(Fx.tab(0).isDisabled());
            assertFalse(((TextArea) Fx.node("dataContent")).isDisabled());

            ((Slider) Fx.node("speed")).setValue(1000);
            ((Button) Fx.node("auto")).fire();
            // While auto stepping, the button offers "║ Pause".
            assertEquals("║ Pause", ((Button) Fx.node("auto")).getText());
        });
        // The wait happens on the test thread, outside Fx.run, so the JavaFX thread is free to run
        // the automatic steps.
        Thread.sleep(2500);
        Fx.run(() -> {
            // The reset above had enabled the tab, so finding it disabled again means a step
            // happened on its own.
            assertTrue(Fx.tab(0).isDisabled(), "auto has made a step");
            ((Button) Fx.node("auto")).fire();
            assertEquals("► Play", ((Button) Fx.node("auto")).getText());
        });
    }
}
