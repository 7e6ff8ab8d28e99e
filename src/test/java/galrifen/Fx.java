package galrifen;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.Tooltip;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Test helper: starts the JavaFX toolkit once, runs code on its thread and finds the program's parts. */
final class Fx {

    private static boolean started;

    static <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        Platform.runLater(future);
        return future.get(60, TimeUnit.SECONDS);
    }

    static void run(Runnable task) throws Exception {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** Opens the main window as the program does, after closing every window left open. */
    static void startProgram() throws Exception {
        synchronized (Fx.class) {
            if (!started) {
                Platform.startup(() -> { });
                Platform.setImplicitExit(false);
                started = true;
            }
        }
        run(() -> {
            for (Window w : Window.getWindows().toArray(new Window[0])) {
                w.hide();
            }
            try {
                new GalriFen().start(new Stage());
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    /** A control of the main window by its fx:id; call on the JavaFX thread. */
    @SuppressWarnings("unchecked")
    static <T extends Node> T node(String id) {
        return (T) GalriFen.scene().lookup("#" + id);
    }

    static Tab tab(int index) {
        return ((TabPane) GalriFen.scene().lookup(".tab-pane")).getTabs().get(index);
    }

    static void selectTab(int index) {
        ((TabPane) GalriFen.scene().lookup(".tab-pane")).getSelectionModel().select(index);
    }

    /** The showing window with this title, or null; call on the JavaFX thread. */
    static Stage window(String title) {
        for (Window w : Window.getWindows()) {
            if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())) {
                return (Stage) w;
            }
        }
        return null;
    }

    /** Presses the button with this text in the window with this title; call on the JavaFX thread. */
    static void press(String title, String button) {
        window(title).getScene().getRoot().lookupAll(".button").stream()
                .filter(n -> button.equals(((Button) n).getText())).findFirst()
                .map(Button.class::cast).orElseThrow().fire();
    }

    /** The texts of the tooltips that are showing; call on the JavaFX thread. */
    static String tooltips() {
        StringBuilder texts = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w instanceof Tooltip && w.isShowing()) {
                texts.append(((Tooltip) w).getText()).append('|');
            }
        }
        return texts.toString();
    }
}
