/*
 * Draws the map screen's HUD and runs the per-frame update step chosen by a static mode value.
 * drawHud paints the background, several digit rows, a label picked by cameraY, then map views and
 * overlays picked by phase (1 to 8), and finally an optional stripe transition. cameraX and
 * cameraY index the 15-entry buttons and cells arrays, and the map switches in drawHud only handle
 * values 0 to 14. update dispatches on the static gridSize, usually calling updateGauges first and
 * checkGameOver last.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Drawing and update share all fields below, so a value set during update, such as phase or
 * cameraY, decides what the next drawHud call paints.
 */
public final class GameScreen implements Drawable {
   public byte mode;
   public byte cursor;
   /**
    * Index into buttons: it scrolls the map in phase 1 and places the cursor sprite in phases 2,
    * 6, 7 and 8.
    */
   private int cameraX = 0;
   /**
    * Index into buttons and cells, the flagSheet row, and the label switch; drawHud handles only 0
    * to 14.
    */
   private int cameraY = 0;
   /**
    * Picks the map overlay in drawHud: 1 cursor map, 2/6/7/8 map with cursor, 3 arrow, 4
    * selection, 5 moving sprite, 6 to 8 dialogs.
    */
   private int phase = 1;
   private int blinkTimer2 = 0;
   private int cursorX;
   private int counter;
   private int frameCounter2 = 0;
   /**
    * Index into both buildingFrames and arrowFrames, so it must stay below the length of each.
    */
   private int blinkPhase = 0;
   private int comboCount = 0;
   private int animTick2 = 0;
   /**
    * Added to friction to give the sprite's x position in phase 5.
    */
   private int bankOffset;
   private int carY;
   private int cursorRow = 0;
   private int choiceIndex = 0;
   private int blinkTimer = 0;
   private int animTicks = 0;
   private int blinkCounter = 0;
   private int tab = 0;
   private int slideOffset = 0;
   private int slideOffset2 = 0;
   /**
    * Shrinks the blackout stripes: each is 10 - actionTicks / 2 pixels wide.
    */
   private int actionTicks = 0;
   private boolean blackout = false;
   private boolean busy = false;
   /**
    * Scratch flag reused by every digit loop in drawHud and reset before each one.
    */
   private boolean drawing = false;
   /**
    * In phase 6 the choice cursor sits at x 16 when true and at x 96 when false.
    */
   private boolean enabled = true;
   public static boolean debugMode = true;
   private int friction = 0;
   /**
    * Each digit row holds one glyph index per element; drawHud reads indices 0 to 9 of every row,
    * so each needs at least 10 elements.
    */
   private int[] cashDisplay;
   private int[] moneyDigits;
   private int[] priceDigits;
   private int[] digitsRow1;
   private int[] digitsRow5;
   private int[] alphas;
   private int[] buildingFrames;
   private int[] arrowFrames;
   private int[] charWidths;
   /**
    * Fifteen entries, matching the 0 to 14 cases in drawHud; their a and b values offset sprite
    * positions on the map.
    */
   private Marker[] buttons = new Marker[15];
   private String message;
   private Image bigMap;
   private Image background;
   private Image digitFont;
   private Image coinImage;
   private Image digitsSheetB;
   private Image flagSheet;
   private Image iconBlink;
   private Image cursorSprite;
   private Image arrowSprite;
   private Image choiceCursor;
   private Image particleImage;
   private Image bottomBar2;
   private Image alertIcon;
   private Image dialogBackground;
   public boolean dirty = false;
   public Display display;
   public Site[] cells = new Site[15];
   public ItemInfo[] items = new ItemInfo[15];
   public EventInfo[] events = new EventInfo[60];
   /**
    * update dispatches on this value; it starts at 12, so update calls loadGame on every frame
    * until something changes it.
    */
   private static int gridSize = 12;

