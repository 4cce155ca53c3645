/*
 * Checks that the help text scrolls down to its end and back up to 0, and stays within those ends.
 * It also checks that the about text keeps its offset at 0 while DOWN is held.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpAboutTest extends GameRun {
    int offset(Object text) {
        return (Integer) of(text, "scrollOffset");
    }

    @Test
    public void textScrollsBetweenItsEnds() throws Exception {
        toMenu();
        menu(3);
        assertEquals("HelpScene", sceneName());
        Object help = of(scene(), "helpText");
        // The largest offset is lines times line height minus the window height, e.g. 20 lines of
        // 16 px in a 200 px window give 120.
        int end = ((String[]) of(help, "lines")).length * (Integer) of(help, "lineHeight") - (Integer) of(help, "height");
        assertTrue("help is taller than its window: " + java.util.Arrays.toString((String[]) of(help, "lines")) + of(help, "lineHeight"), end > 0);
        hold(DOWN, 300);
        assertTrue(offset(help) > 0);
        // A long hold reaches the end and stops there; holding UP as long returns to 0.
        hold(DOWN, 6000);
        assertEquals(end, offset(help));
        hold(UP, 6000);
        assertEquals(0, offset(help));
        tap(RIGHT_SOFT);
        assertEquals("MenuScreen", sceneName());
        waitFor(() -> (Integer) of(scene(), "state") == 1);
        menu(4);
        assertEquals("AboutScene", sceneName());
        hold(DOWN, 300);
        // Holding DOWN leaves the about text at offset 0.
        assertEquals(0, offset(of(scene(), "aboutText")));
        tap(RIGHT_SOFT);
        assertEquals("MenuScreen", sceneName());
    }
}
