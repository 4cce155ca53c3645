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

}
