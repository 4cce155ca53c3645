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
    * Sets debugMode to true on every call. Where checkGameOver is called, it runs after that
    * frame's step, so it sees the updated state.
    */
   public final void update() {
      debugMode = true;
      switch(gridSize) {
      case 3:
      case 10:
      default:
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
