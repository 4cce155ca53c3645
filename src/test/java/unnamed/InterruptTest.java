/*
 * Interrupts a city screen and checks that continuing returns to the same screen, with its cursor
 * and cash unchanged and still taking keys. It then pauses and restarts the MIDlet through the
 * emulator and checks that the same canvas and GameScreen go on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class InterruptTest extends GameRun {
    @Test
    public void continuingReturnsToTheScreenThatShowed() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        tap(RIGHT);
        int cursor = field("cursorPos");
        int cash = player("cash");
        interrupt();
        assertEquals(18, selector());
        tap(FIRE);
        assertEquals(1, selector());
        assertEquals(cursor, field("cursorPos"));
        assertEquals(cash, player("cash"));
        tap(RIGHT);
        // The cursor runs over four entries, so RIGHT from 3 wraps to 0.
        assertEquals((cursor + 1) % 4, field("cursorPos"));
        // the MIDlet paused and started again goes on in the same canvas and screen
        Object canvas = get("com.garrevel.game.sawars.GameMIDlet", "gameCanvas");
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        pause(200);
        // The canvas is the same object after restarting, not a new one.
        assertEquals(canvas, get("com.garrevel.game.sawars.GameMIDlet", "gameCanvas"));
        assertEquals("GameScreen", sceneName());
    }
}
