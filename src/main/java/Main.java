import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

//main exec class
public class Main extends JFrame implements MouseListener, KeyListener {
    // declares and instantiates the board
    private Board theBoard = new Board(); 
    /**
     * Set once evaluate sees the exact expression below, and never cleared. From then on, keys
     * that nothing else handles append their raw character.
     */
    private boolean specialComboTyped = false;

    private Main() {
        initUI(); // initiates the UI
        
        //add so the window can listen for keyboard events
        addKeyListener(this);
        // The frame must be focusable to receive key events. Disabling traversal keys lets Tab
        // reach keyReleased instead of moving focus.
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
    } 

    private void initUI() {

        //add the drawable board to the window
        add(theBoard);
        //sets window size and title
        setSize(600, 600);
        setTitle("Avery's Java Calculator");

        //loads the icon file
        URL path = getClass().getResource("calclogo.png");
        // getResource resolves the name relative to this class's package and returns null when the
        // file is absent.
        ImageIcon img = new ImageIcon(path);
        setIconImage(img.getImage());

        //terminates the program on by default close
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Passing null centers the window on the screen. This comes after setSize so the final
        // size is what gets centered.
        setLocationRelativeTo(null);

        //binds the mouse listeners
        addMouseListener(this);
    }

    //handles conversions between given bases, returns result
    public String baseConvert(String number, int fromBase, int toBase){
        // Only whole numbers within the range of long are accepted; text such as "1.5" or "3+"
        // throws NumberFormatException. Letters come out in lower case. Example: ("ff", 16, 10)
        // gives "255", ("255", 10, 2) gives "11111111", and ("-101", 2, 10) gives "-5".
        return Long.toString(Long.parseLong(number,fromBase),toBase); //toBase might not be 10, fromBase might not be 10
    }

