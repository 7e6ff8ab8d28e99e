package galrifen;

import javafx.scene.control.TextArea;

/**
 * 
 * A Console that prints Strings
 */
public class Console {

	private String text;
	private TextArea textField;

	public Console(TextArea textField){
		this.text = "";
		this.textField = textField;
	}
	
	/**
	 * Adds a String and a newline to the Console
	 * @param s - String to print
	 */
	public void addText(String s){
		// Keeps the whole history and rewrites the TextArea on every call.
		this.text = text + s + "\n";
		this.textField.setText(this.text);
	}
	
	public void clear(){
		this.text = "";
		this.textField.setText("");
	}
}
