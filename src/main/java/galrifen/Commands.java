/*
 * Reads a UTF-8 text resource into memory and returns its lines one at a time, skipping the first
 * line. Once the lines run out, it returns "end" and rewinds.
 */
package galrifen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Reads commands at runtime
 * 
 */
public class Commands {

	private LinkedList<String> lines = new LinkedList<String>();
	private ListIterator<String> it;

	public Commands(String path) {
		BufferedReader myReader;
		try {
			myReader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(path), "UTF-8"));
			String s = myReader.readLine();
			while (s != null) {
				lines.add(s);
				s = myReader.readLine();
			}
			myReader.close();
		} catch (Exception ex) {
			System.out.println("DATEI FEHLER: " + path + ": " + ex.toString());
		}
		it = lines.listIterator(0);
		// Skips the first line. If the list is empty, this call throws.
		it.next();
	}

	public String getNextLine() {
		if (it.hasNext()) {
			return it.next();
		} else {
			// Rewinds before returning "end", so the next call starts again at the second line.
			reset();
			return "end";
		}
	}

	public void reset() {
		it = lines.listIterator(0);
		it.next();
	}

}
