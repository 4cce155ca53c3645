/*
 * Sets the stats and one goods count in a new game, then interrupts it and leaves to the main
 * menu. It chooses continue and checks that each value comes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest extends GameRun {
    @Test
    public void continueRestoresTheSavedGame() throws Exception {
        toMenu();
        newGame("XYZ", 4);
        put(player(), "cash", 1234);
        put(player(), "deposit", 567);
        put(player(), "debt", 890);
        put(player(), "health", 88);
        put(player(), "honor", 77);
        put(player(), "day", 55);
        goods()[3] = 9;
        // The interruption leaves the pause screen 18; DOWN then FIRE picks its second entry,
        // which leads to the main menu.
        interrupt();
        tap(DOWN);
        tap(FIRE);
        waitFor(() -> "MenuScreen".equals(sceneName()) && (Integer) of(scene(), "state") == 1);
        menu(1);
        // Waits until both the game and its player exist before reading them.
        waitFor(() -> selector() == 0 && game() != null && player() != null);
        assertEquals("XYZ", of(player(), "name"));
        assertEquals(1234, player("cash"));
        assertEquals(567, player("deposit"));
        assertEquals(890, player("debt"));
        assertEquals(88, player("health"));
        assertEquals(77, player("honor"));
        assertEquals(55, player("day"));
        assertEquals(9, goods()[3]);
        // The map then takes keys in phase 2.
        waitFor(() -> field("phase") == 2);
    }
}
