package galrifen;

import java.io.FileWriter;

import javafx.scene.control.TextArea;

/**
 * Main controller to simulate the algorithm
 * Reads commands from external files
 * 
 *
 */
public class Controller {

	private Commands[] commandReader;
	/**
	 * Commands are matched by index into this array, so reordering it changes what doNextLine
	 * runs. Indices 1, 8 and 10 are never matched.
	 */
	private final String[] COMMANDS = { "#clearBuff", "#addColoredText", "#nextLine", "#pipeline", "#nextData",
			"#hierarchieLevelDown", "#nextFilter", "#console", "#cvalue", "#checkCondition", "#whileSchleife", "#end",
			"#hierarchieLevelUp", "#nextMethod", "#createFilter", "#animateReturn", "#readFile", "#gotoLoopBegin",
			"#moveLine", "#showSourceCode", "#cesar", "#showBuffer", "#clearBuffer", "#writeInBuffer", "#copyBuffer",
			"#write", "#getChar", "#animateWrite", "#fillBuffer", "#writeReturn", "#writeInFile", "#cesarBuffer" };
	private boolean readNextLine;
	private String line;
	private String[] toDo;
	private Console console;
	private SourceCode sourceCode;

	private Animate animation;

	private String fileName;
	private int currentCommand;
	private int c;
	private String text;
	private int textPosition;

	private boolean loop;

	private int off;
	private int len;

	private boolean buffer;
	private int bufferLength;

	private char[] cbuf;

	private int loopCounter;
	private int bufferPosition;

	private boolean end;

	private TextArea dataContent;
	private int filterNumber;

	private Hierarchy hierarchy;

	private String writeText;
	private FileWriter fileWriter;

	public Controller(String dir, Console console, SourceCode sourceCode, Animate animation, String fileName, int filterNumber,
			TextArea dataContent, Hierarchy hierarchy, String writeText, boolean simulate) {
		currentCommand = 0;
		line = "";
		textPosition = 0;
		loop = false;
		loopCounter = 0;
		bufferPosition = 0;
		readNextLine = true;

		this.console = console;
		this.sourceCode = sourceCode;
		this.animation = animation;
		this.fileName = fileName;
		// The text must be read here, before writer mode clears dataContent below.
		this.text = dataContent.getText();
		this.dataContent = dataContent;
		this.filterNumber = filterNumber;
		this.hierarchy = hierarchy;

		// Write to file
		this.writeText = writeText;
		// A non-null writeText selects writer mode. In simulation, or if the file cannot be
		// opened, fileWriter stays null and output is only shown.
		if (writeText != null) {
			try {
				if (!simulate) {
					fileWriter = new FileWriter(fileName);
				} else {
					fileWriter = null;
				}
			} catch (Exception ex) {
				fileWriter = null;
			}
			dataContent.setText("");
			if (fileWriter == null) {
				console.addText("Simulation !!!");
			}
		}

		end = false;

		// set Commands
		commandReader = new Commands[9];
		commandReader[0] = new Commands(dir + "main.txt");
		commandReader[2] = new Commands(dir + "schleife.txt");

		// symmetric set up
		if (filterNumber == 1) {
			commandReader[1] = new Commands(dir + "pipeline1.txt");
			commandReader[3] = new Commands(dir + "file.txt");
		}

		if (filterNumber == 2) {
			commandReader[1] = new Commands(dir + "pipeline2.txt");
			commandReader[3] = new Commands(dir + "buffered.txt");
			commandReader[5] = new Commands(dir + "file.txt");
		}

		if (filterNumber == 3) {
			commandReader[1] = new Commands(dir + "pipeline3.txt");
			commandReader[3] = new Commands(dir + "cesar.txt");
			commandReader[5] = new Commands(dir + "buffered.txt");
			commandReader[7] = new Commands(dir + "file.txt");
		}
		animation.nextNew();
	}

