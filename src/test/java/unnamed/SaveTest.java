/*
 * Starts a game and quits through the pause menu. It checks that the save store was written, and
 * that the menu then flags a saved record and lets the cursor stop on continue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SaveTest extends GameRun {
    @Test
    public void quittingThePauseSavesAndTheMenuOffersContinue() throws Exception {
        toMenu();
        newGame("ABC", 4);
        interrupt();
        tap(DOWN);
        tap(FIRE);
        waitFor(() -> "MenuScreen".equals(sceneName()));
        // Passing false to openRecordStore makes it throw if the store does not exist, rather than
        // create an empty one.
        RecordStore store = RecordStore.openRecordStore("rms1", false);
        assertEquals(41, store.getNumRecords());
        assertEquals("1", new String(store.getRecord(41)));
        waitFor(() -> (Integer) of(scene(), "state") == 1);
        assertEquals(true, get("MenuScreen", "hasRecord"));
        tap(DOWN);
        // Now that a save exists, down from entry 0 stops at entry 1 instead of skipping it.
        assertEquals(1, of(scene(), "selection"));
    }
}
