/*
 * Checks city 0's buildings, then leaves to the map and flies on to city 4. There it checks that
 * the building cursor wraps from its last entry to its first. It also checks that the walker moves
 * in phase 2 until screen 7 opens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CityWalkTest extends GameRun {
    @Test
    public void leaveForTheMapThenWalkToABuilding() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        assertEquals(0, field("currentCity"));
        // The buildings of city 0 are read from the game's cells table.
        assertEquals("[2, 3, 4, 5]", java.util.Arrays.toString((int[]) of(((Object[]) of(game(), "cells"))[0], "buildings")));
        tap(RIGHT_SOFT);
        mapReady();
        flyTo(RIGHT);
        assertEquals(4, field("currentCity"));
        // the cursor starts on the market (code 5); one step right wraps to the warehouse (code 2)
        assertEquals(3, field("cursorPos"));
        tap(RIGHT);
        assertEquals(0, field("cursorPos"));
        tap(FIRE);
        assertEquals(2, field("phase"));
        int startX = field("walkerX");
        // After 200 ms the walk is still in phase 2 and the walker has moved.
        pause(200);
        assertEquals(2, field("phase"));
        assertEquals(true, startX != field("walkerX"));
        // Frames run fast until the walk reaches the building's screen 7.
        fastUntil(() -> selector() == 7);
    }
}