	public Controller(String dir, Console console, SourceCode sourceCode, Animate animation, String fileName, int filterNumber,
			TextArea dataContent, Hierarchy hierarchy, String writeText, boolean simulate, int bufferLength, int off,
			int len) {

		this(dir, console, sourceCode, animation, fileName, filterNumber, dataContent, hierarchy, writeText, simulate);
		this.bufferLength = bufferLength;
		this.len = len; // amount read
		this.off = off; // offset = starting position
		buffer = true;
		// The cbuf indices used are off to off + len - 1, so off + len must not exceed
		// bufferLength. With the defaults 4, 1 and 2, slots 1 and 2 are used.
		bufferPosition = off; // set position to offset

		cbuf = new char[bufferLength];

		// uses different commandfile
		if (filterNumber == 1) {
			commandReader[4] = new Commands(dir + "fileLoop.txt");
		}
		if (filterNumber == 2) {
			commandReader[4] = new Commands(dir + "bufferedLoop.txt");
			commandReader[6] = new Commands(dir + "fileLoop.txt");
		}
		if (filterNumber == 3) {
			commandReader[4] = new Commands(dir + "cesarLoop.txt");
			commandReader[6] = new Commands(dir + "bufferedLoop.txt");
			commandReader[8] = new Commands(dir + "fileLoop.txt");
		}

	}

