/*
 * Draws two views of a game screen on a 240x320 MIDP canvas. One is a detail panel with digit
 * rows, a product line, a map window with a marker and cursor, and a yes/no choice. The other is
 * an event popup picked by ammoCount or currentSlot. Neither draw method keeps local state: they
 * read fields set elsewhere, chiefly cameraX and cameraY as indices into buttons, the digit
 * arrays, blinkPhase, and the flags that gate each popup. Every outlined string goes through
 * drawOutlinedText, and the wrap helpers cut text into fixed-length chunks before handing it
 * there.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {

    public byte mode;
    public byte cursor;
    /**
     * Shared by all instances, taken once from SoundManager.getInstance() when the class loads.
     */
    public static SoundManager settings = SoundManager.getInstance();
    private int cameraX = 0;
    private int cameraY = 0;
    private int phase = 1;
    private int counter;
    private int blinkPhase = 0;
    private int comboCount = 0;
    private boolean musicOn = true;
    private boolean dialogHidden = false;
    private boolean finished = false;
    private boolean busy = false;
    /**
     * Scratch flag for leading-zero suppression, reused by each digit loop in drawDetailPanel; it
     * must be cleared before every loop or a row would start drawing at its first digit even if it
     * is zero.
     */
    private boolean drawing = false;
    private boolean isScrolling = false;
    private int currentSlot = 0;
    private int ammoCount = 0;
    // 面板数字（每位一个元素）
    private int[] cashDisplay;
    private int[] moneyDigits;
    private int[] priceDigits;
    private int[] digitsRow1;
    private int[] digitsRow5;
    private int[] alphas;
    // 动画帧数据
    private int[] buildingFrames;
    /**
     * Fifteen entries, indexed by cameraY for the selected marker and by cameraX for the cursor;
     * both indices must stay in 0..14.
     */
    private Sprite[] buttons = new Sprite[15];
    private String message;
    // 图片资源
    private Image bigMap;
    private Image background;
    private Image digitFont;
    private Image coinImage;
    private Image digitsSheetB;
    private Image flagSheet;
    private Image iconBlink;
    private Image cursorSprite;
    private Image dialogImage;
    private Image choiceCursor;
    private Image bottomBar2;
    private Image alertIcon;
    private Image bannerImage;
    private Image dialogBackground;
    private Image eventImage1;
    private Image crystalImage;
    private Image bubbleImage;
    private Image eventImage4;
    private Image eventImage5;
    private Image eventImage6;
    public Display display;
    public ItemInfo[] items = new ItemInfo[15];
    /**
     * Indices 0..29 are read through currentSlot and 30..59 through ammoCount in drawEventPanel,
     * so the two ranges never overlap.
     */
    public EventInfo[] events = new EventInfo[60];

    // 四个方向的扇形遮罩，张角为 comboCount
    private void drawArcMask(Graphics g) {
        // The bounding box reaches past the 240x320 screen on every side, so at a comboCount of 90
        // the four wedges join into a full ellipse that covers the whole screen, corners included.
        g.setColor(0, 0, 0);
        g.fillArc(-60, -60, 360, 440, 45, comboCount);
        g.fillArc(-60, -60, 360, 440, 135, comboCount);
        g.fillArc(-60, -60, 360, 440, 225, comboCount);
        g.fillArc(-60, -60, 360, 440, 315, comboCount);
    }

    // 事件弹窗排版
    private void drawWrappedNine(Graphics g, String text) {
        g.setFont(Font.getFont(0, 0, 8));
        // The chunk count is the ceiling of length / 9; a 20-character string gives 3 chunks
        // (0..8, 9..17, 18..19) at y 150, 170 and 190. An empty string draws nothing, and text
        // must not be null.
        int k = text.length() / 9;
        if (text.length() % 9 != 0) {
            ++k;
        }
        g.setColor(255, 0, 0);
        for (int i = 1; i <= k; ++i) {
            // Every chunk except the last is exactly nine characters; the last takes the remainder
            // so substring never runs past the end.
            if (i != k) {
                drawOutlinedText(text.substring((i - 1) * 9, i * 9), 42, 130 + i * 20, g, 0, 10540530, 8);
            } else {
                drawOutlinedText(text.substring((i - 1) * 9, text.length()), 42, 130 + i * 20, g, 0, 10540530, 8);
            }
        }
    }

    private void drawWrappedTen(Graphics g, String text) {
        g.setFont(Font.getFont(0, 0, 8));
        // The same scheme with ten-character chunks, starting at y 85 and stepping by 20.
        int k = text.length() / 10;
        if (text.length() % 10 != 0) {
            ++k;
        }
        g.setColor(255, 0, 0);
        for (int i = 1; i <= k; ++i) {
            if (i != k) {
                drawOutlinedText(text.substring((i - 1) * 10, i * 10), 42, 65 + i * 20, g, 0, 10540530, 8);
            } else {
                drawOutlinedText(text.substring((i - 1) * 10, text.length()), 42, 65 + i * 20, g, 0, 10540530, 8);
            }
        }
    }

    private void drawWrappedNineTop(Graphics g, String text) {
        g.setFont(Font.getFont(0, 0, 8));
        // The same as drawWrappedNine but placed near the top, with the first line at y 35.
        int k = text.length() / 9;
        if (text.length() % 9 != 0) {
            ++k;
        }
        g.setColor(255, 0, 0);
        for (int i = 1; i <= k; ++i) {
            if (i != k) {
                drawOutlinedText(text.substring((i - 1) * 9, i * 9), 42, 15 + i * 20, g, 0, 10540530, 8);
            } else {
                drawOutlinedText(text.substring((i - 1) * 9, text.length()), 42, 15 + i * 20, g, 0, 10540530, 8);
            }
        }
    }

    // 根据事件编号绘制事件弹窗
    private void drawEventPanel(Graphics g) {
        // The popup shows only when finished is true and both dialogHidden and isScrolling are
        // false; ammoCount 30..59 selects an entry of events, while values 40..59 match no image
        // case and show only the dialog and text.
        if (!dialogHidden && finished && ammoCount >= 30 && ammoCount <= 59 && !isScrolling) {
            switch (ammoCount) {
                case 30: {
                    g.drawImage(eventImage6, 120, 35, 17);
                    break;
                }
                case 35:
                case 37:
                case 39: {
                    g.drawImage(eventImage1, 120, 35, 17);
                    break;
                }
                case 32: {
                    g.drawImage(eventImage5, 120, 35, 17);
                    break;
                }
                case 36: {
                    g.drawImage(bubbleImage, 120, 35, 17);
                    break;
                }
                case 38: {
                    g.drawImage(crystalImage, 120, 35, 17);
                    break;
                }
                case 31:
                case 33:
                case 34: {
                    g.drawImage(eventImage4, 120, 35, 17);
                    break;
                }
            }
            g.drawImage(dialogImage, 32, 139, 20);
            // events[ammoCount] must be non-null, and its text is wrapped nine characters per line
            // below the image.
            drawWrappedNine(g, events[ammoCount].text);
        } else if (!dialogHidden && finished && !isScrolling) {
            g.drawImage(dialogImage, 32, 24, 20);
            drawWrappedNineTop(g, "身体不适，在路边昏倒，被送到医院住院5天，金钱损失30%");
        }
        // A separate banner, shown only when dialogHidden is set and currentSlot is in 0..29; it
        // can therefore never appear together with either popup above.
        if (dialogHidden && currentSlot >= 0 && currentSlot <= 29 && !isScrolling) {
            g.drawImage(bannerImage, 30, 75, 20);
            g.drawImage(alertIcon, 160, 55, 20);
            drawTextNarrow(g, events[currentSlot].text, 8, 35, 80, events[currentSlot].highlights, 10540530, 775892);
        }
    }
}
