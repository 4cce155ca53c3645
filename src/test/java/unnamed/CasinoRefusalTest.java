/*
 * In the casino, a stake above the cash is refused and the cash stays unchanged. With no cash but
 * money in the bank, the game shows a phase 8 dialog, and confirming it returns to the city screen
 * 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CasinoRefusalTest extends GameRun {
    @Test
    public void aStakeOverTheCashIsRefusedAndNoCashSendsThePlayerOut() throws Exception {
        toCasino();
        put(player(), "cash", 5000);
        tap(FIRE);
        tap(FIRE);
        assertEquals(2, field("phase"));
        while (field("digitIndex") != 4) {
            tap(LEFT);
        }
        // The stake entry starts at the 5000 cash; UP on digit 4 would ask for more, and the
        // digits stay at 5000.
        tap(UP);
        assertEquals("[0, 0, 0, 0, 0, 0, 5, 0, 0, 0]", java.util.Arrays.toString(ints("stakeDigits")));
        // Leaving the entry with the right soft key returns to phase 1 without betting.
        tap(RIGHT_SOFT);
        assertEquals(1, field("phase"));
        assertEquals(5000, player("cash"));
        // with money in the bank, having no cash is not yet the end of the game
        put(player(), "deposit", 100);
        put(player(), "cash", 0);
        waitFor(() -> field("phase") == 8);
        tap(FIRE);
        assertEquals(1, selector());
    }
}
