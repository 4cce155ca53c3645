/*
 * In the first city, building entry 1 opens screen 5. Paying once heals from 90 to 95 for 3500 of
 * the cash, and FIRE then returns to the city screen 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HospitalTest extends GameRun {
    @Test
    public void payingRestoresFiveHealth() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        put(player(), "health", 90);
        put(player(), "cash", 10000);
        enter(1, 5);
        tap(FIRE);
        assertEquals(1, field("phase"));
        tap(FIRE);
        assertEquals(95, player("health"));
        assertEquals(10000 - 3500, player("cash"));
        tap(FIRE);
        assertEquals(1, selector());
    }
}