	/**
	 * Does the simulation step by step
	 * Reads a line of previously given commandfile
	 * And executes given commands
	 */
	public void doNextLine() {
		try {
			if (readNextLine) {

				// reads next line
				line = commandReader[currentCommand].getNextLine();

				// On "end" each slot returns to its caller: 1 and 2 go to 0, 3 goes to 0 (or to 2
				// inside the loop), 4 and 5 go to 3, 6 and 7 to 5, and 8 to 7. The checks run in
				// ascending order and every target is lower, so each slot is remapped only once.
				if (line.equals("end")) {
					// Programm ends
					if (currentCommand == 0) {
						readNextLine = false;
					}

					commandReader[currentCommand].reset();

					// Start or end 'connect' if needed
					if (currentCommand == 1) {
						currentCommand = 0;
					}
					if (currentCommand == 2) {
						currentCommand = 0;
					}
					if (currentCommand == 3) {
						if (!loop) {
							currentCommand = 0;
						} else {
							currentCommand = 2;
						}
					}
					if (currentCommand == 4) {
						currentCommand = 3;
					}
					if (currentCommand == 5) {
						currentCommand = 3;
					}
					if (currentCommand == 6) {
						currentCommand = 5;
					}
					if (currentCommand == 7) {
						currentCommand = 5;
					}
					if (currentCommand == 8) {
						currentCommand = 7;
					}

					// read next line again
					doNextLine();
					return;
				}

				// takes line of text to simulate
				toDo = line.split("\\?");

				// found commands
				for (int i = 0; i < toDo.length; i++) {
					String[] temp = toDo[i].split("~");

					// clears the Buffer in animation
					if (temp[0].equals(COMMANDS[0])) {
						animation.clearBuff();
					}

					// moves the SourceCode to the next line
					if (temp[0].equals(COMMANDS[2])) {
						sourceCode.nextLine();
					}

					// 'connects' to the given file
					if (temp[0].equals(COMMANDS[3])) {
						// The return drops any later commands on this line.
						currentCommand = 1;
						doNextLine();
						return;
					}

					// next data step in animation
					if (temp[0].equals(COMMANDS[4])) {
						animation.nextData();
					}

					// set sourceCode and Hierarchy down
					if (temp[0].equals(COMMANDS[5])) {
						sourceCode.hierarchyLevelDown();
						hierarchy.hierarchyLevelDown();
					}

					// switches to the command file of the next filter
					if (temp[0].equals(COMMANDS[6])) {
						// The order 5, then 3, then 0/2 matters. Testing 3 first would move to 5
						// and then match 5, jumping straight to 7.
						if (commandReader[currentCommand] == commandReader[5]) {
							currentCommand = 7;
						}
						if (commandReader[currentCommand] == commandReader[3]) {
							currentCommand = 5;
						}
						if (commandReader[currentCommand] == commandReader[0]
								|| commandReader[currentCommand] == commandReader[2]) {
							currentCommand = 3;
						}

						doNextLine();
						return;
					}

					// prints message on console
					if (temp[0].equals(COMMANDS[7])) {
						// A third field appends the current char, or in buffered mode each used
						// slot as "index: char ".
						if (temp.length == 3) {
							if (!buffer) {
								temp[1] = temp[1] + (char) c;
							} else {
								for (int j = off; j < len + off; j++) {
									temp[1] = temp[1] + j + ": " + cbuf[j] + " ";
								}
							}
						}
						console.addText(temp[1]);
					}

					// condition for while loop
					if (temp[0].equals(COMMANDS[9])) {

						// counts the length if called from a filter file
						if (currentCommand != 0 && currentCommand != 2) { // check if not called from main.txt or schleife.txt
							loopCounter++;

							if (loopCounter < len) {
								if (currentCommand % 2 == 1) {
									currentCommand++;
								}
								commandReader[currentCommand].reset();
							} else {
								if (currentCommand % 2 == 0) {
									currentCommand--;
								}
								loopCounter = 0;
							}

						} else {

							if (!buffer) {
								if (c != -1) {
									currentCommand = 2;
									commandReader[2].reset();
									loop = true;
								} else {
									currentCommand = 0;
									loop = false;
									if (fileWriter != null) {
										fileWriter.close();
									}
								}
								doNextLine();
								return;

							} else {
								// Loops while the last pass still took a char of the text (the
								// writer's text to write), so the pass after the last char reads -1.
								if (textPosition < (writeText == null ? text : writeText).length() + len && !end) {
									currentCommand = 2;
									commandReader[2].reset();
									loop = true;
								} else {
									currentCommand = 0;
									loop = false;

									if (fileWriter != null) {
										fileWriter.close();
									}

								}

							}
						}
					}

					// stops reading further lines
					if (temp[0].equals(COMMANDS[11])) {
						readNextLine = false;
					}

					// Set sourceCode and Hierarchy up
					if (temp[0].equals(COMMANDS[12])) {
						sourceCode.hierarchyLevelUp();
						hierarchy.hierarchyLevelUp();
					}

					// next method in animation
					if (temp[0].equals(COMMANDS[13])) {
						animation.nextMethod();
					}

					// erzeugt FileReader
					if (temp[0].equals(COMMANDS[14])) {
						animation.nextNew();
					}

					// return char for BufferedReader or FileReader
					if (temp[0].equals(COMMANDS[15])) {
						animation.returnChar((char) c);
						System.out.println("Return animieren");
					}

					// read file char by char
					if (temp[0].equals(COMMANDS[16])) {
						if (text.length() > textPosition) {
							c = text.charAt(textPosition); // read char

							if (buffer) {
								// reset position
								if (bufferPosition >= (len + off)) {
									bufferPosition = off;
								}
								// add char to buffer
								cbuf[bufferPosition] = (char) c;
								// increase buffer position
								bufferPosition++;
							}
							// set position +1
							textPosition++;

						} else {
							c = -1;

							if (buffer) {

								if (bufferPosition >= (len + off)) {
									bufferPosition = off;
								}
								cbuf[bufferPosition] = (char) c; // set c
								// increase position
								bufferPosition++;
							}
							textPosition++; // set position +1
						}
						System.out.println("Datei auslesen");
						dataContent.selectRange(0, textPosition);
						animation.returnChar((char) c);
					}

					// codes for moving blueArrow
					// Nr of line
					if (temp[0].equals(COMMANDS[17])) {
						sourceCode.moveArrowUp(Integer.valueOf(temp[1]));
					}

					// with given Nr of line
					if (temp[0].equals(COMMANDS[18])) {
						if (temp.length == 1) {
							sourceCode.moveArrowDown(filterNumber - 1);
						} else {
							sourceCode.moveArrowDown(Integer.valueOf(temp[1]));
						}
					}

					// shows the source code
					if (temp[0].equals(COMMANDS[19])) {
						sourceCode.showSourceCode();
					}

					// caesar
					if (temp[0].equals(COMMANDS[20])) {
						// The shift is skipped on the -1 end marker.
						if (c != -1) {
							if (temp[1].equals("-")) {
								c = c - 1;
							} else {
								c = c + 1;
							}
						}
					}

					// show buffer
					if (temp[0].equals(COMMANDS[21])) {
						animation.nextMethod();
					}

					// clearsBuffer
					if (temp[0].equals(COMMANDS[22])) {
						animation.clearBuff();
					}

					if (temp[0].equals(COMMANDS[23])) {
						animation.returnChar((char) c);
					}
					// copy char from buffer
					if (temp[0].equals(COMMANDS[24])) {

						// reset buffer position
						if (bufferPosition >= (len + off)) {
							bufferPosition = off;
						}

						if (temp.length == 2) {

							if (temp[1].equals("-")) {
								// decrease char, caesar
								if (cbuf[bufferPosition] != (char) -1) {
									cbuf[bufferPosition] = (char) (cbuf[bufferPosition] - 1);
								}
							}

							if (temp[1].equals("+")) {
								// increase char, caesar
								cbuf[bufferPosition] = (char) (cbuf[bufferPosition] + 1);
							}

						}

						// Read after the optional shift, so the shifted value also stays in the
						// buffer.
						c = cbuf[bufferPosition]; // read char in buffer
						bufferPosition++; // next buffer position
					}

					// writer

					// writer BufferedWriter
					if (temp[0].equals(COMMANDS[25])) {
						animation.writeChar((char) c);
					}

					// reads input, sends to next
					if (temp[0].equals(COMMANDS[26])) {

						if (writeText.length() > textPosition) {
							c = writeText.charAt(textPosition);
							textPosition++;
							animation.writeChar((char) c);
						} else {
							c = -1;
							textPosition++;
						}

						if (writeText.length() <= textPosition) {
							end = true;
						}
					}

					// buffered in BufferedWriter
					if (temp[0].equals(COMMANDS[27])) {
						animation.writeChar((char) c);
					}

					// fill buffer of BufferedWriter
					if (temp[0].equals(COMMANDS[28])) {
						// Set when this fill reaches the end of writeText, with the missing chars
						// padded by spaces. With "abc", textPosition 2 and len 2, the fill is 'c',
						// ' ' and end becomes true.
						if (writeText.length() <= textPosition + len) {
							end = true;
						}

						// saves length-chars in BufferedWriter
						for (int j = off; j < (off + len); j++) {

							if (writeText.length() > textPosition) {
								cbuf[j] = writeText.charAt(textPosition);
							} else {
								cbuf[j] = ' ';
							}
							textPosition++;
							animation.writeChar(cbuf[j]); // next buffered animieren
							System.out.println("-----------------------------" + cbuf[j]);
						}

						// next char comes from position after offset
						bufferPosition = off + 1;
						c = cbuf[off];
					}

					// return char in BufferedWriter
					if (temp[0].equals(COMMANDS[29])) {
						animation.writeReturn();
					}

					// write in file_output
					if (temp[0].equals(COMMANDS[30])) {
						dataContent.setText(dataContent.getText() + (char) c);

						if (fileWriter != null) {
							// FileWriter.write(int) writes the low 16 bits as one char.
							fileWriter.write(c);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Resets the simulation
	 */
	public void reset() {
		animation.clear();
		console.clear();
		sourceCode.clear();
		hierarchy.clear();
		readNextLine = true;
		// A writer run reset before its end still holds its file: closing it writes what was
		// written so far.
		try {
			if (fileWriter != null) {
				fileWriter.close();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * @param speed
	 *            Sets speed of animation
	 */
	public void setAnimationSpeed(int speed) {
		animation.setDuration(speed);
	}

}
