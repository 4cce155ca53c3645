/*
 * Holds the state of one game screen that implements Screen: many counters, flags, digit arrays
 * and images, plus fixed-size arrays of buttons, cells, items and events. All of it is reached
 * through one shared object that getInstance creates on first use, and getInstance is the only
 * place in this code that constructs it. The static fields, including the sound manager fetched
 * when the class is initialized, belong to the class rather than to that object, so every caller
 * sees the same values.
 */
package unnamed;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.microedition.rms.InvalidRecordIDException;

public final class GameScreen implements Screen {
    //全局变量
    /**
     * Index of the name slot the next letter is written to, 0..2; it is clamped to 2 after the
     * third letter.
     */
    /**
     * nameCursor and cursor are zeroed together with nameChars when updateStartPrompt
     * starts a new game.
     */
   public byte nameCursor;
    /**
     * Position in the 7x4 letter grid, 0..27; 0..25 map to 'A'..'Z', 26 is backspace and 27 is
     * confirm.
     */
   public byte cursor;
   /**
    * Assigned once during class initialization, so it already holds the SoundManager singleton
    * before getInstance first runs, and every caller reads the same reference.
    */
	/**
	 * One SoundManager is fetched through getInstance when the class loads, so every GameScreen
	 * shares it; initGame loads the sound files into it.
	 */
    /**
     * A single SoundManager from getInstance, held statically so all instances share it;
     * updateCity either plays the sound2 track or releases it on every frame.
     */
    /**
     * Obtained once when the class loads through getInstance and shared by every GameScreen.
     */
	/**
	 * One SoundManager instance is held in a static field, so every GameScreen shares it.
	 */
    /**
     * Shared by all instances, taken once from SoundManager.getInstance() when the class loads.
     */
    /**
     * One SoundManager shared by every GameScreen, fetched when the class loads.
     */
	/**
	 * Shared by every instance; updateWorldMap plays or releases its music on every call.
	 */
   public static SoundManager sound = SoundManager.getInstance();
   /**
    * Set when GameCanvas.hideNotify has released the sound.
    */
   public static boolean soundReleased;
   /**
    * Static, so there is one music flag for the whole class rather than one per object, and it
    * starts false.
    */
	/**
	 * Static, so the flag is shared by all instances and starts false until some code sets it.
	 */
    /**
     * Static and read on every frame rather than on change, so setting it switches the music at
     * the next update.
     */
    /**
     * Static so it survives a new instance; the pause menu copies it into the matching flags of
     * SoundManager, MenuScreen and IntroScene so all screens agree.
     */
	/**
	 * Read by updateWorldMap on every call to choose between playing and releasing the music.
	 */
   public static boolean musicEnabled;
    /**
     * Selected country index, kept in 0..14 by the phase-3 wraparound; it also selects the
     * 13-pixel flag row in flagSheet.
     */
    /**
     * Index into cells whose buildings array supplies the destination codes for both the menu and
     * the walk; this method only reads it, so it must name a filled cells entry.
     */
   /**
    * Index into buttons: it scrolls the map in phase 1 and places the cursor sprite in phases 2,
    * 6, 7 and 8.
    */
    /**
     * currentCity picks the city image and name strip that drawCity draws; selectedCity is the
     * cursor moved along cell links and is copied into currentCity only on confirm.
     */
	/**
	 * Index of the city the player is in; phase 4 sets it to the selected city on arrival.
	 */
   private int currentCity = 0;
    /**
     * Receives the chosen country index when the sequence finishes, and is zeroed when the player
     * answers "no".
     */
   /**
    * Index into buttons and cells, the flagSheet row, and the label switch; drawWorldMap handles only 0
    * to 14.
    */
	/**
	 * Index of the city under the map cursor; arrow keys move it along the neighbor links in
	 * cells.
	 */
    /**
     * Index into cells whose itemId always fills marketItems[0].
     */
   private int selectedCity = 0;
   /**
    * phase starts at 1 rather than the default 0, and sceneState below does the same, so code that
    * treats 0 as a starting value would not see it here.
    */
    /**
     * Current step of the sequence: 1 intro, 2 name entry, 3 country choice, 4 confirmation.
     */
    /**
     * 1 means the menu accepts cursor and confirm taps; 2 means the chosen route is being resolved
     * one frame at a time. Every arrival and every stay-in-place route code sets it back to 1.
     */
    /**
     * Selects the overlay: 2 shows three editable digits with arrows, 3 a notice frame, 4 a
     * horizontal slide between panels, 5 and 6 a merchant message box; any other value, such as
     * the initial 1, adds no overlay.
     */
	/**
	 * Selects overlays in drawMarket: 2 is the digit picker, 3 a message box, 4 the sliding panels
	 * (the static panel content is then suppressed), 5 and 6 alert boxes; the start value 1 adds
	 * no overlay.
	 */
	//Phases:
	//1-Choosing an item
	//2-Entering the amount
	//3-The item can't be sold here
	//4-Sliding between buying and selling
	//5-Not enough money
	//6-No free space left
    /**
     * Every draw method switches on this value. Values outside 1 to 4 draw nothing in any dialog.
     * It starts at 1, so the first repaint shows the offer or the option list.
     */
    /**
     * Current step of whichever menu is active. All four menus share it, so every exit path sets
     * it back to 1, which is the step each menu expects when it resumes after its intro.
     */
   /**
    * Stage of a round. drawCasino handles values 1 to 8: 1, 2, 6, 7 and 8 show the resting cup, 3
    * animates it, 4 shows the dice and result, 6 and 7 are the two rule pages, and 8 is the
    * refusal message.
    */
	/**
	 * Shared step value. In updateCasino, 1 is side choice, 2 is stake entry, 3 and 5 are tick
	 * counts, 4 is settlement, 6 and 7 are the two rules pages, and 8 is reached with zero money.
	 * applyEvent and updateMessages reuse 2 for their dialogs.
	 */
   /**
    * Picks the map overlay in drawWorldMap: 1 cursor map, 2/6/7/8 map with cursor, 3 arrow, 4
    * selection, 5 moving sprite, 6 to 8 dialogs.
    */
    /**
     * 1 is the pause list, 2 is a sub-page chosen by menuCursor, and 3 is the quit
     * confirmation; checkGameOver and drawCity also test it alongside state.
     */
	/**
	 * Step run by updateWorldMap: 1 lasts one call, 2 browses the map, 3 is a timed wait, 4 slides in
	 * the arrival, 5 animates the trip, 6 asks for confirmation, 7 follows a fare the player
	 * cannot pay, 8 shows a city message.
	 */
   private int phase = 1;
    /**
     * textPos is the reveal position of the current intro message and is clamped to that message's
     * length. frames counts calls to the menu handlers.
     */
	/**
	 * leftDie and rightDie are the two rolled values, each drawn from 1 to 6; their sum is forced in
	 * phase 2 to match the outcome already fixed by winRoll.
	 */
   private int leftDie;
   /**
    * Together with leftDie, holds the two dice faces drawn in phase 4; each is expected to be 1 to 6
    * so that its sprite offset (value - 1) * 26 stays inside diceImage.
    */
   private int rightDie;
   /**
    * Starts at -3, a negative value, so it cannot index an array until it is reassigned, or the
    * access throws ArrayIndexOutOfBoundsException.
    */
	/**
	 * Step added to cupX each phase-3 tick. It flips to +3 below 50 and to -3 above 110, so
	 * from 80 the value swings between 47 and 113.
	 */
   private int cupStep = -3;
   /**
    * Used as the x position of the cup while it shakes in phase 3. The start value 80 matches the
    * x of the resting cup.
    */
   private int cupX = 80;
    /**
     * Frame counter for the blinking active name slot; it is advanced inside drawCreation, not
     * updateCreation, and wraps at 120.
     */
   private int nameBlinkTick = 0;
    /**
     * walkerX and walkerY are seeded with the first leg's start point when a route begins, and codes 15
     * and 18 also write the corner point at their leg hand-off; the walk passes its coordinates to
     * stepTowards as literals.
     */
   private int walkerX;
   private int walkerY;
   private int mapFigureTick = 0;
    /**
     * Only touched by the blackout reset, which zeroes it together with the other menu state.
     */
   /**
    * Index into both walkFrames and inOutFrames, so it must stay below the length of each.
    */
   private int mapFigureFrame = 0;
    /**
     * Falls by 9 per frame while arcTransition is set; only an exact 0 clears the flag, so a start
     * of 27 goes 18, 9, 0 and the flag drops on the fourth frame.
     */
    /**
     * Degrees swept by each of the four black wedges of the arc transition.
     */
   private int arcAngle = 0;
    /**
     * Free-running frame counter that wraps to 0 on reaching 150, so it cycles through 0..149.
     */
   private int markerBobTick = 0;
   /**
    * Added to scrollDistance to give the sprite's x position in phase 5.
    */
	/**
	 * Horizontal position of the moving marker in phase 5, outside the band where progress goes
	 * into scrollDistance.
	 */
   private int planeX;
	/**
	 * Vertical position of the moving marker in phase 5, recomputed every frame from moveFrame.
	 */
   private int planeY;
   private int scrollSteps = 0;
   private int planeSteps = 0;
    /**
     * Counts blackout ticks; the blackout ends when it reaches 20, when each column has grown to
     * full width.
     */
    /**
     * Frames the goal scroll message has been up; it advances only while flashing is set and no
     * other transition runs, and the goalIndex band decides the count it ends on.
     */
	/**
	 * Drives the closing stripes with the same 10 - blinkTimer / 2 width rule as actionTicks does
	 * for blackout.
	 */
   private int blinkTimer = 0;
    /**
     * Grows by 4 while fadingIn is set without actionDone; at exactly 20 fadingIn ends, five
     * increments after it started.
     */
   private int fadeInTicks = 0;
    /**
     * Frames spent on the current walk leg; zeroed at each leg start, and every even value
     * advances walkStep.
     */
   private int legStep = 0;
	/**
	 * 0 shows the list built from marketItems and marketPrices, 1 the list built from heldItems, 2 the
	 * two-option prompt; it also picks which tab marker bands are drawn.
	 */
	//0-buying, 1-selling
   private int tab = 0;
    /**
     * Horizontal pixel shift applied to the current panel while phase is 4; the neighbouring
     * panel is drawn one screen width (240) further left or right.
     */
	/**
	 * Horizontal shift added to every panel element during the phase 4 slide; the neighbouring
	 * panel sits exactly 240 pixels, one screen width, further left or right.
	 */
   private int slideOffset = 0;
    /**
     * Animation tick counter that runs only while actionDone is set; it picks the slide, shake and
     * hold frames and ends the animation at 54.
     */
    /**
     * Grows by 4 while blackout is set; at exactly 20 the blackout reset runs and zeroes it again.
     */
	/**
	 * Half of this value is the width of each blinds stripe while leavingShop is set, so 0 gives
	 * no cover and 20 fills each 10-pixel column.
	 */
    /**
     * Animation position shared by the intro and the ending; drawStoryIntro subtracts it from each text
     * line's y, and the ending phases test it with ==, so every step must land exactly on the
     * target values.
     */
   private int animOffset = 0;
    /**
     * General tick counter that wraps at 120; its parity makes the prompt arrow bob by 2 pixels.
     */
    /**
     * Grows by 4 while actionDone is set; at exactly 20 the delayed choice is turned into a
     * currentScreen value.
     */
	/**
	 * Shrinks the blackout stripes: each is 10 - actionTicks / 2 pixels wide, so 0 gives a fully
	 * black screen and 20 leaves zero-width stripes.
	 */
   /**
    * Shrinks the blackout stripes: each is 10 - actionTicks / 2 pixels wide.
    */
    /**
     * Frames counted after the intro scroll ends; drawStoryIntro uses half of it as the width of each
     * black fade column.
     */
   private int actionTicks = 0;
   /**
    * Compared with player.winChance in phase 4: below it shows the lucky message, otherwise the unlucky
    * one.
    */
	/**
	 * Random draw from 0 to 100 compared with player.winChance; it decides win or loss before the
	 * roll is shown.
	 */
   private int winRoll = 0;
	/**
	 * Position reached in message by the typed-out text; every dialog clamps it to
	 * message.length() and resets it to 0 on dismissal.
	 */
    /**
     * Reset by the news toggle and by the ending; updateNews caps it at the current news text
     * length.
     */
   private int textPos = 0;
   /**
    * Starts at -1, so, like cupStep, it is outside every valid array index until code assigns
    * a real value.
    */
    /**
     * Stays -1 until the first blackout reset draws a value from GameUtil.randomRange.
     */
   private int dunningRoll = -1;
    /**
     * healthThreshold and honorThreshold both start at 50 and are the limits the blackout reset compares
     * player.health and player.honor against.
     */
	/**
	 * Health warning threshold, lowered by 20 on each dismissal until it reaches 10 (50, 30, 10).
	 * The stop compares with != 10, so the start value must stay 10 plus a multiple of 20.
	 */
   private int healthThreshold = 50;
   private int honorThreshold = 50;
   /**
    * Static and starting at 0, so any count kept here is shared across the class and is not reset
    * when a new object is made.
    */
    /**
     * State that the pause menu's resume option returns to.
     */
   private static int previousScreen = 0;
    /**
     * Picks which of the two fixed news strings updateNews shows; the news key flips it.
     */
   private boolean firstNews = true;
    /**
     * Latched: the blackout reset can set it true, but nothing in this method sets it back to
     * false.
     */
   private boolean statWarning = false;
   private boolean gameOverYesSelected = true;
    /**
     * The blackout reset clears leavingShop and sets firstRoundPending to true; this method reads neither.
     */
   private boolean leavingShop = false;
    /**
     * While set, drawCreation covers the screen with growing black columns and the phase-4 dialog
     * is neither drawn nor read.
     */
    /**
     * Set by a 65536 tap in the menu. While it is set it feeds animOffset, stops blinkTimer from
     * counting and takes confirm taps.
     */
	/**
	 * While set, actionTicks grows by 4 per call, and the flag clears once the ticks read exactly
	 * 20.
	 */
   private boolean blackout = false;
    /**
     * Recomputed every frame; it ends up true only when no player.goods entry is non-zero.
     */
    /**
     * While true, drawBlackMarket never reads heldItems, so heldItems may be null in that case.
     */
	/**
	 * When true, the slot list shows one empty slot with a fixed text instead of rows, so
	 * heldItems is only read while this is false.
	 */
   private boolean cargoEmpty = true;
    /**
     * The health dialog reads this as its yes/no cursor. True puts the cursor at x 66 beside the
     * left option, and false puts it at x 146.
     */
    /**
     * bankFirstRun, warehouseFirstRun, hospitalFirstRun and hospitalFirstRun stay true until their menu's intro
     * is dismissed. warehouseYesSelected, hospitalYesSelected, donateYesSelected and bankYesSelected hold yes/no choices and
     * start at true, so yes is preselected.
     */
   private boolean hospitalYesSelected = true;
    /**
     * The warehouse offer reads this to place its choice cursor. True puts it at x 66 and false at
     * x 146.
     */
   private boolean warehouseYesSelected = true;
   private boolean presetEntries = true;
    /**
     * Starts true so that the very first update calls rollOfferedItems once before anything else
     * runs.
     */
    /**
     * Hides the tab contents, tab labels, side arrows and popups 2 and 3, but not the slide,
     * popups 5 and 6 or the transitions.
     */
	/**
	 * Starts true; while set, no static panel, picker, message, buttons or tab markers are drawn,
	 * though the phase 4 slide, alerts and stripes still are.
	 */
   private boolean panelHidden = true;
   private boolean extrasPending = true;
   /**
    * Selects the left button (x 46) when true and the right button (x 151) when false.
    */
   private boolean betOnBig = true;
   private boolean firstRoundPending = true;
   /**
    * Places the yes/no cursor on "yes" (x 16) when true and on "no" (x 96) when false.
    */
   private boolean playOnSelected = true;
   private boolean payoutPending = true;
   private boolean itemSellable = true;
    /**
     * In phase 1 this places the donation cursor. In phase 2 it chooses which of the two result
     * messages is drawn, so it carries the player's answer from one phase to the next.
     */
   private boolean donateYesSelected = true;
   private boolean donationKindPending = true;
   private boolean eventTriggered = false;
    /**
     * priceEventShown and incidentShown both gate the menu and the walk: while either is true, no keys are
     * read for the cursor and no route advances. Both start false, and this method never changes
     * them.
     */
	/**
	 * Suppresses only the phase 2 digit picker.
	 */
   private boolean priceEventShown = false;
   private boolean incidentShown = false;
   private boolean dunningShown = false;
    /**
     * This places the cursor for the bank confirm prompt. True puts it at x 16 beside the left
     * option and false at x 96, each 9 pixels left of its option label.
     */
   private boolean bankYesSelected = true;
    /**
     * Result of the latest stepTowards call; true ends the current leg.
     */
   private boolean targetReached;
    /**
     * Raised on confirm so that the route's first frame seeds walkDirection, walkerX, walkerY, legStep and
     * nextDelay. It is then lowered so later frames keep those values.
     */
   private boolean initPending;
    /**
     * Scratch flag for leading-zero suppression; it is reset before each number is drawn, so its
     * value between frames carries no meaning.
     */
	/**
	 * Scratch flag for leading-zero suppression; reset before each digit loop and left false when
	 * painting ends.
	 */
   /**
    * Only a scratch flag for the digit loops in drawCasino, marking that the first non-zero digit
    * has been passed.
    */
    /**
     * Scratch flag for leading-zero suppression, reused by each digit loop in drawEndPrompt; it
     * must be cleared before every loop or a row would start drawing at its first digit even if it
     * is zero.
     */
   /**
    * Scratch flag reused by every digit loop in drawWorldMap and reset before each one.
    */
    /**
     * Scratch flag that drawCity resets before each number so zero-skipping starts fresh.
     */
   private boolean drawing = false;
   private boolean playedEnough = false;
   /**
    * In phase 6 the choice cursor sits at x 16 when true and at x 96 when false.
    */
   private boolean flyYesSelected = true;
   private boolean bankFirstRun = true;
    /**
     * The warehouse dialog shows its phase 1 content only while this is false.
     */
   private boolean warehouseFirstRun = true;
    /**
     * The health dialog shows its phase 1 content only while this is false.
     */
   private boolean hospitalFirstRun = true;
    /**
     * The donation offer is drawn in phase 1 only while this is false.
     */
   private boolean donationFirstRun = true;
   private boolean casinoRulesPending = true;
   private boolean yesSelected = true;
   private boolean soundChoice = true;
    /**
     * Chooses which of the two answers on tab 2 is painted red.
     */
	/**
	 * Picks which tab 2 option is painted red: true for the upper one, false for the lower one.
	 */
   private boolean leaveYesSelected = true;
    /**
     * During the slide, true puts the neighbouring panel at -240 (to the left) and false at +240
     * (to the right).
     */
	/**
	 * During phase 4, true puts the neighbouring panel 240 pixels left of the current one, false
	 * 240 pixels right.
	 */
   private boolean slideFromLeft = false;
    /**
     * Set by a "yes" confirmation; it drives the post-confirmation animation until animOffset
     * reaches 54.
     */
    /**
     * Set on some arrivals to delay the currentScreen write; while it is set, key taps are swallowed
     * and actionTicks gains 4 per frame.
     */
   private boolean actionDone = false;
    /**
     * True after a blackout reset when player.debt is at least 5000; otherwise false, with
     * dunningLevel zeroed.
     */
   private boolean dunningDue = false;
    /**
     * True when the second pause item is highlighted; confirming then saves and leaves to the
     * menu.
     */
   private boolean exitSelected = false;
   private boolean isBlinking = false;
    /**
     * While set, arcAngle falls by 9 per frame and key taps are swallowed; it is cleared when
     * arcAngle reads exactly 0.
     */
   private boolean arcTransition = false;
	/**
	 * When set, the money counter takes its last rollDigit columns from moneyDigits and the rest
	 * from oldMoneyDigits; this takes precedence over moneyRollingDown.
	 */
   private boolean moneyRollingUp = false;
	/**
	 * Mirror of moneyRollingUp: the two digit arrays swap roles and rollingDigitStrip is read from source row
	 * 132 - rollOffset, so its strip runs the other way.
	 */
   private boolean moneyRollingDown = false;
    /**
     * Set when the delayed choice is applied; while it is set without actionDone it swallows taps
     * and runs fadeInTicks, and in every case it keeps blinkTimer from counting.
     */
	/**
	 * Turns on the third stripe effect, sized by blinkTimer.
	 */
   private boolean fadingIn = false;
    /**
     * True while the goal scroll message is shown. It is set when player.cash passes the current
     * goal and cleared at the band's blinkTimer target, when the delayed choice is applied, or in
     * the blackout reset.
     */
   private boolean flashing = false;
    /**
     * Direction flag for ending phases 2 and 4: true adds 16 per frame, false subtracts 1.
     */
   private boolean rising = true;
   private boolean holding = false;
   /**
    * Both flags are static and public, so any class can read or change them; inGame starts
    * true and loadRequested starts false.
    */
   public static boolean inGame = true;
    /**
     * Written to save record 41; the ending sets it to 0 before writing it.
     */
    /**
     * Passed to intToString when the end prompt writes the rms1 record; set to 0 there.
     */
   private int savedState = 1;
   /**
    * Has no initializer, so it stays null until assigned, and indexing it first throws
    * NullPointerException.
    */
	/**
	 * One flag per city; a set flag makes the next confirm on that city show its message, and the
	 * flag is then cleared so it shows once.
	 */
   private boolean[] cityMessageUnread;
   public static boolean loadRequested = false;
    /**
     * Zeroed by the blackout reset when player.debt is below 5000, left alone otherwise.
     */
   private int dunningLevel = 0;
	//Money display animation.
   private int rollDigitCount = 0;
    /**
     * Index into events; only 0 to 29 is treated as a usable event, even though events holds 60
     * entries.
     */
   private int priceEventIndex = 0;
   private int incidentIndex = 0;
    // Bank action: 0 deposit, 1 withdraw, 2 loan, 3 repay
   private int selectedOption = 0;
   /**
    * At 3 or more, the phase 4 dialog no longer offers yes/no and tells the player to go back to
    * work.
    */
	/**
	 * Counts rounds played. From 3 on, phase 4 no longer offers another round and ends with playedEnough
	 * set.
	 */
   private int roundsPlayed = 0;
   private int hospitalFee = 0;
    /**
     * Zero hides the expansion offer and its result message entirely. A nonzero value is
     * concatenated into the prompt as a decimal number, so 300 appears as "300".
     */
   private int warehouseCost = 0;
   private int donationAmount = 0;
    /**
     * Source y inside rollingDigitStrip, selecting which frame of the rolling glyph is shown.
     */
	/**
	 * Source y into rollingDigitStrip for the counter cursor while moneyRollingUp.
	 */
	/**
	 * Counts up by 24 per call toward the threshold for the current rolling digit, then resets to
	 * 0.
	 */
   private int rollOffset = 0;
    /**
     * Number of low-order money digits that already show the new amount; the loops need it to stay
     * between 0 and 10.
     */
	/**
	 * Count of trailing counter columns taken from the second array during a counter animation;
	 * columns 10 - rollDigit through 9 are indexed, so it must stay within 0 to 10.
	 */
	/**
	 * Index, counted from the units end, of the digit that is rolling now: newMoneyDigits[9 - rollDigit].
	 */
   private int rollDigit = 0;
	/**
	 * Row marked by rowArrow at y = 75 + 26 * selectedIndex; -1 hides the arrow.
	 */
   private int selectedIndex = 0;
	/**
	 * Extra horizontal offset added to planeX while the marker crosses the 108 to 156 band;
	 * reset to 0 at the start and end of every trip.
	 */
   private int scrollDistance = 0;
   private int maxAmount = 0;
    /**
     * Index into the current cell's buildings for the spot the player stands on. It takes cursorPos
     * only once a route has finished, so during a walk the routeTable lookup keeps giving the same
     * route code.
     */
	/**
	 * Set together with cursorPos when the player arrives in a city.
	 */
   private int currentSpot = 0;
    /**
     * Highlighted index into the same buildings array; it wraps at both ends and is reset to 0 by
     * the blackout reset.
     */
   private int cursorPos = 0;
    /**
     * Written at the start of every leg with a number that varies from one route segment to
     * another.
     */
   private int nextDelay;
   private int waitFrame;
	/**
	 * Length in frames of phase 3; it is used as a modulus, so it must be nonzero or the division
	 * throws ArithmeticException.
	 */
   private int waitLength;
   /**
    * Only its parity is read here, to switch between the two cup frames and make the cup appear to
    * shake.
    */
   private int shakeFrame;
   private int shakeLength;
   private int revealFrame;
   private int revealLength;
   private int bankMaxAmount;
   private int listOffset = 0;
    /**
     * Set per leg from the signs of the leg's movement: 1 when x falls and y rises, 2 when both
     * fall, 3 when x rises and y falls, and 4 when both rise. For example, (55,103) to (87,84)
     * uses 3.
     */
   private int walkDirection = 0;
    /**
     * Walk animation frame in 0..3; it advances on every second walk frame, so one cycle takes 8
     * frames, and it is not reset between routes.
     */
   private int walkStep;
   private int moneyStep;
    /**
     * Zeroed whenever the cursor moves and in the blackout reset.
     */
   private int frames = 0;
    /**
     * Current leg of a multi-leg route (1, 2 or 3). Multi-leg routes and most stay-in-place codes
     * reset it to 1 on completion, so the next route starts at its first leg.
     */
   private int routeLeg = 1;
   private int menuCursor = 0;
   private int moveFrame = 0;
   /**
    * None of these int arrays has an initializer, so each is null until code assigns it; reading a
    * digit before then throws NullPointerException.
    */
	/**
	 * initGame re-creates each of these as a new ten-element array of zeros on every call, so no
	 * digits carry over from an earlier game.
	 */
    /**
     * Digit buffers that splitDigits fills and joinDigits reads. The bank's edit position reaches
     * index 9, so each entry buffer must hold at least ten slots.
     */
   private int[] loanEntryDigits;
   private int[] repayEntryDigits;
   private int[] depositEntryDigits;
   private int[] withdrawEntryDigits;
    /**
     * The digit arrays are read only at indices 1 to 9, so each needs at least 10 elements and
     * element 0 is never shown. Each value picks an 8-pixel glyph from digitFont, so it must lie
     * between 0 and 9 to stay inside the strip.
     */
   private int[] bankDebtDigits;
   private int[] bankDepositDigits;
    // 面板数字（每位一个元素）
   /**
    * Each digit row holds one glyph index per element; drawWorldMap reads indices 0 to 9 of every row,
    * so each needs at least 10 elements.
    */
    /**
     * Each array holds one decimal digit per element, most significant first; drawCity reads
     * indices 7 to 9 of the top and left arrays and 0 to 9 of the right and bottom ones.
     */
   private int[] debtDigits;
    /**
     * Ten decimal digits with index 0 most significant; index i is drawn at x = 128 + 9*i, so
     * index 9 lands at x = 209.
     */
	/**
	 * Ten digits, index 0 drawn leftmost at x 128 and index 9 at x 209, each choosing a
	 * 9-pixel-wide glyph in moneyDigitFont.
	 */
   /**
    * Ten digits with the most significant first, drawn at x = index * 9 + 128, so from 128 up to
    * 209.
    */
   private int[] moneyDigits;
	/**
	 * Same layout as moneyDigits, drawn on the row at y 25 instead of 9.
	 */
   private int[] depositDigits;
   private int[] dayDigits;
    /**
     * Only indices 7 to 9 are read, giving a three-digit value.
     */
	/**
	 * quantityDigits holds the digits of the quantity being edited, and digitIndex moves over positions
	 * 7 to 9. newMoneyDigits holds the digits of the new balance for the roll, and heldItems lists the
	 * indices where player.goods is nonzero. None of these arrays, except heldItems, is allocated in
	 * this method.
	 */
	/**
	 * Only indexes 7 to 9 are shown, as the three digits of the phase 2 picker.
	 */
	/**
	 * Digits of the amount being entered; splitDigits and joinDigits turn it to and from an int.
	 */
   private int[] quantityDigits;
	/**
	 * Digits of the money after the last trade; the roll animation reads it from the units end.
	 */
   private int[] newMoneyDigits;
	/**
	 * Only indexes 7 to 9 are drawn, with digitFont at x 72, 80 and 88 on row 18.
	 */
   private int[] capacityDigits;
	/**
	 * Second ten-digit value, read only while moneyRollingUp or moneyRollingDown is set.
	 */
   private int[] oldMoneyDigits;
	/**
	 * Row i uses the 13-pixel band at 13 * marketItems[i] in itemNameSheet; rows are drawn only when marketItems and
	 * marketPrices are both non-null, and marketPrices needs at least marketItems.length entries.
	 */
	/**
	 * Item ids this shop deals in; marketPrices is parallel to it, so marketPrices[n] is the price of item
	 * marketItems[n].
	 */
    /**
     * Slot 0 holds the cell's item. Slot 1 holds the event's item, or else the favourite pick.
     * Every later slot holds a distinct random id from GameUtil.randomRange(0, 14).
     */
   private int[] marketItems;
   private int[] blackMarketItems;
   private int[] marketPrices;
   private int[] blackMarketPrices;
    /**
     * Indices of the non-zero entries among the first 15 of player.goods, rebuilt on every
     * frame that has any; with none, it keeps the previous array.
     */
	/**
	 * One entry per slot row; each value indexes an itemNameSheet band as well as player.buyPrices and
	 * player.goods.
	 */
	/**
	 * Cargo indices with a nonzero count, in ascending order, rebuilt after each trade but only
	 * when at least one item is owned.
	 */
    /**
     * Ids of items with a non-zero count in player.goods, in ascending order; left
     * untouched when nothing is held.
     */
   private int[] heldItems;
   /**
    * Bet entry digits. Only indices 4 to 9 are drawn, at x = index * 20 - 16, from 64 up to 164.
    */
   private int[] stakeDigits;
   private int[] healthDigits;
   private int[] honorDigits;
	/**
	 * Only indexes 7 to 9 are shown, at x 45, 53 and 61 on row 18; an all-zero value shows a
	 * single 0 at x 61.
	 */
   private int[] usedSpaceDigits;
	/**
	 * One mark per event 30 to 39, so none repeats until all ten have been used.
	 */
   private int[] incidentUsed;
	/**
	 * Frame indices into playerMapSprite, which has 16-pixel-wide frames. mapFigureFrame picks the entry,
	 * so mapFigureFrame must stay below this array's length.
	 */
    // 动画帧数据
   private int[] walkFrames;
   private int[] inOutFrames;
    /**
     * Goal levels in units of 10000 compared against player.cash; the search picks the first goal
     * above cash, so it expects them in ascending order.
     */
   private int[] moneyGoals;
   private int[] flashFrames;
   private int[] messageHighlights;
    /**
     * Index of the goal player.cash is measured against; it also selects the scroll message
     * length, in bands of nine.
     */
   private int goalIndex = 0;
   /**
    * Both grids are null until assigned, and each row of a two-dimensional array can have its own
    * length, so row sizes cannot be assumed equal.
    */
	/**
	 * initGame allocates routeTable as 7×7, filled row by row with 0..48, and fareTable as 15×15,
	 * all zeros.
	 */
    /**
     * Route table indexed by two choice codes minus 1, so choice codes must be at least 1 and fit
     * its size; the value found selects a case of the walk switch.
     */
   private int[][] routeTable;
	/**
	 * Fare table indexed [from city][to city], compared with player.cash and subtracted from it.
	 */
   private int[][] fareTable;
    /**
     * Digit index (7 to 9) that the up and down arrows point at; -1 hides the arrows.
     */
	/**
	 * Picker column, 7 to 9, that gets arrows above and below it; -1 hides them.
	 */
	/**
	 * The digit under edit, 7 to 9 during amount entry, -1 after leaving it.
	 */
    /**
     * This is the digit column that the edit arrows bracket, in the range 1 to 9. The value -1
     * hides the arrows.
     */
    /**
     * digitIndex is -1 outside bank entry and 1 through 9 while a digit is being edited.
     */
   /**
    * Column of the bet digit under edit, using the same x formula as the digits; -1 hides both
    * arrows.
    */
	/**
	 * Cursor into stakeDigits; stake entry only moves it between 4 and 9, giving six editable
	 * positions, which matches the 999999 cap.
	 */
   private int digitIndex;
    /**
     * Only the values 0 to 3 select a prompt. Any other value draws no dialog in phase 1, but the
     * choice cursor is still painted.
     */
   private int donationKind;
    /**
     * Only its value modulo 4 is used here, to time the wobble of the arrows and tab labels.
     */
	/**
	 * Frame counter; when divisible by 4 the buttons and tab markers sit at their outer position,
	 * otherwise 2 pixels further in.
	 */
   private int wobbleFrame = 0;
   /**
    * Allocated with 15 slots that all start null, so each Marker must be stored before a slot is
    * dereferenced.
    */
    //自定义工具
	/**
	 * Map markers indexed by selectedCity on the country screen, whose switch only handles indices 0 to
	 * 14.
	 */
    /**
     * Fifteen entries, indexed by selectedCity for the selected marker and by currentCity for the cursor;
     * both indices must stay in 0..14.
     */
   /**
    * Fifteen entries, matching the 0 to 14 cases in drawWorldMap; their a and b values offset sprite
    * positions on the map.
    */
	/**
	 * Map positions of the cities; phase 5 interpolates from cityMarkers[currentCity] to cityMarkers[selectedCity].
	 */
   private Marker[] cityMarkers = new Marker[15];
   /**
    * Three underscore characters, a fixed three-slot buffer whose length stays 3 because Java
    * arrays cannot grow.
    */
    /**
     * The field initializer fills these three slots, and initGame writes '_' into them again, so a
     * restarted game also begins with three blanks.
     */
    /**
     * The three name characters; '_' marks an unfilled slot, is not drawn in the header, and
     * becomes a space on confirm.
     */
    /**
     * '_' marks an empty slot in the three-character name.
     */
   private char[] nameChars = {'_', '_', '_'};
   private String message;
	/**
	 * Created fresh in initGame, so each new game starts from the values passed there.
	 */
    /**
     * Source of cash, goods, health, honor and debt; it must be set before the first
     * update.
     */
	/**
	 * Supplies per-slot numbers: buyPrices feeds the value drawn by displayNumbers and goods the
	 * one drawn by displayNumbersSmall.
	 */
    /**
     * The warehouse and health dialogs read capacity and health from this object on every repaint,
     * so it must be non-null before either dialog is drawn.
     */
	/**
	 * Holds the stats that confirmed trips grow, and the cash value that fares are checked against
	 * and deducted from.
	 */
   private UnitData player;
   /**
    * Every Image field is null until it is loaded, so drawing code must not reach one before it is
    * set.
    */
	//图片
    // 图片资源
   private Image bigMap;
   private Image goodsSheet;
   private Image goodsIconBuffer;
   private Image walkDownLeftSprite;
   private Image walkUpLeftSprite;
   private Image walkUpRightSprite;
   private Image walkDownRightSprite;
   private Image background;
	/**
	 * Strip of 8 by 10 digit glyphs, digit d at source x 8 * d.
	 */
    /**
     * The glyphs sit side by side, 8 pixels wide and 10 tall, so digit d is cut from x = d * 8.
     * For example, 7 comes from x 56.
     */
   private Image digitFont;
	/**
	 * Strip of 9 by 12 digit glyphs, digit d at source x 9 * d.
	 */
   private Image moneyDigitFont;
   private Image debtDigitFont;
   private Image smallDigitFont;
   private Image flagRowBuffer;
    /**
     * Vertical strip of 64x13 flags, one row per country index.
     */
   private Image flagSheet;
   private Image itemNameSheet;
   private Image itemNameBuffer;
   private Image askFrame;
   private Image bankMenuFrame;
   private Image dialogFrame;
   private Image bankMenuLabels;
   private Image bankEntryLabels;
   private Image bankMenuHighlight;
   private Image buyRowBackground;
   private Image sellRowBackground;
   private Image rowArrow;
   private Image arrowImage;
   private Image arrowIcons;
   private Image quantityPicker;
   private Image bigOrSmallImage;
   private Image betPanel;
   private Image casinoBackground;
   private Image resultBadge;
   private Image cupSheet;
   private Image diceImage;
   private Image buttonSheet;
   private Image softKeyLabels;
   private Image locationMarker;
   private Image playerMapSprite;
   private Image playerInOutSprite;
   private Image warehouseIcon;
   private Image dialogImage;
   private Image choiceCursor;
   private Image timesSign;
   private Image planeSprite;
   private Image goodsPanel;
   private Image buyTab;
   private Image warehouseCountPanel;
   private Image moneyPanel;
   private Image tabLabels;
   private Image tabArrows;
   private Image rightSoftKeyLabel;
   private Image frameImage;
   private Image secretaryImage;
   private Image debtCollectorImage;
   private Image casinoOwnerImage;
   private Image bannerImage;
   private Image dialogBackground;
   private Image rollingDigitStrip;
   private Image flashImage;
   private Image passportImage;
   private Image stampImage;
   private Image introImage;
   private Image newsEventImage;
   private Image goldMineEventImage;
   private Image detainedEventImage;
   private Image robberyEventImage;
   private Image carAccidentEventImage;
   private Image fireEventImage;
   private Image blackMarketTextImage;
   private Image cloudStrip;
   private Image houseStrip;
	/**
	 * Scroll counters for the two backdrop strips. They are divided by 2 and 3 when drawn, so the
	 * strips move at different speeds.
	 */
    /**
     * Frame counters that updateEnding wraps at 480 and 720, so they stay in 0..479 and 0..719.
     */
   private int cloudOffset = 0;
   private int houseOffset = 0;
	/**
	 * Picks the backdrop variant (1 to 5) drawn by drawEnding.
	 */
    /**
     * Ending phase, 1 through 5; each phase ends when offset reaches an exact value.
     */
   private int sceneState = 1;
   /**
    * Public and starting false, so outside code can set or clear it directly.
    */
    /**
     * Set by drawCreation once the animation passes its shake frames, so the settled layout keeps
     * being drawn after actionDone clears and during the blackout.
     */
   public boolean headerSettled = false;
   public ScrollText display;
   /**
    * cells and items share the 15-slot size of buttons, while events has 60 slots; all of these
    * start with null entries.
    */
    /**
     * cells, items and events are created with 15, 15 and 60 null slots; cells[currentCity] and
     * all 15 items must be filled before updateCity reads them.
     */
	/**
	 * Indexed by currentCity on the identity screen, so currentCity must stay within 0..14 and that cell
	 * must be filled.
	 */
    /**
     * One cell per city number; left, right, up and down hold a neighbour's index or -1 when there
     * is none.
     */
	/**
	 * City records holding each city's goods list and its neighbor indices, where -1 means no
	 * neighbor in that direction.
	 */
    /**
     * Entries start null. rollOfferedItems reads cells[selectedCity], events[priceEventIndex] and
     * items[id], so those must be assigned before it runs.
     */
   public Site[] cells = new Site[15];
	/**
	 * One entry per site index 0..14; initGame fills all 15.
	 */
   public ItemInfo[] items = new ItemInfo[15];
	/**
	 * Has room for 60 entries, but initGame fills only indexes 0..39, so entries 40..59 stay null.
	 */
    /**
     * Indices 0..29 are read through priceEventIndex and 30..59 through incidentIndex in drawEventPanel,
     * so the two ranges never overlap.
     */
   public EventInfo[] events = new EventInfo[60];
    /**
     * Record store for the game save; the record ids used with it are fixed per field, so the
     * save, partial-save and load methods must agree on them.
     */
    private static final String SAVE_FILE = "rms1";
    /**
     * Record store for the ranking: eight name/score pairs, with the name at odd id 2k-1 and the
     * score at 2k, best entry first.
     */
    private static final String RANK_FILE = "paihang_RMS";
   /**
    * Stays null until the first getInstance call and then holds that same object for the life of
    * the class.
    */
    /**
     * Cleared when the pause menu exits, so a later screen does not reuse this one.
     */
   private static GameScreen instance;
   /**
    * Static and fixed at 12 unless reassigned, so every user of the class sees the same grid size.
    */
    /**
     * Shared across instances; name confirmation through handleNameEntry sets it to 14, and the
     * end-of-sequence reset sets it to 17, the story intro.
     */
    /**
     * Static, so every instance shares the value written here. The choice table sets it from a
     * code (1→9, 2→7, 3→5, 4→4, 5→2, 6→6, 7→8), and the blackout reset sets it to 0.
     */
    /**
     * Static, so the value is shared by all instances; every menu exit sets it to 1.
     */
	/**
	 * Static, so every instance shares it. Phase 1 only enters phase 8 when it equals 9, and
	 * several exits set it to 1.
	 */
	/**
	 * Because it is static, every instance paints the same screen. Setting it elsewhere switches
	 * the whole display.
	 */
   /**
    * update dispatches on this value; it starts at 12, so update calls checkSavedGame on every frame
    * until something changes it.
    */
    /**
     * Current sub-state; loadAll and the end of the intro both set it to 0.
     */
    /**
     * Static and starting at 12; this code sets it to 0, 11, 12, 13, 16 and 20 and tests it for 0
     * and 1.
     */
    /**
     * Static, so one value is shared across all screens, starting at 12.
     */
   private static int currentScreen = 12;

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

   /**
    * Puts the screens' shared phase back to 1, where the creation, the map and the in-game menu
    * start, before a new game or a return to the menu.
    */
   private void resetState() {
      phase = 1;
   }

   /**
    * Phase 4 of the map, the arrival: black bands close in from the top and the bottom while
    * animOffset runs from 0 to 120, where they meet at y 160.
    */
   private void drawArrivalBands(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, 240, this.animOffset * 4 / 3);
      graphics.fillRect(0, 320 - this.animOffset * 4 / 3, 240, this.animOffset * 4 / 3);
   }

   public static SoundManager getSoundManager() {
      return sound;
   }

   public static void restoreSound(SoundManager soundManager) {
      sound = soundManager;
   }

   /**
    * Remembers the screen showing in previousScreen and switches to the given one; GameCanvas
    * hands 18, the interrupt pause, when the canvas is hidden.
    */
   public static void switchScreen(int screen) {
      previousScreen = currentScreen;
      currentScreen = screen;
   }

	/**
	 * Routes to the current screen's painter. Some screens first draw a shared HUD (drawWorldMap or
	 * drawCity) and then their own panel.
	 */
	public final void paint(Graphics graphics) {
		switch (currentScreen) {
		case 0:
			drawWorldMap(graphics);
			drawMessagePanel(graphics);
			break;
		case 1:
			drawCity(graphics);
			drawEventPanel(graphics);
			break;
		case 2:
			drawMarket(graphics);
			break;
		case 4:
			drawCity(graphics);
			drawBankScreen(graphics);
			break;
		case 5:
			drawCity(graphics);
			drawHealthScreen(graphics);
			break;
		case 6:
			drawCity(graphics);
			drawDonationScreen(graphics);
			break;
		case 7:
			drawCity(graphics);
			drawWarehouseScreen(graphics);
			break;
		case 8:
			drawBlackMarket(graphics);
			break;
		case 9:
			drawCasino(graphics);
			break;
		// Value 10, value 3 and any value without a case draw nothing, so the previous frame's
		// pixels stay on screen.
		case 10:
		default:
			break;
		case 11:
			drawCreation(graphics);
			break;
		case 12:
			drawWaitMessage(graphics);
			break;
		case 13:
			drawEndPrompt(graphics);
			break;
		case 14:
			drawCountrySelect(graphics);
			break;
		case 15:
			drawGameMenu(graphics);
			break;
		case 16:
			drawIdentity(graphics);
			break;
		case 17:
			drawStoryIntro(graphics);
			break;
		case 18:
			drawInterruptPause(graphics);
			break;
		case 19:
			drawRanking(graphics);
			break;
		case 20:
			drawEnding(graphics);
			break;
		case 99:
			drawNews(graphics);
			break;
		}
	}

   /**
    * Sets inGame to true on every call. Where checkGameOver is called, it runs after that
    * frame's step, so it sees the updated state.
    */
   public final void update() {
      inGame = true;
      switch(currentScreen) {
      // Case 0 has no break; it falls into the empty 3, 10 and default group and stops there.
      // currentScreen values with no case do nothing.
      case 0:
         this.updateGauges();
         this.updateMessages();
         this.updateWorldMap();
         this.checkGameOver();
      case 3:
      case 10:
      default:
         break;
      case 1:
         this.updateGauges();
         this.applyEvent();
         this.updateCity();
         this.checkGameOver();
         break;
      case 2:
         this.updateGauges();
         this.updateMarket();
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
         this.donationMenu();
         this.checkGameOver();
         break;
      case 7:
         this.updateGauges();
         this.warehouseMenu();
         this.checkGameOver();
         break;
      case 8:
         this.updateGauges();
         this.updateBlackMarket();
         this.checkGameOver();
         break;
      case 9:
         this.updateGauges();
         this.updateCasino();
         break;
      case 11:
         this.updateCreation();
         break;
      case 12:
         // The two specific exceptions extend RecordStoreException and must be caught before it.
         // All three are only printed, and update returns normally.
         try {
            this.checkSavedGame();
         } catch (RecordStoreFullException ex) {
            ex.printStackTrace();
         } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
         } catch (RecordStoreException ex) {
            ex.printStackTrace();
         }
         break;
      case 13:
         this.updateEndPrompt();
         break;
      case 14:
         this.updateMapCursor();
         break;
      case 15:
         this.updateGameMenu();
         break;
      case 16:
         this.updateStartPrompt();
         break;
      case 17:
         this.updateStoryIntro();
         break;
      case 18:
         this.updateInterruptPause();
         break;
      case 19:
         this.updateRanking();
         break;
      case 20:
         this.updateEnding();
         break;
      // updateNews is called without a try block here.
      case 99:
         this.updateNews();
      }

   }

/*
 * Sets up the game screen's state for a new game. initGame rebuilds every counter, digit array and
 * lookup table, and fills the parallel tables cells, items and events with fixed data. It also
 * builds the 7×7 and 15×15 grids and the player record, creates one Marker per site, loads the
 * screen's images, and loads five MIDI files into the shared SoundManager. All of this lives in
 * instance fields, so initGame has to run before any code that reads them; calling it again
 * replaces every table with fresh objects. Progress goes to standard output as ten percentage
 * steps while loading runs.
 */
	/**
	 * The 15 slots match the site ids 0..14 and the 15 buttons; initGame fills every slot.
	 */
	/**
	 * Runs top to bottom with no branches: it resets scalars, allocates arrays, builds sites,
	 * items, events, grids, player and markers, then loads images and sounds. Any failure in a
	 * load call happens partway through, so fields assigned after that point keep their old
	 * values.
	 */
	private void initGame(){    //游戏新的开始应该执行的方法
		// Each println marks a finished stage, from 0% up to 100% at the end.
		System.out.println("0%");
		//滚动文本
		display = new ScrollText(GameCanvas.screenWidth-50,GameCanvas.screenHeight-80, "/help.txt");
    	
    	nameChars[0] = '_';nameChars[1] = '_';nameChars[2] = '_';//数字替换区
		// Scalar counters are reset to fixed starting values. Because every call writes them, a
		// second game does not keep the previous game's counts.
		nameCursor = 0;			//0
    	waitFrame = 0;	//0
		waitLength = 12; 		//12
		shakeFrame = 0;		//0
		shakeLength = 66; 		//66
		revealFrame = 0; 		//0
		revealLength = 10;	//10
		//摄像机坐标
        selectedCity=currentCity;
        // walkDirection starts at 2 and walkStep at 0. Neither depends on earlier values, so
        // restarting always resets the animation position.
        moneyStep = 20;
		walkStep = 0;
		walkDirection = 2;
		//地图显示开关
        cityMessageUnread = new boolean[]{
        	true,true,true,
        	true,true,true,true,
        	true,true,true,true,
        	true,true,true,true,
        	};
        
        System.out.println("10%");
        // One array holding 0..14 is built here, and that same reference is passed to all fifteen
        // Site constructor calls below.
        int[] siteIds = new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};
        loanEntryDigits			= new int[10];
        repayEntryDigits 		= new int[10];
        depositEntryDigits			= new int[10];
        withdrawEntryDigits				= new int[10];
        bankDebtDigits				= new int[10];
        bankDepositDigits				= new int[10];
        debtDigits				= new int[10];
    	moneyDigits			= new int[10];
    	capacityDigits 				= new int[10];
    	oldMoneyDigits		= new int[10];
    	depositDigits		        		= new int[10];
    	dayDigits 				= new int[10];
    	quantityDigits					= new int[10];
    	newMoneyDigits					= new int[10];
    	stakeDigits					= new int[10];
    	healthDigits				= new int[10];
    	honorDigits					= new int[10];
    	usedSpaceDigits 				= new int[10];
    	// Each of the three frame numbers appears twice in a row, so stepping through the six
    	// entries one at a time shows each frame for two steps.
    	flashFrames 				=
    	new int[]{0,0,1,1,2,2};
    	//配钱的数组
    	moneyGoals 					=
    	new int[]{
    	1,2,3,4,5,6,7,8,9,10,
		20,30,40,50,60,70,80,90,100,
		200,300,400,500,600,700,800,900,1000,
		2000,3000,4000,5000,6000,7000,8000,9000,10000,
		20000,30000,40000,50000,60000,70000,80000,90000,100000,
		200000,300000,400000,500000};
    	// Ten zero flags, rebuilt on every call so that no flag survives a restart.
    	incidentUsed 			= new int[]{0,0,0,0,0,0,0,0,0,0};
    	// The sequence runs 2, 1, 0 and then back to 1, so repeating it bounces between the ends;
    	// inOutFrames below simply counts 0..3.
    	walkFrames 		= new int[]{2,1,0,1};
    	inOutFrames 		= new int[]{0,1,2,3};
    	// Reset to -1 rather than 0 at the start of each game.
    	digitIndex 			= -1;
    	System.out.println("20%");
    	
    	// flagRowBuffer is a mutable 64×13 image, so it starts filled with white as mutable MIDP
    	// images do.
    	flagSheet = GameUtil.loadImage("/title.png");
    	flagRowBuffer = Image.createImage(64, 13);
    	flagRowBuffer.getGraphics();
    	    	
    	//地区属性
    	cells[0]  = new Site("法国",6        ,siteIds,"法国的简介" ,"/map2.png" ,null,14,4,1,3);
    	cells[1]  = new Site("荷兰",5        ,siteIds,"荷兰的简介" ,"/map4.png" ,null, 0,2,2,4);
    	cells[2]  = new Site("德国",3        ,siteIds,"德国的简介" ,"/map12.png",null, 1,5,9,1);
    	cells[3]  = new Site("南非",10        ,siteIds,"南非的简介" ,"/map1.png" ,null,14,6,4,-1);
    	cells[4]  = new Site("瑞士",7        ,siteIds,"瑞士的简介" ,"/map6.png" ,null, 0,5,1,3);
    	cells[5]  = new Site("伊拉克",11        ,siteIds,"伊拉克的简介","/map7.png" ,null, 4,8,9,6);
    	cells[6]  = new Site("印度",4        ,siteIds,"印度的简介"  ,"/map9.png" ,null, 5,7,5,3);
    	cells[7]  = new Site("泰国",14        ,siteIds,"泰国的简介"  ,"/map13.png",null, 6,11,8,12);
    	cells[8]  = new Site("中国",12        ,siteIds,"中国的简介"  ,"/map8.png" ,null, 5,10,9,7);
    	// Russia, Australia, South Africa and the United States carry -1 in one of their last four
    	// arguments, while every other site uses only indexes 0..14 there.
    	cells[9]  = new Site("俄罗斯",13        ,siteIds,"俄罗斯的简介","/map11.png",null, 2,10,-1,8);
    	cells[10] = new Site("韩国",1        ,siteIds,"韩国的简介"  ,"/map14.png",null, 8,11,9,11);
    	cells[11] = new Site("日本",0        ,siteIds,"日本的简介"  ,"/map5.png" ,null,10,13,10,12);
    	cells[12] = new Site("澳大利亚",8        ,siteIds,"澳大利亚的简介" ,"/map3.png" ,null,  7,14,11,-1);
    	cells[13] = new Site("美国",9        ,siteIds,"美国的简介"  ,"/map0.png" ,null,11,14,-1,14);
    	cells[14] = new Site("古巴",2        ,siteIds,"古巴的简介"  ,"/map10.png",null, 13,0,13,12);
    	System.out.println("30%");
    	
		//物品
		goodsSheet  = GameUtil.loadImage("/Shangpin.png");		//商品表
		itemNameSheet 	= GameUtil.loadImage("/name_title.png");	//物品表
		// Mutable scratch images sized to exactly one goods tile and one name strip; their
		// Graphics objects below draw into them.
		goodsIconBuffer 	= Image.createImage(20, 20);
		itemNameBuffer  	= Image.createImage(53, 13);
		Graphics iconGraphics = goodsIconBuffer.getGraphics();//获取画布
		Graphics nameGraphics   = itemNameBuffer.getGraphics();
		// i steps by 13 for each item. It serves as the y offset of the name strip, and i plus an
		// extra 7 per item serves as the x offset of the goods tile.
		int i =0;
		// drawRegion copies a 53×13 region starting at (0, i) with no transform to (0, 0). Anchor
		// 20 is Graphics.TOP|LEFT (16+4), so the region's top-left corner lands on the origin.
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		// For item 0, i is 0, so the goods tile comes from x 0.
		iconGraphics.drawRegion(goodsSheet, i, 0, 20, 20, 0, 0, 0, 20);
		// Every ItemInfo call passes the same itemNameBuffer and goodsIconBuffer objects, drawn into just
		// before the call. Of its other ints, the eighth is always 0, the ninth is zero or a small
		// signed step, and the last is 1 or 0.
		items[0]  = new ItemInfo(itemNameBuffer,20   ,40    ,  1,       10,      80,      90,0,-5,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		// The source x is i+7n for item n, which works out to 20n. For item 1 that is 13+7=20, and
		// for item 2 it is 26+14=40, so each item picks the next 20-pixel column of the goods
		// sheet.
		iconGraphics.drawRegion(goodsSheet, i+7, 0, 20, 20, 0, 0, 0, 20);
		items[1]  = new ItemInfo(itemNameBuffer,1600 ,3200  , 400,      540,    6400,    6880,0, 0,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+14, 0, 20, 20, 0, 0, 0, 20);
		items[2]  = new ItemInfo(itemNameBuffer,80   ,160   ,  20,       30,      320,     360,0, 0,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+21, 0, 20, 20, 0, 0, 0, 20);
		items[3]  = new ItemInfo(itemNameBuffer,40   ,80    ,  10,       20,      160,     180,0, 0,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+28, 0, 20, 20, 0, 0, 0, 20);
		items[4]  = new ItemInfo(itemNameBuffer,2560 ,5120  , 640,      880,   10240,   11008,0, -10,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+35, 0, 20, 20, 0, 0, 0, 20);
		items[5]  = new ItemInfo(itemNameBuffer,1280 ,2560  , 320,      400,    5120,    5520,0, -25,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+42, 0, 20, 20, 0, 0, 0, 20);
		// Items 6 and 10 through 14 pass 0 as their last int before the image, while the others
		// pass 1.
		items[6]  = new ItemInfo(itemNameBuffer,11520,23040 , 2880,     3840,  44000,   49200,0, 0,0,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+49, 0, 20, 20, 0, 0, 0, 20);
		items[7]  = new ItemInfo(itemNameBuffer,800  ,1600  , 200,      270,    3200,    3450,0, 0,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+56, 0, 20, 20, 0, 0, 0, 20);
		items[8]  = new ItemInfo(itemNameBuffer,160  ,320   ,  40,       55,      640,     720,0, 0,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+63, 0, 20, 20, 0, 0, 0, 20);
		items[9]  = new ItemInfo(itemNameBuffer,5120 ,10240 , 1280,     1720,  20800,   22000, 0, -7,1,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+70, 0, 20, 20, 0, 0, 0, 20);
		items[10] = new ItemInfo(itemNameBuffer,17280,34560 , 4400,     5760,  69120,   74400,0, 0,0,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20); 
		iconGraphics.drawRegion(goodsSheet, i+77, 0, 20, 20, 0, 0, 0, 20);
		items[11] = new ItemInfo(itemNameBuffer,25920,51840 , 6480,     8640,  103680,  111440,0, 0,0,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+84, 0, 20, 20, 0, 0, 0, 20);
		items[12] = new ItemInfo(itemNameBuffer,31200,36000 , 7800,     10440, 124800,  127200,0, 10,  0,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20); 
		iconGraphics.drawRegion(goodsSheet, i+91, 0, 20, 20, 0, 0, 0, 20);
		items[13] = new ItemInfo(itemNameBuffer,45000,54000 , 11250,    15300, 180000,  184500,0, 0, 0,goodsIconBuffer);
		i+=13;
		nameGraphics.drawRegion(itemNameSheet, 0, i, 53, 13, 0, 0, 0, 20);
		iconGraphics.drawRegion(goodsSheet, i+98, 0, 20, 20, 0, 0, 0, 20);
		items[14] = new ItemInfo(itemNameBuffer,7680 ,15360 , 1920,     2560 , 30720, 33000,  0,-10, 0,goodsIconBuffer); 
		i+=13;
		
		System.out.println("40%");
		
		//事件
		events[0] = new EventInfo("不知为什么，这里的光盘卖到脱销。",0,1,0,0,0,0,new int[]{9,10});
		events[1] = new EventInfo("最近人们变得喜欢下载免费游戏，很少买正版光盘。",0,-1,0,0,0,0,new int[]{20,21});
		events[2] = new EventInfo("明星代言使得手机身价猛增。",1,1,0,0,0,0,new int[]{6,7});
		events[3] = new EventInfo("来自中国的山寨手机充斥着市场。",1,-1,0,0,0,0,new int[]{5,6,7,8});
		events[4] = new EventInfo("限量版金牌雪茄上市。",2,1,0,0,0,0,new int[]{5,6});
		events[5] = new EventInfo("到处都充斥着假烟。",2,-1,0,0,0,0,new int[]{6,7});
		events[6] = new EventInfo("啤酒节即将开幕，啤酒供不应求。",3,1,0,0,0,0,new int[]{8,9});
		events[7] = new EventInfo("最近啤酒中查出了三聚。",3,-1,0,0,0,0,new int[]{2,3});
		events[8] = new EventInfo("象牙工艺品变得流行起来。",4,1,0,0,0,0,new int[]{0,1});
		events[9] = new EventInfo("动物保护组织呼吁要爱护大象。",4,-1,0,0,0,0,new int[]{11,12});
		events[10]= new EventInfo("医院大量收购药品，这是抬价的好机会。",5,1,0,0,0,0,new int[]{6,7});
		events[11]= new EventInfo("最近药品发现违禁成分,价格降低。",5,-1,0,0,0,0,new int[]{2,3});
		events[12]= new EventInfo("人们有钱了，汽车现在热卖。",6,1,0,0,0,0,new int[]{6,7});
		events[13]= new EventInfo("流言称最近的汽车九成质量不过关。",6,-1,0,0,0,0,new int[]{6,7});
		events[14]= new EventInfo("据说，瑞士的手表比瑞士银行的金条还要值钱。",7,1,0,0,0,0,new int[]{6,7});
		events[15]= new EventInfo("这里的农村也开始生产瑞士手表。",7,-1,0,0,0,0,new int[]{12,13});
		events[16]= new EventInfo("动画片<功夫袋鼠>正在热播。",8,1,0,0,0,0,new int[]{6,7});
		events[17]= new EventInfo("现在只有熊猫玩具才好卖。",8,-1,0,0,0,0,new int[]{4,5,6,7});
		events[18]= new EventInfo("有一个国家正在打仗，非常需要军火。",9,1,0,0,0,0,new int[]{14,15});
		events[19]= new EventInfo("世界变得更加和谐，要枪何用。",9,-1,0,0,0,0,new int[]{10});
		events[20]= new EventInfo("最近结婚的年轻人很多。",10,1,0,0,0,0,new int[]{2,3});
		events[21]= new EventInfo("人工玻璃饰品比钻石更受青睐",10,-1,0,0,0,0,new int[]{7,8});
		events[22]= new EventInfo("美国控制了伊拉克的石油。",11,1,0,0,0,0,new int[]{9,10});
		events[23]= new EventInfo("又发现了一个新油田，油价开始下落。",11,-1,0,0,0,0,new int[]{10,11});
		events[24]= new EventInfo("最近精品瓷器价格很高。",12,1,0,0,0,0,new int[]{4,5});
		events[25]= new EventInfo("瓷器变得普通起来，价格也变得平庸。",12,-1,0,0,0,0,new int[]{0,1});
		events[26]= new EventInfo("有家娱乐城老板想高价收购航母来建造游乐场。",13,1,0,0,0,0,new int[]{12,13});
		events[27]= new EventInfo("航母年久失修，让人提不起兴趣。",13,-1,0,0,0,0,new int[]{0,1});
		events[28]= new EventInfo("据说佛像很灵光，价格自然也变得灵光。",14,1,0,0,0,0,new int[]{2,3});
		events[29]= new EventInfo("走私佛像活动受到打击，销路受阻。",14,-1,0,0,0,0,new int[]{2,3});
		// Events 30..39 pass -1 where the item index would be and null where the int array would
		// be. Each sets exactly one of the four following ints to a nonzero value, for example -40
		// in the fourth slot for event 34.
		events[30]= new EventInfo("大楼着火，空气污染严重，不少人得了肺炎",-1,0,-1,0,0,0,null);
		events[31]= new EventInfo("被误认为是劫匪，无故被打了一顿",-1,0,-2,0,0,0,null);
		events[32]= new EventInfo("与无驾照新手的第一次亲密接触",-1,0,-8,0,0,0,null);
		events[33]= new EventInfo("与神秘人擦肩而过",-1,0,0,-10,0,0,null);
		events[34]= new EventInfo("遭遇银行抢劫",-1,0,0,-40,0,0,null);
		events[35]= new EventInfo("私人生活照被狗仔队发现",-1,0,0,0,-2,0,null);
		events[36]= new EventInfo("长相凶恶的人总是被误认为是“黑户”",-1,0,0,0,0,5,null);
		events[37]= new EventInfo("照片上了报纸，心情真舒畅阿",-1,0,1,0,0,0,null);
		events[38]= new EventInfo("家乡发现金矿，家人寄来纪念品",-1,0,0,100,0,0,null);
		events[39]= new EventInfo("牛市再现！！我发了！！",-1,0,0,100,0,0,null);
		System.out.println("50%");
		
		// Filled row by row, so routeTable[r][c] equals r*7+c. For example, routeTable[3][5] is 3*7+5
		// = 26 and routeTable[6][6] is 48.
		routeTable = new int[7][7];
		routeTable[0][0] = 0; routeTable[0][1] = 1; routeTable[0][2] = 2;
		routeTable[0][3] = 3; routeTable[0][4] = 4; routeTable[0][5] = 5; routeTable[0][6] = 6;

		routeTable[1][0] = 7; routeTable[1][1] = 8; routeTable[1][2] = 9;
		routeTable[1][3] = 10; routeTable[1][4] = 11; routeTable[1][5] = 12; routeTable[1][6] = 13;

		routeTable[2][0] = 14; routeTable[2][1] = 15; routeTable[2][2] = 16;
		routeTable[2][3] = 17; routeTable[2][4] = 18; routeTable[2][5] = 19; routeTable[2][6] = 20;

		routeTable[3][0] = 21; routeTable[3][1] = 22; routeTable[3][2] = 23;
		routeTable[3][3] = 24; routeTable[3][4] = 25; routeTable[3][5] = 26; routeTable[3][6] = 27;

		routeTable[4][0] = 28; routeTable[4][1] = 29; routeTable[4][2] = 30;
		routeTable[4][3] = 31; routeTable[4][4] = 32; routeTable[4][5] = 33; routeTable[4][6] = 34;

		routeTable[5][0] = 35; routeTable[5][1] = 36; routeTable[5][2] = 37;
		routeTable[5][3] = 38; routeTable[5][4] = 39; routeTable[5][5] = 40; routeTable[5][6] = 41;

		routeTable[6][0] = 42; routeTable[6][1] = 43; routeTable[6][2] = 44;
		routeTable[6][3] = 45; routeTable[6][4] = 46; routeTable[6][5] = 47; routeTable[6][6] = 48;
		
		// Java already zero-fills a new int array, so after the loop every one of the 225 cells is
		// 0. A fresh array is built on each call, so no marks from an earlier game remain.
		fareTable = new int[15][15];
		for (int j = 0; j < 15; j++)
		for (int k =  0; k < 15; k++)
			fareTable[j][k] = 0;
	    	    	
		System.out.println("60%");
		
		//主角
    	player =new UnitData(
			    				"王昕",	   //名字
			    				5000,
			    				0,
			    				5000,
			    				100,
			    				0,
			    				100,
			    				0,
			    				100,
			    				new int [15],
			    				new int [15],
			    				"白手起家",
			    				40
			    				);									
		//按钮建筑
		cityMarkers[0]  = new Marker(15,38);
		// Fifteen markers, indexes 0..14, one for each site. Each gets a fixed pair of ints; the
		// first value runs from 15 up to 230.
		cityMarkers[1]  = new Marker(21,34);
		cityMarkers[2]  = new Marker(26,31);
		cityMarkers[3]  = new Marker(29,104);
		cityMarkers[4]  = new Marker(20,39);
		cityMarkers[5]  = new Marker(57,49);
		cityMarkers[6]  = new Marker(73,66);
		cityMarkers[7]  = new Marker(87,68);
		cityMarkers[8]  = new Marker(96,44);
		cityMarkers[9]  = new Marker(85,13);
		cityMarkers[10] = new Marker(115,40);
		cityMarkers[11] = new Marker(125,51);
		cityMarkers[12] = new Marker(130,109);
		cityMarkers[13] = new Marker(203,37);
		cityMarkers[14] = new Marker(230,65);
		System.out.println("70%");
		
		//地图
		bigMap = GameUtil.loadImage("/big_Map.png");		//大地图
		Image.createImage(263, 141);
		GameUtil.loadImage("/red_Number.png");
		cloudStrip = GameUtil.loadImage("/yuncai.png");	//云彩
		houseStrip = GameUtil.loadImage("/house.png");
		GameUtil.loadImage("/yellow_Number.png");
		GameUtil.loadImage("/number_B.png");
    	GameUtil.loadImage("/money1.png");
    	GameUtil.loadImage("/money2.png");
    	GameUtil.loadImage("/money3.png");
    	GameUtil.loadImage("/clock.png");
    	GameUtil.loadImage("/a1.png");
    	// diceImage is loaded here and then loaded again further down, so the second load is the
    	// one the field keeps.
    	diceImage = GameUtil.loadImage("/shaizi.png");		//骰子
    	walkDownLeftSprite = GameUtil.loadImage("/ren1.png");
    	walkUpLeftSprite = GameUtil.loadImage("/ren2.png");
    	walkUpRightSprite = GameUtil.loadImage("/ren3.png");
    	walkDownRightSprite = GameUtil.loadImage("/ren4.png");
    	background = GameUtil.loadImage("/smallmap.png");
    	digitFont = GameUtil.loadImage("/number1.png");
    	moneyDigitFont = GameUtil.loadImage("/number2.png");
    	debtDigitFont = GameUtil.loadImage("/number3.png");
    	GameUtil.loadImage("/maimai.png");
    	GameUtil.loadImage("/menu1.png");
    	bankMenuLabels = GameUtil.loadImage("/menu2.png");
    	bankEntryLabels = GameUtil.loadImage("/menu3.png");
    	askFrame = GameUtil.loadImage("/kuang1.png");
    	bankMenuFrame = GameUtil.loadImage("/kuang2.png");
    	dialogFrame = GameUtil.loadImage("/kuang3.png");
    	bankMenuHighlight = GameUtil.loadImage("/select1.png");
    	System.out.println("80%");
    	
    	//仓库
    	buyRowBackground = GameUtil.loadImage("/shichang_di.png");
    	sellRowBackground = GameUtil.loadImage("/cangku_di.png");
    	rowArrow = GameUtil.loadImage("/arrow2.png");
    	arrowImage = GameUtil.loadImage("/arrow_1.png");
    	arrowIcons = GameUtil.loadImage("/arrow_2.png");
    	quantityPicker = GameUtil.loadImage("/number_select.png");
    	bigOrSmallImage = GameUtil.loadImage("/big_or_small.png");
    	betPanel = GameUtil.loadImage("/duchang_money.png");
    	casinoBackground = GameUtil.loadImage("/duchang_di.png");
    	resultBadge = GameUtil.loadImage("/kaishai.png");
    	cupSheet = GameUtil.loadImage("/shaizhong.png");
    	diceImage = GameUtil.loadImage("/shaizi.png");
    	buttonSheet = GameUtil.loadImage("/select2.png");
    	softKeyLabels = GameUtil.loadImage("/ok_or_cancel.png");
    	locationMarker = GameUtil.loadImage("/select3.png");
    	playerInOutSprite = GameUtil.loadImage("/xiaoren_in_out.png");
    	playerMapSprite = GameUtil.loadImage("/xiaoren_map.png");
    	warehouseIcon = GameUtil.loadImage("/cangku.png");
    	dialogImage = GameUtil.loadImage("/kuang4.png");
    	choiceCursor = GameUtil.loadImage("/select4.png");
    	smallDigitFont = GameUtil.loadImage("/number4.png");
    	timesSign = GameUtil.loadImage("/cheng.png");
    	planeSprite = GameUtil.loadImage("/feiji.png");
    	GameUtil.loadImage("/shichang_tiao.png");
    	GameUtil.loadImage("/shichang_tiao1.png");
    	GameUtil.loadImage("/cangku_tiao.png");
    	GameUtil.loadImage("/cangku_tiao1.png");
    	GameUtil.loadImage("/menu4.png");
    	goodsPanel = GameUtil.loadImage("/cangku_beijing.png");
    	buyTab = GameUtil.loadImage("/shichang_beijing.png");
    	warehouseCountPanel = GameUtil.loadImage("/cangku_number.png");
    	System.out.println("90%");
    	
    	//事件
    	moneyPanel = GameUtil.loadImage("/money_di.png");
    	tabLabels = GameUtil.loadImage("/wenzi.png");
    	tabArrows = GameUtil.loadImage("/go_to.png");
    	rightSoftKeyLabel = GameUtil.loadImage("/wenzi1.png");
    	frameImage = GameUtil.loadImage("/wenzi2.png");
    	secretaryImage = GameUtil.loadImage("/mishu.png");
    	debtCollectorImage = GameUtil.loadImage("/zhaizhu.png");
    	casinoOwnerImage = GameUtil.loadImage("/laoban.png");
    	bannerImage = GameUtil.loadImage("/wenzikuang1.png");
    	dialogBackground = GameUtil.loadImage("/wenzikuang2.png");
    	rollingDigitStrip = GameUtil.loadImage("/gundong_shuzi.png");
    	GameUtil.loadImage("/gundong_shuzi1.png");
    	flashImage = GameUtil.loadImage("/xingxing.png");
    	passportImage = GameUtil.loadImage("/huzhao.png");
    	stampImage = GameUtil.loadImage("/gaizhang.png");
    	introImage = GameUtil.loadImage("/jieshao.png");
    	newsEventImage = GameUtil.loadImage("/shijian1.png");
    	goldMineEventImage = GameUtil.loadImage("/shijian2.png");
    	detainedEventImage = GameUtil.loadImage("/shijian3.png");
    	robberyEventImage = GameUtil.loadImage("/shijian4.png");
    	carAccidentEventImage = GameUtil.loadImage("/shijian5.png");
    	fireEventImage = GameUtil.loadImage("/shijian6.png");
    	blackMarketTextImage = GameUtil.loadImage("/heishi_wenzi.png");
    	// The five MIDI files are loaded into the shared SoundManager instance last. This happens
    	// after every image has loaded, so a failed image load stops initGame before any sound is
    	// loaded.
    	sound.load("/sound1.mid");
    	sound.load("/sound2.mid");
    	sound.load("/sound3.mid");
    	sound.load("/sound4.mid");
    	sound.load("/sound5.mid");
    	System.out.println("100%");
	}

/*
 * Drives a character-creation sequence on a 240x320 canvas: a title prompt (phase 1), a
 * three-letter name picker over a 7x4 letter grid (phase 2), a country picker that cycles 15 flags
 * with a blurb each (phase 3), and a yes/no confirmation (phase 4). updateCreation advances counters
 * and phase state once per tick, and drawCreation draws whatever that state selects. In phase 2,
 * drawCreation also calls handleNameEntry, so both paths read the same key taps and whichever runs
 * first consumes a tap. Confirming "yes" starts a slide-and-shake animation, then a column
 * blackout, after which updateCreation resets everything back to phase 1.
 */
    /**
     * Draws one frame in layers: black background, then the name and flag header chosen by the
     * animation state, then the dialog for the current phase, and finally the blackout columns on
     * top of everything.
     */
    private void drawCreation(Graphics graphics) {
        String text;

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, 240, 320);
        // Header animation: animOffset 0..10 slides down 4 px per tick, 11..30 holds, 31..34 are
        // shake frames with the extra image, and 35 onward is the settled layout.
        if (this.actionDone) {
            if (this.animOffset <= 10) {
                // With animOffset at 10 the image sits at y = 30 + 40 = 70, the same y used by
                // the later held frames, so the slide ends without a jump.
                graphics.drawImage(this.passportImage, 17, 30 + (this.animOffset * 4), 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 145 + (i * 15), 47 + (this.animOffset * 4), 20);
                    }
                }
                // Source y is 13 * currentCity, so country 3 reads the flag row at y = 39; the
                // destination moves down with the slide the same way the name does.
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 73 + (this.animOffset * 4), 20);
            } else if (this.animOffset <= 30) {
                graphics.drawImage(this.passportImage, 17, 70, 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 145 + (i * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 113, 20);
            } else if (this.animOffset == 31) {
                graphics.drawImage(this.passportImage, 17, 70, 20);
                graphics.drawImage(this.stampImage, 21, 91, 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 145 + (i * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 113, 20);
            } else if (this.animOffset == 32) {
                graphics.drawImage(this.passportImage, 18, 74, 20);
                graphics.drawImage(this.stampImage, 22, 95, 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 146 + (i * 15), 91, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 136, 117, 20);
            } else if (this.animOffset == 33) {
                graphics.drawImage(this.passportImage, 17, 70, 20);
                graphics.drawImage(this.stampImage, 21, 91, 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 145 + (i * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 113, 20);
            } else if (this.animOffset == 34) {
                graphics.drawImage(this.passportImage, 17, 71, 20);
                graphics.drawImage(this.stampImage, 21, 92, 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 145 + (i * 15), 88, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 114, 20);
            } else {
                // Raising headerSettled here keeps this settled layout on screen through the headerSettled branch
                // after updateCreation clears actionDone at tick 54.
                this.headerSettled = true;
                graphics.drawImage(this.passportImage, 17, 70, 20);
                graphics.drawImage(this.stampImage, 21, 91, 20);
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                graphics.setColor(255, 255, 255);
                for (int i = 0; i < 3; i++) {
                    if (this.nameChars[i] != '_') {
                        graphics.drawChar(this.nameChars[i], 145 + (i * 15), 87, 20);
                    }
                }
                graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 113, 20);
            }
        } else if (this.headerSettled) {
            graphics.drawImage(this.passportImage, 17, 70, 20);
            graphics.drawImage(this.stampImage, 21, 91, 20);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            graphics.setColor(255, 255, 255);
            for (int i = 0; i < 3; i++) {
                if (this.nameChars[i] != '_') {
                    graphics.drawChar(this.nameChars[i], 145 + (i * 15), 87, 20);
                }
            }
            graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 113, 20);
        } else {
            graphics.drawImage(this.passportImage, 120, 30, 17);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            graphics.setColor(255, 255, 255);
            for (int i = 0; i < 3; i++) {
                if (this.nameChars[i] != '_') {
                    graphics.drawChar(this.nameChars[i], 145 + (i * 15), 47, 20);
                }
            }
        }
        if (this.phase == 1) {
            graphics.drawImage(this.dialogImage, 31, 182, 20);
            graphics.drawImage(this.introImage, 35, 190, 20);
            // actionTicks parity alternates the arrow between y 287 and 289, so it bobs every
            // tick.
            if (this.actionTicks % 2 == 0) {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 287, 17);
            } else {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 289, 17);
            }
        } else if (this.phase == 2) {
            graphics.drawImage(this.dialogImage, 31, 182, 20);
            // Name-entry keys are also handled here during painting; handleNameEntry always returns
            // false, so drawing always continues past this check.
            if (handleNameEntry()) {
                return;
            }
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            graphics.setColor(10540530);
            graphics.drawString("请输入姓名：", 45, 190, 20);
            // Advanced once per painted frame, so its speed follows the paint rate.
            this.nameBlinkTick++;
            if (this.nameBlinkTick == 120) {
                this.nameBlinkTick = 0;
            }
            for (int i = 0; i < 3; i++) {
                // The active slot is skipped on odd counts, so it blinks; the other slots,
                // including '_' placeholders, are always drawn here.
                if (i != this.nameCursor || this.nameBlinkTick % 2 == 0) {
                    graphics.drawChar(this.nameChars[i], 110 + (i * 15) + 35, 190, 20);
                }
            }
            // 7x4 letter grid: A-Z, then backspace and confirm
            for (int cell = 0; cell < 28; cell++) {
                // Each cell is 21 px apart: cell = 9 ('J') is column 2, row 1, giving x = 50 + 42 =
                // 92 and y = 138 + 21 + 80 = 239.
                int drawX = 50 + ((cell % 7) * 7 * 3);
                int drawY = 138 + (((cell / 7) * 7) * 3);
                // The highlight colour is set only for the cursor cell and is reverted right after
                // it, so the other cells keep the normal text colour.
                if (cell == this.cursor) {
                    graphics.setColor(16777215);
                }
                switch (cell) {
                    case 26:
                        graphics.drawString("<-", drawX - 6, drawY + 80, 20);
                        break;
                    case 27:
                        graphics.drawString("ok", drawX - 5, drawY + 80, 20);
                        break;
                    default:
                        // Cells 0..25 draw as 65 + index, the ASCII letters 'A'..'Z'.
                        graphics.drawChar((char) (65 + cell), drawX, drawY + 80, 20);
                        break;
                }
                if (cell == this.cursor) {
                    graphics.setColor(10540530);
                }
            }
        } else if (this.phase == 3 && !this.actionDone) {
            // The flag is drawn at the unshifted header position, which lines up with the
            // pre-confirmation name at y 47.
            graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 73, 20);
            graphics.drawImage(this.dialogImage, 31, 182, 20);
            graphics.setColor(10540530);
            graphics.drawString("请选择国籍", 120, 190, 17);
            // One blurb for each country index 0..14; any other value gives null, and the text
            // call below is then skipped.
            switch (this.currentCity) {
                case 0:
                    text = "法国人的汽车超受欢迎。";
                    break;
                case 1:
                    text = "荷兰的风车下种的不再是郁金香，似乎是某种迷药。";
                    break;
                case 2:
                    text = "德国人的啤酒和他们的啤酒肚一样出名。";
                    break;
                case 3:
                    text = "南非当然是钻石了，你是不是要送我一颗呀。";
                    break;
                case 4:
                    text = "瑞士人就会做手表。";
                    break;
                case 5:
                    text = "伊拉克现在穷的就剩石油了。";
                    break;
                case 6:
                    text = "印度人为了造航母累死了很多大象，象牙堆积成山。";
                    break;
                case 7:
                    text = "泰国遍地都是金光闪闪的佛像。";
                    break;
                case 8:
                    text = "中国的瓷器在别国人眼里都是物价之宝。";
                    break;
                case 9:
                    text = "俄罗斯现在什么都卖，您要不要看看航母。";
                    break;
                case 10:
                    text = "手机是韩国发明的，难怪这里的手机那么便宜。";
                    break;
                case 11:
                    text = "日本的色情业很发达，色情光碟在其他国家非常畅销。";
                    break;
                case 12:
                    text = "袋鼠是澳大利亚特有的动物，真的好可爱！";
                    break;
                case 13:
                    text = "在美国，人人都可以拥有枪支";
                    break;
                case 14:
                    text = "古巴盛产雪茄。";
                    break;
                default:
                    text = null;
                    break;
            }
            if (text != null) {
                drawTextWide(graphics, text, 9, 42, 210, null, 10540530, 16711680);
            }
            if (this.actionTicks % 2 == 0) {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 283, 17);
            } else {
                graphics.drawRegion(this.arrowImage, 0, 4, 7, 4, 0, 120, 285, 17);
            }
        } else if (this.phase == 4 && !this.actionDone && !this.blackout) {
            graphics.drawImage(this.askFrame, 120, 145, 17);
            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            graphics.setColor(10540530);
            graphics.drawRegion(this.flagSheet, 0, 13 * this.currentCity, 64, 13, 0, 135, 73, 20);
            graphics.drawString("你的信息?", 120, 160, 17);
            drawOutlinedText("是", 95, 190, graphics, 0, 10540530, Font.SIZE_SMALL);
            drawOutlinedText("否", 135, 190, graphics, 0, 10540530, Font.SIZE_SMALL);
            // The cursor image sits 9 px to the left of whichever label is selected.
            if (this.yesSelected) {
                graphics.drawImage(this.choiceCursor, 86, 184, 20);
            } else {
                graphics.drawImage(this.choiceCursor, 126, 184, 20);
            }
        }
        // Each of the 24 columns starts every 10 px and is blinkTimer / 2 wide, so at blinkTimer
        // 20 they reach 10 px and cover the full 240 px width.
        if (this.blackout) {
            graphics.setColor(0, 0, 0);
            for (int column = 0; column < 24; column++) {
                graphics.fillRect(0 + (column * 10), 0, this.blinkTimer / 2, 320);
            }
        }
    }

    /**
     * Per-tick state machine: advances counters, runs the animation and blackout timeline,
     * performs the reset, then handles keys for the current phase; only one key branch runs per
     * tick.
     */
    private void updateCreation() {
        this.actionTicks++;
        if (this.actionTicks == 120) {
            this.actionTicks = 0;
        }
        // animOffset runs from 0 to 54 while actionDone is set; at 54 the animation stops and
        // the blackout starts with blinkTimer at 0.
        if (this.actionDone) {
            this.animOffset++;
        }
        if (this.animOffset == 54) {
            this.actionDone = false;
            this.animOffset = 0;
            this.blinkTimer = 0;
            this.blackout = true;
        }
        // Checked before the increment below, so this tick's increment is skipped after the reset;
        // the blackout starts at 1 in its first tick and triggers here once a painted frame has
        // shown it at 20.
        if (this.blinkTimer == 20) {
            this.blackout = false;
            resetState();
            this.blinkTimer = 0;
            this.animOffset = 0;
            this.actionTicks = 0;
            this.headerSettled = false;
            this.phase = 1;
            // The chosen country is copied into selectedCity before phase returns to 1; currentCity itself
            // is left unchanged.
            this.selectedCity = this.currentCity;
            sound.stop();
            currentScreen = 17;
        }
        // Counts up only while blacked out; the equality check above ends it exactly at 20.
        if (this.blackout) {
            this.blinkTimer++;
        }
        if (this.phase == 1) {
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                this.phase = 2;
                this.actionTicks = 0;
            }
        } else if (this.phase == 2) {
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                // In phase 2 this branch only reacts to the confirm keys; cursor movement in this
                // phase comes from handleNameEntry during painting.
                switch (this.cursor) {
                    case 26:
                        // Backspace moves the slot index back without clearing the character; the
                        // next letter overwrites it, and at slot 0 it does nothing.
                        if (this.nameCursor > 0) {
                            this.nameCursor = (byte) (this.nameCursor - 1);
                            break;
                        }
                        break;
                    case 27:
                        // Unfilled slots become spaces, so the stored name is always exactly three
                        // characters, e.g. "AB " when only two letters were picked.
                        if (this.nameChars[0] == '_') {
                            this.nameChars[0] = ' ';
                        }
                        if (this.nameChars[1] == '_') {
                            this.nameChars[1] = ' ';
                        }
                        if (this.nameChars[2] == '_') {
                            this.nameChars[2] = ' ';
                        }
                        this.player.name = new StringBuffer().append(this.nameChars[0]).append(this.nameChars[1]).append(this.nameChars[2]).toString();
                        this.phase = 3;
                        break;
                    default:
                        // Example: cursor 2 writes 'C' into the current slot.
                        this.nameChars[this.nameCursor] = (char) (this.cursor + 65);
                        this.nameCursor = (byte) (this.nameCursor + 1);
                        // After the third letter the cursor jumps to confirm and the slot index
                        // stays at 2, so further letters replace the last character.
                        if (this.nameCursor == 3) {
                            this.cursor = 27;
                            this.nameCursor = 2;
                            break;
                        }
                        break;
                }
            }
        } else if (this.phase == 3) {
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                this.phase = 4;
            } else if (GameUtil.consumeKeyTap(1024)) {
                if (this.currentCity != 0) {
                    this.currentCity--;
                } else {
                    this.currentCity = 14;
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                if (this.currentCity != 14) {
                    this.currentCity++;
                } else {
                    this.currentCity = 0;
                }
            } else {
                // With none of the handled keys tapped, any pending tap of key code 65536 is
                // consumed without effect.
                GameUtil.consumeKeyTap(65536);
            }
        } else if (this.phase == 4 && !this.actionDone && !this.blackout) {
            // Both key codes 4096 and 8192 just toggle yesSelected, since there are only two
            // choices.
            if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
                this.headerSettled = false;
                if (this.yesSelected) {
                    this.actionDone = true;
                    this.animOffset = 0;
                } else {
                    // Answering "no" returns to name entry with the slots, slot index, cursor,
                    // country and selectedCity cleared, and the selection reset to "yes".
                    this.phase = 2;
                    this.nameChars[0] = '_';
                    this.nameChars[1] = '_';
                    this.nameChars[2] = '_';
                    this.selectedCity = 0;
                    this.currentCity = 0;
                    this.nameCursor = 0;
                    this.cursor = 0;
                    this.yesSelected = true;
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                if (this.yesSelected) {
                    this.yesSelected = false;
                } else {
                    this.yesSelected = true;
                }
            } else if (GameUtil.consumeKeyTap(8192)) {
                if (this.yesSelected) {
                    this.yesSelected = false;
                } else {
                    this.yesSelected = true;
                }
            }
        } else if (GameUtil.consumeKeyTap(4096)) {
            this.cursor = (byte) (this.cursor - 1);
            if (this.cursor < 0) {
                this.cursor = 27;
            }
        } else if (GameUtil.consumeKeyTap(8192)) {
            this.cursor = (byte) (this.cursor + 1);
            if (this.cursor >= 28) {
                this.cursor = 0;
            }
        } else if (GameUtil.consumeKeyTap(1024)) {
            // Up and down move one row of 7 and wrap modulo 28: cursor 3 minus 7 gives -4, plus 28
            // gives 24 ('Y').
            this.cursor = (byte) (this.cursor - 7);
            if (this.cursor < 0) {
                this.cursor = (byte) (this.cursor + 28);
            }
        } else if (GameUtil.consumeKeyTap(2048)) {
            this.cursor = (byte) (this.cursor + 7);
            if (this.cursor >= 28) {
                this.cursor = (byte) (this.cursor - 28);
            }
        }
    }

    /**
     * Runs from drawCreation during name entry and mirrors the phase-2 handling in updateCreation,
     * adding grid movement; on confirm it stores the name and sets currentScreen, but leaves phase
     * unchanged, so the move to phase 3 comes from updateCreation.
     */
    private boolean handleNameEntry() {
        if (GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384)) {
            switch (this.cursor) {
                case 26:
                    if (this.nameCursor > 0) {
                        this.nameCursor = (byte) (this.nameCursor - 1);
                        break;
                    }
                    break;
                case 27:
                    if (this.nameChars[0] == '_') {
                        this.nameChars[0] = ' ';
                    }
                    if (this.nameChars[1] == '_') {
                        this.nameChars[1] = ' ';
                    }
                    if (this.nameChars[2] == '_') {
                        this.nameChars[2] = ' ';
                    }
                    this.player.name = new StringBuffer().append(this.nameChars[0]).append(this.nameChars[1]).append(this.nameChars[2]).toString();
                    // Unlike the updateCreation path, this confirm does not change phase.
                    currentScreen = 14;
                    break;
                default:
                    this.nameChars[this.nameCursor] = (char) (this.cursor + 65);
                    this.nameCursor = (byte) (this.nameCursor + 1);
                    if (this.nameCursor == 3) {
                        this.cursor = 27;
                        this.nameCursor = 2;
                        break;
                    }
                    break;
            }
        } else if (GameUtil.consumeKeyTap(4096)) {
            this.cursor = (byte) (this.cursor - 1);
            if (this.cursor < 0) {
                this.cursor = 27;
            }
        } else if (GameUtil.consumeKeyTap(8192)) {
            this.cursor = (byte) (this.cursor + 1);
            if (this.cursor >= 28) {
                this.cursor = 0;
            }
        } else if (GameUtil.consumeKeyTap(1024)) {
            this.cursor = (byte) (this.cursor - 7);
            if (this.cursor < 0) {
                this.cursor = (byte) (this.cursor + 28);
            }
        } else if (GameUtil.consumeKeyTap(2048)) {
            this.cursor = (byte) (this.cursor + 7);
            if (this.cursor >= 28) {
                this.cursor = (byte) (this.cursor - 28);
            }
        }
        // Always false, so the early return in drawCreation is never taken.
        return false;
    }

/*
 * Runs the in-game screen of a game whose player has health, honor, cash, deposit, 15 goods slots
 * and a day count. The static currentScreen and phase together act as a per-frame state machine.
 * Each update method reads key presses through GameUtil.isKeyPressed and changes currentScreen or
 * phase, and drawCity draws the map, stat digits, building labels and transition effects from
 * the fields those methods leave behind. Transitions run on counters: a flag such as fadingIn
 * is set, a counter advances once per frame, and the state changes when the counter reaches its
 * limit. Leaving a finished game writes a record to the rms1 store and hands control to MenuScreen
 * or IntroScene.
 */
/**
 * Game logic and drawing share these fields: the update methods write them and drawCity reads them
 * back on the same frame, so a field renamed or reset in one place affects both.
 */
    private void checkSavedGame() throws RecordStoreFullException, RecordStoreNotFoundException, RecordStoreException {
        initGame();
        // The return value is ignored; the call is kept only for what it does inside GameUtil.
        GameUtil.isKeyPressed(32);
        // The second argument creates the store if it is absent, so a first run finds zero records
        // and goes to state 11.
        RecordStore recordStore = RecordStore.openRecordStore(SAVE_FILE, true);
        // A saved game is loaded only when loadRequested was set beforehand and the store holds a
        // record; the flag is cleared so a later call starts fresh.
        if (loadRequested == true && recordStore.getNumRecords() != 0) {
            loadAll();
            loadRequested = false;
        } else {
            currentScreen = 11;
        }
    }

    private void updateMapCursor() {
        mapFigureTick++;
        // The four-frame cursor animation advances every third frame; 600 is a multiple of 3, so
        // wrapping the counter keeps that rhythm.
        if (mapFigureTick % 3 == 0) {
            mapFigureFrame++;
        }

        if (mapFigureTick == 600) {
            mapFigureTick = 0;
        }

        if (mapFigureFrame > 3) {
            mapFigureFrame = 0;
        }
        if (GameUtil.isKeyPressed(4096)) {
            // A link of -1 means there is no neighbour that way, so the cursor stays where it is.
            if (cells[selectedCity].leftNeighbor != -1) {
                selectedCity = cells[selectedCity].leftNeighbor;
            }
        } else if (GameUtil.isKeyPressed(8192)) {
            if (cells[selectedCity].rightNeighbor != -1) {
                selectedCity = cells[selectedCity].rightNeighbor;
            }

        } else if (GameUtil.isKeyPressed(1024)) {
            if (cells[selectedCity].upNeighbor != -1) {
                selectedCity = cells[selectedCity].upNeighbor;
            }
        } else if (GameUtil.isKeyPressed(2048)) {
            if (cells[selectedCity].downNeighbor != -1) {
                selectedCity = cells[selectedCity].downNeighbor;
            }
        } else if (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
            // Confirm commits the cursor city and enters state 16 with both animation counters
            // zeroed.
            currentCity = selectedCity;
            currentScreen = 16;
            mapFigureTick = 0;
            mapFigureFrame = 0;
        } else {
            // The back key is read but nothing changes on the map.
            GameUtil.isKeyPressed(65536);
        }
    }

    private void updateStartPrompt() {
        // The test runs before the increment, so the fade lasts 20 frames and the reset happens on
        // the frame after the counter reaches 20; at that point drawCity's strips are 10 pixels
        // wide and cover the screen.
        if (actionTicks == 20) {
            actionTicks = 0;
            actionDone = false;
            resetState();
            currentScreen = 17;
        }
        if (actionDone) {
            actionTicks++;
        }
        // Both vertical keys just flip the two-way choice, so with two options the direction does
        // not matter.
        if (GameUtil.isKeyPressed(1024)) {
            if (yesSelected) {
                yesSelected = false;
            } else {
                yesSelected = true;
            }
        } else if (GameUtil.isKeyPressed(2048)) {
            if (yesSelected) {
                yesSelected = false;
            } else {
                yesSelected = true;
            }
        } else if (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
            // The false choice starts over: it clears the name and city selection and enters state
            // 11 at once, with no fade.
            if (!yesSelected) {
                currentScreen = 11;
                nameChars[0] = '_';
                nameChars[1] = '_';
                nameChars[2] = '_';
                selectedCity = 0;
                currentCity = 0;
                nameCursor = 0;
                cursor = 0;
                yesSelected = true;
            } else {
                actionDone = true;
            }
        }
    }

/*
 * Draws two views of a game screen on a 240x320 MIDP canvas. One is a detail panel with digit
 * rows, a product line, a map window with a marker and cursor, and a yes/no choice. The other is
 * an event popup picked by incidentIndex or priceEventIndex. Neither draw method keeps local state: they
 * read fields set elsewhere, chiefly currentCity and selectedCity as indices into buttons, the digit
 * arrays, mapFigureFrame, and the flags that gate each popup. Every outlined string goes through
 * drawOutlinedText, and the wrap helpers cut text into fixed-length chunks before handing it
 * there.
 */
    // 绘制等待信息
    private static void drawWaitMessage(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        // Clears the whole screen to black first, so anything drawn earlier in the frame is
        // hidden.
        g.fillRect(0, 0, 240, 320);
        g.setColor(255, 255, 255);
        g.drawString("等待中，请稍后", 120, 80, 17);
    }

    // 描边字体
    private static void drawOutlinedText(String s, int x, int y, Graphics g, int borderColor, int fontColor, int fontSize) {
        g.setColor(borderColor);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize));
        // Eight copies in borderColor, shifted one pixel in each direction, form the outline, then
        // the text is drawn on top; the Graphics is left with fontColor and the given font.
        g.drawString(s, x + 1, y, 20);
        g.drawString(s, x - 1, y, 20);
        g.drawString(s, x, y + 1, 20);
        g.drawString(s, x, y - 1, 20);
        g.drawString(s, x + 1, y + 1, 20);
        g.drawString(s, x + 1, y - 1, 20);
        g.drawString(s, x - 1, y + 1, 20);
        g.drawString(s, x - 1, y - 1, 20);
        g.setColor(fontColor);
        g.drawString(s, x, y, 20);
    }

/*
 * Draws every screen of the game from one paint entry point, which picks a drawing method by the
 * static currentScreen selector. currentScreen starts at 12, so the welcome screen is painted first. The
 * drawing methods only read instance state such as phase, menuCursor, currentCity, selectedCity,
 * sceneState, animOffset, mapFigureFrame and actionTicks, and other code advances that state between
 * frames. The images, walkFrames, cityMarkers and cells must be loaded before the screens that use
 * them are painted. The ranking screen opens a record store and reads its names on every repaint.
 */
	/**
	 * 身份确认画面
	 * @param graphics 图形上下文
	 */
	private void drawIdentity(Graphics graphics) {
	    // 设置字体
	    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    
	    // 填充背景
	    graphics.setColor(0, 0, 0);
	    graphics.fillRect(0, 0, 240, 320);
	    graphics.setColor(255, 255, 255);

	    // 绘制标题
	    graphics.drawString("您的身份这样可以吗?", 120, 10, 17);
	    
	    // 绘制身份信息
	    graphics.drawString("姓名：" + player.name, 120, 30, 17);
	    // Only the nationality comes from state. The health, honour, storage and money lines below
	    // are fixed text, not read from player.
	    graphics.drawString("国籍：" + cells[currentCity].name, 120, 50, 17);
	    graphics.drawString("健康：100", 120, 70, 17);
	    graphics.drawString("荣誉：100", 120, 90, 17);
	    graphics.drawString("仓库：0/100", 120, 110, 17);
	    graphics.drawString("初始金额：5000", 120, 130, 17);
	    graphics.drawString("银行存款：0", 120, 150, 17);
	    graphics.drawString("贷款：5000", 120, 170, 17);
	    
	    // 绘制选项
	    if (yesSelected) {
	        // Red marks the current choice between 是 and 否. yesSelected is the only input here.
	        graphics.setColor(255, 0, 0);
	        graphics.drawString("是", 120, 190, 17);
	        graphics.setColor(255, 255, 255);
	        graphics.drawString("否", 120, 210, 17);
	    } else {
	        graphics.setColor(255, 255, 255);
	        graphics.drawString("是", 120, 190, 17);
	        graphics.setColor(255, 0, 0);
	        graphics.drawString("否", 120, 210, 17);
	    }
	    
	    // 绘制过门效果
	    if (actionDone) {
	        graphics.setColor(0, 0, 0);
	        // The transition draws 24 black strips 10 px apart, each actionTicks / 2 wide. At
	        // actionTicks = 10 each strip is 5 px and half the screen is covered; from actionTicks
	        // = 20 the screen is fully black.
	        for (int i = 0; i < 24; i++) {
	            graphics.fillRect(0 + i * 10, 0, actionTicks / 2, 320);
	        }
	    }
	}

	/**
	 * 绘制国家选择界面
	 */
	private void drawCountrySelect(Graphics graphics) {
		// 设置字体
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		// 填充背景
		graphics.setColor(0x05A9CF);
		// The background and the three nested borders are followed by the flag for selectedCity, taken
		// as the 13-pixel-high row at y = 13 × selectedCity of flagSheet.
		graphics.fillRect(0, 0, 240, 320);
		
		// 绘制边框
		graphics.setColor(0xF0FCFF);
		graphics.drawRect(0, 0, 240, 320);
		graphics.setColor(0x1ECAF2);
		graphics.drawRect(1, 1, 238, 318);
		graphics.setColor(0x004A5B);
		graphics.drawRect(2, 2, 236, 316);
		
		// 绘制标题
		graphics.setColor(255, 0, 0);
		graphics.drawString("请选择国籍", 120, 2, 17);
		
		// 显示选中的国籍
		graphics.drawRegion(this.flagSheet, 0, 13 * this.selectedCity, 64, 13, 0, 163, 3, 20);
		
		// 根据不同的国籍类型绘制不同的地图区域
		switch (this.selectedCity) {
			// Indices 0 to 9 show the map window from its left edge, so marker coordinates are
			// used as they are. Any index above 14 draws the flag only.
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
				graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 25, 20);
				graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 11, this.cityMarkers[this.selectedCity].y + 19, 20);
				graphics.drawRegion(this.playerMapSprite, 16 * this.walkFrames[this.mapFigureFrame], 0, 16, 22, 0, this.cityMarkers[this.selectedCity].x + 7, this.cityMarkers[this.selectedCity].y - 3, 20);
				break;
			case 10:
			case 11:
			case 12:
				// The window is scrolled so it starts 108 px left of the marker. Subtracting the
				// same shift puts the blink icon at x = 119 for every index in this range.
				graphics.drawRegion(this.bigMap, this.cityMarkers[this.selectedCity].x - 108, 0, 215, 141, 0, 14, 25, 20);
				graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 11 - (this.cityMarkers[this.selectedCity].x - 108), this.cityMarkers[this.selectedCity].y + 19, 20);
				graphics.drawRegion(this.playerMapSprite, 16 * this.walkFrames[this.mapFigureFrame], 0, 16, 22, 0, this.cityMarkers[this.selectedCity].x + 7 - (this.cityMarkers[this.selectedCity].x - 108), this.cityMarkers[this.selectedCity].y - 3, 20);
				break;
			case 13:
			case 14:
				// A fixed 48-pixel scroll is used, and marker positions are moved left by 48 to
				// stay aligned with the map.
				graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 25, 20);
				graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 11 - 48, this.cityMarkers[this.selectedCity].y + 19, 20);
				graphics.drawRegion(this.playerMapSprite, 16 * this.walkFrames[this.mapFigureFrame], 0, 16, 22, 0, this.cityMarkers[this.selectedCity].x + 7 - 48, this.cityMarkers[this.selectedCity].y - 3, 20);
				break;
		}
	}

/*
 * Runs the in-game screen logic for a money-and-goods game: an intro text scroll with a column
 * fade, a pause menu that can save and return to the menu, a two-message news toggle, a five-phase
 * ending animation, and persistence. Player fields from UnitData are written as decimal text into
 * numbered records of the save store through GameUtil.readOrWriteRecord: records 1–10 hold scalars and
 * the name, 11–25 holdings, 26–40 prices and 41 a flag. loadAll reads the same layout back. The
 * ranking store holds 16 records alternating name then score; updateRanking seeds it and
 * insertRanking places the final net worth computed at the end of updateEnding. currentScreen and
 * previousScreen are static, so they outlive the instance that the pause menu clears.
 */
    /** Scrolls the intro text, then runs a short fade before switching to the game state. */
    private void updateStoryIntro() {
        if (!targetReached) {
            animOffset++;
        }
        // The scroll runs 280 frames. The same frame sets targetReached and starts the fade count,
        // so actionTicks reaches 20 after 20 frames and the reset happens on the following frame.
        if (animOffset == 280) {
            targetReached = true;
        }
        // This check comes before the increment; on the frame after the count hits 20, everything
        // resets and currentScreen becomes 0.
        if (actionTicks == 20) {
            actionTicks = 0;
            animOffset = 0;
            targetReached = false;
            currentScreen = 0;
        }
        if (targetReached) {
            actionTicks++;
        }
    }

    private void drawStoryIntro(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(16777215);
        // Small plain system font: face 0, style 0, size 8.
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        String text = "\u60a8\u6240\u626e\u6f14\u7684\u662f\u4e00\u4f4d\u56fd\u9645\u8d38\u6613\u9752\u5e74\uff0c\u4ece\u9ad8\u5229\u8d37\u624b\u4e2d\u501f\u51fa5000\u5143\u540e\u4fbf\u6295\u8eab\u4e8e\u8d38\u6613\u884c\u4e1a\u4e2d\u3002\u8fd9\u91cc\u9700\u8981\u60a8\u505a\u7684\u662f\u901a\u8fc7\u60a8\u7684\u6d1e\u5bdf\u529b\u548c\u5224\u65ad\u529b\u627e\u51fa\u8d27\u7269\u4e4b\u95f4\u7684\u5dee\u989d\uff0c\u4ee5\u4fbf\u8d5a\u53d6\u8d27\u7269\u5728\u4e0d\u540c\u5730\u57df\u4e4b\u95f4\u7684\u5dee\u5f02\u6570\u3002\u60a8\u53ef\u4ee5\u5728\u5404\u4e2a\u56fd\u5bb6\u5185\u5012\u5356\u5404\u79cd\u8d27\u7269\u6765\u8d5a\u94b1\uff0c\u800c\u60a8\u7684\u76ee\u7684\u662f\u8981\u5728\u4e00\u5e74\u5185\u767b\u4e0a\u5168\u7403\u5bcc\u4eba\u6392\u884c\u699c\uff0c\u8ba9\u60a8\u7684\u4eb2\u670b\u597d\u53cb\u5bf9\u60a8\u522e\u76ee\u76f8\u770b\u3002\u60a8\u53ea\u6709\u4e00\u5e74\u7684\u65f6\u95f4\uff0c\u6bcf\u6b21\u505c\u7559\u4e00\u4e2a\u56fd\u5bb6\u5c31\u4f1a\u6d88\u80175\u5929\u65f6\u95f4\u3002\u4e00\u5f00\u59cb\u60a8\u7684\u4ed3\u5e93\u53ea\u53ef\u4ee5\u653e100\u4e2a\u8d27\u7269\u3002\u5176\u4e2d\uff0c\u60a8\u4f1a\u4f53\u9a8c\u5230\u6e38\u8d70\u5728\u5404\u4e2a\u56fd\u5bb6\u4e2d\u7684\u4e8b\u4ef6\uff0c\u6240\u4ee5\uff0c\u60a8\u4e0d\u4ec5\u8981\u8d5a\u5230\u94b1\uff0c\u8fd8\u8981\u5728\u6df7\u4e71\u7684\u8d38\u6613\u754c\u751f\u5b58\u4e0b\u6765\uff0c\u5982\u679c\u60a8\u51c6\u5907\u597d\u4e86\uff0c\u90a3\u4e48\u7b49\u5f85\u60a8\u5927\u5c55\u5b8f\u56fe\u7684\u65f6\u523b\u5373\u5c06\u4e0a\u6f14";
        // 19 characters per line
        int lineCount = text.length() / 19;
        // Rounds the line count up; for example 40 characters give 2 full lines plus a remainder,
        // so 3.
        if (text.length() % 19 != 0) {
            lineCount++;
        }
        graphics.setColor(255, 0, 0);
        // Always draws 14 lines; only the line equal to lineCount ends at the text length instead
        // of line × 19.
        for (int line = 1; line <= 14; line++) {
            int end;
            if (line != lineCount) {
                end = line * 19;
            } else {
                end = text.length();
            }
            graphics.drawString(text.substring((line - 1) * 19, end), 5, 40 + line * 19 + 240 - animOffset, 20);
        }
        if (!GameUtil.isKeyPressed(32768)) {
            GameUtil.isKeyPressed(16384);
        }
        // The fade draws 24 black columns every 10 px across 240 px; each is actionTicks / 2 wide,
        // so they reach 10 px and cover the screen when the counter hits 20.
        if (targetReached) {
            graphics.setColor(0, 0, 0);
            for (int column = 0; column < 24; column++) {
                graphics.fillRect(0 + column * 10, 0, actionTicks / 2, 320);
            }
            return;
        }
    }

    private void loadAll() {
        System.out.println("1---");
        // Each read calls readOrWriteRecord with true and returns the stored bytes; the record is
        // fetched twice, once for the bytes and once for their length, then parsed with parseInt. The
        // data argument passed on reads is the current cash text.
        player.cash = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 1), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 1).length));
        System.out.println("2---");
        player.deposit = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 2), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 2).length));
        System.out.println("3---");
        player.debt = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 3), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 3).length));
        System.out.println("4---");
        player.capacity = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 4), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 4).length));
        System.out.println("5---");
        player.freeSpace = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 5), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 5).length));
        System.out.println("6---");
        player.health = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 6), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 6).length));
        System.out.println("7---");
        player.winChance = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 7), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 7).length));
        System.out.println("8---");
        player.honor = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 8), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 8).length));
        System.out.println("9---");
        // The name is kept as text and not parsed as a number.
        player.name = new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 9), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 9).length);
        System.out.println("10---");
        player.day = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 10), 0,
                GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 10).length));
        for (int index = 0; index < 15; index++) {
            System.out.println(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 11 + index), 0,
                    GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 11 + index).length));
            // Holdings come back from records 11–25 in index order, matching saveAll.
            player.goods[index] = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 11 + index), 0,
                    GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 11 + index).length));
        }
        System.out.println("11---");
        for (int index = 0; index < 15; index++) {
            player.buyPrices[index] = parseInt(new String(GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 26 + index), 0,
                    GameUtil.readOrWriteRecord(true, intToString(player.cash).getBytes(), SAVE_FILE, 26 + index).length));
        }
        System.out.println("12---");
        // After loading, the screen goes to state 0, the same state the intro ends in.
        currentScreen = 0;
        System.out.println("Load Secuss");
    }

/*
 * Builds a random selection of item ids for the current cell and event, gives each a price,
 * and draws characters on a fixed grid. rollOfferedItems fills marketItems and marketPrices from
 * cells, events, items and player.goods, then lists the held item ids in heldItems.
 * rollExtraItems draws a few more ids that must avoid everything in marketItems, so it has to run
 * after rollOfferedItems. The grid size and turn are static and shared by every instance, while
 * the item arrays belong to one screen.
 */
/**
 * Keeps one round of item selection: marketItems and marketPrices run in parallel by index, as do
 * blackMarketItems and blackMarketPrices.
 */
    /**
     * 문자열을 숫자로 변환시켜주는 명령
     */
    private static int parseInt(String text) {
        // Reads the text as unsigned decimal digits, multiplying by 10 per character. For "305":
        // 3, then 30, then 305. An empty string gives 0. Each character adds its code minus '0',
        // so only the digits 0 to 9 give the expected value. Results past the int range wrap.
        int result = 0;

        int length = text.length();

        for (int offset = 0; offset < length; offset++) {
            result *= 10;
            result += text.charAt(offset) - '0';
        }
        return result;
    }

    /**
     * 정수를 문자열로 변환시켜주는 명령
     */
    private static String intToString(int value) {
        // Gives the decimal form of value, including a leading minus sign for negatives.
        return new Integer(value).toString();
    }

    /**
     * 글자 그리는 명령 (한 줄에 7자)
     */
    private static void drawTextWide(Graphics graphics, String text, int size, int x,
            int y, int[] highlighted, int normalColor, int highlightColor) {
        // Colour is reset to normalColor for each character, so only characters whose index appears
        // in highlighted are drawn in highlightColor.
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int offset = 0; offset < text.length(); offset++) {

            graphics.setColor(normalColor);
            if (highlighted != null) {
                for (int markIndex = 0; markIndex < highlighted.length; markIndex++) {
                    if (highlighted[markIndex] == offset) {
                        graphics.setColor(highlightColor);

                    }
                }
            }
            // Seven characters per row, with cells 18 px wide and 20 px tall. Offset 9 lands in
            // column 2 of row 1, at x+36, y+20. Anchor 20 is TOP|LEFT.
            graphics.drawChar(text.charAt(offset), x + (offset % 7) * 18, y + (offset / 7) * 20, 20);
        }
    }

/*
 * Draws the map screen's HUD and runs the per-frame update step chosen by a static mode value.
 * drawWorldMap paints the background, several digit rows, a label picked by selectedCity, then map views and
 * overlays picked by phase (1 to 8), and finally an optional stripe transition. currentCity and
 * selectedCity index the 15-entry buttons and cells arrays, and the map switches in drawWorldMap only handle
 * values 0 to 14. update dispatches on the static currentScreen, usually calling updateGauges first and
 * checkGameOver last.
 */
/**
 * Drawing and update share all fields below, so a value set during update, such as phase or
 * selectedCity, decides what the next drawWorldMap call paints.
 */
   /**
    * Paints one full frame back to front, so the background must come first. Anchor 20 is TOP |
    * LEFT, and font (0, 0, 8) is the small plain system font.
    */
   private void drawWorldMap(Graphics graphics) {
      graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      graphics.setColor(255, 255, 255);
      graphics.drawImage(this.background, 0, 0, 20);
      graphics.drawImage(this.rightSoftKeyLabel, 205, 307, 20);
      // One 64x13 strip per selectedCity; for example selectedCity 3 reads source y 39.
      graphics.drawRegion(this.flagSheet, 0, 13 * this.selectedCity, 64, 13, 0, 163, 13, 20);
      // leading zeros of each number are skipped
      this.drawing = false;

      // Only indices 7 to 9 are shown here. Their x is 7 * (i - 2) - 10, which gives 25, 32 and
      // 39.
      for(int i = 7; i < 10; ++i) {
         if (!this.drawing && this.dayDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitFont, this.dayDigits[i] * 8, 0, 8, 10, 0, 7 * (i - 2) - 10, 15, 20);
         }
      }

      // For an all-zero row the loop above draws nothing, so when joinDigits returns 0 a single
      // glyph 0 is drawn at x 39.
      if (this.joinDigits(this.dayDigits) == 0) {
         graphics.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 7 * 5 + 4, 15, 20);
      }

      this.drawing = false;

      // Same scheme at y 203, with x = 9 * (i - 2) + 13, which gives 58, 67 and 76.
      for(int i = 7; i < 10; ++i) {
         if (!this.drawing && this.healthDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitFont, this.healthDigits[i] * 8, 0, 8, 10, 0, 9 * (i - 2) + 13, 203, 20);
         }
      }

      // When joinDigits returns 0, glyph 0 is drawn at x 94.
      if (this.joinDigits(this.healthDigits) == 0) {
         graphics.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 47 * 2, 203, 20);
      }

      this.drawing = false;

      // Same scheme for honorDigits at y 228.
      for(int i = 7; i < 10; ++i) {
         if (!this.drawing && this.honorDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.digitFont, this.honorDigits[i] * 8, 0, 8, 10, 0, 9 * (i - 2) + 13, 228, 20);
         }
      }

      if (this.joinDigits(this.honorDigits) == 0) {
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
            graphics.drawRegion(this.moneyDigitFont, this.moneyDigits[i] * 9, 0, 9, 12, 0, 9 * i + 128, 202, 20);
         }
      }

      // The zero fallback x of 52 * 4 + 1 = 209 is the column of the last digit.
      if (this.joinDigits(this.moneyDigits) == 0) {
         graphics.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 52 * 4 + 1, 202, 20);
      }

      this.drawing = false;

      // Same 10-digit scheme at y 228.
      for(int i = 0; i < 10; ++i) {
         if (!this.drawing && this.depositDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.moneyDigitFont, this.depositDigits[i] * 9, 0, 9, 12, 0, 9 * i + 128, 228, 20);
         }
      }

      if (this.joinDigits(this.depositDigits) == 0) {
         graphics.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 52 * 4 + 1, 228, 20);
      }

      this.drawing = false;

      // Same scheme from debtDigitFont at y 256.
      for(int i = 0; i < 10; ++i) {
         if (!this.drawing && this.debtDigits[i] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.debtDigitFont, this.debtDigits[i] * 9, 0, 9, 12, 0, 9 * i + 128, 256, 20);
         }
      }

      if (this.joinDigits(this.debtDigits) == 0) {
         graphics.drawRegion(this.debtDigitFont, 0, 0, 9, 12, 0, 52 * 4 + 1, 256, 20);
      }

      this.drawing = false;
      graphics.setColor(10540530);
      graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      // Anchor 17 is TOP | HCENTER, so each label is centred on x 120. A selectedCity outside 0 to 14
      // draws no label.
      switch(this.selectedCity) {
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
      if (this.phase == 1 && !this.dunningShown) {
         // The 215x141 map window is drawn at (14, 35). For 10 to 12 the source x is
         // cityMarkers[currentCity].a - 108, and the icon x subtracts the same amount so it stays on its
         // map spot. For 13 and 14 the scroll is fixed at 48. For example, an a of 140 gives a
         // scroll of 32 and an icon x of 118.
         switch(this.currentCity) {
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
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.currentCity].x + 10, this.cityMarkers[this.currentCity].y + 21, 20);
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.cityMarkers[this.currentCity].x - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.currentCity].x + 10 - (this.cityMarkers[this.currentCity].x - 4 * 27), this.cityMarkers[this.currentCity].y + 21, 20);
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.currentCity].x + 10 - 48, this.cityMarkers[this.currentCity].y + 21, 20);
         }
      }

      // Here selectedCity sets the map scroll, and the cursor sprite marks cityMarkers[currentCity] only when
      // it falls inside the visible range.
      if (this.phase == 2 || this.phase == 6 || this.phase == 7 || this.phase == 8) {
         switch(this.selectedCity) {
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
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10, this.cityMarkers[this.selectedCity].y + 21, 20);
            // With no scroll, the sprite is drawn only for a values from -12 to 204.
            if (204 >= this.cityMarkers[this.currentCity].x && -12 <= this.cityMarkers[this.currentCity].x) {
               graphics.drawRegion(this.playerMapSprite, 16 * this.walkFrames[this.mapFigureFrame], 0, 16, 22, 0, this.cityMarkers[this.currentCity].x + 7, this.cityMarkers[this.currentCity].y + 7, 20);
            }
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.cityMarkers[this.selectedCity].x - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10 - (this.cityMarkers[this.selectedCity].x - 4 * 27), this.cityMarkers[this.selectedCity].y + 21, 20);
            // Once scrolled, the sprite shows only when its a is within 108 of the scrolled
            // entry's a. Its x subtracts the same scroll as the map.
            if (this.cityMarkers[this.selectedCity].x + 4 * 27 >= this.cityMarkers[this.currentCity].x && this.cityMarkers[this.selectedCity].x - 4 * 27 <= this.cityMarkers[this.currentCity].x) {
               graphics.drawRegion(this.playerMapSprite, 16 * this.walkFrames[this.mapFigureFrame], 0, 16, 22, 0, this.cityMarkers[this.currentCity].x + 7 - (this.cityMarkers[this.selectedCity].x - 4 * 27), this.cityMarkers[this.currentCity].y + 7, 20);
            }
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10 - 48, this.cityMarkers[this.selectedCity].y + 21, 20);
            // The range test uses cityMarkers[13] for both cases 13 and 14.
            if (this.cityMarkers[13].x + 4 * 27 >= this.cityMarkers[this.currentCity].x && this.cityMarkers[13].x - 4 * 27 <= this.cityMarkers[this.currentCity].x) {
               graphics.drawRegion(this.playerMapSprite, 16 * this.walkFrames[this.mapFigureFrame], 0, 16, 22, 0, this.cityMarkers[this.currentCity].x + 7 - 48, this.cityMarkers[this.currentCity].y + 7, 20);
            }
         }
      }

      // Phase 3 draws an animated 16x33 arrow frame 4 pixels above selectedCity's entry, using the same
      // three scroll cases.
      if (this.phase == 3) {
         switch(this.selectedCity) {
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
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10, this.cityMarkers[this.selectedCity].y + 21, 20);
            graphics.drawRegion(this.playerInOutSprite, 16 * this.inOutFrames[this.mapFigureFrame], 0, 16, 33, 0, this.cityMarkers[this.selectedCity].x + 7, this.cityMarkers[this.selectedCity].y - 4, 20);
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.cityMarkers[this.selectedCity].x - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10 - (this.cityMarkers[this.selectedCity].x - 4 * 27), this.cityMarkers[this.selectedCity].y + 21, 20);
            graphics.drawRegion(this.playerInOutSprite, 16 * this.inOutFrames[this.mapFigureFrame], 0, 16, 33, 0, this.cityMarkers[this.selectedCity].x + 7 - (this.cityMarkers[this.selectedCity].x - 4 * 27), this.cityMarkers[this.selectedCity].y - 4, 20);
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10 - 48, this.cityMarkers[this.selectedCity].y + 21, 20);
            graphics.drawRegion(this.playerInOutSprite, 16 * this.inOutFrames[this.mapFigureFrame], 0, 16, 33, 0, this.cityMarkers[this.selectedCity].x + 7 - 48, this.cityMarkers[this.selectedCity].y - 4, 20);
         }
      }

      // The map and icon are drawn first so that drawArrivalBands paints on top of them.
      if (this.phase == 4) {
         switch(this.selectedCity) {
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
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10, this.cityMarkers[this.selectedCity].y + 21, 20);
            break;
         case 10:
         case 11:
         case 12:
            graphics.drawRegion(this.bigMap, this.cityMarkers[this.selectedCity].x - 4 * 27, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10 - (this.cityMarkers[this.selectedCity].x - 4 * 27), this.cityMarkers[this.selectedCity].y + 21, 20);
            break;
         case 13:
         case 14:
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            graphics.drawImage(this.locationMarker, this.cityMarkers[this.selectedCity].x + 10 - 48, this.cityMarkers[this.selectedCity].y + 21, 20);
         }

         this.drawArrivalBands(graphics);
      }

      // The sprite position p is planeX + scrollDistance. Up to 108 the map stays put and the sprite
      // moves. Between 108 and 156 the map scrolls by p - 107 while the sprite stays at x 108.
      // From 156 the scroll holds at 48 and the sprite is drawn at p - 48. For example, p = 130
      // gives a scroll of 23. Comparing the two entries' a values picks the frame row: y 0 or y
      // 15.
      if (this.phase == 5) {
         if (this.planeX + this.scrollDistance <= 108) {
            graphics.drawRegion(this.bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
            if (this.cityMarkers[this.currentCity].x < this.cityMarkers[this.selectedCity].x) {
               graphics.drawRegion(this.planeSprite, 0, 0, 28, 15, 0, this.planeX + this.scrollDistance, this.planeY + 27, 20);
            } else {
               graphics.drawRegion(this.planeSprite, 0, 15, 28, 15, 0, this.planeX + this.scrollDistance, this.planeY + 27, 20);
            }
         } else if (this.planeX + this.scrollDistance > 108 && this.planeX + this.scrollDistance < 156) {
            graphics.drawRegion(this.bigMap, this.planeX - 107 + this.scrollDistance, 0, 215, 141, 0, 14, 35, 20);
            if (this.cityMarkers[this.currentCity].x < this.cityMarkers[this.selectedCity].x) {
               graphics.drawRegion(this.planeSprite, 0, 0, 28, 15, 0, 108, this.planeY + 27, 20);
            } else {
               graphics.drawRegion(this.planeSprite, 0, 15, 28, 15, 0, 108, this.planeY + 27, 20);
            }
         } else if (this.planeX + this.scrollDistance >= 156) {
            graphics.drawRegion(this.bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
            if (this.cityMarkers[this.currentCity].x < this.cityMarkers[this.selectedCity].x) {
               graphics.drawRegion(this.planeSprite, 0, 0, 28, 15, 0, this.planeX + this.scrollDistance - 48, this.planeY + 27, 20);
            } else {
               graphics.drawRegion(this.planeSprite, 0, 15, 28, 15, 0, this.planeX + this.scrollDistance - 48, this.planeY + 27, 20);
            }
         }
      }

      // Dialog built from a fixed prefix, cells[selectedCity].a and "?". Both choice labels are drawn,
      // and the cursor sits 9 pixels left of the one chosen by flyYesSelected.
      if (this.phase == 6) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.secretaryImage, 150, 172, 20);
         this.drawTextWide(graphics, new StringBuffer("\u662f\u5426\u8981\u98de\u5f80").append(this.cells[this.selectedCity].name).append("?").toString(), 9, 10, 198, null, 10540530, 16711680);
         drawOutlinedText("\u662f", 25, 265, graphics, 0, 10540530, Font.SIZE_SMALL);
         drawOutlinedText("\u5426", 105, 265, graphics, 0, 10540530, Font.SIZE_SMALL);
         if (this.flyYesSelected) {
            graphics.drawImage(this.choiceCursor, 16, 259, 20);
         } else {
            graphics.drawImage(this.choiceCursor, 96, 259, 20);
         }
      }

      // Fixed dialog text with no width table.
      if (this.phase == 7) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.secretaryImage, 150, 172, 20);
         this.drawTextWide(graphics, "\u5bf9\u4e0d\u8d77,\u60a8\u7684\u91d1\u989d\u4e0d\u8db3", 9, 10, 198, null, 10540530, 16711680);
      }

      // Nothing is written until messageHighlights is non-null, so message and messageHighlights must be set
      // before phase 8 shows text.
      if (this.phase == 8) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.secretaryImage, 150, 172, 20);
         if (this.messageHighlights != null) {
            this.drawTextWide(graphics, this.message, 9, 10, 198, this.messageHighlights, 10540530, 775892);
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

/*
 * Runs the betting screen of a two-dice game together with the random-event and warning dialogs
 * that share it. updateCasino is a per-tick state machine keyed on phase. Phase 1 picks a side,
 * phase 2 edits the stake digit by digit in digits, phases 3 and 5 count animation ticks, and
 * phase 4 settles the bet. applyEvent and updateMessages also take over phase and message to show
 * their dialogs, and every dialog clamps textPos to the message length. drawMessagePanel paints
 * the same dialogs from the same flags, so both sides must agree on statWarning, dunningRoll,
 * dunningShown and dunningLevel.
 */
	/**
	 * Draws the dialog panel at (5,193) with a portrait at (150,172) and the text inset by 5.
	 * blackout hides every case.
	 */
	private void drawMessagePanel(Graphics graphics) {
		int bgX = 5;
		int bgY = 193;

		if(statWarning) {
			if(player.honor <= honorThreshold && !blackout) {
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(secretaryImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u60a8\u7684\u8363\u8a89\u5df2\u7ecf\u8fc7\u4f4e,\u8bf7\u5c3d\u5feb\u53bb\u4eba\u9053\u4e3b\u4e49\u63d0\u5347,\u4e0d\u7136\u540e\u679c\u4e0d\u582a\u8bbe\u60f3", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
			}

			else if(player.health <= healthThreshold && !blackout) {
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(secretaryImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u60a8\u7684\u5065\u5eb7\u5df2\u7ecf\u8fc7\u4f4e,\u8bf7\u5c3d\u5feb\u53bb\u533b\u9662\u6cbb\u7597,\u4e0d\u7136\u540e\u679c\u4e0d\u582a\u8bbe\u60f3", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
			}
		}

		else if(dunningRoll >= 3 && dunningShown && !blackout) {
			switch(dunningLevel) {
			case 0:
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(debtCollectorImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u5929\u82cd\u82cd\uff0c\u8def\u832b\u832b\uff0c\u6709\u503a\u4e0d\u8fd8\u7d2f\u5f97\u614c\u3002", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
				break;
			case 1:
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(debtCollectorImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u5982\u679c\u60f3\u5403\u5230\u70ed\u4e4e\u4e4e\u7684\u996d\u83dc\uff0c\u53ea\u8981\u5c3d\u5feb\u628a\u6b20\u6b3e\u7ed3\u6e05\uff0c\u6211\u4eec\u5c31\u4f1a\u5f00\u901a\u60a8\u7684\u7164\u6c14\u7ba1\u9053\u3002", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
				break;
			case 2:
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(debtCollectorImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u4f60\u7684\u68c9\u88ab\u5df2\u7ecf\u88ab\u62b5\u62bc\u4e86\uff0c\u771f\u53ef\u601c\uff0c\u4e0b\u6b21\u7528\u4ec0\u4e48\u6765\u62b5\u62bc\u5462\uff1f", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
				break;
			case 3:
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(debtCollectorImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u4eb2\u7231\u7684\uff0c\u8d77\u5e8a\u540e\u770b\u770b\u4f60\u7684\u80be\u8fd8\u5728\u4e48\uff1f\u54c8\u54c8\uff0c\u9017\u4f60\u73a9\u7684\uff0c\u518d\u4e0d\u8fd8\u94b1\uff0c\u5c31\u4e0d\u9017\u4f60\u4e86\u3002", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
				break;
			case 4:
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(debtCollectorImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u4eca\u5929\u8e22\u4f60\u5c41\u80a1\u7684\u662f\u6211\u54e5\uff0c\u4ed6\u592a\u66b4\u529b\u4e86\uff0c\u6211\u9a82\u4e86\u4ed6\uff0c\u6211\u8bf4\uff1a\u4e0b\u6b21\u5e94\u8be5\u4ece\u6b63\u9762\u3002", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
				break;
			case 5:
				graphics.drawImage(dialogBackground, bgX, bgY, Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(debtCollectorImage, 150, 172, Graphics.LEFT | Graphics.TOP);
				drawTextWide(graphics, "\u4f60\u5750\u7684\u98de\u673a\u6709\u4e00\u9897\u87ba\u4e1d\u88ab\u6211\u5f04\u677e\u4e86\uff0c\u628a\u503a\u8fd8\u4e86\uff0c\u6211\u544a\u8bc9\u4f60\u662f\u54ea\u9897\u3002", 9, bgX + 5, bgY + 5, null, 0xA0D5F2, 0xFF0000);
				break;
			}
		}
	}

	/**
	 * Picks the text of the active warning or dunning dialog and handles its dismissal.
	 * drawMessagePanel renders the same cases.
	 */
	private void updateMessages() {
		if(statWarning) {
			if(player.honor <= honorThreshold) {
				message = new String("\u60a8\u7684\u8363\u8a89\u5df2\u7ecf\u8fc7\u4f4e,\u8bf7\u5c3d\u5feb\u53bb\u4eba\u9053\u4e3b\u4e49\u63d0\u5347,\u4e0d\u7136\u540e\u679c\u4e0d\u582a\u8bbe\u60f3");
			}

			else {
				message = new String("\u60a8\u7684\u5065\u5eb7\u5df2\u7ecf\u8fc7\u4f4e,\u8bf7\u5c3d\u5feb\u53bb\u533b\u9662\u6cbb\u7597,\u4e0d\u7136\u540e\u679c\u4e0d\u582a\u8bbe\u60f3");
			}

			if(GameUtil.isKeyPressed(49184)) {
				textPos = 0;
				statWarning = false;
				// Dismissing lowers only the threshold whose warning was shown, so the next
				// warning for that stat needs a lower value.
				if(player.honor <= honorThreshold) {
					if(honorThreshold != 10) {
						honorThreshold -= 20;
					}
				}

				else if(healthThreshold != 10) {
					healthThreshold -= 20;
				}
			}
		}

		else if(dunningRoll >= 3) {
			// Runs once per trigger: dunningDue is cleared right after. From the fourth message
			// on, each trigger also costs 2 health.
			if(dunningDue) {
				dunningShown = true;
				if(dunningLevel >= 3) {
					player.health -= 2;
				}

				if(dunningShown) {
					phase = 2;
				}

				dunningDue = false;
			}

			if(phase == 2 && dunningShown) {
				switch(dunningLevel) {
				case 0:
					message = new String("\u5929\u82cd\u82cd\uff0c\u8def\u832b\u832b\uff0c\u6709\u503a\u4e0d\u8fd8\u7d2f\u5f97\u614c\u3002");
					break;
				case 1:
					message = new String("\u5982\u679c\u60f3\u5403\u5230\u70ed\u4e4e\u4e4e\u7684\u996d\u83dc\uff0c\u53ea\u8981\u5c3d\u5feb\u628a\u6b20\u6b3e\u7ed3\u6e05\uff0c\u6211\u4eec\u5c31\u4f1a\u5f00\u901a\u60a8\u7684\u7164\u6c14\u7ba1\u9053\u3002");
					break;
				case 2:
					message = new String("\u4f60\u7684\u68c9\u88ab\u5df2\u7ecf\u88ab\u62b5\u62bc\u4e86\uff0c\u771f\u53ef\u601c\uff0c\u4e0b\u6b21\u7528\u4ec0\u4e48\u6765\u62b5\u62bc\u5462\uff1f");
					break;
				case 3:
					message = new String("\u4eb2\u7231\u7684\uff0c\u8d77\u5e8a\u540e\u770b\u770b\u4f60\u7684\u80be\u8fd8\u5728\u4e48\uff1f\u54c8\u54c8\uff0c\u9017\u4f60\u73a9\u7684\uff0c\u518d\u4e0d\u8fd8\u94b1\uff0c\u5c31\u4e0d\u9017\u4f60\u4e86\u3002");
					break;
				case 4:
					message = new String("\u4eca\u5929\u8e22\u4f60\u5c41\u80a1\u7684\u662f\u6211\u54e5\uff0c\u4ed6\u592a\u66b4\u529b\u4e86\uff0c\u6211\u9a82\u4e86\u4ed6\uff0c\u6211\u8bf4\uff1a\u4e0b\u6b21\u5e94\u8be5\u4ece\u6b63\u9762\u3002");
					break;
				case 5:
					message = new String("\u4f60\u5750\u7684\u98de\u673a\u6709\u4e00\u9897\u87ba\u4e1d\u88ab\u6211\u5f04\u677e\u4e86\uff0c\u628a\u503a\u8fd8\u4e86\uff0c\u6211\u544a\u8bc9\u4f60\u662f\u54ea\u9897\u3002");
					break;
				}

				if(GameUtil.isKeyPressed(49184)) {
					textPos = 0;
					dunningShown = false;
					phase = 1;
					// Moves to the next dunning message; the step back from 6 keeps it at 5, so
					// the last text repeats from then on.
					dunningLevel++;
					if(dunningLevel == 6) {
						dunningLevel--;
					}
				}

				if(textPos > message.length()) {
					textPos = message.length();
				}
			}
		}
	}

/*
 * Runs four menu screens: a bank, a warehouse extension, a reputation donation and a hospital.
 * Each is called once per frame and acts as a small state machine on the shared phase field,
 * reacting to key taps that GameUtil.consumeKeyTap consumes. The menus change fields of the shared
 * player record and mirror numbers into digit arrays through splitDigits, reading entries back
 * with joinDigits. Each menu first shows an intro text until it is dismissed, then offers a
 * choice, a confirmation and a result step. Leaving any menu sets the static currentScreen to 1 and
 * puts phase back to 1.
 */
    /**
     * Rewrites every on-screen digit array from the current player fields. It is needed after any
     * change that the menus do not refresh themselves.
     */
    private void updateGauges() {
        splitDigits(player.debt, debtDigits);
        splitDigits(player.cash, moneyDigits);
        splitDigits(player.deposit, depositDigits);
        splitDigits(player.day, dayDigits);
        splitDigits(player.health, healthDigits);
        splitDigits(player.honor, honorDigits);
        // Shows the difference between player.capacity and player.freeSpace, not either value alone.
        splitDigits(player.capacity - player.freeSpace, usedSpaceDigits);
        splitDigits(player.capacity, capacityDigits);
    }

/*
 * Runs a per-frame state machine for a travel map. The player moves a cursor between cities, may
 * read a one-time city message, confirms and pays a fare, and watches a marker glide between map
 * positions. A timed wait follows, then arrival, which gives the player the new city's goods list.
 * The integer phase picks the current step, and updateWorldMap advances it by reading key taps
 * through GameUtil.consumeKeyTap. currentCity and selectedCity index cells, buttons, cityMessageUnread and both
 * dimensions of fareTable, so these must all cover the same cities. splitDigits and joinDigits
 * convert between an int and its ten decimal digits.
 */
// =========================================================================================================
/**
 * 游戏主界面类
 *
 * 该类是游戏的核心界面类，负责处理游戏的主要逻辑和渲染
 * 包括游戏数据管理、界面绘制、事件处理、地图显示等
 */
// ---------------------------------------------------------------------------------------------------------
	/**
	 * Advances the screen by one frame. The sound and blackout steps run on every call, then one
	 * phase branch runs. Most branches return right after changing phase, so the new phase starts
	 * on the next call.
	 */
	private void updateWorldMap() {
		if (musicEnabled) {
			sound.play("/sound1.mid");
		} else {
			sound.release();
		}

		// Counting from 0 in steps of 4, the ticks reach 20 after five blacked-out calls, and the
		// reset happens at the start of the sixth. The equality test fires only if the count lands
		// exactly on 20.
		if (actionTicks == 20) {
			actionTicks = 0;
			mapFigureFrame = 0;
			waitFrame = 0;
			blackout = false;
		}
		// The phase logic below still runs during a blackout.
		if (blackout) {
			// swallow at most one pending key tap while the screen is blacked out
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0xC020)
					|| GameUtil.consumeKeyTap(0x0400) || GameUtil.consumeKeyTap(0x0800)
					|| GameUtil.consumeKeyTap(0x1000) || GameUtil.consumeKeyTap(0x2000)) {
			}
			actionTicks += 4;
		}
		// Phase 1 lasts a single call and moves straight to browsing.
		if (phase == 1) {
			phase = 2;
		} else if (phase == 2) {
			if (!dunningShown) {
				mapFigureTick++;
				// mapFigureFrame cycles from 0 to 3 and steps every third frame, so a full cycle takes
				// 12 frames; mapFigureTick wraps at 600.
				if (mapFigureTick % 3 == 0) {
					mapFigureFrame++;
				}
				if (mapFigureTick == 600) {
					mapFigureTick = 0;
				}
				if (mapFigureFrame > 3) {
					mapFigureFrame = 0;
				}

				if (GameUtil.consumeKeyTap(0x1000)) {
					// A -1 neighbor leaves the cursor in place, and the call still returns, so one
					// direction is handled per frame.
					if (cells[selectedCity].leftNeighbor != -1) {
						selectedCity = cells[selectedCity].leftNeighbor;
					}
					return;
				}
				if (GameUtil.consumeKeyTap(0x2000)) {
					if (cells[selectedCity].rightNeighbor != -1) {
						selectedCity = cells[selectedCity].rightNeighbor;
					}
					return;
				}
				if (GameUtil.consumeKeyTap(0x0400)) {
					if (cells[selectedCity].upNeighbor != -1) {
						selectedCity = cells[selectedCity].upNeighbor;
					}
					return;
				}
				if (GameUtil.consumeKeyTap(0x0800)) {
					if (cells[selectedCity].downNeighbor != -1) {
						selectedCity = cells[selectedCity].downNeighbor;
					}
					return;
				}
				// An unread message for the selected city is checked first. Otherwise a different
				// city goes to the fare prompt, and the current city skips travel and goes to the
				// wait with the stat growth applied.
				if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
					mapFigureFrame = 0;
					waitFrame = 0;
					if (cityMessageUnread[selectedCity]) {
						phase = 8;
						cityMessageUnread[selectedCity] = false;
						return;
					} else {
						if (currentCity != selectedCity) {
							phase = 6;
							return;
						} else {
							phase = 3;
							player.day = player.day + 5;
							// Growth truncates: a debt of 95 gains 9 to make 104, a deposit of 30
							// gains 1 (1.5 cut to 1), and any debt below 10 gains nothing.
							player.debt = player.debt + (int) (player.debt * 0.1);
							player.deposit = player.deposit + (int) (player.deposit * 0.05);
							return;
						}
					}
				}
				// Restarts at phase 1 and sets currentScreen to 15.
				if (GameUtil.consumeKeyTap(0x10000)) {
					phase = 1;
					currentScreen = 15;
					return;
				}
			}
		} else if (phase == 3) {
			// swallow a pending confirm tap
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
			}
			// Counts frames; when the count becomes a multiple of waitLength the wait ends,
			// rollOfferedItems is called and phase 4 begins.
			waitFrame++;
			if (waitFrame % 3 == 0) {
				mapFigureFrame++;
			}
			if (mapFigureFrame > 3) {
				mapFigureFrame = 0;
			}
			if (waitFrame % waitLength == 0) {
				waitFrame = 0;
				mapFigureFrame = 0;
				phase = 4;
				// the arrival slide counts from 0, and leaving a city leaves its fade count here
				animOffset = 0;
				rollOfferedItems();
				return;
			}
		} else if (phase == 4) {
			// swallow a pending confirm tap
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
			}
			// Starting from 0, the offset reaches 120 on the tenth call; the check is for
			// equality, so it fires only when the offset lands exactly on 120.
			animOffset += 12;
			if (animOffset == 120) {
				animOffset = 0;
				// arrive at the selected city
				currentCity = selectedCity;
				selectedCity = currentCity;
				// refresh the goods on sale in the city just reached
				switch (currentCity) {
					case 0:
						cells[0].buildings = new int[]{2, 3, 4, 5};
						cursorPos = currentSpot = 3;
						break;
					case 1:
						cells[1].buildings = new int[]{2, 3, 4, 5, 7};
						cursorPos = currentSpot = 3;
						break;
					case 2:
						cells[2].buildings = new int[]{2, 3, 4, 5};
						cursorPos = currentSpot = 3;
						break;
					case 3: {
						int[] buildingCodes = new int[5];
						buildingCodes[0] = 2;
						buildingCodes[1] = 4;
						buildingCodes[2] = 5;
						buildingCodes[3] = 6;
						buildingCodes[4] = 7;
						cells[3].buildings = buildingCodes;
						cursorPos = currentSpot = 2;
					}
						break;
					case 4:
						cells[4].buildings = new int[]{2, 3, 4, 5};
						cursorPos = currentSpot = 3;
						break;
					case 5: {
						int[] buildingCodes = new int[4];
						buildingCodes[0] = 2;
						buildingCodes[1] = 4;
						buildingCodes[2] = 5;
						buildingCodes[3] = 6;
						cells[5].buildings = buildingCodes;
						cursorPos = currentSpot = 2;
					}
						break;
					case 6: {
						int[] buildingCodes = new int[5];
						buildingCodes[0] = 2;
						buildingCodes[1] = 4;
						buildingCodes[2] = 5;
						buildingCodes[3] = 6;
						buildingCodes[4] = 7;
						cells[6].buildings = buildingCodes;
						cursorPos = currentSpot = 2;
					}
						break;
					case 7: {
						int[] buildingCodes = new int[4];
						buildingCodes[0] = 2;
						buildingCodes[1] = 4;
						buildingCodes[2] = 5;
						buildingCodes[3] = 7;
						cells[7].buildings = buildingCodes;
						cursorPos = currentSpot = 2;
					}
						break;
					case 8:
						cells[8].buildings = new int[]{1, 2, 3, 4, 5};
						cursorPos = currentSpot = 4;
						break;
					case 9: {
						int[] buildingCodes = new int[4];
						buildingCodes[0] = 2;
						buildingCodes[1] = 4;
						buildingCodes[2] = 5;
						buildingCodes[3] = 7;
						cells[9].buildings = buildingCodes;
						cursorPos = currentSpot = 2;
					}
						break;
					case 10:
						cells[10].buildings = new int[]{1, 2, 3, 4, 5};
						cursorPos = currentSpot = 4;
						break;
					case 11:
						cells[11].buildings = new int[]{2, 3, 4, 5};
						cursorPos = currentSpot = 3;
						break;
					case 12:
						cells[12].buildings = new int[]{2, 3, 4, 5, 6};
						cursorPos = currentSpot = 3;
						break;
					case 13:
						cells[13].buildings = new int[]{1, 2, 3, 4, 5, 7};
						cursorPos = currentSpot = 4;
						break;
					case 14: {
						int[] buildingCodes = new int[4];
						buildingCodes[0] = 2;
						buildingCodes[1] = 4;
						buildingCodes[2] = 5;
						buildingCodes[3] = 7;
						cells[14].buildings = buildingCodes;
						cursorPos = currentSpot = 2;
					}
						break;
				}
				// Arrival clears the blink counters, sets the flags, returns to phase 1, releases
				// the music, and starts the iris: arcAngle 90 with arcTransition set.
				waitFrame = 0;
				mapFigureFrame = 0;
				
				extrasPending = true;
				eventTriggered = true;
				donationKindPending = true;
				rising = true;
				phase = 1;
				sound.release();
				currentScreen = 1;
				arcTransition = true;
				arcAngle = 90;
				tab = 0;
				return;
			}
		} else if (phase == 5) {
			// swallow a pending confirm tap
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
			}
			// Moves the marker over 20 frames, stepping along whichever axis differs more and
			// deriving the other axis by proportion. Horizontal progress normally goes into
			// planeX, counted by planeSteps. While planeX + scrollDistance is strictly between
			// 108 and 156, it goes into scrollDistance instead, counted by scrollSteps.
			if (planeX + scrollDistance > 108
					&& planeX + scrollDistance < 156
					&& Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x) >= Math
							.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)) {
				if (cityMarkers[selectedCity].x - cityMarkers[currentCity].x > 0) {
					scrollDistance = 0
							+ scrollSteps
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20;
					// Integer math runs left to right: from (40, 50) to (140, 90), dx is 100 and
					// dy is 40, so at moveFrame 5 this gives 5 * 100 / 20 = 25, then 25 * 40 / 100
					// = 10, and planeY is 60.
					planeY = cityMarkers[currentCity].y
							+ moveFrame
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20
									* (cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ (cityMarkers[selectedCity].x - cityMarkers[currentCity].x);
				} else {
					scrollDistance = 0
							- scrollSteps
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20;
					// Leftward case: from (140, 90) to (40, 50) at moveFrame 5, 25 * -40 / -100 =
					// 10, so planeY is 90 - 10 = 80, still moving toward the target.
					planeY = cityMarkers[currentCity].y
							- moveFrame
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20
									* (cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ (cityMarkers[selectedCity].x - cityMarkers[currentCity].x);
				}
				scrollSteps++;
			} else if (Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x) >= Math
					.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)) {
				if (cityMarkers[selectedCity].x - cityMarkers[currentCity].x > 0) {
					planeX = cityMarkers[currentCity].x
							+ planeSteps
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20;
					planeY = cityMarkers[currentCity].y
							+ moveFrame
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20
									* (cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ (cityMarkers[selectedCity].x - cityMarkers[currentCity].x);
				} else {
					planeX = cityMarkers[currentCity].x
							- planeSteps
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20;
					planeY = cityMarkers[currentCity].y
							- moveFrame
									* Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ 20
									* (cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ (cityMarkers[selectedCity].x - cityMarkers[currentCity].x);
				}
				planeSteps++;
			} else if (planeX + scrollDistance > 108
					&& planeX + scrollDistance < 156
					&& Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x) < Math
							.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)) {
				// Vertical-dominant case: planeY steps by |dy| / 20 per frame, and the x offset is
				// derived from it by the dx / dy ratio. In each case the divisor is the larger
				// difference, which is nonzero whenever the two positions differ.
				if (cityMarkers[selectedCity].y - cityMarkers[currentCity].y > 0) {
					scrollDistance = 0
							+ scrollSteps
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20
									* (cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ (cityMarkers[selectedCity].y - cityMarkers[currentCity].y);
					planeY = cityMarkers[currentCity].y
							+ moveFrame
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20;
				} else {
					scrollDistance = 0
							- scrollSteps
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20
									* (cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ (cityMarkers[selectedCity].y - cityMarkers[currentCity].y);
					planeY = cityMarkers[currentCity].y
							- moveFrame
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20;
				}
				scrollSteps++;
			} else if (Math.abs(cityMarkers[selectedCity].x - cityMarkers[currentCity].x) < Math
					.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)) {
				if (cityMarkers[selectedCity].y - cityMarkers[currentCity].y > 0) {
					planeX = cityMarkers[currentCity].x
							+ planeSteps
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20
									* (cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ (cityMarkers[selectedCity].y - cityMarkers[currentCity].y);
					planeY = cityMarkers[currentCity].y
							+ moveFrame
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20;
				} else {
					planeX = cityMarkers[currentCity].x
							- planeSteps
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20
									* (cityMarkers[selectedCity].x - cityMarkers[currentCity].x)
									/ (cityMarkers[selectedCity].y - cityMarkers[currentCity].y);
					planeY = cityMarkers[currentCity].y
							- moveFrame
									* Math.abs(cityMarkers[selectedCity].y - cityMarkers[currentCity].y)
									/ 20;
				}
				planeSteps++;
			}
			moveFrame++;
			// After 20 frames every step counter is zeroed for the next trip, and the phase 3 wait
			// follows.
			if (moveFrame == 20) {
				
				phase = 3;
				moveFrame = 0;
				planeSteps = 0;
				scrollSteps = 0;
				scrollDistance = 0;
				return;
			}
		} else if (phase == 6) {
			// Up and down both just flip the yes/no choice held in flyYesSelected.
			if (GameUtil.consumeKeyTap(0x1000)) {
				flyYesSelected = flyYesSelected ? false : true;
			} else if (GameUtil.consumeKeyTap(0x2000)) {
				flyYesSelected = flyYesSelected ? false : true;
			}
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
				// With cash 500 and a fare of 120, the trip starts and cash drops to 380. A fare
				// above cash with yes chosen leads to phase 7. Choosing no resets the choice to
				// yes and returns to browsing.
				if (player.cash >= fareTable[currentCity][selectedCity] && flyYesSelected) {
					// Confirming the current city here adds 2 to day rather than 5 and starts
					// no trip.
					if (currentCity != selectedCity) {
						phase = 5;
						mapFigureFrame = 0;
						mapFigureTick = 0;
						planeX = cityMarkers[currentCity].x;
						planeY = cityMarkers[currentCity].y;
						scrollDistance = 0;
						player.day = player.day + 5;
						player.debt = player.debt + (int) (player.debt * 0.1);
						player.deposit = player.deposit + (int) (player.deposit * 0.05);
						// Caps deposit at 999999999 on this path; the other growth paths apply no
						// cap.
						if (player.deposit > 999999999) {
							player.deposit = 999999999;
						}
						player.cash = player.cash - fareTable[currentCity][selectedCity];
						return;
					} else {
						phase = 3;
						mapFigureFrame = 0;
						mapFigureTick = 0;
						player.day = player.day + 2;
						player.debt = player.debt + (int) (player.debt * 0.1);
						player.deposit = player.deposit + (int) (player.deposit * 0.05);
						return;
					}
				} else if (player.cash < fareTable[currentCity][selectedCity] && flyYesSelected) {
					phase = 7;
					return;
				} else {
					flyYesSelected = true;
					phase = 2;
					return;
				}
			}
		} else if (phase == 7) {
			// Stays here until confirm, then returns to browsing without any cost.
			if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
				phase = 2;
				return;
			}
		} else if (phase == 8) {
			// The message and goods list are rebuilt from selectedCity on every frame this phase is
			// active.
			switch (selectedCity) {
				case 0:
					message = new String("法国人的汽车超受欢迎。");
					messageHighlights = new int[]{0, 1, 4, 5};
					break;
				case 1:
					message = new String("荷兰的风车下种的不再是郁金香，而是生产药品。");
					messageHighlights = new int[]{0, 1, 19, 20};
					break;
				case 2:
					message = new String("德国人的啤酒和他们的啤酒肚一样出名。");
					messageHighlights = new int[]{0, 1, 4, 5};
					break;
				case 3:
					message = new String("南非当然是钻石了，你是不是要送我一颗呀。");
					messageHighlights = new int[]{0, 1, 5, 6};
					break;
				case 4:
					message = new String("瑞士人就会做手表");
					messageHighlights = new int[]{0, 1, 6, 7};
					break;
				case 5:
					message = new String("伊拉克现在穷的就剩石油了。");
					messageHighlights = new int[]{0, 1, 2, 9, 10};
					break;
				case 6:
					message = new String("印度人为了造航母累死了很多大象，象牙堆积成山。");
					messageHighlights = new int[]{0, 1, 16, 17};
					break;
				case 7:
					message = new String("泰国遍地都是金光闪闪的佛像。");
					messageHighlights = new int[]{0, 1, 11, 12};
					break;
				case 8:
					message = new String("中国的瓷器在别国人眼里都是物价之宝。");
					messageHighlights = new int[]{0, 1, 3, 4};
					break;
				case 9:
					message = new String("俄罗斯现在什么都卖，您要不要看看航母。");
					messageHighlights = new int[]{0, 1, 16, 17};
					break;
				case 10:
					message = new String("手机是韩国发明的，难怪这里的手机那么便宜。");
					messageHighlights = new int[]{0, 1, 3, 4};
					break;
				case 11:
					message = new String("日本的计算机很发达，光盘在其他国家非常畅销。");
					messageHighlights = new int[]{0, 1, 10, 11};
					break;
				case 12:
					message = new String("袋鼠是澳大利亚特有的动物，真的好可爱！");
					messageHighlights = new int[]{0, 1, 3, 4, 5, 6};
					break;
				case 13:
					message = new String("在美国，人人都可以拥有枪支。");
					messageHighlights = new int[]{1, 2, 11, 12};
					break;
				case 14:
					message = new String("古巴盛产雪茄。");
					messageHighlights = new int[]{0, 1, 4, 5};
					break;
			}
			// Closing the message continues like a phase 2 confirm with no message pending: the
			// fare prompt for another city, or the wait with stat growth for the current one.
			if (GameUtil.consumeKeyTap(0xC020)) {
				textPos = 0;
				if (currentCity != selectedCity) {
					phase = 6;
				} else {
					phase = 3;
					player.day = player.day + 5;
					player.debt = player.debt + (int) (player.debt * 0.1);
					player.deposit = player.deposit + (int) (player.deposit * 0.05);
				}
			}
			// Keeps textPos within the message length.
			if (textPos > message.length()) {
				textPos = message.length();
			}
		}
	}

	// splits a value into its ten decimal digits, most significant first
	private static void splitDigits(int value, int[] array) {
		array[0] = value / 1000000000;
		int rem = value % 1000000000;
		array[1] = rem / 100000000;
		rem = rem % 100000000;
		array[2] = rem / 10000000;
		rem = rem % 10000000;
		array[3] = rem / 1000000;
		rem = rem % 1000000;
		array[4] = rem / 100000;
		rem = rem % 100000;
		array[5] = rem / 10000;
		rem = rem % 10000;
		array[6] = rem / 1000;
		rem = rem % 1000;
		array[7] = rem / 100;
		rem = rem % 100;
		array[8] = rem / 10;
		array[9] = rem % 10 / 1;
	}

	// rebuilds a value from its ten decimal digits, most significant first
	private static int joinDigits(int[] array) {
		// Inverse of splitDigits for a non-negative value: weights 1 through 10^9 are applied from
		// array[9] back to array[0].
		return array[9] * 1 + array[8] * 10 + array[7] * 100
				+ array[6] * 1000 + array[5] * 10000 + array[4] * 100000
				+ array[3] * 1000000 + array[2] * 10000000
				+ array[1] * 100000000 + array[0] * 1000000000;
	}

    private void checkGameOver() {
        boolean noGoods = false;
        // noGoods ends up true only when every one of the 15 slots is zero; the first nonzero slot
        // leaves it false and stops the scan.
        for (int i = 0; i < 15; i++) {
            if (player.goods[i] != 0) {
                noGoods = false;
                break;
            }
            noGoods = true;
        }

        // Returns unless a stat has run out or the year is over; the day limit counts only in
        // currentScreen 0 with phase 2.
        if (!(player.health <= 0 || player.honor <= 0 || player.cash + player.deposit == 0 && noGoods) && (!(player.day >= 365 && currentScreen == 0 && phase == 2))) {
            return;
        }
        // Checked in order, so with health at 0 and cash + deposit also 0 with no goods, the
        // health message wins. The three messages each name the stat that ended the game and ask
        // whether to continue.
        if (player.health <= 0) {
            message = "健康的问题导致游戏结束,是否继续";
            currentScreen = 13;

        } else if (player.honor <= 0) {
            message = "荣誉的问题导致游戏结束,是否继续";
            currentScreen = 13;

        } else if ((player.cash + player.deposit == 0 && noGoods)) {
            message = "金钱的问题导致游戏结束,是否继续";
            currentScreen = 13;

        } else if (player.day >= 365 && currentScreen == 0 && phase == 2) {
            animOffset = 0;
            currentScreen = 20;
        }
    }

    private void updateGameMenu() {
        if (phase == 1) {
            // Runs on every page-1 frame, so the music follows soundChoice even before a sound
            // change is confirmed.
            if (!soundChoice) {
                sound.stop();
            } else {
                sound.play("/sound1.mid");
            }
            if (GameUtil.isKeyPressed(1024)) {
                // Four entries, 0 to 3, that wrap at both ends: up from 0 goes to 3 and down from
                // 3 goes to 0.
                if (menuCursor == 0) {
                    menuCursor = 3;
                } else {
                    menuCursor--;
                }
            } else if (GameUtil.isKeyPressed(2048)) {
                if (menuCursor == 3) {
                    menuCursor = 0;
                } else {
                    menuCursor++;
                }
            } else if (GameUtil.isKeyPressed(16384) || GameUtil.isKeyPressed(32768)) {
                if (menuCursor == 0) {
                    currentScreen = 0;
                    mapFigureFrame = 0;
                    waitFrame = 0;
                } else if (menuCursor == 1) {
                    // The sound page starts from the saved setting, so leaving it with back
                    // discards any unconfirmed toggle.
                    soundChoice = musicEnabled;
                    phase = 2;
                } else if (menuCursor == 2) {
                    phase = 2;
                } else if (menuCursor == 3) {
                    phase = 3;
                }
            } else {
                if (GameUtil.isKeyPressed(65536)) {
                    currentScreen = 0;
                    mapFigureFrame = 0;
                    waitFrame = 0;
                }
            }
        } else {
            // The sound page confirms only on key 32768, while the pause list accepts either 32768
            // or 16384.
            if (phase == 2 && menuCursor == 1) {
                if (GameUtil.isKeyPressed(65536)) {
                    mapFigureFrame = 0;
                    waitFrame = 0;
                } else {
                    // Confirm writes the choice into all four sound flags at once, then falls
                    // through to the phase = 1 at the end to return to the pause list.
                    if (GameUtil.isKeyPressed(32768)) {
                        if (soundChoice) {
                            SoundManager.soundEnabled = true;
                            MenuScreen.playMusic = true;
                            musicEnabled = true;
                            IntroScene.musicPending = true;
                        } else {
                            SoundManager.soundEnabled = false;
                            MenuScreen.playMusic = false;
                            musicEnabled = false;
                            IntroScene.musicPending = false;
                        }
                    } else {
                        if (GameUtil.isKeyPressed(4096)) {
                            if (soundChoice) {
                                soundChoice = false;
                            } else {
                                soundChoice = true;
                            }
                        } else if (GameUtil.isKeyPressed(8192)) {
                            if (soundChoice) {
                                soundChoice = false;
                            } else {
                                soundChoice = true;
                            }
                        }
                        // A toggle, or no key, keeps the sound page open; only back or confirm
                        // reach the shared return to page 1.
                        return;
                    }
                }
            } else if (phase == 2 && menuCursor == 2) {
                // The text scrolls on every frame while this page is open, not only on key
                // presses.
                display.handleInput();
                if (GameUtil.isKeyPressed(65536)) {
                    mapFigureFrame = 0;
                    waitFrame = 0;
                } else {
                    return;
                }
            } else {
                if (phase != 3) {
                    return;
                }
                // Confirming quit resets the game and puts state back to 12 before switching to
                // MenuScreen, so a later return starts from the initial state.
                if (GameUtil.isKeyPressed(32768)) {
                    resetState();
                    currentScreen = 12;
                    mapFigureFrame = 0;
                    waitFrame = 0;
                    GameCanvas.setScene(MenuScreen.getInstance());
                    return;
                } else if (!GameUtil.isKeyPressed(65536)) {
                    return;
                }
            }
            // Reached only by the back or confirm paths above, all of which return to the pause
            // list.
            phase = 1;
        }
    }

    private void updateEndPrompt() {
        // The left and right keys, as updateMapCursor reads them, both flip the two-way choice.
        if (GameUtil.isKeyPressed(4096)) {
            if (gameOverYesSelected) {
                gameOverYesSelected = false;
            } else {
                gameOverYesSelected = true;
            }
        } else if (GameUtil.isKeyPressed(8192)) {
            if (gameOverYesSelected) {
                gameOverYesSelected = false;
            } else {
                gameOverYesSelected = true;
            }
        } else if (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
            // Clears the shared instance and writes the record with savedState 0 before switching
            // screens, for either answer.
            instance = null;
            currentScreen = 12;
            savedState = 0;
            GameUtil.readOrWriteRecord(false, intToString(savedState).getBytes(), SAVE_FILE, 41);
            // The true choice goes to MenuScreen and the false one to IntroScene; music is stopped
            // first, and the target screen's flag is set only when sound is on.
            if (gameOverYesSelected) {
                sound.stop();
                if (musicEnabled) {
                    MenuScreen.playMusic = true;
                }
                GameCanvas.setScene(MenuScreen.getInstance());
            } else {
                sound.stop();
                if (musicEnabled) {
                    IntroScene.musicPending = true;
                }
                GameCanvas.setScene(IntroScene.getInstance());
            }
        }
    }

	/**
	 * 设置菜单画面
	 * @param  where 图形上下文
	 */
	private void drawGameMenu(Graphics graphics) {
		// 设置字体
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// phase 1 is the pause menu, phase 2 is the submenu chosen by menuCursor, and phase 3 is
		// the quit confirmation. Any other phase only sets the font.
		if (phase == 1) {
			// 填充背景
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, 240, 320);
			
			// 绘制菜单项
			graphics.setColor(0xA0D5F2);
			graphics.drawString("回到游戏", 120, 80, 17);
			graphics.drawString("游戏设置", 120, 110, 17);
			graphics.drawString("游戏帮助", 120, 140, 17);
			graphics.drawString("返回主菜单", 120, 170, 17);
			
			// 高亮当前选中的菜单项
			if (menuCursor == 0) {
				graphics.setColor(0x0BD6D4);
				graphics.drawString("回到游戏", 120, 80, 17);
			} else if (menuCursor == 1) {
				graphics.setColor(0x0BD6D4);
				graphics.drawString("游戏设置", 120, 110, 17);
			} else if (menuCursor == 2) {
				graphics.setColor(0x0BD6D4);
				graphics.drawString("游戏帮助", 120, 140, 17);
			} else if (menuCursor == 3) {
				graphics.setColor(0x0BD6D4);
				graphics.drawString("返回主菜单", 120, 170, 17);
			}

			graphics.setColor(0xA0D5F2);
			GameCanvas.drawBottomLabels(graphics, "确定", "返回");
		} else if (phase == 2) {
			// In phase 2 only cursor values 1 (sound) and 2 (help) draw anything. Values 0 and 3
			// leave the previous frame as it was.
			if (menuCursor == 1) {
				// 填充背景
				graphics.setColor(0x000000);
				graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				
				// 绘制设置界面
				graphics.setColor(0xA0D5F2);
				graphics.drawString("游戏设置", (GameCanvas.screenWidth >> 1),
						(GameCanvas.screenHeight >> 1) - 40, 17);
				graphics.drawString("声音", (GameCanvas.screenWidth >> 1), (GameCanvas.screenHeight >> 1) - 20, 17);
				
				// 高亮当前选中的选项
				if (this.soundChoice) {
					graphics.setColor(0x0BD6D4);
					graphics.drawString("开", (GameCanvas.screenWidth >> 1) - 40, (GameCanvas.screenHeight >> 1), 20);
					graphics.setColor(0xA0D5F2);
				} else {
					graphics.setColor(0xA0D5F2);
					graphics.drawString("开", (GameCanvas.screenWidth >> 1) - 40, (GameCanvas.screenHeight >> 1), 20);
					graphics.setColor(0x0BD6D4);
				}
				graphics.drawString("关", (GameCanvas.screenWidth >> 1) + 40, (GameCanvas.screenHeight >> 1), 20);
				
				graphics.setColor(0xA0D5F2);
				// soundChoice decides which of 开 and 关 gets the highlight colour. The else branch
				// leaves the highlight set when 关 is drawn.
				GameCanvas.drawBottomLabels(graphics, "确认", "取消");
			} else if (menuCursor == 2) {
				// 填充背景
				graphics.setColor(0x000000);
				graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				
				// 绘制帮助界面
				graphics.setColor(0xA0D5F2);
				graphics.drawString("游戏帮助", (GameCanvas.screenWidth >> 1), 30, 17);
				
				// The text colour is reset before every draw, so the help text is always white
				// whatever was set elsewhere.
				display.textColor = 0xFFFFFF;
				display.paint(graphics, 25, 50); // 显示帮助信息
				GameCanvas.drawBottomLabels(graphics, "", "返回");
			}
		} else if (phase == 3) {
			// 填充背景
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, 240, 320);
			
			// 绘制退出提示
			graphics.setColor(255, 255, 255);
			graphics.drawString("确定退出?", (GameCanvas.screenWidth >> 1), (GameCanvas.screenHeight >> 1), 17);
			
			// Phases 2 and 3 centre their text on GameCanvas.screenWidth and screenHeight, while
			// phase 1 uses a fixed 240 × 320 layout.
			GameCanvas.drawBottomLabels(graphics, "确定", "返回");
		}
	}

    // 面板绘制
    private void drawEndPrompt(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(255, 255, 255);
        // Anchor 20 is TOP|LEFT, so every image placed with it is positioned by its top-left
        // corner.
        g.drawImage(background, 0, 0, 20);
        g.drawImage(rightSoftKeyLabel, 215, 307, 20);
        // Each flag is a 64x13 strip stacked vertically, so selectedCity selects the row at y = 13 *
        // selectedCity.
        g.drawRegion(flagSheet, 0, 13 * selectedCity, 64, 13, 0, 163, 13, 20);
        // 跳过前导零，从第一个非零位开始绘制
        drawing = false;
        int k;
        // Only indices 7..9 are shown, giving three digits; for k = 7, 8, 9 the x positions are
        // 25, 32 and 39.
        for (k = 7; k < 10; ++k) {
            if (!drawing && dayDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitFont, dayDigits[k] * 8, 0, 8, 10, 0, (k - 2) * 7 - 10, 15, 20);
            }
        }
        // With all shown digits zero the loop draws nothing, so one zero glyph is drawn when
        // joinDigits returns 0, at x 39 where the last digit would sit.
        if (joinDigits(dayDigits) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 29 + 10, 15, 20);
        }
        drawing = false;
        for (k = 7; k < 10; ++k) {
            if (!drawing && healthDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitFont, healthDigits[k] * 8, 0, 8, 10, 0, (k - 2) * 9 + 13, 203, 20);
            }
        }
        if (joinDigits(healthDigits) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 94, 203, 20);
        }
        drawing = false;
        for (k = 7; k < 10; ++k) {
            if (!drawing && honorDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(digitFont, honorDigits[k] * 8, 0, 8, 10, 0, (k - 2) * 9 + 13, 228, 20);
            }
        }
        if (joinDigits(honorDigits) == 0) {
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
                g.drawRegion(moneyDigitFont, moneyDigits[k] * 9, 0, 9, 12, 0, k * 9 + 128, 202, 20);
            }
        }
        if (joinDigits(moneyDigits) == 0) {
            g.drawRegion(moneyDigitFont, 0, 0, 9, 12, 0, 209, 202, 20);
        }
        drawing = false;
        for (k = 0; k < 10; ++k) {
            if (!drawing && depositDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(moneyDigitFont, depositDigits[k] * 9, 0, 9, 12, 0, k * 9 + 128, 228, 20);
            }
        }
        if (joinDigits(depositDigits) == 0) {
            g.drawRegion(moneyDigitFont, 0, 0, 9, 12, 0, 209, 228, 20);
        }
        drawing = false;
        for (k = 0; k < 10; ++k) {
            if (!drawing && debtDigits[k] != 0) {
                drawing = true;
            }
            if (drawing) {
                g.drawRegion(debtDigitFont, debtDigits[k] * 9, 0, 9, 12, 0, k * 9 + 128, 256, 20);
            }
        }
        if (joinDigits(debtDigits) == 0) {
            g.drawRegion(debtDigitFont, 0, 0, 9, 12, 0, 209, 256, 20);
        }
        drawing = false;
        // The font is set again because drawRegion calls leave it unchanged but later helpers
        // change it; values of selectedCity outside 0..14 match no case and no product line is drawn.
        g.setColor(175344);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        switch (selectedCity) {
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
        // The map window and cursor appear only in phase 1 when dunningShown is false; the text box and
        // choice below are always drawn.
        if (phase == 1 && !dunningShown) {
            switch (selectedCity) {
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
                    // For selectedCity 0..9 the map is not scrolled, and the cursor is drawn only while
                    // cityMarkers[currentCity].x lies within -12..204, so it stays inside the 215-pixel
                    // window.
                    g.drawRegion(bigMap, 0, 0, 215, 141, 0, 14, 35, 20);
                    g.drawImage(locationMarker, cityMarkers[selectedCity].x + 11, cityMarkers[selectedCity].y + 29, 20);
                    if (204 >= cityMarkers[currentCity].x && -12 <= cityMarkers[currentCity].x) {
                        g.drawRegion(playerMapSprite, 16 * walkFrames[mapFigureFrame], 0, 16, 22, 0, cityMarkers[currentCity].x + 7, cityMarkers[currentCity].y + 7, 20);
                        break;
                    }
                    break;
                }
                case 10:
                case 11:
                case 12: {
                    // 地图按所选位置横向滚动
                    g.drawRegion(bigMap, cityMarkers[selectedCity].x - 108, 0, 215, 141, 0, 14, 35, 20);
                    g.drawImage(locationMarker, cityMarkers[selectedCity].x + 11 - (cityMarkers[selectedCity].x - 108), cityMarkers[selectedCity].y + 29, 20);
                    // The cursor is drawn only when it is within 108 pixels of the selected
                    // marker, and it is shifted by the same scroll offset as the map.
                    if (cityMarkers[selectedCity].x + 108 >= cityMarkers[currentCity].x && cityMarkers[selectedCity].x - 108 <= cityMarkers[currentCity].x) {
                        g.drawRegion(playerMapSprite, 16 * walkFrames[mapFigureFrame], 0, 16, 22, 0, cityMarkers[currentCity].x + 7 - (cityMarkers[selectedCity].x - 108), cityMarkers[currentCity].y + 7, 20);
                        break;
                    }
                    break;
                }
                case 13:
                case 14: {
                    // A fixed scroll of 48 is used for these two entries; the cursor range test is
                    // always centred on cityMarkers[13].
                    g.drawRegion(bigMap, 48, 0, 215, 141, 0, 14, 35, 20);
                    g.drawImage(locationMarker, cityMarkers[selectedCity].x + 11 - 48, cityMarkers[selectedCity].y + 29, 20);
                    if (cityMarkers[13].x + 108 >= cityMarkers[currentCity].x && cityMarkers[13].x - 108 <= cityMarkers[currentCity].x) {
                        g.drawRegion(playerMapSprite, 16 * walkFrames[mapFigureFrame], 0, 16, 22, 0, cityMarkers[currentCity].x + 7 - 48, cityMarkers[currentCity].y + 7, 20);
                        break;
                    }
                    break;
                }
            }
        }
        g.drawImage(dialogBackground, 5, 193, 20);
        g.drawImage(secretaryImage, 150, 172, 20);
        drawTextWide(g, message, 9, 10, 198, null, 16777215, 16711680);
        drawOutlinedText("是", 25, 265, g, 0, 16777215, Font.SIZE_SMALL);
        drawOutlinedText("否", 105, 265, g, 0, 16777215, Font.SIZE_SMALL);
        // When gameOverYesSelected is true the choice cursor sits beside the first option at x 16, otherwise
        // beside the second at x 96.
        if (gameOverYesSelected) {
            g.drawImage(choiceCursor, 16, 259, 20);
        } else {
            g.drawImage(choiceCursor, 96, 259, 20);
        }
    }

    /**
     * Picks the offered items and their prices.
     */
    private void rollOfferedItems() {
        int candidate = 0;
        int duplicate = 0;

        // Size of marketItems comes from GameUtil.randomRange(5, 8), so the fixed slots 0 to 2 always
        // exist.
        int count = GameUtil.randomRange(5, 8);
        marketItems = new int[count];

        System.out.println("1----");

        // 난수 방지 초기화
        for (int i = 0; i < count; i++) {
            // Java zero-fills new arrays, and 0 is a real item id, so empty slots would wrongly
            // count as holding item 0 in the duplicate checks. -1 never matches a candidate from
            // random(0, 14).
            marketItems[i] = -1;
        }

        System.out.println("2----");

        // 0 = item of the current cell
        // 1 = item of the current event
        marketItems[0] = cells[selectedCity].itemId;
        // The event item is used only when the index is in range and it differs from the cell
        // item. Otherwise slot 1 is filled like the later slots.
        if (priceEventIndex >= 0 && priceEventIndex <= 29 && events[priceEventIndex].itemIndex != marketItems[0]) {
            marketItems[1] = events[priceEventIndex].itemIndex;

            System.out.println("3----");

            // True when at least one of items 0, 2, 3 and 8 is held and is in neither slot 0 nor
            // slot 1. In that case slot 2 is reserved for the most held of the four.
            if (((player.goods[0] != 0 && marketItems[0] != 0 && marketItems[1] != 0) || (player.goods[2] != 0 && marketItems[0] != 2 && marketItems[1] != 2) || (player.goods[3] != 0 && marketItems[0] != 3 && marketItems[1] != 3)
                    || (player.goods[8] != 0 && marketItems[0] != 8 && marketItems[1] != 8))) {
                System.out.println("4----");

                // the most held of items 0, 2, 3 and 8
                if (player.goods[0] >= player.goods[2] && player.goods[0] >= player.goods[3] && player.goods[0] >= player.goods[8]) {
                    marketItems[2] = 0;
                } else if (player.goods[2] >= player.goods[0] && player.goods[2] >= player.goods[3] && player.goods[2] >= player.goods[8]) {
                    marketItems[2] = 2;
                } else if (player.goods[3] >= player.goods[0] && player.goods[3] >= player.goods[2] && player.goods[3] >= player.goods[8]) {
                    marketItems[2] = 3;
                } else if (player.goods[8] >= player.goods[0] && player.goods[8] >= player.goods[2] && player.goods[8] >= player.goods[3]) {
                    marketItems[2] = 8;
                }
                System.out.println("5----");

                // Random filling starts after the reserved favourite slot.
                for (int i = 3; i < count; i++) {
                    candidate = GameUtil.randomRange(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (marketItems[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                    }

                    // Redraws until the candidate is absent from every slot. Slots not yet filled
                    // still hold -1 and never block a candidate.
                    while (duplicate != 0) {
                        candidate = GameUtil.randomRange(0, 14);
                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (marketItems[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    marketItems[i] = candidate;
                }
                System.out.println("6----");

            } else {
                // No favourite applies, so random ids fill everything from slot 2 onward.
                for (int i = 2; i < count; i++) {
                    candidate = GameUtil.randomRange(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (marketItems[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                        System.out.println("7----");
                    }

                    while (duplicate != 0) {
                        candidate = GameUtil.randomRange(0, 14);

                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (marketItems[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    marketItems[i] = candidate;
                }
                System.out.println("8----");

            }
        } else {
            System.out.println("9----");
            System.out.println(priceEventIndex);

            // Same favourite test as above, but the pick goes into slot 1 because the event
            // supplied no item.
            if ((player.goods[0] != 0 && marketItems[0] != 0 && marketItems[1] != 0)
                    || (player.goods[2] != 0 && marketItems[0] != 2 && marketItems[1] != 2)
                    || (player.goods[3] != 0 && marketItems[0] != 3 && marketItems[1] != 3)
                    || (player.goods[8] != 0 && marketItems[0] != 8 && marketItems[1] != 8)) {
                // the most held of items 0, 2, 3 and 8
                if (player.goods[0] >= player.goods[2] && player.goods[0] >= player.goods[3] && player.goods[0] >= player.goods[8]) {
                    marketItems[1] = 0;
                } else if (player.goods[2] >= player.goods[0] && player.goods[2] >= player.goods[3] && player.goods[2] >= player.goods[8]) {
                    marketItems[1] = 2;
                } else if (player.goods[3] >= player.goods[0] && player.goods[3] >= player.goods[2] && player.goods[3] >= player.goods[8]) {
                    marketItems[1] = 3;
                } else if (player.goods[8] >= player.goods[0] && player.goods[8] >= player.goods[2] && player.goods[8] >= player.goods[3]) {
                    marketItems[1] = 8;
                }
                System.out.println("10----");

                for (int i = 2; i < count; i++) {
                    candidate = GameUtil.randomRange(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (marketItems[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                    }

                    while (duplicate != 0) {
                        candidate = GameUtil.randomRange(0, 14);
                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (marketItems[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    System.out.println("11----");

                    marketItems[i] = candidate;

                }
            } else {

                System.out.println("12----");

                // Neither an event item nor a favourite applies, so every slot after the cell item
                // is random.
                for (int i = 1; i < count; i++) {
                    candidate = GameUtil.randomRange(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (marketItems[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                    }
                    System.out.println("13----");

                    while (duplicate != 0) {
                        candidate = GameUtil.randomRange(0, 14);
                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (marketItems[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    System.out.println("14----");

                    marketItems[i] = candidate;

                }
            }
        }

        System.out.println("15----");

        // Probability
        marketPrices = new int[count];
        int firstSlot = 0;
        // Slot 0 is handled apart from the loop below. Each item's rangeType of -1, 0 or 1 selects
        // its low, mid or high bounds. An unlisted rangeType leaves the chance at 0.
        switch (items[marketItems[firstSlot]].rangeType) {
            case -1:
                marketPrices[firstSlot] = GameUtil.randomRange(items[marketItems[firstSlot]].lowMin, items[marketItems[firstSlot]].lowMin);
                break;
            case 0:
                marketPrices[firstSlot] = GameUtil.randomRange(items[marketItems[firstSlot]].midMin, items[marketItems[firstSlot]].midMin);
                break;
            case 1:
                marketPrices[firstSlot] = GameUtil.randomRange(items[marketItems[firstSlot]].highMin, items[marketItems[firstSlot]].highMin);
                break;
        }
        System.out.println("16----");
        System.out.println(items.length);
        for (int i = 1; i < count; i++) {
            System.out.println(marketItems[i]);
            // Every slot is filled by now, so marketItems[i] is a valid index into items. items
            // entries must be non-null for these ids.
            switch (items[marketItems[i]].rangeType) {
                case -1:
                    marketPrices[i] = GameUtil.randomRange(items[marketItems[i]].lowMin, items[marketItems[i]].lowMax);
                    break;
                case 0:
                    marketPrices[i] = GameUtil.randomRange(items[marketItems[i]].midMin, items[marketItems[i]].midMax);
                    break;
                case 1:
                    marketPrices[i] = GameUtil.randomRange(items[marketItems[i]].highMin, items[marketItems[i]].highMax);
                    break;
            }
        }
        System.out.println("17----");

        // 남아있는 아이템 갯수 구함
        int heldCount = 0;

        // First pass counts held kinds among ids 0 to 14 so heldItems can be sized exactly. The second
        // pass then fills it in order.
        for (int goodsIndex = 0; goodsIndex < 15; goodsIndex++) {
            if (player.goods[goodsIndex] != 0) {
                heldCount++;
            }
        }
        int nextSlot = 0;
        System.out.println("18----");
        // With nothing held, heldItems keeps whatever array it had before, possibly null, rather than
        // becoming empty.
        if (heldCount != 0) {
            heldItems = new int[heldCount];
            for (int goodsIndex = 0; goodsIndex < 15; goodsIndex++) {
                if (player.goods[goodsIndex] != 0) {
                    heldItems[nextSlot] = goodsIndex;
                    nextSlot++;
                }
            }
        }
    }

    private void drawCity(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.setColor(255, 255, 255);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so every coordinate here is a top-left
        // corner.
        g.drawImage(background, 0, 0, 20);
        g.drawImage(rightSoftKeyLabel, 205, 307, 20);
        g.drawImage(cells[currentCity].image, 20, 30, 20);
        // The name strip has one 13-pixel row per city; for example, city 2 is taken from y = 26.
        g.drawRegion(flagSheet, 0, 13 * currentCity, 64, 13, 0, 163, 13, 20);
        // Leading zeros are skipped; a single zero is drawn when the value is 0
        drawing = false;
        for (int i = 7; i < 10; i++) {
            if (!drawing && dayDigits[i] != 0) {
                drawing = true;
            }

            if (drawing) {
                // Three small digits at x = 7 * (i - 2) - 10, giving 25, 32 and 39 for i = 7, 8
                // and 9; a zero value is drawn as one digit at x = 39.
                g.drawRegion(digitFont, 8 * dayDigits[i], 0, 8, 10, 0, 7 * (i - 2) - 10, 15, 20);
            }
        }

        if (joinDigits(dayDigits) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 39, 15, 20);
        }

        drawing = false;

        for (int i = 7; i < 10; i++) {
            if (!drawing && healthDigits[i] != 0) {
                drawing = true;
            }

            if (drawing) {
                // Digits at x = 9 * (i - 2) + 13, giving 58, 67 and 76 for i = 7 to 9; the lone
                // zero is drawn at x = 94.
                g.drawRegion(digitFont, 8 * healthDigits[i], 0, 8, 10, 0, 9 * (i - 2) + 13, 203, 20);
            }
        }

        if (joinDigits(healthDigits) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 94, 203, 20);
        }

        drawing = false;

        for (int i = 7; i < 10; i++) {
            if (!drawing && honorDigits[i] != 0) {
                drawing = true;
            }

            if (drawing) {
                g.drawRegion(digitFont, 8 * honorDigits[i], 0, 8, 10, 0, 9 * (i - 2) + 13, 228, 20);
            }
        }

        if (joinDigits(honorDigits) == 0) {
            g.drawRegion(digitFont, 0, 0, 8, 10, 0, 94, 228, 20);
        }

        drawing = false;

        for (int i = 0; i < 10; i++) {
            if (!drawing && moneyDigits[i] != 0) {
                drawing = true;
            }

            if (drawing) {
                // Ten 9-pixel digits from x = 128; the last, i = 9, lands at 209, which is where a
                // zero value is drawn.
                g.drawRegion(moneyDigitFont, 9 * moneyDigits[i], 0, 9, 12, 0, 9 * i + 128, 202, 20);
            }
        }

        if (joinDigits(moneyDigits) == 0) {
            g.drawRegion(moneyDigitFont, 0, 0, 9, 12, 0, 209, 202, 20);
        }

        drawing = false;

        for (int i = 0; i < 10; i++) {
            if (!drawing && depositDigits[i] != 0) {
                drawing = true;
            }

            if (drawing) {
                g.drawRegion(moneyDigitFont, 9 * depositDigits[i], 0, 9, 12, 0, 9 * i + 128, 228, 20);
            }
        }

        if (joinDigits(depositDigits) == 0) {
            g.drawRegion(moneyDigitFont, 0, 0, 9, 12, 0, 209, 228, 20);
        }

        drawing = false;

        for (int i = 0; i < 10; i++) {
            if (!drawing && debtDigits[i] != 0) {
                drawing = true;
            }

            if (drawing) {
                // Same layout as the two rows above but taken from debtDigitFont.
                g.drawRegion(debtDigitFont, 9 * debtDigits[i], 0, 9, 12, 0, 9 * i + 128, 256, 20);
            }
        }

        if (joinDigits(debtDigits) == 0) {
            g.drawRegion(debtDigitFont, 0, 0, 9, 12, 0, 209, 256, 20);
        }

        drawing = false;
        g.setColor(0xa0d5f2);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Clips to the bottom label bar so a long name cannot spill out; text anchor 17 is TOP |
        // HCENTER, centring it at x = 120.
        g.setClip(21, 283, 196, 20);
        if (cells[currentCity].buildings != null) {
            switch (cells[currentCity].buildings[cursorPos]) {
                case 1:
                    // The building marker bobs between y = 40 and y = 30 on alternate legStep
                    // values; building 5 does not bob.
                    if (markerBobTick % 2 == 0) {
                        g.drawImage(locationMarker, 40, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 40, 30, 20);
                    }

                    g.drawString("赌场", 120, 284, 17);
                    break;
                case 2:
                    if (markerBobTick % 2 == 0) {
                        g.drawImage(locationMarker, 40, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 40, 30, 20);
                    }

                    g.drawString("仓库", 120, 284, 17);
                    break;
                case 3:
                    if (markerBobTick % 2 == 0) {
                        g.drawImage(locationMarker, 40, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 40, 30, 20);
                    }

                    g.drawString("医院", 120, 284, 17);
                    break;
                case 4:
                    if (markerBobTick % 2 == 0) {
                        g.drawImage(locationMarker, 40, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 40, 30, 20);
                    }

                    g.drawString("银行", 120, 284, 17);
                    break;
                case 5:
                    g.drawImage(locationMarker, 40, 40, 20);
                    g.drawString("市场", 120, 284, 17);
                    break;
                case 6:
                    if (markerBobTick % 2 == 0) {
                        g.drawImage(locationMarker, 40, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 40, 30, 20);
                    }

                    g.drawString("人道主义", 120, 284, 17);
                    break;
                case 7:
                    if (markerBobTick % 2 == 0) {
                        g.drawImage(locationMarker, 40, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 40, 30, 20);
                    }

                    g.drawString("黑市", 120, 284, 17);
                    break;
            }
        }

        // Restores a clip covering the full 240 by 320 area before the remaining drawing.
        g.setClip(0, 0, 240, 320);
        if (flashing) {
            // The tip is hidden while any fade or arc transition is running.
            if (!actionDone && !fadingIn && !blackout && !arcTransition) {
                // Only the first 16 flashFrames steps are used, and a step past the end of flashFrames
                // draws nothing; each tip frame is a 54-pixel-tall row of flashImage.
                if ((blinkTimer % 16) < flashFrames.length) {
                    g.drawRegion(flashImage, 0, flashFrames[blinkTimer % 16] * 54, 118, 54, 0, 115, 178, 20);
                }
            }
        }

        if (cells[currentCity].buildings != null) {
            switch (cells[currentCity].buildings[cursorPos]) {
                case 1:
                    // Moves the marker by 2 pixels on every fourth legStep value and draws
                    // the label just above it. 10540530 is the same colour as 0xa0d5f2 used for
                    // the bottom bar.
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 35, 75, 20);
                    } else {
                        g.drawImage(locationMarker, 35, 73, 20);
                    }

                    drawOutlinedText("赌场", 42, 70, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
                case 2:
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 70, 110, 20);
                    } else {
                        g.drawImage(locationMarker, 70, 108, 20);
                    }

                    drawOutlinedText("仓库", 77, 105, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
                case 3:
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 75, 40, 20);
                    } else {
                        g.drawImage(locationMarker, 75, 38, 20);
                    }

                    drawOutlinedText("医院", 82, 35, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
                case 4:
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 110, 25, 20);
                    } else {
                        g.drawImage(locationMarker, 110, 23, 20);
                    }

                    drawOutlinedText("银行", 117, 20, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
                case 5:
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 124, 97, 20);
                    } else {
                        g.drawImage(locationMarker, 124, 95, 20);
                    }

                    drawOutlinedText("市场", 131, 92, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
                case 6:
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 150, 60, 20);
                    } else {
                        g.drawImage(locationMarker, 150, 58, 20);
                    }

                    drawOutlinedText("人道主义", 157, 55, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
                case 7:
                    if (markerBobTick % 4 == 0) {
                        g.drawImage(locationMarker, 182, 85, 20);
                    } else {
                        g.drawImage(locationMarker, 182, 83, 20);
                    }

                    drawOutlinedText("黑市", 189, 80, g, 0, 10540530, Font.SIZE_SMALL);
                    break;
            }
        }

        // The walking sprite appears only in currentScreen 1 in phase 2 with no event or dialog;
        // walkDirection 1 to 4 picks the sheet, and walkFrames[walkStep] picks its 16-pixel
        // column.
        if (phase == 2 && !incidentShown && !priceEventShown) {
            if (currentScreen == 1) {
                switch (walkDirection) {
                    case 1:
                        g.drawRegion(walkDownLeftSprite, 16 * walkFrames[walkStep], 0, 16, 24, 0, walkerX, 10 + walkerY, 20);
                        break;
                    case 2:
                        g.drawRegion(walkUpLeftSprite, 16 * walkFrames[walkStep], 0, 16, 24, 0, walkerX, 10 + walkerY, 20);
                        break;
                    case 3:
                        g.drawRegion(walkUpRightSprite, 16 * walkFrames[walkStep], 0, 16, 24, 0, walkerX, 10 + walkerY, 20);
                        break;
                    case 4:
                        g.drawRegion(walkDownRightSprite, 16 * walkFrames[walkStep], 0, 16, 24, 0, walkerX, 10 + walkerY, 20);
                        break;
                }
            }
        }

        if (markerBobTick % 4 == 0) {
            // The arrow swaps between two 21-pixel rows of arrowImage, using the same four-frame
            // rhythm as the map markers.
            g.drawRegion(warehouseIcon, 0, 0, 17, 21, 0, 67, 131, 20);
        } else {
            g.drawRegion(warehouseIcon, 0, 21, 17, 21, 0, 67, 131, 20);
        }

        if (actionDone) {
            g.setColor(0, 0, 0);

            // 24 black strips placed 10 pixels apart each grow to counter / 2 pixels; at counter
            // 20 they are 10 wide and the 240-pixel screen is fully black.
            for (int i = 0; i < 24; i++) {
                g.fillRect(0 + i * 10, 0, actionTicks / 2, 320);
            }
        }

        if (blackout) {
            g.setColor(0, 0, 0);

            for (int i = 0; i < 24; i++) {
                g.fillRect(0 + i * 10, 0, animOffset / 2, 320);
            }
        }

        if (fadingIn && !actionDone) {
            g.setColor(0, 0, 0);

            for (int i = 0; i < 24; i++) {
                // The reverse of the fades above: strips shrink from 10 pixels at counter 0 to
                // none at 20. They are skipped while a start fade is running.
                g.fillRect(0 + i * 10, 0, 10 - fadeInTicks / 2, 320);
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

    // 根据事件编号绘制事件弹窗
    private void drawEventPanel(Graphics g) {
        // The popup shows only when incidentShown is true and both priceEventShown and arcTransition are
        // false; incidentIndex 30..59 selects an entry of events, while values 40..59 match no image
        // case and show only the dialog and text.
        if (!priceEventShown && incidentShown && incidentIndex >= 30 && incidentIndex <= 59 && !arcTransition) {
            switch (incidentIndex) {
                case 30: {
                    g.drawImage(fireEventImage, 120, 35, 17);
                    break;
                }
                case 35:
                case 37:
                case 39: {
                    g.drawImage(newsEventImage, 120, 35, 17);
                    break;
                }
                case 32: {
                    g.drawImage(carAccidentEventImage, 120, 35, 17);
                    break;
                }
                case 36: {
                    g.drawImage(detainedEventImage, 120, 35, 17);
                    break;
                }
                case 38: {
                    g.drawImage(goldMineEventImage, 120, 35, 17);
                    break;
                }
                case 31:
                case 33:
                case 34: {
                    g.drawImage(robberyEventImage, 120, 35, 17);
                    break;
                }
            }
            g.drawImage(dialogImage, 32, 139, 20);
            // events[incidentIndex] must be non-null, and its text is wrapped nine characters per line
            // below the image.
            drawWrappedNine(g, events[incidentIndex].text);
        } else if (!priceEventShown && incidentShown && !arcTransition) {
            g.drawImage(dialogImage, 32, 24, 20);
            drawWrappedNineTop(g, "身体不适，在路边昏倒，被送到医院住院5天，金钱损失30%");
        }
        // A separate banner, shown only when priceEventShown is set and priceEventIndex is in 0..29; it
        // can therefore never appear together with either popup above.
        if (priceEventShown && priceEventIndex >= 0 && priceEventIndex <= 29 && !arcTransition) {
            g.drawImage(bannerImage, 30, 75, 20);
            g.drawImage(secretaryImage, 160, 55, 20);
            drawTextNarrow(g, events[priceEventIndex].text, 8, 35, 80, events[priceEventIndex].highlights, 10540530, 775892);
        }
    }

    // 事件弹窗排版
    private void drawWrappedNine(Graphics g, String text) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The chunk count is the ceiling of length / 9; a 20-character string gives 3 chunks
        // (0..8, 9..17, 18..19) at y 150, 170 and 190. An empty string draws nothing, and text
        // must not be null.
        int lineCount = text.length() / 9;
        if (text.length() % 9 != 0) {
            ++lineCount;
        }
        g.setColor(255, 0, 0);
        for (int line = 1; line <= lineCount; ++line) {
            // Every chunk except the last is exactly nine characters; the last takes the remainder
            // so substring never runs past the end.
            if (line != lineCount) {
                drawOutlinedText(text.substring((line - 1) * 9, line * 9), 42, 130 + line * 20, g, 0, 10540530, Font.SIZE_SMALL);
            } else {
                drawOutlinedText(text.substring((line - 1) * 9, text.length()), 42, 130 + line * 20, g, 0, 10540530, Font.SIZE_SMALL);
            }
        }
    }

    private void drawWrappedNineTop(Graphics g, String text) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The same as drawWrappedNine but placed near the top, with the first line at y 35.
        int lineCount = text.length() / 9;
        if (text.length() % 9 != 0) {
            ++lineCount;
        }
        g.setColor(255, 0, 0);
        for (int line = 1; line <= lineCount; ++line) {
            if (line != lineCount) {
                drawOutlinedText(text.substring((line - 1) * 9, line * 9), 42, 15 + line * 20, g, 0, 10540530, Font.SIZE_SMALL);
            } else {
                drawOutlinedText(text.substring((line - 1) * 9, text.length()), 42, 15 + line * 20, g, 0, 10540530, Font.SIZE_SMALL);
            }
        }
    }

	/**
	 * Moves (walkerX, walkerY) legStep/steps of the way from start to target, stepping along
	 * the longer axis and scaling the other one. Example: (0,0) to (30,10) with steps 10 and
	 * legStep 5 gives walkerX 15 and walkerY 15*10/30 = 5. It never changes legStep, so
	 * the caller must advance it; it returns true on the final step.
	 */
	private boolean stepTowards(int startX, int startY, int targetX, int targetY, int steps) {
		int dx = Math.abs(targetX - startX);
		int dy = Math.abs(targetY - startY);
		if(dx > dy) {
			if(targetX - startX > 0) {
				walkerX = startX + ((legStep * Math.abs(targetX - startX)) / steps);
				walkerY = startY + ((legStep * Math.abs(targetX - startX)) / steps) * (targetY - startY) / (targetX - startX);
			}

			else {
				walkerX = startX - ((legStep * Math.abs(targetX - startX)) / steps);
				walkerY = startY - ((legStep * Math.abs(targetX - startX)) / steps) * (targetY - startY) / (targetX - startX);
			}
		}

		else {
			if(targetY - startY > 0) {
				walkerX = startX + ((legStep * Math.abs(targetY - startY)) / steps) * (targetX - startX) / (targetY - startY);
				walkerY = startY + ((legStep * Math.abs(targetY - startY)) / steps);
			}

			else {
				walkerX = startX - ((legStep * Math.abs(targetY - startY)) / steps) * (targetX - startX) / (targetY - startY);
				walkerY = startY - ((legStep * Math.abs(targetY - startY)) / steps);
			}
		}

		if(legStep == steps) {
			return true;
		}

		else {
			return false;
		}
	}

	/**
	 * Handles one triggered event, then on later ticks shows its dialog until dismissed. Draws 0
	 * to 29 for priceEventIndex copy an event price onto an item, and draws 30 to 39 for incidentIndex
	 * apply a stat event. With health below 80, a fixed penalty replaces both.
	 */
	private void applyEvent() {
		if(eventTriggered) {
			if(player.health >= 80) {
				priceEventIndex = GameUtil.randomRange(-30, 29);
				incidentIndex = GameUtil.randomRange(30, 49);
				if(priceEventIndex >= 0 && priceEventIndex <= 29) {
					priceEventShown = true;
					items[events[priceEventIndex].itemIndex].rangeType = events[priceEventIndex].priceTrend;
				}

				// Only draws from 30 to 39 apply a stat event; 40 to 49 leave stats unchanged.
				if(incidentIndex >= 30 && incidentIndex <= 39) {
					// draw again until an event comes up that has not been used since the last reset
					boolean reroll = true;
					// This always ends: the flags are cleared as soon as all ten are set, so at
					// least one entry is free when the loop starts.
					while(reroll) {
						incidentIndex = GameUtil.randomRange(30, 39);
						System.out.println(incidentIndex);
						reroll = incidentUsed[incidentIndex - 30] == 1;
					}

					incidentUsed[incidentIndex - 30] = 1;
					if(incidentUsed[0] == 1 && incidentUsed[1] == 1 && incidentUsed[2] == 1 && incidentUsed[3] == 1 && incidentUsed[4] == 1 && incidentUsed[5] == 1 && incidentUsed[6] == 1 && incidentUsed[7] == 1 && incidentUsed[8] == 1 && incidentUsed[9] == 1) {
						for(int i = 0; i <= 9; i++) {
							incidentUsed[i] = 0;
						}
					}

					incidentShown = true;
					// The percentage applies to current money, e.g. 1000 with moneyPercent -20
					// gives 1000 + (-20000/100) = 800. Health and honor are only capped at 100
					// from above.
					player.cash += (player.cash * events[incidentIndex].moneyPercent) / 100;
					player.health += events[incidentIndex].healthChange;
					player.honor += events[incidentIndex].honorChange;
					player.day += events[incidentIndex].dayChange;
					if(player.health > 100) {
						player.health = 100;
					}

					if(player.honor > 100) {
						player.honor = 100;
					}

					if(incidentIndex == 36) {
						player.debt += (int)(player.debt * 0.1);
						player.deposit += (int)(player.deposit * 0.05);
					}
				}
			}

			else {
				// Penalty path: money drops to 70%, so 1000 becomes 700. Debt and deposit grow by
				// truncated 10% and 5%, so a debt of 15 grows by only 1.
				incidentIndex = 88;
				player.day += 5;
				player.cash = (player.cash * 70) / 100;
				player.health = 80;
				player.debt += (int)(player.debt * 0.1);
				player.deposit += (int)(player.deposit * 0.05);
				incidentShown = true;
			}

			if(priceEventShown || incidentShown) {
				phase = 2;
			}

			eventTriggered = false;
		}

		// Reads as phase != 2 || (!incidentShown && !priceEventShown); it leaves unless an event dialog is
		// pending.
		if(phase != 2 || !incidentShown && !priceEventShown) {
			return;
		}

		// Only the price dialog is showing; a press of 49184 returns to phase 1.
		if(priceEventShown && !incidentShown) {
			message = events[priceEventIndex].text;
			if(GameUtil.isKeyPressed(49184)) {
				textPos = 0;
				priceEventShown = false;
				phase = 1;
			}

			if(textPos > message.length()) {
				textPos = message.length();
			}

			return;
		}

		// Only the stat result is showing; it waits for a tap of 49184, not a held key.
		if(!priceEventShown && incidentShown) {
			if(GameUtil.consumeKeyTap(49184)) {
				incidentShown = false;
				phase = 1;
			}

			return;
		}

		// Both dialogs are pending. A press clears only the price dialog, and the stat branch
		// above handles the next tick.
		message = events[priceEventIndex].text;
		if(GameUtil.isKeyPressed(49184)) {
			textPos = 0;
			priceEventShown = false;
		}

		if(textPos > message.length()) {
			textPos = message.length();
		}
	}

/*
 * Runs one screen's logic frame by frame: updateCity reads key taps, advances counters and moves
 * the player marker between seven fixed map coordinates. The menu lists
 * cells[currentCity].buildings. currentSpot names the entry the player stands on and cursorPos the
 * highlighted one. A confirm tap moves phase from 1 to 2, and routeTable turns those two entries
 * into a route code. Each route is walked in one to three straight legs through stepTowards, and
 * arrival either writes the shared static currentScreen or sets actionDone, whose count-up writes it a
 * few frames later. Flags such as actionDone, fadingIn, arcTransition and blackout each drive a
 * counter that grows by a fixed step to an exact target and, while set, swallow key taps.
 */
/**
 * Every field persists between frames, which lets a walk, a count-up or a scroll message started
 * in one updateCity call carry on in the next one.
 */
    // Per-frame update: music, timers, menu keys and the walk between map spots.
    private void updateCity() {
        // Runs every frame, so the music tracks musicEnabled without any change check; whether a
        // repeated play call restarts the track is up to SoundManager.
        if (musicEnabled) {
            sound.play("/sound2.mid");
        } else {
            sound.release();
        }
        if (panelHidden) {
            // one-time setup for panel
            rollOfferedItems();
            // Clearing the flag right after the call limits rollOfferedItems to the first frame
            // this method runs.
            panelHidden = false;
        }
        // Goals are scaled by 10000 before comparing: with moneyGoals {1, 2, 5}, goalIndex 0 and cash
        // 15000, 15000 > 10000, so the scan stops at h = 1 (15000 < 20000). A cash exactly equal
        // to a scaled goal neither triggers nor matches. If no goal lies above cash, goalIndex
        // stays, and this branch fires again on the next frame. A goal above 214748 overflows int
        // when multiplied.
        if (player.cash > moneyGoals[goalIndex] * 10000) {
            for (int h = 0; h < moneyGoals.length; h++) {
                if (player.cash < moneyGoals[h] * 10000) {
                    goalIndex = h;
                    break;
                }
            }
            // Restarting blinkTimer on every goal change means that a change while a message is
            // showing shows it again for its full length.
            flashing = true;
            blinkTimer = 0;
        }
        // Holding the count during the other transitions keeps the message up until they end.
        if (flashing && !actionDone && !fadingIn && !blackout && !arcTransition) {
            blinkTimer++;
        }
        // higher goals keep the scroll message up longer
        if (goalIndex <= 8 ? blinkTimer == 16 : goalIndex <= 17 ? blinkTimer == 31 : goalIndex <= 26 ? blinkTimer == 46 : goalIndex <= 35 ? blinkTimer == 61 : goalIndex > 35 && blinkTimer == 76) {
            // Each band of nine goalIndex values adds 15 frames: goalIndex 20 lies in 18..26, so
            // the message ends when blinkTimer reaches 46. The equality test works because
            // blinkTimer only grows by 1 from 0.
            flashing = false;
            blinkTimer = 0;
        }
        // Sets cargoEmpty false at the first non-zero entry and stops; an all-zero array leaves
        // it true, and an empty array leaves the previous value.
        for (int i = 0; i < player.goods.length; i++) {
            if (player.goods[i] != 0) {
                cargoEmpty = false;
                break;
            }
            cargoEmpty = true;
        }
        // Reads a fixed 15 entries, so goods must hold at least 15 values.
        int count = 0;
        for (int i = 0; i < 15; i++) {
            if (player.goods[i] != 0) {
                count++;
            }
        }
        // The second pass fills heldItems in index order: goods starting {0, 3, 0, 5} with
        // the rest zero gives count 2 and heldItems {1, 3}.
        int j = 0;
        if (count != 0) {
            heldItems = new int[count];
            for (int i = 0; i < 15; i++) {
                if (player.goods[i] != 0) {
                    heldItems[j] = i;
                    j++;
                }
            }
        }
        // Reached after five frames of actionTicks += 4 (4, 8, 12, 16, 20); the choice under the
        // cursor is then turned into currentScreen with the same table the walk uses.
        if (actionTicks == 20) {
            fadingIn = true;
            blinkTimer = 0;
            // Every walk path that sets actionDone does so for choice 1, 5 or 7, so from there
            // this switch gives currentScreen 9, 2 or 8.
            switch (cells[currentCity].buildings[cursorPos]) {
                case 1: currentScreen = 9; break;
                case 2: currentScreen = 7; break;
                case 3: currentScreen = 5; break;
                case 4: currentScreen = 4; break;
                // Code 5 is the only choice that also stops the music at this point, and it gives
                // the smallest non-zero currentScreen.
                case 5:
                    sound.release();
                    currentScreen = 2;
                    fadingIn = true;
                    break;
                case 6: currentScreen = 6; break;
                case 7: currentScreen = 8; break;
                default: break;
            }
            // Zeroing actionTicks and clearing actionDone ends the actionDone key swallowing and
            // hands over to the fadingIn count, which starts in this same frame.
            actionTicks = 0;
            flashing = false;
            actionDone = false;
        }
        // fadeInTicks grows by 4 from 0, so it hits 20 exactly; fadingIn then ends after five
        // increments.
        if (fadeInTicks == 20) {
            fadeInTicks = 0;
            fadingIn = false;
        }
        // swallow pending key presses while an animation runs
        if (fadingIn && !actionDone) {
            // The && chain tests the codes in order and stops at the first call that returns true,
            // so at most one of these six codes is taken per frame and the rest wait.
            if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184) && !GameUtil.consumeKeyTap(1024)
                    && !GameUtil.consumeKeyTap(2048) && !GameUtil.consumeKeyTap(4096)) {
                GameUtil.consumeKeyTap(8192);
            }
            // This also runs in the frame where the actionTicks branch sets fadingIn, so fadeInTicks
            // is already 4 at the end of that frame.
            fadeInTicks += 4;
        }
        if (actionDone) {
            // The same chain as above: while actionDone is set, one tap per frame is taken before
            // the menu block reads the same codes.
            if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184) && !GameUtil.consumeKeyTap(1024)
                    && !GameUtil.consumeKeyTap(2048) && !GameUtil.consumeKeyTap(4096)) {
                GameUtil.consumeKeyTap(8192);
            }
            // Five frames of +4 bring actionTicks to 20, and the check near the top of the next
            // frame then applies the choice.
            actionTicks += 4;
        }
        // Checked before the decrement, so the flag clears on the frame after arcAngle reaches
        // 0, and no further 9 is taken.
        if (arcAngle == 0) {
            arcTransition = false;
        }
        if (arcTransition) {
            if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184) && !GameUtil.consumeKeyTap(1024)
                    && !GameUtil.consumeKeyTap(2048) && !GameUtil.consumeKeyTap(4096)) {
                GameUtil.consumeKeyTap(8192);
            }
            // This only stops at exactly 0, so scrolling back needs a start value that is a
            // multiple of 9.
            arcAngle -= 9;
        }
        // Fires six frames after the 65536 tap: the tap lands after this frame's increment, the
        // next five frames add 4, 8, 12, 16 and 20, and the frame after that sees 20.
        if (animOffset == 20) {
            sound.release();
            // The only place where dunningRoll leaves its starting -1.
            dunningRoll = GameUtil.randomRange(0, 6);
            // Either stat at or below 50 latches statWarning: health 50 with honor 80 sets it,
            // while health 51 with honor 51 does not.
            if (player.health <= healthThreshold || player.honor <= honorThreshold) {
                statWarning = true;
            }
            flashing = false;
            // currentScreen 0 differs from every value the choice table produces (2 to 9).
            currentScreen = 0;
            // blackout stays set after the reset, and animOffset is zeroed below, so its count
            // starts again from 0.
            blackout = true;
            // Exactly 5000 qualifies; 4999 clears the bonus and zeroes dunningLevel.
            if (player.debt >= 5000) {
                dunningDue = true;
            } else {
                dunningLevel = 0;
                dunningDue = false;
            }
            // Fixed 15 iterations over items: every slot must hold an ItemInfo, or this throws at the
            // first null.
            for (int i = 0; i < 15; i++) {
                items[i].rangeType = 0;
            }
            // Puts the cursor back on the first entry, and currentSpot also becomes 0, so the next
            // route lookup treats the first choice as the starting spot.
            cursorPos = 0;
            currentSpot = 0;
            roundsPlayed = 0;
            playedEnough = false;
            frames = 0;
            mapFigureFrame = 0;
            animOffset = 0;
            leavingShop = false;
            firstRoundPending = true;
            animOffset = 0;
        }
        if (blackout) {
            // While blackout is set, at most one confirm code is taken per frame, ahead of the
            // menu block that reads the same codes later in the frame.
            if (!GameUtil.consumeKeyTap(32768)) {
                GameUtil.consumeKeyTap(49184);
            }
            animOffset += 4;
        }
        // Counts on every frame, whatever the phase or flags.
        markerBobTick++;
        if (markerBobTick == 150) {
            markerBobTick = 0;
        }
        // The four tests form an else-if chain, so a frame handles only one of: cursor back
        // (4096), cursor forward (8192), confirm (32768 or 49184), or 65536, in that priority.
        if (phase == 1 && !incidentShown && !priceEventShown) {
            if (GameUtil.consumeKeyTap(4096)) {
                // Wraps at the start: with 4 choices and cursorPos 0, a 4096 tap sets cursorPos to
                // 3.
                cursorPos = (cursorPos == 0) ? cells[currentCity].buildings.length - 1 : cursorPos - 1;
                frames = 0;
            } else if (GameUtil.consumeKeyTap(8192)) {
                // Wraps at the end: with 4 choices and cursorPos 3, an 8192 tap sets cursorPos to
                // 0.
                cursorPos = (cursorPos == cells[currentCity].buildings.length - 1) ? 0 : cursorPos + 1;
                frames = 0;
            } else if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(49184)) {
                // Only reached when neither cursor code nor a confirm code fired first.
                if (GameUtil.consumeKeyTap(65536)) {
                    blackout = true;
                }
            } else {
                // Confirm clears actionTicks and raises initPending so that the walk below seeds
                // its leg state on its first frame.
                phase = 2;
                actionTicks = 0;
                initPending = true;
            }
        }
        // Checked after the menu block, so the first walk step happens in the same frame the
        // confirm tap arrives.
        if (phase == 2 && !incidentShown && !priceEventShown) {
            // Takes at most one confirm code per walk frame, so a tap during the walk does not
            // carry into the menu once phase returns to 1.
            if (!GameUtil.consumeKeyTap(32768)) {
                GameUtil.consumeKeyTap(49184);
            }
            // Both choice codes come from the current cell, from the spot at currentSpot to the one
            // at cursorPos. Neither index changes while phase is 2, so every walk frame resolves
            // to the same case.
            int routeCode = routeTable[cells[currentCity].buildings[currentSpot] - 1][cells[currentCity].buildings[cursorPos] - 1];
            // every case either returns while the walk is still running or breaks once it is done
            switch (routeCode) {
                // Route codes come in blocks of seven by start point: 0–6 leave (55,103), 7–13
                // (75,115), 14–20 (87,84), 21–27 (115,68), 28–34 (101,130), 35–41 (132,78) and
                // 42–48 (166,98). Codes 0, 8, 16, 24, 32, 40 and 48 move nothing; code 0 applies
                // the choice in this frame, with actionDone for choices 1, 5 and 7.
                case 0:
                    phase = 1;
                    routeLeg = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: actionDone = true; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5: actionDone = true; break;
                        case 6: currentScreen = 6; break;
                        case 7: actionDone = true; break;
                        default: break;
                    }
                    break;
                case 1:
                    // First frame of the route: walkDirection, nextDelay and the start point are written
                    // once, and later frames skip this because initPending is now false.
                    if (initPending) {
                        walkDirection = 4;
                        walkerX = 55;
                        walkerY = 103;
                        legStep = 0;
                        nextDelay = 13;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        // Single-leg routes pass 20 as the last stepTowards argument, two-leg
                        // routes 10 and three-leg routes 7; a true result ends the leg.
                        targetReached = stepTowards(55, 103, 75, 115, 20);
                        // With walkStep at 0, leg frames 2, 4, 6 and 8 give 1, 2, 3 and then 0
                        // after the wrap.
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        // Arrival at (75,115) turns the choice straight into currentScreen, with no
                        // actionDone delay.
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            // The break leaves the outer switch so that currentSpot takes cursorPos;
                            // every unfinished frame returns before that line instead.
                            break;
                        }
                    }
                    return;
                // Code 2: one leg from (55,103) to (87,84) with walkDirection 3 and nextDelay 19, ending
                // in the direct currentScreen table.
                case 2:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 55;
                        walkerY = 103;
                        legStep = 0;
                        nextDelay = 19;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(55, 103, 87, 84, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 3: one leg from (55,103) to (115,68) with walkDirection 3 and nextDelay 35.
                case 3:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 55;
                        walkerY = 103;
                        legStep = 0;
                        nextDelay = 35;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(55, 103, 115, 68, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 4: one leg from (55,103) to (101,130). On arrival, choices 1, 5 and 7 set
                // actionDone instead of currentScreen.
                case 4:
                    if (initPending) {
                        walkDirection = 4;
                        walkerX = 55;
                        walkerY = 103;
                        legStep = 0;
                        nextDelay = 28;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(55, 103, 101, 130, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                // Choice 1 here defers to the actionTicks branch, which gives
                                // currentScreen 9 six frames later.
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 5: two legs, (55,103) to (115,68) and then on to (132,78), both passing 10
                // to stepTowards.
                case 5:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 55;
                        walkerY = 103;
                        legStep = 0;
                        nextDelay = 35;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(55, 103, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            // routeLeg changes before the routeLeg == 2 test below, so the second
                            // leg takes its first step in the same frame the first leg ends.
                            routeLeg = 2;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 10;
                        }
                    }
                    // The second leg starts from the first leg's end point, (115,68), with
                    // walkDirection 4 and legStep counting again from 0.
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 132, 78, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            // Resetting routeLeg on arrival lets the next multi-leg route begin at
                            // its first leg.
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 6: two legs via (115,68) to (166,98); arrival uses the table where choices
                // 1, 5 and 7 set actionDone.
                case 6:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 55;
                        walkerY = 103;
                        legStep = 0;
                        nextDelay = 35;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(55, 103, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 4;
                            legStep = 0;
                            // Apart from the end point, only this nextDelay (28 instead of 10)
                            // distinguishes the second leg from code 5.
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 166, 98, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 7: one leg back from (75,115) to (55,103) with walkDirection 2; arrival sets
                // actionDone for choices 1, 5 and 7.
                case 7:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 75;
                        walkerY = 115;
                        legStep = 0;
                        nextDelay = 13;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(75, 115, 55, 103, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 8 moves nothing: phase returns to 1 and routeLeg to 1 in this same frame,
                // and the choice goes straight to currentScreen.
                case 8:
                    phase = 1;
                    routeLeg = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: currentScreen = 9; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5: currentScreen = 2; break;
                        case 6: currentScreen = 6; break;
                        case 7: currentScreen = 8; break;
                        default: break;
                    }
                    break;
                // Code 9: (75,115) to (55,103) and then to (87,84), with 10 on both legs and
                // walkDirection changing from 2 to 3 at the corner.
                case 9:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 75;
                        walkerY = 115;
                        legStep = 0;
                        nextDelay = 13;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(75, 115, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 19;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 87, 84, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 10: (75,115) to (55,103) and then to (115,68); the second leg uses nextDelay
                // 35, the same as code 3's single leg over the same segment.
                case 10:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 75;
                        walkerY = 115;
                        legStep = 0;
                        nextDelay = 13;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(75, 115, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 11: one leg from (75,115) to (101,130) with walkDirection 4 and nextDelay 15;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 11:
                    if (initPending) {
                        walkDirection = 4;
                        walkerX = 75;
                        walkerY = 115;
                        legStep = 0;
                        nextDelay = 15;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(75, 115, 101, 130, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 12: three legs, (75,115) to (55,103) to (115,68) to (132,78), each passing
                // 7. The three routeLeg tests run in order, so a frame that closes one leg also
                // takes the next leg's first step.
                case 12:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 75;
                        walkerY = 115;
                        legStep = 0;
                        nextDelay = 13;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(75, 115, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 10;
                        }
                    }
                    // Third leg from (115,68) to (132,78) with walkDirection 4 and nextDelay 10, the same
                    // values as code 26's single leg.
                    if (routeLeg == 3) {
                        targetReached = stepTowards(115, 68, 132, 78, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            System.out.println(walkerX);
                            System.out.println(walkerY);
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 13: the same first two legs as code 12, then (115,68) to (166,98); arrival
                // sets actionDone for choices 1, 5 and 7.
                case 13:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 75;
                        walkerY = 115;
                        legStep = 0;
                        nextDelay = 13;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(75, 115, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(115, 68, 166, 98, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        // Arrival here uses the actionDone table, like every route in this method
                        // that ends at (166,98).
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 14: one leg from (87,84) to (55,103) with walkDirection 1 and nextDelay 19;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 14:
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 87;
                        walkerY = 84;
                        legStep = 0;
                        nextDelay = 19;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(87, 84, 55, 103, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 15: (87,84) to (55,103) and then to (75,115), both passing 10.
                case 15:
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 87;
                        walkerY = 84;
                        legStep = 0;
                        nextDelay = 19;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(87, 84, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            // This hand-off also rewrites walkerX and walkerY with the corner point
                            // (55,103) before the second leg starts.
                            walkDirection = 4;
                            walkerX = 55;
                            walkerY = 103;
                            legStep = 0;
                            nextDelay = 13;
                            routeLeg = 2;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 75, 115, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 16 moves nothing: the choice is applied to currentScreen at once, and phase and
                // routeLeg return to 1.
                case 16:
                    phase = 1;
                    routeLeg = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: currentScreen = 9; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5: currentScreen = 2; break;
                        case 6: currentScreen = 6; break;
                        case 7: currentScreen = 8; break;
                        default: break;
                    }
                    break;
                // Code 17: one leg from (87,84) to (115,68) with walkDirection 3 and nextDelay 16.
                case 17:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 87;
                        walkerY = 84;
                        legStep = 0;
                        nextDelay = 16;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(87, 84, 115, 68, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 18: (87,84) to (55,103) and then to (101,130); like code 15, it writes the
                // corner point into walkerX and walkerY at the hand-off.
                case 18:
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 87;
                        walkerY = 84;
                        legStep = 0;
                        nextDelay = 19;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(87, 84, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            walkDirection = 4;
                            walkerX = 55;
                            walkerY = 103;
                            legStep = 0;
                            nextDelay = 28;
                            routeLeg = 2;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 101, 130, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        // Arrival at (101,130) uses the actionDone table for choices 1, 5 and 7,
                        // as code 4 does.
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 19: (87,84) to (115,68) and then to (132,78), with walkDirection going from 3
                // to 4 at the corner.
                case 19:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 87;
                        walkerY = 84;
                        legStep = 0;
                        nextDelay = 16;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(87, 84, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 10;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 132, 78, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 20: (87,84) to (115,68) and then to (166,98); arrival sets actionDone for
                // choices 1, 5 and 7.
                case 20:
                    if (initPending) {
                        walkDirection = 3;
                        walkerX = 87;
                        walkerY = 84;
                        legStep = 0;
                        nextDelay = 16;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(87, 84, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 166, 98, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 21: one leg from (115,68) to (55,103) with walkDirection 1 and nextDelay 35;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 21:
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 115;
                        walkerY = 68;
                        legStep = 0;
                        nextDelay = 35;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(115, 68, 55, 103, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 22: (115,68) to (55,103) and then to (75,115), with walkDirection going from 1
                // to 4 at the corner.
                case 22:
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 115;
                        walkerY = 68;
                        legStep = 0;
                        nextDelay = 35;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(115, 68, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 13;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 75, 115, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 23: one leg from (115,68) to (87,84) with walkDirection 1 and nextDelay 16, code
                // 17 in reverse.
                case 23:
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 115;
                        walkerY = 68;
                        legStep = 0;
                        nextDelay = 16;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(115, 68, 87, 84, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 24 applies the choice to currentScreen and sets currentSpot in this frame, then
                // control continues into the code 25 steps below.
                case 24:
                    phase = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: currentScreen = 9; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5: currentScreen = 2; break;
                        case 6: currentScreen = 6; break;
                        case 7: currentScreen = 8; break;
                        default: break;
                    }
                    currentSpot = cursorPos;
                    // falls through into case 25
                case 25:
                    // Code 25: (115,68) to (55,103) and then to (101,130), both passing 10;
                    // arrival sets actionDone for choices 1, 5 and 7.
                    if (initPending) {
                        walkDirection = 1;
                        walkerX = 115;
                        walkerY = 68;
                        legStep = 0;
                        nextDelay = 35;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(115, 68, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 101, 130, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 26: one leg from (115,68) to (132,78) with walkDirection 4 and nextDelay 10.
                case 26:
                    if (initPending) {
                        walkDirection = 4;
                        walkerX = 115;
                        walkerY = 68;
                        legStep = 0;
                        nextDelay = 10;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(115, 68, 132, 78, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 27: one leg from (115,68) straight to (166,98) with nextDelay 30; arrival sets
                // actionDone for choices 1, 5 and 7.
                case 27:
                    if (initPending) {
                        walkDirection = 4;
                        walkerX = 115;
                        walkerY = 68;
                        legStep = 0;
                        nextDelay = 30;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(115, 68, 166, 98, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 28: one leg from (101,130) to (55,103) with walkDirection 2 and nextDelay 28, code
                // 4 in reverse; arrival uses the actionDone table.
                case 28:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 101;
                        walkerY = 130;
                        legStep = 0;
                        nextDelay = 28;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(101, 130, 55, 103, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 29: one leg from (101,130) to (75,115) with nextDelay 15, the same value as
                // code 11 over the same segment.
                case 29:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 101;
                        walkerY = 130;
                        legStep = 0;
                        nextDelay = 15;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(101, 130, 75, 115, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 30: (101,130) to (55,103) and then to (87,84), with walkDirection going from 2
                // to 3 at the corner.
                case 30:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 101;
                        walkerY = 130;
                        legStep = 0;
                        nextDelay = 28;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(101, 130, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 19;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 87, 84, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 31: (101,130) to (55,103) and then to (115,68), with nextDelay 28 and then 35.
                case 31:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 101;
                        walkerY = 130;
                        legStep = 0;
                        nextDelay = 28;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(101, 130, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 32 moves nothing: choices 1, 5 and 7 set actionDone, and choice 5 also sets
                // fadingIn.
                case 32:
                    phase = 1;
                    routeLeg = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: actionDone = true; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5:
                            // With actionDone also set, fadingIn stops blinkTimer here but does not
                            // start fadeInTicks until actionDone clears.
                            fadingIn = true;
                            // falls through into case 7
                        case 7:
                            actionDone = true;
                            break;
                        case 6: currentScreen = 6; break;
                        default: break;
                    }
                    break;
                // Code 33: three legs, (101,130) to (55,103) to (115,68) to (132,78), each passing
                // 7.
                case 33:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 101;
                        walkerY = 130;
                        legStep = 0;
                        nextDelay = 28;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(101, 130, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 10;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(115, 68, 132, 78, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 34: three legs, (101,130) to (55,103) to (115,68) to (166,98); arrival uses
                // the actionDone table.
                case 34:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 101;
                        walkerY = 130;
                        legStep = 0;
                        nextDelay = 28;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(101, 130, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 3;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(55, 103, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(115, 68, 166, 98, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 35: (132,78) to (115,68) and then to (55,103), passing 10; arrival sets
                // actionDone for choices 1, 5 and 7.
                case 35:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 132;
                        walkerY = 78;
                        legStep = 0;
                        nextDelay = 10;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(132, 78, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 1;
                            legStep = 0;
                            // This second leg gets nextDelay 36, where the other routes over (115,68)
                            // to (55,103) use 35.
                            nextDelay = 36;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 36: three legs, (132,78) to (115,68) to (55,103) to (75,115), each passing
                // 7, with walkDirection 2, then 1, then 4.
                case 36:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 132;
                        walkerY = 78;
                        legStep = 0;
                        nextDelay = 10;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(132, 78, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 13;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(55, 103, 75, 115, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 37: (132,78) to (115,68) and then to (87,84), both passing 10.
                case 37:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 132;
                        walkerY = 78;
                        legStep = 0;
                        nextDelay = 10;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(132, 78, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 16;
                        }
                    }
                    if (routeLeg == 2) {
                        System.out.println(moneyStep);
                        System.out.println(nextDelay);
                        System.out.println(targetReached);
                        targetReached = stepTowards(115, 68, 87, 84, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 38: one leg from (132,78) to (115,68) with walkDirection 2 and nextDelay 10, code
                // 26 in reverse.
                case 38:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 132;
                        walkerY = 78;
                        legStep = 0;
                        nextDelay = 10;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(132, 78, 115, 68, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 39: three legs, (132,78) to (115,68) to (55,103) to (101,130); arrival uses
                // the actionDone table.
                case 39:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 132;
                        walkerY = 78;
                        legStep = 0;
                        nextDelay = 10;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(132, 78, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(55, 103, 101, 130, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 40 moves nothing: the choice is applied to currentScreen at once, and phase and
                // routeLeg return to 1.
                case 40:
                    phase = 1;
                    routeLeg = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: currentScreen = 9; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5: currentScreen = 2; break;
                        case 6: currentScreen = 6; break;
                        case 7: currentScreen = 8; break;
                        default: break;
                    }
                    break;
                // Code 41: one leg from (132,78) to (166,98) with walkDirection 4 and nextDelay 20;
                // arrival sets actionDone for choices 1, 5 and 7.
                case 41:
                    if (initPending) {
                        walkDirection = 4;
                        walkerX = 132;
                        walkerY = 78;
                        legStep = 0;
                        nextDelay = 20;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(132, 78, 166, 98, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 42: (166,98) to (115,68) and then to (55,103), passing 10; arrival uses the
                // actionDone table.
                case 42:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 166;
                        walkerY = 98;
                        legStep = 0;
                        nextDelay = 30;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(166, 98, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            // At the corner, walkDirection turns from 2 to 1, since x keeps falling
                            // while y now rises towards 103.
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 35;
                            routeLeg = 2;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 55, 103, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 43: three legs, (166,98) to (115,68) to (55,103) to (75,115), each passing
                // 7.
                case 43:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 166;
                        walkerY = 98;
                        legStep = 0;
                        nextDelay = 30;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(166, 98, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 13;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(55, 103, 75, 115, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 44: (166,98) to (115,68) and then to (87,84), with nextDelay 30 and then 16.
                case 44:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 166;
                        walkerY = 98;
                        legStep = 0;
                        nextDelay = 30;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(166, 98, 115, 68, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 16;
                            routeLeg = 2;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 87, 84, 10);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 45: one leg from (166,98) to (115,68) with walkDirection 2 and nextDelay 30, code
                // 27 in reverse.
                case 45:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 166;
                        walkerY = 98;
                        legStep = 0;
                        nextDelay = 30;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(166, 98, 115, 68, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 46: three legs, (166,98) to (115,68) to (55,103) to (101,130); arrival uses
                // the actionDone table.
                case 46:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 166;
                        walkerY = 98;
                        legStep = 0;
                        nextDelay = 30;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(166, 98, 115, 68, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 2;
                            walkDirection = 1;
                            legStep = 0;
                            nextDelay = 35;
                        }
                    }
                    if (routeLeg == 2) {
                        targetReached = stepTowards(115, 68, 55, 103, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            routeLeg = 3;
                            walkDirection = 4;
                            legStep = 0;
                            nextDelay = 28;
                        }
                    }
                    if (routeLeg == 3) {
                        targetReached = stepTowards(55, 103, 101, 130, 7);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            routeLeg = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: actionDone = true; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: actionDone = true; break;
                                case 6: currentScreen = 6; break;
                                case 7: actionDone = true; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 47: one leg from (166,98) to (132,78) with nextDelay 20, code 41 in reverse.
                case 47:
                    if (initPending) {
                        walkDirection = 2;
                        walkerX = 166;
                        walkerY = 98;
                        legStep = 0;
                        nextDelay = 20;
                        initPending = false;
                    }
                    if (routeLeg == 1) {
                        targetReached = stepTowards(166, 98, 132, 78, 20);
                        legStep++;
                        if (legStep % 2 == 0) {
                            walkStep++;
                        }
                        if (walkStep > 3) {
                            walkStep = 0;
                        }
                        if (targetReached) {
                            phase = 1;
                            switch (cells[currentCity].buildings[cursorPos]) {
                                case 1: currentScreen = 9; break;
                                case 2: currentScreen = 7; break;
                                case 3: currentScreen = 5; break;
                                case 4: currentScreen = 4; break;
                                case 5: currentScreen = 2; break;
                                case 6: currentScreen = 6; break;
                                case 7: currentScreen = 8; break;
                                default: break;
                            }
                            break;
                        }
                    }
                    return;
                // Code 48 moves nothing: choices 1, 5 and 7 set actionDone at once, and the others
                // set currentScreen directly.
                case 48:
                    phase = 1;
                    routeLeg = 1;
                    switch (cells[currentCity].buildings[cursorPos]) {
                        case 1: actionDone = true; break;
                        case 2: currentScreen = 7; break;
                        case 3: currentScreen = 5; break;
                        case 4: currentScreen = 4; break;
                        case 5: actionDone = true; break;
                        case 6: currentScreen = 6; break;
                        case 7: actionDone = true; break;
                        default: break;
                    }
                    break;
                // Any code outside 0..48 returns with phase still 2, so the same lookup repeats on
                // every following frame.
                default:
                    return;
            }
            // Reached only through a break, that is, when a route has finished or a stay-in-place
            // code was applied; the chosen spot becomes the start point of the next lookup.
            currentSpot = cursorPos;
        }
    }

    /**
     * 글자 그리는 명령 (한 줄에 6자)
     */
    private static void drawTextNarrow(Graphics graphics, String text, int size, int x, int y,
            int[] highlighted, int normalColor, int highlightColor) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        for (int offset = 0; offset < text.length(); offset++) {

            graphics.setColor(normalColor);
            if (highlighted != null) {
                for (int markIndex = 0; markIndex < highlighted.length; markIndex++) {
                    if (highlighted[markIndex] == offset) {
                        graphics.setColor(highlightColor);

                    }
                }
            }
            // Six characters per row on the same 18 by 20 cells. Offset 9 lands in column 3 of row
            // 1, at x+54, y+20.
            graphics.drawChar(text.charAt(offset), x + (offset % 6) * 18, y + (offset / 6) * 20, 20);
        }
    }

/*
 * Paints one full 240 by 320 frame: a bordered background, several counters built digit by digit
 * from glyph strips, and one of three tabbed panels (a priced item list, a list of slots with two
 * numbers each, or a two-option prompt). All of this work happens in drawMarket, which reads
 * fields set elsewhere and itself assigns only the scratch flag drawing. The integer phase adds
 * overlays: a three-digit picker in phase 2, a message box in phase 3, a sideways slide between
 * neighbouring panels in phase 4, and alert boxes in phases 5 and 6. Three stripe effects are
 * painted last so they cover everything beneath them.
 */
	/**
	 * Paints back to front: frame and icons, counters, static panel and its overlays, sliding
	 * panels, alerts, then stripes. Every image and the four counter arrays must be loaded first,
	 * since the counter loops read moneyDigits, depositDigits, usedSpaceDigits and capacityDigits
	 * unconditionally. Anchor 20 is Graphics.TOP | Graphics.LEFT.
	 */
	private void drawMarket(Graphics g) {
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
		// Two 25 by 13 bands of softKeyLabels, the upper band at the left edge and the lower one at x
		// 205, both at y 20.
		g.drawRegion(softKeyLabels, 0, 0, 25, 13, 0, 10, 305, 20);
		g.drawRegion(softKeyLabels, 0, 13, 25, 13, 0, 205, 305, 20);
		g.drawImage(warehouseCountPanel, 10, 16, 20);
		g.drawImage(moneyPanel, 104, 5, 20);
		if (this.moneyRollingUp || this.moneyRollingDown) {
			// Trailing columns come from moneyDigits and are drawn even when zero because drawing
			// is forced true; rollDigit 3 draws columns 7, 8 and 9 at x 191, 200 and 209.
			if (this.moneyRollingUp) {
				this.drawing = false;
				i = 10 - this.rollDigit;
				while (i < 10) {
					this.drawing = true;
					if (this.drawing) {
						g.drawRegion(this.moneyDigitFont, this.moneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				// The leading columns come from oldMoneyDigits, skipping leading zeros until the
				// first non-zero digit.
				this.drawing = false;
				i = 0;
				while (i < 10 - this.rollDigit) {
					if (!this.drawing) {
						if (this.oldMoneyDigits[i] != 0) {
							this.drawing = true;
						}
					}
					if (this.drawing) {
						g.drawRegion(this.moneyDigitFont, this.oldMoneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				// Before any column comes from moneyDigits, an all-zero oldMoneyDigits draws one 0
				// glyph in the last column, x 209.
				if (this.rollDigit == 0 && this.joinDigits(this.oldMoneyDigits) == 0) {
					g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 9, 20);
				}
			} else if (this.moneyRollingDown) {
				this.drawing = false;
				System.out.println("money_j" + this.rollDigit);
				i = 10 - this.rollDigit;
				while (i < 10) {
					this.drawing = true;
					if (this.drawing) {
						g.drawRegion(this.moneyDigitFont, this.oldMoneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				this.drawing = false;
				i = 0;
				while (i < 10 - this.rollDigit) {
					if (!this.drawing) {
						if (this.moneyDigits[i] != 0) {
							this.drawing = true;
						}
					}
					if (this.drawing) {
						g.drawRegion(this.moneyDigitFont, this.moneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
					}
					i++;
				}
				if (this.rollDigit == 0 && this.joinDigits(this.moneyDigits) == 0) {
					g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 9, 20);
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
					g.drawRegion(this.moneyDigitFont, this.moneyDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 9, 20);
				}
				i++;
			}
			if (this.joinDigits(this.moneyDigits) == 0) {
				g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 9, 20);
			}
		}
		// Same column layout and zero fallback as the money counter, one row lower.
		this.drawing = false;
		i = 0;
		while (i < 10) {
			if (!this.drawing) {
				if (this.depositDigits[i] != 0) {
					this.drawing = true;
				}
			}
			if (this.drawing) {
				g.drawRegion(this.moneyDigitFont, this.depositDigits[i] * 9, 0, 9, 12, 0, i * 9 + 128, 25, 20);
			}
			i++;
		}
		if (this.joinDigits(this.depositDigits) == 0) {
			g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 25, 20);
		}
		// Only the last three digits are shown; x = (i - 2) * 8 + 5 gives 45, 53 and 61.
		this.drawing = false;
		i = 7;
		while (i < 10) {
			if (!this.drawing) {
				if (this.usedSpaceDigits[i] != 0) {
					this.drawing = true;
				}
			}
			if (this.drawing) {
				g.drawRegion(this.digitFont, this.usedSpaceDigits[i] * 8, 0, 8, 10, 0, (i - 2) * 8 + 5, 18, 20);
			}
			i++;
		}
		if (this.joinDigits(this.usedSpaceDigits) == 0) {
			g.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 61, 18, 20);
		}
		// Same three columns shifted 27 pixels right; with no single-zero branch here, nothing is
		// drawn when indexes 7 to 9 are all zero.
		this.drawing = false;
		i = 7;
		while (i < 10) {
			if (!this.drawing) {
				if (this.capacityDigits[i] != 0) {
					this.drawing = true;
				}
			}
			if (this.drawing) {
				g.drawRegion(this.digitFont, this.capacityDigits[i] * 8, 0, 8, 10, 0, (i - 2) * 8 + 32, 18, 20);
			}
			i++;
		}
		this.drawing = false;
		// Overlays column 9 - rollDigit, the one just left of those already switched; rollDigit 3
		// puts it on column 6 at x 182.
		if (this.moneyRollingUp) {
			g.drawRegion(this.rollingDigitStrip, 0, this.rollOffset, 9, 12, 0, (9 - this.rollDigit) * 9 + 128, 9, 20);
		}
		if (this.moneyRollingDown) {
			g.drawRegion(this.rollingDigitStrip, 0, 132 - this.rollOffset, 9, 12, 0, (9 - this.rollDigit) * 9 + 128, 9, 20);
		}
		// The static panel, picker, message box, buttons and tab markers all require panelHidden
		// to be false.
		if (!this.panelHidden) {
			if (this.tab == 0) {
				// Phase 4 skips the static panel because the slide block below draws it again with
				// an offset.
				if (this.phase != 4) {
					g.drawImage(this.buyTab, 10, 47, 20);
					if (this.marketItems != null) {
						if (this.marketPrices != null) {
							i = 0;
							// Rows are 26 pixels apart from y 75; the icon sits 4 pixels lower and
							// the number 6 pixels lower in each row, and the arrow is at x 210.
							while (i < this.marketItems.length) {
								g.drawImage(this.buyRowBackground, 39, 75 + i * 26, 20);
								g.drawRegion(this.itemNameSheet, 0, 13 * this.marketItems[i], 53, 13, 0, 48, 79 + i * 26, 20);
								this.displayNumbers(g, this.marketPrices[i], 136, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.rowArrow, 210, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			} else if (this.tab == 1) {
				if (this.phase != 4) {
					g.drawImage(this.goodsPanel, 10, 47, 20);
					// heldItems and player are read only on this branch, where cargoEmpty is
					// false.
					if (!this.cargoEmpty) {
						i = 0;
						while (i < this.heldItems.length) {
							g.drawImage(this.sellRowBackground, 39, 75 + i * 26, 20);
							g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48, 79 + i * 26, 20);
							this.displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136, 81 + i * 26);
							this.displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.cargoEmpty) {
							g.drawImage(this.rowArrow, 210, 75 + this.selectedIndex * 26, 20);
						}
					} else {
						g.drawImage(this.sellRowBackground, 39, 75, 20);
						drawOutlinedText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43, 76, g, 0, 16777215, Font.SIZE_SMALL);
					}
				}
			} else if (this.tab == 2) {
				if (this.phase != 4) {
					// Anchor 17 is TOP | HCENTER, centring each string on x 120.
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
					g.setColor(0, 0, 0);
					g.drawString("\u8981\u53bb\u57ce\u5e02\u901b\u901b\u5417?", 120, 80, 17);
					// The color left set after the upper option carries over to the lower one, so
					// exactly one of the two is red.
					if (this.leaveYesSelected) {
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
				if (!this.priceEventShown) {
					g.drawImage(this.askFrame, 75, 105, 20);
					g.drawImage(this.quantityPicker, 90, 110, 20);
					i = 7;
					while (i < 10) {
						g.drawRegion(this.digitFont, this.quantityDigits[i] * 8, 0, 8, 10, 0, 103 + (i - 7) * 16, 153, 20);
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
				this.drawWrappedTen(g, "\u5546\u4eba\u4e0d\u6536\u8fd9\u4ef6\u5546\u54c1");
			}
			// The buttons shift by two pixels every few frames
			if (this.phase != 4) {
				// The left button uses the top 44 by 21 band of tabArrows and the right one the
				// band at source y 21; each moves 2 pixels toward the centre unless wobbleFrame % 4
				// == 0.
				if (this.wobbleFrame % 4 == 0) {
					g.drawRegion(this.tabArrows, 0, 0, 44, 21, 0, 4, 42, 20);
				} else {
					g.drawRegion(this.tabArrows, 0, 0, 44, 21, 0, 6, 42, 20);
				}
				if (this.wobbleFrame % 4 == 0) {
					g.drawRegion(this.tabArrows, 0, 21, 44, 21, 0, 192, 42, 20);
				} else {
					g.drawRegion(this.tabArrows, 0, 21, 44, 21, 0, 190, 42, 20);
				}
			}
			// Tab markers are 25 by 13 bands of tabLabels: tab 0 uses the band at y 13 on both
			// sides, tab 1 the band at y 26 on both, and tab 2 band 13 on the left and band 26 on
			// the right.
			if (this.tab == 0) {
				if (this.phase != 4) {
					if (this.wobbleFrame % 4 == 0) {
						g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, 18, 45, 20);
					} else {
						g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, 20, 45, 20);
					}
					if (this.wobbleFrame % 4 == 0) {
						g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, 195, 45, 20);
					} else {
						g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, 193, 45, 20);
					}
				}
			} else if (this.tab == 1) {
				if (this.phase != 4) {
					if (this.wobbleFrame % 4 == 0) {
						g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, 18, 45, 20);
					} else {
						g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, 20, 45, 20);
					}
					if (this.wobbleFrame % 4 == 0) {
						g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, 195, 45, 20);
					} else {
						g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, 193, 45, 20);
					}
				}
			} else if (this.tab == 2) {
				if (this.phase != 4) {
					if (this.wobbleFrame % 4 == 0) {
						g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, 18, 45, 20);
					} else {
						g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, 20, 45, 20);
					}
					if (this.wobbleFrame % 4 == 0) {
						g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, 195, 45, 20);
					} else {
						g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, 193, 45, 20);
					}
				}
			}
		}
		// Tab switch: the current panel slides together with its neighbour one screen width away
		if (this.phase == 4) {
			// With slideOffset 60 and slideFromLeft set, the current panel lands at x 70 and the
			// neighbour at 10 + 60 - 240 = -170, off screen.
			if (this.tab == 0) {
				if (this.slideFromLeft) {
					g.drawImage(this.buyTab, 10 + this.slideOffset, 47, 20);
					if (this.marketItems != null) {
						if (this.marketPrices != null) {
							i = 0;
							while (i < this.marketItems.length) {
								g.drawImage(this.buyRowBackground, 39 + this.slideOffset, 75 + i * 26, 20);
								g.drawRegion(this.itemNameSheet, 0, 13 * this.marketItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
								this.displayNumbers(g, this.marketPrices[i], 136 + this.slideOffset, 81 + i * 26);
								i++;
							}
						}
					}
					// Each arrow test still checks tab, so the arrow appears only on the panel
					// matching the current tab and never on the neighbour.
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					}
					g.drawImage(this.goodsPanel, 10 + this.slideOffset - 240, 47, 20);
					if (this.cargoEmpty) {
						g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75, 20);
						drawOutlinedText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset - 240, 76, g, 0, 16777215, Font.SIZE_SMALL);
					} else {
						i = 0;
						while (i < this.heldItems.length) {
							g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75 + i * 26, 20);
							g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + i * 26, 20);
							this.displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset - 240, 81 + i * 26);
							this.displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset - 240, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.cargoEmpty) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				} else {
					g.drawImage(this.buyTab, 10 + this.slideOffset, 47, 20);
					if (this.marketItems != null) {
						if (this.marketPrices != null) {
							i = 0;
							while (i < this.marketItems.length) {
								g.drawImage(this.buyRowBackground, 39 + this.slideOffset, 75 + i * 26, 20);
								g.drawRegion(this.itemNameSheet, 0, 13 * this.marketItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
								this.displayNumbers(g, this.marketPrices[i], 136 + this.slideOffset, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					}
					g.drawImage(this.goodsPanel, 10 + this.slideOffset + 240, 47, 20);
					if (this.cargoEmpty) {
						g.drawImage(this.sellRowBackground, 39 + this.slideOffset + 240, 75, 20);
						drawOutlinedText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset + 240, 76, g, 0, 16777215, Font.SIZE_SMALL);
					} else {
						i = 0;
						while (i < this.heldItems.length) {
							g.drawImage(this.sellRowBackground, 39 + this.slideOffset + 240, 75 + i * 26, 20);
							g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + i * 26, 20);
							this.displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset + 240, 81 + i * 26);
							this.displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset + 240, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.cargoEmpty) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset + 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			} else if (this.tab == 1) {
				if (this.slideFromLeft) {
					g.drawImage(this.goodsPanel, 10 + this.slideOffset, 47, 20);
					if (!this.cargoEmpty) {
						i = 0;
						while (i < this.heldItems.length) {
							g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75 + i * 26, 20);
							g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
							this.displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset, 81 + i * 26);
							this.displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.cargoEmpty) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					} else {
						g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75, 20);
						drawOutlinedText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset, 76, g, 0, 16777215, Font.SIZE_SMALL);
					}
					g.drawImage(this.buyTab, 10 + this.slideOffset - 240, 47, 20);
					if (this.marketItems != null) {
						if (this.marketPrices != null) {
							i = 0;
							while (i < this.marketItems.length) {
								g.drawImage(this.buyRowBackground, 39 + this.slideOffset - 240, 75 + i * 26, 20);
								g.drawRegion(this.itemNameSheet, 0, 13 * this.marketItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + i * 26, 20);
								this.displayNumbers(g, this.marketPrices[i], 136 + this.slideOffset - 240, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				} else {
					g.drawImage(this.goodsPanel, 10 + this.slideOffset, 47, 20);
					if (!this.cargoEmpty) {
						i = 0;
						while (i < this.heldItems.length) {
							g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75 + i * 26, 20);
							g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + i * 26, 20);
							this.displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset, 81 + i * 26);
							this.displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.cargoEmpty) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + this.selectedIndex * 26, 20);
						}
					} else {
						g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75, 20);
						drawOutlinedText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset, 76, g, 0, 16777215, Font.SIZE_SMALL);
					}
					g.drawImage(this.buyTab, 10 + this.slideOffset + 240, 47, 20);
					if (this.marketItems != null) {
						if (this.marketPrices != null) {
							i = 0;
							while (i < this.marketItems.length) {
								g.drawImage(this.buyRowBackground, 39 + this.slideOffset + 240, 75 + i * 26, 20);
								g.drawRegion(this.itemNameSheet, 0, 13 * this.marketItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + i * 26, 20);
								this.displayNumbers(g, this.marketPrices[i], 136 + this.slideOffset + 240, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset + 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			} else if (this.tab == 2) {
				// For tab 2 only one list slides in: the slot panel from the left when buying,
				// otherwise the priced panel from the right; the prompt itself is not drawn in
				// phase 4.
				if (this.slideFromLeft) {
					g.drawImage(this.goodsPanel, 10 + this.slideOffset - 240, 47, 20);
					if (this.cargoEmpty) {
						g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75, 20);
						drawOutlinedText("\u6ca1\u6709\u8d27\u7269\u53ef\u4ee5\u51fa\u552e", 43 + this.slideOffset - 240, 76, g, 0, 16777215, Font.SIZE_SMALL);
					} else {
						i = 0;
						while (i < this.heldItems.length) {
							g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75 + i * 26, 20);
							g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + i * 26, 20);
							this.displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset - 240, 81 + i * 26);
							this.displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset - 240, 86 + i * 26);
							i++;
						}
						if (this.selectedIndex != -1 && this.tab == 1 && !this.cargoEmpty) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				} else {
					g.drawImage(this.buyTab, 10 + this.slideOffset + 240, 47, 20);
					if (this.marketItems != null) {
						if (this.marketPrices != null) {
							i = 0;
							while (i < this.marketItems.length) {
								g.drawImage(this.buyRowBackground, 39 + this.slideOffset + 240, 75 + i * 26, 20);
								g.drawRegion(this.itemNameSheet, 0, 13 * this.marketItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + i * 26, 20);
								this.displayNumbers(g, this.marketPrices[i], 136 + this.slideOffset + 240, 81 + i * 26);
								i++;
							}
						}
					}
					if (this.selectedIndex != -1) {
						if (this.tab == 0) {
							g.drawImage(this.rowArrow, 210 + this.slideOffset + 240, 75 + this.selectedIndex * 26, 20);
						}
					}
				}
			}
		}
		// Phases 5 and 6 share the same box and icon layout and differ only in the fixed message.
		if (this.phase == 5) {
			g.drawImage(this.dialogBackground, 5, 193, 20);
			g.drawImage(this.secretaryImage, 150, 172, 20);
			drawTextWide(g, "\u5bf9\u4e0d\u8d77,\u60a8\u6ca1\u6709\u8db3\u591f\u7684\u91d1\u94b1\u8d2d\u4e70\u8fd9\u4ef6\u5546\u54c1", 9, 10, 198, null, 16777215, 16711680);
		}
		if (this.phase == 6) {
			g.drawImage(this.dialogBackground, 5, 193, 20);
			g.drawImage(this.secretaryImage, 150, 172, 20);
			drawTextWide(g, "\u5bf9\u4e0d\u8d77,\u60a8\u7684\u4ed3\u5e93\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u7684\u5730\u65b9\u5b58\u653e\u8d27\u7269\u4e86,\u4f60\u53ef\u4ee5\u5230\u4ed3\u5e93\u8fdb\u884c\u6269\u5efa", 9, 10, 198, null, 16777215, 16711680);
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
		// These stripes grow instead of shrinking: a animOffset of 10 gives 5-pixel stripes.
		if (this.leavingShop) {
			g.setColor(0, 0, 0);
			i = 0;
			while (i < 24) {
				g.fillRect(0 + i * 10, 0, this.animOffset / 2, 320);
				i++;
			}
		}
		// Painted last, so this effect covers the other two when several flags are set at once.
		if (this.fadingIn) {
			g.setColor(0, 0, 0);
			i = 0;
			while (i < 24) {
				g.fillRect(0 + i * 10, 0, 10 - this.blinkTimer / 2, 320);
				i++;
			}
		}
	}

/*
 * Runs the trading screen's step logic and draws numbers from digit strips. Each call of
 * updateMarket first moves the money roll animation and three timed transitions forward, then
 * branches on phase and mode to handle one key tap for item choice, amount entry, messages or the
 * slide between buying and selling. A finished trade changes the shared player record (money,
 * cargo, freeSpace, buyPrices) and rebuilds heldItems and cargoEmpty. It then starts the
 * money roll, using the digits of the money before and after the trade. Amount entry edits only
 * digit entries 7 to 9, so an amount has at most three digits.
 */
/**
 * The trading screen: an item is picked with left/right, the amount is
 * entered digit by digit, and the goods are bought (mode 0) or sold
 * (mode 1). Switching between buying and selling slides the screen.
 */
	private void updateMarket()
	{
		// Checked on every call, so play or release is repeated each step, not only when paused
		// changes.
		if (musicEnabled)
			sound.play("/sound3.mid");
		else
			sound.release();

		// Money display rolls up digit by digit.
		if (moneyRollingUp)
		{
			// A digit d needs (d+1)*12 before the next one starts: for d=5 the threshold is 72,
			// reached on the third call (24, 48, 72).
			rollOffset += 24;
			if (rollOffset >= (newMoneyDigits[9 - rollDigit] + 1) * 12)
			{
				rollDigit++;
				rollOffset = 0;
			}
			// rollDigitCount holds the digit count of the new money, so the roll ends once every digit
			// has passed.
			if (rollDigit == rollDigitCount)
			{
				moneyRollingUp = false;
				rollOffset = 0;
				rollDigit = 0;
				rollDigitCount = 0;
			}
		}

		// Money display rolls down digit by digit.
		if (moneyRollingDown)
		{
			rollOffset += 24;
			// The roll down starts from the highest digit of the old money and runs toward the
			// units: for a digit of 0 the threshold is 120, which takes five calls.
			if (rollOffset >= (10 - newMoneyDigits[9 - rollDigit]) * 12)
			{
				rollDigit--;
				rollOffset = 0;
			}
			if (rollDigit < 0)
			{
				moneyRollingDown = false;
				rollOffset = 0;
				rollDigit = 0;
				rollDigitCount = 0;
			}
		}

		if (actionTicks == 20)
		{
			currentScreen = 1;
			tab = 0;
			actionTicks = 0;
			blackout = false;
		}

		// The && chain stops at the first consumeKeyTap that returns true, so at most one pending
		// tap is swallowed per call.
		if (blackout)
		{
			// Swallow key taps while the transition plays.
			if (!GameUtil.consumeKeyTap(32768)
					&& !GameUtil.consumeKeyTap(49184)
					&& !GameUtil.consumeKeyTap(1024)
					&& !GameUtil.consumeKeyTap(2048)
					&& !GameUtil.consumeKeyTap(4096))
				GameUtil.consumeKeyTap(8192);
			actionTicks += 4;
		}

		// Checked before the increment below, so the reset runs on the call after the counter
		// reaches 20, which is five calls of +4. The reset then starts the exit prompt, which
		// swallows taps for five more calls.
		if (animOffset == 20)
		{
			sound.stop();
			moneyRollingUp = false;
			moneyRollingDown = false;
			rollOffset = 0;
			rollDigit = 0;
			rollDigitCount = 0;
			fadingIn = true;
			currentScreen = 1;
			tab = 0;
			selectedIndex = 0;
			animOffset = 0;
			leavingShop = false;
		}

		if (leavingShop)
		{
			// Swallow key taps while the transition plays.
			if (!GameUtil.consumeKeyTap(32768)
					&& !GameUtil.consumeKeyTap(49184)
					&& !GameUtil.consumeKeyTap(1024)
					&& !GameUtil.consumeKeyTap(2048)
					&& !GameUtil.consumeKeyTap(4096))
				GameUtil.consumeKeyTap(8192);
			animOffset += 4;
		}

		if (blinkTimer == 20)
		{
			blinkTimer = 0;
			fadingIn = false;
		}

		if (fadingIn)
		{
			// Swallow key taps while the transition plays.
			if (!GameUtil.consumeKeyTap(32768)
					&& !GameUtil.consumeKeyTap(49184)
					&& !GameUtil.consumeKeyTap(1024)
					&& !GameUtil.consumeKeyTap(2048)
					&& !GameUtil.consumeKeyTap(4096)
					&& !GameUtil.consumeKeyTap(8192))
				GameUtil.consumeKeyTap(65536);
			blinkTimer += 4;
		}

		// Wraps to 0 at 120, so wobbleFrame stays in 0 to 119.
		wobbleFrame++;
		if (wobbleFrame == 120)
			wobbleFrame = 0;

		// priceEventShown only gates buying; selling ignores it.
		if (phase == 1 && tab == 0 && !priceEventShown)
		{
			if (GameUtil.consumeKeyTap(1024))
			{
				if (selectedIndex == 0)
					selectedIndex = marketItems.length - 1;
				else
					selectedIndex--;
				return;
			}
			if (GameUtil.consumeKeyTap(2048))
			{
				if (selectedIndex == marketItems.length - 1)
					selectedIndex = 0;
				else
					selectedIndex++;
				return;
			}
			if (GameUtil.consumeKeyTap(4096))
			{
				moneyRollingUp = false;
				moneyRollingDown = false;
				rollOffset = 0;
				rollDigit = 0;
				rollDigitCount = 0;
				phase = 4;
				slideFromLeft = true;
				selectedIndex = 0;
				return;
			}
			if (GameUtil.consumeKeyTap(8192))
			{
				moneyRollingUp = false;
				moneyRollingDown = false;
				rollOffset = 0;
				rollDigit = 0;
				rollDigitCount = 0;
				phase = 4;
				slideFromLeft = false;
				selectedIndex = 0;
				return;
			}
			if (GameUtil.consumeKeyTap(65536))
			{
				leavingShop = true;
				return;
			}
			if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384))
				return;
			// The most that can be bought: limited by money and by free space.
			maxAmount = player.cash / marketPrices[selectedIndex];
			if (player.freeSpace < maxAmount)
				maxAmount = player.freeSpace;
			splitDigits(maxAmount, quantityDigits);
			// Tested in this order: not enough money for one unit gives phase 5 even when the hold
			// is full.
			if (player.cash / marketPrices[selectedIndex] == 0)
			{
				phase = 5;
			} else if (player.freeSpace != 0)
			{
				phase = 2;
				// Editing starts on entry 7, the leftmost of the three editable digits.
				digitIndex = 7;
			} else
			{
				phase = 6;
			}
		} else if (phase == 1 && tab == 1)
		{
			if (GameUtil.consumeKeyTap(1024) && !cargoEmpty)
			{
				if (selectedIndex == 0)
					selectedIndex = heldItems.length - 1;
				else
					selectedIndex--;
				return;
			}
			if (GameUtil.consumeKeyTap(2048) && !cargoEmpty)
			{
				if (selectedIndex == heldItems.length - 1)
					selectedIndex = 0;
				else
					selectedIndex++;
				return;
			}
			if (GameUtil.consumeKeyTap(4096))
			{
				moneyRollingUp = false;
				moneyRollingDown = false;
				rollOffset = 0;
				rollDigit = 0;
				rollDigitCount = 0;
				phase = 4;
				slideFromLeft = true;
				selectedIndex = 0;
				return;
			}
			if (GameUtil.consumeKeyTap(8192))
			{
				moneyRollingUp = false;
				moneyRollingDown = false;
				rollOffset = 0;
				rollDigit = 0;
				rollDigitCount = 0;
				phase = 4;
				slideFromLeft = false;
				selectedIndex = 0;
				return;
			}
			if (GameUtil.consumeKeyTap(65536))
			{
				leavingShop = true;
				return;
			}
			if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384) || cargoEmpty)
				return;
			// Only items this shop deals in can be sold.
			for (int n = 0; n < marketItems.length; n++)
			{
				if (heldItems[listOffset + selectedIndex] == marketItems[n])
				{
					itemSellable = true;
					break;
				}
				itemSellable = false;
			}
			if (itemSellable)
			{
				phase = 2;
				digitIndex = 7;
				maxAmount = player.goods[heldItems[listOffset + selectedIndex]];
				splitDigits(maxAmount, quantityDigits);
				return;
			}
			phase = 3;
		} else if (phase == 2 && tab == 0 && !priceEventShown)
		{
			if (GameUtil.consumeKeyTap(1024))
			{
				// Digits wrap 0 to 9. If the new value tops the cap, the whole amount snaps to the
				// cap: with a cap of 20, raising 015 to 025 gives 020.
				quantityDigits[digitIndex] = quantityDigits[digitIndex] == 0
						? 9 : quantityDigits[digitIndex] - 1;
				maxAmount = player.cash / marketPrices[listOffset + selectedIndex];
				if (player.freeSpace < maxAmount)
					maxAmount = player.freeSpace;
				if (joinDigits(quantityDigits) > maxAmount)
					splitDigits(maxAmount, quantityDigits);
				return;
			}
			if (GameUtil.consumeKeyTap(2048))
			{
				quantityDigits[digitIndex] = quantityDigits[digitIndex] == 9
						? 0 : quantityDigits[digitIndex] + 1;
				maxAmount = player.cash / marketPrices[listOffset + selectedIndex];
				if (player.freeSpace < maxAmount)
					maxAmount = player.freeSpace;
				if (joinDigits(quantityDigits) > maxAmount)
					splitDigits(maxAmount, quantityDigits);
				return;
			}
			if (GameUtil.consumeKeyTap(4096))
			{
				// Moves the cursor left, wrapping from entry 7 to entry 9; the next branch moves
				// it right, wrapping from 9 to 7.
				if (digitIndex == 7)
					digitIndex = 9;
				else
					digitIndex--;
				return;
			}
			if (GameUtil.consumeKeyTap(8192))
			{
				if (digitIndex == 9)
					digitIndex = 7;
				else
					digitIndex++;
				return;
			}
			if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384))
			{
				// Back tap: leaves amount entry with the amount cleared and nothing traded.
				if (GameUtil.consumeKeyTap(65536))
				{
					phase = 1;
					digitIndex = -1;
					listOffset = 0;
					splitDigits(0, quantityDigits);
					selectedIndex = 0;
				}
				return;
			}
			// Buy the entered amount.
			splitDigits(player.cash, oldMoneyDigits);
			player.cash = player.cash
					- marketPrices[listOffset + selectedIndex] * joinDigits(quantityDigits);
			player.goods[marketItems[listOffset + selectedIndex]] = player.goods[marketItems[listOffset + selectedIndex]]
					+ joinDigits(quantityDigits);
			player.freeSpace = player.freeSpace - joinDigits(quantityDigits);
			// The first purchase records the price paid. Later ones average the old and new price,
			// whatever the amounts: 40 then 30 gives 35.
			if (player.buyPrices[marketItems[listOffset + selectedIndex]] == 0 && joinDigits(quantityDigits) != 0)
			{
				player.buyPrices[marketItems[listOffset + selectedIndex]] = player.buyPrices[marketItems[listOffset + selectedIndex]]
						+ marketPrices[listOffset + selectedIndex];
			} else if (joinDigits(quantityDigits) != 0)
			{
				player.buyPrices[marketItems[listOffset + selectedIndex]] = (player.buyPrices[marketItems[listOffset + selectedIndex]]
						+ marketPrices[listOffset + selectedIndex]) / 2;
			}
			int ownedCount = 0;
			for (int n = 0; n < 15; n++)
			{
				if (player.goods[n] != 0)
					ownedCount++;
			}
			int pos = 0;
			if (ownedCount != 0)
			{
				heldItems = new int[ownedCount];
				for (int n = 0; n < 15; n++)
				{
					if (player.goods[n] != 0)
					{
						heldItems[pos] = n;
						pos++;
					}
				}
			}
			for (int n = 0; n < player.goods.length; n++)
			{
				if (player.goods[n] != 0)
				{
					cargoEmpty = false;
					break;
				}
				cargoEmpty = true;
			}
			// Unlike the selling branch, i keeps its value here, so the same item stays selected.
			phase = 1;
			splitDigits(0, quantityDigits);
			digitIndex = -1;
			listOffset = 0;
			saveGoods();
			if (joinDigits(oldMoneyDigits) != player.cash)
			{
				int oldMoney = joinDigits(oldMoneyDigits);
				// Counts the digits of the old money. rollDigit starts on the most significant one;
				// rollDigitCount is then reused for the new digit count. A roll still running is
				// restarted, so its digit index stays within the ten digits.
				rollDigitCount = 0;
				while (oldMoney != 0)
				{
					rollDigitCount++;
					oldMoney /= 10;
				}
				rollDigit = rollDigitCount - 1;
				rollDigitCount = 0;
				for (int money = player.cash; money != 0; money /= 10)
					rollDigitCount++;
				moneyRollingDown = true;
				splitDigits(player.cash, newMoneyDigits);
			}
		} else if (phase == 2 && tab == 1)
		{
			if (GameUtil.consumeKeyTap(1024))
			{
				quantityDigits[digitIndex] = quantityDigits[digitIndex] == 0
						? 9 : quantityDigits[digitIndex] - 1;
				maxAmount = player.goods[heldItems[listOffset + selectedIndex]];
				if (joinDigits(quantityDigits) > maxAmount)
					splitDigits(maxAmount, quantityDigits);
				return;
			}
			if (GameUtil.consumeKeyTap(2048))
			{
				quantityDigits[digitIndex] = quantityDigits[digitIndex] == 9
						? 0 : quantityDigits[digitIndex] + 1;
				maxAmount = player.goods[heldItems[listOffset + selectedIndex]];
				if (joinDigits(quantityDigits) > maxAmount)
					splitDigits(maxAmount, quantityDigits);
				return;
			}
			if (GameUtil.consumeKeyTap(4096))
			{
				if (digitIndex == 7)
					digitIndex = 9;
				else
					digitIndex--;
				return;
			}
			if (GameUtil.consumeKeyTap(8192))
			{
				if (digitIndex == 9)
					digitIndex = 7;
				else
					digitIndex++;
				return;
			}
			if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384))
			{
				if (GameUtil.consumeKeyTap(65536))
				{
					phase = 1;
					digitIndex = -1;
					listOffset = 0;
					splitDigits(0, quantityDigits);
					selectedIndex = 0;
				}
				return;
			}
			// Sell the entered amount at this shop's price.
			int shopIndex;
			// Finds the shop slot of the owned item, because marketPrices is indexed by shop slot and
			// not by item id.
			for (shopIndex = 0; shopIndex < marketItems.length
					&& heldItems[listOffset + selectedIndex] != marketItems[shopIndex]; shopIndex++)
			{
			}
			splitDigits(player.cash, oldMoneyDigits);
			// Points are added once per sale from the item's ItemInfo, whatever the amount, and the
			// score is held at 999.
			player.honor = player.honor + items[heldItems[listOffset + selectedIndex]].points;
			if (player.honor > 999)
				player.honor = 999;
			player.cash = player.cash
					+ marketPrices[shopIndex] * joinDigits(quantityDigits);
			player.goods[heldItems[listOffset + selectedIndex]] = player.goods[heldItems[listOffset + selectedIndex]]
					- joinDigits(quantityDigits);
			player.freeSpace = player.freeSpace + joinDigits(quantityDigits);
			// Items whose cargo reached zero lose their recorded buy price, so the next purchase
			// starts a fresh average.
			for (int n = 0; n < 15; n++)
			{
				if (player.goods[n] == 0)
					player.buyPrices[n] = 0;
			}
			for (int n = 0; n < player.goods.length; n++)
			{
				if (player.goods[n] != 0)
				{
					cargoEmpty = false;
					break;
				}
				cargoEmpty = true;
			}
			int ownedCount = 0;
			for (int n = 0; n < 15; n++)
			{
				if (player.goods[n] != 0)
					ownedCount++;
			}
			int pos = 0;
			if (ownedCount != 0)
			{
				heldItems = new int[ownedCount];
				for (int n = 0; n < 15; n++)
				{
					if (player.goods[n] != 0)
					{
						heldItems[pos] = n;
						pos++;
					}
				}
			}
			phase = 1;
			digitIndex = -1;
			listOffset = 0;
			splitDigits(0, quantityDigits);
			selectedIndex = 0;
			saveGoods();
			if (joinDigits(oldMoneyDigits) != player.cash)
			{
				// Selling starts the roll up from the units digit of the new money, restarting a
				// roll still running.
				rollDigit = 0;
				rollDigitCount = 0;
				for (int money = player.cash; money != 0; money /= 10)
					rollDigitCount++;
				moneyRollingUp = true;
				splitDigits(player.cash, newMoneyDigits);
			}
		} else if (phase == 3)
		{
			if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384))
				return;
			phase = 1;
		} else if (phase == 4)
		{
			if (slideFromLeft)
			{
				// 48 per call reaches 240 after five calls. Both directions then flip mode and
				// return to item choice.
				slideOffset += 48;
				if (Math.abs(slideOffset) == 240)
				{
					phase = 1;
					tab = tab == 0 ? 1 : 0;
					slideOffset = 0;
				}
				return;
			}
			slideOffset -= 48;
			if (Math.abs(slideOffset) == 240)
			{
				phase = 1;
				tab = tab == 1 ? 0 : 1;
				slideOffset = 0;
			}
		} else if (phase == 5)
		{
			if (!GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384))
				return;
			phase = 1;
		} else
		{
			// Covers phase 6 and any other value; only phase 6 reacts to a confirm tap.
			if (phase != 6 || !GameUtil.consumeKeyTap(32768) && !GameUtil.consumeKeyTap(16384))
				return;
			phase = 1;
		}
	}

	//Draws a nr in area 8x10
	private void displayNumbers(Graphics g, int n, int x, int y)
	{
		// Entry j is drawn at x + (j - 2) * 7, so entry 2 lands on x. The glyphs are 8 wide but
		// spaced 7 apart, so neighbours overlap by one pixel.
		int numbers[] = new int[10];
		splitDigits(n, numbers);
		drawing = false;

		// Leading zeros are skipped.
		for (int j = 0; j < 10; j++)
		{
			// Drawing starts at the first nonzero digit, so n = 0 draws nothing at all.
			if (!drawing && numbers[j] != 0)
				drawing = true;

			if (drawing)
			{
				g.drawRegion(digitFont, numbers[j] * 8, 0, 8, 10, 0, x + (j - 2)
						* 7, y, Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	// Draws the last three digits of a nr with small 5x7 digits.
	private void displayNumbersSmall(Graphics g, int nr, int x, int y)
	{
		int digits[] = new int[10];
		splitDigits(nr, digits);

		drawing = false;
		// timesSign is always drawn 4 pixels left of x, even when the number is 0 and no digit
		// follows.
		g.drawImage(timesSign, x - 4, y, Graphics.TOP | Graphics.LEFT);

		// Only entries 7 to 9 are drawn, 6 pixels apart, so 1234 shows as 234.
		for (int k = 7; k < 10; k++)
		{
			if (!drawing
					&& digits[k] != 0)
				drawing = true;

			if (drawing)
			{
				g.drawRegion(smallDigitFont,
						digits[k] * 5, 0,
						5, 7,
						0,
						x + (k - 7) * 6, y,
						Graphics.TOP | Graphics.LEFT);
			}
		}
	}

/*
 * Draws one frame of a 240x320 trading screen: a bordered background, soft-key labels, a status
 * bar with two ten-digit coin amounts and two three-digit counters, then the buy list, sell list
 * or yes/no question picked by tab, followed by popups and full-screen stripe transitions.
 * drawBlackMarket only reads its fields, apart from the scratch flag drawing, so whatever updates
 * state, phase, offsets and step counters must do so before each repaint. Buy rows come from
 * the parallel arrays blackMarketItems and blackMarketPrices, while sell rows look up prices and amounts in
 * player by item id. The drawing order matters: panels first, then popups, then the black
 * stripes, so a transition covers everything beneath it.
 */
    // Tab 0 lists goods to buy, tab 1 goods to sell, tab 2 asks about visiting the city.
    // Popup state 4 slides the panels horizontally by slideOffset.
    private void drawBlackMarket(Graphics g) {
        // Solid background, then three outlines, each inset one pixel from the previous one.
        g.setColor(371151);
        g.fillRect(0, 0, 240, 320);
        g.setColor(15793407);
        g.drawRect(0, 0, 240, 320);
        g.setColor(2018034);
        g.drawRect(1, 1, 238, 318);
        g.setColor(19035);
        g.drawRect(2, 2, 236, 316);
        // Two 25x13 label cells stacked in softKeyLabels are drawn at the bottom-left and
        // bottom-right; anchor 20 is TOP|LEFT.
        g.drawRegion(this.softKeyLabels, 0, 0, 25, 13, 0, 10, 305, 20);
        g.drawRegion(this.softKeyLabels, 0, 13, 25, 13, 0, 205, 305, 20);
        g.drawImage(this.warehouseCountPanel, 10, 16, 20);
        g.drawImage(this.moneyPanel, 104, 5, 20);
        int i;
        // Leading zeros are skipped: for 305 the digits are 0,0,0,0,0,0,0,3,0,5, so nothing is
        // drawn until index 7, and then 3, 0, 5 land at x = 191, 200, 209. Each glyph is the
        // 9-pixel-wide column at x = digit*9 in moneyDigitFont.
        if (!this.moneyRollingUp) {
            this.drawing = false;
            for (i = 0; i < 10; i++) {
                if (!this.drawing && this.moneyDigits[i] != 0) {
                    this.drawing = true;
                }
                if (this.drawing) {
                    g.drawRegion(this.moneyDigitFont, this.moneyDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 9, 20);
                }
            }
            // An all-zero amount draws nothing in the loop, so a single 0 is put in the rightmost
            // slot.
            if (joinDigits(this.moneyDigits) == 0) {
                g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 9, 20);
            }
        } else {
            // While the money changes, the lowest rollDigit places come from the new amount
            // and every higher place comes from oldMoneyDigits. For example, with
            // rollDigit = 2, indices 8 and 9 use moneyDigits and indices 0 to 7 use the old
            // digits. The new places are always drawn, zeros included.
            this.drawing = false;
            System.out.println("money_j" + this.rollDigit);
            for (i = 10 - this.rollDigit; i < 10; i++) {
                this.drawing = true;
                if (this.drawing) {
                    g.drawRegion(this.moneyDigitFont, this.moneyDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 9, 20);
                }
            }
            this.drawing = false;
            for (i = 0; i < 10 - this.rollDigit; i++) {
                if (!this.drawing && this.oldMoneyDigits[i] != 0) {
                    this.drawing = true;
                }
                if (this.drawing) {
                    g.drawRegion(this.moneyDigitFont, this.oldMoneyDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 9, 20);
                }
            }
            if (this.rollDigit == 0 && joinDigits(this.oldMoneyDigits) == 0) {
                g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 9, 20);
            }
        }
        // Same layout as the money row, 16 pixels lower, with its own zero fallback.
        this.drawing = false;
        for (i = 0; i < 10; i++) {
            if (!this.drawing && this.depositDigits[i] != 0) {
                this.drawing = true;
            }
            if (this.drawing) {
                g.drawRegion(this.moneyDigitFont, this.depositDigits[i] * 9, 0, 9, 12, 0, (i * 9) + 128, 25, 20);
            }
        }
        if (joinDigits(this.depositDigits) == 0) {
            g.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 25, 20);
        }
        this.drawing = false;
        // A three-digit counter taken from indices 7 to 9, at x = (i-2)*8 + 5, which gives 45, 53
        // and 61; digitFont glyphs are 8 pixels wide.
        for (i = 7; i < 10; i++) {
            if (!this.drawing && this.usedSpaceDigits[i] != 0) {
                this.drawing = true;
            }
            if (this.drawing) {
                g.drawRegion(this.digitFont, this.usedSpaceDigits[i] * 8, 0, 8, 10, 0, ((i - 2) * 8) + 5, 18, 20);
            }
        }
        if (joinDigits(this.usedSpaceDigits) == 0) {
            g.drawRegion(this.digitFont, 0, 0, 8, 10, 0, 61, 18, 20);
        }
        this.drawing = false;
        // Same counter layout shifted right to x = 72, 80, 88; unlike the row above, an all-zero
        // value draws no glyph.
        for (i = 7; i < 10; i++) {
            if (!this.drawing && this.capacityDigits[i] != 0) {
                this.drawing = true;
            }
            if (this.drawing) {
                g.drawRegion(this.digitFont, this.capacityDigits[i] * 8, 0, 8, 10, 0, ((i - 2) * 8) + 32, 18, 20);
            }
        }
        this.drawing = false;
        // The rolling glyph covers index 9 - rollDigit, the old digit just left of the places
        // already updated; with rollDigit = 2 it sits at x = 128 + 7*9 = 191.
        if (this.moneyRollingUp) {
            g.drawRegion(this.rollingDigitStrip, 0, this.rollOffset, 9, 12, 0, ((9 - this.rollDigit) * 9) + 128, 9, 20);
        }
        // Outside a slide, only the panel of the current tab is drawn at its resting position.
        if (!this.panelHidden) {
            if (this.tab == 0 && this.phase != 4) {
                g.drawImage(this.buyTab, 10, 47, 20);
                g.drawImage(this.blackMarketTextImage, 16, 153, 20);
                // blackMarketPrices is indexed with the same i as blackMarketItems, so it must be at least as
                // long. Rows are 26 pixels apart, starting at y = 75, and each item id selects a
                // 13-pixel-high strip of itemNameSheet.
                if (!(this.blackMarketItems == null || this.blackMarketPrices == null)) {
                    for (i = 0; i < this.blackMarketItems.length; i++) {
                        g.drawImage(this.buyRowBackground, 39, 75 + (i * 26), 20);
                        g.drawRegion(this.itemNameSheet, 0, 13 * this.blackMarketItems[i], 53, 13, 0, 48, 79 + (i * 26), 20);
                        displayNumbers(g, this.blackMarketPrices[i], 136, 81 + (i * 26));
                    }
                }
                // The cursor marks a row at the right edge; -1 hides it.
                if (!(this.selectedIndex == -1 || this.tab != 0)) {
                    g.drawImage(this.rowArrow, 210, 75 + (this.selectedIndex * 26), 20);
                }
            } else if (this.tab == 1 && this.phase != 4) {
                g.drawImage(this.goodsPanel, 10, 47, 20);
                // Sell rows show the price and stock that player holds for each item id, so
                // every id in heldItems must be a valid index into player.buyPrices and
                // player.goods.
                if (!this.cargoEmpty) {
                    for (i = 0; i < this.heldItems.length; i++) {
                        g.drawImage(this.sellRowBackground, 39, 75 + (i * 26), 20);
                        g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48, 79 + (i * 26), 20);
                        displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136, 81 + (i * 26));
                        displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106, 86 + (i * 26));
                    }
                    if (!(this.selectedIndex == -1 || this.tab != 1 || this.cargoEmpty)) {
                        g.drawImage(this.rowArrow, 210, 75 + (this.selectedIndex * 26), 20);
                    }
                } else {
                    // With nothing to sell, one empty row carries a white text message in place of
                    // the list.
                    g.drawImage(this.sellRowBackground, 39, 75, 20);
                    g.setColor(255, 255, 255);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    g.drawString("没有货物可以出售", 43, 76, 20);
                }
            } else if (this.tab == 2 && this.phase != 4) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(0, 0, 0);
                g.drawString("要去城市逛逛吗?", 120, 80, 17);
                // The colour set after drawing the first answer is still active for the second
                // answer below. When leaveYesSelected is true, the first answer is red and the second
                // black; otherwise the reverse.
                if (this.leaveYesSelected) {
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
            if (this.phase == 2) {
                g.drawImage(this.askFrame, 75, 105, 20);
                g.drawImage(this.quantityPicker, 90, 110, 20);
                // The three digits sit 16 pixels apart at x = 103, 119 and 135; unlike the status
                // bar, leading zeros are shown here.
                for (i = 7; i < 10; i++) {
                    g.drawRegion(this.digitFont, this.quantityDigits[i] * 8, 0, 8, 10, 0, 103 + ((i - 7) * 16), 153, 20);
                }
                // The cursor index maps to the same columns: for example, 8 gives x = 103 + 16 =
                // 119. The upper arrow (row 0 of arrowIcons) goes above the digit and the lower
                // arrow (row 6) below it.
                if (this.digitIndex != -1) {
                    g.drawRegion(this.arrowIcons, 0, 0, 8, 6, 0, 103 + ((this.digitIndex - 7) * 16), 140, 20);
                    g.drawRegion(this.arrowIcons, 0, 6, 8, 6, 0, 103 + ((this.digitIndex - 7) * 16), 169, 20);
                }
            }
            if (this.phase == 3) {
                g.drawImage(this.dialogImage, 32, 74, 20);
                drawWrappedTen(g, "商人不收这件商品");
            }
            // The arrows and tab labels wobble every few frames
            if (this.phase != 4) {
                // On one frame in four, the left arrow moves from x = 6 to 4 and the right arrow
                // from 190 to 192, so the pair moves apart by two pixels each.
                g.drawRegion(this.tabArrows, 0, 0, 44, 21, 0, this.wobbleFrame % 4 == 0 ? 4 : 6, 42, 20);
                g.drawRegion(this.tabArrows, 0, 21, 44, 21, 0, this.wobbleFrame % 4 == 0 ? 192 : 190, 42, 20);
            }
            // tabLabels holds labels at source rows 13 and 26. Tab 0 shows row 13 on both sides,
            // tab 1 shows row 26 on both sides, and tab 2 shows row 13 on the left and row 26 on
            // the right.
            if (this.tab == 0 && this.phase != 4) {
                g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, this.wobbleFrame % 4 == 0 ? 18 : 20, 45, 20);
                g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, this.wobbleFrame % 4 == 0 ? 195 : 193, 45, 20);
            } else if (this.tab == 1 && this.phase != 4) {
                g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, this.wobbleFrame % 4 == 0 ? 18 : 20, 45, 20);
                g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, this.wobbleFrame % 4 == 0 ? 195 : 193, 45, 20);
            } else if (this.tab == 2 && this.phase != 4) {
                g.drawRegion(this.tabLabels, 0, 13, 25, 13, 0, this.wobbleFrame % 4 == 0 ? 18 : 20, 45, 20);
                g.drawRegion(this.tabLabels, 0, 26, 25, 13, 0, this.wobbleFrame % 4 == 0 ? 195 : 193, 45, 20);
            }
        }
        // Slide from the buy tab: the buy panel moves with slideOffset and the sell panel follows
        // at -240. For example, slideOffset = 60 puts the buy panel at x = 70 and the sell panel
        // at x = -170, mostly off screen.
        if (this.phase == 4 && this.tab == 0 && this.slideFromLeft) {
            g.drawImage(this.buyTab, 10 + this.slideOffset, 47, 20);
            g.drawImage(this.blackMarketTextImage, 16 + this.slideOffset, 153, 20);
            if (!(this.blackMarketItems == null || this.blackMarketPrices == null)) {
                for (i = 0; i < this.blackMarketItems.length; i++) {
                    g.drawImage(this.buyRowBackground, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.blackMarketItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    displayNumbers(g, this.blackMarketPrices[i], 136 + this.slideOffset, 81 + (i * 26));
                }
            }
            if (!(this.selectedIndex == -1 || this.tab != 0)) {
                g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + (this.selectedIndex * 26), 20);
            }
            g.drawImage(this.goodsPanel, 10 + this.slideOffset - 240, 47, 20);
            if (this.cargoEmpty) {
                g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("没有货物可以出售", 43 + this.slideOffset - 240, 76, 20);
            } else {
                for (i = 0; i < this.heldItems.length; i++) {
                    g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + (i * 26), 20);
                    displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset - 240, 81 + (i * 26));
                    displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset - 240, 86 + (i * 26));
                }
                if (!(this.selectedIndex == -1 || this.tab != 1 || this.cargoEmpty)) {
                    g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + (this.selectedIndex * 26), 20);
                }
            }
        } else if (this.phase == 4 && this.tab == 0 && !this.slideFromLeft) {
            g.drawImage(this.buyTab, 10 + this.slideOffset, 47, 20);
            g.drawImage(this.blackMarketTextImage, 16 + this.slideOffset, 153, 20);
            if (!(this.blackMarketItems == null || this.blackMarketPrices == null)) {
                for (i = 0; i < this.blackMarketItems.length; i++) {
                    g.drawImage(this.buyRowBackground, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.blackMarketItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    displayNumbers(g, this.blackMarketPrices[i], 136 + this.slideOffset, 81 + (i * 26));
                }
            }
            if (!(this.selectedIndex == -1 || this.tab != 0)) {
                g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + (this.selectedIndex * 26), 20);
            }
            g.drawImage(this.goodsPanel, 10 + this.slideOffset + 240, 47, 20);
            if (this.cargoEmpty) {
                g.drawImage(this.sellRowBackground, 39 + this.slideOffset + 240, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("没有货物可以出售", 43 + this.slideOffset + 240, 76, 20);
            } else {
                for (i = 0; i < this.heldItems.length; i++) {
                    g.drawImage(this.sellRowBackground, 39 + this.slideOffset + 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + (i * 26), 20);
                    displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset + 240, 81 + (i * 26));
                    displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset + 240, 86 + (i * 26));
                }
                if (!(this.selectedIndex == -1 || this.tab != 1 || this.cargoEmpty)) {
                    g.drawImage(this.rowArrow, 210 + this.slideOffset + 240, 75 + (this.selectedIndex * 26), 20);
                }
            }
        } else if (this.phase == 4 && this.tab == 1 && this.slideFromLeft) {
            g.drawImage(this.goodsPanel, 10 + this.slideOffset, 47, 20);
            if (!this.cargoEmpty) {
                for (i = 0; i < this.heldItems.length; i++) {
                    g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset, 81 + (i * 26));
                    displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset, 86 + (i * 26));
                }
                if (!(this.selectedIndex == -1 || this.tab != 1 || this.cargoEmpty)) {
                    g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + (this.selectedIndex * 26), 20);
                }
            } else {
                g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("没有货物可以出售", 43 + this.slideOffset, 76, 20);
            }
            g.drawImage(this.buyTab, 10 + this.slideOffset - 240, 47, 20);
            g.drawImage(this.blackMarketTextImage, 16 + this.slideOffset - 240, 153, 20);
            if (!(this.blackMarketItems == null || this.blackMarketPrices == null)) {
                for (i = 0; i < this.blackMarketItems.length; i++) {
                    g.drawImage(this.buyRowBackground, 39 + this.slideOffset - 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.blackMarketItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + (i * 26), 20);
                    displayNumbers(g, this.blackMarketPrices[i], 136 + this.slideOffset - 240, 81 + (i * 26));
                }
            }
            if (!(this.selectedIndex == -1 || this.tab != 0)) {
                g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + (this.selectedIndex * 26), 20);
            }
        } else if (this.phase == 4 && this.tab == 1 && !this.slideFromLeft) {
            g.drawImage(this.goodsPanel, 10 + this.slideOffset, 47, 20);
            if (!this.cargoEmpty) {
                for (i = 0; i < this.heldItems.length; i++) {
                    g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset, 79 + (i * 26), 20);
                    displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset, 81 + (i * 26));
                    displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset, 86 + (i * 26));
                }
                if (!(this.selectedIndex == -1 || this.tab != 1 || this.cargoEmpty)) {
                    g.drawImage(this.rowArrow, 210 + this.slideOffset, 75 + (this.selectedIndex * 26), 20);
                }
            } else {
                g.drawImage(this.sellRowBackground, 39 + this.slideOffset, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("没有货物可以出售", 43 + this.slideOffset, 76, 20);
            }
            g.drawImage(this.buyTab, 10 + this.slideOffset + 240, 47, 20);
            g.drawImage(this.blackMarketTextImage, 16 + this.slideOffset + 240, 153, 20);
            if (!(this.blackMarketItems == null || this.blackMarketPrices == null)) {
                for (i = 0; i < this.blackMarketItems.length; i++) {
                    g.drawImage(this.buyRowBackground, 39 + this.slideOffset + 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.blackMarketItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + (i * 26), 20);
                    displayNumbers(g, this.blackMarketPrices[i], 136 + this.slideOffset + 240, 81 + (i * 26));
                }
            }
            if (!(this.selectedIndex == -1 || this.tab != 0)) {
                g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + (this.selectedIndex * 26), 20);
            }
        } else if (this.phase == 4 && this.tab == 2 && this.slideFromLeft) {
            g.drawImage(this.goodsPanel, 10 + this.slideOffset - 240, 47, 20);
            if (this.cargoEmpty) {
                g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75, 20);
                g.setColor(255, 255, 255);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.drawString("没有货物可以出售", 43 + this.slideOffset - 240, 76, 20);
            } else {
                for (i = 0; i < this.heldItems.length; i++) {
                    g.drawImage(this.sellRowBackground, 39 + this.slideOffset - 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.heldItems[i], 53, 13, 0, 48 + this.slideOffset - 240, 79 + (i * 26), 20);
                    displayNumbers(g, this.player.buyPrices[this.heldItems[i]], 136 + this.slideOffset - 240, 81 + (i * 26));
                    displayNumbersSmall(g, this.player.goods[this.heldItems[i]], 106 + this.slideOffset - 240, 86 + (i * 26));
                }
                if (!(this.selectedIndex == -1 || this.tab != 1 || this.cargoEmpty)) {
                    g.drawImage(this.rowArrow, 210 + this.slideOffset - 240, 75 + (this.selectedIndex * 26), 20);
                }
            }
        } else if (this.phase == 4 && this.tab == 2 && !this.slideFromLeft) {
            g.drawImage(this.buyTab, 10 + this.slideOffset + 240, 47, 20);
            g.drawImage(this.blackMarketTextImage, 16 + this.slideOffset + 240, 153, 20);
            if (!(this.blackMarketItems == null || this.blackMarketPrices == null)) {
                for (i = 0; i < this.blackMarketItems.length; i++) {
                    g.drawImage(this.buyRowBackground, 39 + this.slideOffset + 240, 75 + (i * 26), 20);
                    g.drawRegion(this.itemNameSheet, 0, 13 * this.blackMarketItems[i], 53, 13, 0, 48 + this.slideOffset + 240, 79 + (i * 26), 20);
                    displayNumbers(g, this.blackMarketPrices[i], 136 + this.slideOffset + 240, 81 + (i * 26));
                }
            }
            if (!(this.selectedIndex == -1 || this.tab != 0)) {
                g.drawImage(this.rowArrow, 210 + this.slideOffset + 240, 75 + (this.selectedIndex * 26), 20);
            }
        }
        // Both messages use the same box, merchant picture and drawTextWide call; only the text
        // differs between states 5 and 6.
        if (this.phase == 5) {
            g.drawImage(this.dialogBackground, 5, 193, 20);
            g.drawImage(this.secretaryImage, 150, 172, 20);
            drawTextWide(g, "对不起,您没有足够的金钱购买这件商品", 9, 10, 198, null, 16777215, 16711680);
        }
        if (this.phase == 6) {
            g.drawImage(this.dialogBackground, 5, 193, 20);
            g.drawImage(this.secretaryImage, 150, 172, 20);
            drawTextWide(g, "对不起,您的仓库已经没有更多的地方存放货物了,你可以到仓库进行扩建", 9, 10, 198, null, 16777215, 16711680);
        }
        // Blind-style transitions: black stripes growing or shrinking
        if (this.blackout) {
            // The screen is split into 24 strips 10 pixels apart, and each black bar is
            // actionTicks/2 pixels wide, so a actionTicks of 20 or more turns the whole 240-pixel
            // width black. Integer division makes the width grow in whole pixels; for example,
            // actionTicks 7 gives 3.
            g.setColor(0, 0, 0);
            for (i = 0; i < 24; i++) {
                g.fillRect(0 + (i * 10), 0, this.actionTicks / 2, 320);
            }
        }
        if (this.leavingShop) {
            g.setColor(0, 0, 0);
            for (i = 0; i < 24; i++) {
                g.fillRect(0 + (i * 10), 0, this.animOffset / 2, 320);
            }
        }
        if (this.fadingIn) {
            g.setColor(0, 0, 0);
            for (i = 0; i < 24; i++) {
                // The reverse of the blackout effect: bars start 10 pixels wide and shrink as
                // blinkTimer rises. For example, blinkTimer 5 leaves 10 - 2 = 8 pixels, and blinkTimer
                // 20 leaves zero width.
                g.fillRect(0 + (i * 10), 0, 10 - (this.blinkTimer / 2), 320);
            }
        }
    }

/*
 * Runs one tick of a trading screen's state machine. It first advances several timers: a balance
 * roll animation, a blackout, a sliding close and a key lockout after closing. It then handles key
 * taps according to phase and tab. In phase 1 the player browses: tab 0 lists generated
 * candidates, tab 1 lists the slots the player holds and tab 2 asks yes or no. Phase 2 edits a
 * quantity digit by digit, phase 4 slides between tabs, and phases 3, 5 and 6 are notices cleared
 * by a confirm tap. Confirming a quantity changes the player's cash, freeSpace, goods, buyPrices and honor fields and then
 * calls saveGoods().
 */
    public void updateBlackMarket() {
		int i;
    	if(moneyRollingUp) {
    		rollOffset +=3;
    		// rollOffset grows by 3 per tick, and the digit at newMoneyDigits[9 - rollDigit] needs (digit
    		// + 1) * 12 units. A digit of 4 therefore lasts 60 / 3 = 20 ticks before the roll
    		// moves to the next lower index.
    		if(rollOffset >= (newMoneyDigits[9-rollDigit] + 1) * 12) {
    			rollDigit++;
    			rollOffset = 0;
    		}
    		if(rollDigit == rollDigitCount)
    		{
    			moneyRollingUp = false;
    			rollOffset = 0;
    			rollDigit = 0;
    			rollDigitCount = 0;
    		}
    	}
    	// actionTicks grows by 4 only while blackout is set, so it reaches exactly 20 after five
    	// ticks. currentScreen is static, so resetting it here affects every instance.
    	if ((this.actionTicks == 20))
		{
			this.currentScreen = 1;
			this.tab = 0;
			this.actionTicks = 0;
			this.blackout = false;
		}
		if (this.blackout)
		{
			this.actionTicks += 4;
		}
		// leavingShop closes the screen over five ticks of +4. The reset clears the animation and
		// the selection and sets fadingIn, which starts the lockout below.
		if ((this.animOffset == 20))
		{
			this.moneyRollingUp=false;
			this.moneyRollingDown=false;
			this.rollOffset=0;
			this.rollDigit=0;
			this.rollDigitCount=0;
			this.fadingIn = true;
			this.currentScreen = 1;
			this.tab = 0;
			this.selectedIndex = 0;
			this.animOffset = 0;
			this.leavingShop = false;
		}
		if (this.leavingShop)
		{
			animOffset += 4;
		}
		if (this.blinkTimer == 20)
		{
			blinkTimer=0;
			this.fadingIn = false;
		}
		// fadingIn lasts five ticks, until blinkTimer reaches 20. The || chain stops at the first
		// call that returns true, so at most one of these taps is swallowed per tick. The phase
		// handling below still runs during this time.
		if(this.fadingIn) {
		    if(GameUtil.consumeKeyTap(32768) 
		    || GameUtil.consumeKeyTap(49184) 
		    || GameUtil.consumeKeyTap(1024) 
		    || GameUtil.consumeKeyTap(2048) 
		    || GameUtil.consumeKeyTap(4096) 
		    || GameUtil.consumeKeyTap(8192) 
		    || GameUtil.consumeKeyTap(65536)) {
		        // Only consume the taps; nothing else happens while fadingIn.
		    }
			this.blinkTimer += 4;
		}
		wobbleFrame++;
		// extrasPending starts true, so blackMarketItems are generated on the first tick only.
		if(extrasPending)
		{
			rollExtraItems();
			this.extrasPending= false;
		}
		// cargoEmpty ends true only when every entry of player.goods is zero. The loop stops at the
		// first nonzero entry.
		for (i=0;i<player.goods.length;i++)
		{
			if(player.goods[i] != 0 )
			{
				cargoEmpty = false;
				break;
			}
			else
			{
				cargoEmpty=true;
			}
		}
		
        // heldItems is rebuilt only when some slot is nonzero. When all slots are zero it keeps
        // its old contents, so tab 1 blocks left and right navigation through cargoEmpty. These
        // loops assume player.goods has at least 15 entries.
        int count = 0;
        for (i = 0; i < 15; i++)
        {
            if (player.goods[i] != 0)
                count++;
        }

        int j=0;
		if(count!=0)
		{
			heldItems = new int[count];
			for (i = 0; i < 15; i++)
			{
				if (player.goods[i] != 0)
				{
					heldItems[j] = i;
					j++;
				}
			}
		}
    	if(phase == 1 && tab == 0)
    	{
    			if(GameUtil.consumeKeyTap(1024))
    			{
    				if(selectedIndex == 0)
    				{
    					// Left from index 0 wraps to the last candidate, and right from the last
    					// wraps to 0.
    					selectedIndex = blackMarketItems.length - 1;
    				}
    				else
    				{
    					selectedIndex--;
    				}
    			}
    			else if(GameUtil.consumeKeyTap(2048))
    			{
    				if(selectedIndex == blackMarketItems.length - 1)
    				{
    					selectedIndex = 0;
    				}
    				else
    				{
    					selectedIndex++;
    				}
    			}
    			else if(GameUtil.consumeKeyTap(4096))
    			{
					this.moneyRollingUp=false;
					this.moneyRollingDown=false;
					this.rollOffset=0;
					this.rollDigit=0;
					this.rollDigitCount=0;
    				this.phase= 4;
    				slideFromLeft = true;
    				selectedIndex = 0;
    			}
    			else if(GameUtil.consumeKeyTap(8192))
    			{
					this.moneyRollingUp=false;
					this.moneyRollingDown=false;
					this.rollOffset=0;
					this.rollDigit=0;
					this.rollDigitCount=0;
    				this.phase = 4;
    				slideFromLeft = false;
    				selectedIndex = 0;
    			}
    			else if(GameUtil.consumeKeyTap(65536))
    			{
    				leavingShop = true;
    			}
    			else if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
    			{
    				// The cap is the balance divided by the selected blackMarketPrices entry, limited to
    				// player.freeSpace. With cash = 100 and a blackMarketPrices entry of 30 the cap is 3, and with freeSpace
    				// = 2 it drops to 2.
    				maxAmount = (player.cash / blackMarketPrices[selectedIndex]);
    				if(player.freeSpace< maxAmount)
    				{
    					maxAmount= player.freeSpace;
    				}
    				splitDigits(maxAmount, quantityDigits);
    				// The screen shows phase 5 when the balance divided by the selected price is
    				// 0, and phase 6 when freeSpace is 0. Otherwise editing starts at digit 7.
    				if(player.cash / blackMarketPrices[selectedIndex] == 0)
    					{
    						this.phase= 5;
    					
    					}
    				else if(player.freeSpace == 0)
    					{
    						this.phase= 6;
    						
    					}	
    				else
    						{
    							this.phase=2;
    							digitIndex = 7;
    						}
    			}
    	}
    	else if(phase == 1 && tab == 1)
    	{
    			if(GameUtil.consumeKeyTap(1024) && cargoEmpty == false)
    			{
    				if(selectedIndex == 0)
    				{
    					selectedIndex = heldItems.length - 1;
    				}
    				else
    				{
    					selectedIndex--;
    				}
    			}
    			else if(GameUtil.consumeKeyTap(2048) && cargoEmpty ==false)
    			{
    				if(selectedIndex == heldItems.length - 1)
    				{
    					selectedIndex = 0;
    				}
    				else
    				{
    					selectedIndex++;
    				}
    			}
    			else if(GameUtil.consumeKeyTap(4096))
    			{
    				this.phase= 4; 
    				slideFromLeft = true;
    				selectedIndex = 0;
    			}
    			else if(GameUtil.consumeKeyTap(8192))
    			{
    				this.phase = 4;
    				slideFromLeft = false;
    				selectedIndex = 0;
    			}
    			else if(GameUtil.consumeKeyTap(65536))
    			{
    				leavingShop = true;
    			}
    			else if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
    			{
    				if(cargoEmpty!= true)
    				{
						for (j = 0; j < blackMarketItems.length; j++)
						{
							// The held slot can be edited only if it also appears in blackMarketItems.
							// In that case the cap is the amount held; otherwise the phase 3
							// notice is shown.
							if (heldItems[listOffset + selectedIndex] == blackMarketItems[j])
							{
								itemSellable = true;
								break;
							}
							else
							{
								itemSellable = false;
							}
						}
						if (itemSellable == true) 
						{
							phase = 2;
							digitIndex = 7;
							maxAmount = player.goods[heldItems[listOffset + selectedIndex]];
							splitDigits(maxAmount, quantityDigits);
						}
						else 
						{
								phase = 3;
						}
						
	    			}
    			}	
    	}
    	
    	else if(phase == 1 && tab == 2)
    	{
    			if(GameUtil.consumeKeyTap(4096))
    			{
    				this.phase= 4; 
    				slideFromLeft = true;
    				selectedIndex = 0;
    			}
    			else if(GameUtil.consumeKeyTap(8192))
    			{
    				this.phase = 4;
    				slideFromLeft = false;
    				selectedIndex = 0;
    			}
    			else if(GameUtil.consumeKeyTap(1024) || GameUtil.consumeKeyTap(2048))
    			{
    				if(leaveYesSelected)
    				{
    					leaveYesSelected = false;
    				}
    				else
    				{
    					leaveYesSelected = true;
    				}
    			}
    			else if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
    			{
    				// Choosing yes starts the blackout, which resets tab and currentScreen five ticks
    				// later.
    				if(leaveYesSelected)
    				{
    					blackout = true;
    				}
    			}
    			else if(GameUtil.consumeKeyTap(65536))
    			{
    				leavingShop= true;
    			}
    		
    	}
		else if(phase ==2 && tab == 0)
		{
			// A digit wraps from 0 to 9. The cap is then recomputed, and if joinDigits of the
			// edited digits exceeds it, splitDigits rewrites them as the cap. With a cap of 25 and
			// digits 0,2,5, raising the middle digit gives 35, which is clamped back to 25.
			if(GameUtil.consumeKeyTap(1024))
			{
				if(quantityDigits[digitIndex] == 0)
				{
					quantityDigits[digitIndex] = 9;
				}
				else
				{
					quantityDigits[digitIndex] = quantityDigits[digitIndex] - 1;
				}
				maxAmount = (player.cash / blackMarketPrices[listOffset+selectedIndex]);
				if(player.freeSpace < maxAmount)
				{
					maxAmount = player.freeSpace;
				}
				if(joinDigits(quantityDigits) > maxAmount)
				{
					splitDigits(maxAmount, quantityDigits);
				}
			}
			else if(GameUtil.consumeKeyTap(2048))
			{
				if(quantityDigits[digitIndex] == 9)
				{
					quantityDigits[digitIndex] = 0;
				}
				else
				{
					quantityDigits[digitIndex] = quantityDigits[digitIndex] + 1;
				}
				maxAmount = (player.cash / blackMarketPrices[listOffset+selectedIndex]);
				if(player.freeSpace< maxAmount)
				{
					maxAmount = player.freeSpace;
				}
				if(joinDigits(quantityDigits) > maxAmount)
				{
					splitDigits(maxAmount, quantityDigits);
				}
			}
			else if(GameUtil.consumeKeyTap(4096))
			{
				// digitIndex cycles over 7, 8 and 9. Moving left from 7 wraps to 9.
				if(digitIndex == 7)
				{
					digitIndex = 9;
				}
				else
				{
					digitIndex--;
				}
			}
			else if(GameUtil.consumeKeyTap(8192))
			{
				if(digitIndex == 9)
				{
					digitIndex = 7;
				}
				else
				{
					digitIndex++;
				}
			}
			else if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
			{
				// A purchase subtracts the quantity times the blackMarketPrices entry from cash, adds the
				// quantity to the slot given by blackMarketItems and removes it from freeSpace. In tab 0 the
				// selection indexes both blackMarketItems and blackMarketPrices, which run in parallel.
				player.cash = player.cash - ((blackMarketPrices[listOffset+selectedIndex]) * (joinDigits(quantityDigits)));
				player.goods[blackMarketItems[listOffset+selectedIndex]] = player.goods[blackMarketItems[listOffset+selectedIndex]]+ joinDigits(quantityDigits);
				player.freeSpace = player.freeSpace - joinDigits(quantityDigits);
				// An empty slot takes the blackMarketPrices entry as its buyPrices value. A slot that is already
				// held averages the two with integer division, so an old buyPrices of 10 and an entry of
				// 20 give 15. A zero quantity leaves buyPrices unchanged.
				if(player.buyPrices[blackMarketItems[listOffset+selectedIndex]] == 0 && joinDigits(quantityDigits)!= 0)
				{
					player.buyPrices[blackMarketItems[listOffset+selectedIndex]] = player.buyPrices[blackMarketItems[listOffset+selectedIndex]] + blackMarketPrices[listOffset+selectedIndex];
				}
				else if(joinDigits(quantityDigits) != 0)
				{
					player.buyPrices[blackMarketItems[listOffset+selectedIndex]] = (player.buyPrices[blackMarketItems[listOffset+selectedIndex]] + blackMarketPrices[listOffset+selectedIndex])/2;
				}

				// The screen returns to browsing with the digits cleared and digitIndex at -1
				// before saveGoods() runs.
				phase = 1;
				splitDigits(0, quantityDigits);
				digitIndex = -1;
				listOffset =0;
				selectedIndex = 0;
				saveGoods();
			}
			else if(GameUtil.consumeKeyTap(65536))
			{
				// Cancelling discards the edited digits without touching the player.
				phase = 1;
				digitIndex = -1;
				listOffset =0;
				splitDigits(0, quantityDigits);
				selectedIndex = 0;
			}
			
		}
		else if(phase ==2 && tab == 1)
		{
			if(GameUtil.consumeKeyTap(1024))
			{
				if(quantityDigits[digitIndex] == 0)
				{
					quantityDigits[digitIndex] = 9;
				}
				else
				{
					quantityDigits[digitIndex] = quantityDigits[digitIndex] - 1;
				}
				maxAmount = (player.goods[heldItems[listOffset+selectedIndex]]);
				if(joinDigits(quantityDigits) > maxAmount)
				{
					splitDigits(maxAmount, quantityDigits);
				}
			}
			else if(GameUtil.consumeKeyTap(2048))
			{
				if(quantityDigits[digitIndex] == 9)
				{
					quantityDigits[digitIndex] = 0;
				}
				else
				{
					quantityDigits[digitIndex] = quantityDigits[digitIndex] + 1;
				}
				maxAmount = (player.goods[heldItems[listOffset+selectedIndex]]);
				if(joinDigits(quantityDigits) > maxAmount)
				{
					splitDigits(maxAmount, quantityDigits);
				}
			}
			else if(GameUtil.consumeKeyTap(4096))
			{
				if(digitIndex == 7)
				{
					digitIndex = 9;
				}
				else
				{
					digitIndex--;
				}
			}
			else if(GameUtil.consumeKeyTap(8192))
			{
				if(digitIndex == 9)
				{
					digitIndex = 7;
				}
				else
				{
					digitIndex++;
				}
			}
			else if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
			{
				// j finds the slot's position in blackMarketItems, so blackMarketPrices[j] gives the rate for
				// the sale. oldMoneyDigits keeps the digits of the balance before it changes.
				for (j = 0; j < blackMarketItems.length; j++)
				{
					if (heldItems[listOffset+selectedIndex] == blackMarketItems[j])
					{
						break;
					}
				}
				splitDigits(player.cash, oldMoneyDigits);
				// honor grows by the points value of the item at the sold slot. Then cash gains the quantity
				// times the rate, and the quantity moves from goods back to freeSpace.
				player.honor = player.honor + items[heldItems[listOffset + selectedIndex]].points;
				player.cash =  player.cash + (blackMarketPrices[j] * (joinDigits(quantityDigits)));
				player.goods[heldItems[listOffset + selectedIndex]] = player.goods[heldItems[listOffset + selectedIndex]]  - joinDigits(quantityDigits);
				player.freeSpace = player.freeSpace + joinDigits(quantityDigits);
				// A slot that has been emptied has its buyPrices value reset to 0, so a later purchase
				// treats it as new.
				for( j =0; j < 15; j++)
				{
					if(player.goods[j] == 0)
					{
						player.buyPrices[j] = 0;
					}
				}
				for ( j=0;j<player.goods.length;j++)
				{
					if(player.goods[j] != 0 )
					{
						cargoEmpty = false;
						break;
					}
					else
					{
						cargoEmpty=true;
					}
				}
				if(cargoEmpty)
				{

				}
				phase = 1;
				digitIndex = -1;
				listOffset =0;
				splitDigits(0, quantityDigits);
				selectedIndex = 0;
				saveGoods();
				// count the digits of the new balance for the roll animation, restarting a roll
				// still running
				rollDigit = 0;
				rollDigitCount = 0;
				int remaining = player.cash;
				while(remaining != 0)
				{
					rollDigitCount++;
					remaining = remaining / 10;
				}
				moneyRollingUp=true;
				splitDigits(player.cash, newMoneyDigits);
			}
			else if(GameUtil.consumeKeyTap(65536))
			{
				phase = 1;
				digitIndex = -1;
				listOffset =0;
				splitDigits(0, quantityDigits);
				selectedIndex = 0;
			}
		}
		else if(phase ==3)
		{
			// Phases 3, 5 and 6 only wait for a confirm tap to return to browsing.
			if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
			{
				this.phase =1;
			}
		}
		else if(phase == 4)
		{
			if(slideFromLeft)
			{
				// Each tick moves the slide by 48, so it reaches ±240 in five ticks before the tab
				// changes. A buying slide from tab 2 lands on tab 0, and the other direction lands
				// on tab 1.
				slideOffset += 48;
					if(Math.abs(slideOffset) == 240)
					{
						this.phase = 1;
						if(tab == 0)
						{
							this.tab = 1;
						}
						else
						{
							this.tab = 0;
						}
						slideOffset = 0;
					}
			}
			else
			{
				slideOffset -= 48;
					if(Math.abs(slideOffset) == 240)
					{
						this.phase = 1;
						if(tab == 1)
						{
							this.tab = 0;
						}
						else
						{
							this.tab = 1;
						}
						slideOffset = 0;
					}
			}
		}
		else if(phase == 5)
		{
			if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
			{
				this.phase= 1;
			}
		}
		else if(phase == 6)
		{
			if(GameUtil.consumeKeyTap(32768) || GameUtil.consumeKeyTap(16384))
			{
				this.phase= 1;
			}
		}
    }

    /**
     * 아이템 확률 계산해주는 랜덤함수와 최적화 함수
     */
    private void rollExtraItems() {
        // The flags are cleared inside the redraw loop, so they are always 0 when each new slot
        // begins.
        int candidate = 0;
        int inExtras = 0;
        int inOffered = 0;

        // One to three extra ids, per GameUtil.randomRange(1, 3). marketItems must already be filled, since
        // every candidate is checked against it.
        int count = GameUtil.randomRange(1, 3);
        blackMarketItems = new int[count];

        for (int i = 0; i < count; i++) {
            blackMarketItems[i] = -1;
        }

        // 아이템갯수 랜덤함수 최적화
        for (int i = 0; i < count; i++) {
            candidate = GameUtil.randomRange(0, 14);

            for (int j = 0; j < marketItems.length; j++) {
                if (marketItems[j] == candidate) {
                    inOffered = 1;
                    break;
                }
            }
            for (int z = 0; z < count; z++) {
                if (blackMarketItems[z] == candidate) {
                    inExtras = 1;
                    break;
                }
            }
            // A candidate is kept only if it appears in neither blackMarketItems nor marketItems. With up to 8
            // marketItems and 3 blackMarketItems out of 15 ids, a free id always remains.
            while (inExtras != 0 || inOffered != 0) {
                candidate = GameUtil.randomRange(0, 14);
                inExtras = 0;
                inOffered = 0;

                for (int j = 0; j < count; j++) {
                    if (blackMarketItems[j] == candidate) {
                        inExtras = 1;
                        break;
                    }
                }

                for (int j = 0; j < marketItems.length; j++) {
                    if (marketItems[j] == candidate) {
                        inOffered = 1;
                        break;
                    }
                }
            }
            blackMarketItems[i] = candidate;
        }

        for (int i = 0; i < blackMarketItems.length; i++) {
            System.out.println(blackMarketItems[i]);
        }

        // Probability
        blackMarketPrices = new int[count];

        // Extras always use the high bounds, whatever their rangeType.
        for (int i = 0; i < count; i++) {
            blackMarketPrices[i] = GameUtil.randomRange(items[blackMarketItems[i]].highMin, items[blackMarketItems[i]].highMax);
        }
    }

    private void drawWrappedTen(Graphics g, String text) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The same scheme with ten-character chunks, starting at y 85 and stepping by 20.
        int lineCount = text.length() / 10;
        if (text.length() % 10 != 0) {
            ++lineCount;
        }
        g.setColor(255, 0, 0);
        for (int line = 1; line <= lineCount; ++line) {
            if (line != lineCount) {
                drawOutlinedText(text.substring((line - 1) * 10, line * 10), 42, 65 + line * 20, g, 0, 10540530, Font.SIZE_SMALL);
            } else {
                drawOutlinedText(text.substring((line - 1) * 10, text.length()), 42, 65 + line * 20, g, 0, 10540530, Font.SIZE_SMALL);
            }
        }
    }

    private void saveGoods() {
        // Partial save of cash together with the holdings and prices blocks, records 1 and 11–40.
        GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
        for (int index = 0; index < 15; index++) {
            GameUtil.readOrWriteRecord(false, intToString(player.goods[index]).getBytes(), SAVE_FILE, 11 + index);
        }
        for (int index = 0; index < 15; index++) {
            GameUtil.readOrWriteRecord(false, intToString(player.buyPrices[index]).getBytes(), SAVE_FILE, 26 + index);
        }
    }

/*
 * Paints each dialog from the shared phase value plus a few fields per dialog, using fixed screen
 * coordinates. Nothing here writes any field, so the code that changes phase, the cursor booleans,
 * digitIndex and the digit arrays must finish before a repaint. The phase values mean something
 * different in each dialog: the bank uses 1 and 4 for its option list, 2 and 3 for digit entry, 3
 * to add a confirm prompt and 4 to add a note. The other dialogs use 1 for an offer, 2 for a
 * result, 3 for a help panel along the bottom and 4 for a refusal message.
 */
// Drawing code for the bank, warehouse, donation and health dialogs.
    /**
     * The bank dialog works in layers. The switch draws the option list or the two-row digit
     * entry, and then independent phase checks paint the confirm prompt or the note over it. The
     * anchor value 20 is TOP | LEFT written as a literal.
     */
    private void drawBankScreen(final Graphics g) {
        switch (phase) {
            case 1:
            case 4:
                // Phases 1 and 4 show the same four-row list, and the highlight moves 22 pixels
                // down per option. selectedOption 2 lands at y = 81 + 2 * 22 = 125. Any other
                // value leaves the list with no highlight.
                g.drawImage(bankMenuFrame, 70, 70, Graphics.TOP | Graphics.LEFT);
                if (selectedOption == 0) {
                    g.drawImage(bankMenuHighlight, 85, 81, 20);
                }
                else if (selectedOption == 1) {
                    g.drawImage(bankMenuHighlight, 85, 103, 20);
                }
                else if (selectedOption == 2) {
                    g.drawImage(bankMenuHighlight, 85, 125, 20);
                }
                else if (selectedOption == 3) {
                    g.drawImage(bankMenuHighlight, 85, 147, 20);
                }
                g.drawImage(bankMenuLabels, 105, 85, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
            case 3:
                // Each bank action reuses the same frame and layout. Only the two label strips and
                // the two digit arrays change. The top row is drawn at y 79 and the bottom row at
                // y 138.
                if (selectedOption == 0) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    // bankEntryLabels holds 13-pixel-tall label strips stacked vertically, chosen by a
                    // source y that is a multiple of 13. Here strip 0 labels the top row and strip
                    // 13 labels the bottom row.
                    g.drawRegion(bankEntryLabels, 0, 0, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bankEntryLabels, 0, 13, 49, 13, 0, 96, 106, 20);
                    // Column i starts at x = 44 + i * 14. That spans x 58 for i = 1 to x 170 for i
                    // = 9.
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, bankDepositDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, depositEntryDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    // The two arrows sit at y 124 and y 155, above and below the bottom digit row
                    // at y 138. This marks that row as the one being edited.
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                // This matches action 0 except that the bottom row shows withdrawEntryDigits and the bottom
                // label comes from strip 26.
                if (selectedOption == 1) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(bankEntryLabels, 0, 0, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bankEntryLabels, 0, 26, 49, 13, 0, 96, 106, 20);
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, bankDepositDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, withdrawEntryDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                // Actions 2 and 3 share strip 39 and loanEntryDigits on the top row. They differ in
                // the bottom label strip and the bottom digit array.
                if (selectedOption == 2) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(bankEntryLabels, 0, 39, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bankEntryLabels, 0, 52, 49, 13, 0, 96, 106, 20);
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, bankDebtDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, loanEntryDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
                    }
                    if (digitIndex != -1) {
                        g.drawRegion(arrowIcons, 0, 0, 8, 6, 0, 44 + digitIndex * 14, 124, 20);
                        g.drawRegion(arrowIcons, 0, 6, 8, 6, 0, 44 + digitIndex * 14, 155, 20);
                    }
                }
                if (selectedOption == 3) {
                    g.drawImage(dialogFrame, 50, 32, Graphics.TOP | Graphics.LEFT);
                    g.drawRegion(bankEntryLabels, 0, 39, 49, 13, 0, 96, 46, 20);
                    g.drawRegion(bankEntryLabels, 0, 65, 49, 13, 0, 96, 106, 20);
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, bankDebtDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 79, 20);
                    }
                    for (int i = 1; i < 10; ++i) {
                        g.drawRegion(digitFont, repayEntryDigits[i] * 8, 0, 8, 10, 0, 44 + i * 14, 138, 20);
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
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u8fd8\u6b3e\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOutlinedText("\u662f", 25, 265, g, 0, 10540530, Font.SIZE_SMALL);
            drawOutlinedText("\u5426", 105, 265, g, 0, 10540530, Font.SIZE_SMALL);
            // bankYesSelected is read only here. It sets which of the two options the cursor marks.
            if (bankYesSelected) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (phase == 3 && selectedOption == 2) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u8d37\u6b3e\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOutlinedText("\u662f", 25, 265, g, 0, 10540530, Font.SIZE_SMALL);
            drawOutlinedText("\u5426", 105, 265, g, 0, 10540530, Font.SIZE_SMALL);
            if (bankYesSelected) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (phase == 3 && selectedOption == 1) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u53d6\u94b1\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOutlinedText("\u662f", 25, 265, g, 0, 10540530, Font.SIZE_SMALL);
            drawOutlinedText("\u5426", 105, 265, g, 0, 10540530, Font.SIZE_SMALL);
            if (bankYesSelected) {
                g.drawImage(choiceCursor, 16, 259, Graphics.TOP | Graphics.LEFT);
            }
            else {
                g.drawImage(choiceCursor, 96, 259, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (phase == 3 && selectedOption == 0) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u786e\u5b9a\u8981\u5b58\u94b1\u5417?", 9, 10, 198, null, 10540530, 16711680);
            drawOutlinedText("\u662f", 25, 265, g, 0, 10540530, Font.SIZE_SMALL);
            drawOutlinedText("\u5426", 105, 265, g, 0, 10540530, Font.SIZE_SMALL);
            if (bankYesSelected) {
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
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u94f6\u884c\uff0c\u8d37\u6b3e\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc7\u6301\u6709\u91d1\u989d\u51cf\u53bb\u5df2\u8d37\u6b3e\u76845\u500d", 9, 10, 198, null,
                    10540530, 16711680);
        }
    }

    /**
     * The warehouse dialog picks its top box from player.capacity, warehouseCost and warehouseFirstRun. The
     * phase 3 help panel and the phase 4 refusal are drawn independently of those fields.
     */
    private void drawWarehouseScreen(final Graphics g) {
        // A capacity value of exactly 200 replaces the phase 1 offer with a fixed message. Because
        // of the else, the cost offer is skipped in that case even when warehouseCost is nonzero.
        if (player.capacity == 200 && phase == 1 && !warehouseFirstRun) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawWrappedNineTop(g, "\u60a8\u7684\u4ed3\u5e93\u5df2\u7ecf\u548c\u4e16\u754c\u6700\u5927\u7269\u6d41\u516c\u53f8\u76f8\u8861\u91cf\u4e86");
        }
        else if (warehouseCost != 0) {
            if (phase == 1 && !warehouseFirstRun) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawWrappedNineTop(g, "\u60a8\u7684\u4ed3\u5e93\u7684\u5bb9\u91cf\u4f1a\u4e0a\u534710\u4e2a\uff0c\u8d39\u7528\u4e3a" + warehouseCost + "\u8bf7\u95ee\u662f\u5426\u62d3\u5c55\u4ed3\u5e93\uff1f");
                drawOutlinedText("\u662f", 75, 120, g, 0, 10540530, Font.SIZE_SMALL);
                drawOutlinedText("\u5426", 155, 120, g, 0, 10540530, Font.SIZE_SMALL);
                if (warehouseYesSelected) {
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
                drawWrappedNineTop(g, "\u60a8\u7684\u4ed3\u5e93\u4e0a\u9650\u5df2\u589e\u52a010\u4e2a\uff0c\u8bf7\u60a8\u6ce8\u610f\u67e5\u6536");
            }
        }
        // The help panel along the bottom uses the same background, icon position and text origin
        // (10, 198) as the other dialogs' help panels.
        if (phase == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u4ed3\u5e93\u6269\u5c55\uff0c\u5982\u679c\u60a8\u89c9\u5f97\u81ea\u5df1\u7684\u4ed3\u5e93\u4e0d\u591f\u5927\uff0c\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u6269\u5145", 9, 10,
                    198, null, 10540530, 16711680);
        }
        // Phase 4 ignores warehouseCost and warehouseFirstRun and always shows its single message box.
        if (phase == 4) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawWrappedNineTop(g, "\u6ca1\u94b1\u4e5f\u60f3\u6269\u5efa!!?");
        }
    }

    /**
     * The donation dialog works like the warehouse dialog. donationAmount gates the offer and the
     * result, and donationKind selects one of four prompts that all show the amount.
     */
    private void drawDonationScreen(final Graphics g) {
        if (donationAmount != 0) {
            if (phase == 1 && !donationFirstRun) {
                // Every case draws the same box and the same yes/no labels at x 75 and x 155. Only
                // the prompt text differs.
                switch (donationKind) {
                    case 0: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawWrappedNineTop(g, "\u707e\u533a\u7684\u5b69\u5b50\u4eec\u9700\u8981\u6350\u6b3e\u5efa\u9020\u5b66\u6821\uff0c\u9700\u8981" + donationAmount + "\uff0c\u662f\u5426\u6350\u8d60\uff1f");
                        drawOutlinedText("\u662f", 75, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        drawOutlinedText("\u5426", 155, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        break;
                    }
                    case 1: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawWrappedNineTop(g, "\u9965\u8352\u51b2\u51fb\u7740\u96be\u6c11\u4eec\uff0c\u8bf7\u60a8\u5e2e\u52a9\u4ed6\u4eec\u5427\uff0c\u9700\u8981" + donationAmount + "\uff0c\u662f\u5426\u6350\u8d60\uff1f");
                        drawOutlinedText("\u662f", 75, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        drawOutlinedText("\u5426", 155, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        break;
                    }
                    case 2: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawWrappedNineTop(g, "\u4e3a\u4e86\u56fd\u5bb6\u7684\u79d1\u6280\uff0c\u8bf7\u60a8\u5e2e\u5fd9\u5427\uff0c\u9700\u8981" + donationAmount + "\uff0c\u662f\u5426\u6350\u8d60\uff1f");
                        drawOutlinedText("\u662f", 75, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        drawOutlinedText("\u5426", 155, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        break;
                    }
                    case 3: {
                        g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                        drawWrappedNineTop(g, "\u57ce\u5e02\u4e2d\u7684\u4e5e\u4e10\u592a\u591a\u4e86\uff0c\u5e2e\u52a9\u4ed6\u4eec\uff0c\u9700\u8981" + donationAmount + "\uff0c\u8bf7\u662f\u5426\u6350\u8d60\uff1f");
                        drawOutlinedText("\u662f", 75, 120, g, 0, 10540530, Font.SIZE_SMALL);
                        drawOutlinedText("\u5426", 155, 120, g, 0, 10540530, Font.SIZE_SMALL);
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
                drawWrappedNineTop(g, "\u8c22\u8c22\u60a8\u7684\u5e2e\u52a9\uff0c\u60a8\u7684\u8363\u8a89\u503c\u589e\u957f5\u70b9");
            }
            else if (phase == 2 && !donateYesSelected) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawWrappedNineTop(g, "\u8fd9\u4e48\u70b9\u94b1\u90fd\u4e0d\u7ed9\uff0c\u771f\u6ca1\u610f\u601d");
            }
        }
        // The help panel is drawn whatever the value of donationAmount.
        if (phase == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u4eba\u9053\u4e3b\u4e49\uff0c\u5f53\u60a8\u8363\u8a89\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d", 9, 10, 198, null,
                    10540530, 16711680);
        }
        // This message box is drawn even when donationAmount is zero.
        if (phase == 4) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawWrappedNineTop(g, "\u5c31\u8fd9\u70b9\u94b1,\u4f60\u8fd8\u662f\u5148\u6551\u6551\u4f60\u81ea\u5df1\u5427!");
        }
    }

    /**
     * The health dialog mirrors the warehouse dialog. player.health, hospitalFee and hospitalFirstRun
     * gate the top box, and hospitalYesSelected places its cursor.
     */
    private void drawHealthScreen(final Graphics g) {
        // A health value of exactly 100 shows a fixed message in phase 1 instead of the
        // treatment offer. Any other value falls through to the hospitalFee check.
        if (player.health == 100 && phase == 1 && !hospitalFirstRun) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawWrappedNineTop(g, "\u60a8\u7684\u8eab\u4f53\u826f\u597d\uff0c\u4e0d\u9700\u8981\u6cbb\u7597");
        }
        else if (hospitalFee != 0) {
            if (phase == 1 && !hospitalFirstRun) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawWrappedNineTop(g, "\u60a8\u7684\u5065\u5eb7\u6709\u6240\u4e0b\u964d,\u56de\u590d5\u70b9\u4f53\u529b\u503c\u9700\u8981" + hospitalFee + "\u8bf7\u95ee\u662f\u5426\u8fdb\u884c\u6cbb\u7597\uff1f");
                drawOutlinedText("\u662f", 75, 120, g, 0, 10540530, Font.SIZE_SMALL);
                drawOutlinedText("\u5426", 155, 120, g, 0, 10540530, Font.SIZE_SMALL);
                if (hospitalYesSelected) {
                    g.drawImage(choiceCursor, 66, 114, Graphics.TOP | Graphics.LEFT);
                }
                else {
                    g.drawImage(choiceCursor, 146, 114, Graphics.TOP | Graphics.LEFT);
                }
            }
            // The recovery message depends only on hospitalFee being nonzero. hospitalFirstRun is not
            // checked here.
            if (phase == 2) {
                g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
                drawWrappedNineTop(g, "\u60a8\u7684\u5065\u5eb7\u5f97\u5230\u4e86\u56de\u590d!");
            }
        }
        // The help panel repeats the shared bottom layout at text origin (10, 198).
        if (phase == 3) {
            g.drawImage(dialogBackground, 5, 193, Graphics.TOP | Graphics.LEFT);
            g.drawImage(secretaryImage, 150, 172, Graphics.TOP | Graphics.LEFT);
            drawTextWide(g, "\u533b\u9662\uff0c\u5f53\u60a8\u7684\u5065\u5eb7\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d", 9, 10, 198, null,
                    10540530, 16711680);
        }
        // Phase 4 shows this box whatever the values of health and hospitalFee.
        if (phase == 4) {
            g.drawImage(dialogImage, 32, 24, Graphics.TOP | Graphics.LEFT);
            drawWrappedNineTop(g, "\u5bf9\u4e0d\u8d77,\u60a8\u7684\u73b0\u91d1\u4e0d\u8db3");
        }
    }

    /**
     * Bank handler. Phase 1 picks one of four options with selectedOption. Phase 2 edits a
     * nine-digit amount one digit at a time, capped by a limit that depends on the option. Phase 3
     * asks for a yes/no confirmation before moving the amount between player fields. Each option
     * has its own entry buffer, so the phase 2 and phase 3 branches are keyed on both phase and
     * selectedOption.
     */
    private void bankMenu() {
        frames++;
        // The cash display is refreshed from player.debt on every call, even while the intro
        // shows.
        splitDigits(player.debt, bankDebtDigits);
        if (bankFirstRun) {
            phase = 4;
            // The intro text is reassigned on every call while the intro is active.
            message = "\u94f6\u884c\uff0c\u50a8\u5b58\u5229\u7387\u662f5%\uff0c\u8d37\u6b3e\u5229\u7387\u4e3a10%\uff0c\u6240\u8d37\u6b3e\u91d1\u989d\u4e0d\u80fd\u8d85\u8fc7\u6240\u6301\u6709\u91d1\u989d\u51cf\u53bb\u5df2\u8d37\u6b3e\u91d1\u989d\u76845\u500d";
            // Dismissing the intro resets textPos so the next message starts from its beginning.
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                bankFirstRun = false;
            }
            // Keeps the reveal position from running past the end of the text.
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else if (phase == 1) {
            // Selection wraps among options 0 to 3: stepping back from 0 gives 3, and stepping
            // forward from 3 gives 0.
            if (GameUtil.consumeKeyTap(1024)) {
                if (selectedOption == 0) {
                    selectedOption = 3;
                } else {
                    selectedOption--;
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                if (selectedOption == 3) {
                    selectedOption = 0;
                } else {
                    selectedOption++;
                }
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                // Both branches open entry at digit 9. Only when presetEntries is true are the entry
                // buffers preset. Option 2 is never preset, so its buffer keeps whatever it last
                // held.
                if (!presetEntries) {
                    phase = 2;
                    digitIndex = 9;
                } else {
                    phase = 2;
                    digitIndex = 9;
                    if (selectedOption == 0) {
                        // 999999999 is the largest value that fits in nine digits, so a larger
                        // player.cash is shown as nine nines.
                        if (player.cash > 999999999) {
                            splitDigits(999999999, depositEntryDigits);
                        } else {
                            splitDigits(player.cash, depositEntryDigits);
                        }
                    } else if (selectedOption == 1) {
                        splitDigits(player.deposit, withdrawEntryDigits);
                    } else if (selectedOption == 3) {
                        // Presets the entry to the smaller of player.debt and player.cash. This
                        // matches the cap applied later while editing.
                        if (player.debt < player.cash) {
                            splitDigits(player.debt, repayEntryDigits);
                        } else {
                            splitDigits(player.cash, repayEntryDigits);
                        }
                    }
                }
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                // Cancel leaves the bank entirely.
                currentScreen = 1;
                saveMoney();
            }
        } else if (phase == 2 && selectedOption == 0) {
            if (GameUtil.consumeKeyTap(1024)) {
                // The edited digit wraps from 9 to 0. The whole entry is then capped at
                // player.cash. For example, if the change makes the entry 340 while player.cash is
                // 250, the buffer is rewritten as 250.
                depositEntryDigits[digitIndex] = depositEntryDigits[digitIndex] == 9 ? 0 : depositEntryDigits[digitIndex] + 1;
                bankMaxAmount = player.cash;
                if (joinDigits(depositEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, depositEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                depositEntryDigits[digitIndex] = depositEntryDigits[digitIndex] == 0 ? 9 : depositEntryDigits[digitIndex] - 1;
                bankMaxAmount = player.cash;
                if (joinDigits(depositEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, depositEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                // The edit position cycles through 1 to 9, wrapping at both ends. Slot 0 is never
                // edited.
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                // Confirming the amount moves on to the yes/no step; nothing changes in player
                // yet.
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                // Backing out sets digitIndex to -1, but the typed digits stay in depositEntryDigits.
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
            }
        } else if (phase == 3 && selectedOption == 0) {
            if (GameUtil.consumeKeyTap(4096)) {
                // Both taps simply flip the yes/no choice.
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankYesSelected) {
                    player.deposit = player.deposit + joinDigits(depositEntryDigits);
                    player.cash = player.cash - joinDigits(depositEntryDigits);
                    splitDigits(0, depositEntryDigits);
                    // bankDepositDigits mirrors player.deposit, so it is refreshed after the change.
                    splitDigits(player.deposit, bankDepositDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    // Declining the confirmation returns to the menu and clears the entry
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, depositEntryDigits);
                    bankYesSelected = true;
                }
            }
        } else if (phase == 2 && selectedOption == 1) {
            // Option 1 reverses option 0. The entry is capped at player.deposit, so no more can be
            // moved back than deposit holds.
            if (GameUtil.consumeKeyTap(1024)) {
                withdrawEntryDigits[digitIndex] = withdrawEntryDigits[digitIndex] == 9 ? 0 : withdrawEntryDigits[digitIndex] + 1;
                bankMaxAmount = player.deposit;
                if (joinDigits(withdrawEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, withdrawEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                withdrawEntryDigits[digitIndex] = withdrawEntryDigits[digitIndex] == 0 ? 9 : withdrawEntryDigits[digitIndex] - 1;
                bankMaxAmount = player.deposit;
                if (joinDigits(withdrawEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, withdrawEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
                splitDigits(0, withdrawEntryDigits);
                bankYesSelected = true;
            }
        } else if (phase == 3 && selectedOption == 1) {
            if (GameUtil.consumeKeyTap(4096)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankYesSelected) {
                    // Moves the amount from player.deposit back to player.cash, again keeping their
                    // sum unchanged.
                    player.deposit = player.deposit - joinDigits(withdrawEntryDigits);
                    player.cash = player.cash + joinDigits(withdrawEntryDigits);
                    splitDigits(0, withdrawEntryDigits);
                    splitDigits(player.deposit, bankDepositDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, withdrawEntryDigits);
                    bankYesSelected = true;
                }
            }
        } else if (phase == 2 && selectedOption == 2) {
            // Option 2 raises both player.debt and player.cash. Its cap is five times the amount
            // by which cash exceeds debt.
            if (GameUtil.consumeKeyTap(1024)) {
                loanEntryDigits[digitIndex] = loanEntryDigits[digitIndex] == 9 ? 0 : loanEntryDigits[digitIndex] + 1;
                // With cash 3000 and debt 1000 the cap is (3000 - 1000) * 5 = 10000. When debt
                // is at least cash the cap is floored at 0, so every entry is rewritten as 0.
                bankMaxAmount = (player.cash - player.debt) * 5;
                if (bankMaxAmount < 0) {
                    bankMaxAmount = 0;
                }
                if (joinDigits(loanEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, loanEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                loanEntryDigits[digitIndex] = loanEntryDigits[digitIndex] == 0 ? 9 : loanEntryDigits[digitIndex] - 1;
                bankMaxAmount = (player.cash - player.debt) * 5;
                if (bankMaxAmount < 0) {
                    bankMaxAmount = 0;
                }
                if (joinDigits(loanEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, loanEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
                splitDigits(0, loanEntryDigits);
                bankYesSelected = true;
            }
        } else if (phase == 3 && selectedOption == 2) {
            if (GameUtil.consumeKeyTap(4096)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankYesSelected) {
                    // Adds the same entered amount to both player.debt and player.cash. Their
                    // difference stays the same, so the next cap, (cash - debt) * 5, is unchanged
                    // by this step.
                    player.debt = player.debt + joinDigits(loanEntryDigits);
                    player.cash = player.cash + joinDigits(loanEntryDigits);
                    splitDigits(0, loanEntryDigits);
                    // bankDebtDigits is refreshed because player.debt changed.
                    splitDigits(player.debt, bankDebtDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, loanEntryDigits);
                    bankYesSelected = true;
                }
            }
        } else if (phase == 2 && selectedOption == 3) {
            // Option 3 reduces both player.debt and player.cash. Its cap is the smaller of the
            // two, so the entry fits within each of them.
            if (GameUtil.consumeKeyTap(1024)) {
                repayEntryDigits[digitIndex] = repayEntryDigits[digitIndex] == 9 ? 0 : repayEntryDigits[digitIndex] + 1;
                // With cash 500 and debt 800 the cap is 500.
                bankMaxAmount = player.cash;
                if (player.debt < bankMaxAmount) {
                    bankMaxAmount = player.debt;
                }
                if (joinDigits(repayEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, repayEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(2048)) {
                repayEntryDigits[digitIndex] = repayEntryDigits[digitIndex] == 0 ? 9 : repayEntryDigits[digitIndex] - 1;
                bankMaxAmount = player.cash;
                if (player.debt < bankMaxAmount) {
                    bankMaxAmount = player.debt;
                }
                if (joinDigits(repayEntryDigits) > bankMaxAmount) {
                    splitDigits(bankMaxAmount, repayEntryDigits);
                }
            } else if (GameUtil.consumeKeyTap(4096)) {
                digitIndex = digitIndex == 1 ? 9 : digitIndex - 1;
            } else if (GameUtil.consumeKeyTap(8192)) {
                digitIndex = digitIndex == 9 ? 1 : digitIndex + 1;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                phase = 3;
            } else if (GameUtil.consumeKeyTap(0x10000)) {
                phase = 1;
                digitIndex = -1;
                selectedOption = 0;
                splitDigits(0, repayEntryDigits);
                bankYesSelected = true;
            }
        } else if (phase == 3 && selectedOption == 3) {
            if (GameUtil.consumeKeyTap(4096)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(8192)) {
                bankYesSelected = bankYesSelected ? false : true;
            } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                if (bankYesSelected) {
                    // Subtracts the entry from both fields. The cap applied while editing kept the
                    // entry no larger than either field at that time.
                    player.debt = player.debt - joinDigits(repayEntryDigits);
                    player.cash = player.cash - joinDigits(repayEntryDigits);
                    splitDigits(0, repayEntryDigits);
                    splitDigits(player.debt, bankDebtDigits);
                    digitIndex = -1;
                    phase = 1;
                    selectedOption = 0;
                } else {
                    phase = 1;
                    digitIndex = -1;
                    selectedOption = 0;
                    splitDigits(0, repayEntryDigits);
                    bankYesSelected = true;
                }
            }
        }
    }

    /**
     * Warehouse handler. After the intro it computes a price from player.cash. If the player
     * confirms and can pay, player.freeSpace and player.capacity each rise by 10 and the price is
     * deducted. Phase 2 shows the success result and phase 4 shows that the price could not be
     * paid.
     */
    private void warehouseMenu() {
        frames++;
        if (warehouseFirstRun) {
            // While the intro shows, phase is held at 3 and the choice logic below does not run.
            phase = 3;
            message = "\u4ed3\u5e93\u6269\u5c55\uff0c\u5982\u679c\u60a8\u89c9\u5f97\u81ea\u5df1\u7684\u4ed3\u5e93\u4e0d\u591f\u5927\uff0c\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u6269\u5145";
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                warehouseFirstRun = false;
            }
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else {
            // When player.capacity is exactly 200, only an acknowledgement is accepted and no
            // purchase is offered.
            if (player.capacity == 200) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    currentScreen = 1;
                    phase = 1;
                    warehouseCost = 0;
                }
            } else {
                // The price is 20 percent of player.cash, truncated, with a minimum of 20000. For
                // cash 50000 that gives 10000, which is raised to 20000. For cash 200000 it gives
                // 40000. The price is recomputed on every call.
                warehouseCost = (int) (0.2 * player.cash);
                if (warehouseCost < 20000) {
                    warehouseCost = 20000;
                }
                if (phase == 1) {
                    if (GameUtil.consumeKeyTap(4096)) {
                        // Both taps flip the yes/no choice.
                        warehouseYesSelected = warehouseYesSelected ? false : true;
                    } else if (GameUtil.consumeKeyTap(8192)) {
                        warehouseYesSelected = warehouseYesSelected ? false : true;
                    } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        if (warehouseYesSelected) {
                            // The purchase happens only if player.cash covers the price; otherwise
                            // phase 4 reports the shortfall.
                            if (player.cash >= warehouseCost) {
                                phase = 2;
                                // Both fields rise by 10, so the capacity - freeSpace value that
                                // updateGauges shows does not change.
                                player.freeSpace = player.freeSpace + 10;
                                player.capacity = player.capacity + 10;
                                player.cash = player.cash - warehouseCost;
                                saveStorage();
                            } else {
                                phase = 4;
                            }
                        } else {
                            // Choosing no leaves right away and resets the choice to yes.
                            currentScreen = 1;
                            phase = 1;
                            warehouseYesSelected = true;
                        }
                    } else if (GameUtil.consumeKeyTap(0x10000)) {
                        currentScreen = 1;
                        phase = 1;
                        warehouseCost = 0;
                        warehouseYesSelected = true;
                    }
                } else if (phase == 2) {
                    // The success and shortfall steps both end the menu on confirm, clearing
                    // warehouseCost.
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        currentScreen = 1;
                        phase = 1;
                        warehouseCost = 0;
                    }
                } else if (phase == 4) {
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        currentScreen = 1;
                        phase = 1;
                        warehouseCost = 0;
                    }
                }
            }
        }
    }

    /**
     * Reputation handler. It computes a donation price and, once past the intro, picks a random
     * donationKind the first time through. If the player agrees and can pay, the price is deducted
     * and player.honor rises by 5, up to 200.
     */
    private void donationMenu() {
        frames++;
        // Forty percent of player.cash, with integer division and a minimum of 10000. For cash
        // 30000 that gives 12000, and for cash 20000 it gives 8000, which is raised to 10000. This
        // is computed on every call, including during the intro.
        donationAmount = (int) (40L * player.cash / 100);
        if (donationAmount < 10000) {
            donationAmount = 10000;
        }
        if (donationFirstRun) {
            phase = 3;
            message = "\u4eba\u9053\u4e3b\u4e49\uff0c\u5f53\u60a8\u8363\u8a89\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d";
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                donationFirstRun = false;
            }
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else {
            if (donationKindPending) {
                // Runs only once, because donationKindPending is never set back to true in these
                // handlers.
                donationKind = GameUtil.randomRange(0, 3);
                donationKindPending = false;
            }
            if (phase == 1) {
                if (GameUtil.consumeKeyTap(4096)) {
                    donateYesSelected = donateYesSelected ? false : true;
                } else if (GameUtil.consumeKeyTap(8192)) {
                    donateYesSelected = donateYesSelected ? false : true;
                } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    if (donateYesSelected) {
                        // When player.cash is below the price, phase 4 is shown instead and
                        // nothing changes.
                        if (player.cash >= donationAmount) {
                            player.cash = player.cash - donationAmount;
                            // Adds 5 to player.honor and caps it at 200. For example, 198 becomes
                            // 203 and is then set to 200.
                            player.honor = player.honor + 5;
                            if (player.honor > 200) {
                                player.honor = 200;
                            }
                            saveMoney();
                            phase = 2;
                        } else {
                            phase = 4;
                        }
                    } else {
                        // Declining also goes to phase 2, the same step as a completed donation,
                        // rather than leaving at once as the warehouse does.
                        phase = 2;
                    }
                } else if (GameUtil.consumeKeyTap(0x10000)) {
                    // Cancel leaves, resets the choice to yes and clears the price. The price is
                    // recomputed on the next call anyway.
                    phase = 1;
                    currentScreen = 1;
                    donateYesSelected = true;
                    donationAmount = 0;
                }
            } else if (phase == 2) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    phase = 1;
                    donateYesSelected = true;
                    currentScreen = 1;
                    donationAmount = 0;
                }
            } else if (phase == 4) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    phase = 1;
                    donateYesSelected = true;
                    currentScreen = 1;
                    donationAmount = 0;
                }
            }
        }
    }

    /**
     * Hospital handler. Once past the intro it offers to restore 5 player.health for a price
     * when health is not exactly 100.
     */
    private void hospitalMenu() {
        frames++;
        if (hospitalFirstRun) {
            phase = 3;
            message = "\u533b\u9662\uff0c\u5f53\u60a8\u7684\u5065\u5eb7\u6307\u6570\u4e0b\u964d\u7684\u65f6\u5019\u53ef\u4ee5\u5728\u8fd9\u91cc\u8fdb\u884c\u56de\u590d";
            if (GameUtil.consumeKeyTap(0xC020)) {
                textPos = 0;
                phase = 1;
                hospitalFirstRun = false;
            }
            if (textPos > message.length()) {
                textPos = message.length();
            }
        } else {
            // At exactly 100 health, only an acknowledgement is accepted.
            if (player.health == 100) {
                if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                    currentScreen = 1;
                    phase = 1;
                    hospitalFee = 0;
                }
            } else {
                // The price is 20 percent of player.cash with a minimum of 3500. For cash 10000
                // that gives 2000, which is raised to 3500. For cash 50000 it gives 10000.
                hospitalFee = (int) (0.2 * player.cash);
                if (hospitalFee < 3500) {
                    hospitalFee = 3500;
                }
                if (phase == 1) {
                    if (GameUtil.consumeKeyTap(4096)) {
                        // Both taps flip the yes/no choice held in hospitalYesSelected.
                        hospitalYesSelected = hospitalYesSelected ? false : true;
                    } else if (GameUtil.consumeKeyTap(8192)) {
                        hospitalYesSelected = hospitalYesSelected ? false : true;
                    } else if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        if (hospitalYesSelected) {
                            if (player.cash >= hospitalFee) {
                                phase = 2;
                                // Adds 5 and caps health at 100. For example, 97 becomes 102
                                // and is then set to 100. The full price is charged even when
                                // fewer points are restored.
                                player.health = player.health + 5;
                                if (player.health > 100) {
                                    player.health = 100;
                                }
                                player.cash = player.cash - hospitalFee;
                                saveMoneyAndHealth();
                            } else {
                                phase = 4;
                            }
                        } else {
                            // Choosing no leaves right away. Unlike the warehouse, the choice is
                            // not reset to yes here.
                            currentScreen = 1;
                            phase = 1;
                        }
                    } else if (GameUtil.consumeKeyTap(0x10000)) {
                        currentScreen = 1;
                        phase = 1;
                        hospitalFee = 0;
                    }
                } else if (phase == 2) {
                    // The success and shortfall steps both end the menu on confirm and clear
                    // hospitalFee.
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        currentScreen = 1;
                        phase = 1;
                        hospitalFee = 0;
                    }
                } else if (phase == 4) {
                    if (GameUtil.consumeKeyTap(0x8000) || GameUtil.consumeKeyTap(0x4000)) {
                        currentScreen = 1;
                        phase = 1;
                        hospitalFee = 0;
                    }
                }
            }
        }
    }

    private void saveMoneyAndHealth() {
        // Partial save of the money fields plus health, records 1, 2, 3 and 6.
        GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
        GameUtil.readOrWriteRecord(false, intToString(player.deposit).getBytes(), SAVE_FILE, 2);
        GameUtil.readOrWriteRecord(false, intToString(player.debt).getBytes(), SAVE_FILE, 3);
        GameUtil.readOrWriteRecord(false, intToString(player.health).getBytes(), SAVE_FILE, 6);
    }

    private void saveStorage() {
        // Partial save of cash and the storage fields, records 1, 4, 5 and 7.
        GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
        GameUtil.readOrWriteRecord(false, intToString(player.capacity).getBytes(), SAVE_FILE, 4);
        GameUtil.readOrWriteRecord(false, intToString(player.freeSpace).getBytes(), SAVE_FILE, 5);
        GameUtil.readOrWriteRecord(false, intToString(player.winChance).getBytes(), SAVE_FILE, 7);
    }

    private void saveMoney() {
        // Partial save of records 1–3 only.
        GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
        GameUtil.readOrWriteRecord(false, intToString(player.deposit).getBytes(), SAVE_FILE, 2);
        GameUtil.readOrWriteRecord(false, intToString(player.debt).getBytes(), SAVE_FILE, 3);
    }

/*
 * Draws the dice "big or small" betting screen for the game, where the player bets on the sum of
 * two dice. drawCasino draws everything from the instance fields: two ten-digit counters at the
 * top, the cup and the big/small buttons, and a six-digit bet entry whose arrows follow
 * digitIndex. It then adds a dialog chosen by phase: rules, rolled dice with the outcome, or a
 * refusal. Nothing here changes state while painting, except drawing, which it
 * uses as a scratch flag and resets to false afterwards.
 */
   /**
    * The anchor 20 used throughout is the MIDP value TOP|LEFT (16 | 4), and transform 0 draws each
    * region without rotation or mirroring.
    */
   private void drawCasino(Graphics graphics) {
      graphics.setColor(371151);
      graphics.fillRect(0, 0, 240, 320);
      graphics.setColor(15793407);
      graphics.drawRect(0, 0, 240, 320);
      graphics.setColor(2018034);
      graphics.drawRect(1, 1, 238, 318);
      graphics.setColor(1390401);
      graphics.drawRect(2, 2, 236, 316);
      graphics.drawRegion(this.softKeyLabels, 0, 0, 25, 13, 0, 10, 305, 20);
      graphics.drawRegion(this.softKeyLabels, 0, 13, 25, 13, 0, 205, 305, 20);
      graphics.drawImage(this.moneyPanel, 104, 5, 20);

      // leading zeros are skipped until the first non-zero digit
      this.drawing = false;

      int index;
      for(index = 0; index < 10; ++index) {
         if (!this.drawing && this.moneyDigits[index] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.moneyDigitFont, this.moneyDigits[index] * 9, 0, 9, 12, 0, index * 9 + 128, 9, 20);
         }
      }

      // If joinDigits gives 0, a single zero glyph goes at x 209, the rightmost of the ten slots
      // (9 * 9 + 128). This way an empty counter still shows "0".
      if (joinDigits(this.moneyDigits) == 0) {
         graphics.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 9, 20);
      }

      this.drawing = false;

      // Same leading-zero scheme as the first counter, drawn one row lower at y 25.
      for(index = 0; index < 10; ++index) {
         if (!this.drawing && this.depositDigits[index] != 0) {
            this.drawing = true;
         }

         if (this.drawing) {
            graphics.drawRegion(this.moneyDigitFont, this.depositDigits[index] * 9, 0, 9, 12, 0, index * 9 + 128, 25, 20);
         }
      }

      if (joinDigits(this.depositDigits) == 0) {
         graphics.drawRegion(this.moneyDigitFont, 0, 0, 9, 12, 0, 209, 25, 20);
      }

      this.drawing = false;
      graphics.drawImage(this.casinoBackground, 20, 60, 20);
      if (this.phase == 1 || this.phase == 2 || this.phase == 6 || this.phase == 7 || this.phase == 8) {
         graphics.drawRegion(this.cupSheet, 0, 0, 73, 79, 0, 80, 50, 20);
      }

      // While isBlinking is false, the pressed button frame (row 39 of buttonSheet) marks the
      // current choice in phases 2, 3 and 6.
      if ((this.phase == 2 || this.phase == 3 || this.phase == 6) && !this.isBlinking) {
         if (this.betOnBig) {
            graphics.drawRegion(this.buttonSheet, 0, 39, 39, 39, 0, 46, 176, 20);
         } else {
            graphics.drawRegion(this.buttonSheet, 0, 39, 39, 39, 0, 151, 176, 20);
         }
      }

      // While blinking, the selected side is drawn 2 px lower and shifted, over the unpressed
      // button frame, so it looks raised compared with the other side.
      if (this.isBlinking) {
         if (this.betOnBig) {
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
            if (this.betOnBig) {
               graphics.drawRegion(this.buttonSheet, 0, 0, 39, 39, 0, 46, 176, 20);
            } else {
               graphics.drawRegion(this.buttonSheet, 0, 0, 39, 39, 0, 151, 176, 20);
            }
         }
      }

      graphics.drawImage(this.betPanel, 50, 230, 20);

      for(index = 4; index < 10; ++index) {
         graphics.drawRegion(this.digitFont, this.stakeDigits[index] * 8, 0, 8, 10, 0, index * 20 - 16, 249, 20);
      }

      // Up and down arrows sit above (y 236) and below (y 266) the digit row at y 249.
      if (this.digitIndex != -1) {
         graphics.drawRegion(this.arrowIcons, 0, 0, 8, 6, 0, this.digitIndex * 20 - 16, 236, 20);
         graphics.drawRegion(this.arrowIcons, 0, 6, 8, 6, 0, this.digitIndex * 20 - 16, 266, 20);
      }

      if (this.phase == 3) {
         if (this.shakeFrame % 2 == 0) {
            graphics.drawRegion(this.cupSheet, 0, 0, 73, 79, 0, this.cupX, 50, 20);
         } else {
            graphics.drawRegion(this.cupSheet, 0, 79, 73, 79, 0, this.cupX, 50, 20);
         }
      }

      if (this.phase == 4) {
         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 70, 240, 60);
      }

      if (this.phase == 4 || this.phase == 5) {
         graphics.drawImage(this.resultBadge, 80, 70, 20);
      }

      if (this.phase == 4) {
         // Picks the die face from a strip of 26 px frames. For example, a face of 4 reads from x
         // 78.
         graphics.drawRegion(this.diceImage, (this.leftDie - 1) * 26, 0, 26, 26, 0, 50, 85, 20);
         graphics.drawRegion(this.diceImage, (this.rightDie - 1) * 26, 0, 26, 26, 0, 160, 85, 20);
         graphics.setColor(0, 0, 0);
         // When roundsPlayed is under 3, a yes/no prompt is shown; otherwise the message only ends
         // the session.
         if (this.winRoll < this.player.winChance) {
            if (this.roundsPlayed < 3) {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
               drawTextWide(graphics, "手气不错呀，是否继续？", 9, 10, 198, null, 10540530, 16711680);
               drawOutlinedText("是", 25, 265, graphics, 0, 10540530, Font.SIZE_SMALL);
               drawOutlinedText("否", 105, 265, graphics, 0, 10540530, Font.SIZE_SMALL);
               if (this.playOnSelected) {
                  graphics.drawImage(this.choiceCursor, 16, 259, 20);
               } else {
                  graphics.drawImage(this.choiceCursor, 96, 259, 20);
               }
            } else {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
               drawTextWide(graphics, "手气不错呀，您已经玩的够多了,快去工作", 9, 10, 198, null, 10540530, 16711680);
            }
         } else {
            if (this.roundsPlayed < 3) {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
               drawTextWide(graphics, "运气不佳呀，是否继续？", 9, 10, 198, null, 10540530, 16711680);
               drawOutlinedText("是", 25, 265, graphics, 0, 10540530, Font.SIZE_SMALL);
               drawOutlinedText("否", 105, 265, graphics, 0, 10540530, Font.SIZE_SMALL);
               if (this.playOnSelected) {
                  graphics.drawImage(this.choiceCursor, 16, 259, 20);
               } else {
                  graphics.drawImage(this.choiceCursor, 96, 259, 20);
               }
            } else {
               graphics.drawImage(this.dialogBackground, 5, 193, 20);
               graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
               drawTextWide(graphics, "运气不佳呀，您已经玩的够多了,快去工作", 9, 10, 198, null, 10540530, 16711680);
            }
         }
      }

      if (this.playedEnough) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
         drawTextWide(graphics, "您已经玩的够多了,快去工作", 9, 10, 198, null, 10540530, 16711680);
      }

      // The rules text is split across phases 6 and 7 because each page fills one dialog box.
      if (this.phase == 6) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
         drawTextWide(graphics, "游戏玩法：骰钟里有2个骰子，您押大或者小，骰子之和≥8时则为大，≤7时", 9, 10, 198, null, 10540530, 16711680);
      }

      if (this.phase == 7) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
         drawTextWide(graphics, "则为小,押对后2倍返回给您，押错后没收所押金额", 9, 10, 198, null, 10540530, 16711680);
      }

      if (this.phase == 8) {
         graphics.drawImage(this.dialogBackground, 5, 193, 20);
         graphics.drawImage(this.casinoOwnerImage, 150, 170, 20);
         drawTextWide(graphics, "等有钱再来吧", 9, 10, 198, null, 10540530, 16711680);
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

	/**
	 * Per-tick update of the betting flow; see the phase field for the steps.
	 */
	private void updateCasino() {
		// Once actionDone is set, actionTicks grows by 4 per tick, so this reset runs five ticks
		// later. It then saves the current money as a decimal string.
		if(actionTicks == 20) {
			currentScreen = 1;
			actionTicks = 0;
			actionDone = false;
			GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
		}

		if(actionDone) {
			// keys are polled until the first pressed one while the countdown runs
			if(!GameUtil.isKeyPressed(32768) && !GameUtil.isKeyPressed(49184) && !GameUtil.isKeyPressed(1024) && !GameUtil.isKeyPressed(2048) && !GameUtil.isKeyPressed(4096)) {
				GameUtil.isKeyPressed(8192);
			}

			actionTicks += 4;
		}

		// Rules text shown once in two pages: phase 6 holds page 1, and a release of 49184 moves
		// to page 2 in phase 7. The phase-7 block below runs in the same tick.
		if(casinoRulesPending) {
			phase = 6;
			message = "\u6e38\u620f\u73a9\u6cd5\uff1a\u9ab0\u949f\u91cc\u9762\u4f1a\u67092\u4e2a\u9ab0\u5b50\uff0c\u60a8\u62bc\u5927\u6216\u8005\u5c0f\uff0c\u6447\u51fa\u7ed3\u679c\u540e\uff0c2\u4e2a\u9ab0\u5b50\u4e4b\u548c\u22658\u65f6\u5219\u4e3a\u5927\uff0c\u22646\u65f6";
			if(GameUtil.consumeKeyTap(49184)) {
				textPos = 0;
				phase = 7;
				message = "\u5219\u4e3a\u5c0f\uff0c=7\u7684\u65f6\u5019\u5219\u4e3a\u5e73,\u62bc\u5bf9\u540e\u5219\u4ee52\u500d\u7684\u6240\u62bc\u91d1\u989d\u8fd4\u56de\u7ed9\u60a8\uff0c\u62bc\u9519\u540e\u5219\u6ca1\u6536\u60a8\u7684\u6240\u62bc\u91d1\u989d";
				casinoRulesPending = false;
			}

			if(textPos > message.length()) {
				textPos = message.length();
			}
		}

		if(phase == 7) {
			message = "\u5219\u4e3a\u5c0f\uff0c=7\u7684\u65f6\u5019\u5219\u4e3a\u5e73,\u62bc\u5bf9\u540e\u5219\u4ee52\u500d\u7684\u6240\u62bc\u91d1\u989d\u8fd4\u56de\u7ed9\u60a8\uff0c\u62bc\u9519\u540e\u5219\u6ca1\u6536\u60a8\u7684\u6240\u62bc\u91d1\u989d";
			if(GameUtil.isKeyPressed(49184)) {
				textPos = 0;
				phase = 1;
				casinoRulesPending = false;
			}

			if(textPos > message.length()) {
				textPos = message.length();
			}
		}

		if(isBlinking) {
			blinkTimer++;
			System.out.println(blinkTimer);
		}

		// Ends the blink three ticks after stake entry starts.
		if(blinkTimer == 3) {
			isBlinking = false;
			blinkTimer = 0;
		}

		if(playedEnough && (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384))) {
			currentScreen = 1;
		}

		// One-time first draw of winRoll and both rolled values; the round counter only advances if
		// there is money to bet.
		if(firstRoundPending) {
			winRoll = GameUtil.randomRange(0, 100);
			leftDie = GameUtil.randomRange(1, 6);
			rightDie = GameUtil.randomRange(1, 6);
			if(player.cash != 0) {
				roundsPlayed++;
			}

			firstRoundPending = false;
		}

		if(phase == 1) {
			// A zero balance ends play only outside the countdown and only while currentScreen is 9.
			if(player.cash == 0 && !actionDone && currentScreen == 9) {
				phase = 8;
				return;
			}

			// Both 4096 and 8192 toggle betOnBig; false backs a sum of 6 or less and true a sum
			// of 8 or more.
			if(GameUtil.isKeyPressed(4096)) {
				if(betOnBig) {
					betOnBig = false;
				}

				else {
					betOnBig = true;
				}

				return;
			}

			if(GameUtil.isKeyPressed(8192)) {
				if(betOnBig) {
					betOnBig = false;
				}

				else {
					betOnBig = true;
				}

				return;
			}

			if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
				phase = 2;
				// Stake entry starts from the whole balance, with the cursor on position 9.
				splitDigits(player.cash, stakeDigits);
				digitIndex = 9;
				isBlinking = true;
				return;
			}

			if(GameUtil.isKeyPressed(65536)) {
				actionDone = true;
			}
		}

		else if(phase == 2) {
			if(GameUtil.isKeyPressed(1024)) {
				// Each digit wraps 9 to 0 and 0 to 9. If the new total exceeds min(money, 999999),
				// the digits snap to that cap; e.g. with money 350, raising 350 to 450 resets it
				// to 350.
				if(stakeDigits[digitIndex] == 9) {
					stakeDigits[digitIndex] = 0;
				}

				else {
					stakeDigits[digitIndex] = stakeDigits[digitIndex] + 1;
				}

				maxAmount = 999999;
				if(player.cash < maxAmount) {
					maxAmount = player.cash;
				}

				if(joinDigits(stakeDigits) > maxAmount) {
					splitDigits(maxAmount, stakeDigits);
					return;
				}
			}

			else if(GameUtil.isKeyPressed(2048)) {
				if(stakeDigits[digitIndex] == 0) {
					stakeDigits[digitIndex] = 9;
				}

				else {
					stakeDigits[digitIndex] = stakeDigits[digitIndex] - 1;
				}

				maxAmount = 999999;
				if(player.cash < maxAmount) {
					maxAmount = player.cash;
				}

				if(joinDigits(stakeDigits) > maxAmount) {
					splitDigits(maxAmount, stakeDigits);
					return;
				}
			}

			else {
				if(GameUtil.isKeyPressed(4096)) {
					// The cursor wraps from 4 to 9 going down and from 9 to 4 going up.
					if(digitIndex == 4) {
						digitIndex = 9;
					}

					else {
						digitIndex--;
					}

					return;
				}

				if(GameUtil.isKeyPressed(8192)) {
					if(digitIndex == 9) {
						digitIndex = 4;
					}

					else {
						digitIndex++;
					}

					return;
				}

				if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
					phase = 3;
					digitIndex = -1;
					// The stake leaves the balance at confirmation; phase 4 pays it back doubled
					// on a win.
					player.cash = player.cash - joinDigits(stakeDigits);
					GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
					// the outcome follows the win chance; the dice are rolled again until they show it
					if(winRoll < player.winChance && !betOnBig || winRoll > player.winChance && betOnBig) {
						while(leftDie + rightDie > 6) {
							leftDie = GameUtil.randomRange(1, 6);
							rightDie = GameUtil.randomRange(1, 6);
						}
					}

					else {
						while(leftDie + rightDie <= 7) {
							leftDie = GameUtil.randomRange(1, 6);
							rightDie = GameUtil.randomRange(1, 6);
						}
					}

					return;
				}

				// Cancels entry, clearing the stake and resetting the side choice.
				if(GameUtil.isKeyPressed(65536)) {
					phase = 1;
					digitIndex = -1;
					splitDigits(0, stakeDigits);
					betOnBig = true;
					return;
				}
			}
		}

		else if(phase == 3) {
			if(!GameUtil.isKeyPressed(32768)) {
				GameUtil.isKeyPressed(16384);
			}

			shakeFrame++;
			if(cupX < 50) {
				cupStep = 3;
			}

			if(cupX > 110) {
				cupStep = -3;
			}

			cupX += cupStep;
			// shakeLength must be nonzero, since the modulo would throw; phase 3 lasts shakeLength
			// ticks, then phase 5 lasts revealLength ticks.
			if(shakeFrame % shakeLength == 0) {
				shakeFrame = 0;
				phase = 5;
				return;
			}
		}

		else if(phase == 5) {
			if(!GameUtil.isKeyPressed(32768)) {
				GameUtil.isKeyPressed(16384);
			}

			revealFrame++;
			if(revealFrame % revealLength == 0) {
				revealFrame = 0;
				phase = 4;
				return;
			}
		}

		else if(phase == 4) {
			if(winRoll < player.winChance) {
				// payoutPending limits the payout to once per round even though this branch runs
				// every tick. A stake of 100 returns 200, a net gain of 100.
				if(payoutPending) {
					player.cash = player.cash + joinDigits(stakeDigits) * 2;
				}

				payoutPending = false;
				if(roundsPlayed < 3) {
					// playOnSelected toggles between another round and stopping; confirming with it set
					// draws a fresh winRoll and roll.
					if(GameUtil.isKeyPressed(4096)) {
						if(playOnSelected) {
							playOnSelected = false;
						}

						else {
							playOnSelected = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(8192)) {
						if(playOnSelected) {
							playOnSelected = false;
						}

						else {
							playOnSelected = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
						if(playOnSelected) {
							phase = 1;
							winRoll = GameUtil.randomRange(0, 100);
							leftDie = GameUtil.randomRange(1, 6);
							rightDie = GameUtil.randomRange(1, 6);
							splitDigits(0, stakeDigits);
							roundsPlayed++;
							digitIndex = -1;
							betOnBig = true;
							payoutPending = true;
							return;
						}

						// Stopping after a win sets actionDone, which starts the countdown that
						// saves money and resets currentScreen.
						phase = 1;
						payoutPending = true;
						splitDigits(0, stakeDigits);
						digitIndex = -1;
						actionDone = true;
						return;
					}
				}

				else if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
					phase = 1;
					payoutPending = true;
					splitDigits(0, stakeDigits);
					digitIndex = -1;
					actionDone = true;
					playedEnough = true;
					phase = 1;
					betOnBig = true;
					return;
				}
			}

			else {
				payoutPending = false;
				if(roundsPlayed < 3) {
					if(GameUtil.isKeyPressed(4096)) {
						if(playOnSelected) {
							playOnSelected = false;
						}

						else {
							playOnSelected = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(8192)) {
						if(playOnSelected) {
							playOnSelected = false;
						}

						else {
							playOnSelected = true;
						}

						return;
					}

					if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
						if(playOnSelected) {
							phase = 1;
							if(player.winChance > 100) {
								player.winChance = 100;
							}

							winRoll = GameUtil.randomRange(0, 100);
							leftDie = GameUtil.randomRange(1, 6);
							rightDie = GameUtil.randomRange(1, 6);
							roundsPlayed++;
							splitDigits(0, stakeDigits);
							digitIndex = -1;
							payoutPending = true;
							return;
						}

						if(player.winChance > 100) {
							player.winChance = 100;
						}

						payoutPending = true;
						splitDigits(0, stakeDigits);
						digitIndex = -1;
						actionDone = true;
						phase = 1;
						return;
					}
				}

				else if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
					if(player.winChance > 100) {
						player.winChance = 100;
					}

					payoutPending = true;
					splitDigits(0, stakeDigits);
					digitIndex = -1;
					actionDone = true;
					phase = 1;
					playedEnough = true;
					return;
				}
			}
		}

		else if(phase == 8) {
			// Confirmation leaves the zero-money state for phase 1 with currentScreen set to 1.
			if(GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
				phase = 1;
				currentScreen = 1;
			}
		}
	}

    /** Advances the ending animation; the last phase records the final score and opens the ranking. */
    private void updateEnding() {
        // Reset on equality, so the counter never reaches 480.
        cloudOffset++;
        if (cloudOffset == 480) {
            cloudOffset = 0;
        }
        houseOffset++;
        if (houseOffset == 720) {
            houseOffset = 0;
        }
        // Phase 1 climbs by 2: from 0 it takes 30 frames to reach 60.
        if (sceneState == 1) {
            animOffset += 2;
            if (animOffset == 60) {
                sceneState = 2;
                // Phase 2 starts off below zero so the rise by 16 lands exactly on 240: -64 + 19 ×
                // 16 = 240.
                animOffset = -64;
            }
        } else if (sceneState == 2) {
            if (rising) {
                animOffset += 16;
            } else {
                animOffset -= 1;
            }
            // After reaching 240 the value falls by 1 for four frames to 236, where phase 3 begins
            // at 0.
            if (rising && animOffset == 240) {
                rising = false;
            }
            if (!rising && animOffset == 236) {
                sceneState = 3;
                animOffset = 0;
            }
        } else if (sceneState == 3) {
            // Phase 3 advances offset by one per frame and ends after 40 frames, with rising left
            // false for phase 4.
            holding = true;
            if (holding) {
                animOffset++;
            }
            if (animOffset == 40) {
                textPos = 0;
                animOffset = 0;
                holding = false;
                rising = false;
                sceneState = 4;
            }
        } else if (sceneState == 4) {
            // Phase 4 starts falling: 0 down to -4 in four frames, then rising flips on and -4 + 6
            // × 16 = 92 ends the phase.
            if (rising) {
                animOffset += 16;
            } else {
                animOffset -= 1;
            }
            if (rising && animOffset == 92) {
                // Phase 5 starts at 60 and falls by 2, so it reaches 0 after 30 frames.
                animOffset = 60;
                sceneState = 5;
                rising = false;
            }
            if (!rising && animOffset == -4) {
                rising = true;
            }
        } else if (sceneState == 5) {
            animOffset -= 2;
            if (animOffset == 0) {
                // Marks the save with flag 0 in record 41 before the ranking is shown.
                savedState = 0;
                GameUtil.readOrWriteRecord(false, intToString(savedState).getBytes(), SAVE_FILE, 41);
                // The scene switches before the score is inserted, but the insert still runs in
                // this same call. The game is dropped, so a new one starts from its beginning.
                GameCanvas.setScene(RankScreen.getInstance());
                instance = null;
                currentScreen = 12;
                try {
                    // Net worth is cash plus deposit minus debt; for example 5000 + 2000 − 3000 =
                    // 4000. A record-store failure is only printed.
                    insertRanking(player.name, player.cash + player.deposit - player.debt);
                    return;
                } catch (RecordStoreNotOpenException e) {
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Fills the ranking store with default entries when it holds fewer than 16 records. */
    private void updateRanking() {
        RecordStore store = null;
        try {
            // Opens the ranking store, creating it if absent; open failures are only printed.
            store = RecordStore.openRecordStore(RANK_FILE, true);
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        try {
            // Seeds eight name/score pairs in rank order. Because addRecord appends, an empty
            // store gets ids 1–16 in the name, score layout insertRanking expects.
            if (store.getNumRecords() < 16) {
                try {
                    String name1 = "aaa";
                    store.addRecord(name1.getBytes(), 0, name1.getBytes().length);
                    store.addRecord(intToString(500000000).getBytes(), 0, intToString(10000000).getBytes().length);
                    String name2 = "bbb";
                    store.addRecord(name2.getBytes(), 0, name2.getBytes().length);
                    store.addRecord(intToString(80000000).getBytes(), 0, intToString(8000000).getBytes().length);
                    String name3 = "ccc";
                    store.addRecord(name3.getBytes(), 0, name3.getBytes().length);
                    store.addRecord(intToString(50000000).getBytes(), 0, intToString(5000000).getBytes().length);
                    String name4 = "ddd";
                    store.addRecord(name4.getBytes(), 0, name4.getBytes().length);
                    store.addRecord(intToString(20000000).getBytes(), 0, intToString(2000000).getBytes().length);
                    String name5 = "eee";
                    store.addRecord(name5.getBytes(), 0, name5.getBytes().length);
                    store.addRecord(intToString(10000000).getBytes(), 0, intToString(1000000).getBytes().length);
                    String name6 = "fff";
                    store.addRecord(name6.getBytes(), 0, name6.getBytes().length);
                    store.addRecord(intToString(5000000).getBytes(), 0, intToString(500000).getBytes().length);
                    String name7 = "ggg";
                    store.addRecord(name7.getBytes(), 0, name7.getBytes().length);
                    store.addRecord(intToString(2000000).getBytes(), 0, intToString(200000).getBytes().length);
                    String name8 = "hhh";
                    store.addRecord(name8.getBytes(), 0, name8.getBytes().length);
                    store.addRecord(intToString(1000000).getBytes(), 0, intToString(100000).getBytes().length);
                } catch (RecordStoreFullException e) {
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    e.printStackTrace();
                }
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        // With key mask 16384 held and 65536 not held, a fixed entry is inserted; failures are
        // only printed.
        if (!GameUtil.isKeyPressed(65536) && GameUtil.isKeyPressed(16384)) {
            try {
                insertRanking("xin", 999999);
                return;
            } catch (RecordStoreNotOpenException e) {
                e.printStackTrace();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /** Inserts a name and score into the ranking, where records alternate name and score from the top. */
    private void insertRanking(String name, int score) throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
        // Needs records 1–16 to exist, as after updateRanking; RMS throws InvalidRecordIDException
        // for a missing id.
        RecordStore store = RecordStore.openRecordStore(RANK_FILE, true);
        // slot runs 15, 13, …, 1, so slot + 1 visits score records 16, 14, …, 2, from the lowest
        // rank upward.
        for (int slot = 15; slot > 0; slot -= 2) {
            String entry = new String(store.getRecord(slot + 1), 0, store.getRecord(slot + 1).length);
            // Strict >, so a new score equal to an existing one ranks above it. The first entry
            // found that beats the new score decides the place: the new pair goes right below it
            // at slot + 2 and slot + 3.
            if (parseInt(entry) > score) {
                // If even the last entry (score record 16) beats the score, the ranking is left
                // unchanged.
                if (slot == 15) {
                    return;
                }
                // Shifts pairs down one place from the bottom up, dropping old pair 15/16. Example
                // with slot 11: moved 14 copies 13,14 to 15,16; moved 12 copies 11,12 to 13,14,
                // which are then overwritten by the new pair.
                for (int moved = 14; moved > slot; moved -= 2) {
                    store.setRecord(moved + 1, store.getRecord(moved - 1), 0, store.getRecord(moved - 1).length);
                    store.setRecord(moved + 2, store.getRecord(moved), 0, store.getRecord(moved).length);
                }
                store.setRecord(slot + 2, name.getBytes(), 0, name.getBytes().length);
                store.setRecord(slot + 3, intToString(score).getBytes(), 0, intToString(score).getBytes().length);
                return;
            }
        }
        // No entry beats the new score: every pair shifts down one place and the new pair takes
        // records 1 and 2.
        for (int moved = 14; moved > 1; moved -= 2) {
            store.setRecord(moved + 1, store.getRecord(moved - 1), 0, store.getRecord(moved - 1).length);
            store.setRecord(moved + 2, store.getRecord(moved), 0, store.getRecord(moved).length);
        }
        store.setRecord(1, name.getBytes(), 0, name.getBytes().length);
        store.setRecord(2, intToString(score).getBytes(), 0, intToString(score).getBytes().length);
    }

    private void updateNews() {
        if (firstNews) {
            // The displayed string is chosen again each frame from firstNews.
            message = "\u5370\u5ea6\u7684\u8c61\u7259\u5de5\u827a\u4e3e\u4e16\u95fb\u540d\uff0c\u5e0c\u671b\u60a8\u5728\u8fd9\u91cc\u80fd\u627e\u5230\u60a8\u559c\u6b22\u7684\u6536\u85cf\u54c1";
        } else {
            message = "\u9676\u74f7\u4ef7\u683c\u4e0b\u6ed1\uff0c\u60a8\u8981\u662f\u8d2d\u4e70\u7684\u8bdd\u8bf7\u5c3d\u5feb\u53bb\u5546\u5e97";
        }
        // The news key mask switches to the other message and restarts its text from the
        // beginning.
        if (GameUtil.isKeyPressed(49184)) {
            textPos = 0;
            firstNews = !firstNews;
        }
        if (textPos > message.length()) {
            textPos = message.length();
        }
    }

    private void saveAll() {
        // Writes every field to its fixed record: 1 cash, 2 deposit, 3 debt, 4 capacity, 5 freeSpace,
        // 6 health, 7 winChance, 8 honor, 9 name as raw bytes, 10 day.
        GameUtil.readOrWriteRecord(false, intToString(player.cash).getBytes(), SAVE_FILE, 1);
        GameUtil.readOrWriteRecord(false, intToString(player.deposit).getBytes(), SAVE_FILE, 2);
        GameUtil.readOrWriteRecord(false, intToString(player.debt).getBytes(), SAVE_FILE, 3);
        GameUtil.readOrWriteRecord(false, intToString(player.capacity).getBytes(), SAVE_FILE, 4);
        GameUtil.readOrWriteRecord(false, intToString(player.freeSpace).getBytes(), SAVE_FILE, 5);
        GameUtil.readOrWriteRecord(false, intToString(player.health).getBytes(), SAVE_FILE, 6);
        GameUtil.readOrWriteRecord(false, intToString(player.winChance).getBytes(), SAVE_FILE, 7);
        GameUtil.readOrWriteRecord(false, intToString(player.honor).getBytes(), SAVE_FILE, 8);
        GameUtil.readOrWriteRecord(false, player.name.getBytes(), SAVE_FILE, 9);
        GameUtil.readOrWriteRecord(false, intToString(player.day).getBytes(), SAVE_FILE, 10);
        // Holdings take records 11–25, one per index 0–14.
        for (int index = 0; index < 15; index++) {
            GameUtil.readOrWriteRecord(false, intToString(player.goods[index]).getBytes(), SAVE_FILE, 11 + index);
            System.out.println(intToString(player.goods[index]));
        }
        // Prices take records 26–40.
        for (int index = 0; index < 15; index++) {
            GameUtil.readOrWriteRecord(false, intToString(player.buyPrices[index]).getBytes(), SAVE_FILE, 26 + index);
        }
        GameUtil.readOrWriteRecord(false, intToString(savedState).getBytes(), SAVE_FILE, 41);
        System.out.println("Save Secuss");
    }

    /** Pause menu: up/down toggle the selection, confirm either exits with a save or resumes. */
    private void updateInterruptPause() {
        // Keys 1024 and 2048 both flip the selection; with two items, flipping works as moving up
        // or down with wrap-around.
        if (GameUtil.isKeyPressed(1024)) {
            if (exitSelected) {
                exitSelected = false;
                return;
            }
            exitSelected = true;
            return;
        }
        if (GameUtil.isKeyPressed(2048)) {
            if (exitSelected) {
                exitSelected = false;
                return;
            }
            exitSelected = true;
            return;
        }
        // Either confirm mask acts. On exit it saves everything, clears the singleton, puts the
        // selector back to 12 and shows the menu; otherwise it resumes the saved previous state.
        if (GameUtil.isKeyPressed(32768) || GameUtil.isKeyPressed(16384)) {
            if (exitSelected) {
                saveAll();
                instance = null;
                currentScreen = 12;
                GameCanvas.setScene(MenuScreen.getInstance());
                return;
            }
            currentScreen = previousScreen;
        }
    }

    private void drawInterruptPause(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        // Covers a fixed 240 × 320 area in black.
        graphics.fillRect(0, 0, 240, 320);
        // The highlighted item is drawn red and the other white; the colour set at the end of each
        // branch applies to the second item. Anchor 17 is HCENTER | TOP.
        if (exitSelected) {
            graphics.setColor(255, 255, 255);
            graphics.drawString("\u7ee7\u7eed\u6e38\u620f", 120, 140, 17);
            graphics.setColor(255, 0, 0);
        } else {
            graphics.setColor(255, 0, 0);
            graphics.drawString("\u7ee7\u7eed\u6e38\u620f", 120, 140, 17);
            graphics.setColor(255, 255, 255);
        }
        graphics.drawString("\u9000\u51fa\u6e38\u620f", 120, 180, 17);
        // 16777215 is 0xFFFFFF, white, for the bottom labels.
        graphics.setColor(16777215);
        GameCanvas.drawBottomLabels(graphics, "\u786e\u8ba4", "");
    }

	/**
	 * Cases 1 and 5 open a horizontal gap centred on y = 160. Cases 2 to 4 show a fixed band
	 * between y = 99 and y = 221, with secretaryImage sliding in, resting and sliding out.
	 */
	private void drawEnding(Graphics graphics) {
		switch (sceneState) {
		case 1:
		case 5:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);

			// Each strip is drawn twice, the second copy 240 px further left, so it wraps as the
			// offset grows. For example, cloudOffset = 100 puts the copies at x = 50 and x =
			// -190.
			graphics.drawImage(cloudStrip, cloudOffset / 2, 118, 20);
			graphics.drawImage(cloudStrip, -240 + cloudOffset / 2, 118, 20);
			graphics.drawImage(houseStrip, houseOffset / 3, 153, 20);
			graphics.drawImage(houseStrip, -240 + houseOffset / 3, 153, 20);

			graphics.setColor(7323647);
			graphics.drawLine(0, 160 - animOffset, 240, 160 - animOffset);
			graphics.setColor(88231);
			graphics.drawLine(0, 159 - animOffset, 240, 159 - animOffset);

			// These fills repaint over the strips just drawn, leaving only the gap visible. With
			// animOffset = 40 the top fill ends at row 118 and the bottom fill starts at row
			// 201, so rows 119 to 200 show the clouds.
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 159 - animOffset);

			graphics.setColor(7323647);
			graphics.drawLine(0, 160 + animOffset, 240, 160 + animOffset);
			graphics.setColor(88231);
			graphics.drawLine(0, 161 + animOffset, 240, 161 + animOffset);

			graphics.setColor(1382950);
			graphics.fillRect(0, 161 + animOffset, 240, 320 - (161 + animOffset));
			break;

		// Case 2 slides the icon in from the left. It starts at x = -64 and reaches x = 172 when
		// animOffset = 236, the resting position that case 3 uses.
		case 2:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(7323647);
			graphics.drawLine(0, 100, 240, 100);
			graphics.setColor(88231);
			graphics.drawLine(0, 99, 240, 99);
			graphics.setColor(7323647);
			graphics.drawLine(0, 220, 240, 220);
			graphics.setColor(88231);
			graphics.drawLine(0, 221, 240, 221);

			graphics.drawImage(cloudStrip, cloudOffset / 2, 118, 20);
			graphics.drawImage(cloudStrip, -240 + cloudOffset / 2, 118, 20);
			graphics.drawImage(houseStrip, houseOffset / 3, 153, 20);
			graphics.drawImage(houseStrip, -240 + houseOffset / 3, 153, 20);

			graphics.drawImage(secretaryImage, -64 + animOffset, 71, 20);
			break;

		case 3:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);
			graphics.setColor(7323647);
			graphics.drawLine(0, 100, 240, 100);
			graphics.setColor(88231);
			graphics.drawLine(0, 99, 240, 99);
			graphics.setColor(7323647);
			graphics.drawLine(0, 220, 240, 220);
			graphics.setColor(88231);
			graphics.drawLine(0, 221, 240, 221);

			graphics.drawImage(cloudStrip, cloudOffset / 2, 118, 20);
			graphics.drawImage(cloudStrip, -240 + cloudOffset / 2, 118, 20);
			graphics.drawImage(houseStrip, houseOffset / 3, 153, 20);
			graphics.drawImage(houseStrip, -240 + houseOffset / 3, 153, 20);

			// The icon rests here while the year-end message is shown.
			graphics.drawImage(secretaryImage, 172, 71, 20);

			drawTextWide(graphics, "咱们共同努力了一年,看看我们的成果吧", 14, 10, 230, null,
					16777215, 16711680);
			break;

		case 4:
			graphics.setColor(1382950);
			graphics.fillRect(0, 0, 240, 320);

			graphics.setColor(7323647);
			graphics.drawLine(0, 100, 240, 100);
			graphics.setColor(88231);
			graphics.drawLine(0, 99, 240, 99);

			graphics.setColor(7323647);
			graphics.drawLine(0, 220, 240, 220);
			graphics.setColor(88231);
			graphics.drawLine(0, 221, 240, 221);

			graphics.drawImage(cloudStrip, cloudOffset / 2, 118, 20);
			graphics.drawImage(cloudStrip, -240 + cloudOffset / 2, 118, 20);
			graphics.drawImage(houseStrip, houseOffset / 3, 153, 20);
			graphics.drawImage(houseStrip, -240 + houseOffset / 3, 153, 20);

			// The icon moves right from its resting x of 172 as animOffset grows.
			graphics.drawImage(secretaryImage, 172 + animOffset, 71, 20);
			break;
		}
	}

	/**
	 * The screen is cleared to black, then names are read from the RANK_FILE store, which
	 * openRecordStore creates if it does not yet exist.
	 */
	private static void drawRanking(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 240, 320);
		g.setColor(255, 255, 255);
		RecordStore rs;
		try {
			// Records 1 to 16 are read in pairs (i, i+1) with i = 1, 3, ..., 15. Each byte array
			// is fetched twice, once for the data and once for its length.
			rs = RecordStore.openRecordStore(RANK_FILE, true);
			// 循环得到排行榜的每个用户
			for (int i = 1; i <= 15; i += 2) {
				String rankName = new String(rs.getRecord(i), 0, rs.getRecord(i).length);
				String scoreText = new String(rs.getRecord(i + 1), 0, rs.getRecord(i + 1).length);

				// The left name's row depends on i and the right name's row on i - 1. For example,
				// i = 3 puts record 3 at (50, 75) and record 4 at (90, 60).
				g.drawString(rankName, 50, 30 + i * 15, 20);
				g.drawString(scoreText, 90, 30 + (i - 1) * 15, 20);
			}
			rs.closeRecordStore();
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}

	}

	/**
	 * firstNews chooses between the dialog with the ivory message and a plain banner, both drawn
	 * over a white background.
	 */
	private void drawNews(Graphics graphics) {
		graphics.setColor(255, 255, 255);
		graphics.fillRect(0, 0, 240, 320);

		if (firstNews) {
			// 绘制介绍画面
			graphics.drawImage(dialogBackground, 5, 80, 20);
			graphics.drawImage(secretaryImage, 150, 59, 20);
			drawTextWide(graphics, "印度的象牙工艺举世闻名，希望您在这里能找到您喜欢的收藏品", 9, 10, 85,
					new int[] { 0, 1, 3, 4 }, 16777215, 16711680);
		} else {
			graphics.drawImage(bannerImage, 30, 80, 20);
			graphics.drawImage(secretaryImage, 160, 60, 20);
		}
	}

    public static int getCurrentScreen() {
        return currentScreen;
    }

    public static void setCurrentScreen(int value) {
        currentScreen = value;
    }

    /**
     * turn is static, so this affects every GameScreen at once.
     */
    public static void setPreviousScreen(int value) {
        previousScreen = value;
    }

    // 四个方向的扇形遮罩，张角为 arcAngle
    private void drawArcMask(Graphics g) {
        // The bounding box reaches past the 240x320 screen on every side, so at a arcAngle of 90
        // the four wedges join into a full ellipse that covers the whole screen, corners included.
        g.setColor(0, 0, 0);
        g.fillArc(-60, -60, 360, 440, 45, arcAngle);
        g.fillArc(-60, -60, 360, 440, 135, arcAngle);
        g.fillArc(-60, -60, 360, 440, 225, arcAngle);
        g.fillArc(-60, -60, 360, 440, 315, arcAngle);
    }
}
