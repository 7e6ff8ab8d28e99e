/*
 * Each test starts a new main window in German and picks a chain and mode with choose. It presses
 * Weiter many times with step, then reads the console, the data area or the target file. Going by
 * the expected values, chain 3 shifts each char down by one when reading (H to G, newline to tab)
 * and up by one when writing (H to I, space to '!'). Chains 1 and 2 pass chars unchanged.
 */
package galrifen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Reader and writer runs, chosen and stepped with "Weiter" in the main window, and the legend and console they draw on. */
class SimulationTest {

    /** Enough steps for every run below to reach its end. */
    private static final int STEPS = 500;

    @BeforeEach
    void settings() throws Exception {
        Configuration.setAutostart(0);
        Configuration.setLanguage("DE");
        // Starting the program in every test gives each run a fresh window and controller.
        Fx.startProgram();
    }

    /** Picks the tab's chain and mode; triple is "cbuf,off,len" for many chars, "" for one char. */
    private static void choose(int tab, int filters, String triple) throws Exception {
        // The side names the fx:id suffix: Reader for tab 0, Writer for every other tab.
        String side = tab == 0 ? "Reader" : "Writer";
        Fx.run(() -> {
            Fx.selectTab(tab);
            ((RadioButton) Fx.node(side.toLowerCase() + "Config" + filters)).fire();
            // An empty triple leaves the tab in its one-char mode.
            if (!triple.isEmpty()) {
                String[] values = triple.split(",");
                ((RadioButton) Fx.node("mehrZeichen" + side)).fire();
                ((TextField) Fx.node("cbufTextField" + side)).setText(values[0]);
                ((TextField) Fx.node("offTextField" + side)).setText(values[1]);
                ((TextField) Fx.node("lenTextField" + side)).setText(values[2]);
            }
        });
    }

    private static void step(int times) throws Exception {
        Fx.run(() -> {
            // All presses run in one task on the JavaFX thread; once a run has ended, further
            // presses change nothing, as the reader test checks.
            for (int i = 0; i < times; i++) {
                ((Button) Fx.node("weiter")).fire();
            }
        });
    }

    private static String text(String id) throws Exception {
        // Reads the area on the JavaFX thread through Fx.call, because the test itself runs on
        // another thread.
        return Fx.call(() -> ((TextArea) Fx.node(id)).getText());
    }

