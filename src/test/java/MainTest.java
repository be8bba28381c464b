/*
 * Drives a Main frame the way a user would, feeding it synthetic key-release and mouse-click
 * events, then reads the private theBoard field by reflection to check the text in its dispNum.
 * Each test builds a fresh Main, so no state carries between tests. Within a test the order of
 * events matters, because the chosen base, the carat position and an Error result persist across
 * later keys and clicks.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

// Needs a display (xvfb-run): Main is a JFrame.
public class MainTest {

    // builds Main as main() does and hands it with its Board
    private static Main newMain() throws Exception {
        Constructor<Main> constructor = Main.class.getDeclaredConstructor();
        // setAccessible lets the test call the no-argument constructor whatever its declared
        // access.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Board board(Main main) throws Exception {
        // If theBoard is renamed, every test fails here with NoSuchFieldException rather than at
        // an assertion.
        Field field = Main.class.getDeclaredField("theBoard");
        field.setAccessible(true);
        return (Board) field.get(main);
    }

    // a key with its key code and the character it types
    private static void key(Main main, int keyCode, char keyChar) {
        // Only keyReleased is invoked, with zero timestamp and modifiers, so Main is expected to
        // act on release.
        main.keyReleased(new KeyEvent(main, KeyEvent.KEY_RELEASED, 0, 0, keyCode, keyChar));
    }

    // types each character as its key; '\n' is Enter
    private static void type(Main main, String keys) {
        for (char c : keys.toCharArray()) {
            // Both the key code and the character are passed, so Main may read either one.
            key(main, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
    }

    // a left click at the frame's coordinates; for the 600 by 600 frame, the button in column c and
    // row r is hit at (50 + 100 * c, 220 + 100 * r), the base row at y 160
    private static void click(Main main, int x, int y) {
        // Applying the formula above, (150, 320) is column 1, row 1, because 150 = 50 + 100 * 1
        // and 320 = 220 + 100 * 1.
        main.mouseClicked(new MouseEvent(main, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * These are the x positions the tests click in the base row, 150 apart, for binary, decimal
     * and hexadecimal.
     */
    private static final int BASE_ROW = 160, BINARY = 75, DECIMAL = 225, HEXADECIMAL = 375;

    @Test
    public void typedExpressionIsEvaluated() throws Exception {
        Main main = newMain();
        type(main, "1+2\n");
        assertEquals("3", board(main).dispNum);
    }

    @Test
    public void piAndSquareRootKeys() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "2p");
        assertEquals("2π", board.dispNum);
        key(main, KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("2", board.dispNum);
        type(main, "p\n");
        // Once Backspace drops π, the second p gives 2π again, and Enter yields 2 times pi, so a
        // number next to π multiplies.
        assertEquals("6.283185307179586", board.dispNum);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "r9)");
        assertEquals("√(9)", board.dispNum);
        type(main, "\n");
        // The square root is shown as 3.0, while 1+2 showed 3.
        assertEquals("3.0", board.dispNum);
    }

    @Test
    public void calculatesInOtherBases() throws Exception {
        Main main = newMain();
        Board board = board(main);
        click(main, HEXADECIMAL, BASE_ROW);
        type(main, "ff*(1+1)\n");
        // ff*(1+1) is 255 * 2 = 510, shown in hexadecimal as 1fe.
        assertEquals("1fe", board.dispNum);
        click(main, BINARY, BASE_ROW);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "(1+1)*10\n");
        // In binary 10 is two, so (1+1)*10 is 4, written 100.
        assertEquals("100", board.dispNum);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "1/10\n");
        // One over two is not whole, and the test expects Error for it in binary.
        assertEquals("Error", board.dispNum);
    }

    @Test
    public void baseRowConvertsTheDisplay() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "255");
        key(main, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        click(main, HEXADECIMAL, BASE_ROW);
        type(main, "0");
        // The display 255 becomes ff on the switch, and the test expects the typed 0 at the end
        // even after Home.
        assertEquals("ff0", board.dispNum);
        click(main, BINARY, BASE_ROW);
        // ff0 is 4080, which is 111111110000 in binary.
        assertEquals("111111110000", board.dispNum);
        click(main, HEXADECIMAL, BASE_ROW);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "(ff)-1");
        click(main, DECIMAL, BASE_ROW);
        // Each number inside an expression is converted on its own, while parentheses and
        // operators are kept.
        assertEquals("(255)-1", board.dispNum);
    }

    @Test
    public void keysAndButtonsTakeOnlyDigitsOfTheBase() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "7x");
        // The x key enters a multiplication sign.
        assertEquals("7*", board.dispNum);
        click(main, BINARY, BASE_ROW);
        type(main, "21");
        click(main, 150, 320); // 5
        // In binary, 2 and 5 are rejected from keys and buttons alike, 1 is kept, and 7* converts
        // to 111*.
        assertEquals("111*1", board.dispNum);
        click(main, HEXADECIMAL, BASE_ROW);
        type(main, "a");
        // Back in hexadecimal, 111*1 converts to 7*1, and the letter a is accepted as a digit.
        assertEquals("7*1a", board.dispNum);
    }

    @Test
    public void clickedButtonsAreEvaluatedAndCleared() throws Exception {
        Main main = newMain();
        Board board = board(main);
        click(main, 50, 220); // 7
        click(main, 350, 220); // +
        click(main, 150, 420); // 2
        click(main, 450, 520); // =
        // Column 0 row 0 is 7, and 7 + 2 gives 9.
        assertEquals("9", board.dispNum);
        click(main, 50, 520); // C
        assertEquals("0", board.dispNum);
    }

    @Test
    public void evaluationMultipliesBeforeParenthesesAndLocksOnError() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "2(3)\n");
        // 2(3) is taken as 2 * 3.
        assertEquals("6", board.dispNum);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "1+\n");
        assertEquals("Error", board.dispNum);
        type(main, "5");
        key(main, KeyEvent.VK_BACK_SPACE, '\b');
        click(main, 50, 220); // 7
        click(main, BINARY, BASE_ROW);
        // While Error shows, digits, Backspace, buttons and base clicks all leave it unchanged.
        assertEquals("Error", board.dispNum);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        assertEquals("0", board.dispNum);
        type(main, "1+\n");
        click(main, 50, 520); // C
        assertEquals("0", board.dispNum);
    }

    @Test
    public void editsAtTheCarat() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "1234");
        key(main, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        key(main, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        type(main, "5");
        // Two Left presses put the carat between 3 and 4, so 5 is inserted there.
        assertEquals("12354", board.dispNum);
        key(main, KeyEvent.VK_BACK_SPACE, '\b');
        click(main, 150, 320); // 5
        // Backspace removes the 5, and the 5 button puts it back at the carat.
        assertEquals("12354", board.dispNum);
        key(main, KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals("1234", board.dispNum);
        key(main, KeyEvent.VK_DELETE, (char) 127);
        // Delete removes the 4 after the carat.
        assertEquals("123", board.dispNum);
        key(main, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED);
        key(main, KeyEvent.VK_DELETE, (char) 127);
        key(main, KeyEvent.VK_BACK_SPACE, '\b');
        click(main, 450, 420); // <
        // At Home, Delete removes the 1, while Backspace and the < button have nothing before the
        // carat.
        assertEquals("23", board.dispNum);
        key(main, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED);
        key(main, KeyEvent.VK_DELETE, (char) 127);
        type(main, "9");
        assertEquals("239", board.dispNum);
        key(main, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        type(main, "8");
        click(main, 450, 420); // <
        // At End, Delete and Right change nothing, and < removes the 8 just added.
        assertEquals("239", board.dispNum);
        key(main, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "5");
        // After Escape, the next digit replaces the 0 rather than following it.
        assertEquals("5", board.dispNum);
    }

    @Test
    public void hiddenCombinationAppendsUnhandledKeys() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "k");
        assertEquals("0", board.dispNum);
        type(main, "7294/1226+321))\n");
        assertEquals("Error", board.dispNum);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "k");
        // Before this sequence k is ignored; after it and Escape, k is appended to 0.
        assertEquals("0k", board.dispNum);
    }

    @Test
    public void baseConvertTakesWholeNumbersOnly() throws Exception {
        Main main = newMain();
        assertEquals("255", main.baseConvert("ff", 16, 10));
        // The sign is kept: binary 101 is 5, so -101 gives -5.
        assertEquals("-5", main.baseConvert("-101", 2, 10));
        // A fractional input is rejected with NumberFormatException rather than rounded.
        assertThrows(NumberFormatException.class, () -> main.baseConvert("1.5", 10, 2));
    }
}