    //evaluates the given expression and displays it
    private void evaluate(){
        String expr = theBoard.dispNum;

        //easter egg: "7294/1226+321))"

        if(expr.equals("7294/1226+321))")){specialComboTyped = true;} //easter egg checker

        // JavaScript reads only decimal, so in other bases each run of digits is rewritten to
        // decimal first and every other character is kept. Example in base 16: "ff+1" becomes
        // "255+1".
        if(theBoard.currentBase!=10){
            //variables for operation
            String transformed = "";
            String builder = "";


            for(int i = 0; i<expr.length(); i++){

                //stores character as a string
                String c = String.valueOf(expr.charAt(i));

                try{
                    //checks if character can be converted to an integer

                    if (theBoard.currentBase==2){
                        // if base is 2, only digits can be addressed
                        Integer.parseInt(c);
                    }else if(theBoard.currentBase==16){
                        // letters a-f are hex digits, anything else must be a number
                        if(!"abcdefABCDEF".contains(c)){
                            Integer.parseInt(c);
                        }
                    }else{
                        // In base 36 a letter counts as a digit because its upper and lower case
                        // differ. Anything else must parse as a decimal digit.
                        if(c.toUpperCase().equals(c.toLowerCase())){
                            Integer.parseInt(c);
                        }
                    }

                    //if it can append character to the number under construction
                    builder = builder + c;
                }catch(Exception e){
                    //catches the error thrown by Integer.perseInt
                    if (builder.length()>0){
                        //convert number, add it to result string
                        String preVal = baseConvert(builder,theBoard.currentBase,10);
                        transformed = transformed + preVal;
                    }
                    transformed = transformed + c;
                    //reset builder string
                    builder = "";
                }
            }

            //if there's still a number under construction, tack it on
            if (builder.length()>0){
                String preVal = baseConvert(builder,theBoard.currentBase,10);
                transformed = transformed + preVal;
            }

            //updates expr to result from transform
            expr = transformed;
        }

        // inserts an explicit * between a digit and a following left paren
        boolean checking = true;
        int startPos = 0;
        // Inserts * before every "(" that directly follows a decimal digit, so "2(3)" becomes
        // "2*(3)" for JavaScript. After an insert, startPos lands on the same "(", now preceded by
        // "*", so the next pass takes the catch path and can end the loop there. A "(" at index 0
        // fails charAt(-1) and is skipped the same way.
        while(checking){
            if(expr.contains("(")){
                int p_pos = expr.indexOf("(",startPos);
                try{
                    Integer.parseInt(String.valueOf(expr.charAt(p_pos-1)));
                    // this code only runs if the above didn't throw an error
                    // if it didn't that means there's a number to the left of "("
                    // and we need to append *
                    String firstHalf = expr.substring(0,p_pos);
                    String secondHalf = expr.substring(p_pos);
                    expr = firstHalf + "*" + secondHalf;
                }catch(Exception e){
                    // stop once the last paren has been reached
                    if(p_pos==expr.lastIndexOf("(")){
                        checking = false;
                    }
                }
                startPos = p_pos + 1; // advances the starting position past the (
            }else{
                // if no parens stop checking
                checking = false;
            }
        }

        // does exactly as above for pi
        checking = true;
        startPos = 0;
        while(checking){
            // Same rule for the π token: "2π" becomes "2*π" here and then "2*Math.PI" below.
            if(expr.contains("π")){
                int p_pos = expr.indexOf("π",startPos);
                try{
                    Integer.parseInt(String.valueOf(expr.charAt(p_pos-1)));
                    // this code only runs if the above didn't throw an error
                    // if it didn't that means there's a number to the left of the pi
                    // and we need to append *
                    String firstHalf = expr.substring(0,p_pos);
                    String secondHalf = expr.substring(p_pos);
                    expr = firstHalf + "*" + secondHalf;
                }catch(Exception e){
                    // stop once the last pi has been reached
                    if(p_pos==expr.lastIndexOf("π")){
                        checking = false;
                    }
                }
                startPos = p_pos + 1;
            }else{
                checking = false;
            }
        }

        // replaces the π and √ with their JS equivalents, everything else handled by JS
        String evaluating = expr.replace("π","Math.PI");
        // The √ token is always entered followed by "(", so "√(9)" becomes "Math.sqrt(9)".
        evaluating = evaluating.replace("√","Math.sqrt");

        ScriptEngineManager mgr = new ScriptEngineManager();
        // getEngineByName returns null when no JavaScript engine is registered with the runtime.
        ScriptEngine engine = mgr.getEngineByName("JavaScript");

        try{
            // uses javascript to evaluate the expression
            String result = engine.eval(evaluating).toString();
            // converts the result back to the current base
            if(theBoard.currentBase==10){
                // In base 10 the script result's text is shown as is, including fractions.
                theBoard.dispNum = result;
            }else{
                theBoard.dispNum = baseConvert(result,10,theBoard.currentBase);
            }

        }catch(ScriptException | NumberFormatException e){
            // A script error, or a result that is not a whole number outside base 10, maps to
            // "Error". The key and click handlers then refuse any edit until the display is cleared
            // to "0".
            theBoard.dispNum = "Error"; // the expression could not be evaluated
        }

        // Evaluation always leaves the carat in append mode.
        theBoard.caratPos = -1; // reset carat position to end

    }

    //inserts chars at carat position
    private void insertCharAtCarat(String theChar){
        // caratPos counts from the right, so it must lie between 0 and the length; -1 would give
        // an index past the end. Example: "1234" with caratPos 1 gives "123" + theChar + "4".
        // caratPos is left unchanged, which keeps the carat right after the inserted text.
        String left = theBoard.dispNum.substring(0,theBoard.dispNum.length()-theBoard.caratPos);
        String right = theBoard.dispNum.substring(theBoard.dispNum.length()-theBoard.caratPos);
        theBoard.dispNum = left + theChar + right;
    }
    