    /**
     * Each expected line is one read printed as "index: char". With cbuf 4, off 1 and len 2, the
     * six chars of "Hallo\n" fill slots 1 and 2 over three reads, while with 3,2,1 each of six
     * reads fills only slot 2.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "1; ''; H|a|l|l|o|¶|",
        "2; ''; H|a|l|l|o|¶|",
        "3; ''; G|`|k|k|n|→|",
        "1; 4,1,2; 1: H 2: a |1: l 2: l |1: o 2: ¶ |",
        "2; 5,0,3; 0: H 1: a 2: l |0: l 1: o 2: ¶ |",
        "3; 4,1,2; 1: G 2: ` |1: k 2: k |1: n 2: → |",
        "3; 3,2,1; 2: G |2: ` |2: k |2: k |2: n |2: → |"})
    void readerPrintsEveryCharOnceAndStops(int filters, String triple, String expected) throws Exception {
        choose(0, filters, triple);
        Fx.run(() -> ((TextArea) Fx.node("dataContent")).setText("Hallo\n"));
        step(STEPS);
        String console = text("console");
        // "|" ends a console line; the text's own newline is "¶", the decrypted newline a tab, "→"
        assertEquals(expected.replace('|', '\n').replace('¶', '\n').replace('→', '\t'), console);
        // Fifty more presses leave the console as it was, so the run stays stopped at its end.
        step(50);
        assertEquals(console, text("console"));
    }

    @Test
    void readerManyCharsKeepsALastShortRead() throws Exception {
        choose(0, 2, "5,1,4");
        Fx.run(() -> ((TextArea) Fx.node("dataContent")).setText("Hallo\n"));
        step(STEPS);
        assertEquals("1: H 2: a 3: l 4: l \n1: o 2: \n 3: \uffff 4: \uffff \n", text("console"));
    }

    /**
     * In many-char mode the written text is padded: "Hallo" is five chars, so with len 2 three
     * writes fill six slots and end in a space, which chain 3 turns into '!'.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "1; ''; Hallo",
        "2; ''; Hallo",
        "3; ''; Ibmmp",
        "1; 4,1,2; 'Hallo '",
        "2; 5,0,3; 'Hallo '",
        "3; 4,1,2; Ibmmp!"})
    void writerWritesTheTargetFile(int filters, String triple, String expected, @TempDir Path dir) throws Exception {
        Path target = dir.resolve("ziel.txt");
        choose(1, filters, triple);
        Fx.run(() -> {
            ((RadioButton) Fx.node("dataModeWrite")).fire();
            ((TextField) Fx.node("data")).setText(target.toString());
            ((TextField) Fx.node("writeText")).setText("Hallo");
        });
        step(STEPS);
        assertEquals(expected, Files.readString(target));
        // The data area shows what went to the file, and file mode prints nothing to the console.
        assertEquals(expected, text("dataContent"));
        assertEquals("", text("console"));
    }

    @Test
    void writerWritesATextLongerThanTheDataAreaHeld(@TempDir Path dir) throws Exception {
        Path target = dir.resolve("ziel.txt");
        // The ten chars of "Hallo Welt" fill five writes of len 2 exactly, so no padding follows,
        // while the data area held only "x".
        choose(1, 3, "4,1,2");
        Fx.run(() -> {
            ((TextArea) Fx.node("dataContent")).setText("x");
            ((RadioButton) Fx.node("dataModeWrite")).fire();
            ((TextField) Fx.node("data")).setText(target.toString());
            ((TextField) Fx.node("writeText")).setText("Hallo Welt");
        });
        step(2 * STEPS);
        assertEquals("Ibmmp!Xfmu", Files.readString(target));
    }

    @Test
    void simulationWritesNoFileAndResetAllowsANewRun(@TempDir Path dir) throws Exception {
        Path target = dir.resolve("ziel.txt");
        // With file mode never chosen, the run is only simulated: the console says so and no
        // target file is created.
        choose(1, 2, "");
        Fx.run(() -> {
            ((TextField) Fx.node("data")).setText(target.toString());
            ((TextField) Fx.node("writeText")).setText("ab");
        });
        step(STEPS);
        assertEquals("Simulation !!!\n", text("console"));
        assertEquals("ab", text("dataContent"));
        assertFalse(Files.exists(target));

        // After a confirmed reset, a second run with new text goes through the same window.
        Fx.run(() -> {
            ((Button) Fx.node("reset")).fire();
            Fx.press("Reset", "Ja");
            ((TextField) Fx.node("writeText")).setText("cd");
        });
        step(STEPS);
        assertEquals("cd", text("dataContent"));
    }

    @Test
    void legendArrowsEndAtThePaneWidthPlus250() throws Exception {
        Fx.run(() -> {
            // The writer's drawn flag is read before the draw and put back after it, so later
            // tests see the same static state.
            boolean writerDrawn = Arrow.arrowDraw[1];
            Pane pane = new Pane();
            pane.setPrefSize(400, 300);
            Arrow.drawArrows(pane, false);
            Arrow.arrowDraw[1] = writerDrawn;
            // rows: call back at y 245, method call at 265, data at 285; each reaches x 400 + 250
            for (int y : new int[] {245, 265, 285}) {
                // Taking the larger of start and end X per line finds the far end of a row,
                // whichever way its line runs.
                assertEquals(650, pane.getChildren().stream()
                        .filter(n -> n instanceof javafx.scene.shape.Line && ((javafx.scene.shape.Line) n).getEndY() == y)
                        .mapToDouble(n -> Math.max(((javafx.scene.shape.Line) n).getStartX(), ((javafx.scene.shape.Line) n).getEndX()))
                        .max().getAsDouble());
            }
            // For a pane 400 wide, every legend label is placed at x 325.
            pane.getChildren().stream().filter(n -> n instanceof Label).forEach(n -> assertEquals(325, n.getLayoutX()));
        });
    }

    @Test
    void consoleClearDropsWhatItPrinted() throws Exception {
        Fx.run(() -> {
            TextArea area = new TextArea();
            Console console = new Console(area);
            // Each addText ends with a newline, and clear removes the earlier "a", so only "b\n"
            // remains.
            console.addText("a");
            console.clear();
            console.addText("b");
            assertEquals("b\n", area.getText());
        });
    }
}
