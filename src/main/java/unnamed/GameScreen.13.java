/*
 * Runs the in-game screen logic for a money-and-goods game: an intro text scroll with a column
 * fade, a pause menu that can save and return to the menu, a two-message news toggle, a five-phase
 * ending animation, and persistence. Player fields from UnitData are written as decimal text into
 * numbered records of the save store through GameUtil.accessRecord: records 1–10 hold scalars and
 * the name, 11–25 holdings, 26–40 prices and 41 a flag. loadAll reads the same layout back. The
 * ranking store holds 16 records alternating name then score; initRanking seeds it and
 * insertRanking places the final net worth computed at the end of updateEnding. screenState and
 * previousState are static, so they outlive the instance that the pause menu clears.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class GameScreen implements Screen {
    /**
     * Record store for the ranking: eight name/score pairs, with the name at odd id 2k-1 and the
     * score at 2k, best entry first.
     */
    private static final String RANK_FILE = "paihang_RMS";

    public byte mRank;
    public byte mCursor;
    /**
     * One SoundManager shared by every GameScreen, fetched when the class loads.
     */
    public static SoundManager settings = SoundManager.getInstance();
    public static boolean paused;
    private int cursorIndex;
    private int listTop;
    private int scrollOffset = 0;
    private int itemCount;
    private int scrollStep = 0;
    private int selectedIndex;
    /**
     * Animation position shared by the intro and the ending; drawIntro subtracts it from each text
     * line's y, and the ending phases test it with ==, so every step must land exactly on the
     * target values.
     */
    private int offset = 0;
    /**
     * Frames counted after the intro scroll ends; drawIntro uses half of it as the width of each
     * black fade column.
     */
    private int fadeCounter = 0;
    /**
     * Reset by the news toggle and by the ending; updateNews caps it at the current news text
     * length.
     */
    private int textIndex = 0;
    /**
     * State that the pause menu's resume option returns to.
     */
    private static int previousState = 0;
    /**
     * Picks which of the two fixed news strings updateNews shows; the news key flips it.
     */
    private boolean firstNews = true;
    private boolean introFinished = false;
    /**
     * True when the second pause item is highlighted; confirming then saves and leaves to the
     * menu.
     */
    private boolean exitSelected = false;
    /**
     * Direction flag for ending phases 2 and 4: true adds 16 per frame, false subtracts 1.
     */
    private boolean rising = true;
    private boolean holding = false;
    /**
     * Written to save record 41; the ending sets it to 0 before writing it.
     */
    private int saveFlag = 1;
    private String newsText;
    private UnitData player;
    /**
     * Frame counters that updateEnding wraps at 480 and 720, so they stay in 0..479 and 0..719.
     */
    private int cycleCounter = 0;
    private int longCycleCounter = 0;
    /**
     * Ending phase, 1 through 5; each phase ends when offset reaches an exact value.
     */
    private int endingPhase = 1;
    public GameObj[] lt_list = new GameObj[15];
    public Ornaments[] ts_list = new Ornaments[60];
    /**
     * Cleared when the pause menu exits, so a later screen does not reuse this one.
     */
    private static GameScreen instance;
    /**
     * Current sub-state; loadAll and the end of the intro both set it to 0.
     */
    private static int screenState = 12;

    /** Advances the ending animation; the last phase records the final score and opens the ranking. */
    private void updateEnding() {
        // Reset on equality, so the counter never reaches 480.
        cycleCounter++;
        if (cycleCounter == 480) {
            cycleCounter = 0;
        }
        longCycleCounter++;
        if (longCycleCounter == 720) {
            longCycleCounter = 0;
        }
        // Phase 1 climbs by 2: from 0 it takes 30 frames to reach 60.
        if (endingPhase == 1) {
            offset += 2;
            if (offset == 60) {
                endingPhase = 2;
                // Phase 2 starts off below zero so the rise by 16 lands exactly on 240: -64 + 19 ×
                // 16 = 240.
                offset = -64;
            }
        } else if (endingPhase == 2) {
            if (rising) {
                offset += 16;
            } else {
                offset -= 1;
            }
            // After reaching 240 the value falls by 1 for four frames to 236, where phase 3 begins
            // at 0.
            if (rising && offset == 240) {
                rising = false;
            }
            if (!rising && offset == 236) {
                endingPhase = 3;
                offset = 0;
            }
        } else if (endingPhase == 3) {
            // Phase 3 advances offset by one per frame and ends after 40 frames, with rising left
            // false for phase 4.
            holding = true;
            if (holding) {
                offset++;
            }
            if (offset == 40) {
                textIndex = 0;
                offset = 0;
                holding = false;
                rising = false;
                endingPhase = 4;
            }
        } else if (endingPhase == 4) {
            // Phase 4 starts falling: 0 down to -4 in four frames, then rising flips on and -4 + 6
            // × 16 = 92 ends the phase.
            if (rising) {
                offset += 16;
            } else {
                offset -= 1;
            }
            if (rising && offset == 92) {
                // Phase 5 starts at 60 and falls by 2, so it reaches 0 after 30 frames.
                offset = 60;
                endingPhase = 5;
                rising = false;
            }
            if (!rising && offset == -4) {
                rising = true;
            }
        } else if (endingPhase == 5) {
            offset -= 2;
            if (offset == 0) {
                // Marks the save with flag 0 in record 41 before the ranking is shown.
                saveFlag = 0;
                GameUtil.accessRecord(false, toText(saveFlag).getBytes(), SAVE_FILE, 41);
                // The scene switches before the score is inserted, but the insert still runs in
                // this same call.
                GameCanvas.setScene(RankingScreen.getInstance());
                Throwable error;
                try {
                    // Net worth is cash plus deposit minus debt; for example 5000 + 2000 − 3000 =
                    // 4000. A record-store failure is only printed.
                    insertRanking(player.name, player.cash + player.deposit - player.debt);
                    return;
                } catch (RecordStoreNotOpenException e) {
                    error = e;
                } catch (RecordStoreException e) {
                    error = e;
                }
                error.printStackTrace();
            }
        }
    }

    /** Fills the ranking store with default entries when it holds fewer than 16 records. */
    private void initRanking() {
        RecordStore store = null;
        try {
            // Opens the ranking store, creating it if absent; open failures are only printed.
            store = RecordStore.openRecordStore(RANK_FILE, true);
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        try {
            // Seeds eight name/score pairs in rank order. Because addRecord appends, an empty
            // store gets ids 1–16 in the name, score layout insertRanking expects.
            if (store.getNumRecords() < 16) {
                try {
                    String name1 = "aaa";
                    store.addRecord(name1.getBytes(), 0, name1.getBytes().length);
                    store.addRecord(toText(500000000).getBytes(), 0, toText(10000000).getBytes().length);
                    String name2 = "bbb";
                    store.addRecord(name2.getBytes(), 0, name2.getBytes().length);
                    store.addRecord(toText(80000000).getBytes(), 0, toText(8000000).getBytes().length);
                    String name3 = "ccc";
                    store.addRecord(name3.getBytes(), 0, name3.getBytes().length);
                    store.addRecord(toText(50000000).getBytes(), 0, toText(5000000).getBytes().length);
                    String name4 = "ddd";
                    store.addRecord(name4.getBytes(), 0, name4.getBytes().length);
                    store.addRecord(toText(20000000).getBytes(), 0, toText(2000000).getBytes().length);
                    String name5 = "eee";
                    store.addRecord(name5.getBytes(), 0, name5.getBytes().length);
                    store.addRecord(toText(10000000).getBytes(), 0, toText(1000000).getBytes().length);
                    String name6 = "fff";
                    store.addRecord(name6.getBytes(), 0, name6.getBytes().length);
                    store.addRecord(toText(5000000).getBytes(), 0, toText(500000).getBytes().length);
                    String name7 = "ggg";
                    store.addRecord(name7.getBytes(), 0, name7.getBytes().length);
                    store.addRecord(toText(2000000).getBytes(), 0, toText(200000).getBytes().length);
                    String name8 = "hhh";
                    store.addRecord(name8.getBytes(), 0, name8.getBytes().length);
                    store.addRecord(toText(1000000).getBytes(), 0, toText(100000).getBytes().length);
                } catch (RecordStoreFullException e) {
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    e.printStackTrace();
                }
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        // With key mask 16384 held and 65536 not held, a fixed entry is inserted; failures are
        // only printed.
        if (!GameUtil.isKeyPressed(65536) && GameUtil.isKeyPressed(16384)) {
            Throwable error;
            try {
                insertRanking("xin", 999999);
                return;
            } catch (RecordStoreNotOpenException e) {
                error = e;
            } catch (RecordStoreException e) {
                error = e;
            }
            error.printStackTrace();
        }
    }

    /** Inserts a name and score into the ranking, where records alternate name and score from the top. */
    private void insertRanking(String name, int score) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        // Needs records 1–16 to exist, as after initRanking; RMS throws InvalidRecordIDException
        // for a missing id.
        RecordStore store = RecordStore.openRecordStore(RANK_FILE, true);
        // slot runs 15, 13, …, 1, so slot + 1 visits score records 16, 14, …, 2, from the lowest
        // rank upward.
        for (int slot = 15; slot > 0; slot -= 2) {
            String entry = new String(store.getRecord(slot + 1), 0, store.getRecord(slot + 1).length);
            // Strict >, so a new score equal to an existing one ranks above it. The first entry
            // found that beats the new score decides the place: the new pair goes right below it
            // at slot + 2 and slot + 3.
            if (toInt(entry) > score) {
                // If even the last entry (score record 16) beats the score, the ranking is left
                // unchanged.
                if (slot == 15) {
                    return;
                }
                // Shifts pairs down one place from the bottom up, dropping old pair 15/16. Example
                // with slot 11: moved 14 copies 13,14 to 15,16; moved 12 copies 11,12 to 13,14,
                // which are then overwritten by the new pair.
                for (int moved = 14; moved > slot; moved -= 2) {
                    store.setRecord(moved + 1, store.getRecord(moved - 1), 0, store.getRecord(moved - 1).length);
                    store.setRecord(moved + 2, store.getRecord(moved), 0, store.getRecord(moved).length);
                }
                store.setRecord(slot + 2, name.getBytes(), 0, name.getBytes().length);
                store.setRecord(slot + 3, toText(score).getBytes(), 0, toText(score).getBytes().length);
                return;
            }
        }
        // No entry beats the new score: every pair shifts down one place and the new pair takes
        // records 1 and 2.
        for (int moved = 14; moved > 1; moved -= 2) {
            store.setRecord(moved + 1, store.getRecord(moved - 1), 0, store.getRecord(moved - 1).length);
            store.setRecord(moved + 2, store.getRecord(moved), 0, store.getRecord(moved).length);
        }
        store.setRecord(1, name.getBytes(), 0, name.getBytes().length);
        store.setRecord(2, toText(score).getBytes(), 0, toText(score).getBytes().length);
    }

    private void updateNews() {
        if (firstNews) {
            // The displayed string is chosen again each frame from firstNews.
            newsText = "\u5370\u5ea6\u7684\u8c61\u7259\u5de5\u827a\u4e3e\u4e16\u95fb\u540d\uff0c\u5e0c\u671b\u60a8\u5728\u8fd9\u91cc\u80fd\u627e\u5230\u60a8\u559c\u6b22\u7684\u6536\u85cf\u54c1";
        } else {
            newsText = "\u9676\u74f7\u4ef7\u683c\u4e0b\u6ed1\uff0c\u60a8\u8981\u662f\u8d2d\u4e70\u7684\u8bdd\u8bf7\u5c3d\u5feb\u53bb\u5546\u5e97";
        }
        // The news key mask switches to the other message and restarts its text from the
        // beginning.
        if (GameUtil.isKeyPressed(49184)) {
            textIndex = 0;
            firstNews = !firstNews;
        }
        if (textIndex > newsText.length()) {
            textIndex = newsText.length();
        }
    }

    private void saveAll() {
        // Writes every field to its fixed record: 1 cash, 2 deposit, 3 debt, 4 capacity, 5 stored,
        // 6 health, 7 storageLevel, 8 fame, 9 name as raw bytes, 10 day.
        GameUtil.accessRecord(false, toText(player.cash).getBytes(), SAVE_FILE, 1);
        GameUtil.accessRecord(false, toText(player.deposit).getBytes(), SAVE_FILE, 2);
        GameUtil.accessRecord(false, toText(player.debt).getBytes(), SAVE_FILE, 3);
        GameUtil.accessRecord(false, toText(player.capacity).getBytes(), SAVE_FILE, 4);
        GameUtil.accessRecord(false, toText(player.stored).getBytes(), SAVE_FILE, 5);
        GameUtil.accessRecord(false, toText(player.health).getBytes(), SAVE_FILE, 6);
        GameUtil.accessRecord(false, toText(player.storageLevel).getBytes(), SAVE_FILE, 7);
        GameUtil.accessRecord(false, toText(player.fame).getBytes(), SAVE_FILE, 8);
        GameUtil.accessRecord(false, player.name.getBytes(), SAVE_FILE, 9);
        GameUtil.accessRecord(false, toText(player.day).getBytes(), SAVE_FILE, 10);
        // Holdings take records 11–25, one per index 0–14.
        for (int index = 0; index < 15; index++) {
            GameUtil.accessRecord(false, toText(player.holdings[index]).getBytes(), SAVE_FILE, 11 + index);
            System.out.println(toText(player.holdings[index]));
        }
        // Prices take records 26–40.
        for (int index = 0; index < 15; index++) {
            GameUtil.accessRecord(false, toText(player.prices[index]).getBytes(), SAVE_FILE, 26 + index);
        }
        GameUtil.accessRecord(false, toText(saveFlag).getBytes(), SAVE_FILE, 41);
        System.out.println("Save Secuss");
    }

    /** Pause menu: up/down toggle the selection, confirm either exits with a save or resumes. */
    private void updatePauseMenu() {
        // Keys 1024 and 2048 both flip the selection; with two items, flipping works as moving up
        // or down with wrap-around.
        if (GameUtil.isKeyPressed(1024)) {
            if (exitSelected) {
                exitSelected = false;
                return;
            }
            exitSelected = true;
            return;
        }
        if (GameUtil.isKeyPressed(2048)) {
            if (exitSelected) {
                exitSelected = false;
                return;
            }
            exitSelected = true;
            return;
        }
        // Either confirm mask acts. On exit it saves everything, clears the singleton and shows
        // the menu; otherwise it resumes the saved previous state.
        if (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
            if (exitSelected) {
                saveAll();
                instance = null;
                GameCanvas.setScene(MenuScreen.getInstance());
                return;
            }
            screenState = previousState;
        }
    }

    private void drawPauseMenu(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        // Covers a fixed 240 × 320 area in black.
        graphics.fillRect(0, 0, 240, 320);
        // The highlighted item is drawn red and the other white; the colour set at the end of each
        // branch applies to the second item. Anchor 17 is HCENTER | TOP.
        if (exitSelected) {
            graphics.setColor(255, 255, 255);
            graphics.drawString("\u7ee7\u7eed\u6e38\u620f", 120, 140, 17);
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 0, 0);
            graphics.drawString("\u7ee7\u7eed\u6e38\u620f", 120, 140, 17);
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString("\u9000\u51fa\u6e38\u620f", 120, 180, 17);
        // 16777215 is 0xFFFFFF, white, for the bottom labels.
        graphics.setColor(16777215);
        GameCanvas.drawBottomLabels(graphics, "\u786e\u8ba4", "");
    }

}
