/*
 * Reads one text listing per nesting level into per-level lists of Line objects and shows the
 * current level's listing in a WebView, with an arrow label beside the active line. The hierarchy
 * index picks the listing, the arrow offset, the active-line index and the pane background colour.
 * Moving down a level keeps the upper level's position, and moving back up resets the level being
 * left. Every call assumes hierarchy stays between 0 and fn - 1.
 */
package galrifen;

import java.util.LinkedList;
import java.util.ListIterator;

import javafx.scene.control.Label;
import javafx.scene.layout.Pane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class SourceCode 
{
    WebEngine engine;    //engine of the web view that shows the source code
    int hierarchy;
    Label arrow;         //custom pointer
    /**
     * One list per level, indexed the same as content, row and lineCounter.
     */
    LinkedList<Line>[]lines; //list implementation of lines
    String[]content;
    /**
     * Arrow offset per level; after k single steps it is START + k * STEP, for example -3 + 2 * 17
     * = 31 for the third line.
     */
    int[]row;        //position of pointer
    /**
     * Index of the highlighted line per level, kept in step with row.
     */
    int[]lineCounter;
    int filterNumber;
    Pane arrowPane;
    
    private final int START = -3;   //initial vertical position of scaner
    private final double STEP = 17; //vertical spacing of scanner
    
    public SourceCode(Pane pA,WebView wV,Label arrow, String path, int fn, String mainPath)
    {
        engine = wV.getEngine();
        arrowPane = pA;
        this.arrow = arrow;
        filterNumber = fn;
        //initialization list with strings of file's name
        String[] files = new String[fn]; 
        setFileNames(files);
        lines = new LinkedList[fn];
        lineCounter = new int[fn];
        hierarchy = 0;
        content = new String[fn];
        row = new int[fn];
        
        
        arrowPane.setStyle("-fx-background-color:" + FilterColor.color[1]);
        
        
        for(int i = 0;i < fn;i++)
        {
            lineCounter[i] = 0;
            content[i] = "";
            row[i] = START;
            
            Commands reader = new Commands(path + files[i]);
            String l = reader.getNextLine();
            lines[i] = new LinkedList();
            // Each file is read up to an "end" line, which is not stored.
            while(l.equals("end") == false)
            {
                Line temp;
                if(l.equals("#pipeLine?") == false)
                    temp = new Line(l,fn);
                else
                {
                    // The placeholder line is replaced by the first line of a pipeline file chosen
                    // by fn - 1.
                    Commands pipeReader = new Commands(path + "pipeline" + (fn - 1) + ".txt");
                    l = pipeReader.getNextLine();
                    // Inserts the last backslash-separated part of mainPath, so "C:\data\in.txt"
                    // gives "in.txt".
                    l = l.replaceFirst("#fileName",mainPath.split("\\\\")[mainPath.split("\\\\").length - 1]);
                    temp = new Line(l,fn);
                }
                
                lines[i].add(temp);
                
                l = reader.getNextLine();
            }
        }
        
        
        // At this point hierarchy and lineCounter are 0, so the first line of level 0 is
        // highlighted.
        activateLine();
        setArrowPaneColor(hierarchy);
    }
    
    public void nextLine()
    {
        row[hierarchy] += STEP;
        arrow.setLayoutY(row[hierarchy]);
        lineCounter[hierarchy]++;
        activateLine();
    }
    public void hierarchyLevelDown()
    {
        hierarchy++;
        arrow.setLayoutY(row[hierarchy]);
        activateLine();
        setArrowPaneColor(hierarchy);
    }
    public void hierarchyLevelUp()
    {
        // The level being left is reset before the decrement, so entering it again starts at its
        // top line.
        row[hierarchy] = START;
        lineCounter[hierarchy] = 0;
        hierarchy--;
        showSourceCode();
        arrow.setLayoutY(row[hierarchy]);
        activateLine();
        setArrowPaneColor(hierarchy);
    }
    public void moveArrowUp(int n)
    {
        // Moves the arrow and the active-line index back together by n lines.
        row[hierarchy] -= STEP * n;
        arrow.setLayoutY(row[hierarchy]);
        lineCounter[hierarchy] -= n;
        activateLine();        
    }
    public void moveArrowDown(int n)
    {
        // Only the arrow moves, and lineCounter and the highlight stay unchanged.
        row[hierarchy] += STEP * n;
        arrow.setLayoutY(row[hierarchy]);        
    }
    
    public void showSourceCode()
    {
        // Joins the text of every Line at the current level into one page for the engine.
        String temp = "";
        ListIterator<Line> it = lines[hierarchy].listIterator();
        while(it.hasNext())
        {
            Line l = it.next();
            temp += l.getLine();
        }
        engine.loadContent(temp);
    }
    public void clear()
    {
        // Only the view is blanked; row and lineCounter keep their values.
        engine.loadContent("");
        arrow.setLayoutY(START);
        setArrowPaneColor(-1);
    }
    
    private void setFileNames(String[] files)
    {
        files[0] = "main.txt";
        if(filterNumber == 2)
            files[1] = "file.txt";
        if(filterNumber == 3)
        {
            files[1] = "buffered.txt";
            files[2] = "file.txt";
        }
        if(filterNumber == 4)
        {
            files[1] = "cesar.txt";
            files[2] = "buffered.txt";
            files[3] = "file.txt";
        }
    }
    
    private void activateLine()
    {
        ListIterator<Line> it = lines[hierarchy].listIterator();
        
        int i = 0;
        while(it.hasNext())
        {
            Line l = it.next();
            // Exactly the line whose index equals the counter is marked active, and none is if the
            // counter is out of range.
            if(i == lineCounter[hierarchy])
                l.setActive(true);
            else
                l.setActive(false);
            i++;
        }
        showSourceCode();
    }
    private void setArrowPaneColor(int h )
    {
        if(h == -1)
            arrowPane.setStyle("-fx-background-color:#eeeeee;");
        else if(h == 0)
        {
            arrowPane.setStyle("-fx-background-color:" + FilterColor.color[1]);
        }
        else
        {
            // Deeper levels use lower odd indices: with filterNumber 4, h = 1 gives reverseH 3 and
            // color[7], and h = 3 gives reverseH 1 and color[3].
            int reverseH = (filterNumber - 1) - (h - 1);
            arrowPane.setStyle("-fx-background-color:" + FilterColor.color[2 * reverseH + 1]);
        }
    }
}
