/*
 * Runs one screen's logic frame by frame: updateState3 reads key taps, advances counters and moves
 * the player marker between seven fixed map coordinates. The menu lists
 * cells[cameraCenterX].choices. lastIndex names the entry the player stands on and cursorPos the
 * highlighted one. A confirm tap moves phase from 1 to 2, and cityGrid turns those two entries
 * into a route code. Each route is walked in one to three straight legs through stepTowards, and
 * arrival either writes the shared static gridSize or sets actionDone, whose count-up writes it a
 * few frames later. Flags such as actionDone, closing, scrollingBack and blackout each drive a
 * counter that grows by a fixed step to an exact target and, while set, swallow key taps.
 */
package unnamed;

/**
 * Every field persists between frames, which lets a walk, a count-up or a scroll message started
 * in one updateState3 call carry on in the next one.
 */
public final class GameScreen implements Screen {
    public byte mode;
    public byte cursor;
    /**
     * A single SoundManager from getInstance, held statically so all instances share it;
     * updateState3 either plays the sound2 track or releases it on every frame.
     */
    public static SoundManager settings = SoundManager.getInstance();
    /**
     * Static and read on every frame rather than on change, so setting it switches the music at
     * the next update.
     */
    public static boolean paused;
    /**
     * Index into cells whose choices array supplies the destination codes for both the menu and
     * the walk; this method only reads it, so it must name a filled cells entry.
     */
    private int cameraCenterX = 0;
    /**
     * 1 means the menu accepts cursor and confirm taps; 2 means the chosen route is being resolved
     * one frame at a time. Every arrival and every stay-in-place route code sets it back to 1.
     */
    private int phase = 1;
    /**
     * xLM and yLM are seeded with the first leg's start point when a route begins, and codes 15
     * and 18 also write the corner point at their leg hand-off; the walk passes its coordinates to
     * stepTowards as literals.
     */
    private int xLM;
    private int yLM;
    /**
     * Only touched by the blackout reset, which zeroes it together with the other menu state.
     */
    private int blinkPhase = 0;
    /**
     * Falls by 9 per frame while scrollingBack is set; only an exact 0 clears the flag, so a start
     * of 27 goes 18, 9, 0 and the flag drops on the fourth frame.
     */
    private int scrollOffset = 0;
    /**
     * Free-running frame counter that wraps to 0 on reaching 150, so it cycles through 0..149.
     */
    private int animTick2 = 0;
    private int spareValue;
    /**
     * Frames the goal scroll message has been up; it advances only while isScrolling is set and no
     * other transition runs, and the hoverIndex band decides the count it ends on.
     */
    private int blinkTimer = 0;
    /**
     * Grows by 4 while closing is set without actionDone; at exactly 20 closing ends, five
     * increments after it started.
     */
    private int animTicks = 0;
    /**
     * Frames spent on the current walk leg; zeroed at each leg start, and every even value
     * advances animFrame.
     */
    private int playerLM = 0;
    /**
     * Grows by 4 while blackout is set; at exactly 20 the blackout reset runs and zeroes it again.
     */
    private int slideOffset2 = 0;
    /**
     * Grows by 4 while actionDone is set; at exactly 20 the delayed choice is turned into a
     * gridSize value.
     */
    private int actionTicks = 0;
    /**
     * Stays -1 until the first blackout reset draws a value from GameUtil.randomRange.
     */
    private int diceResult = -1;
    /**
     * baseSpeed and honorThreshold both start at 50 and are the limits the blackout reset compares
     * player.hitPoints and player.range against.
     */
    private int baseSpeed = 50;
    private int honorThreshold = 50;
    /**
     * Latched: the blackout reset can set it true, but nothing in this method sets it back to
     * false.
     */
    private boolean belowMinimum = false;
    /**
     * The blackout reset clears blindsLeftOn and sets canBack to true; this method reads neither.
     */
    private boolean blindsLeftOn = false;
    /**
     * Set by a 65536 tap in the menu. While it is set it feeds slideOffset2, stops blinkTimer from
     * counting and takes confirm taps.
     */
    private boolean blackout = false;
    /**
     * Recomputed every frame; it ends up true only when no player.stepFrames entry is non-zero.
     */
    private boolean canMoveLeft = true;
    /**
     * Starts true so that the very first update calls generateSequence once before anything else
     * runs.
     */
    private boolean panelHidden = true;
    private boolean canBack = true;
    /**
     * dialogHidden and finished both gate the menu and the walk: while either is true, no keys are
     * read for the cursor and no route advances. Both start false, and this method never changes
     * them.
     */
    private boolean dialogHidden = false;
    private boolean finished = false;
    /**
     * Result of the latest stepTowards call; true ends the current leg.
     */
    private boolean isCalledLM;
    /**
     * Raised on confirm so that the route's first frame seeds direction, xLM, yLM, playerLM and
     * RateLM. It is then lowered so later frames keep those values.
     */
    private boolean initPending;
    private boolean broke = false;
    /**
     * Set on some arrivals to delay the gridSize write; while it is set, key taps are swallowed
     * and actionTicks gains 4 per frame.
     */
    private boolean actionDone = false;
    /**
     * True after a blackout reset when player.count is at least 5000; otherwise false, with
     * attackPower zeroed.
     */
    private boolean bonusUnlocked = false;
    /**
     * While set, scrollOffset falls by 9 per frame and key taps are swallowed; it is cleared when
     * scrollOffset reads exactly 0.
     */
    private boolean scrollingBack = false;
    /**
     * Set when the delayed choice is applied; while it is set without actionDone it swallows taps
     * and runs animTicks, and in every case it keeps blinkTimer from counting.
     */
    private boolean closing = false;
    /**
     * True while the goal scroll message is shown. It is set when player.kind passes the current
     * goal and cleared at the band's blinkTimer target, when the delayed choice is applied, or in
     * the blackout reset.
     */
    private boolean isScrolling = false;
    public static boolean enabled = true;
    /**
     * Zeroed by the blackout reset when player.count is below 5000, left alone otherwise.
     */
    private int attackPower = 0;
    private int coinValue = 0;
    /**
     * Index into the current cell's choices for the spot the player stands on. It takes cursorPos
     * only once a route has finished, so during a walk the cityGrid lookup keeps giving the same
     * route code.
     */
    private int lastIndex = 0;
    /**
     * Highlighted index into the same choices array; it wraps at both ends and is reset to 0 by
     * the blackout reset.
     */
    private int cursorPos = 0;
    /**
     * Written at the start of every leg with a number that varies from one route segment to
     * another.
     */
    private int RateLM;
    /**
     * Set per leg from the signs of the leg's movement: 1 when x falls and y rises, 2 when both
     * fall, 3 when x rises and y falls, and 4 when both rise. For example, (55,103) to (87,84)
     * uses 3.
     */
    private int direction = 0;
    /**
     * Walk animation frame in 0..3; it advances on every second walk frame, so one cycle takes 8
     * frames, and it is not reset between routes.
     */
    private int animFrame;
    private int moneyStep;
    /**
     * Zeroed whenever the cursor moves and in the blackout reset.
     */
    private int frames = 0;
    /**
     * Current leg of a multi-leg route (1, 2 or 3). Multi-leg routes and most stay-in-place codes
     * reset it to 1 on completion, so the next route starts at its first leg.
     */
    private int stepSize = 1;
    /**
     * Indices of the non-zero entries among the first 15 of player.stepFrames, rebuilt on every
     * frame that has any; with none, it keeps the previous array.
     */
    private int[] activeSlots;
    /**
     * Goal levels in units of 10000 compared against player.kind; the search picks the first goal
     * above kind, so it expects them in ascending order.
     */
    private int[] goals;
    /**
     * Index of the goal player.kind is measured against; it also selects the scroll message
     * length, in bands of nine.
     */
    private int hoverIndex = 0;
    /**
     * Route table indexed by two choice codes minus 1, so choice codes must be at least 1 and fit
     * its size; the value found selects a case of the walk switch.
     */
    private int[][] cityGrid;
    /**
     * Source of kind, stepFrames, hitPoints, range and count; it must be set before the first
     * update.
     */
    private UnitData player;
    public ScrollText display;
    /**
     * cells, items and events are created with 15, 15 and 60 null slots; cells[cameraCenterX] and
     * all 15 items must be filled before updateState3 reads them.
     */
    public Cell[] cells = new Cell[15];
    public Item[] items = new Item[15];
    public Tile[] events = new Tile[60];
    /**
     * Static, so every instance shares the value written here. The choice table sets it from a
     * code (1→9, 2→7, 3→5, 4→4, 5→2, 6→6, 7→8), and the blackout reset sets it to 0.
     */
    private static int gridSize = 12;

