/*
 * Draws one frame of a 240x320 trading screen: a bordered background, soft-key labels, a status
 * bar with two ten-digit coin amounts and two three-digit counters, then the buy list, sell list
 * or yes/no question picked by tabIndex, followed by popups and full-screen stripe transitions.
 * paintShop only reads its fields, apart from the scratch flag digitShown, so whatever updates
 * state, popupState, offsets and step counters must do so before each repaint. Buy rows come from
 * the parallel arrays buyItems and buyPrices, while sell rows look up prices and amounts in
 * gameState by item id. The drawing order matters: panels first, then popups, then the black
 * stripes, so a transition covers everything beneath it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {
    public byte state;
    public byte subState;
    /**
     * Selects the overlay: 2 shows three editable digits with arrows, 3 a notice frame, 4 a
     * horizontal slide between panels, 5 and 6 a merchant message box; any other value, such as
     * the initial 1, adds no overlay.
     */
    private int popupState = 1;
    private int stepTimer = 0;
    private int savedValue;
    private int openStep = 0;
    private int tabIndex = 0;
    /**
     * Horizontal pixel shift applied to the current panel while popupState is 4; the neighbouring
     * panel is drawn one screen width (240) further left or right.
     */
    private int slideOffset = 0;
    private int leaveStep = 0;
    private int closeStep = 0;
    private boolean leaving = false;
    private boolean closing = false;
    /**
     * While true, paintShop never reads sellItems, so sellItems may be null in that case.
     */
    private boolean sellListEmpty = true;
    /**
     * Hides the tab contents, tab labels, side arrows and popups 2 and 3, but not the slide,
     * popups 5 and 6 or the transitions.
     */
    private boolean panelHidden = true;
    /**
     * Scratch flag for leading-zero suppression; it is reset before each number is drawn, so its
     * value between frames carries no meaning.
     */
    private boolean digitShown = false;
    /**
     * Chooses which of the two answers on tab 2 is painted red.
     */
    private boolean yesSelected = true;
    /**
     * During the slide, true puts the neighbouring panel at -240 (to the left) and false at +240
     * (to the right).
     */
    private boolean slidingForward = false;
    private boolean moneyChanging = false;
    private boolean opening = false;
    /**
     * Source y inside rollingDigitImage, selecting which frame of the rolling glyph is shown.
     */
    private int rollFrameY = 0;
    /**
     * Number of low-order money digits that already show the new amount; the loops need it to stay
     * between 0 and 10.
     */
    private int changedDigits = 0;
    private int selectedRow = 0;
    /**
     * Ten decimal digits with index 0 most significant; index i is drawn at x = 128 + 9*i, so
     * index 9 lands at x = 209.
     */
    private int[] moneyDigits;
    private int[] secondRowDigits;
    /**
     * Only indices 7 to 9 are read, giving a three-digit value.
     */
    private int[] quantityDigits;
    private int[] limitDigits;
    private int[] previousMoneyDigits;
    private int[] buyItems;
    private int[] buyPrices;
    private int[] sellItems;
    private int[] countDigits;
    /**
     * Digit index (7 to 9) that the up and down arrows point at; -1 hides the arrows.
     */
    private int quantityCursor;
    /**
     * Only its value modulo 4 is used here, to time the wobble of the arrows and tab labels.
     */
    private int frameCount = 0;
    private GameState gameState;
    private Image digitFont;
    private Image coinImage;
    private Image itemIcons;
    private Image askFrame;
    private Image buyRowImage;
    private Image sellRowImage;
    private Image cursorImage;
    private Image arrowImage;
    private Image askTitleImage;
    private Image softKeyImage;
    private Image rejectFrame;
    private Image sellPanel;
    private Image buyPanel;
    private Image statusBar;
    private Image cityIcon;
    private Image tabImage;
    private Image sideArrowImage;
    private Image merchantImage;
    private Image messageBox;
    private Image rollingDigitImage;
    private Image buyFooterImage;

    // Tab 0 lists goods to buy, tab 1 goods to sell, tab 2 asks about visiting the city.
    // Popup state 4 slides the panels horizontally by slideOffset.
    private void paintShop(Graphics g) {
        // Solid background, then three outlines, each inset one pixel from the previous one.
        g.setColor(371151);
        g.fillRect(0, 0, 240, 320);
        g.setColor(15793407);
        g.drawRect(0, 0, 240, 320);
        g.setColor(2018034);
        g.drawRect(1, 1, 238, 318);
        g.setColor(19035);
        g.drawRect(2, 2, 236, 316);
        // Two 25x13 label cells stacked in softKeyImage are drawn at the bottom-left and
        // bottom-right; anchor 20 is TOP|LEFT.
        g.drawRegion(this.softKeyImage, 0, 0, 25, 13, 0, 10, 305, 20);
        g.drawRegion(this.softKeyImage, 0, 13, 25, 13, 0, 205, 305, 20);
        g.drawImage(this.statusBar, 10, 16, 20);
        g.drawImage(this.cityIcon, 104, 5, 20);
        int i;
        // Leading zeros are skipped: for 305 the digits are 0,0,0,0,0,0,0,3,0,5, so nothing is
        // drawn until index 7, and then 3, 0, 5 land at x = 191, 200, 209. Each glyph is the
        // 9-pixel-wide column at x = digit*9 in coinImage.
        if (!this.moneyChanging) {
            this.digitShown = false;
            for (i = 0; i < 10; i++) {
                if (!this.digitShown && this.moneyDigits[i] != 0) {
                    this.digitShown = true;
                }
                if (this.digitShown) {
                    g.drawRegion(this.coinImage, this.moneyDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 9, 20);
                }
            }
            // An all-zero amount draws nothing in the loop, so a single 0 is put in the rightmost
            // slot.
            if (digitsToNumber(this.moneyDigits) == 0) {
                g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 9, 20);
            }
        } else {
            // While the money changes, the lowest changedDigits places come from the new amount
            // and every higher place comes from previousMoneyDigits. For example, with
            // changedDigits = 2, indices 8 and 9 use moneyDigits and indices 0 to 7 use the old
            // digits. The new places are always drawn, zeros included.
            this.digitShown = false;
            System.out.println("money_j" + this.changedDigits);
            for (i = 10 - this.changedDigits; i < 10; i++) {
                this.digitShown = true;
                if (this.digitShown) {
                    g.drawRegion(this.coinImage, this.moneyDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 9, 20);
                }
            }
            this.digitShown = false;
            for (i = 0; i < 10 - this.changedDigits; i++) {
                if (!this.digitShown && this.previousMoneyDigits[i] != 0) {
                    this.digitShown = true;
                }
                if (this.digitShown) {
                    g.drawRegion(this.coinImage, this.previousMoneyDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 9, 20);
                }
            }
            if (digitsToNumber(this.previousMoneyDigits) == 0) {
                g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 9, 20);
            }
        }
        // Same layout as the money row, 16 pixels lower, with its own zero fallback.
        this.digitShown = false;
        for (i = 0; i < 10; i++) {
            if (!this.digitShown && this.secondRowDigits[i] != 0) {
                this.digitShown = true;
            }
            if (this.digitShown) {
                g.drawRegion(this.coinImage, this.secondRowDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 25, 20);
            }
        }
        if (digitsToNumber(this.secondRowDigits) == 0) {
            g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 25, 20);
        }
        this.digitShown = false;
        // A three-digit counter taken from indices 7 to 9, at x = (i-2)*8 + 5, which gives 45, 53
        // and 61; digitFont glyphs are 8 pixels wide.
        for (i = 7; i < 10; i++) {
            if (!this.digitShown && this.countDigits[i] != 0) {
                this.digitShown = true;
            }
            if (this.digitShown) {
                g.drawRegion(this.digitFont, this.countDigits[i] * 8, 0, 8, 10, 0, ((i - 2) * 8) + 5, 18, 20);
            }
        }
        if (digitsToNumber(this.countDigits) == 0) {
            g.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 61, 18, 20);
        }
        this.digitShown = false;
        // Same counter layout shifted right to x = 72, 80, 88; unlike the row above, an all-zero
        // value draws no glyph.
        for (i = 7; i < 10; i++) {
            if (!this.digitShown && this.limitDigits[i] != 0) {
                this.digitShown = true;
            }
            if (this.digitShown) {
                g.drawRegion(this.digitFont, this.limitDigits[i] * 8, 0, 8, 10, 0, ((i - 2) * 8) + 32, 18, 20);
            }
        }
        this.digitShown = false;
        // The rolling glyph covers index 9 - changedDigits, the old digit just left of the places
        // already updated; with changedDigits = 2 it sits at x = 128 + 7*9 = 191.
        if (this.moneyChanging) {
            g.drawRegion(this.rollingDigitImage, 0, this.rollFrameY, 9, 12, 0, ((9 - this.changedDigits) * 9) + 128, 9, 20);
        }
        // Outside a slide, only the panel of the current tab is drawn at its resting position.
        if (!this.panelHidden) {
            if (this.tabIndex == 0 && this.popupState != 4) {
                g.drawImage(this.buyPanel, 10, 47, 20);
                g.drawImage(this.buyFooterImage, 16, 153, 20);
                // buyPrices is indexed with the same i as buyItems, so it must be at least as
                // long. Rows are 26 pixels apart, starting at y = 75, and each item id selects a
                // 13-pixel-high strip of itemIcons.
                if (!(this.buyItems == null || this.buyPrices == null)) {
                    for (i = 0; i < this.buyItems.length; i++) {
                        g.drawImage(this.buyRowImage, 39, 75 + (i * 26), 20);
                        g.drawRegion(this.itemIcons, 0, 13 * this.buyItems[i], 53, 13, 0, 48, 79 + (i * 26), 20);
                        drawPrice(g, this.buyPrices[i], 136, 81 + (i * 26));
                    }
                }
                // The cursor marks a row at the right edge; -1 hides it.
                if (!(this.selectedRow == -1 || this.tabIndex != 0)) {
                    g.drawImage(this.cursorImage, 210, 75 + (this.selectedRow * 26), 20);
                }
            } else if (this.tabIndex == 1 && this.popupState != 4) {
                g.drawImage(this.sellPanel, 10, 47, 20);
                // Sell rows show the price and stock that gameState holds for each item id, so
                // every id in sellItems must be a valid index into gameState.prices and
                // gameState.amounts.
                if (!this.sellListEmpty) {
                    for (i = 0; i < this.sellItems.length; i++) {
                        g.drawImage(this.sellRowImage, 39, 75 + (i * 26), 20);
                        g.drawRegion(this.itemIcons, 0, 13 * this.sellItems[i], 53, 13, 0, 48, 79 + (i * 26), 20);
                        drawPrice(g, this.gameState.prices[this.sellItems[i]], 136, 81 + (i * 26));
                        drawCount(g, this.gameState.amounts[this.sellItems[i]], 106, 86 + (i * 26));
                    }
                    if (!(this.selectedRow == -1 || this.tabIndex != 1 || this.sellListEmpty)) {
                        g.drawImage(this.cursorImage, 210, 75 + (this.selectedRow * 26), 20);
                    }
                } else {
                    // With nothing to sell, one empty row carries a white text message in place of
                    // the list.
                    g.drawImage(this.sellRowImage, 39, 75, 20);
                    g.setColor(255, 255, 255);
                    g.setFont(Font.getFont(0, 0, 8));
                    g.drawString("没有货物可以出售", 43, 76, 20);
                }
            } else if (this.tabIndex == 2 && this.popupState != 4) {
                g.setFont(Font.getFont(0, 0, 8));
                g.setColor(0, 0, 0);
                g.drawString("要去城市逛逛吗?", 120, 80, 17);
                // The colour set after drawing the first answer is still active for the second
                // answer below. When yesSelected is true, the first answer is red and the second
                // black; otherwise the reverse.
                if (this.yesSelected) {
                    g.setColor(255, 0, 0);
                    g.drawString("是", 120, 100, 17);
                    g.setColor(0, 0, 0);
                } else {
                    g.setColor(0, 0, 0);
                    g.drawString("是", 120, 100, 17);
                    g.setColor(255, 0, 0);
                }
                g.drawString("否", 120, 120, 17);
            }
            if (this.popupState == 2) {
                g.drawImage(this.askFrame, 75, 105, 20);
                g.drawImage(this.askTitleImage, 90, 110, 20);
                // The three digits sit 16 pixels apart at x = 103, 119 and 135; unlike the status
                // bar, leading zeros are shown here.
                for (i = 7; i < 10; i++) {
                    g.drawRegion(this.digitFont, this.quantityDigits[i] * 8, 0, 8, 10, 0, 103 + ((i - 7) * 16), 153, 20);
                }
                // The cursor index maps to the same columns: for example, 8 gives x = 103 + 16 =
                // 119. The upper arrow (row 0 of arrowImage) goes above the digit and the lower
                // arrow (row 6) below it.
                if (this.quantityCursor != -1) {
                    g.drawRegion(this.arrowImage, 0, 0, 8, 6, 0, 103 + ((this.quantityCursor - 7) * 16), 140, 20);
                    g.drawRegion(this.arrowImage, 0, 6, 8, 6, 0, 103 + ((this.quantityCursor - 7) * 16), 169, 20);
                }
            }
            if (this.popupState == 3) {
                g.drawImage(this.rejectFrame, 32, 74, 20);
                drawNotice(g, "商人不收这件商品");
            }
            // The arrows and tab labels wobble every few frames
            if (this.popupState != 4) {
                // On one frame in four, the left arrow moves from x = 6 to 4 and the right arrow
                // from 190 to 192, so the pair moves apart by two pixels each.
                g.drawRegion(this.sideArrowImage, 0, 0, 44, 21, 0, this.frameCount % 4 == 0 ? 4 : 6, 42, 20);
                g.drawRegion(this.sideArrowImage, 0, 21, 44, 21, 0, this.frameCount % 4 == 0 ? 192 : 190, 42, 20);
            }
            // tabImage holds labels at source rows 13 and 26. Tab 0 shows row 13 on both sides,
            // tab 1 shows row 26 on both sides, and tab 2 shows row 13 on the left and row 26 on
            // the right.
            if (this.tabIndex == 0 && this.popupState != 4) {
                g.drawRegion(this.tabImage, 0, 13, 25, 13, 0, this.frameCount % 4 == 0 ? 18 : 20, 45, 20);
                g.drawRegion(this.tabImage, 0, 13, 25, 13, 0, this.frameCount % 4 == 0 ? 195 : 193, 45, 20);
            } else if (this.tabIndex == 1 && this.popupState != 4) {
                g.drawRegion(this.tabImage, 0, 26, 25, 13, 0, this.frameCount % 4 == 0 ? 18 : 20, 45, 20);
                g.drawRegion(this.tabImage, 0, 26, 25, 13, 0, this.frameCount % 4 == 0 ? 195 : 193, 45, 20);
            } else if (this.tabIndex == 2 && this.popupState != 4) {
                g.drawRegion(this.tabImage, 0, 13, 25, 13, 0, this.frameCount % 4 == 0 ? 18 : 20, 45, 20);
                g.drawRegion(this.tabImage, 0, 26, 25, 13, 0, this.frameCount % 4 == 0 ? 195 : 193, 45, 20);
            }
        }
        // Slide from the buy tab: the buy panel moves with slideOffset and the sell panel follows
        // at -240. For example, slideOffset = 60 puts the buy panel at x = 70 and the sell panel
        // at x = -170, mostly off screen.
        if (this.popupState == 4 && this.tabIndex == 0 && this.slidingForward) {
            g.drawImage(this.buyPanel, 10 + this.slideOffset, 47, 20);
            g.drawImage(this.buyFooterImage, 16 + this.slideOffset, 153, 20);
            if (!(this.buyItems == null || this.buyPrices == null)) {
                for (i = 0; i < this.buyItems.length; i++) {
                    g.drawImage(this.buyRowImage, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.buyItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    drawPrice(g, this.buyPrices[i], 136 + this.slideOffset, 81 + (i * 26));
                }
            }
            if (!(this.selectedRow == -1 || this.tabIndex != 0)) {
                g.drawImage(this.cursorImage, 210 + this.slideOffset, 75 + (this.selectedRow * 26), 20);
            }
            g.drawImage(this.sellPanel, 10 + this.slideOffset - 240, 47, 20);
            if (this.sellListEmpty) {
                g.drawImage(this.sellRowImage, 39 + this.slideOffset - 240, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("没有货物可以出售", 43 + this.slideOffset - 240, 76, 20);
            } else {
                for (i = 0; i < this.sellItems.length; i++) {
                    g.drawImage(this.sellRowImage, 39 + this.slideOffset - 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.sellItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + (i * 26), 20);
                    drawPrice(g, this.gameState.prices[this.sellItems[i]], 136 + this.slideOffset - 240, 81 + (i * 26));
                    drawCount(g, this.gameState.amounts[this.sellItems[i]], 106 + this.slideOffset - 240, 86 + (i * 26));
                }
                if (!(this.selectedRow == -1 || this.tabIndex != 1 || this.sellListEmpty)) {
                    g.drawImage(this.cursorImage, 210 + this.slideOffset - 240, 75 + (this.selectedRow * 26), 20);
                }
            }
        } else if (this.popupState == 4 && this.tabIndex == 0 && !this.slidingForward) {
            g.drawImage(this.buyPanel, 10 + this.slideOffset, 47, 20);
            g.drawImage(this.buyFooterImage, 16 + this.slideOffset, 153, 20);
            if (!(this.buyItems == null || this.buyPrices == null)) {
                for (i = 0; i < this.buyItems.length; i++) {
                    g.drawImage(this.buyRowImage, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.buyItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    drawPrice(g, this.buyPrices[i], 136 + this.slideOffset, 81 + (i * 26));
                }
            }
            if (!(this.selectedRow == -1 || this.tabIndex != 0)) {
                g.drawImage(this.cursorImage, 210 + this.slideOffset, 75 + (this.selectedRow * 26), 20);
            }
            g.drawImage(this.sellPanel, 10 + this.slideOffset + 240, 47, 20);
            if (this.sellListEmpty) {
                g.drawImage(this.sellRowImage, 39 + this.slideOffset + 240, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("没有货物可以出售", 43 + this.slideOffset + 240, 76, 20);
            } else {
                for (i = 0; i < this.sellItems.length; i++) {
                    g.drawImage(this.sellRowImage, 39 + this.slideOffset + 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.sellItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + (i * 26), 20);
                    drawPrice(g, this.gameState.prices[this.sellItems[i]], 136 + this.slideOffset + 240, 81 + (i * 26));
                    drawCount(g, this.gameState.amounts[this.sellItems[i]], 106 + this.slideOffset + 240, 86 + (i * 26));
                }
                if (!(this.selectedRow == -1 || this.tabIndex != 1 || this.sellListEmpty)) {
                    g.drawImage(this.cursorImage, 210 + this.slideOffset + 240, 75 + (this.selectedRow * 26), 20);
                }
            }
        } else if (this.popupState == 4 && this.tabIndex == 1 && this.slidingForward) {
            g.drawImage(this.sellPanel, 10 + this.slideOffset, 47, 20);
            if (!this.sellListEmpty) {
                for (i = 0; i < this.sellItems.length; i++) {
                    g.drawImage(this.sellRowImage, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.sellItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    drawPrice(g, this.gameState.prices[this.sellItems[i]], 136 + this.slideOffset, 81 + (i * 26));
                    drawCount(g, this.gameState.amounts[this.sellItems[i]], 106 + this.slideOffset, 86 + (i * 26));
                }
                if (!(this.selectedRow == -1 || this.tabIndex != 1 || this.sellListEmpty)) {
                    g.drawImage(this.cursorImage, 210 + this.slideOffset, 75 + (this.selectedRow * 26), 20);
                }
            } else {
                g.drawImage(this.sellRowImage, 39 + this.slideOffset, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("没有货物可以出售", 43 + this.slideOffset, 76, 20);
            }
            g.drawImage(this.buyPanel, 10 + this.slideOffset - 240, 47, 20);
            g.drawImage(this.buyFooterImage, 16 + this.slideOffset - 240, 153, 20);
            if (!(this.buyItems == null || this.buyPrices == null)) {
                for (i = 0; i < this.buyItems.length; i++) {
                    g.drawImage(this.buyRowImage, 39 + this.slideOffset - 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.buyItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + (i * 26), 20);
                    drawPrice(g, this.buyPrices[i], 136 + this.slideOffset - 240, 81 + (i * 26));
                }
            }
            if (!(this.selectedRow == -1 || this.tabIndex != 0)) {
                g.drawImage(this.cursorImage, 210 + this.slideOffset - 240, 75 + (this.selectedRow * 26), 20);
            }
        } else if (this.popupState == 4 && this.tabIndex == 1 && !this.slidingForward) {
            g.drawImage(this.sellPanel, 10 + this.slideOffset, 47, 20);
            if (!this.sellListEmpty) {
                for (i = 0; i < this.sellItems.length; i++) {
                    g.drawImage(this.sellRowImage, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.sellItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    drawPrice(g, this.gameState.prices[this.sellItems[i]], 136 + this.slideOffset, 81 + (i * 26));
                    drawCount(g, this.gameState.amounts[this.sellItems[i]], 106 + this.slideOffset, 86 + (i * 26));
                }
                if (!(this.selectedRow == -1 || this.tabIndex != 1 || this.sellListEmpty)) {
                    g.drawImage(this.cursorImage, 210 + this.slideOffset, 75 + (this.selectedRow * 26), 20);
                }
            } else {
                g.drawImage(this.sellRowImage, 39 + this.slideOffset, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("没有货物可以出售", 43 + this.slideOffset, 76, 20);
            }
            g.drawImage(this.buyPanel, 10 + this.slideOffset + 240, 47, 20);
            g.drawImage(this.buyFooterImage, 16 + this.slideOffset + 240, 153, 20);
            if (!(this.buyItems == null || this.buyPrices == null)) {
                for (i = 0; i < this.buyItems.length; i++) {
                    g.drawImage(this.buyRowImage, 39 + this.slideOffset + 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.buyItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + (i * 26), 20);
                    drawPrice(g, this.buyPrices[i], 136 + this.slideOffset + 240, 81 + (i * 26));
                }
            }
            if (!(this.selectedRow == -1 || this.tabIndex != 0)) {
                g.drawImage(this.cursorImage, 210 + this.slideOffset - 240, 75 + (this.selectedRow * 26), 20);
            }
        } else if (this.popupState == 4 && this.tabIndex == 2 && this.slidingForward) {
            g.drawImage(this.sellPanel, 10 + this.slideOffset - 240, 47, 20);
            if (this.sellListEmpty) {
                g.drawImage(this.sellRowImage, 39 + this.slideOffset - 240, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(0, 0, 8));
                g.drawString("没有货物可以出售", 43 + this.slideOffset - 240, 76, 20);
            } else {
                for (i = 0; i < this.sellItems.length; i++) {
                    g.drawImage(this.sellRowImage, 39 + this.slideOffset - 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.sellItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + (i * 26), 20);
                    drawPrice(g, this.gameState.prices[this.sellItems[i]], 136 + this.slideOffset - 240, 81 + (i * 26));
                    drawCount(g, this.gameState.amounts[this.sellItems[i]], 106 + this.slideOffset - 240, 86 + (i * 26));
                }
                if (!(this.selectedRow == -1 || this.tabIndex != 1 || this.sellListEmpty)) {
                    g.drawImage(this.cursorImage, 210 + this.slideOffset - 240, 75 + (this.selectedRow * 26), 20);
                }
            }
        } else if (this.popupState == 4 && this.tabIndex == 2 && !this.slidingForward) {
            g.drawImage(this.buyPanel, 10 + this.slideOffset + 240, 47, 20);
            g.drawImage(this.buyFooterImage, 16 + this.slideOffset + 240, 153, 20);
            if (!(this.buyItems == null || this.buyPrices == null)) {
                for (i = 0; i < this.buyItems.length; i++) {
                    g.drawImage(this.buyRowImage, 39 + this.slideOffset + 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemIcons, 0, 13 * this.buyItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + (i * 26), 20);
                    drawPrice(g, this.buyPrices[i], 136 + this.slideOffset + 240, 81 + (i * 26));
                }
            }
            if (!(this.selectedRow == -1 || this.tabIndex != 0)) {
                g.drawImage(this.cursorImage, 210 + this.slideOffset + 240, 75 + (this.selectedRow * 26), 20);
            }
        }
        // Both messages use the same box, merchant picture and drawWrappedText call; only the text
        // differs between states 5 and 6.
        if (this.popupState == 5) {
            g.drawImage(this.messageBox, 5, 193, 20);
            g.drawImage(this.merchantImage, 150, 172, 20);
            drawWrappedText(g, "对不起,您没有足够的金钱购买这件商品", 9, 10, 198, null, 16777215, 16711680);
        }
        if (this.popupState == 6) {
            g.drawImage(this.messageBox, 5, 193, 20);
            g.drawImage(this.merchantImage, 150, 172, 20);
            drawWrappedText(g, "对不起,您的仓库已经没有更多的地方存放货物了,你可以到仓库进行扩建", 9, 10, 198, null, 16777215, 16711680);
        }
        // Blind-style transitions: black stripes growing or shrinking
        if (this.closing) {
            // The screen is split into 24 strips 10 pixels apart, and each black bar is
            // closeStep/2 pixels wide, so a closeStep of 20 or more turns the whole 240-pixel
            // width black. Integer division makes the width grow in whole pixels; for example,
            // closeStep 7 gives 3.
            g.setColor(0, 0, 0);
            for (i = 0; i < 24; i++) {
                g.fillRect(0 + (i * 10), 0, this.closeStep / 2, 320);
            }
        }
        if (this.leaving) {
            g.setColor(0, 0, 0);
            for (i = 0; i < 24; i++) {
                g.fillRect(0 + (i * 10), 0, this.leaveStep / 2, 320);
            }
        }
        if (this.opening) {
            g.setColor(0, 0, 0);
            for (i = 0; i < 24; i++) {
                // The reverse of the closing effect: bars start 10 pixels wide and shrink as
                // openStep rises. For example, openStep 5 leaves 10 - 2 = 8 pixels, and openStep
                // 20 leaves zero width.
                g.fillRect(0 + (i * 10), 0, 10 - (this.openStep / 2), 320);
            }
        }
    }
}
