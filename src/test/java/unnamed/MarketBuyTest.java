/*
 * Starts a game, flies to a neighbour and opens its market, buys three of the cheapest entry, and
 * checks cash, stock, the recorded buy price and free space before buying once more while the
 * money display is still rolling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MarketBuyTest extends GameRun {
    @Test
    public void buyingTakesCashAndSpace() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        enter(3, 2);
        assertEquals(0, field("tab"));
        int entry = cheapest("marketPrices");
        int item = ints("marketItems")[entry];
        int price = ints("marketPrices")[entry];
        // Cash is raised so that the purchase cannot be refused for lack of money.
        put(player(), "cash", 10000000);
        int cash = player("cash");
        // The cursor moves down one entry per tap until it rests on the chosen entry.
        while (field("selectedIndex") != entry) {
            tap(DOWN);
        }
        tap(FIRE);
        assertEquals(2, field("phase"));
        amount(3);
        tap(FIRE);
        assertEquals(1, field("phase"));
        assertEquals(cash - 3 * price, player("cash"));
        assertEquals(3, goods()[item]);
        assertEquals(price, ((int[]) of(player(), "buyPrices"))[item]);
        // With 100 free units at the start, the three bought units leave 97.
        assertEquals(97, player("freeSpace"));
        // a second trade while the money display still rolls restarts the roll, which then ends
        assertEquals(true, of(game(), "moneyRollingDown"));
        tap(FIRE);
        amount(1);
        tap(FIRE);
        assertEquals(4, goods()[item]);
        waitFor(() -> !(Boolean) of(game(), "moneyRollingDown"));
    }
}
