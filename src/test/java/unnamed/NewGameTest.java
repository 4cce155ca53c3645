/*
 * Starts a new game named "BAD" in country 4 and checks the player's starting state: 5000 cash and
 * 5000 debt, no deposit, 100 health and honour, and day zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest extends GameRun {
    /**
     * Reads an integer field from the player object held by the game.
     */
    int player(String field) {
        return (Integer) of(of(game(), "player"), field);
    }

    @Test
    public void nameCountryAndYesReachTheMap() throws Exception {
        toMenu();
        newGame("BAD", 4);
        assertEquals("BAD", of(of(game(), "player"), "name"));
        assertEquals(4, of(game(), "selectedCity"));
        assertEquals(5000, player("cash"));
        assertEquals(5000, player("debt"));
        assertEquals(0, player("deposit"));
        assertEquals(100, player("health"));
        assertEquals(100, player("honor"));
        assertEquals(0, player("day"));
    }
}
