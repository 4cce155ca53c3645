/*
 * Draws the dice "big or small" betting screen for the game, where the player bets on the sum of
 * two dice. paintBoard draws everything from the instance fields: two ten-digit counters at the
 * top, the cup and the big/small buttons, and a six-digit bet entry whose arrows follow
 * digitIndex. It then adds a dialog chosen by phase: rules, rolled dice with the outcome, or a
 * refusal. Nothing in the shown code changes state while painting, except isNearExit, which it
 * uses as a scratch flag and resets to false afterwards.
 */
package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {
   public byte status;
   /**
    * Stage of a round. paintBoard handles values 1 to 8: 1, 2, 6, 7 and 8 show the resting cup, 3
    * animates it, 4 shows the dice and result, 6 and 7 are the two rule pages, and 8 is the
    * refusal message.
    */
   private int phase = 1;
   private int delay;
   /**
    * Together with delay, holds the two dice faces drawn in phase 4; each is expected to be 1 to 6
    * so that its sprite offset (value - 1) * 26 stays inside diceImage.
    */
   private int coins;
   /**
    * Used as the x position of the cup while it shakes in phase 3. The start value 80 matches the
    * x of the resting cup.
    */
   private int maxHealth = 80;
   private int blinkTimer2 = 0;
   private int counter;
   private int actionTicks = 0;
   /**
    * Compared with player.speed in phase 4: below it shows the lucky message, above it the unlucky
    * one, and an equal value shows no dialog.
    */
   private int guess = 0;
   /**
    * Selects the left button (x 46) when true and the right button (x 151) when false.
    */
   private boolean canSelect = true;
   /**
    * Places the yes/no cursor on "yes" (x 16) when true and on "no" (x 96) when false.
    */
   private boolean showHud = true;
   /**
    * Only a scratch flag for the digit loops in paintBoard, marking that the first non-zero digit
    * has been passed.
    */
   private boolean isNearExit = false;
   private boolean isCountingDown = false;
   private boolean actionDone = false;
   private boolean isBlinking = false;
   /**
    * At 3 or more, the phase 4 dialog no longer offers yes/no and tells the player to go back to
    * work.
    */
   private int coinValue = 0;
   /**
    * Only its parity is read here, to switch between the two cup frames and make the cup appear to
    * shake.
    */
   private int eventIndex;
   /**
    * Ten digits with the most significant first, drawn at x = index * 9 + 128, so from 128 up to
    * 209.
    */
   private int[] moneyDigits;
   private int[] priceDigits;
   /**
    * Bet entry digits. Only indices 4 to 9 are drawn, at x = index * 20 - 16, from 64 up to 164.
    */
   private int[] digits;
   /**
    * Column of the bet digit under edit, using the same x formula as the digits; -1 hides both
    * arrows.
    */
   private int digitIndex;
   private UnitData player;
   private Image digitFont;
   private Image coinImage;
   private Image arrowIcons;
   private Image bigOrSmallImage;
   private Image bottomBar;
   private Image casinoBackground;
   private Image resultBadge;
   private Image cupSheet;
   private Image diceImage;
   private Image buttonSheet;
   private Image bootsImage;
   private Image choiceCursor;
   private Image cityIcon;
   private Image bossImage;
   private Image dialogBackground;

   /**
    * The anchor 20 used throughout is the MIDP value TOP|LEFT (16 | 4), and transform 0 draws each
    * region without rotation or mirroring.
    */
   private void paintBoard(Graphics graphics) {
      graphics.setColor(371151);
      graphics.fillRect(0, 0, 240, 320);
      graphics.setColor(15793407);
      graphics.drawRect(0, 0, 240, 320);
      graphics.setColor(2018034);
      graphics.drawRect(1, 1, 238, 318);
      graphics.setColor(1390401);
      graphics.drawRect(2, 2, 236, 316);
      graphics.drawRegion(this.bootsImage, 0, 0, 25, 13, 0, 10, 305, 20);
      graphics.drawRegion(this.bootsImage, 0, 13, 25, 13, 0, 205, 305, 20);
      graphics.drawImage(this.cityIcon, 104, 5, 20);

      // leading zeros are skipped until the first non-zero digit
      this.isNearExit = false;

      int index;
      for(index = 0; index < 10; ++index) {
         if (!this.isNearExit && this.moneyDigits[index] != 0) {
            this.isNearExit = true;
         }

         if (this.isNearExit) {
            graphics.drawRegion(this.coinImage, this.moneyDigits[index] * 9, 0, 9, 12, 0, index * 9 + 128, 9, 20);
         }
      }

      // If joinDigits gives 0, a single zero glyph goes at x 209, the rightmost of the ten slots
      // (9 * 9 + 128). This way an empty counter still shows "0".
      if (joinDigits(this.moneyDigits) == 0) {
         graphics.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 9, 20);
      }

      this.isNearExit = false;

      // Same leading-zero scheme as the first counter, drawn one row lower at y 25.
      for(index = 0; index < 10; ++index) {
         if (!this.isNearExit && this.priceDigits[index] != 0) {
            this.isNearExit = true;
         }

         if (this.isNearExit) {
            graphics.drawRegion(this.coinImage, this.priceDigits[index] * 9, 0, 9, 12, 0, index * 9 + 128, 25, 20);
         }
      }

      if (joinDigits(this.priceDigits) == 0) {
         graphics.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 209, 25, 20);
      }

      this.isNearExit = false;
      graphics.drawImage(this.casinoBackground, 20, 60, 20);
      if (this.phase == 1 || this.phase == 2 || this.phase == 6 || this.phase == 7 || this.phase == 8) {
         graphics.drawRegion(this.cupSheet, 0, 0, 73, 79, 0, 80, 50, 20);
      }

      // While isBlinking is false, the pressed button frame (row 39 of buttonSheet) marks the
      // current choice in phases 2, 3 and 6.
      if ((this.phase == 2 || this.phase == 3 || this.phase == 6) && !this.isBlinking) {
         if (this.canSelect) {
            graphics.drawRegion(this.buttonSheet, 0, 39, 39, 39, 0, 46, 176, 20);
         } else {
            graphics.drawRegion(this.buttonSheet, 0, 39, 39, 39, 0, 151, 176, 20);
         }
      }

      // While blinking, the selected side is drawn 2 px lower and shifted, over the unpressed
      // button frame, so it looks raised compared with the other side.
      if (this.isBlinking) {
         if (this.canSelect) {
            graphics.drawRegion(this.bigOrSmallImage, 0, 0, 31, 31, 0, 52, 182, 20);
            graphics.drawRegion(this.buttonSheet, 0, 0, 39, 39, 0, 48, 178, 20);
            graphics.drawRegion(this.bigOrSmallImage, 31, 0, 31, 31, 0, 155, 180, 20);
         } else {
            graphics.drawRegion(this.bigOrSmallImage, 31, 0, 31, 31, 0, 157, 182, 20);
            graphics.drawRegion(this.buttonSheet, 0, 0, 39, 39, 0, 153, 178, 20);
            graphics.drawRegion(this.bigOrSmallImage, 0, 0, 31, 31, 0, 50, 180, 20);
         }
      } else {
         graphics.drawRegion(this.bigOrSmallImage, 0, 0, 31, 31, 0, 50, 180, 20);
         graphics.drawRegion(this.bigOrSmallImage, 31, 0, 31, 31, 0, 155, 180, 20);
         if (this.phase == 1) {
            if (this.canSelect) {
               graphics.drawRegion(this.buttonSheet, 0, 0, 39, 39, 0, 46, 176, 20);
            } else {
               graphics.drawRegion(this.buttonSheet, 0, 0, 39, 39, 0, 151, 176, 20);
            }
         }
      }

      graphics.drawImage(this.bottomBar, 50, 230, 20);

      for(index = 4; index < 10; ++index) {
         graphics.drawRegion(this.digitFont, this.digits[index] * 8, 0, 8, 10, 0, index * 20 - 16, 249, 20);
      }

      // Up and down arrows sit above (y 236) and below (y 266) the digit row at y 249.
      if (this.digitIndex != -1) {
         graphics.drawRegion(this.arrowIcons, 0, 0, 8, 6, 0, this.digitIndex * 20 - 16, 236, 20);
         graphics.drawRegion(this.arrowIcons, 0, 6, 8, 6, 0, this.digitIndex * 20 - 16, 266, 20);
      }

      if (this.phase == 3) {
         if (this.eventIndex % 2 == 0) {
            graphics.drawRegion(this.cupSheet, 0, 0, 73, 79, 0, this.maxHealth, 50, 20);
         } else {
            graphics.drawRegion(this.cupSheet, 0, 79, 73, 79, 0, this.maxHealth, 50, 20);
         }
      }

      if (this.phase == 4 || this.phase == 5) {
         graphics.drawImage(this.resultBadge, 80, 70, 20);
      }

      if (this.phase == 4) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 70, 240, 60);
         // Picks the die face from a strip of 26 px frames. For example, a face of 4 reads from x
         // 78.
         graphics.drawRegion(this.diceImage, (this.delay - 1) * 26, 0, 26, 26, 0, 50, 85, 20);
         graphics.drawRegion(this.diceImage, (this.coins - 1) * 26, 0, 26, 26, 0, 160, 85, 20);
         graphics.setColor(0, 0, 0);
         // When coinValue is under 3, a yes/no prompt is shown; otherwise the message only ends
         // the session.
         if (this.guess < this.player.speed) {
            if (this.coinValue < 3) {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.bossImage, 150, 170, 20);
               drawTextWide(graphics, "手气不错呀，是否继续？", 9, 10, 198, (int[])null, 10540530, 16711680);
               drawText("是", 25, 265, graphics, 0, 10540530, 8);
               drawText("否", 105, 265, graphics, 0, 10540530, 8);
               if (this.showHud) {
                  graphics.drawImage(this.choiceCursor, 16, 259, 20);
               } else {
                  graphics.drawImage(this.choiceCursor, 96, 259, 20);
               }
            } else {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.bossImage, 150, 170, 20);
               drawTextWide(graphics, "手气不错呀，您已经玩的够多了,快去工作", 9, 10, 198, (int[])null, 10540530, 16711680);
            }
         } else if (this.guess > this.player.speed) {
            if (this.coinValue < 3) {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.bossImage, 150, 170, 20);
               drawTextWide(graphics, "运气不佳呀，是否继续？", 9, 10, 198, (int[])null, 10540530, 16711680);
               drawText("是", 25, 265, graphics, 0, 10540530, 8);
               drawText("否", 105, 265, graphics, 0, 10540530, 8);
               if (this.showHud) {
                  graphics.drawImage(this.choiceCursor, 16, 259, 20);
               } else {
                  graphics.drawImage(this.choiceCursor, 96, 259, 20);
               }
            } else {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.bossImage, 150, 170, 20);
               drawTextWide(graphics, "运气不佳呀，您已经玩的够多了,快去工作", 9, 10, 198, (int[])null, 10540530, 16711680);
            }
         }
      }

      if (this.isCountingDown) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.bossImage, 150, 170, 20);
         drawTextWide(graphics, "您已经玩的够多了,快去工作", 9, 10, 198, (int[])null, 10540530, 16711680);
      }

      // The rules text is split across phases 6 and 7 because each page fills one dialog box.
      if (this.phase == 6) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.bossImage, 150, 170, 20);
         drawTextWide(graphics, "游戏玩法：骰钟里有2个骰子，您押大或者小，骰子之和≥8时则为大，≤7时", 9, 10, 198, (int[])null, 10540530, 16711680);
      }

      if (this.phase == 7) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.bossImage, 150, 170, 20);
         drawTextWide(graphics, "则为小,押对后2倍返回给您，押错后没收所押金额", 9, 10, 198, (int[])null, 10540530, 16711680);
      }

      if (this.phase == 8) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.bossImage, 150, 170, 20);
         drawTextWide(graphics, "等有钱再来吧", 9, 10, 198, (int[])null, 10540530, 16711680);
      }

      // Fade-out: 24 black strips start every 10 px across the 240 px width, and each is
      // actionTicks / 2 wide. At actionTicks 20 the strips touch and the screen is fully black.
      if (this.actionDone) {
         graphics.setColor(0, 0, 0);

         for(index = 0; index < 24; ++index) {
            graphics.fillRect(0 + index * 10, 0, this.actionTicks / 2, 320);
         }
      }

   }

}