    //implemented to satisfy KeyListener, will be stubbed
    public void keyPressed(KeyEvent e) {}
    
    //implemented to satisfy KeyListener, will be stubbed
    public void keyTyped(KeyEvent e) {}

    //actual method of use, determines what to do with key tyoe
    public void keyReleased(KeyEvent e) {
        // Saved so that a keystroke made while "Error" is shown can be undone at the end of this
        // method.
        String prevDisp = theBoard.dispNum;
        int prevCaratPos = theBoard.caratPos;

        // stores the character typed as a string
        String c = Character.toString(e.getKeyChar());
        // stores the keycode
        int kc = e.getKeyCode();

        // stores whether the character is a number
        boolean isNumber = false;
        try{
            // Only a single decimal digit parses. Keys that produce no character, such as the
            // arrows, fall through to the key code checks.
            Integer.parseInt(c);
            // if no error thrown, the character is a integer
            isNumber = true;
        }catch(Exception e2){
            // if an error is thrown, the character was not a number
            isNumber = false;
        }

        // whether the character is a valid digit in the current base
        boolean isTypedCharValidForBase = isNumber;

        // In base 2 only 0 and 1 pass. In base 10 no letter passes.
        if(isNumber&&theBoard.currentBase==2){
            // 1 and 0 are the only numbers that should be permitted when base 2 is selected
            isTypedCharValidForBase = "01".contains(c);
        }else if(!isNumber&&theBoard.currentBase==16){
            // if base 16 is selected, only characters represent hex values are valid
            isTypedCharValidForBase = "abcdefABCDEF".contains(c);
        }else if(!isNumber&&theBoard.currentBase==36){
            // if base 36 is selected, letters are valid, since their upper and lower
            // case forms differ
            isTypedCharValidForBase = !c.toUpperCase().equals(c.toLowerCase());
        }


        // In base 36, "p" and "x" are digits, so they are entered as letters rather than as π or
        // as multiplication.
        if(isTypedCharValidForBase||c.toLowerCase().equals("p")||c.equals("(")||(c.equals(")"))){
            // the character is a valid digit for the base, p, or a paren

            // outside of base 36, p is entered as pi
            if(c.toLowerCase().equals("p")&&theBoard.currentBase!=36){
                c = "π";
            }

            // if the carat is not at the end, insert the character at the carat position
            if (theBoard.caratPos != -1){
                insertCharAtCarat(c);
            }else{
                // if the carat is at the end, append as a value, not an operator
                if(theBoard.dispNum.equals("0")){
                    // An exact "0" is treated as an empty display and replaced rather than
                    // extended.
                    theBoard.dispNum = c; // erase initial zero
                }else{
                    theBoard.dispNum = theBoard.dispNum + c;
                }

                theBoard.caratInc(false);
            }
        }else if(c.equals("+")||c.equals(".")||c.equals("-")||c.equals("/")||c.equals("*")||c.toLowerCase().equals("x")){
            // permits operators in any representation and any base
            String math = c;
            // Reached only outside base 36, where x is not a digit. JavaScript needs * for
            // multiplication.
            if(math.toLowerCase().equals("x")){math = "*";} // built-in multiplication functionality

            // carat at end - append the operator
            if(theBoard.caratPos==-1){
                theBoard.dispNum = theBoard.dispNum + math;
                theBoard.caratInc(false);
            }else{
                // carat in the middle - insert at the position
                insertCharAtCarat(math);
            }
        }else if(c.equals("\n")){
            //starts evaluation
            evaluate();
        }else{
            // key *wasn't* user input, so check if it was a special control input
            if(kc==KeyEvent.VK_BACK_SPACE){
                // key code 8 = backspace
                // carat at end
                if(theBoard.caratPos==-1){
                    // if there is more than one digit, remove one
                    if(theBoard.dispNum.length()>1){
                        // With the carat at the end, this drops the last character. A single
                        // remaining character becomes "0" rather than an empty string.
                        theBoard.dispNum = theBoard.dispNum.substring(0, theBoard.dispNum.length() - 1);
                        theBoard.caratDec();
                    }else{
                        // if there isn't, reset the string
                        theBoard.dispNum = "0";
                    }
                }else if(theBoard.caratPos<theBoard.dispNum.length()){
                    // if the carat is in the middle, do the same, but remove the value
                    // at the carat position; before the first character there is none
                    String left = theBoard.dispNum.substring(0,theBoard.dispNum.length()-theBoard.caratPos-1);
                    // Removes the character to the left of the carat. Example: "1234" with
                    // caratPos 1 gives "12" + "4" = "124"; caratPos stays 1, so the carat is still
                    // before "4".
                    String right = theBoard.dispNum.substring(theBoard.dispNum.length()-theBoard.caratPos);
                    theBoard.dispNum = left + right;
                }
            }else if(kc==KeyEvent.VK_DELETE){
                // key code 127 = delete
                if(theBoard.caratPos>0){
                    // only performs a forward delete operation if the carat is not at the
                    // end (-1, or 0 with nothing to its right) like backspace. keeps left side
                    // the same and "removes" the character at the carat position
                    String left = theBoard.dispNum.substring(0,theBoard.dispNum.length()-theBoard.caratPos);
                    // Removes the character to the right of the carat. Example: "1234" with
                    // caratPos 2 gives "12" + "4" = "124", and caratDec then keeps the carat
                    // before "4".
                    String right = theBoard.dispNum.substring(theBoard.dispNum.length()-theBoard.caratPos+1);
                    theBoard.dispNum = left + right;
                    theBoard.caratDec();
                }
            }else if(kc==KeyEvent.VK_ESCAPE){
                // key code 27 = escape
                // clears the screen
                theBoard.dispNum = "0";
                theBoard.caratPos = -1;
            }else if(kc==KeyEvent.VK_LEFT){
                // left and right arrow keys
                theBoard.caratInc(true);
            }else if(kc==KeyEvent.VK_RIGHT){
                // Left arrow (37) increments because caratPos counts from the right. Right arrow
                // decrements, and stepping past 0 returns to append mode.
                theBoard.caratDec();
            }else if(kc==KeyEvent.VK_END){
                // home and end keys - beginning and end of the queue
                theBoard.caratPos = 0;
            }else if(kc==KeyEvent.VK_HOME){
                // Home (36) puts the carat before the first character. End (35) sets 0, which is
                // after the last character but still insert mode rather than -1.
                theBoard.caratPos = theBoard.dispNum.length();
            }else{
                // checks if the key pressed was R (case insensitive)
                if(c.toLowerCase().equals("r")){
                    // carat is, once again, at the end of the string
                    if(theBoard.caratPos==-1){
                        // if it is, and display is uninitialized
                        if(theBoard.dispNum.equals("0")){
                            //clear string, add sqrt and left paren
                            theBoard.dispNum = "√(";
                        }else{
                            //just append sqrt and left paren
                            theBoard.dispNum = theBoard.dispNum + "√(";
                        }

                        for(int i=0;i<5;i++){
                            theBoard.caratInc(false);
                        }
                    }else{
                        // if the carat is at any position besides the end, simply insert the
                        // char at the carat position
                        insertCharAtCarat("√(");
                    }
                }else{
                    // if it reaches this point, the key was not a regular input or a special
                    // function, but it was used as part of a secret combination
                    if(specialComboTyped){
                        // no checking for uninitialized display or carat position is done, so
                        // any single char append can be used
                        theBoard.dispNum = theBoard.dispNum + c;
                    }
                }

            }
        }

        // Only a display of exactly "0", as left by Escape, lifts the lock. Any other result, such
        // as backspace leaving "Erro", is reverted along with the carat.
        if (prevDisp.equals("Error")&&!theBoard.dispNum.equals("0")){
            // if the result was "Error", any keypress that doesn't clear the display
            // is undone
            theBoard.dispNum = prevDisp;
            theBoard.caratPos = prevCaratPos;
        }

        //re-render UI to reflect change
        this.getContentPane().repaint();

    }


