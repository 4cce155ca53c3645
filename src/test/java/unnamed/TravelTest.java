/*
 * From the map, selects the city to the left and goes through the confirmation phases to fly
 * there. It checks that the trip takes five days and applies interest, then speeds up until the
 * map is back and the current city is 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TravelTest extends GameRun {
    @Test
    public void flyToANeighbourPassesFiveDaysWithInterest() throws Exception {
        toMenu();
        newGame("ABC", 4);
        // A deposit of 1000 is set so that its growth can be measured.
        put(player(), "deposit", 1000);
        tap(LEFT);
        assertEquals(0, field("selectedCity"));
        tap(FIRE);
        assertEquals(8, field("phase"));
        tap(FIRE);
        assertEquals(6, field("phase"));
        tap(RIGHT);
        tap(FIRE);
        assertEquals(2, field("phase"));
        assertEquals(0, selector());
        assertEquals(0, player("day"));
        tap(FIRE);
        assertEquals(6, field("phase"));
        tap(FIRE);
        assertEquals(5, player("day"));
        // Over five days, debt goes from 5000 to 5500 (10% more) and the deposit from 1000 to 1050
        // (5% more).
        assertEquals(5500, player("debt"));
        assertEquals(1050, player("deposit"));
        fastUntil(() -> selector() == 1);
        assertEquals(0, field("currentCity"));
    }
}
