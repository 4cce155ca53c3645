/*
 * Fills record store rms1 with 41 records holding '1', then starts a game with no health. It waits
 * for the game-over screen 13 and checks its message. After FIRE it expects the main menu and
 * record 41 reset to '0'.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class GameOverTest extends GameRun {
    @Test
    public void noHealthEndsTheGameAndClearsTheSaveFlag() throws Exception {
        RecordStore store = RecordStore.openRecordStore("rms1", true);
        // Record ids start at 1, so this creates ids 1 to 41 and record 41 exists.
        for (int i = 1; i <= 41; i++) {
            store.addRecord(new byte[] {'1'}, 0, 1);
        }
        toMenu();
        newGame("ABC", 4);
        put(player(), "health", 0);
        waitFor(() -> selector() == 13);
        assertEquals("健康的问题导致游戏结束,是否继续", of(game(), "message"));
        tap(FIRE);
        assertEquals("MenuScreen", sceneName());
        store = RecordStore.openRecordStore("rms1", false);
        assertEquals("0", new String(store.getRecord(41)));
    }
}
