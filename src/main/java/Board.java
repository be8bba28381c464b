import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class Board extends JPanel {
    /**
     * Starts as "0". The key and click handlers treat an exact "0" as an empty display and replace
     * it when the first digit arrives.
     */
    public String dispNum = "0";
    /**
     * Counts the characters to the right of the carat, from 0 (after the last character) to
     * dispNum.length() (before the first). The value -1 is append mode: no carat is drawn and
     * input goes to the end.
     */
    public int caratPos = -1;
    public int currentBase = 10;
    String calcFontName = "Fira Sans";
    Font titleFont = new Font(calcFontName,Font.PLAIN,42);
    Font calcFont = new Font(calcFontName,Font.PLAIN,28);
    Font smallFont = new Font(calcFontName,Font.PLAIN,20);

    public void caratInc(boolean forced){ // increments the carat position
        // if the user has a carat position of -1, we don't want
        // to start moving it unless forced. the keystroke will
        // move the carat into an appropriate position then.
        boolean shouldMove = forced;
        // An unforced move happens only once the carat is placed, so appends made in -1 mode leave
        // it at -1.
        if(!shouldMove){shouldMove = caratPos!=-1;}

        // Stops at dispNum.length(), the position before the first character.
        if(caratPos<dispNum.length() && shouldMove){
            caratPos++;
        }
    }

    public void caratDec(){ // decrements the carat position
        // -1 is the floor, so decrementing from 0 returns to append mode.
        if(caratPos>-1){caratPos--;}
    }

    //Override paintComponent to actually draw stuff
    @Override
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        drawOnCanvas(g); //call drawOnCanvas
    }

    //draws a string centered in the given area, in the title, small or regular font
    private void drawCenteredString(Graphics g, String text, Rectangle rect, boolean asTitle, boolean small) {
        // determine which font to use
        Font theFont;
        if(asTitle){
            theFont = titleFont;
        }else if(small){
            theFont = smallFont;
        }else{
            theFont = calcFont;
        }
        // These metrics also measure the carat offset below. That only works because the carat is
        // drawn for the title alone, which uses titleFont.
        FontMetrics metrics = g.getFontMetrics(theFont);
        //computes the x and y coord
        int x = rect.x + (rect.width - metrics.stringWidth(text)) / 2; 
        // drawString takes a baseline, so the ascent is added to the top of the vertically
        // centered line box. Example: rect.y 0, height 120, font height 40 and ascent 30 give y =
        // 0 + 40 + 30 = 70.
        int y = rect.y + ((rect.height - metrics.getHeight()) / 2) + metrics.getAscent();

        g.setFont(theFont);
        g.drawString(text,x,y); //draws string

        //draws a vertical line at the carat's position
        if(caratPos>-1&&asTitle){
            //relies on the fact that the title uses the title font
            //to ensure we only draw in the disp area
            int placement = x + metrics.stringWidth(dispNum.substring(0,dispNum.length()-caratPos));
            //uses vertical height of displayed string to determine upper and lower bounds for the vertical line
            g.drawLine(placement,y-metrics.getAscent(),placement,y+5);
        }
    }

    //draw a square representing a button at the given position with the given string contents
    private void drawButton(Graphics g, String contents, double xPosition, double yPosition){
        g.setColor(Color.gray);
        // Truncates toward zero, so 25.9 draws at 25.
        int x = (int) xPosition;
        int y = (int) yPosition;
        //creates a square where buttons would be located at the given position
        g.fillRect(x,y,50,50);
        //creates a rectangle object delineating area for text placement
        Rectangle text_space = new Rectangle(x,y,50,50);
        // drawCenteredString draws in the current color, so this must be set before the call.
        g.setColor(Color.white);
        //uses drawCenteredString to place the text
        drawCenteredString(g,contents,text_space,false,false);
    }

    //draws and updates number system options
    private void drawBases(Graphics g) {
        //get window size
        Dimension dims = this.getSize();
        // Each base area is WIDTH / 4 wide using integer division, so for a width of 601 the four
        // areas cover 0 to 600. Main.mouseClicked tests the same quarters.
        int WIDTH = (int) dims.getWidth();
        int HEIGHT = (int) dims.getHeight();
        //set drawing color
        g.setColor(Color.gray);

        //defines areas for teh buttons based on window size
        Rectangle areaOne = new Rectangle(0, HEIGHT /5, WIDTH / 4,30);
        Rectangle areaTwo = new Rectangle(WIDTH / 4, HEIGHT /5, WIDTH / 4,30);
        Rectangle areaThree = new Rectangle((WIDTH / 4) * 2, HEIGHT /5, WIDTH / 4,30);
        Rectangle areaFour = new Rectangle((WIDTH / 4) * 3, HEIGHT /5, WIDTH / 4,30);
        //stores the ares in an array
        Rectangle[] areas = {areaOne, areaTwo, areaThree, areaFour};

        //names and values of different number systems that can be selected
        String[] names = {"Binary", "Decimal", "Hexadecimal", "Base 36"};
        // Parallel to names and areas by index. currentBase is compared against these values to
        // pick the one drawn in green.
        int[] values = {2, 10, 16, 36};

        //itterate over all the areas and write the name where the corresponding base is
        for (int i = 0; i < names.length; i++) {
            //check if that base is the one currently in use
            if(values[i]==currentBase){
                //if it is, set the color to green to let user know it is active
                g.setColor(new Color(0, 200, 0));
            }else{
                //if not, leave it gray
                g.setColor(Color.gray);
            }
            //draws the base using drawCenteredString
            drawCenteredString(g, names[i], areas[i], false,true);
        }
    }

    //draws line, butons, and text
    private void drawOnCanvas(Graphics g){
        Dimension dims = this.getSize();
        double WIDTH = dims.getWidth(); // window
        double HEIGHT = dims.getHeight();
        //region for the result
        Rectangle disp = new Rectangle(0,0,(int) WIDTH,(int) HEIGHT/5);
        //places the string representing the current result in it's area
        drawCenteredString(g,dispNum,disp,true,false);

        // Number and Operation selection area

        //defines important measures based on the window size
        //spacing for the buttons
        double spacing_w = WIDTH / 6;
        // The width splits into six columns of WIDTH / 6. Each C value is a button's left edge,
        // half a button (25) left of the column center. For a width of 600: spacing 100, C_1 = 25,
        // C_2 = 125, C_5 = 425, C_6 = 525.
        double half_space = spacing_w / 2;
        double padding = 25;
        //uses relations to measures above to compute where to center the buttons
        double C_1 = (half_space) - padding;
        double C_2 = (half_space + spacing_w) - padding;
        double C_3 = (half_space + (2 * spacing_w)) - padding;
        double C_4 = (half_space + (3 * spacing_w)) - padding;
        double C_5 = (half_space + (4 * spacing_w)) - padding;
        double C_6 = WIDTH - half_space - padding;

        //defines measures vertically based on window dimesnions
        double vert_padding = HEIGHT / 5;
        // Rows are a fixed 100 pixels apart and do not scale with height. At height 600, R_1 is
        // 170 and the last row's buttons end at 520.
        double R_1 = vert_padding + 50; //first row
        double R_2 = vert_padding + 150; //second row
        double R_3 = vert_padding + 250; //third row
        double R_4 = vert_padding + 350; //fourth row

        //stores results of positions as 2d array
        double[][] buttonPositions = {
                {C_2, R_4}, //zero
                {C_1, R_1}, {C_2, R_1}, {C_3, R_1}, //first row
                {C_1, R_2}, {C_2, R_2}, {C_3, R_2}, //second
                {C_1, R_3}, {C_2, R_3}, {C_3, R_3}, //third
                {C_4, R_1}, {C_4, R_2}, //+ -
                {C_4, R_3}, {C_4, R_4}, //x /
                {C_3, R_4}, {C_1, R_4}, //. C
                {C_5, R_4}, {C_5, R_1}, {C_5, R_2}, {C_5, R_3}, //= pi sqrt <
                {C_6, R_1}, {C_6, R_2} //( )
        };

        //stores names of buttons as an array
        String[] names = {"0", "7", "8", "9",
            "4", "5", "6",
            "1", "2", "3",
            "+", "-",
            "x", "/",
            ".", "C"
            ,"=", "π", "√", "<", "(", ")"
        };

        //itterates over both above arrays and draws the corresponding buttons
        for (int i = 0; i < names.length; i++) {
            // names and buttonPositions are matched by index and must keep the same length and
            // order. Main.mouseClicked repeats this layout and order, so it must change along with
            // it.
            drawButton(g,names[i],buttonPositions[i][0],buttonPositions[i][1]);
        }

        //draws the different number bases
        drawBases(g);
    }

}
