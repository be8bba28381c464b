import static org.junit.jupiter.api.Assertions.assertEquals;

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
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Board board(Main main) throws Exception {
        Field field = Main.class.getDeclaredField("theBoard");
        field.setAccessible(true);
        return (Board) field.get(main);
    }

    // a key with its key code and the character it types
    private static void key(Main main, int keyCode, char keyChar) {
        main.keyReleased(new KeyEvent(main, KeyEvent.KEY_RELEASED, 0, 0, keyCode, keyChar));
    }

    // types each character as its key; '\n' is Enter
    private static void type(Main main, String keys) {
        for (char c : keys.toCharArray()) {
            key(main, c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
    }

    // a left click at the frame's coordinates; for the 600 by 600 frame, the button in column c and
    // row r is hit at (50 + 100 * c, 220 + 100 * r), the base row at y 160
    private static void click(Main main, int x, int y) {
        main.mouseClicked(new MouseEvent(main, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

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
        assertEquals("6.283185307179586", board.dispNum);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "r9)");
        assertEquals("√(9)", board.dispNum);
        type(main, "\n");
        assertEquals("3.0", board.dispNum);
    }

    @Test
    public void calculatesInOtherBases() throws Exception {
        Main main = newMain();
        Board board = board(main);
        click(main, HEXADECIMAL, BASE_ROW);
        type(main, "ff*(1+1)\n");
        assertEquals("1fe", board.dispNum);
        click(main, BINARY, BASE_ROW);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "(1+1)*10\n");
        assertEquals("100", board.dispNum);
    }

    @Test
    public void baseRowConvertsTheDisplay() throws Exception {
        Main main = newMain();
        Board board = board(main);
        type(main, "255");
        click(main, HEXADECIMAL, BASE_ROW);
        assertEquals("ff", board.dispNum);
        click(main, BINARY, BASE_ROW);
        assertEquals("11111111", board.dispNum);
        click(main, HEXADECIMAL, BASE_ROW);
        key(main, KeyEvent.VK_ESCAPE, (char) 27);
        type(main, "(ff)-1");
        click(main, DECIMAL, BASE_ROW);
        assertEquals("(255)-1", board.dispNum);
    }
}
