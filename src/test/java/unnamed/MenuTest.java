/*
 * Checks menu navigation when no save exists, and then checks that playing another sound stops the
 * music of the first player.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest extends GameRun {
    int selection() {
        return (Integer) of(scene(), "selection");
    }

    @Test
    public void upAndDownSkipContinueWithoutASave() throws Exception {
        toMenu();
        tap(UP);
        assertEquals(0, selection());
        // From entry 0, down lands on 2, because entry 1 is skipped while there is no save.
        tap(DOWN);
        assertEquals(2, selection());
        for (int i = 3; i <= 6; i++) {
            tap(DOWN);
            assertEquals(i, selection());
        }
        // Entry 6 is the last; down there keeps the selection at 6 rather than wrapping.
        tap(DOWN);
        assertEquals(6, selection());
        while (selection() > 2) {
            tap(UP);
        }
        tap(UP);
        assertEquals(0, selection());
        // another sound, as the intro or the map plays it, stops the menu's music, the first loaded
        Object sound = get("SoundManager", "instance");
        // SoundManager is reached only by name, so play is invoked by reflection.
        sound.getClass().getMethod("play", String.class).invoke(sound, "/sound1.mid");
        assertNotEquals(Player.STARTED, ((Player) ((Object[]) of(sound, "players"))[0]).getState());
    }
}
