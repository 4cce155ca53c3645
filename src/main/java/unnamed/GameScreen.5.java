/*
 * Drives a character-creation sequence on a 240x320 canvas: a title prompt (phase 1), a
 * three-letter name picker over a 7x4 letter grid (phase 2), a country picker that cycles 15 flags
 * with a blurb each (phase 3), and a yes/no confirmation (phase 4). updateScreen advances counters
 * and phase state once per tick, and paintScreen draws whatever that state selects. In phase 2,
 * paintScreen also calls handleInput, so both paths read the same key taps and whichever runs
 * first consumes a tap. Confirming "yes" starts a slide-and-shake animation, then a column
 * blackout, after which updateScreen resets everything back to phase 1.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This file shows one part of the GameScreen class: the name-entry and country-select
// screens, the blackout transition and the per-tick update logic that drives them.
// Members used here but declared in other parts:
//   drawTextWide(...), the eight-argument text drawing helper
//   private static void drawLabel(String text, int x, int y, Graphics target, int anchor, int color, int size)
//   private void resetState()
public final class GameScreen implements Screen {
    /**
     * Index of the name slot the next letter is written to, 0..2; it is clamped to 2 after the
     * third letter.
     */
    public byte mode;
    /**
     * Position in the 7x4 letter grid, 0..27; 0..25 map to 'A'..'Z', 26 is backspace and 27 is
     * confirm.
     */
    public byte cursor;
    public static SoundManager settings = SoundManager.getInstance();

    /**
     * Selected country index, kept in 0..14 by the phase-3 wraparound; it also selects the
     * 13-pixel flag row in flagSheet.
     */
    private int cameraX = 0;
    /**
     * Receives the chosen country index when the sequence finishes, and is zeroed when the player
     * answers "no".
     */
    private int cameraY = 0;
    /**
     * Current step of the sequence: 1 intro, 2 name entry, 3 country choice, 4 confirmation.
     */
    private int phase = 1;
    /**
     * Frame counter for the blinking active name slot; it is advanced inside paintScreen, not
     * updateScreen, and wraps at 120.
     */
    private int blinkTimer2 = 0;
    private int storedValue;
    /**
     * Counts blackout ticks; the blackout ends when it reaches 20, when each column has grown to
     * full width.
     */
    private int blinkTimer = 0;
    /**
     * Animation tick counter that runs only while actionDone is set; it picks the slide, shake and
     * hold frames and ends the animation at 54.
     */
    private int slideOffset2 = 0;
    /**
     * General tick counter that wraps at 120; its parity makes the prompt arrow bob by 2 pixels.
     */
    private int actionTicks = 0;
    /**
     * While set, paintScreen covers the screen with growing black columns and the phase-4 dialog
     * is neither drawn nor read.
     */
    private boolean blackout = false;
    private boolean yesSelected = true;
    /**
     * Set by a "yes" confirmation; it drives the post-confirmation animation until slideOffset2
     * reaches 54.
     */
    private boolean actionDone = false;
    public static boolean debugMode = true;
    /**
     * The three name characters; '_' marks an unfilled slot, is not drawn in the header, and
     * becomes a space on confirm.
     */
    private char[] blankSlots = {'_', '_', '_'};
    private Player player;
    /**
     * Vertical strip of 64x13 flags, one row per country index.
     */
    private Image flagSheet;
    private Image askFrame;
    private Image arrowImage;
    private Image dialogImage;
    private Image choiceCursor;
    private Image exitImage;
    private Image lavaImage;
    private Image introImage;
    /**
     * Set by paintScreen once the animation passes its shake frames, so the settled layout keeps
     * being drawn after actionDone clears and during the blackout.
     */
    public boolean dirty = false;
    /**
     * Shared across instances; name confirmation through handleInput sets it to 14, and the
     * end-of-sequence reset sets it to 0.
     */
    private static int gridSize = 12;

    /**
     * Draws one frame in layers: black background, then the name and flag header chosen by the
     * animation state, then the dialog for the current phase, and finally the blackout columns on
     * top of everything.
     */
    private void paintScreen(Graphics graphics) {
        String text;

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 240, 320);
        // Header animation: slideOffset2 0..10 slides down 4 px per tick, 11..30 holds, 31..34 are
        // shake frames with the extra image, and 35 onward is the settled layout.
        if (this.actionDone) {
            if (this.slideOffset2 <= 10) {
                // With slideOffset2 at 10 the image sits at y = 30 + 40 = 70, the same y used by
                // the later held frames, so the slide ends without a jump.
                graphics.drawImage(this.exitImage, 17, 30 + (this.slideOffset2 * 4), 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.blankSlots[i] != '_') {
                        graphics.drawChar(this.blankSlots[i], 145 + (i * 15), 47 + (this.slideOffset2 * 4), 20);
                    }
                }
                // Source y is 13 * cameraX, so country 3 reads the flag row at y = 39; the
                // destination moves down with the slide the same way the name does.
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 73 + (this.slideOffset2 * 4), 20);
            } else if (this.slideOffset2 <= 30) {
                graphics.drawImage(this.exitImage, 17, 70, 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i2 = 0; i2 < 3; i2++) {
                    if (this.blankSlots[i2] != '_') {
                        graphics.drawChar(this.blankSlots[i2], 145 + (i2 * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 113, 20);
            } else if (this.slideOffset2 == 31) {
                graphics.drawImage(this.exitImage, 17, 70, 20);
                graphics.drawImage(this.lavaImage, 21, 91, 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i3 = 0; i3 < 3; i3++) {
                    if (this.blankSlots[i3] != '_') {
                        graphics.drawChar(this.blankSlots[i3], 145 + (i3 * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 113, 20);
            } else if (this.slideOffset2 == 32) {
                graphics.drawImage(this.exitImage, 18, 74, 20);
                graphics.drawImage(this.lavaImage, 22, 95, 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i4 = 0; i4 < 3; i4++) {
                    if (this.blankSlots[i4] != '_') {
                        graphics.drawChar(this.blankSlots[i4], 146 + (i4 * 15), 91, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 136, 117, 20);
            } else if (this.slideOffset2 == 33) {
                graphics.drawImage(this.exitImage, 17, 70, 20);
                graphics.drawImage(this.lavaImage, 21, 91, 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i5 = 0; i5 < 3; i5++) {
                    if (this.blankSlots[i5] != '_') {
                        graphics.drawChar(this.blankSlots[i5], 145 + (i5 * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 113, 20);
            } else if (this.slideOffset2 == 34) {
                graphics.drawImage(this.exitImage, 17, 71, 20);
                graphics.drawImage(this.lavaImage, 21, 92, 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i6 = 0; i6 < 3; i6++) {
                    if (this.blankSlots[i6] != '_') {
                        graphics.drawChar(this.blankSlots[i6], 145 + (i6 * 15), 88, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 114, 20);
            } else {
                // Raising dirty here keeps this settled layout on screen through the dirty branch
                // after updateScreen clears actionDone at tick 54.
                this.dirty = true;
                graphics.drawImage(this.exitImage, 17, 70, 20);
                graphics.drawImage(this.lavaImage, 21, 91, 20);
                graphics.setFont(Font.getFont(0, 0, 8));
                graphics.setColor(255, 255, 255);
                for (int i7 = 0; i7 < 3; i7++) {
                    if (this.blankSlots[i7] != '_') {
                        graphics.drawChar(this.blankSlots[i7], 145 + (i7 * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 113, 20);
            }
        } else if (this.dirty) {
            graphics.drawImage(this.exitImage, 17, 70, 20);
            graphics.drawImage(this.lavaImage, 21, 91, 20);
            graphics.setFont(Font.getFont(0, 0, 8));
            graphics.setColor(255, 255, 255);
            for (int i8 = 0; i8 < 3; i8++) {
                if (this.blankSlots[i8] != '_') {
                    graphics.drawChar(this.blankSlots[i8], 145 + (i8 * 15), 87, 20);
                }
            }
            graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 113, 20);
        } else {
            graphics.drawImage(this.exitImage, 120, 30, 17);
            graphics.setFont(Font.getFont(0, 0, 8));
            graphics.setColor(255, 255, 255);
            for (int i9 = 0; i9 < 3; i9++) {
                if (this.blankSlots[i9] != '_') {
                    graphics.drawChar(this.blankSlots[i9], 145 + (i9 * 15), 47, 20);
                }
            }
        }
        if (this.phase == 1) {
            graphics.drawImage(this.dialogImage, 31, 182, 20);
            graphics.drawImage(this.introImage, 35, 190, 20);
            // actionTicks parity alternates the arrow between y 287 and 289, so it bobs every
            // tick.
            if (this.actionTicks % 2 == 0) {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 287, 17);
            } else {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 289, 17);
            }
        } else if (this.phase == 2) {
            graphics.drawImage(this.dialogImage, 31, 182, 20);
            // Name-entry keys are also handled here during painting; handleInput always returns
            // false, so drawing always continues past this check.
            if (handleInput()) {
                return;
            }
            graphics.setFont(Font.getFont(0, 0, 8));
            graphics.setColor(10540530);
            graphics.drawString("请输入姓名：", 45, 190, 20);
            // Advanced once per painted frame, so its speed follows the paint rate.
            this.blinkTimer2++;
            if (this.blinkTimer2 == 120) {
                this.blinkTimer2 = 0;
            }
            for (int i10 = 0; i10 < 3; i10++) {
                // The active slot is skipped on odd counts, so it blinks; the other slots,
                // including '_' placeholders, are always drawn here.
                if (i10 != this.mode || this.blinkTimer2 % 2 == 0) {
                    graphics.drawChar(this.blankSlots[i10], 110 + (i10 * 15) + 35, 190, 20);
                }
            }
            // 7x4 letter grid: A-Z, then backspace and confirm
            for (int i11 = 0; i11 < 28; i11++) {
                // Each cell is 21 px apart: i11 = 9 ('J') is column 2, row 1, giving x = 50 + 42 =
                // 92 and y = 138 + 21 + 80 = 239.
                int drawX = 50 + ((i11 % 7) * 7 * 3);
                int drawY2 = 138 + (((i11 / 7) * 7) * 3);
                // The highlight colour is set only for the cursor cell and is reverted right after
                // it, so the other cells keep the normal text colour.
                if (i11 == this.cursor) {
                    graphics.setColor(16777215);
                }
                switch (i11) {
                    case 26:
                        graphics.drawString("<-", drawX - 6, drawY2 + 80, 20);
                        break;
                    case 27:
                        graphics.drawString("ok", drawX - 5, drawY2 + 80, 20);
                        break;
                    default:
                        // Cells 0..25 draw as 65 + index, the ASCII letters 'A'..'Z'.
                        graphics.drawChar((char) (65 + i11), drawX, drawY2 + 80, 20);
                        break;
                }
                if (i11 == this.cursor) {
                    graphics.setColor(10540530);
                }
            }
        } else if (this.phase == 3 && !this.actionDone) {
            // The flag is drawn at the unshifted header position, which lines up with the
            // pre-confirmation name at y 47.
            graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 73, 20);
            graphics.drawImage(this.dialogImage, 31, 182, 20);
            graphics.setColor(10540530);
            graphics.drawString("请选择国籍", 120, 190, 17);
            // One blurb for each country index 0..14; any other value gives null, and the text
            // call below is then skipped.
            switch (this.cameraX) {
                case 0:
                    text = "法国人的汽车超受欢迎。";
                    break;
                case 1:
                    text = "荷兰的风车下种的不再是郁金香，似乎是某种迷药。";
                    break;
                case 2:
                    text = "德国人的啤酒和他们的啤酒肚一样出名。";
                    break;
                case 3:
                    text = "南非当然是钻石了，你是不是要送我一颗呀。";
                    break;
                case 4:
                    text = "瑞士人就会做手表。";
                    break;
                case 5:
                    text = "伊拉克现在穷的就剩石油了。";
                    break;
                case 6:
                    text = "印度人为了造航母累死了很多大象，象牙堆积成山。";
                    break;
                case 7:
                    text = "泰国遍地都是金光闪闪的佛像。";
                    break;
                case 8:
                    text = "中国的瓷器在别国人眼里都是物价之宝。";
                    break;
                case 9:
                    text = "俄罗斯现在什么都卖，您要不要看看航母。";
                    break;
                case 10:
                    text = "手机是韩国发明的，难怪这里的手机那么便宜。";
                    break;
                case 11:
                    text = "日本的色情业很发达，色情光碟在其他国家非常畅销。";
                    break;
                case 12:
                    text = "袋鼠是澳大利亚特有的动物，真的好可爱！";
                    break;
                case 13:
                    text = "在美国，人人都可以拥有枪支";
                    break;
                case 14:
                    text = "古巴盛产雪茄。";
                    break;
                default:
                    text = null;
                    break;
            }
            if (text != null) {
                drawTextWide(graphics, text, 9, 42, 210, null, 10540530, 16711680);
            }
            if (this.actionTicks % 2 == 0) {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 283, 17);
            } else {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 285, 17);
            }
        } else if (this.phase == 4 && !this.actionDone && !this.blackout) {
            graphics.drawImage(this.askFrame, 120, 145, 17);
            graphics.setFont(Font.getFont(0, 0, 8));
            graphics.setColor(10540530);
            graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraX, 64, 13, 0, 135, 73, 20);
            graphics.drawString("你的信息?", 120, 160, 17);
            drawLabel("是", 95, 190, graphics, 0, 10540530, 8);
            drawLabel("否", 135, 190, graphics, 0, 10540530, 8);
            // The cursor image sits 9 px to the left of whichever label is selected.
            if (this.yesSelected) {
                graphics.drawImage(this.choiceCursor, 86, 184, 20);
            } else {
                graphics.drawImage(this.choiceCursor, 126, 184, 20);
            }
        }
        // Each of the 24 columns starts every 10 px and is blinkTimer / 2 wide, so at blinkTimer
        // 20 they reach 10 px and cover the full 240 px width.
        if (this.blackout) {
            graphics.setColor(0, 0, 0);
            for (int i12 = 0; i12 < 24; i12++) {
                graphics.fillRect(0 + (i12 * 10), 0, this.blinkTimer / 2, 320);
            }
        }
    }

    /**
     * Per-tick state machine: advances counters, runs the animation and blackout timeline,
     * performs the reset, then handles keys for the current phase; only one key branch runs per
     * tick.
     */
    private void updateScreen() {
        this.actionTicks++;
        if (this.actionTicks == 120) {
            this.actionTicks = 0;
        }
        // slideOffset2 runs from 0 to 54 while actionDone is set; at 54 the animation stops and
        // the blackout starts with blinkTimer at 0.
        if (this.actionDone) {
            this.slideOffset2++;
        }
        if (this.slideOffset2 == 54) {
            this.actionDone = false;
            this.slideOffset2 = 0;
            this.blinkTimer = 0;
            this.blackout = true;
        }
        // Checked before the increment below, so this tick's increment is skipped after the reset;
        // the blackout starts at 1 in its first tick and triggers here once a painted frame has
        // shown it at 20.
        if (this.blinkTimer == 20) {
            this.blackout = false;
            resetState();
            this.blinkTimer = 0;
            this.slideOffset2 = 0;
            this.actionTicks = 0;
            this.dirty = false;
            this.phase = 1;
            // The chosen country is copied into cameraY before phase returns to 1; cameraX itself
            // is left unchanged.
            this.cameraY = this.cameraX;
            settings.stop();
            gridSize = 0;
        }
        // Counts up only while blacked out; the equality check above ends it exactly at 20.
        if (this.blackout) {
            this.blinkTimer++;
        }
        if (this.phase == 1) {
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                this.phase = 2;
                this.actionTicks = 0;
            }
        } else if (this.phase == 2) {
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                // In phase 2 this branch only reacts to the confirm keys; cursor movement in this
                // phase comes from handleInput during painting.
                switch (this.cursor) {
                    case 26:
                        // Backspace moves the slot index back without clearing the character; the
                        // next letter overwrites it, and at slot 0 it does nothing.
                        if (this.mode > 0) {
                            this.mode = (byte) (this.mode - 1);
                            break;
                        }
                        break;
                    case 27:
                        // Unfilled slots become spaces, so the stored name is always exactly three
                        // characters, e.g. "AB " when only two letters were picked.
                        if (this.blankSlots[0] == '_') {
                            this.blankSlots[0] = ' ';
                        }
                        if (this.blankSlots[1] == '_') {
                            this.blankSlots[1] = ' ';
                        }
                        if (this.blankSlots[2] == '_') {
                            this.blankSlots[2] = ' ';
                        }
                        this.player.name = new StringBuffer().append(this.blankSlots[0]).append(this.blankSlots[1]).append(this.blankSlots[2]).toString();
                        this.phase = 3;
                        break;
                    default:
                        // Example: cursor 2 writes 'C' into the current slot.
                        this.blankSlots[this.mode] = (char) (this.cursor + 65);
                        this.mode = (byte) (this.mode + 1);
                        // After the third letter the cursor jumps to confirm and the slot index
                        // stays at 2, so further letters replace the last character.
                        if (this.mode == 3) {
                            this.cursor = (byte) 27;
                            this.mode = (byte) 2;
                            break;
                        }
                        break;
                }
            }
        } else if (this.phase == 3) {
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                this.phase = 4;
            } else if (GameUtil.consumeKeyTap(1024)) {
                if (this.cameraX != 0) {
                    this.cameraX--;
                } else {
                    this.cameraX = 14;
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                if (this.cameraX != 14) {
                    this.cameraX++;
                } else {
                    this.cameraX = 0;
                }
            } else {
                // With none of the handled keys tapped, any pending tap of key code 65536 is
                // consumed without effect.
                GameUtil.consumeKeyTap(65536);
            }
        } else if (this.phase == 4 && !this.actionDone && !this.blackout) {
            // Both key codes 4096 and 8192 just toggle yesSelected, since there are only two
            // choices.
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                this.dirty = false;
                if (this.yesSelected) {
                    this.actionDone = true;
                    this.slideOffset2 = 0;
                } else {
                    // Answering "no" returns to name entry with the slots, slot index, cursor,
                    // country and cameraY cleared, and the selection reset to "yes".
                    this.phase = 2;
                    this.blankSlots[0] = '_';
                    this.blankSlots[1] = '_';
                    this.blankSlots[2] = '_';
                    this.cameraY = 0;
                    this.cameraX = 0;
                    this.mode = (byte) 0;
                    this.cursor = (byte) 0;
                    this.yesSelected = true;
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                if (this.yesSelected) {
                    this.yesSelected = false;
                } else {
                    this.yesSelected = true;
                }
            } else if (GameUtil.consumeKeyTap(8192)) {
                if (this.yesSelected) {
                    this.yesSelected = false;
                } else {
                    this.yesSelected = true;
                }
            }
        } else if (GameUtil.consumeKeyTap(4096)) {
            this.cursor = (byte) (this.cursor - 1);
            if (this.cursor < 0) {
                this.cursor = (byte) 27;
            }
        } else if (GameUtil.consumeKeyTap(8192)) {
            this.cursor = (byte) (this.cursor + 1);
            if (this.cursor >= 28) {
                this.cursor = (byte) 0;
            }
        } else if (GameUtil.consumeKeyTap(1024)) {
            // Up and down move one row of 7 and wrap modulo 28: cursor 3 minus 7 gives -4, plus 28
            // gives 24 ('Y').
            this.cursor = (byte) (this.cursor - 7);
            if (this.cursor < 0) {
                this.cursor = (byte) (this.cursor + 28);
            }
        } else if (GameUtil.consumeKeyTap(2048)) {
            this.cursor = (byte) (this.cursor + 7);
            if (this.cursor >= 28) {
                this.cursor = (byte) (this.cursor - 28);
            }
        }
    }

    /**
     * Runs from paintScreen during name entry and mirrors the phase-2 handling in updateScreen,
     * adding grid movement; on confirm it stores the name and sets gridSize, but leaves phase
     * unchanged, so the move to phase 3 comes from updateScreen.
     */
    private boolean handleInput() {
        if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
            switch (this.cursor) {
                case 26:
                    if (this.mode > 0) {
                        this.mode = (byte) (this.mode - 1);
                        break;
                    }
                    break;
                case 27:
                    if (this.blankSlots[0] == '_') {
                        this.blankSlots[0] = ' ';
                    }
                    if (this.blankSlots[1] == '_') {
                        this.blankSlots[1] = ' ';
                    }
                    if (this.blankSlots[2] == '_') {
                        this.blankSlots[2] = ' ';
                    }
                    this.player.name = new StringBuffer().append(this.blankSlots[0]).append(this.blankSlots[1]).append(this.blankSlots[2]).toString();
                    // Unlike the updateScreen path, this confirm does not change phase.
                    gridSize = 14;
                    break;
                default:
                    this.blankSlots[this.mode] = (char) (this.cursor + 65);
                    this.mode = (byte) (this.mode + 1);
                    if (this.mode == 3) {
                        this.cursor = (byte) 27;
                        this.mode = (byte) 2;
                        break;
                    }
                    break;
            }
        } else if (GameUtil.consumeKeyTap(4096)) {
            this.cursor = (byte) (this.cursor - 1);
            if (this.cursor < 0) {
                this.cursor = (byte) 27;
            }
        } else if (GameUtil.consumeKeyTap(8192)) {
            this.cursor = (byte) (this.cursor + 1);
            if (this.cursor >= 28) {
                this.cursor = (byte) 0;
            }
        } else if (GameUtil.consumeKeyTap(1024)) {
            this.cursor = (byte) (this.cursor - 7);
            if (this.cursor < 0) {
                this.cursor = (byte) (this.cursor + 28);
            }
        } else if (GameUtil.consumeKeyTap(2048)) {
            this.cursor = (byte) (this.cursor + 7);
            if (this.cursor >= 28) {
                this.cursor = (byte) (this.cursor - 28);
            }
        }
        // Always false, so the early return in paintScreen is never taken.
        return false;
    }

}
