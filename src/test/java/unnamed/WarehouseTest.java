/*
 * Shows that paying at building (0, 7) adds ten units of capacity and free space for 20000 cash,
 * and that at 200 capacity the same action returns without charging or growing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WarehouseTest extends GameRun {
    @Test
    public void payingAddsTenUpTo200() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        put(player(), "cash", 100000);
        enter(0, 7);
        tap(FIRE);
        assertEquals(1, field("phase"));
        tap(FIRE);
        assertEquals(110, player("capacity"));
        assertEquals(110, player("freeSpace"));
        // 100000 minus 80000 means the ten extra units cost 20000.
        assertEquals(80000, player("cash"));
        tap(FIRE);
        assertEquals(1, selector());
        put(player(), "capacity", 200);
        enter(0, 7);
        // At 200 capacity, FIRE goes straight back to selector 1 without the payment phase, so
        // cash and capacity stay the same.
        tap(FIRE);
        assertEquals(1, selector());
        assertEquals(200, player("capacity"));
        assertEquals(80000, player("cash"));
    }
}
