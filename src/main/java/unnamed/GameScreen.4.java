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

    // 面板绘制
    private void drawDetailPanel(Graphics g) {
        g.setFont(Font.getFont(0, 0, 8));
        g.setColor(255, 255, 255);
        // Anchor 20 is TOP|LEFT, so every image placed with it is positioned by its top-left
        // corner.
        g.drawImage(background, 0, 0, 20);
        g.drawImage(bottomBar2, 215, 307, 20);
        // Each flag is a 64x13 strip stacked vertically, so cameraY selects the row at y = 13 *
        // cameraY.
        g.drawRegion(flagSheet, 0, 13 * cameraY, 64, 13, 0, 163, 13, 20);
        // 跳过前导零，从第一个非零位开始绘制
        drawing = false;
        int k;
        // Only indices 7..9 are shown, giving three digits; for k = 7, 8, 9 the x positions are
        // 25, 32 and 39.
        for (k = 7; k < 10; ++k) {
            if (!drawing && digitsRow1[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitFont, digitsRow1[k] * 8, 0, 8, 10, 0, (k - 2) * 7 - 10, 15, 20);
            }
        }
        // With all shown digits zero the loop draws nothing, so one zero glyph is drawn when
        // joinDigits returns 0, at x 39 where the last digit would sit.
        if (joinDigits(digitsRow1) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 29 + 10, 15, 20);
        }
        drawing = false;
        for (k = 7; k < 10; ++k) {
            if (!drawing && digitsRow5[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitFont, digitsRow5[k] * 8, 0, 8, 10, 0, (k - 2) * 9 + 13, 203, 20);
            }
        }
        if (joinDigits(digitsRow5) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 94, 203, 20);
        }
        drawing = false;
        for (k = 7; k < 10; ++k) {
            if (!drawing && alphas[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitFont, alphas[k] * 8, 0, 8, 10, 0, (k - 2) * 9 + 13, 228, 20);
            }
        }
        if (joinDigits(alphas) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 94, 228, 20);
        }
        drawing = false;
        // Ten digits at x = k * 9 + 128, so 128 for the first and 209 for the last, which is also
        // where the zero fallback below is drawn.
        for (k = 0; k < 10; ++k) {
            if (!drawing && moneyDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(coinImage, moneyDigits[k] * 9, 0, 9, 12, 0, k * 9 + 128, 202, 20);
            }
        }
        if (joinDigits(moneyDigits) == 0) {
            g.drawRegion(coinImage, 0, 0, 9, 12, 0, 209, 202, 20);
        }
        drawing = false;
        for (k = 0; k < 10; ++k) {
            if (!drawing && priceDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(coinImage, priceDigits[k] * 9, 0, 9, 12, 0, k * 9 + 128, 228, 20);
            }
        }
        if (joinDigits(priceDigits) == 0) {
            g.drawRegion(coinImage, 0, 0, 9, 12, 0, 209, 228, 20);
        }
        drawing = false;
        for (k = 0; k < 10; ++k) {
            if (!drawing && cashDisplay[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitsSheetB, cashDisplay[k] * 9, 0, 9, 12, 0, k * 9 + 128, 256, 20);
            }
        }
        if (joinDigits(cashDisplay) == 0) {
            g.drawRegion(digitsSheetB, 0, 0, 9, 12, 0, 209, 256, 20);
        }
        drawing = false;
        // The font is set again because drawRegion calls leave it unchanged but later helpers
        // change it; values of cameraY outside 0..14 match no case and no product line is drawn.
        g.setColor(175344);
        g.setFont(Font.getFont(0, 0, 8));
        switch (cameraY) {
            case 0: {
                g.drawString("盛产汽车", 120, 284, 17);
                break;
            }
            case 1: {
                g.drawString("盛产大麻", 120, 284, 17);
                break;
            }
            case 2: {
                g.drawString("盛产啤酒", 120, 284, 17);
                break;
            }
            case 3: {
                g.drawString("盛产钻石", 120, 284, 17);
                break;
            }
            case 4: {
                g.drawString("盛产手表", 120, 284, 17);
                break;
            }
            case 5: {
                g.drawString("盛产石油", 120, 284, 17);
                break;
            }
            case 6: {
                g.drawString("盛产象牙", 120, 284, 17);
                break;
            }
            case 7: {
                g.drawString("盛产佛像", 120, 284, 17);
                break;
            }
            case 8: {
                g.drawString("盛产陶瓷", 120, 284, 17);
                break;
            }
            case 9: {
                g.drawString("盛产航母", 120, 284, 17);
                break;
            }
            case 10: {
                g.drawString("盛产山寨手机", 120, 284, 17);
                break;
            }
            case 11: {
                g.drawString("盛产违禁光盘", 120, 284, 17);
                break;
            }
            case 12: {
                g.drawString("盛产袋鼠玩具", 120, 284, 17);
                break;
            }
            case 13: {
                g.drawString("盛产枪支", 120, 284, 17);
                break;
            }
            case 14: {
                g.drawString("盛产雪茄", 120, 284, 17);
                break;
            }
        }
        // The map window and cursor appear only in phase 1 when busy is false; the text box and
        // choice below are always drawn.
        if (phase == 1 && !busy) {
            switch (cameraY) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    // For cameraY 0..9 the map is not scrolled, and the cursor is drawn only while
                    // buttons[cameraX].x lies within -12..204, so it stays inside the 215-pixel
                    // window.
                    g.drawRegion(bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
                    g.drawImage(iconBlink, buttons[cameraY].x + 11, buttons[cameraY].y + 29, 20);
                    if (204 >= buttons[cameraX].x && -12 <= buttons[cameraX].x) {
                        g.drawRegion(cursorSprite, 16 * buildingFrames[blinkPhase], 0, 16, 22, 0, buttons[cameraX].x + 7, buttons[cameraX].y + 7, 20);
                        break;
                    }
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    // 地图按所选位置横向滚动
                    g.drawRegion(bigMap, buttons[cameraY].x - 108, 0, 215, 141, 0, 14, 35, 20);
                    g.drawImage(iconBlink, buttons[cameraY].x + 11 - (buttons[cameraY].x - 108), buttons[cameraY].y + 29, 20);
                    // The cursor is drawn only when it is within 108 pixels of the selected
                    // marker, and it is shifted by the same scroll offset as the map.
                    if (buttons[cameraY].x + 108 >= buttons[cameraX].x && buttons[cameraY].x - 108 <= buttons[cameraX].x) {
                        g.drawRegion(cursorSprite, 16 * buildingFrames[blinkPhase], 0, 16, 22, 0, buttons[cameraX].x + 7 - (buttons[cameraY].x - 108), buttons[cameraX].y + 7, 20);
                        break;
                    }
                    break;
                }
                case 13:
                case 14: {
                    // A fixed scroll of 48 is used for these two entries; the cursor range test is
                    // always centred on buttons[13].
                    g.drawRegion(bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
                    g.drawImage(iconBlink, buttons[cameraY].x + 11 - 48, buttons[cameraY].y + 29, 20);
                    if (buttons[13].x + 108 >= buttons[cameraX].x && buttons[13].x - 108 <= buttons[cameraX].x) {
                        g.drawRegion(cursorSprite, 16 * buildingFrames[blinkPhase], 0, 16, 22, 0, buttons[cameraX].x + 7 - 48, buttons[cameraX].y + 7, 20);
                        break;
                    }
                    break;
                }
            }
        }
        g.drawImage(dialogBackground, 5, 193, 20);
        g.drawImage(alertIcon, 150, 172, 20);
        drawTextWide(g, message, 9, 10, 198, null, 16777215, 16711680);
        drawOutlinedText("是", 25, 265, g, 0, 16777215, 8);
        drawOutlinedText("否", 105, 265, g, 0, 16777215, 8);
        // When musicOn is true the choice cursor sits beside the first option at x 16, otherwise
        // beside the second at x 96.
        if (musicOn) {
            g.drawImage(choiceCursor, 16, 259, 20);
        } else {
            g.drawImage(choiceCursor, 96, 259, 20);
        }
    }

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
