/*
 * Puts an item the market does not list into the hold and opens the market. It checks three
 * refusals, each shown as its own notice phase, that leave cash and goods untouched: too little
 * cash, no free space, and offering the unlisted item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class TradeRefusalTest extends GameRun {
    /**
     * One FIRE must open the given notice phase and a second must return to phase 1. Goods are
     * compared as strings taken before and after.
     */
    void refused(int notice) {
        int cash = player("cash");
        String goods = Arrays.toString(goods());
        tap(FIRE);
        assertEquals(notice, field("phase"));
        tap(FIRE);
        assertEquals(1, field("phase"));
        assertEquals(cash, player("cash"));
        assertEquals(goods, Arrays.toString(goods()));
    }

    @Test
    public void tooLittleCashNoSpaceOrAnItemTheMerchantRefuses() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        int[] ids = ints("marketItems");
        int other = 0;
        // Finds the lowest item id not on the market list; the word boundaries keep id 1 from
        // matching inside 11.
        while (Arrays.toString(ids).matches(".*\\b" + other + "\\b.*")) {
            other++;
        }
        goods()[other] = 5;
        enter(3, 2);
        put(player(), "cash", 1);
        refused(5);
        put(player(), "cash", 100000);
        put(player(), "freeSpace", 0);
        // With cash restored, the only remaining reason to refuse is the zero free space.
        refused(6);
        tap(RIGHT);
        waitFor(() -> field("tab") == 1 && field("phase") == 1);
        assertEquals(other, ints("heldItems")[0]);
        // Only the planted item is held, so offering it to sell is refused with notice 3 and its
        // count stays at 5.
        refused(3);
        assertEquals(5, goods()[other]);
    }
}
