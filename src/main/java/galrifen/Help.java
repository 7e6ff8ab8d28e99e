/*
 * Opens a help window that shows a bundled HTML page in a web view, with a checkbox for the
 * autostart setting and a close button. The constructor fixes the button and checkbox texts from
 * its language argument, while show picks the page from Configuration.getLanguage(), so the two
 * can differ. Closing shows the main stage again before closing the help window.
 */
package galrifen;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class Help {

    private Stage helpStage;
    private String language;
    private boolean atStart;
    WebEngine engine;
    private String closeText, titleText, autoStartText;

    public Help(String language, boolean atStart) {
        this.helpStage = new Stage();
        this.language = language;
        this.atStart = atStart;
        this.setTextLanguage();
    }

    public void show() {

        GridPane root = new GridPane();
        WebView webView = new WebView();
        engine = webView.getEngine();

        // A missing page makes getResource return null, so toString throws; the catch prints it
        // and the window still opens with an empty view.
        try {
            if (Configuration.getLanguage().equals("DE"))
                engine.load(getClass().getResource("/galrifen/help/DE/index.html").toString());
            else
                engine.load(getClass().getResource("/galrifen/help/EN/index.html").toString());
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        Button close = new Button(closeText);
        close.setPrefWidth(80);
        close.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent t) {
                GalriFen.stage().show();
                helpStage.close();
            }
        });

        root.setPadding(new Insets(10, 10, 10, 10));

        final CheckBox check = new CheckBox();
        check.setText(autoStartText);
        check.setPrefWidth(710);
        // The initial tick comes from the constructor argument, not from reading the stored
        // setting here.
        check.setSelected(this.atStart);
        check.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent t) {
                if (check.isSelected()) {
                    // Stored as 1 or 0, the value GalriFen checks on start.
                    Configuration.setAutostart(1);
                } else {
                    Configuration.setAutostart(0);
                }

            }
        });

        root.add(webView, 0, 0, 2, 1);
        root.add(check, 0, 1);
        root.add(close, 1, 1);

        // Must run before helpStage is first shown, because JavaFX rejects a style change on a
        // stage that has already been shown.
        helpStage.initStyle(StageStyle.TRANSPARENT);

        Scene scene = new Scene(root, 800, 600);
        helpStage.setScene(scene);
        helpStage.show();
        helpStage.toFront();
        scene.getStylesheets().add(GUIController.class.getResource("style.css").toExternalForm());
        helpStage.setTitle(titleText);

    }

    private void setTextLanguage() {
        // Only the exact code DE selects German texts; any other value, including lowercase de,
        // gets English.
        if (this.language.equals("DE")) {
            this.closeText = "Schließen";
            this.autoStartText = "Beim Start des Programms anzeigen.";
            this.titleText = "Hilfe + Credits";
        } else {
            this.closeText = "Close";
            this.autoStartText = "Show help at start.";
            this.titleText = "Help + Credits";
        }
    }

}
