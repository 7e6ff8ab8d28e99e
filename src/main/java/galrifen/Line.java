/*
 * Turns one encoded script line into HTML for display. Commands are separated by '?' and their
 * arguments by '~', so neither character can appear inside text, and unknown commands are skipped.
 * getLine greys the whole line out unless setActive(true) was called.
 */
package galrifen;

public class Line {

    private String[] COMMANDS;
    private String formattedText;
    private boolean active;

    public Line(String line, int filterNumber) {
        this.active = false;
        this.formattedText= "";
        
        COMMANDS = new String[]{
            "#addText",
            "#addColoredText",
            "#nextLine",
            "#addTab",
            "#previousBuffer"
        };

        String[] toDo = line.split("\\?");
        for (int i = 0; i < toDo.length; i++) {
            String[] temp = toDo[i].split("~");

            // For '#addText~hello' this appends hello in a Courier New span; '#addColoredText'
            // expects the color index before the text.
            if (temp[0].equals(COMMANDS[0]))
                this.addText(temp[1]);
            if (temp[0].equals(COMMANDS[1]))
                this.addText(temp[2], Integer.valueOf(temp[1]));
            if (temp[0].equals(COMMANDS[2]))
                this.nextLine();
            if (temp[0].equals(COMMANDS[3]))
                this.addTab();
            
            // Picks a buffer color index from the level and the filter count: level 1 gives 2 with
            // two filters and 6 otherwise; level 2 gives 2 with three filters and 8 otherwise;
            // level 3 always gives 2.
            if (temp[0].equals(COMMANDS[4])) {
                int j = Integer.valueOf(temp[1]);
                if (j == 1) {
                    if (filterNumber == 2)
                        this.addText("cbuf", 2);
                    else this.addText("cbuf", 6);
                }
                
                if (j == 2) {
                    if (filterNumber == 3)
                        this.addText("cbuf", 2);
                    else this.addText("cbuf", 8);
                }
                
                if (j == 3)
                    this.addText("cbuf", 2);
                
            }
        }

    }

    private void addText(String s) {
        this.formattedText += "<span style='font-family:Courier New'>" + s + "</span>";
    }

    /**
     * color indexes FilterColor.color, so it must lie within that table's nine entries.
     */
    private void addText(String s, int color) {
        this.formattedText += "<span style='color:0; background-color:" + FilterColor.color[color] + "; font-family:Courier New;'>" + s + "</span>";
    }

    private void nextLine() {
        this.formattedText += "<br/>";
    }

    private void addTab() {
        this.formattedText += "<span style='; font-family:Courier New;'>&nbsp;&nbsp;&nbsp;&nbsp;</span>";
    }

    public String getLine() {
        if (this.active)
            return this.formattedText;
        else
            return "<span style='color:gray; font-family:Courier New;'>" + this.formattedText + "</span>";
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
