/*
 * On the name grid, cell 26 clears the slots, letter cells fill them and cell 27 confirms. A
 * one-letter name is stored padded with spaces. Declining the country confirmation with LEFT and
 * FIRE returns to phase 2 with the slots, country and grid cursor reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CreationTest extends GameRun {
    String slots() {
        // The name's slots as a string, with underscores for empty slots.
        return new String((char[]) of(game(), "nameChars"));
    }

    @Test
    public void noClearsNameAndCountryShortNamesArePadded() throws Exception {
        toMenu();
        menu(0);
        waitFor(() -> selector() == 11);
        tap(FIRE);
        toCell(26);
        tap(FIRE);
        assertEquals("___", slots());
        assertEquals(0, (byte) (Byte) of(game(), "nameCursor"));
        // Cell 23 is the letter X, since cells count from A at 0.
        toCell(23);
        tap(FIRE);
        toCell(27);
        tap(FIRE);
        assertEquals("X  ", of(of(game(), "player"), "name"));
        tap(DOWN);
        tap(DOWN);
        // Two DOWN taps move from country 0 to country 2.
        assertEquals(2, of(game(), "currentCity"));
        tap(FIRE);
        tap(LEFT);
        tap(FIRE);
        assertEquals(2, of(game(), "phase"));
        assertEquals("___", slots());
        assertEquals(0, of(game(), "currentCity"));
        assertEquals(0, (byte) (Byte) of(game(), "cursor"));
    }
}
