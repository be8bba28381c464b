import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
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
}
