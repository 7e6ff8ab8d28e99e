/*
 * Builds and shows a small undecorated window with a heading, a question and two buttons whose
 * texts come from the constructor. The constructor only stores the four strings. show() creates
 * the stage, the layout and both buttons, so setButtonYesEvent, setButtonNoEvent and close work
 * only after show(), because the fields they use are null until then. Callers attach their own
 * handlers to decide what each answer does.
 */
package galrifen;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogBox {
    private String dialogYes;
    private String dialogNo;
    private String topic;
    private String question;
    private Button yes;
    private Button no;
    private Stage dialogStage;

    
    /**
     * Argument order is topic, question, yes text, no text; the topic becomes both the heading and
     * the window title.
     */
    public DialogBox(String topic, String question,String dialogYes, String dialogNo) {
        this.question = question;
        this.topic = topic;
        this.dialogNo = dialogNo;
        this.dialogYes = dialogYes;          
    }
    public void show (){
       BorderPane border = new BorderPane();
       GridPane head = new GridPane();
       GridPane root =  new GridPane();
       GridPane foot = new GridPane();
       dialogStage = new Stage();
       
       border.setPadding(new Insets(10, 10, 10, 10));
       root.setVgap(10);
       root.setHgap(10);
       root.setPadding(new Insets(80, 25, 25, 25));
       Text heading = new Text (topic);
       heading.setFont(Font.font("Tahoma", FontWeight.NORMAL, 30));
       Label questionL = new Label();
       questionL.setText(question);
       yes = new Button(dialogYes);
       yes.setPrefSize(60, 20);
       no = new Button(dialogNo);
       no.setPrefSize(60, 20);
       root.setAlignment(Pos.BASELINE_LEFT);
       head.add(heading,0,0);
       // The question spans one column and eleven rows of the center grid.
       root.add(questionL, 0, 0,1,11);
       foot.setAlignment(Pos.BASELINE_RIGHT);
       foot.setVgap(20);
       foot.setHgap(20);
       foot.add(yes, 0, 4);
       foot.add(no, 1, 4);
       
       // The stage style has to be set before the stage is first shown, which JavaFX enforces with
       // an exception.
       dialogStage.initStyle(StageStyle.TRANSPARENT);
       border.setTop(head);
       border.setCenter(root);
       border.setBottom(foot);
       
       Scene scene = new Scene(border,550,200);
       dialogStage.setScene(scene);
       dialogStage.show();
       scene.getStylesheets().add(GUIController.class.getResource("style.css").toExternalForm());
       dialogStage.setTitle(topic);
        }
    public void close(){
        dialogStage.close();
    }
   public void setButtonYesEvent (EventHandler event){
      yes.setOnAction(event);
    }
   public void setButtonNoEvent (EventHandler event){
      no.setOnAction(event);
    }
}
