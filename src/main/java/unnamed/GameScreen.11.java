/*
 * Paints each dialog from the shared phase value plus a few fields per dialog, using fixed screen
 * coordinates. Nothing here writes any field, so the code that changes phase, the cursor booleans,
 * digitIndex and the digit arrays must finish before a repaint. The phase values mean something
 * different in each dialog: the bank uses 1 and 4 for its option list, 2 and 3 for digit entry, 3
 * to add a confirm prompt and 4 to add a note. The other dialogs use 1 for an offer, 2 for a
 * result, 3 for a help panel along the bottom and 4 for a refusal message.
 */
package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Drawing code for the bank, warehouse, donation and health dialogs.
public final class GameScreen implements Screen {

    public static AssetLoader settings = AssetLoader.getInstance();
    public static boolean debugMode = true;

    public byte mode;
    /**
     * Every draw method switches on this value. Values outside 1 to 4 draw nothing in any dialog.
     * It starts at 1, so the first repaint shows the offer or the option list.
     */
    private int phase = 1;
    private int subState;
    private int step = 0;
    private int counter;
    /**
     * The warehouse and health dialogs read armor and hitPoints from this object on every repaint,
     * so it must be non-null before either dialog is drawn.
     */
    private UnitData player;
    // Bank action: 0 deposit, 1 withdraw, 2 loan, 3 repay
    private int selectedOption = 0;
    /**
     * Zero hides the expansion offer and its result message entirely. A nonzero value is
     * concatenated into the prompt as a decimal number, so 300 appears as "300".
     */
    private int warehouseCost = 0;
    private int donationAmount = 0;
    private int damageTaken = 0;
    /**
     * Only the values 0 to 3 select a prompt. Any other value draws no dialog in phase 1, but the
     * choice cursor is still painted.
     */
    private int donationKind;
    /**
     * The health dialog reads this as its yes/no cursor. True puts the cursor at x 66 beside the
     * left option, and false puts it at x 146.
     */
    private boolean bankOpen = true;
    /**
     * The warehouse offer reads this to place its choice cursor. True puts it at x 66 and false at
     * x 146.
     */
    private boolean canJump = true;
    /**
     * In phase 1 this places the donation cursor. In phase 2 it chooses which of the two result
     * messages is drawn, so it carries the player's answer from one phase to the next.
     */
    private boolean donateYesSelected = true;
    /**
     * This places the cursor for the bank confirm prompt. True puts it at x 16 beside the left
     * option and false at x 96, each 9 pixels left of its option label.
     */
    private boolean bankReady = true;
    /**
     * The warehouse dialog shows its phase 1 content only while this is false.
     */
    private boolean hasShield = true;
    /**
     * The health dialog shows its phase 1 content only while this is false.
     */
    private boolean hasWeapon = true;
    /**
     * The donation offer is drawn in phase 1 only while this is false.
     */
    private boolean donationDone = true;

    /**
     * The digit arrays are read only at indices 1 to 9, so each needs at least 10 elements and
     * element 0 is never shown. Each value picks an 8-pixel glyph from digitFont, so it must lie
     * between 0 and 9 to stay inside the strip.
     */
    private int[] lowerDigitsB;
    private int[] digitsC;
    private int[] digitsD;
    private int[] digitsA;
    private int[] digitsB;
    /**
     * This is the digit column that the edit arrows bracket, in the range 1 to 9. The value -1
     * hides the arrows.
     */
    private int digitIndex;
    private int[] depositDigits;

    /**
     * The glyphs sit side by side, 8 pixels wide and 10 tall, so digit d is cut from x = d * 8.
     * For example, 7 comes from x 56.
     */
    private Image digitFont;
    private Image cloudImage;
    private Image dialogFrame;
    private Image cornerIcon;
    private Image bulletImage;
    private Image explosionImage;
    private Image arrowIcons;
    private Image dialogImage;
    private Image choiceCursor;
    private Image alertIcon;
    private Image dialogBackground;

