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

}
