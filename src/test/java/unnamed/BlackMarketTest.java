/*
 * Flies up to city 1, enters its black market and buys two of the cheapest listed item. It then
 * sells one back on the second tab. It checks cash, goods and free space after each step, and that
 * the sale adds the item's points to honour.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BlackMarketTest extends GameRun {
    @Test
    public void buyAndSellFromItsOwnList() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(UP);
        assertEquals(1, field("currentCity"));
        enter(4, 8);
        // The entry and its price come from the black market's own lists, not the market's.
        int entry = cheapest("blackMarketPrices");
        int item = ints("blackMarketItems")[entry];
        int price = ints("blackMarketPrices")[entry];
        while (field("selectedIndex") != entry) {
            tap(DOWN);
        }
        put(player(), "cash", 1000000);
        int cash = player("cash");
        tap(FIRE);
        amount(2);
        tap(FIRE);
        assertEquals(cash - 2 * price, player("cash"));
        assertEquals(2, goods()[item]);
        // Free space falls by the two units bought; after the sale it rises by one.
        assertEquals(98, player("freeSpace"));
        tap(RIGHT);
        // RIGHT switches to the sell tab, which takes keys once it reaches phase 1.
        waitFor(() -> field("tab") == 1 && field("phase") == 1);
        cash = player("cash");
        int honour = player("honor");
        tap(FIRE);
        amount(1);
        tap(FIRE);
        assertEquals(cash + price, player("cash"));
        // The sale of one unit adds that item's points, read from the game's item table.
        assertEquals(honour + (Integer) of(((Object[]) of(game(), "items"))[item], "points"), player("honor"));
        assertEquals(1, goods()[item]);
        assertEquals(99, player("freeSpace"));
    }
}
