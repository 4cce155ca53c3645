/*
 * Buys five of the market's cheapest item and then switches to the selling tab. It sells two of
 * them and checks that cash grows by twice the price, honour grows by the item's points, and stock
 * and space match. Finally it waits for the money display to stop rolling and returns to the
 * buying tab.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MarketSellTest extends GameRun {
    @Test
    public void sellingPaysAndChangesHonour() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        enter(3, 2);
        int entry = cheapest("marketPrices");
        int item = ints("marketItems")[entry];
        int price = ints("marketPrices")[entry];
        while (field("selectedIndex") != entry) {
            tap(DOWN);
        }
        // Enough cash is set so that the setup purchase of five goes through.
        put(player(), "cash", 10000000);
        tap(FIRE);
        amount(5);
        tap(FIRE);
        tap(RIGHT);
        waitFor(() -> field("tab") == 1 && field("phase") == 1);
        int cash = player("cash");
        int honour = player("honor");
        int points = (Integer) of(((Object[]) of(game(), "items"))[item], "points");
        tap(FIRE);
        assertEquals(2, field("phase"));
        amount(2);
        tap(FIRE);
        assertEquals(cash + 2 * price, player("cash"));
        // Honour rises by the item's points once for the whole sale, not once per unit: selling
        // two adds points a single time.
        assertEquals(honour + points, player("honor"));
        // Five were bought and two sold, which leaves 3; the 100 free units minus 3 give 97.
        assertEquals(3, goods()[item]);
        assertEquals(97, player("freeSpace"));
        // the money display rolls to the new sum
        waitFor(() -> !(Boolean) of(game(), "moneyRollingUp") && !(Boolean) of(game(), "moneyRollingDown"));
        tap(LEFT);
        waitFor(() -> field("tab") == 0 && field("phase") == 1);
    }
}