   /**
    * Paints one full frame back to front, so the background must come first. Anchor 20 is TOP |
    * LEFT, and font (0, 0, 8) is the small plain system font.
    */
   private void drawHud(Graphics graphics) {
      graphics.setFont(Font.getFont(0, 0, 8));
      graphics.setColor(255, 255, 255);
      graphics.drawImage(this.background, 0, 0, 20);
      graphics.drawImage(this.bottomBar2, 205, 307, 20);
      // One 64x13 strip per cameraY; for example cameraY 3 reads source y 39.
      graphics.drawRegion(this.flagSheet, 0, 13 * this.cameraY, 64, 13, 0, 163, 13, 20);
      // leading zeros of each number are skipped
      this.drawing = false;

      // Only indices 7 to 9 are shown here. Their x is 7 * (i - 2) - 10, which gives 25, 32 and
      // 39.
      for(int i = 7; i < 10; ++i) {
         if (!this.drawing && this.digitsRow1[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitFont, this.digitsRow1[i] * 8, 0, 8, 10, 0, 7 * (i - 2) - 10, 15, 20);
         }
      }

      // For an all-zero row the loop above draws nothing, so when joinDigits returns 0 a single
      // glyph 0 is drawn at x 39.
      if (this.joinDigits(this.digitsRow1) == 0) {
         graphics.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 7 * 5 + 4, 15, 20);
      }

      this.drawing = false;

      // Same scheme at y 203, with x = 9 * (i - 2) + 13, which gives 58, 67 and 76.
      for(int i = 7; i < 10; ++i) {
         if (!this.drawing && this.digitsRow5[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitFont, this.digitsRow5[i] * 8, 0, 8, 10, 0, 9 * (i - 2) + 13, 203, 20);
         }
      }

