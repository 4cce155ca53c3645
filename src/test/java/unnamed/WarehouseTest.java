package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WarehouseTest extends GameRun {
    @Test
    public void payingAddsTenUpTo200() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        put(player(), "kind", 100000);
        enter(0, 7);
        tap(FIRE);
        assertEquals(1, field("phase"));
        tap(FIRE);
        assertEquals(110, player("armor"));
        assertEquals(110, player("power"));
        assertEquals(80000, player("kind"));
        tap(FIRE);
        assertEquals(1, selector());
        put(player(), "armor", 200);
        enter(0, 7);
        tap(FIRE);
        assertEquals(1, selector());
        assertEquals(200, player("armor"));
        assertEquals(80000, player("kind"));
    }
}