    /**
     * The bank dialog works in layers. The switch draws the option list or the two-row digit
     * entry, and then independent phase checks paint the confirm prompt or the note over it. The
     * anchor value 20 is TOP | LEFT written as a literal.
     */
    private void drawLoanScreen(final Graphics g) {
        switch (phase) {
            case 1:
            case 4:
                // Phases 1 and 4 show the same four-row list, and the highlight moves 22 pixels
                // down per option. selectedOption 2 lands at y = 81 + 2 * 22 = 125. Any other
                // value leaves the list with no highlight.
                g.drawImage(cloudImage, 70, 70, Graphics.TOP | Graphics.LEFT);
                if (selectedOption == 0) {
                    g.drawImage(explosionImage, 85, 81, 20);
                }
                else if (selectedOption == 1) {
                    g.drawImage(explosionImage, 85, 103, 20);
                }
                else if (selectedOption == 2) {
                    g.drawImage(explosionImage, 85, 125, 20);
                }
                else if (selectedOption == 3) {
                    g.drawImage(explosionImage, 85, 147, 20);
                }
                g.drawImage(cornerIcon, 105, 85, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
            case 3:
                // Each bank action reuses the same frame and layout. Only the two label strips and
                // the two digit arrays change. The top row is drawn at y 79 and the bottom row at
                // y 138.
                if (selectedOption == 0) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    // bulletImage holds 13-pixel-tall label strips stacked vertically, chosen by a
                    // source y that is a multiple of 13. Here strip 0 labels the top row and strip
                    // 13 labels the bottom row.
                    g.drawRegion(bulletImage, 0, 0, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bulletImage, 0, 13, 49, 13, 0, 96, 106, 20);
                    // Column i starts at x = 44 + i * 14. That spans x 58 for i = 1 to x 170 for i
                    // = 9.
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, digitsC[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, digitsB[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    // The two arrows sit at y 124 and y 155, above and below the bottom digit row
                    // at y 138. This marks that row as the one being edited.
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                // This matches action 0 except that the bottom row shows digitsD and the bottom
                // label comes from strip 26.
                if (selectedOption == 1) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(bulletImage, 0, 0, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bulletImage, 0, 26, 49, 13, 0, 96, 106, 20);
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, digitsC[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, digitsD[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                // Actions 2 and 3 share strip 39 and lowerDigitsB on the top row. They differ in
                // the bottom label strip and the bottom digit array.
                if (selectedOption == 2) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(bulletImage, 0, 39, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bulletImage, 0, 52, 49, 13, 0, 96, 106, 20);
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, lowerDigitsB[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, digitsA[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                if (selectedOption == 3) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(bulletImage, 0, 39, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bulletImage, 0, 65, 49, 13, 0, 96, 106, 20);
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, lowerDigitsB[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, depositDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                break;
        }
        // The four confirm blocks below differ only in the question string. Each one draws over
        // the digit entry, because phase 3 has already passed through the switch above.
        if (phase == 3 && selectedOption == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u8fd8\u6b3e\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOption("\u662f", 25, 265, g, 0, 10540530, 8);
            drawOption("\u5426", 105, 265, g, 0, 10540530, 8);
            // bankReady is read only here. It sets which of the two options the cursor marks.
            if (bankReady) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (phase == 3 && selectedOption == 2) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u8d37\u6b3e\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOption("\u662f", 25, 265, g, 0, 10540530, 8);
            drawOption("\u5426", 105, 265, g, 0, 10540530, 8);
            if (bankReady) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (phase == 3 && selectedOption == 1) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u53d6\u94b1\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOption("\u662f", 25, 265, g, 0, 10540530, 8);
            drawOption("\u5426", 105, 265, g, 0, 10540530, 8);
            if (bankReady) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (phase == 3 && selectedOption == 0) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u5b58\u94b1\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOption("\u662f", 25, 265, g, 0, 10540530, 8);
            drawOption("\u5426", 105, 265, g, 0, 10540530, 8);
            if (bankReady) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        // Phase 4 puts this note panel over the option list that the switch drew for phase 4. The
        // note appears whatever the selected option is.
        if (phase == 4) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u94f6\u884c\uff0c\u8d37\u6b3e\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc7\u6301\u6709\u91d1\u989d\u51cf\u53bb\u5df2\u8d37\u6b3e\u76845\u500d", 9, 10, 198, null,
                    10540530, 16711680);
        }
    }

    /**
     * The warehouse dialog picks its top box from player.armor, warehouseCost and hasShield. The
     * phase 3 help panel and the phase 4 refusal are drawn independently of those fields.
     */
    private void drawWarehouseScreen(final Graphics g) {
        // An armor value of exactly 200 replaces the phase 1 offer with a fixed message. Because
        // of the else, the cost offer is skipped in that case even when warehouseCost is nonzero.
        if (player.armor == 200 && phase == 1 && !hasShield) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawMessage(g, "\u60a8\u7684\u4ed3\u5e93\u5df2\u7ecf\u548c\u4e16\u754c\u6700\u5927\u7269\u6d41\u516c\u53f8\u76f8\u8861\u91cf\u4e86");
        }
        else if (warehouseCost != 0) {
            if (phase == 1 && !hasShield) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawMessage(g, "\u60a8\u7684\u4ed3\u5e93\u7684\u5bb9\u91cf\u4f1a\u4e0a\u534710\u4e2a\uff0c\u8d39\u7528\u4e3a" + warehouseCost + "\u8bf7\u95ee\u662f\u5426\u62d3\u5c55\u4ed3\u5e93\uff1f");
                drawOption("\u662f", 75, 120, g, 0, 10540530, 8);
                drawOption("\u5426", 155, 120, g, 0, 10540530, 8);
                if (canJump) {
                    g.drawImage(choiceCursor, 66, 114, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    g.drawImage(choiceCursor, 146, 114, Graphics.TOP | Graphics.LEFT);
                }
            }
            // The phase 2 result shows only when warehouseCost is nonzero, since it lives inside
            // that branch.
            if (phase == 2) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawMessage(g, "\u60a8\u7684\u4ed3\u5e93\u4e0a\u9650\u5df2\u589e\u52a010\u4e2a\uff0c\u8bf7\u60a8\u6ce8\u610f\u67e5\u6536");
            }
        }
        // The help panel along the bottom uses the same background, icon position and text origin
        // (10, 198) as the other dialogs' help panels.
        if (phase == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u4ed3\u5e93\u6269\u5c55\uff0c\u5982\u679c\u60a8\u89c9\u5f97\u81ea\u5df1\u7684\u4ed3\u5e93\u4e0d\u591f\u5927\uff0c\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u6269\u5145", 9, 10,
                    198, null, 10540530, 16711680);
        }
        // Phase 4 ignores warehouseCost and hasShield and always shows its single message box.
        if (phase == 4) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawMessage(g, "\u6ca1\u94b1\u4e5f\u60f3\u6269\u5efa!!?");
        }
    }

    /**
     * The donation dialog works like the warehouse dialog. donationAmount gates the offer and the
     * result, and donationKind selects one of four prompts that all show the amount.
     */
    private void drawDonationScreen(final Graphics g) {
        if (donationAmount != 0) {
            if (phase == 1 && !donationDone) {
                // Every case draws the same box and the same yes/no labels at x 75 and x 155. Only
                // the prompt text differs.
                switch (donationKind) {
                    case 0: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawMessage(g, "\u707e\u533a\u7684\u5b69\u5b50\u4eec\u9700\u8981\u6350\u6b3e\u5efa\u9020\u5b66\u6821\uff0c\u9700\u8981" + donationAmount + "\uff0c\u662f\u5426\u6350\u8d60\uff1f");
                        drawOption("\u662f", 75, 120, g, 0, 10540530, 8);
                        drawOption("\u5426", 155, 120, g, 0, 10540530, 8);
                        break;
                    }
                    case 1: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawMessage(g, "\u9965\u8352\u51b2\u51fb\u7740\u96be\u6c11\u4eec\uff0c\u8bf7\u60a8\u5e2e\u52a9\u4ed6\u4eec\u5427\uff0c\u9700\u8981" + donationAmount + "\uff0c\u662f\u5426\u6350\u8d60\uff1f");
                        drawOption("\u662f", 75, 120, g, 0, 10540530, 8);
                        drawOption("\u5426", 155, 120, g, 0, 10540530, 8);
                        break;
                    }
                    case 2: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawMessage(g, "\u4e3a\u4e86\u56fd\u5bb6\u7684\u79d1\u6280\uff0c\u8bf7\u60a8\u5e2e\u5fd9\u5427\uff0c\u9700\u8981" + donationAmount + "\uff0c\u662f\u5426\u6350\u8d60\uff1f");
                        drawOption("\u662f", 75, 120, g, 0, 10540530, 8);
                        drawOption("\u5426", 155, 120, g, 0, 10540530, 8);
                        break;
                    }
                    case 3: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawMessage(g, "\u57ce\u5e02\u4e2d\u7684\u4e5e\u4e10\u592a\u591a\u4e86\uff0c\u5e2e\u52a9\u4ed6\u4eec\uff0c\u9700\u8981" + donationAmount + "\uff0c\u8bf7\u662f\u5426\u6350\u8d60\uff1f");
                        drawOption("\u662f", 75, 120, g, 0, 10540530, 8);
                        drawOption("\u5426", 155, 120, g, 0, 10540530, 8);
                        break;
                    }
                }
                // The cursor is drawn once, after the switch, so all four kinds share the same
                // cursor positions.
                if (donateYesSelected) {
                    g.drawImage(choiceCursor, 66, 114, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    g.drawImage(choiceCursor, 146, 114, Graphics.TOP | Graphics.LEFT);
                }
            }
            // Both result messages require a nonzero donationAmount. The one shown depends only on
            // donateYesSelected.
            if (phase == 2 && donateYesSelected) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawMessage(g, "\u8c22\u8c22\u60a8\u7684\u5e2e\u52a9\uff0c\u60a8\u7684\u8363\u8a89\u503c\u589e\u957f5\u70b9");
            }
            else if (phase == 2 && !donateYesSelected) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawMessage(g, "\u8fd9\u4e48\u70b9\u94b1\u90fd\u4e0d\u7ed9\uff0c\u771f\u6ca1\u610f\u601d");
            }
        }
        // The help panel is drawn whatever the value of donationAmount.
        if (phase == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u4eba\u9053\u4e3b\u4e49\uff0c\u5f53\u60a8\u8363\u8a89\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d", 9, 10, 198, null,
                    10540530, 16711680);
        }
        // This message box is drawn even when donationAmount is zero.
        if (phase == 4) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawMessage(g, "\u5c31\u8fd9\u70b9\u94b1,\u4f60\u8fd8\u662f\u5148\u6551\u6551\u4f60\u81ea\u5df1\u5427!");
        }
    }

    /**
     * The health dialog mirrors the warehouse dialog. player.hitPoints, damageTaken and hasWeapon
     * gate the top box, and bankOpen places its cursor.
     */
    private void drawHealthScreen(final Graphics g) {
        // A hitPoints value of exactly 100 shows a fixed message in phase 1 instead of the
        // treatment offer. Any other value falls through to the damageTaken check.
        if (player.hitPoints == 100 && phase == 1 && !hasWeapon) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawMessage(g, "\u60a8\u7684\u8eab\u4f53\u826f\u597d\uff0c\u4e0d\u9700\u8981\u6cbb\u7597");
        }
        else if (damageTaken != 0) {
            if (phase == 1 && !hasWeapon) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawMessage(g, "\u60a8\u7684\u5065\u5eb7\u6709\u6240\u4e0b\u964d,\u56de\u590d5\u70b9\u4f53\u529b\u503c\u9700\u8981" + damageTaken + "\u8bf7\u95ee\u662f\u5426\u8fdb\u884c\u6cbb\u7597\uff1f");
                drawOption("\u662f", 75, 120, g, 0, 10540530, 8);
                drawOption("\u5426", 155, 120, g, 0, 10540530, 8);
                if (bankOpen) {
                    g.drawImage(choiceCursor, 66, 114, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    g.drawImage(choiceCursor, 146, 114, Graphics.TOP | Graphics.LEFT);
                }
            }
            // The recovery message depends only on damageTaken being nonzero. hasWeapon is not
            // checked here.
            if (phase == 2) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawMessage(g, "\u60a8\u7684\u5065\u5eb7\u5f97\u5230\u4e86\u56de\u590d!");
            }
        }
        // The help panel repeats the shared bottom layout at text origin (10, 198).
        if (phase == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(alertIcon, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u533b\u9662\uff0c\u5f53\u60a8\u7684\u5065\u5eb7\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d", 9, 10, 198, null,
                    10540530, 16711680);
        }
        // Phase 4 shows this box whatever the values of hitPoints and damageTaken.
        if (phase == 4) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawMessage(g, "\u5bf9\u4e0d\u8d77,\u60a8\u7684\u73b0\u91d1\u4e0d\u8db3");
        }
    }

}