      // When joinDigits returns 0, glyph 0 is drawn at x 94.
      if (this.joinDigits(this.digitsRow5) == 0) {
         graphics.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 47 * 2, 203, 20);
      }

      this.drawing = false;

      // Same scheme for alphas at y 228.
      for(int i = 7; i < 10; ++i) {
         if (!this.drawing && this.alphas[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitFont, this.alphas[i] * 8, 0, 8, 10, 0, 9 * (i - 2) + 13, 228, 20);
         }
      }

      if (this.joinDigits(this.alphas) == 0) {
         graphics.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 47 * 2, 228, 20);
      }

      this.drawing = false;

      // These rows use all ten elements with 9-pixel glyphs, so x = 9 * i + 128 runs from 128 to
      // 209.
      for(int i = 0; i < 10; ++i) {
         if (!this.drawing && this.moneyDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.coinImage, this.moneyDigits[i] * 9, 0, 9, 12, 0, 9 * i + 128, 202, 20);
         }
      }

      // The zero fallback x of 52 * 4 + 1 = 209 is the column of the last digit.
      if (this.joinDigits(this.moneyDigits) == 0) {
         graphics.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 52 * 4 + 1, 202, 20);
      }

      this.drawing = false;

      // Same 10-digit scheme at y 228.
      for(int i = 0; i < 10; ++i) {
         if (!this.drawing && this.priceDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.coinImage, this.priceDigits[i] * 9, 0, 9, 12, 0, 9 * i + 128, 228, 20);
         }
      }

      if (this.joinDigits(this.priceDigits) == 0) {
         graphics.drawRegion(this.coinImage, 0, 0, 9, 12, 0, 52 * 4 + 1, 228, 20);
      }

      this.drawing = false;

      // Same scheme from digitsSheetB at y 256.
      for(int i = 0; i < 10; ++i) {
         if (!this.drawing && this.cashDisplay[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitsSheetB, this.cashDisplay[i] * 9, 0, 9, 12, 0, 9 * i + 128, 256, 20);
         }
      }

      if (this.joinDigits(this.cashDisplay) == 0) {
         graphics.drawRegion(this.digitsSheetB, 0, 0, 9, 12, 0, 52 * 4 + 1, 256, 20);
      }

      this.drawing = false;
      graphics.setColor(10540530);
      graphics.setFont(Font.getFont(0, 0, 8));
      // Anchor 17 is TOP | HCENTER, so each label is centred on x 120. A cameraY outside 0 to 14
      // draws no label.
      switch(this.cameraY) {
      case 0:
         graphics.drawString("\u76db\u4ea7\u6c7d\u8f66", 4 * 30, 284, 17);
         break;
      case 1:
         graphics.drawString("\u76db\u4ea7\u5927\u9ebb", 30 * 4, 284, 17);
         break;
      case 2:
         graphics.drawString("\u76db\u4ea7\u5564\u9152", 4 * 30, 284, 17);
         break;
      case 3:
         graphics.drawString("\u76db\u4ea7\u94bb\u77f3", 4 * 30, 284, 17);
         break;
      case 4:
         graphics.drawString("\u76db\u4ea7\u624b\u8868", 4 * 30, 284, 17);
         break;
      case 5:
         graphics.drawString("\u76db\u4ea7\u77f3\u6cb9", 4 * 30, 284, 17);
         break;
      case 6:
         graphics.drawString("\u76db\u4ea7\u8c61\u7259", 4 * 30, 284, 17);
         break;
      case 7:
         graphics.drawString("\u76db\u4ea7\u4f5b\u50cf", 4 * 30, 284, 17);
         break;
      case 8:
         graphics.drawString("\u76db\u4ea7\u9676\u74f7", 4 * 30, 284, 17);
         break;
      case 9:
         graphics.drawString("\u76db\u4ea7\u822a\u6bcd", 4 * 30, 284, 17);
         break;
      case 10:
         graphics.drawString("\u76db\u4ea7\u5c71\u5be8\u624b\u673a", 4 * 30, 284, 17);
         break;
      case 11:
         graphics.drawString("\u76db\u4ea7\u8fdd\u7981\u5149\u76d8", 4 * 30, 284, 17);
         break;
      case 12:
         graphics.drawString("\u76db\u4ea7\u888b\u9f20\u73a9\u5177", 4 * 30, 284, 17);
         break;
      case 13:
         graphics.drawString("\u76db\u4ea7\u67aa\u652f", 4 * 30, 284, 17);
         break;
      case 14:
         graphics.drawString("\u76db\u4ea7\u96ea\u8304", 4 * 30, 284, 17);
      }

      // the map scrolls horizontally for locations 10 and up
      if (this.phase == 1 && !this.busy) {
         // The 215x141 map window is drawn at (14, 35). For 10 to 12 the source x is
         // buttons[cameraX].a - 108, and the icon x subtracts the same amount so it stays on its
         // map spot. For 13 and 14 the scroll is fixed at 48. For example, an a of 140 gives a
         // scroll of 32 and an icon x of 118.
         switch(this.cameraX) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraX].a + 10, this.buttons[this.cameraX].b + 21, 20);
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.buttons[this.cameraX].a - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraX].a + 10 - (this.buttons[this.cameraX].a - 4 * 27), this.buttons[this.cameraX].b + 21, 20);
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraX].a + 10 - 48, this.buttons[this.cameraX].b + 21, 20);
         }
      }

      // Here cameraY sets the map scroll, and the cursor sprite marks buttons[cameraX] only when
      // it falls inside the visible range.
      if (this.phase == 2 || this.phase == 6 || this.phase == 7 || this.phase == 8) {
         switch(this.cameraY) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10, this.buttons[this.cameraY].b + 21, 20);
            // With no scroll, the sprite is drawn only for a values from -12 to 204.
            if (204 >= this.buttons[this.cameraX].a && -12 <= this.buttons[this.cameraX].a) {
               graphics.drawRegion(this.cursorSprite, 16 * this.buildingFrames[this.blinkPhase], 0, 16, 22, 0, this.buttons[this.cameraX].a + 7, this.buttons[this.cameraX].b + 7, 20);
            }
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.buttons[this.cameraY].a - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10 - (this.buttons[this.cameraY].a - 4 * 27), this.buttons[this.cameraY].b + 21, 20);
            // Once scrolled, the sprite shows only when its a is within 108 of the scrolled
            // entry's a. Its x subtracts the same scroll as the map.
            if (this.buttons[this.cameraY].a + 4 * 27 >= this.buttons[this.cameraX].a && this.buttons[this.cameraY].a - 4 * 27 <= this.buttons[this.cameraX].a) {
               graphics.drawRegion(this.cursorSprite, 16 * this.buildingFrames[this.blinkPhase], 0, 16, 22, 0, this.buttons[this.cameraX].a + 7 - (this.buttons[this.cameraY].a - 4 * 27), this.buttons[this.cameraX].b + 7, 20);
            }
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10 - 48, this.buttons[this.cameraY].b + 21, 20);
            // The range test uses buttons[13] for both cases 13 and 14.
            if (this.buttons[13].a + 4 * 27 >= this.buttons[this.cameraX].a && this.buttons[13].a - 4 * 27 <= this.buttons[this.cameraX].a) {
               graphics.drawRegion(this.cursorSprite, 16 * this.buildingFrames[this.blinkPhase], 0, 16, 22, 0, this.buttons[this.cameraX].a + 7 - 48, this.buttons[this.cameraX].b + 7, 20);
            }
         }
      }

      // Phase 3 draws an animated 16x33 arrow frame 4 pixels above cameraY's entry, using the same
      // three scroll cases.
      if (this.phase == 3) {
         switch(this.cameraY) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10, this.buttons[this.cameraY].b + 21, 20);
            graphics.drawRegion(this.arrowSprite, 16 * this.arrowFrames[this.blinkPhase], 0, 16, 33, 0, this.buttons[this.cameraY].a + 7, this.buttons[this.cameraY].b - 4, 20);
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.buttons[this.cameraY].a - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10 - (this.buttons[this.cameraY].a - 4 * 27), this.buttons[this.cameraY].b + 21, 20);
            graphics.drawRegion(this.arrowSprite, 16 * this.arrowFrames[this.blinkPhase], 0, 16, 33, 0, this.buttons[this.cameraY].a + 7 - (this.buttons[this.cameraY].a - 4 * 27), this.buttons[this.cameraY].b - 4, 20);
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10 - 48, this.buttons[this.cameraY].b + 21, 20);
            graphics.drawRegion(this.arrowSprite, 16 * this.arrowFrames[this.blinkPhase], 0, 16, 33, 0, this.buttons[this.cameraY].a + 7 - 48, this.buttons[this.cameraY].b - 4, 20);
         }
      }

      // The map and icon are drawn first so that drawSelection paints on top of them.
      if (this.phase == 4) {
         switch(this.cameraY) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
            graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10, this.buttons[this.cameraY].b + 21, 20);
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.buttons[this.cameraY].a - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10 - (this.buttons[this.cameraY].a - 4 * 27), this.buttons[this.cameraY].b + 21, 20);
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.iconBlink, this.buttons[this.cameraY].a + 10 - 48, this.buttons[this.cameraY].b + 21, 20);
         }

         this.drawSelection(graphics);
      }

      // The sprite position p is bankOffset + friction. Up to 108 the map stays put and the sprite
      // moves. Between 108 and 156 the map scrolls by p - 107 while the sprite stays at x 108.
      // From 156 the scroll holds at 48 and the sprite is drawn at p - 48. For example, p = 130
      // gives a scroll of 23. Comparing the two entries' a values picks the frame row: y 0 or y
      // 15.
      if (this.phase == 5) {
         if (this.bankOffset + this.friction <= 108) {
            graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
            if (this.buttons[this.cameraX].a < this.buttons[this.cameraY].a) {
               graphics.drawRegion(this.particleImage, 0, 0, 28, 15, 0, this.bankOffset + this.friction, this.carY + 27, 20);
            } else {
               graphics.drawRegion(this.particleImage, 0, 15, 28, 15, 0, this.bankOffset + this.friction, this.carY + 27, 20);
            }
         } else if (this.bankOffset + this.friction > 108 && this.bankOffset + this.friction < 156) {
            graphics.drawRegion(this.bigMap, this.bankOffset - 107 + this.friction, 0, 215, 141, 0, 14, 35, 20);
            if (this.buttons[this.cameraX].a < this.buttons[this.cameraY].a) {
               graphics.drawRegion(this.particleImage, 0, 0, 28, 15, 0, 108, this.carY + 27, 20);
            } else {
               graphics.drawRegion(this.particleImage, 0, 15, 28, 15, 0, 108, this.carY + 27, 20);
            }
         } else if (this.bankOffset + this.friction >= 156) {
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            if (this.buttons[this.cameraX].a < this.buttons[this.cameraY].a) {
               graphics.drawRegion(this.particleImage, 0, 0, 28, 15, 0, this.bankOffset + this.friction - 48, this.carY + 27, 20);
            } else {
               graphics.drawRegion(this.particleImage, 0, 15, 28, 15, 0, this.bankOffset + this.friction - 48, this.carY + 27, 20);
            }
         }
      }

      // Dialog built from a fixed prefix, cells[cameraY].a and "?". Both choice labels are drawn,
      // and the cursor sits 9 pixels left of the one chosen by enabled.
      if (this.phase == 6) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.alertIcon, 150, 172, 20);
         this.drawTextWide(graphics, new StringBuffer("\u662f\u5426\u8981\u98de\u5f80").append(this.cells[this.cameraY].a).append("?").toString(), 9, 10, 198, null, 10540530, 16711680);
         drawText("\u662f", 25, 265, graphics, 0, 10540530, 8);
         drawText("\u5426", 105, 265, graphics, 0, 10540530, 8);
         if (this.enabled) {
            graphics.drawImage(this.choiceCursor, 16, 259, 20);
         } else {
            graphics.drawImage(this.choiceCursor, 96, 259, 20);
         }
      }

      // Fixed dialog text with no width table.
      if (this.phase == 7) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.alertIcon, 150, 172, 20);
         this.drawTextWide(graphics, "\u5bf9\u4e0d\u8d77,\u60a8\u7684\u91d1\u989d\u4e0d\u8db3", 9, 10, 198, null, 10540530, 16711680);
      }

      // Nothing is written until charWidths is non-null, so message and charWidths must be set
      // before phase 8 shows text.
      if (this.phase == 8) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.alertIcon, 150, 172, 20);
         if (this.charWidths != null) {
            this.drawTextWide(graphics, this.message, 9, 10, 198, this.charWidths, 10540530, 775892);
         }
      }

      // vertical black stripes for the screen transition
      if (this.blackout) {
         graphics.setColor(0, 0, 0);

         // 24 stripes 10 pixels apart cover the 240-pixel width. At actionTicks 0 the screen is
         // fully black, at 10 the stripes are 5 pixels wide, and at 20 or more the width is zero
         // or less, so fillRect draws nothing.
         for(int i = 0; i < 24; ++i) {
            graphics.fillRect(0 + 10 * i, 0, 10 - this.actionTicks / 2, 320);
         }
      }

   }

   /**
    * Sets debugMode to true on every call. Where checkGameOver is called, it runs after that
    * frame's step, so it sees the updated state.
    */
   public final void update() {
      debugMode = true;
      switch(gridSize) {
      // Case 0 has no break; it falls into the empty 3, 10 and default group and stops there.
      // gridSize values with no case do nothing.
      case 0:
         this.updateGauges();
         this.updateMessages();
         this.updateState();
         this.checkGameOver();
      case 3:
      case 10:
      default:
         break;
      case 1:
         this.updateGauges();
         this.applyEvent();
         this.updateState3();
         this.checkGameOver();
         break;
      case 2:
         this.updateGauges();
         this.updateCursor();
         break;
      case 4:
         this.updateGauges();
         this.bankMenu();
         this.checkGameOver();
         break;
      case 5:
         this.updateGauges();
         this.hospitalMenu();
         this.checkGameOver();
         break;
      case 6:
         this.updateGauges();
         this.reputationMenu();
         this.checkGameOver();
         break;
      case 7:
         this.updateGauges();
         this.warehouseMenu();
         this.checkGameOver();
         break;
      case 8:
         this.updateGauges();
         this.updateState2();
         this.checkGameOver();
         break;
      case 9:
         this.updateGauges();
         this.updateGame();
         break;
      case 13:
         this.handleMainMenuInput();
         break;
      case 15:
         this.handleMenuInput();
         break;
      case 18:
         this.updateEffects();
         break;
      case 19:
         this.updateFlags();
         break;
      case 20:
         this.updateLayout();
         break;
      // saveGame is called without a try block here.
      case 99:
         this.saveGame();
      }

   }
}
