/*
 * Exit is main-menu item 6, which opens state 2; the right soft key backs out to state 1. FIRE
 * reopens it and FIRE again moves to state 3, where the left soft key ends the MIDlet and clears
 * its static instance. A listener catches the request text that the emulator reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class ExitTest extends GameRun {
    String requested;

    @Test
    public void exitConfirmsThenShowsMoreGames() throws Exception {
        // The emulator reports the request as a message; the listener keeps its text.
        Message.addListener((level, title, text, error) -> requested = text);
        toMenu();
        menu(6);
        assertEquals(2, of(scene(), "state"));
        tap(RIGHT_SOFT);
        assertEquals(1, of(scene(), "state"));
        tap(FIRE);
        assertEquals(2, of(scene(), "state"));
        tap(FIRE);
        assertEquals(3, of(scene(), "state"));
        tap(LEFT_SOFT);
        waitFor(() -> get("com.garrevel.game.sawars.GameMIDlet", "instance") == null);
        waitFor(() -> requested != null);
        assertTrue(requested, requested.contains("go.portal.example"));
    }
}