    //handles mouse events - implemented to satisfy mouselistener, will be stubbed
    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    //this is where mouse clicks are managed
    public void mouseClicked(MouseEvent e) {
        Point click = e.getPoint();
        int x = click.x;
        int y = click.y;

        //check if left mouse button was used
        if(SwingUtilities.isLeftMouseButton(e)){

            //gets window size
            Rectangle bounds = this.getBounds();
            // These are the frame's bounds, not the Board's size. Apart from that, the measures
            // below must mirror Board.drawOnCanvas.
            final int WIDTH = bounds.width;
            final int HEIGHT = bounds.height;

            //-----begin number select-----

            //gets button positions

            double spacing_w = WIDTH / 6;
            // Both divisions here are integer, unlike Board's doubles. At width 605 the spacing is
            // 100 here but about 100.8 where the buttons are drawn.
            double half_space = WIDTH / 6 / 2;
            double padding = 25;
            double C_1 = (half_space) - padding;
            double C_2 = (half_space + spacing_w) - padding;
            double C_3 = (half_space + (2 * spacing_w)) - padding;
            double C_4 = (half_space + (3 * spacing_w)) - padding;
            double C_5 = (half_space + (4 * spacing_w)) - padding;
            double C_6 = WIDTH - half_space - padding;

            double vert_padding = HEIGHT / 5;
            double R_1 = vert_padding + 50; //first row
            double R_2 = vert_padding + 150; //second row
            double R_3 = vert_padding + 250; //third row
            double R_4 = vert_padding + 350; //fourth row

            // buttonPositions entries are {column, row} indexes into these two arrays.
            double[] columns = {C_1, C_2, C_3, C_4, C_5, C_6};
            double[] rows = {R_1, R_2, R_3, R_4};

            //column and row index of each button
            int[][] buttonPositions = {
                {1, 3}, //zero
                {0, 0}, {1, 0}, {2, 0}, //first
                {0, 1}, {1, 1}, {2, 1}, //second
                {0, 2}, {1, 2}, {2, 2}, //third
                {3, 0}, {3, 1}, //addition subtraction
                {3, 2}, {3, 3}, //multiplication division
                {2, 3}, {0, 3}, //decimal clear
                {4, 3}, {4, 0}, {4, 1}, {4, 2}, //4 buttons
                {5, 0}, {5, 1} //2 buttons
            };

            //array for the names of the buttons
            String[] names = {
                "0",
                "7", "8", "9",
                "4", "5", "6",
                "1", "2", "3",
                "+", "-",
                "x", "/",
                ".", "C",
                "=", "π", "√", "<", "(", ")"
            };

            int xIndex = -1;
            int yIndex = -1;
            boolean inNumberArea = false;

            for (int i = 0; i < columns.length; i++) {
                if (x >= (int) columns[i] && x <= (int) columns[i] + 50) {
                    // x is valid
                    //loop through y
                    for (int j = 0; j < rows.length; j++) {
                        // Rows are tested 25 pixels below where Board draws them, while columns
                        // are not shifted. A hit is the 50 by 50 square from there.
                        if (y >= (int) rows[j] + 25 && y <= (int) rows[j] + 75) {
                            //x and y are valid
                            inNumberArea = true;
                            xIndex = i;
                            yIndex = j;
                        }
                    }
                }
            }

            // storing the current dispNum to determine whether the number needs to be blanked
            // and the carat reset
            String prevDisp = theBoard.dispNum;

            if(inNumberArea){
                // Two of the 24 cells (column 5, rows 2 and 3) hold no button. Clicking one leaves
                // theDigit as "", parseInt throws, no switch case matches, and nothing changes.
                String theDigit = "";

                //finds the associated number with the index of buttonPositions
                for (int i = 0; i < buttonPositions.length; i++) {
                    if(buttonPositions[i][0]==xIndex&&buttonPositions[i][1]==yIndex){
                        theDigit = names[i];
                    }
                }

                try{
                    // π and the parens skip the digit check so they take the digit path. "." and
                    // the operators throw and go to the switch, and so do 2 to 9 in base 2, as
                    // typed keys are refused there.
                    if(!theDigit.equals("π")&&!theDigit.equals("(")&&!theDigit.equals(")")){
                        Integer.parseInt(theDigit,theBoard.currentBase==2?2:10);
                    }

                    // this code only runs when Integer.parse doesn't crash
                    // aka when theDigit is 0-9, π or a paren

                    if(theBoard.caratPos!=-1){
                        // if the carat is not at the end, insert at the carat, as a typed digit is
                        insertCharAtCarat(theDigit);
                    }else{
                        if(theBoard.dispNum.equals("0")){
                            // carat automatically at the end on init
                            theBoard.dispNum = theDigit;
                        }else{
                            // carat moves off if the above is never true
                            theBoard.dispNum = theBoard.dispNum + theDigit;
                        }
                        theBoard.caratInc(false);
                    }

                }catch(Exception e2){
                    //the following happens when exception is thrown,
                    // meaning theDigit is an operator, sqrt or a control button

                    switch(theDigit){
                        case "+": //explicit fall through so all operators get the same functionality
                        case "-":
                        case "/":
                        case "x":
                        case ".":
                            String math = theDigit;
                            // The button shows x, but JavaScript needs *.
                            if(theDigit.equals("x")){math = "*";} // built-in multiplication functionality

                            if(theBoard.caratPos==-1){
                                // if the carat is at the end of the string, simply append the digit
                                theBoard.dispNum = theBoard.dispNum + math;
                                theBoard.caratInc(false);
                            }else{
                                // if the carat is *not* at the end, insert the character at the carat position
                                insertCharAtCarat(math);
                            }
                            break; //break to prevent checks for being any digit
                        case "√":
                            if(theBoard.caratPos==-1){
                                // if it is, and display is uninitialized
                                if(theBoard.dispNum.equals("0")){
                                    //clear string, add sqrt and left paren
                                    theBoard.dispNum = "√(";
                                }else{
                                    //just append sqrt and left paren
                                    theBoard.dispNum = theBoard.dispNum + "√(";
                                }

                                for(int i=0;i<5;i++){
                                    theBoard.caratInc(false);
                                }
                            }else{
                                // if the carat is at any position besides the end, simply insert the
                                // char at the carat position
                                insertCharAtCarat("√(");
                            }
                            break;
                        case "C":
                            //clears display
                            theBoard.dispNum = "0";
                            //resets carat
                            theBoard.caratPos = -1;
                            break;
                        case "<":
                            // if the carat is at the end of the string
                            if (theBoard.caratPos == -1) {
                                // if there is more than one digit, remove one
                                if (theBoard.dispNum.length() > 1) {
                                    theBoard.dispNum = theBoard.dispNum.substring(0, theBoard.dispNum.length() - 1);
                                    theBoard.caratDec();
                                } else {
                                    // if there isn't, reset the string and carat
                                    theBoard.dispNum = "0";
                                    theBoard.caratPos = -1;
                                }
                            } else if (theBoard.caratPos < theBoard.dispNum.length()) {
                                // if the carat is in the middle, do the same, but remove the value
                                // at the carat position; before the first character there is none
                                String left = theBoard.dispNum.substring(0, theBoard.dispNum.length() - theBoard.caratPos-1);
                                String right = theBoard.dispNum.substring(theBoard.dispNum.length()-theBoard.caratPos);
                                theBoard.dispNum = left + right;
                            }
                            break;
                        case "=":
                            evaluate();
                            break;
                    }

                }finally{
                    //re-render UI to reflect change, this will run regardless
                    this.getContentPane().repaint();
                }

            }else if(y >= HEIGHT / 5 + 25 && y <= HEIGHT / 5 + 55){
                //if the mouse was clicked betwen 25 and 55 pixels below the radix area

                int newBase = 10; // base doesn't change unless assigned to a (nearly) valid base
                // x exactly on WIDTH / 4 picks binary. x between WIDTH / 4 and WIDTH / 2, the
                // Decimal area, keeps the default 10. The band tested above is drawBases's
                // 30-pixel row shifted down 25, like the buttons.
                if (x <= WIDTH / 4) {
                    newBase = 2; // binary
                } else if (x >= (WIDTH / 4) * 2 && x <= (WIDTH / 4) * 3) {
                    newBase = 16; // hexadecimal
                } else if (x > (WIDTH / 4) * 3) {
                    newBase = 36; // base 36
                }

                // doesn't convert numbers unless new base is different than old base
                if (newBase != theBoard.currentBase) {
                    String converted = "";
                    String builder = "";

                    // loop through displayed number
                    for (int i = 0; i < theBoard.dispNum.length(); i++) {
                        //stores character as a string
                        String c = String.valueOf(theBoard.dispNum.charAt(i));

                        try {
                            if(!c.equals(".")){ // safe from everything not "."
                                //checks if character can be converted to an integer
                                if(theBoard.currentBase<11){
                                    // in bases up to 10, only numbers can be addressed
                                    Integer.parseInt(c);
                                }else if(theBoard.currentBase == 16) {
                                    // letters a-f are hex digits, anything else must be a number
                                    if(!"abcdefABCDEF".contains(c)) {
                                        Integer.parseInt(c);
                                    }
                                }else if(theBoard.currentBase == 36) {
                                    // Same digit rule as in evaluate: in base 36 letters are
                                    // digits.
                                    if(c.toUpperCase().equals(c.toLowerCase())) {
                                        Integer.parseInt(c);
                                    }
                                }
                            }

                            //if it can append character to the number under construction
                            builder = builder + c;
                        } catch (Exception e2) { //error thrown by Integer.parseInt
                            if (builder.length() > 0) {
                                //convert number, add it to result string
                                String newNum = baseConvert(builder, theBoard.currentBase, newBase);
                                converted = converted + newNum;
                            }
                            converted = converted + c;
                            //reset builder string
                            builder = "";
                        }
                    }

                    //if there's still a number under construction, tack it on
                    if (builder.length() > 0) {
                        String newNum = baseConvert(builder, theBoard.currentBase, newBase);
                        converted = converted + newNum;
                    }

                    // The text is converted using the old base before currentBase is updated.
                    // Swapping these two lines would convert the next time using the wrong base.
                    theBoard.dispNum = converted;
                    theBoard.currentBase = newBase;
                    theBoard.caratPos = -1; // the converted text has another length
                }
                //re-render UI to reflect changes
                this.getContentPane().repaint();
            }

            // Anything a click makes of "Error" other than "0", including a base conversion, is
            // set back to "Error" with the carat in append mode. Only C lifts the lock.
            if(prevDisp.equals("Error")&&!theBoard.dispNum.equals("0")&&!theBoard.dispNum.equals("Error")){
                // if the result was "Error", any click that doesn't clear the display
                // resets the output to "Error"
                theBoard.dispNum = "Error";

                theBoard.caratPos = -1;
            }
        }
    }

    public static void main(String[] args) {
        // invokeLater builds and shows the frame on the event dispatch thread, where Swing
        // components are meant to be created.
        EventQueue.invokeLater(() -> {
            Main uic = new Main();
            uic.setVisible(true);
        });
    }
}
