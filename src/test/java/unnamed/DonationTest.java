/*
 * In country 3, building entry 3 opens screen 6. Paying there costs 40000 of the 100000 cash and
 * raises honour from 100 to 105, and FIRE then returns to the city screen 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DonationTest extends GameRun {
    @Test
    public void payingRaisesHonour() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(DOWN);
        assertEquals(3, field("currentCity"));
        put(player(), "cash", 100000);
        put(player(), "honor", 100);
        enter(3, 6);
        tap(FIRE);
        assertEquals(1, field("phase"));
        tap(FIRE);
        assertEquals(105, player("honor"));
        assertEquals(60000, player("cash"));
        tap(FIRE);
        assertEquals(1, selector());
    }
}
