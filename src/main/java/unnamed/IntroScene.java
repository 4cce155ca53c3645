/*
 * Plays an intro cutscene as a stage machine: update advances it one step per tick and paint draws
 * the frame for the same state. Stage 1 opens a band from the centre line. Stages 2–10 slide three
 * character images onto the screen in turn, hold a line of dialogue for 40 ticks and slide each
 * image away. Stage 11 closes the band again. Both methods share stage, offset and movingRight,
 * whose meaning depends on the stage, plus two background scroll counters. At the end every field
 * is reset and the title scene is set, so the kept instance replays from the start.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScene implements Screen {
    private static IntroScene instance;
    private static Image houseImage;
    private static Image cloudImage;
    private static Image secretaryImage;
    private static Image debtCollectorImage;
    private static Image casinoOwnerImage;
    /**
     * Runs from 1 to 11. Each stage ends only when offset equals an exact value, so every target
     * must be reachable from the stage's start value with its step sizes, or the stage never ends.
     */
    private int stage = 1;
    /**
     * Holds the band half-height in stages 1 and 11, a character's x shift in the slide stages,
     * and the tick count in the dialogue stages 3, 6 and 9.
     */
    private int offset = 0;
    /**
     * Counts 0..479; paint halves it, so the clouds shift 0..239 px before wrapping.
     */
    private int cloudScroll = 0;
    /**
     * Counts 0..719 and is divided by 3, so the house moves 1 px every third tick over the same
     * 0..239 px range.
     */
    private int houseScroll = 0;
    /**
     * When true, offset grows and the character moves right; when false it shrinks. The step size
     * for each direction depends on the stage.
     */
    private boolean movingRight = true;
    private boolean textVisible = false;
    /**
     * When set, the next update starts the intro music once and clears the flag.
     */
    public static boolean musicPending = false;
    /**
     * Shared with TitleScene, which releases it when leaving.
     */
    public static SoundManager sound = SoundManager.getInstance();

    /**
     * Unlike the about and help screens, this keeps the instance, but all five images are reloaded
     * on each call.
     */
    public static IntroScene getInstance() {
        if (instance == null) {
            instance = new IntroScene();
        }
        IntroScene.houseImage = GameUtil.loadImage("/house.png");
        IntroScene.cloudImage = GameUtil.loadImage("/yuncai.png");
        IntroScene.secretaryImage = GameUtil.loadImage("/mishu.png");
        IntroScene.debtCollectorImage = GameUtil.loadImage("/zhaizhu.png");
        IntroScene.casinoOwnerImage = GameUtil.loadImage("/laoban.png");
        return instance;
    }
    public final void paint(final Graphics g) {
        // Stages 1 and 11 draw the scenery first, then the fills mask everything outside rows
        // 159-offset..161+offset. For example, offset 60 leaves rows 99..221, which match the
        // fixed line pairs used by stages 2–10.
        if (this.stage == 1 || this.stage == 11) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            // Two copies 240 px apart tile the 240 px wide area, so wrapping at a shift of 240
            // shows the same picture; the house layer works the same way.
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            g.setColor(7323647);
            g.drawLine(0, 160 - this.offset, 240, 160 - this.offset);
            g.setColor(88231);
            g.drawLine(0, 159 - this.offset, 240, 159 - this.offset);
            g.setColor(2639);
            g.fillRect(0, 0, 240, 159 - this.offset);
            g.setColor(7323647);
            g.drawLine(0, 160 + this.offset, 240, 160 + this.offset);
            g.setColor(88231);
            g.drawLine(0, 161 + this.offset, 240, 161 + this.offset);
            g.setColor(2639);
            g.fillRect(0, 162 + this.offset, 240, 320 - (162 + this.offset));
        }
        else if (this.stage == 2) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            // With offset starting at -64, x starts at -128, peaks at 176 and settles at 172,
            // where stage 3 draws the image still.
            g.drawImage(IntroScene.secretaryImage, -64 + this.offset, 71, 20);
        }
        else if (this.stage == 3) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.secretaryImage, 172, 71, 20);
            // The dialogue wraps at 11 characters per line starting at (10, 230). With null
            // highlight indices, the colour 255<<16 is never applied here.
            drawText(g, "嗨！我是小美，从今天起\u6211就是你的私人秘书，咱们以后要共同努力，请多多关照^_^", 11, 10, 230, null, 10540530, 255 << 16);
        }
        else if (this.stage == 4) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            // On exit, x first dips to 168, then rises in steps of 16 to 264.
            g.drawImage(IntroScene.secretaryImage, 172 + this.offset, 71, 20);
        }
        else if (this.stage == 5) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            // Enters from x 240, moves left to 0, then back to 4, the fixed x used in stage 6.
            g.drawImage(IntroScene.debtCollectorImage, 0 + 240 + this.offset, 74, 20);
        }
        else if (this.stage == 6) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.debtCollectorImage, 4, 74, 20);
            drawText(g, "干吗？看见我和看见鬼一样？欠债还钱天经地义！不会是真的忘了我是你的债主了吧？", 11, 10, 230, null, 10540530, 255 << 16);
        }
        else if (this.stage == 7) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            // x rises to 8, then falls in steps of 16 to -88.
            g.drawImage(IntroScene.debtCollectorImage, 0 + 4 + this.offset, 74, 20);
        }
        else if (this.stage == 8) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.casinoOwnerImage, -64 + this.offset, 71, 20);
        }
        else if (this.stage == 9) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.casinoOwnerImage, 172, 71, 20);
            drawText(g, "我是来自拉斯维加斯的沙拉，欢迎光临我的赌场，我可以让你一夜成为千万富翁~", 11, 10, 230, null, 10540530, 255 << 16);
        }
        else if (this.stage == 10) {
            g.setColor(2639);
            g.fillRect(0, 0, 240, 320);
            g.setColor(7323647);
            g.drawLine(0, 100, 240, 100);
            g.setColor(88231);
            g.drawLine(0, 99, 240, 99);
            g.setColor(7323647);
            g.drawLine(0, 220, 240, 220);
            g.setColor(88231);
            g.drawLine(0, 221, 240, 221);
            g.drawImage(IntroScene.cloudImage, 0 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.cloudImage, -240 + this.cloudScroll/2, 118, 20);
            g.drawImage(IntroScene.houseImage, 0 + this.houseScroll/3, 153, 20);
            g.drawImage(IntroScene.houseImage, -240 + this.houseScroll/3, 153, 20);
            // Same exit path as stage 4. At offset 92, control passes to stage 11.
            g.drawImage(IntroScene.casinoOwnerImage, 172 + this.offset, 71, 20);
        }
    }
    public final void update() {
        GameScreen.inGame = false;
        if (IntroScene.musicPending) {
            IntroScene.sound.play("/sound1.mid");
            IntroScene.musicPending = false;
        }
        // Both counters advance every tick in every stage, so the scenery keeps drifting during
        // the dialogue holds.
        ++this.cloudScroll;
        if (this.cloudScroll == 480) {
            this.cloudScroll = 0;
        }
        ++this.houseScroll;
        if (this.houseScroll == 720) {
            this.houseScroll = 0;
        }
        if (this.stage == 1) {
            // Thirty steps of +2 open the band from 0 to 60; stage 11 reverses them.
            this.offset += 2;
            if (this.offset == 60) {
                this.stage = 2;
                this.offset = -64;
            }
        }
        else if (this.stage == 2) {
            // Nineteen steps of 16 take offset from -64 to exactly 240, then four steps of -1
            // bring it to 236. The overshoot gives the slide a small bounce.
            this.offset += (this.movingRight ? 16 : -1);
            // The turn and the stop test are separate ifs; on the turning tick the stop test fails
            // because offset is still 240.
            if (this.movingRight && this.offset == 240) {
                this.movingRight = false;
            }
            if (!this.movingRight && this.offset == 236) {
                this.stage = 3;
                this.offset = 0;
            }
        }
        else if (this.stage == 3) {
            // Stages 3, 6 and 9 count offset from 0 to 40, which holds the dialogue for 40 ticks.
            this.textVisible = true;
            if (this.textVisible) {
                ++this.offset;
            }
            if (this.offset == 40) {
                this.offset = 0;
                this.textVisible = false;
                // Cleared so stage 4 begins with its short step back before moving off.
                this.movingRight = false;
                this.stage = 4;
            }
        }
        else if (this.stage == 4) {
            // From 0, four steps of -1 reach -4, which flips the direction; six steps of +16 then
            // reach exactly 92.
            this.offset += (this.movingRight ? 16 : -1);
            if (this.movingRight && this.offset == 92) {
                this.offset = 0;
                this.stage = 5;
                this.movingRight = false;
            }
            if (!this.movingRight && this.offset == -4) {
                this.movingRight = true;
            }
        }
        else if (this.stage == 5) {
            // Here false means -16: fifteen steps take 0 to -240, then four steps of +1 stop at
            // -236.
            this.offset += (this.movingRight ? 1 : -16);
            if (!this.movingRight && this.offset == -240) {
                this.movingRight = true;
            }
            if (this.movingRight && this.offset == -236) {
                this.offset = 0;
                this.stage = 6;
            }
        }
        else if (this.stage == 6) {
            this.textVisible = true;
            if (this.textVisible) {
                ++this.offset;
            }
            if (this.offset == 40) {
                this.offset = 0;
                this.textVisible = false;
                this.movingRight = true;
                this.stage = 7;
            }
        }
        else if (this.stage == 7) {
            // Four steps of +1 reach 4 and turn; six steps of -16 then reach exactly -92.
            this.offset += (this.movingRight ? 1 : -16);
            if (!this.movingRight && this.offset == -92) {
                // Preloads stage 8's start value, so its 19 steps of 16 land exactly on 240, as in
                // stage 2.
                this.offset = -64;
                this.movingRight = true;
                this.stage = 8;
            }
            if (this.movingRight && this.offset == 4) {
                this.movingRight = false;
            }
        }
        else if (this.stage == 8) {
            this.offset += (this.movingRight ? 16 : -1);
            if (this.movingRight && this.offset == 240) {
                this.movingRight = false;
            }
            if (!this.movingRight && this.offset == 236) {
                this.stage = 9;
                this.offset = 0;
            }
        }
        else if (this.stage == 9) {
            this.textVisible = true;
            if (this.textVisible) {
                ++this.offset;
            }
            if (this.offset == 40) {
                this.offset = 0;
                this.textVisible = false;
                this.movingRight = false;
                this.stage = 10;
            }
        }
        else if (this.stage == 10) {
            this.offset += (this.movingRight ? 16 : -1);
            if (this.movingRight && this.offset == 92) {
                // 60 is the fully open band, so stage 11 starts from the same frame that stage 10
                // ended on.
                this.offset = 60;
                this.stage = 11;
                this.movingRight = false;
            }
            if (!this.movingRight && this.offset == -4) {
                this.movingRight = true;
            }
        }
        else if (this.stage == 11) {
            // Thirty steps of -2 close the band to 0, which is also stage 1's starting offset.
            this.offset -= 2;
            if (this.offset == 0) {
                // Restoring these fields lets the kept instance replay from stage 1 the next time
                // getInstance returns it.
                this.stage = 1;
                this.cloudScroll = 0;
                this.houseScroll = 0;
                this.movingRight = true;
                this.textVisible = false;
                GameCanvas.setScene(TitleScene.getInstance());
            }
        }
    }

    // 逐字绘制文本，每行 lineLength 个字符；下标在 highlightIndices 中的字符使用高亮色
    private static void drawText(final Graphics graphics, final String text, final int lineLength, final int startX, final int startY, final int[] highlightIndices, final int color, final int highlightColor) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int i = 0; i < text.length(); ++i) {
            // The base colour is reset before each character, so a highlight covers only its
            // listed index. A null array means no highlights, and a duplicate index just sets the
            // same colour twice.
            graphics.setColor(color);
            if (highlightIndices != null) {
                for (int j = 0; j < highlightIndices.length; ++j) {
                    if (highlightIndices[j] == i) {
                        graphics.setColor(highlightColor);
                    }
                }
            }
            // Column i % lineLength and row i / lineLength use 18 px cells and 20 px rows. With
            // lineLength 11, i = 12 lands at (startX+18, startY+20). An empty text draws nothing.
            graphics.drawChar(text.charAt(i), startX + i % lineLength * 18, startY + i / lineLength * 20, 20);
        }
    }
}
