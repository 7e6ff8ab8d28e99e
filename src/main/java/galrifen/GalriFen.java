/*
 * Starts the JavaFX application: loads the main window from GUI.fxml and keeps the stage and scene
 * in static fields, so other classes reach them through stage() and scene(), which return null
 * until start has run. Closing the window calls GUIController.closeAll, and an autostart setting
 * of 1 pushes the window behind others.
 */
package galrifen;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class GalriFen extends Application {
    private static Stage stage;
    private static Scene scene;

    @Override
    public void start (Stage stage) throws Exception {
        Parent root = FXMLLoader.load(getClass().getResource("GUI.fxml"));
        GalriFen.scene = new Scene(root);

        stage.setScene(scene);
        GalriFen.stage = stage;
        stage.setTitle("GalriFen");

        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent t) {
                GUIController.closeAll();
            }
        });
        stage.show();
        if (Configuration.getAutostart() == 1)
            stage.toBack();
    }

    public static Stage stage() {
        return GalriFen.stage;
    }

    public static Scene scene() {
        return GalriFen.scene;
    }

    public static void main(String[] args) {
        launch(args);
    }

}
