/*
 * Replaces GameUtil's random source with fixed draws and triggers the city's events again, so a
 * chosen price event and a chosen stat event come up. It checks that the phone moves to its high
 * price band, that the message shows, and that cash doubles. It also checks that each dialog
 * closes on FIRE and returns to phase 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class EventsTest extends GameRun {
    /** GameUtil's random source with the next draws fixed. */
    static class Draws extends Random {
        /**
         * The fixed values, handed out in order; next points at the one to give next.
         */
        final int[] values;
        int next;

        Draws(int... values) {
            this.values = values;
        }

        public int nextInt() {
            // Once the values run out, the draws are Random's own; only the no-argument nextInt is
            // fixed.
            return next < values.length ? values[next++] : super.nextInt();
        }
    }

    /** Lets the city draw its events again, from the given values. */
    void event(int... draws) throws Exception {
        set("GameUtil", "random", new Draws(draws));
        // Setting the flag makes the game draw its events; the game clears it once the draw is
        // done.
        put(game(), "eventTriggered", true);
        waitFor(() -> !(Boolean) of(game(), "eventTriggered"));
    }

    @Test
    public void priceAndStatEventsApplyAndClose() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(LEFT);
        // Replaces the game's incidentUsed with a new array of ten zeros before the draws.
        put(game(), "incidentUsed", new int[10]);
        // event 2 (phones dearer), then no stat event (45)
        event(32, 15);
        Object phone = ((Object[]) of(game(), "items"))[1];
        // rangeType 1 is the high price band.
        assertEquals(1, of(phone, "rangeType"));
        assertEquals(true, of(game(), "priceEventShown"));
        pause(100);
        assertEquals("明星代言使得手机身价猛增。", of(game(), "message"));
        tap(FIRE);
        assertEquals(false, of(game(), "priceEventShown"));
        assertEquals(1, field("phase"));
        int cash = player("cash");
        // no price event (-30), then event 38: money +100%
        event(0, 8, 8);
        // Money +100% doubles the cash.
        assertEquals(2 * cash, player("cash"));
        assertEquals(true, of(game(), "incidentShown"));
        tap(FIRE);
        assertEquals(false, of(game(), "incidentShown"));
        assertEquals(1, field("phase"));
    }
}
