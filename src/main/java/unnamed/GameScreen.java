/*
 * Holds the state of one game screen that implements Drawable: many counters, flags, digit arrays
 * and images, plus fixed-size arrays of buttons, cells, items and events. All of it is reached
 * through one shared object that getInstance creates on first use, and getInstance is the only
 * place in this code that constructs it. The static fields, including the sound manager fetched
 * when the class is initialized, belong to the class rather than to that object, so every caller
 * sees the same values.
 */
package unnamed;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen implements Screen {
   public byte mode;
   public byte cursor;
   /**
    * Assigned once during class initialization, so it already holds the SoundManager singleton
    * before getInstance first runs, and every caller reads the same reference.
    */
   public static SoundManager settings = SoundManager.getInstance();
   /**
    * Set when GameCanvas.hideNotify has released the sound.
    */
   public static boolean soundReleased;
   /**
    * Static, so there is one paused flag for the whole class rather than one per object, and it
    * starts false.
    */
   public static boolean paused;
   private int cameraX = 0;
   private int cameraY = 0;
   /**
    * phase starts at 1 rather than the default 0, and sceneState below does the same, so code that
    * treats 0 as a starting value would not see it here.
    */
   private int phase = 1;
   private int delay;
   private int coins;
   /**
    * Starts at -3, a negative value, so it cannot index an array until it is reassigned, or the
    * access throws ArrayIndexOutOfBoundsException.
    */
   private int menuCursor2 = -3;
   private int maxHealth = 80;
   private int blinkTimer2 = 0;
   private int cursorX;
   private int counter;
   private int frameCounter2 = 0;
   private int blinkPhase = 0;
   private int comboCount = 0;
   private int animTick2 = 0;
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
   private int actionTicks = 0;
   private int guess = 0;
   private int textPos = 0;
   /**
    * Starts at -1, so, like menuCursor2, it is outside every valid array index until code assigns
    * a real value.
    */
   private int diceResult = -1;
   private int baseSpeed = 50;
   private int honorThreshold = 50;
   /**
    * Static and starting at 0, so any count kept here is shared across the class and is not reset
    * when a new object is made.
    */
   private static int instanceCounter = 0;
   private boolean introActive = true;
   private boolean fadeDone = false;
   private boolean musicOn = true;
   private boolean blindsLeftOn = false;
   private boolean blackout = false;
   private boolean canMoveLeft = true;
   private boolean bankOpen = true;
   private boolean canJump = true;
   private boolean canBuy = true;
   private boolean panelHidden = true;
   private boolean canMove = true;
   private boolean canSelect = true;
   private boolean canBack = true;
   private boolean showHud = true;
   private boolean bonusPending = true;
   private boolean showMenu = true;
   private boolean donateYesSelected = true;
   private boolean reputationInit = true;
   private boolean eventTriggered = false;
   private boolean dialogHidden = false;
   private boolean finished = false;
   private boolean busy = false;
   private boolean bankReady = true;
   private boolean hitResult;
   private boolean initPending;
   private boolean drawing = false;
   private boolean broke = false;
   private boolean enabled = true;
   private boolean bankFirstRun = true;
   private boolean hasShield = true;
   private boolean hasWeapon = true;
   private boolean donationDone = true;
   private boolean hasRope = true;
   private boolean yesSelected = true;
   private boolean hasBoots = true;
   private boolean yesSelected2 = true;
   private boolean buying = false;
   private boolean actionDone = false;
   private boolean bonusUnlocked = false;
   private boolean isFlashing = false;
   private boolean isBlinking = false;
   private boolean isScrolling = false;
   private boolean animating = false;
   private boolean buyPanelOpen = false;
   private boolean closing = false;
   private boolean flashing = false;
   private boolean isEnabled = true;
   private boolean isHidden = false;
   /**
    * Both debug flags are static and public, so any class can read or change them; debugMode
    * starts true and debugMode2 starts false.
    */
   public static boolean debugMode = true;
   private int difficulty = 1;
   /**
    * Has no initializer, so it stays null until assigned, and indexing it first throws
    * NullPointerException.
    */
   private boolean[] cityVisible;
   public static boolean debugMode2 = false;
   private int attackPower = 0;
   private int animSteps = 0;
   private int currentSlot = 0;
   private int ammoCount = 0;
   private int selectedOption = 0;
   private int coinValue = 0;
   private int damageTaken = 0;
   private int warehouseCost = 0;
   private int donationAmount = 0;
   private int animTick = 0;
   private int animIndex = 0;
   private int selectedIndex = 0;
   private int friction = 0;
   private int knockback = 0;
   private int lastIndex = 0;
   private int cursorPos = 0;
   private int nextDelay;
   private int hitsCounter;
   private int maxTurns;
   private int eventIndex;
   private int colCount;
   private int dayIndex;
   private int eventLimit;
   private int pendingCost;
   private int frameCounter = 0;
   private int animFrame = 0;
   private int frameIndex;
   private int moneyStep;
   private int frames = 0;
   private int stepSize = 1;
   private int menuCursor = 0;
   private int moveFrame = 0;
   /**
    * None of these int arrays has an initializer, so each is null until code assigns it; reading a
    * digit before then throws NullPointerException.
    */
   private int[] lowerDigitsB;
   private int[] depositDigits;
   private int[] altDigitsB;
   private int[] altDigitsA;
   private int[] cashDigits;
   private int[] assetDigits;
   private int[] cashDisplay;
   private int[] moneyDigits;
   private int[] priceDigits;
   private int[] digitsRow1;
   private int[] colorIds;
   private int[] frameIds;
   private int[] bonusDigits;
   private int[] moneyDigitsAlt;
   private int[] ids;
   private int[] candidates;
   private int[] prices;
   private int[] durations;
   private int[] activeSlots;
   private int[] digits;
   private int[] digitsRow5;
   private int[] alphas;
   private int[] countDigits;
   private int[] flags;
   private int[] buildingFrames;
   private int[] arrowFrames;
   private int[] offsetsX;
   private int[] flashFrames;
   private int[] charWidths;
   private int hoverIndex = 0;
   /**
    * Both grids are null until assigned, and each row of a two-dimensional array can have its own
    * length, so row sizes cannot be assumed equal.
    */
   private int[][] cityGrid;
   private int[][] collisionMap;
   private int digitIndex;
   private int donationKind;
   private int animFrame2 = 0;
   /**
    * Allocated with 15 slots that all start null, so each Marker must be stored before a slot is
    * dereferenced.
    */
   private Marker[] buttons = new Marker[15];
   /**
    * Three underscore characters, a fixed three-slot buffer whose length stays 3 because Java
    * arrays cannot grow.
    */
   private char[] blankSlots = {'_', '_', '_'};
   private String message;
   private UnitData player;
   /**
    * Every Image field is null until it is loaded, so drawing code must not reach one before it is
    * set.
    */
   private Image bigMap;
   private Image goodsSheet;
   private Image backgroundImage;
   private Image buildingIcon1;
   private Image buildingIcon2;
   private Image buildingIcon3;
   private Image buildingIcon4;
   private Image background;
   private Image digitFont;
   private Image coinImage;
   private Image digitsSheetB;
   private Image doorImage;
   private Image spikeImage;
   private Image flagSheet;
   private Image itemIcons;
   private Image bridgeImage;
   private Image askFrame;
   private Image cloudImage;
   private Image dialogFrame;
   private Image cornerIcon;
   private Image bulletImage;
   private Image explosionImage;
   private Image marketBackground;
   private Image emptySlot;
   private Image arrow2Image;
   private Image arrowImage;
   private Image arrowIcons;
   private Image chestImage;
   private Image bigOrSmallImage;
   private Image bottomBar;
   private Image casinoBackground;
   private Image resultBadge;
   private Image cupSheet;
   private Image diceImage;
   private Image buttonSheet;
   private Image bootsImage;
   private Image iconBlink;
   private Image cursorSprite;
   private Image arrowSprite;
   private Image cursorIcon;
   private Image dialogImage;
   private Image choiceCursor;
   private Image castleImage;
   private Image particleImage;
   private Image goodsPanel;
   private Image buyTab;
   private Image coinIcon;
   private Image cityIcon;
   private Image bottomPanel;
   private Image actionButton;
   private Image bottomBar2;
   private Image frameImage;
   private Image alertIcon;
   private Image debtorImage;
   private Image bossImage;
   private Image bannerImage;
   private Image dialogBackground;
   private Image cursorIcon2;
   private Image flashImage;
   private Image exitImage;
   private Image lavaImage;
   private Image introImage;
   private Image eventImage1;
   private Image crystalImage;
   private Image bubbleImage;
   private Image eventImage4;
   private Image eventImage5;
   private Image eventImage6;
   private Image blackMarketTextImage;
   private Image cloudImage2;
   private Image badgeImage;
   private int cloudOffsetA = 0;
   private int cloudOffsetB = 0;
   private int sceneState = 1;
   /**
    * Public and starting false, so outside code can set or clear it directly.
    */
   public boolean dirty = false;
   public ScrollText display;
   /**
    * cells and items share the 15-slot size of buttons, while events has 60 slots; all of these
    * start with null entries.
    */
   public Site[] cells = new Site[15];
   public ItemInfo[] items = new ItemInfo[15];
   public EventInfo[] events = new EventInfo[60];
   /**
    * Stays null until the first getInstance call and then holds that same object for the life of
    * the class.
    */
   private static GameScreen instance;
   /**
    * Static and fixed at 12 unless reassigned, so every user of the class sees the same grid size.
    */
   private static int gridSize = 12;

   /**
    * Creates the object on the first call and returns that same object on every later call, so all
    * callers share one set of instance fields.
    */
   public static GameScreen getInstance() {
      // True only before the first call has stored an object; after that the branch is skipped and
      // no second object is made.
      if (instance == null) {
         instance = new GameScreen();
      }

      return instance;
   }

   public static SoundManager getSoundManager() {
      return settings;
   }

   public static void restoreSound(SoundManager soundManager) {
      settings = soundManager;
   }

   /**
    * Remembers the screen showing in instanceCounter and switches to the given one; GameCanvas
    * hands 18, the interrupt pause, when the canvas is hidden.
    */
   public static void handleKey(int screen) {
      instanceCounter = gridSize;
      gridSize = screen;
   }

	/**
	 * Routes to the current screen's painter. Some screens first draw a shared HUD (drawHud or
	 * paintHud) and then their own panel.
	 */
	public final void paint(Graphics graphics) {
		switch (gridSize) {
		// Value 10, value 3 and any value without a case draw nothing, so the previous frame's
		// pixels stay on screen.
		case 10:
		default:
			break;
		}
	}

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
      }

   }
}
