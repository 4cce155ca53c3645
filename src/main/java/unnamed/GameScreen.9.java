/*
 * Paints one full 240 by 320 frame: a bordered background, several counters built digit by digit
 * from glyph strips, and one of three tabbed panels (a priced item list, a list of slots with two
 * numbers each, or a two-option prompt). All of this work happens in drawScreen, which reads
 * fields set elsewhere and itself assigns only the scratch flag drawing. The integer phase adds
 * overlays: a three-digit picker in phase 2, a message box in phase 3, a sideways slide between
 * neighbouring panels in phase 4, and alert boxes in phases 5 and 6. Three stripe effects are
 * painted last so they cover everything beneath them.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {
	public byte mode;
	public byte cursor;
	
	/**
	 * Selects overlays in drawScreen: 2 is the digit picker, 3 a message box, 4 the sliding panels
	 * (the static panel content is then suppressed), 5 and 6 alert boxes; the start value 1 adds
	 * no overlay.
	 */
	private int phase = 1;

	/**
	 * Horizontal shift added to every panel element during the phase 4 slide; the neighbouring
	 * panel sits exactly 240 pixels, one screen width, further left or right.
	 */
	private int slideOffset;
	/**
	 * Half of this value is the width of each blinds stripe while blindsLeftOn is set, so 0 gives
	 * no cover and 20 fills each 10-pixel column.
	 */
	private int slideOffset2;
	/**
	 * Shrinks the blackout stripes: each is 10 - actionTicks / 2 pixels wide, so 0 gives a fully
	 * black screen and 20 leaves zero-width stripes.
	 */
	private int actionTicks;
	private boolean blindsLeftOn;
	private boolean blackout;

	private int delay;

	private int counter;

	/**
	 * Drives the closing stripes with the same 10 - blinkTimer / 2 width rule as actionTicks does
	 * for blackout.
	 */
	private int blinkTimer;

	/**
	 * 0 shows the list built from ids and prices, 1 the list built from activeSlots, 2 the
	 * two-option prompt; it also picks which tab marker bands are drawn.
	 */
	private int tab;

	/**
	 * When true, the slot list shows one empty slot with a fixed text instead of rows, so
	 * activeSlots is only read while this is false.
	 */
	private boolean canMoveLeft = true;

	/**
	 * Starts true; while set, no static panel, picker, message, buttons or tab markers are drawn,
	 * though the phase 4 slide, alerts and stripes still are.
	 */
	private boolean panelHidden = true;

	/**
	 * Suppresses only the phase 2 digit picker.
	 */
	private boolean dialogHidden;

	/**
	 * Scratch flag for leading-zero suppression; reset before each digit loop and left false when
	 * painting ends.
	 */
	private boolean drawing;

	/**
	 * Picks which tab 2 option is painted red: true for the upper one, false for the lower one.
	 */
	private boolean yesSelected2 = true;

	/**
	 * During phase 4, true puts the neighbouring panel 240 pixels left of the current one, false
	 * 240 pixels right.
	 */
	private boolean buying;

	/**
	 * When set, the money counter takes its last animIndex columns from moneyDigits and the rest
	 * from moneyDigitsAlt; this takes precedence over buyPanelOpen.
	 */
	private boolean animating;

	/**
	 * Mirror of animating: the two digit arrays swap roles and cursorIcon2 is read from source row
	 * 132 - animTick, so its strip runs the other way.
	 */
	private boolean buyPanelOpen;

	/**
	 * Turns on the third stripe effect, sized by blinkTimer.
	 */
	private boolean closing;

	/**
	 * Source y into cursorIcon2 for the counter cursor while animating.
	 */
	private int animTick;

	/**
	 * Count of trailing counter columns taken from the second array during a counter animation;
	 * columns 10 - animIndex through 9 are indexed, so it must stay within 0 to 10.
	 */
	private int animIndex;

	/**
	 * Row marked by arrow2Image at y = 75 + 26 * selectedIndex; -1 hides the arrow.
	 */
	private int selectedIndex;

	/**
	 * Ten digits, index 0 drawn leftmost at x 128 and index 9 at x 209, each choosing a
	 * 9-pixel-wide glyph in coinImage.
	 */
	private int[] moneyDigits;

	/**
	 * Same layout as moneyDigits, drawn on the row at y 25 instead of 9.
	 */
	private int[] priceDigits;

	/**
	 * Only indexes 7 to 9 are shown, as the three digits of the phase 2 picker.
	 */
	private int[] colorIds;

	/**
	 * Only indexes 7 to 9 are drawn, with digitFont at x 72, 80 and 88 on row 18.
	 */
	private int[] bonusDigits;

	/**
	 * Second ten-digit value, read only while animating or buyPanelOpen is set.
	 */
	private int[] moneyDigitsAlt;

	/**
	 * Row i uses the 13-pixel band at 13 * ids[i] in itemIcons; rows are drawn only when ids and
	 * prices are both non-null, and prices needs at least ids.length entries.
	 */
	private int[] ids;

	private int[] prices;

	/**
	 * One entry per slot row; each value indexes an itemIcons band as well as player.stepTypes and
	 * player.stepFrames.
	 */
	private int[] activeSlots;

	/**
	 * Only indexes 7 to 9 are shown, at x 45, 53 and 61 on row 18; an all-zero value shows a
	 * single 0 at x 61.
	 */
	private int[] countDigits;

	/**
	 * Picker column, 7 to 9, that gets arrows above and below it; -1 hides them.
	 */
	private int digitIndex;

	/**
	 * Frame counter; when divisible by 4 the buttons and tab markers sit at their outer position,
	 * otherwise 2 pixels further in.
	 */
	private int animFrame2;

	/**
	 * Supplies per-slot numbers: stepTypes feeds the value drawn by drawNumber and stepFrames the
	 * one drawn by drawCount.
	 */
	private UnitData player;

	/**
	 * Strip of 8 by 10 digit glyphs, digit d at source x 8 * d.
	 */
	private Image digitFont;

	/**
	 * Strip of 9 by 12 digit glyphs, digit d at source x 9 * d.
	 */
	private Image coinImage;

	private Image itemIcons;

	private Image askFrame;

	private Image marketBackground;

	private Image emptySlot;

	private Image arrow2Image;

	private Image arrowIcons;

	private Image chestImage;

	private Image bootsImage;

	private Image dialogImage;

	private Image goodsPanel;

	private Image buyTab;

	private Image coinIcon;

	private Image cityIcon;

	private Image bottomPanel;

	private Image actionButton;

	private Image alertIcon;

	private Image dialogBackground;

	private Image cursorIcon2;

	/**
	 * Paints back to front: frame and icons, counters, static panel and its overlays, sliding
	 * panels, alerts, then stripes. Every image and the four counter arrays must be loaded first,
	 * since the counter loops read moneyDigits, priceDigits, countDigits and bonusDigits
	 * unconditionally. Anchor 20 is Graphics.TOP | Graphics.LEFT.
	 */
	private void drawScreen(Graphics g) {
		int i;
		// Fills the whole screen, then draws three nested one-pixel borders inset by 0, 1 and 2
		// pixels, each in its own color.
		g.setColor(371151);
		g.fillRect(0, 0, 240, 320);
		g.setColor(15793407);
		g.drawRect(0, 0, 240, 320);
		g.setColor(2018034);
		g.drawRect(1, 1, 238, 318);
		g.setColor(19035);
		g.drawRect(2, 2, 236, 316);
		// Two 25 by 13 bands of bootsImage, the upper band at the left edge and the lower one at x
		// 205, both at y 20.
		g.drawRegion(bootsImage, 0, 0, 25, 13, 0, 10, 305, 20);
		g.drawRegion(bootsImage, 0, 13, 25, 13, 0, 205, 305, 20);
		g.drawImage(coinIcon, 10, 16, 20);
		g.drawImage(cityIcon, 104, 5, 20);
		if (this.animating || this.buyPanelOpen) {
			// Trailing columns come from moneyDigits and are drawn even when zero because drawing
			// is forced true; animIndex 3 draws columns 7, 8 and 9 at x 191, 200 and 209.
			if (this.animating) {
				this.drawing = false;
				i = 10 - this.animIndex;
				while (i < 10) {
					this.drawing = true;
					if (this.drawing) {
						g.drawRegion(this.coinImage, this.moneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				// The leading columns come from moneyDigitsAlt, skipping leading zeros until the
				// first non-zero digit.
				this.drawing = false;
				i = 0;
				while (i < 10 - this.animIndex) {
					if (!this.drawing) {
						if (this.moneyDigitsAlt[i] != 0) {
							this.drawing = true;
						}
					}
					if (this.drawing) {
						g.drawRegion(this.coinImage, this.moneyDigitsAlt[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				// joinDigits is given the whole array; a result of 0 draws one 0 glyph in the last
				// column, x 209.
				if (this.joinDigits(this.moneyDigitsAlt) == 0) {
					g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 9, 20);
				}
			} else if (this.buyPanelOpen) {
				this.drawing = false;
				System.out.println(new StringBuffer().append("money_j").append(this.animIndex).toString());
				i = 10 - this.animIndex;
				while (i < 10) {
					this.drawing = true;
					if (this.drawing) {
						g.drawRegion(this.coinImage, this.moneyDigitsAlt[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				this.drawing = false;
				i = 0;
				while (i < 10 - this.animIndex) {
					if (!this.drawing) {
						if (this.moneyDigits[i] != 0) {
							this.drawing = true;
						}
					}
					if (this.drawing) {
						g.drawRegion(this.coinImage, this.moneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				if (this.joinDigits(this.moneyDigits) == 0) {
					g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 9, 20);
				}
			}
		} else {
			// No animation, so only leading-zero suppression applies: digits 0000000450 draw 4, 5
			// and 0 in columns 7 to 9.
			this.drawing = false;
			i = 0;
			while (i < 10) {
				if (!this.drawing) {
					if (this.moneyDigits[i] != 0) {
						this.drawing = true;
					}
				}
				if (this.drawing) {
					g.drawRegion(this.coinImage, this.moneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
				}
				i++;
			}
			if (this.joinDigits(this.moneyDigits) == 0) {
				g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 9, 20);
			}
		}
		// Same column layout and zero fallback as the money counter, one row lower.
		this.drawing = false;
		i = 0;
		while (i < 10) {
			if (!this.drawing) {
				if (this.priceDigits[i] != 0) {
					this.drawing = true;
				}
			}
			if (this.drawing) {
				g.drawRegion(this.coinImage, this.priceDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 25, 20);
			}
			i++;
		}
		if (this.joinDigits(this.priceDigits) == 0) {
			g.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 25, 20);
		}
		// Only the last three digits are shown; x = (i - 2) * 8 + 5 gives 45, 53 and 61.
		this.drawing = false;
		i = 7;
		while (i < 10) {
			if (!this.drawing) {
				if (this.countDigits[i] != 0) {
					this.drawing = true;
				}
			}
			if (this.drawing) {
				g.drawRegion(this.digitFont, this.countDigits[i] * 8, 0, 8, 10, 0, (i - 2) * 8 + 5, 18, 20);
			}
			i++;
		}
		if (this.joinDigits(this.countDigits) == 0) {
			g.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 61, 18, 20);
		}
		// Same three columns shifted 27 pixels right; with no single-zero branch here, nothing is
		// drawn when indexes 7 to 9 are all zero.
		this.drawing = false;
		i = 7;
		while (i < 10) {
			if (!this.drawing) {
				if (this.bonusDigits[i] != 0) {
					this.drawing = true;
				}
			}
			if (this.drawing) {
				g.drawRegion(this.digitFont, this.bonusDigits[i] * 8, 0, 8, 10, 0, (i - 2) * 8 + 32, 18, 20);
			}
			i++;
		}
		this.drawing = false;
		// Overlays column 9 - animIndex, the one just left of those already switched; animIndex 3
		// puts it on column 6 at x 182.
		if (this.animating) {
			g.drawRegion(this.cursorIcon2, 0, this.animTick, 9, 12, 0, (9 - this.animIndex) * 9 + 128, 9, 20);
		}
		if (this.buyPanelOpen) {
			g.drawRegion(this.cursorIcon2, 0, 132 - this.animTick, 9, 12, 0, (9 - this.animIndex) * 9 + 128, 9, 20);
		}
		// The static panel, picker, message box, buttons and tab markers all require panelHidden
		// to be false.
		if (!this.panelHidden) {
			if (this.tab == 0) {
				// Phase 4 skips the static panel because the slide block below draws it again with
				// an offset.
				if (this.phase != 4) {
					g.drawImage(this.buyTab, 10, 47, 20);
					if (this.ids != null) {
						if (this.prices != null) {
							i = 0;
							// Rows are 26 pixels apart from y 75; the icon sits 4 pixels lower and
							// the number 6 pixels lower in each row, and the arrow is at x 210.
							while (i < this.ids.length) {
								g.drawImage(this.marketBackground, 39, 75 + i * 26, 20);
								g.drawRegion(this.itemIcons, 0, 13 * this.ids[i], 53, 13, 0, 48, 79 + i * 26, 20);
								this.drawNumber(g, this.prices[i], 136, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.arrow2Image, 210, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			} else if (this.tab == 1) {
				if (this.phase != 4) {
					g.drawImage(this.goodsPanel, 10, 47, 20);
					// activeSlots and player are read only on this branch, where canMoveLeft is
					// false.
					if (!this.canMoveLeft) {
						i = 0;
						while (i < this.activeSlots.length) {
							g.drawImage(this.emptySlot, 39, 75 + i * 26, 20);
							g.drawRegion(this.itemIcons, 0, 13 * this.activeSlots[i], 53, 13, 0, 48, 79 + i * 26, 20);
							this.drawNumber(g, this.player.stepTypes[this.activeSlots[i]], 136, 81 + i * 26);
							this.drawCount(g, this.player.stepFrames[this.activeSlots[i]], 106, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.canMoveLeft) {
							g.drawImage(this.arrow2Image, 210, 75 + this.selectedIndex * 26, 20);
						}
					} else {
						g.drawImage(this.emptySlot, 39, 75, 20);
						drawText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43, 76, g, 0, 16777215, 8);
					}
				}
			} else if (this.tab == 2) {
				if (this.phase != 4) {
					// Font.getFont(0, 0, 0) is the system face, plain style, medium size; anchor
					// 17 is TOP | HCENTER, centring each string on x 120.
					g.setFont(Font.getFont(0, 0, 0));
					g.setColor(0, 0, 0);
					g.drawString("\u8981\u53bb\u57ce\u5e02\u901b\u901b\u5417?", 120, 80, 17);
					// The color left set after the upper option carries over to the lower one, so
					// exactly one of the two is red.
					if (this.yesSelected2) {
						g.setColor(255, 0, 0);
						g.drawString("\u662f", 120, 100, 17);
						g.setColor(0, 0, 0);
					} else {
						g.setColor(0, 0, 0);
						g.drawString("\u662f", 120, 100, 17);
						g.setColor(255, 0, 0);
					}
					g.drawString("\u5426", 120, 120, 17);
				}
			}
			// Picker digits sit at x 103, 119 and 135 on y 153; the arrows use the 8 by 6 bands at
			// source y 0 and 6 and sit at y 140 and 169 over column digitIndex.
			if (this.phase == 2) {
				if (!this.dialogHidden) {
					g.drawImage(this.askFrame, 75, 105, 20);
					g.drawImage(this.chestImage, 90, 110, 20);
					i = 7;
					while (i < 10) {
						g.drawRegion(this.digitFont, this.colorIds[i] * 8, 0, 8, 10, 0, 103 + (i - 7) * 16, 153, 20);
						i++;
					}
					if (this.digitIndex != -1) {
						g.drawRegion(this.arrowIcons, 0, 0, 8, 6, 0, 103 + (this.digitIndex - 7) * 16, 140, 20);
						g.drawRegion(this.arrowIcons, 0, 6, 8, 6, 0, 103 + (this.digitIndex - 7) * 16, 169, 20);
					}
				}
			}
			// Drawn after the tab content, so the message box covers it.
			if (this.phase == 3) {
				g.drawImage(this.dialogImage, 32, 74, 20);
				this.drawMessage(g, "\u5546\u4eba\u4e0d\u6536\u8fd9\u4ef6\u5546\u54c1");
			}
			// The buttons shift by two pixels every few frames
			if (this.phase != 4) {
				// The left button uses the top 44 by 21 band of actionButton and the right one the
				// band at source y 21; each moves 2 pixels toward the centre unless animFrame2 % 4
				// == 0.
				if (this.animFrame2 % 4 == 0) {
					g.drawRegion(this.actionButton, 0, 0, 44, 21, 0, 4, 42, 20);
				} else {
					g.drawRegion(this.actionButton, 0, 0, 44, 21, 0, 6, 42, 20);
				}
				if (this.animFrame2 % 4 == 0) {
					g.drawRegion(this.actionButton, 0, 21, 44, 21, 0, 192, 42, 20);
				} else {
					g.drawRegion(this.actionButton, 0, 21, 44, 21, 0, 190, 42, 20);
				}
			}
			// Tab markers are 25 by 13 bands of bottomPanel: tab 0 uses the band at y 13 on both
			// sides, tab 1 the band at y 26 on both, and tab 2 band 13 on the left and band 26 on
			// the right.
			if (this.tab == 0) {
				if (this.phase != 4) {
					if (this.animFrame2 % 4 == 0) {
						g.drawRegion(this.bottomPanel, 0, 13, 25, 13, 0, 18, 45, 20);
					} else {
						g.drawRegion(this.bottomPanel, 0, 13, 25, 13, 0, 20, 45, 20);
					}
					if (this.animFrame2 % 4 == 0) {
						g.drawRegion(this.bottomPanel, 0, 13, 25, 13, 0, 195, 45, 20);
					} else {
						g.drawRegion(this.bottomPanel, 0, 13, 25, 13, 0, 193, 45, 20);
					}
				}
			} else if (this.tab == 1) {
				if (this.phase != 4) {
					if (this.animFrame2 % 4 == 0) {
						g.drawRegion(this.bottomPanel, 0, 26, 25, 13, 0, 18, 45, 20);
					} else {
						g.drawRegion(this.bottomPanel, 0, 26, 25, 13, 0, 20, 45, 20);
					}
					if (this.animFrame2 % 4 == 0) {
						g.drawRegion(this.bottomPanel, 0, 26, 25, 13, 0, 195, 45, 20);
					} else {
						g.drawRegion(this.bottomPanel, 0, 26, 25, 13, 0, 193, 45, 20);
					}
				}
			} else if (this.tab == 2) {
				if (this.phase != 4) {
					if (this.animFrame2 % 4 == 0) {
						g.drawRegion(this.bottomPanel, 0, 13, 25, 13, 0, 18, 45, 20);
					} else {
						g.drawRegion(this.bottomPanel, 0, 13, 25, 13, 0, 20, 45, 20);
					}
					if (this.animFrame2 % 4 == 0) {
						g.drawRegion(this.bottomPanel, 0, 26, 25, 13, 0, 195, 45, 20);
					} else {
						g.drawRegion(this.bottomPanel, 0, 26, 25, 13, 0, 193, 45, 20);
					}
				}
			}
		}
		// Tab switch: the current panel slides together with its neighbour one screen width away
		if (this.phase == 4) {
			// With slideOffset 60 and buying set, the current panel lands at x 70 and the
			// neighbour at 10 + 60 - 240 = -170, off screen.
			if (this.tab == 0) {
				if (this.buying) {
					g.drawImage(this.buyTab, 10 + this.slideOffset, 47, 20);
					if (this.ids != null) {
						if (this.prices != null) {
							i = 0;
							while (i < this.ids.length) {
								g.drawImage(this.marketBackground, 39 + this.slideOffset, 75 + i * 26, 20);
								g.drawRegion(this.itemIcons, 0, 13 * this.ids[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
								this.drawNumber(g, this.prices[i], 136 + this.slideOffset, 81 + i * 26);
								i++;
							}
						}
					}
					// Each arrow test still checks tab, so the arrow appears only on the panel
					// matching the current tab and never on the neighbour.
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					}
					g.drawImage(this.goodsPanel, 10 + this.slideOffset - 240, 47, 20);
					if (this.canMoveLeft) {
						g.drawImage(this.emptySlot, 39 + this.slideOffset - 240, 75, 20);
						drawText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset - 240, 76, g, 0, 16777215, 8);
					} else {
						i = 0;
						while (i < this.activeSlots.length) {
							g.drawImage(this.emptySlot, 39 + this.slideOffset - 240, 75 + i * 26, 20);
							g.drawRegion(this.itemIcons, 0, 13 * this.activeSlots[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + i * 26, 20);
							this.drawNumber(g, this.player.stepTypes[this.activeSlots[i]], 136 + this.slideOffset - 240, 81 + i * 26);
							this.drawCount(g, this.player.stepFrames[this.activeSlots[i]], 106 + this.slideOffset - 240, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.canMoveLeft) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset - 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				} else {
					g.drawImage(this.buyTab, 10 + this.slideOffset, 47, 20);
					if (this.ids != null) {
						if (this.prices != null) {
							i = 0;
							while (i < this.ids.length) {
								g.drawImage(this.marketBackground, 39 + this.slideOffset, 75 + i * 26, 20);
								g.drawRegion(this.itemIcons, 0, 13 * this.ids[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
								this.drawNumber(g, this.prices[i], 136 + this.slideOffset, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					}
					g.drawImage(this.goodsPanel, 10 + this.slideOffset + 240, 47, 20);
					if (this.canMoveLeft) {
						g.drawImage(this.emptySlot, 39 + this.slideOffset + 240, 75, 20);
						drawText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset + 240, 76, g, 0, 16777215, 8);
					} else {
						i = 0;
						while (i < this.activeSlots.length) {
							g.drawImage(this.emptySlot, 39 + this.slideOffset + 240, 75 + i * 26, 20);
							g.drawRegion(this.itemIcons, 0, 13 * this.activeSlots[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + i * 26, 20);
							this.drawNumber(g, this.player.stepTypes[this.activeSlots[i]], 136 + this.slideOffset + 240, 81 + i * 26);
							this.drawCount(g, this.player.stepFrames[this.activeSlots[i]], 106 + this.slideOffset + 240, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.canMoveLeft) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset + 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			} else if (this.tab == 1) {
				if (this.buying) {
					g.drawImage(this.goodsPanel, 10 + this.slideOffset, 47, 20);
					if (!this.canMoveLeft) {
						i = 0;
						while (i < this.activeSlots.length) {
							g.drawImage(this.emptySlot, 39 + this.slideOffset, 75 + i * 26, 20);
							g.drawRegion(this.itemIcons, 0, 13 * this.activeSlots[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
							this.drawNumber(g, this.player.stepTypes[this.activeSlots[i]], 136 + this.slideOffset, 81 + i * 26);
							this.drawCount(g, this.player.stepFrames[this.activeSlots[i]], 106 + this.slideOffset, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.canMoveLeft) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					} else {
						g.drawImage(this.emptySlot, 39 + this.slideOffset, 75, 20);
						drawText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset, 76, g, 0, 16777215, 8);
					}
					g.drawImage(this.buyTab, 10 + this.slideOffset - 240, 47, 20);
					if (this.ids != null) {
						if (this.prices != null) {
							i = 0;
							while (i < this.ids.length) {
								g.drawImage(this.marketBackground, 39 + this.slideOffset - 240, 75 + i * 26, 20);
								g.drawRegion(this.itemIcons, 0, 13 * this.ids[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + i * 26, 20);
								this.drawNumber(g, this.prices[i], 136 + this.slideOffset - 240, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset - 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				} else {
					g.drawImage(this.goodsPanel, 10 + this.slideOffset, 47, 20);
					if (!this.canMoveLeft) {
						i = 0;
						while (i < this.activeSlots.length) {
							g.drawImage(this.emptySlot, 39 + this.slideOffset, 75 + i * 26, 20);
							g.drawRegion(this.itemIcons, 0, 13 * this.activeSlots[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
							this.drawNumber(g, this.player.stepTypes[this.activeSlots[i]], 136 + this.slideOffset, 81 + i * 26);
							this.drawCount(g, this.player.stepFrames[this.activeSlots[i]], 106 + this.slideOffset, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.canMoveLeft) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					} else {
						g.drawImage(this.emptySlot, 39 + this.slideOffset, 75, 20);
						drawText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset, 76, g, 0, 16777215, 8);
					}
					g.drawImage(this.buyTab, 10 + this.slideOffset + 240, 47, 20);
					if (this.ids != null) {
						if (this.prices != null) {
							i = 0;
							while (i < this.ids.length) {
								g.drawImage(this.marketBackground, 39 + this.slideOffset + 240, 75 + i * 26, 20);
								g.drawRegion(this.itemIcons, 0, 13 * this.ids[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + i * 26, 20);
								this.drawNumber(g, this.prices[i], 136 + this.slideOffset + 240, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset + 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			} else if (this.tab == 2) {
				// For tab 2 only one list slides in: the slot panel from the left when buying,
				// otherwise the priced panel from the right; the prompt itself is not drawn in
				// phase 4.
				if (this.buying) {
					g.drawImage(this.goodsPanel, 10 + this.slideOffset - 240, 47, 20);
					if (this.canMoveLeft) {
						g.drawImage(this.emptySlot, 39 + this.slideOffset - 240, 75, 20);
						drawText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset - 240, 76, g, 0, 16777215, 8);
					} else {
						i = 0;
						while (i < this.activeSlots.length) {
							g.drawImage(this.emptySlot, 39 + this.slideOffset - 240, 75 + i * 26, 20);
							g.drawRegion(this.itemIcons, 0, 13 * this.activeSlots[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + i * 26, 20);
							this.drawNumber(g, this.player.stepTypes[this.activeSlots[i]], 136 + this.slideOffset - 240, 81 + i * 26);
							this.drawCount(g, this.player.stepFrames[this.activeSlots[i]], 106 + this.slideOffset - 240, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.canMoveLeft) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset - 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				} else {
					g.drawImage(this.buyTab, 10 + this.slideOffset + 240, 47, 20);
					if (this.ids != null) {
						if (this.prices != null) {
							i = 0;
							while (i < this.ids.length) {
								g.drawImage(this.marketBackground, 39 + this.slideOffset + 240, 75 + i * 26, 20);
								g.drawRegion(this.itemIcons, 0, 13 * this.ids[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + i * 26, 20);
								this.drawNumber(g, this.prices[i], 136 + this.slideOffset + 240, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.arrow2Image, 210 + this.slideOffset + 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			}
		}
		// Phases 5 and 6 share the same box and icon layout and differ only in the fixed message.
		if (this.phase == 5) {
			g.drawImage(this.dialogBackground, 5, 193, 20);
			g.drawImage(this.alertIcon, 150, 172, 20);
			drawTextBlock(g, "\u5bf9\u4e0d\u8d77,\u60a8\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u8d2d\u4e70\u8fd9\u4ef6\u5546\u54c1", 9, 10, 198, null, 16777215, 16711680);
		}
		if (this.phase == 6) {
			g.drawImage(this.dialogBackground, 5, 193, 20);
			g.drawImage(this.alertIcon, 150, 172, 20);
			drawTextBlock(g, "\u5bf9\u4e0d\u8d77,\u60a8\u7684\u4ed3\u5e93\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u7684\u5730\u65b9\u5b58\u653e\u8d27\u7269\u4e86,\u4f60\u53ef\u4ee5\u5230\u4ed3\u5e93\u8fdb\u884c\u6269\u5efa", 9, 10, 198, null, 16777215, 16711680);
		}
		// Black vertical stripes used as screen transitions
		if (this.blackout) {
			g.setColor(0, 0, 0);
			i = 0;
			// 24 stripes spaced 10 pixels apart span the 240-pixel width, each anchored at the
			// left of its column; with actionTicks 6 each stripe is 7 pixels wide and 3 pixels of
			// every column stay visible.
			while (i < 24) {
				g.fillRect(0 + i * 10, 0, 10 - this.actionTicks / 2, 320);
				i++;
			}
		}
		// These stripes grow instead of shrinking: a slideOffset2 of 10 gives 5-pixel stripes.
		if (this.blindsLeftOn) {
			g.setColor(0, 0, 0);
			i = 0;
			while (i < 24) {
				g.fillRect(0 + i * 10, 0, this.slideOffset2 / 2, 320);
				i++;
			}
		}
		// Painted last, so this effect covers the other two when several flags are set at once.
		if (this.closing) {
			g.setColor(0, 0, 0);
			i = 0;
			while (i < 24) {
				g.fillRect(0 + i * 10, 0, 10 - this.blinkTimer / 2, 320);
				i++;
			}
		}
	}

}
