/*
 * The right soft key on the map opens the in-game menu screen 15. In its sound choice (entry 1),
 * LEFT then the left soft key turns music and sound off, and RIGHT then the left soft key turns
 * music on. Entry 2 shows help that scrolls, entry 0 returns to the map, and entry 3 then the left
 * soft key quits to the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InGameMenuTest extends GameRun {
    /**
     * Moves the menu cursor down to the item, then confirms it.
     */
    void to(int item) {
        while (field("menuCursor") != item) {
            tap(DOWN);
        }
        tap(FIRE);
    }

    @Test
    public void soundHelpBackAndQuit() throws Exception {
        toMenu();
        newGame("ABC", 4);
        tap(RIGHT_SOFT);
        assertEquals(15, selector());
        to(1);
        assertEquals(true, of(game(), "soundChoice"));
        tap(LEFT);
        tap(LEFT_SOFT);
        assertEquals(false, get("GameScreen", "musicEnabled"));
        assertEquals(false, get("SoundManager", "soundEnabled"));
        assertEquals(1, field("phase"));
        to(1);
        tap(RIGHT);
        tap(LEFT_SOFT);
        assertEquals(true, get("GameScreen", "musicEnabled"));
        to(2);
        // The help shown here is the game's display object, which keeps its own scroll offset.
        Object help = of(game(), "display");
        hold(DOWN, 500);
        assertTrue((Integer) of(help, "scrollOffset") > 0);
        tap(RIGHT_SOFT);
        assertEquals(1, field("phase"));
        to(0);
        assertEquals(0, selector());
        waitFor(() -> field("phase") == 2);
        tap(RIGHT_SOFT);
        to(3);
        tap(LEFT_SOFT);
        assertEquals("MenuScreen", sceneName());
        // After quitting, the game's screen selector is 12.
        assertEquals(12, selector());
    }
}
