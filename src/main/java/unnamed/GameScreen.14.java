/*
 * Runs the in-game screen of a game whose player has health, honor, cash, deposit, 15 goods slots
 * and a day count. The static state field and menuPage together act as a per-frame state machine.
 * Each update method reads key presses through GameUtil.isKeyPressed and changes state or
 * menuPage, and paintHud draws the map, stat digits, building labels and transition effects from
 * the fields those methods leave behind. Transitions run on counters: a flag such as startFading
 * is set, a counter advances once per frame, and the state changes when the counter reaches its
 * limit. Leaving a finished game writes a record to the rms1 store and hands control to MenuScreen
 * or IntroScene.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Game logic and drawing share these fields: the update methods write them and paintHud reads them
 * back on the same frame, so a field renamed or reset in one place affects both.
 */
public final class GameScreen implements Screen {
    /**
     * nameCursor and nameCharIndex are zeroed together with nameChars when updateStartPrompt
     * starts a new game.
     */
    public byte nameCursor;
    public byte nameCharIndex;
    public static SoundManager sound = SoundManager.getInstance();
    /**
     * Static so it survives a new instance; the pause menu copies it into the matching flags of
     * SoundManager, MenuScreen and IntroScene so all screens agree.
     */
    public static boolean soundEnabled;
    /**
     * currentCity picks the city image and name strip that paintHud draws; selectedCity is the
     * cursor moved along cell links and is copied into currentCity only on confirm.
     */
    private int currentCity = 0;
    private int selectedCity = 0;
    /**
     * 1 is the pause list, 2 is a sub-page chosen by menuSelection, and 3 is the quit
     * confirmation; checkGameOver and paintHud also test it alongside state.
     */
    private int menuPage = 1;
    private int auxCounter = 0;
    private int playerX;
    private int playerY;
    private int frameCounter = 0;
    private int animFrame = 0;
    /**
     * Degrees swept by each of the four black wedges of the arc transition.
     */
    private int arcAngle = 0;
    private int blinkCounter = 0;
    private int auxValue;
    private int tipFrame = 0;
    private int fadeInCounter = 0;
    private int endFadeCounter = 0;
    private int startFadeCounter = 0;
    private boolean endChoice = true;
    private boolean endFading = false;
    private boolean dialogActive = false;
    private boolean eventActive = false;
    /**
     * Scratch flag that paintHud resets before each number so zero-skipping starts fresh.
     */
    private boolean leadingDigitSeen = false;
    private boolean startChoice = true;
    private boolean soundChoice = true;
    private boolean startFading = false;
    private boolean arcTransition = false;
    private boolean fadingIn = false;
    private boolean tipVisible = false;
    /**
     * Passed to recordText when the end prompt writes the rms1 record; set to 0 there.
     */
    private int savedState = 1;
    public static boolean loadRequested = false;
    private int buildingIndex = 0;
    private int menuOffset;
    private int playerSpriteType = 0;
    private int walkStep;
    private int menuSelection = 0;
    /**
     * Each array holds one decimal digit per element, most significant first; paintHud reads
     * indices 7 to 9 of the top and left arrays and 0 to 9 of the right and bottom ones.
     */
    private int[] bottomDigits;
    private int[] rightUpperDigits;
    private int[] rightLowerDigits;
    private int[] topDigits;
    private int[] leftUpperDigits;
    private int[] leftLowerDigits;
    private int[] walkFrames;
    private int[] tipFrames;
    /**
     * '_' marks an empty slot in the three-character name.
     */
    private char[] nameChars = {'_', '_', '_'};
    private String endMessage;
    private UnitData player;
    private Image sprite1;
    private Image sprite2;
    private Image sprite3;
    private Image sprite4;
    private Image mapImage;
    private Image smallDigitImage;
    private Image digitImage;
    private Image altDigitImage;
    private Image cityNameImage;
    private Image markerImage;
    private Image arrowImage;
    private Image softkeyImage;
    private Image tipImage;
    public ScrollText scrollText;
    /**
     * One cell per city number; left, right, up and down hold a neighbour's index or -1 when there
     * is none.
     */
    public Cell[] cells = new Cell[15];
    private static GameScreen instance;
    /**
     * Static and starting at 12; this code sets it to 0, 11, 12, 13, 16 and 20 and tests it for 0
     * and 1.
     */
    private static int state = 12;