    // Per-frame update: music, timers, menu keys and the walk between map spots.
    private void updateState3() {
        // Runs every frame, so the music tracks paused without any change check; whether a
        // repeated play call restarts the track is up to SoundManager.
        if (paused) {
            settings.play("/sound2.mid");
        } else {
            settings.release();
        }
        if (panelHidden) {
            // one-time setup for panel
            generateSequence();
            // Clearing the flag right after the call limits generateSequence to the first frame
            // this method runs.
            panelHidden = false;
        }
        // Goals are scaled by 10000 before comparing: with goals {1, 2, 5}, hoverIndex 0 and kind
        // 15000, 15000 > 10000, so the scan stops at h = 1 (15000 < 20000). A kind exactly equal
        // to a scaled goal neither triggers nor matches. If no goal lies above kind, hoverIndex
        // stays, and this branch fires again on the next frame. A goal above 214748 overflows int
        // when multiplied.
        if (player.kind > goals[hoverIndex] * 10000) {
            for (int h = 0; h < goals.length; h++) {
                if (player.kind < goals[h] * 10000) {
                    hoverIndex = h;
                    break;
                }
            }
            // Restarting blinkTimer on every goal change means that a change while a message is
            // showing shows it again for its full length.
            isScrolling = true;
            blinkTimer = 0;
        }
        // Holding the count during the other transitions keeps the message up until they end.
        if (isScrolling && !actionDone && !closing && !blackout && !scrollingBack) {
            blinkTimer++;
        }
        // higher goals keep the scroll message up longer
        if (hoverIndex <= 8 ? blinkTimer == 16 : hoverIndex <= 17 ? blinkTimer == 31 : hoverIndex <= 26 ? blinkTimer == 46 : hoverIndex <= 35 ? blinkTimer == 61 : hoverIndex > 35 && blinkTimer == 76) {
            // Each band of nine hoverIndex values adds 15 frames: hoverIndex 20 lies in 18..26, so
            // the message ends when blinkTimer reaches 46. The equality test works because
            // blinkTimer only grows by 1 from 0.
            isScrolling = false;
            blinkTimer = 0;
        }
        // Sets canMoveLeft false at the first non-zero entry and stops; an all-zero array leaves
        // it true, and an empty array leaves the previous value.
        for (int i = 0; i < player.stepFrames.length; i++) {
            if (player.stepFrames[i] != 0) {
                canMoveLeft = false;
                break;
            }
            canMoveLeft = true;
        }
        // Reads a fixed 15 entries, so stepFrames must hold at least 15 values.
        int count = 0;
        for (int i2 = 0; i2 < 15; i2++) {
            if (player.stepFrames[i2] != 0) {
                count++;
            }
        }
        // The second pass fills activeSlots in index order: stepFrames starting {0, 3, 0, 5} with
        // the rest zero gives count 2 and activeSlots {1, 3}.
        int j = 0;
        if (count != 0) {
            activeSlots = new int[count];
            for (int i = 0; i < 15; i++) {
                if (player.stepFrames[i] != 0) {
                    activeSlots[j] = i;
                    j++;
                }
            }
        }
        // Reached after five frames of actionTicks += 4 (4, 8, 12, 16, 20); the choice under the
        // cursor is then turned into gridSize with the same table the walk uses.
        if (actionTicks == 20) {
            closing = true;
            blinkTimer = 0;
            // Every walk path that sets actionDone does so for choice 1, 5 or 7, so from there
            // this switch gives gridSize 9, 2 or 8.
            switch (cells[cameraCenterX].choices[cursorPos]) {
                case 1: gridSize = 9; break;
                case 2: gridSize = 7; break;
                case 3: gridSize = 5; break;
                case 4: gridSize = 4; break;
                // Code 5 is the only choice that also stops the music at this point, and it gives
                // the smallest non-zero gridSize.
                case 5:
                    settings.release();
                    gridSize = 2;
                    closing = true;
                    break;
                case 6: gridSize = 6; break;
                case 7: gridSize = 8; break;
                default: break;
            }
            // Zeroing actionTicks and clearing actionDone ends the actionDone key swallowing and
            // hands over to the closing count, which starts in this same frame.
            actionTicks = 0;
            isScrolling = false;
            actionDone = false;
        }
        // animTicks grows by 4 from 0, so it hits 20 exactly; closing then ends after five
        // increments.
        if (animTicks == 20) {
            animTicks = 0;
            closing = false;
        }
        // swallow pending key presses while an animation runs
        if (closing && !actionDone) {
            // The && chain tests the codes in order and stops at the first call that returns true,
            // so at most one of these six codes is taken per frame and the rest wait.
            if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184) && !GameUtil.consumeKeyTap(1024)
                    && !GameUtil.consumeKeyTap(2048) && !GameUtil.consumeKeyTap(4096)) {
                GameUtil.consumeKeyTap(8192);
            }
            // This also runs in the frame where the actionTicks branch sets closing, so animTicks
            // is already 4 at the end of that frame.
            animTicks += 4;
        }
        if (actionDone) {
            // The same chain as above: while actionDone is set, one tap per frame is taken before
            // the menu block reads the same codes.
            if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184) && !GameUtil.consumeKeyTap(1024)
                    && !GameUtil.consumeKeyTap(2048) && !GameUtil.consumeKeyTap(4096)) {
                GameUtil.consumeKeyTap(8192);
            }
            // Five frames of +4 bring actionTicks to 20, and the check near the top of the next
            // frame then applies the choice.
            actionTicks += 4;
        }
        // Checked before the decrement, so the flag clears on the frame after scrollOffset reaches
        // 0, and no further 9 is taken.
        if (scrollOffset == 0) {
            scrollingBack = false;
        }
        if (scrollingBack) {
            if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184) && !GameUtil.consumeKeyTap(1024)
                    && !GameUtil.consumeKeyTap(2048) && !GameUtil.consumeKeyTap(4096)) {
                GameUtil.consumeKeyTap(8192);
            }
            // This only stops at exactly 0, so scrolling back needs a start value that is a
            // multiple of 9.
            scrollOffset -= 9;
        }
        // Fires six frames after the 65536 tap: the tap lands after this frame's increment, the
        // next five frames add 4, 8, 12, 16 and 20, and the frame after that sees 20.
        if (slideOffset2 == 20) {
            settings.release();
            // The only place where diceResult leaves its starting -1.
            diceResult = GameUtil.randomRange(0, 6);
            // Either stat at or below 50 latches belowMinimum: hitPoints 50 with range 80 sets it,
            // while hitPoints 51 with range 51 does not.
            if (player.hitPoints <= baseSpeed || player.range <= honorThreshold) {
                belowMinimum = true;
            }
            isScrolling = false;
            // gridSize 0 differs from every value the choice table produces (2 to 9).
            gridSize = 0;
            // blackout stays set after the reset, and slideOffset2 is zeroed below, so its count
            // starts again from 0.
            blackout = true;
            // Exactly 5000 qualifies; 4999 clears the bonus and zeroes attackPower.
            if (player.count >= 5000) {
                bonusUnlocked = true;
            } else {
                attackPower = 0;
                bonusUnlocked = false;
            }
            // Fixed 15 iterations over items: every slot must hold an Item, or this throws at the
            // first null.
            for (int g = 0; g < 15; g++) {
                items[g].amount = 0;
            }
            // Puts the cursor back on the first entry, and lastIndex also becomes 0, so the next
            // route lookup treats the first choice as the starting spot.
            cursorPos = 0;
            lastIndex = 0;
            coinValue = 0;
            broke = false;
            frames = 0;
            blinkPhase = 0;
            slideOffset2 = 0;
            blindsLeftOn = false;
            canBack = true;
            slideOffset2 = 0;
        }
        if (blackout) {
            // While blackout is set, at most one confirm code is taken per frame, ahead of the
            // menu block that reads the same codes later in the frame.
            if (!GameUtil.consumeKeyTap(32768)) {
                GameUtil.consumeKeyTap(49184);
            }
            slideOffset2 += 4;
        }
        // Counts on every frame, whatever the phase or flags.
        animTick2++;
        if (animTick2 == 150) {
            animTick2 = 0;
        }
        // The four tests form an else-if chain, so a frame handles only one of: cursor back
        // (4096), cursor forward (8192), confirm (32768 or 49184), or 65536, in that priority.
        if (phase == 1 && !finished && !dialogHidden) {
            if (GameUtil.consumeKeyTap(4096)) {
                // Wraps at the start: with 4 choices and cursorPos 0, a 4096 tap sets cursorPos to
                // 3.
                cursorPos = (cursorPos == 0) ? cells[cameraCenterX].choices.length - 1 : cursorPos - 1;
                frames = 0;
            } else if (GameUtil.consumeKeyTap(8192)) {
                // Wraps at the end: with 4 choices and cursorPos 3, an 8192 tap sets cursorPos to
                // 0.
                cursorPos = (cursorPos == cells[cameraCenterX].choices.length - 1) ? 0 : cursorPos + 1;
                frames = 0;
            } else if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184)) {
                // Only reached when neither cursor code nor a confirm code fired first.
                if (GameUtil.consumeKeyTap(65536)) {
                    blackout = true;
                }
            } else {
                // Confirm clears actionTicks and raises initPending so that the walk below seeds
                // its leg state on its first frame.
                phase = 2;
                actionTicks = 0;
                initPending = true;
            }
        }
        // Checked after the menu block, so the first walk step happens in the same frame the
        // confirm tap arrives.
        if (phase == 2 && !finished && !dialogHidden) {
            // Takes at most one confirm code per walk frame, so a tap during the walk does not
            // carry into the menu once phase returns to 1.
            if (!GameUtil.consumeKeyTap(32768)) {
                GameUtil.consumeKeyTap(49184);
            }
            // Both choice codes come from the current cell, from the spot at lastIndex to the one
            // at cursorPos. Neither index changes while phase is 2, so every walk frame resolves
            // to the same case.
            int neighbour = cityGrid[cells[cameraCenterX].choices[lastIndex] - 1][cells[cameraCenterX].choices[cursorPos] - 1];
            // every case either returns while the walk is still running or breaks once it is done
            switch (neighbour) {
                // Route codes come in blocks of seven by start point: 0–6 leave (55,103), 7–13
                // (75,115), 14–20 (87,84), 21–27 (115,68), 28–34 (101,130), 35–41 (132,78) and
                // 42–48 (166,98). Codes 0, 8, 16, 24, 32, 40 and 48 move nothing; code 0 applies
                // the choice in this frame, with actionDone for choices 1, 5 and 7.
                case 0:
                    phase = 1;
                    stepSize = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: actionDone = true; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5: actionDone = true; break;
                        case 6: gridSize = 6; break;
                        case 7: actionDone = true; break;
                        default: break;
                    }
                    break;
                case 1:
                    // First frame of the route: direction, RateLM and the start point are written
                    // once, and later frames skip this because initPending is now false.
                    if (initPending) {
                        direction = 4;
                        xLM = 55;
                        yLM = 103;
                        playerLM = 0;
                        RateLM = 13;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        // Single-leg routes pass 20 as the last stepTowards argument, two-leg
                        // routes 10 and three-leg routes 7; a true result ends the leg.
                        isCalledLM = stepTowards(55, 103, 75, 115, 20);
                        // With animFrame at 0, leg frames 2, 4, 6 and 8 give 1, 2, 3 and then 0
                        // after the wrap.
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        // Arrival at (75,115) turns the choice straight into gridSize, with no
                        // actionDone delay.
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            // The break leaves the outer switch so that lastIndex takes cursorPos;
                            // every unfinished frame returns before that line instead.
                            break;
                        }
                    }
                    return;
                // Code 2: one leg from (55,103) to (87,84) with direction 3 and RateLM 19, ending
                // in the direct gridSize table.
                case 2:
                    if (initPending) {
                        direction = 3;
                        xLM = 55;
                        yLM = 103;
                        playerLM = 0;
                        RateLM = 19;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(55, 103, 87, 84, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 3: one leg from (55,103) to (115,68) with direction 3 and RateLM 35.
                case 3:
                    if (initPending) {
                        direction = 3;
                        xLM = 55;
                        yLM = 103;
                        playerLM = 0;
                        RateLM = 35;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 4: one leg from (55,103) to (101,130). On arrival, choices 1, 5 and 7 set
                // actionDone instead of gridSize.
                case 4:
                    if (initPending) {
                        direction = 4;
                        xLM = 55;
                        yLM = 103;
                        playerLM = 0;
                        RateLM = 28;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(55, 103, 101, 130, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                // Choice 1 here defers to the actionTicks branch, which gives
                                // gridSize 9 six frames later.
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 5: two legs, (55,103) to (115,68) and then on to (132,78), both passing 10
                // to stepTowards.
                case 5:
                    if (initPending) {
                        direction = 3;
                        xLM = 55;
                        yLM = 103;
                        playerLM = 0;
                        RateLM = 35;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            // stepSize changes before the stepSize == 2 test below, so the second
                            // leg takes its first step in the same frame the first leg ends.
                            stepSize = 2;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 10;
                        }
                    }
                    // The second leg starts from the first leg's end point, (115,68), with
                    // direction 4 and playerLM counting again from 0.
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 132, 78, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            // Resetting stepSize on arrival lets the next multi-leg route begin at
                            // its first leg.
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 6: two legs via (115,68) to (166,98); arrival uses the table where choices
                // 1, 5 and 7 set actionDone.
                case 6:
                    if (initPending) {
                        direction = 3;
                        xLM = 55;
                        yLM = 103;
                        playerLM = 0;
                        RateLM = 35;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 4;
                            playerLM = 0;
                            // Apart from the end point, only this RateLM (28 instead of 10)
                            // distinguishes the second leg from code 5.
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 166, 98, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 7: one leg back from (75,115) to (55,103) with direction 2; arrival sets
                // actionDone for choices 1, 5 and 7.
                case 7:
                    if (initPending) {
                        direction = 2;
                        xLM = 75;
                        yLM = 115;
                        playerLM = 0;
                        RateLM = 13;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(75, 115, 55, 103, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 8 moves nothing: phase returns to 1 and stepSize to 1 in this same frame,
                // and the choice goes straight to gridSize.
                case 8:
                    phase = 1;
                    stepSize = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: gridSize = 9; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5: gridSize = 2; break;
                        case 6: gridSize = 6; break;
                        case 7: gridSize = 8; break;
                        default: break;
                    }
                    break;
                // Code 9: (75,115) to (55,103) and then to (87,84), with 10 on both legs and
                // direction changing from 2 to 3 at the corner.
                case 9:
                    if (initPending) {
                        direction = 2;
                        xLM = 75;
                        yLM = 115;
                        playerLM = 0;
                        RateLM = 13;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(75, 115, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 19;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 87, 84, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 10: (75,115) to (55,103) and then to (115,68); the second leg uses RateLM
                // 35, the same as code 3's single leg over the same segment.
                case 10:
                    if (initPending) {
                        direction = 2;
                        xLM = 75;
                        yLM = 115;
                        playerLM = 0;
                        RateLM = 13;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(75, 115, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 11: one leg from (75,115) to (101,130) with direction 4 and RateLM 15;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 11:
                    if (initPending) {
                        direction = 4;
                        xLM = 75;
                        yLM = 115;
                        playerLM = 0;
                        RateLM = 15;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(75, 115, 101, 130, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 12: three legs, (75,115) to (55,103) to (115,68) to (132,78), each passing
                // 7. The three stepSize tests run in order, so a frame that closes one leg also
                // takes the next leg's first step.
                case 12:
                    if (initPending) {
                        direction = 2;
                        xLM = 75;
                        yLM = 115;
                        playerLM = 0;
                        RateLM = 13;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(75, 115, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 10;
                        }
                    }
                    // Third leg from (115,68) to (132,78) with direction 4 and RateLM 10, the same
                    // values as code 26's single leg.
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(115, 68, 132, 78, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            System.out.println(xLM);
                            System.out.println(yLM);
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 13: the same first two legs as code 12, then (115,68) to (166,98); arrival
                // sets actionDone for choices 1, 5 and 7.
                case 13:
                    if (initPending) {
                        direction = 2;
                        xLM = 75;
                        yLM = 115;
                        playerLM = 0;
                        RateLM = 13;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(75, 115, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(115, 68, 166, 98, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        // Arrival here uses the actionDone table, like every route in this method
                        // that ends at (166,98).
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 14: one leg from (87,84) to (55,103) with direction 1 and RateLM 19;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 14:
                    if (initPending) {
                        direction = 1;
                        xLM = 87;
                        yLM = 84;
                        playerLM = 0;
                        RateLM = 19;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(87, 84, 55, 103, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 15: (87,84) to (55,103) and then to (75,115), both passing 10.
                case 15:
                    if (initPending) {
                        direction = 1;
                        xLM = 87;
                        yLM = 84;
                        playerLM = 0;
                        RateLM = 19;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(87, 84, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            // This hand-off also rewrites xLM and yLM with the corner point
                            // (55,103) before the second leg starts.
                            direction = 4;
                            xLM = 55;
                            yLM = 103;
                            playerLM = 0;
                            RateLM = 13;
                            stepSize = 2;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 75, 115, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 16 moves nothing: the choice is applied to gridSize at once, and phase and
                // stepSize return to 1.
                case 16:
                    phase = 1;
                    stepSize = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: gridSize = 9; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5: gridSize = 2; break;
                        case 6: gridSize = 6; break;
                        case 7: gridSize = 8; break;
                        default: break;
                    }
                    break;
                // Code 17: one leg from (87,84) to (115,68) with direction 3 and RateLM 16.
                case 17:
                    if (initPending) {
                        direction = 3;
                        xLM = 87;
                        yLM = 84;
                        playerLM = 0;
                        RateLM = 16;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(87, 84, 115, 68, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 18: (87,84) to (55,103) and then to (101,130); like code 15, it writes the
                // corner point into xLM and yLM at the hand-off.
                case 18:
                    if (initPending) {
                        direction = 1;
                        xLM = 87;
                        yLM = 84;
                        playerLM = 0;
                        RateLM = 19;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(87, 84, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            direction = 4;
                            xLM = 55;
                            yLM = 103;
                            playerLM = 0;
                            RateLM = 28;
                            stepSize = 2;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 101, 130, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        // Arrival at (101,130) uses the actionDone table for choices 1, 5 and 7,
                        // as code 4 does.
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 19: (87,84) to (115,68) and then to (132,78), with direction going from 3
                // to 4 at the corner.
                case 19:
                    if (initPending) {
                        direction = 3;
                        xLM = 87;
                        yLM = 84;
                        playerLM = 0;
                        RateLM = 16;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(87, 84, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 10;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 132, 78, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 20: (87,84) to (115,68) and then to (166,98); arrival sets actionDone for
                // choices 1, 5 and 7.
                case 20:
                    if (initPending) {
                        direction = 3;
                        xLM = 87;
                        yLM = 84;
                        playerLM = 0;
                        RateLM = 16;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(87, 84, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 166, 98, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 21: one leg from (115,68) to (55,103) with direction 1 and RateLM 35;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 21:
                    if (initPending) {
                        direction = 1;
                        xLM = 115;
                        yLM = 68;
                        playerLM = 0;
                        RateLM = 35;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 22: (115,68) to (55,103) and then to (75,115), with direction going from 1
                // to 4 at the corner.
                case 22:
                    if (initPending) {
                        direction = 1;
                        xLM = 115;
                        yLM = 68;
                        playerLM = 0;
                        RateLM = 35;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 13;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 75, 115, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 23: one leg from (115,68) to (87,84) with direction 1 and RateLM 16, code
                // 17 in reverse.
                case 23:
                    if (initPending) {
                        direction = 1;
                        xLM = 115;
                        yLM = 68;
                        playerLM = 0;
                        RateLM = 16;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(115, 68, 87, 84, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 24 applies the choice to gridSize and sets lastIndex in this frame, then
                // control continues into the code 25 steps below.
                case 24:
                    phase = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: gridSize = 9; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5: gridSize = 2; break;
                        case 6: gridSize = 6; break;
                        case 7: gridSize = 8; break;
                        default: break;
                    }
                    lastIndex = cursorPos;
                    // falls through into case 25
                case 25:
                    // Code 25: (115,68) to (55,103) and then to (101,130), both passing 10;
                    // arrival sets actionDone for choices 1, 5 and 7.
                    if (initPending) {
                        direction = 1;
                        xLM = 115;
                        yLM = 68;
                        playerLM = 0;
                        RateLM = 35;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 101, 130, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 26: one leg from (115,68) to (132,78) with direction 4 and RateLM 10.
                case 26:
                    if (initPending) {
                        direction = 4;
                        xLM = 115;
                        yLM = 68;
                        playerLM = 0;
                        RateLM = 10;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(115, 68, 132, 78, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 27: one leg from (115,68) straight to (166,98) with RateLM 30; arrival sets
                // actionDone for choices 1, 5 and 7.
                case 27:
                    if (initPending) {
                        direction = 4;
                        xLM = 115;
                        yLM = 68;
                        playerLM = 0;
                        RateLM = 30;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(115, 68, 166, 98, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 28: one leg from (101,130) to (55,103) with direction 2 and RateLM 28, code
                // 4 in reverse; arrival uses the actionDone table.
                case 28:
                    if (initPending) {
                        direction = 2;
                        xLM = 101;
                        yLM = 130;
                        playerLM = 0;
                        RateLM = 28;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(101, 130, 55, 103, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 29: one leg from (101,130) to (75,115) with RateLM 15, the same value as
                // code 11 over the same segment.
                case 29:
                    if (initPending) {
                        direction = 2;
                        xLM = 101;
                        yLM = 130;
                        playerLM = 0;
                        RateLM = 15;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(101, 130, 75, 115, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 30: (101,130) to (55,103) and then to (87,84), with direction going from 2
                // to 3 at the corner.
                case 30:
                    if (initPending) {
                        direction = 2;
                        xLM = 101;
                        yLM = 130;
                        playerLM = 0;
                        RateLM = 28;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(101, 130, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 19;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 87, 84, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 31: (101,130) to (55,103) and then to (115,68), with RateLM 28 and then 35.
                case 31:
                    if (initPending) {
                        direction = 2;
                        xLM = 101;
                        yLM = 130;
                        playerLM = 0;
                        RateLM = 28;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(101, 130, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 32 moves nothing: choices 1, 5 and 7 set actionDone, and choice 5 also sets
                // closing.
                case 32:
                    phase = 1;
                    stepSize = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: actionDone = true; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5:
                            // With actionDone also set, closing stops blinkTimer here but does not
                            // start animTicks until actionDone clears.
                            closing = true;
                            // falls through into case 7
                        case 7:
                            actionDone = true;
                            break;
                        case 6: gridSize = 6; break;
                        default: break;
                    }
                    break;
                // Code 33: three legs, (101,130) to (55,103) to (115,68) to (132,78), each passing
                // 7.
                case 33:
                    if (initPending) {
                        direction = 2;
                        xLM = 101;
                        yLM = 130;
                        playerLM = 0;
                        RateLM = 28;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(101, 130, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 10;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(115, 68, 132, 78, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 34: three legs, (101,130) to (55,103) to (115,68) to (166,98); arrival uses
                // the actionDone table.
                case 34:
                    if (initPending) {
                        direction = 2;
                        xLM = 101;
                        yLM = 130;
                        playerLM = 0;
                        RateLM = 28;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(101, 130, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 3;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(55, 103, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(115, 68, 166, 98, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 35: (132,78) to (115,68) and then to (55,103), passing 10; arrival sets
                // actionDone for choices 1, 5 and 7.
                case 35:
                    if (initPending) {
                        direction = 2;
                        xLM = 132;
                        yLM = 78;
                        playerLM = 0;
                        RateLM = 10;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(132, 78, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 1;
                            playerLM = 0;
                            // This second leg gets RateLM 36, where the other routes over (115,68)
                            // to (55,103) use 35.
                            RateLM = 36;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 36: three legs, (132,78) to (115,68) to (55,103) to (75,115), each passing
                // 7, with direction 2, then 1, then 4.
                case 36:
                    if (initPending) {
                        direction = 2;
                        xLM = 132;
                        yLM = 78;
                        playerLM = 0;
                        RateLM = 10;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(132, 78, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 1;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 13;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(55, 103, 75, 115, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 37: (132,78) to (115,68) and then to (87,84), both passing 10.
                case 37:
                    if (initPending) {
                        direction = 2;
                        xLM = 132;
                        yLM = 78;
                        playerLM = 0;
                        RateLM = 10;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(132, 78, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 1;
                            playerLM = 0;
                            RateLM = 16;
                        }
                    }
                    if (stepSize == 2) {
                        System.out.println(moneyStep);
                        System.out.println(RateLM);
                        System.out.println(isCalledLM);
                        isCalledLM = stepTowards(115, 68, 87, 84, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 38: one leg from (132,78) to (115,68) with direction 2 and RateLM 10, code
                // 26 in reverse.
                case 38:
                    if (initPending) {
                        direction = 2;
                        xLM = 132;
                        yLM = 78;
                        playerLM = 0;
                        RateLM = 10;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(132, 78, 115, 68, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 39: three legs, (132,78) to (115,68) to (55,103) to (101,130); arrival uses
                // the actionDone table.
                case 39:
                    if (initPending) {
                        direction = 2;
                        xLM = 132;
                        yLM = 78;
                        playerLM = 0;
                        RateLM = 10;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(132, 78, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 1;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(55, 103, 101, 130, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 40 moves nothing: the choice is applied to gridSize at once, and phase and
                // stepSize return to 1.
                case 40:
                    phase = 1;
                    stepSize = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: gridSize = 9; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5: gridSize = 2; break;
                        case 6: gridSize = 6; break;
                        case 7: gridSize = 8; break;
                        default: break;
                    }
                    break;
                // Code 41: one leg from (132,78) to (166,98) with direction 4 and RateLM 20;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 41:
                    if (initPending) {
                        direction = 4;
                        xLM = 132;
                        yLM = 78;
                        playerLM = 0;
                        RateLM = 20;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(132, 78, 166, 98, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 42: (166,98) to (115,68) and then to (55,103), passing 10; arrival uses the
                // actionDone table.
                case 42:
                    if (initPending) {
                        direction = 2;
                        xLM = 166;
                        yLM = 98;
                        playerLM = 0;
                        RateLM = 30;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(166, 98, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            // At the corner, direction turns from 2 to 1, since x keeps falling
                            // while y now rises towards 103.
                            direction = 1;
                            playerLM = 0;
                            RateLM = 35;
                            stepSize = 2;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 43: three legs, (166,98) to (115,68) to (55,103) to (75,115), each passing
                // 7.
                case 43:
                    if (initPending) {
                        direction = 2;
                        xLM = 166;
                        yLM = 98;
                        playerLM = 0;
                        RateLM = 30;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(166, 98, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 1;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 13;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(55, 103, 75, 115, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 44: (166,98) to (115,68) and then to (87,84), with RateLM 30 and then 16.
                case 44:
                    if (initPending) {
                        direction = 2;
                        xLM = 166;
                        yLM = 98;
                        playerLM = 0;
                        RateLM = 30;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(166, 98, 115, 68, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            direction = 1;
                            playerLM = 0;
                            RateLM = 16;
                            stepSize = 2;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 87, 84, 10);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 45: one leg from (166,98) to (115,68) with direction 2 and RateLM 30, code
                // 27 in reverse.
                case 45:
                    if (initPending) {
                        direction = 2;
                        xLM = 166;
                        yLM = 98;
                        playerLM = 0;
                        RateLM = 30;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(166, 98, 115, 68, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 46: three legs, (166,98) to (115,68) to (55,103) to (101,130); arrival uses
                // the actionDone table.
                case 46:
                    if (initPending) {
                        direction = 2;
                        xLM = 166;
                        yLM = 98;
                        playerLM = 0;
                        RateLM = 30;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(166, 98, 115, 68, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 2;
                            direction = 1;
                            playerLM = 0;
                            RateLM = 35;
                        }
                    }
                    if (stepSize == 2) {
                        isCalledLM = stepTowards(115, 68, 55, 103, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            stepSize = 3;
                            direction = 4;
                            playerLM = 0;
                            RateLM = 28;
                        }
                    }
                    if (stepSize == 3) {
                        isCalledLM = stepTowards(55, 103, 101, 130, 7);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            stepSize = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: actionDone = true; break;
                                case 6: gridSize = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 47: one leg from (166,98) to (132,78) with RateLM 20, code 41 in reverse.
                case 47:
                    if (initPending) {
                        direction = 2;
                        xLM = 166;
                        yLM = 98;
                        playerLM = 0;
                        RateLM = 20;
                        initPending = false;
                    }
                    if (stepSize == 1) {
                        isCalledLM = stepTowards(166, 98, 132, 78, 20);
                        playerLM++;
                        if (playerLM % 2 == 0) {
                            animFrame++;
                        }
                        if (animFrame > 3) {
                            animFrame = 0;
                        }
                        if (isCalledLM) {
                            phase = 1;
                            switch (cells[cameraCenterX].choices[cursorPos]) {
                                case 1: gridSize = 9; break;
                                case 2: gridSize = 7; break;
                                case 3: gridSize = 5; break;
                                case 4: gridSize = 4; break;
                                case 5: gridSize = 2; break;
                                case 6: gridSize = 6; break;
                                case 7: gridSize = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 48 moves nothing: choices 1, 5 and 7 set actionDone at once, and the others
                // set gridSize directly.
                case 48:
                    phase = 1;
                    stepSize = 1;
                    switch (cells[cameraCenterX].choices[cursorPos]) {
                        case 1: actionDone = true; break;
                        case 2: gridSize = 7; break;
                        case 3: gridSize = 5; break;
                        case 4: gridSize = 4; break;
                        case 5: actionDone = true; break;
                        case 6: gridSize = 6; break;
                        case 7: actionDone = true; break;
                        default: break;
                    }
                    break;
                // Any code outside 0..48 returns with phase still 2, so the same lookup repeats on
                // every following frame.
                default:
                    return;
            }
            // Reached only through a break, that is, when a route has finished or a stay-in-place
            // code was applied; the chosen spot becomes the start point of the next lookup.
            lastIndex = cursorPos;
        }
    }
}
