/*
 * Sets cash, debt and day so that the year ends. It fast-forwards to the ranking screen and checks
 * where the player's net worth is placed in the ranking store. Leaving the ranking and starting a
 * new game from the menu must reach the opening game phase again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class YearEndTest extends GameRun {
    @Test
    public void theEndingRanksTheNetWorthThenANewGameStartsAfresh() throws Exception {
        toMenu();
        newGame("ABC", 4);
        // net worth 31000000 - 1000000 + 0: below the third of the eight starting scores
        // ("50000000") and above the fourth ("20000000")
        put(player(), "cash", 31000000);
        put(player(), "debt", 1000000);
        put(player(), "day", 365);
        // Day 365 triggers the year end, which is shown as selector 20.
        waitFor(() -> selector() == 20);
        fastUntil(() -> "RankScreen".equals(sceneName()));
        RecordStore ranking = RecordStore.openRecordStore("paihang_RMS", false);
        // Names and scores take turns in the 16 records (eight pairs). The new entry takes records
        // 7 and 8, third place "ccc" stays at 5, and "ddd" moves down to 9.
        assertEquals(16, ranking.getNumRecords());
        assertEquals("ccc", new String(ranking.getRecord(5)));
        assertEquals("ABC", new String(ranking.getRecord(7)));
        assertEquals("30000000", new String(ranking.getRecord(8)));
        assertEquals("ddd", new String(ranking.getRecord(9)));
        tap(RIGHT_SOFT);
        waitFor(() -> "MenuScreen".equals(sceneName()) && (Integer) of(scene(), "state") == 1);
        menu(0);
        waitFor(() -> selector() == 11);
        assertEquals(1, field("phase"));
    }
}