    private void paintHud(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.setColor(255, 255, 255);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so every coordinate here is a top-left
        // corner.
        g.drawImage(mapImage, 0, 0, 20);
        g.drawImage(softkeyImage, 205, 307, 20);
        g.drawImage(cells[currentCity].image, 20, 30, 20);
        // The name strip has one 13-pixel row per city; for example, city 2 is taken from y = 26.
        g.drawRegion(cityNameImage, 0, 13 * currentCity, 64, 13, 0, 163, 13, 20);
        // Leading zeros are skipped; a single zero is drawn when the value is 0
        leadingDigitSeen = false;
        for (int i = 7; i < 10; i++) {
            if (!leadingDigitSeen && topDigits[i] != 0) {
                leadingDigitSeen = true;
            }

            if (leadingDigitSeen) {
                // Three small digits at x = 7 * (i - 2) - 10, giving 25, 32 and 39 for i = 7, 8
                // and 9; a zero value is drawn as one digit at x = 39.
                g.drawRegion(smallDigitImage, 8 * topDigits[i], 0, 8, 10, 0, 7 * (i - 2) - 10, 15, 20);
            }
        }

        if (digitsValue(topDigits) == 0) {
            g.drawRegion(smallDigitImage, 0, 0, 8, 10, 0, 39, 15, 20);
        }

        leadingDigitSeen = false;

        for (int i = 7; i < 10; i++) {
            if (!leadingDigitSeen && leftUpperDigits[i] != 0) {
                leadingDigitSeen = true;
            }

            if (leadingDigitSeen) {
                // Digits at x = 9 * (i - 2) + 13, giving 58, 67 and 76 for i = 7 to 9; the lone
                // zero is drawn at x = 94.
                g.drawRegion(smallDigitImage, 8 * leftUpperDigits[i], 0, 8, 10, 0, 9 * (i - 2) + 13, 203, 20);
            }
        }

        if (digitsValue(leftUpperDigits) == 0) {
            g.drawRegion(smallDigitImage, 0, 0, 8, 10, 0, 94, 203, 20);
        }

        leadingDigitSeen = false;

        for (int i = 7; i < 10; i++) {
            if (!leadingDigitSeen && leftLowerDigits[i] != 0) {
                leadingDigitSeen = true;
            }

            if (leadingDigitSeen) {
                g.drawRegion(smallDigitImage, 8 * leftLowerDigits[i], 0, 8, 10, 0, 9 * (i - 2) + 13, 228, 20);
            }
        }

        if (digitsValue(leftLowerDigits) == 0) {
            g.drawRegion(smallDigitImage, 0, 0, 8, 10, 0, 94, 228, 20);
        }

        leadingDigitSeen = false;

        for (int i = 0; i < 10; i++) {
            if (!leadingDigitSeen && rightUpperDigits[i] != 0) {
                leadingDigitSeen = true;
            }

            if (leadingDigitSeen) {
                // Ten 9-pixel digits from x = 128; the last, i = 9, lands at 209, which is where a
                // zero value is drawn.
                g.drawRegion(digitImage, 9 * rightUpperDigits[i], 0, 9, 12, 0, 9 * i + 128, 202, 20);
            }
        }

        if (digitsValue(rightUpperDigits) == 0) {
            g.drawRegion(digitImage, 0, 0, 9, 12, 0, 209, 202, 20);
        }

        leadingDigitSeen = false;

        for (int i = 0; i < 10; i++) {
            if (!leadingDigitSeen && rightLowerDigits[i] != 0) {
                leadingDigitSeen = true;
            }

            if (leadingDigitSeen) {
                g.drawRegion(digitImage, 9 * rightLowerDigits[i], 0, 9, 12, 0, 9 * i + 128, 228, 20);
            }
        }

        if (digitsValue(rightLowerDigits) == 0) {
            g.drawRegion(digitImage, 0, 0, 9, 12, 0, 209, 228, 20);
        }

        leadingDigitSeen = false;

        for (int i = 0; i < 10; i++) {
            if (!leadingDigitSeen && bottomDigits[i] != 0) {
                leadingDigitSeen = true;
            }

            if (leadingDigitSeen) {
                // Same layout as the two rows above but taken from altDigitImage.
                g.drawRegion(altDigitImage, 9 * bottomDigits[i], 0, 9, 12, 0, 9 * i + 128, 256, 20);
            }
        }

        if (digitsValue(bottomDigits) == 0) {
            g.drawRegion(altDigitImage, 0, 0, 9, 12, 0, 209, 256, 20);
        }

        leadingDigitSeen = false;
        g.setColor(0xa0d5f2);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Clips to the bottom label bar so a long name cannot spill out; text anchor 17 is TOP |
        // HCENTER, centring it at x = 120.
        g.setClip(21, 283, 196, 20);
        if (cells[currentCity].buildings != null) {
            switch (cells[currentCity].buildings[buildingIndex]) {
                case 1:
                    // The building marker bobs between y = 40 and y = 30 on alternate blinkCounter
                    // values; building 5 does not bob.
                    if (blinkCounter % 2 == 0) {
                        g.drawImage(markerImage, 40, 40, 20);
                    } else {
                        g.drawImage(markerImage, 40, 30, 20);
                    }

                    g.drawString("赌场", 120, 284, 17);
                    break;
                case 2:
                    if (blinkCounter % 2 == 0) {
                        g.drawImage(markerImage, 40, 40, 20);
                    } else {
                        g.drawImage(markerImage, 40, 30, 20);
                    }

                    g.drawString("仓库", 120, 284, 17);
                    break;
                case 3:
                    if (blinkCounter % 2 == 0) {
                        g.drawImage(markerImage, 40, 40, 20);
                    } else {
                        g.drawImage(markerImage, 40, 30, 20);
                    }

                    g.drawString("医院", 120, 284, 17);
                    break;
                case 4:
                    if (blinkCounter % 2 == 0) {
                        g.drawImage(markerImage, 40, 40, 20);
                    } else {
                        g.drawImage(markerImage, 40, 30, 20);
                    }

                    g.drawString("银行", 120, 284, 17);
                    break;
                case 5:
                    g.drawImage(markerImage, 40, 40, 20);
                    g.drawString("市场", 120, 284, 17);
                    break;
                case 6:
                    if (blinkCounter % 2 == 0) {
                        g.drawImage(markerImage, 40, 40, 20);
                    } else {
                        g.drawImage(markerImage, 40, 30, 20);
                    }

                    g.drawString("人道主义", 120, 284, 17);
                    break;
                case 7:
                    if (blinkCounter % 2 == 0) {
                        g.drawImage(markerImage, 40, 40, 20);
                    } else {
                        g.drawImage(markerImage, 40, 30, 20);
                    }

                    g.drawString("黑市", 120, 284, 17);
                    break;
            }
        }

        // Restores a clip covering the full 240 by 320 area before the remaining drawing.
        g.setClip(0, 0, 240, 320);
        if (tipVisible) {
            // The tip is hidden while any fade or arc transition is running.
            if (!startFading && !fadingIn && !endFading && !arcTransition) {
                // Only the first 16 tipFrame steps are used, and a step past the end of tipFrames
                // draws nothing; each tip frame is a 54-pixel-tall row of tipImage.
                if ((tipFrame % 16) < tipFrames.length) {
                    g.drawRegion(tipImage, 0, tipFrames[tipFrame % 16] * 54, 118, 54, 0, 115, 178, 20);
                }
            }
        }

        if (cells[currentCity].buildings != null) {
            switch (cells[currentCity].buildings[buildingIndex]) {
                case 1:
                    // Moves the marker by 2 pixels on every fourth blinkCounter value and draws
                    // the label just above it. 10540530 is the same colour as 0xa0d5f2 used for
                    // the bottom bar.
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 35, 75, 20);
                    } else {
                        g.drawImage(markerImage, 35, 73, 20);
                    }

                    drawLabel("赌场", 42, 70, g, 0, 10540530, 8);
                    break;
                case 2:
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 70, 110, 20);
                    } else {
                        g.drawImage(markerImage, 70, 108, 20);
                    }

                    drawLabel("仓库", 77, 105, g, 0, 10540530, 8);
                    break;
                case 3:
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 75, 40, 20);
                    } else {
                        g.drawImage(markerImage, 75, 38, 20);
                    }

                    drawLabel("医院", 82, 35, g, 0, 10540530, 8);
                    break;
                case 4:
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 110, 25, 20);
                    } else {
                        g.drawImage(markerImage, 110, 23, 20);
                    }

                    drawLabel("银行", 117, 20, g, 0, 10540530, 8);
                    break;
                case 5:
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 124, 97, 20);
                    } else {
                        g.drawImage(markerImage, 124, 95, 20);
                    }

                    drawLabel("市场", 131, 92, g, 0, 10540530, 8);
                    break;
                case 6:
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 150, 60, 20);
                    } else {
                        g.drawImage(markerImage, 150, 58, 20);
                    }

                    drawLabel("人道主义", 157, 55, g, 0, 10540530, 8);
                    break;
                case 7:
                    if (blinkCounter % 4 == 0) {
                        g.drawImage(markerImage, 182, 85, 20);
                    } else {
                        g.drawImage(markerImage, 182, 83, 20);
                    }

                    drawLabel("黑市", 189, 80, g, 0, 10540530, 8);
                    break;
            }
        }

        // The walking sprite appears only in state 1 on menuPage 2 with no event or dialog;
        // playerSpriteType 1 to 4 picks the sheet, and walkFrames[walkStep] picks its 16-pixel
        // column.
        if (menuPage == 2 && !eventActive && !dialogActive) {
            if (state == 1) {
                switch (playerSpriteType) {
                    case 1:
                        g.drawRegion(sprite1, 16 * walkFrames[walkStep], 0, 16, 24, 0, playerX, 10 + playerY, 20);
                        break;
                    case 2:
                        g.drawRegion(sprite2, 16 * walkFrames[walkStep], 0, 16, 24, 0, playerX, 10 + playerY, 20);
                        break;
                    case 3:
                        g.drawRegion(sprite3, 16 * walkFrames[walkStep], 0, 16, 24, 0, playerX, 10 + playerY, 20);
                        break;
                    case 4:
                        g.drawRegion(sprite4, 16 * walkFrames[walkStep], 0, 16, 24, 0, playerX, 10 + playerY, 20);
                        break;
                }
            }
        }

        if (blinkCounter % 4 == 0) {
            // The arrow swaps between two 21-pixel rows of arrowImage, using the same four-frame
            // rhythm as the map markers.
            g.drawRegion(arrowImage, 0, 0, 17, 21, 0, 67, 131, 20);
        } else {
            g.drawRegion(arrowImage, 0, 21, 17, 21, 0, 67, 131, 20);
        }

        if (startFading) {
            g.setColor(0, 0, 0);

            // 24 black strips placed 10 pixels apart each grow to counter / 2 pixels; at counter
            // 20 they are 10 wide and the 240-pixel screen is fully black.
            for (int i = 0; i < 24; i++) {
                g.fillRect(0 + i * 10, 0, startFadeCounter / 2, 320);
            }
        }

        if (endFading) {
            g.setColor(0, 0, 0);

            for (int i = 0; i < 24; i++) {
                g.fillRect(0 + i * 10, 0, endFadeCounter / 2, 320);
            }
        }

        if (fadingIn && !startFading) {
            g.setColor(0, 0, 0);

            for (int i = 0; i < 24; i++) {
                // The reverse of the fades above: strips shrink from 10 pixels at counter 0 to
                // none at 20. They are skipped while a start fade is running.
                g.fillRect(0 + i * 10, 0, 10 - fadeInCounter / 2, 320);
            }
        }

        if (arcTransition) {
            g.setColor(0, 0, 0);
            // An ellipse from (-60, -60) sized 360 by 440 covers the whole screen. Each wedge
            // spans arcAngle degrees and ends at 45, 135, 225 or 315, so at arcAngle 90 the four
            // wedges meet and the screen is black.
            g.fillArc(-60, -60, 360, 440, 45 - arcAngle, arcAngle);
            g.fillArc(-60, -60, 360, 440, 135 - arcAngle, arcAngle);
            g.fillArc(-60, -60, 360, 440, 225 - arcAngle, arcAngle);
            g.fillArc(-60, -60, 360, 440, 315 - arcAngle, arcAngle);
        }

    }
}
