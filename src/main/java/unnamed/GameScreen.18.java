/*
 * Runs a per-frame state machine for a travel map. The player moves a cursor between cities, may
 * read a one-time city message, confirms and pays a fare, and watches a marker glide between map
 * positions. A timed wait follows, then arrival, which gives the player the new city's goods list.
 * The integer phase picks the current step, and updateState advances it by reading key taps
 * through GameUtil.consumeKeyTap. cameraX and cameraY index cells, buttons, cityVisible and both
 * dimensions of collisionMap, so these must all cover the same cities. splitDigits and joinDigits
 * convert between an int and its ten decimal digits.
 */
package unnamed;

// =========================================================================================================
/**
 * 游戏主界面类
 *
 * 该类是游戏的核心界面类，负责处理游戏的主要逻辑和渲染
 * 包括游戏数据管理、界面绘制、事件处理、地图显示等
 */
// ---------------------------------------------------------------------------------------------------------
public final class GameScreen implements Screen {
	
	public byte modeCode;
	public byte subModeCode;
	/**
	 * Shared by every instance; updateState plays or releases its music on every call.
	 */
	public static SoundManager settings = SoundManager.getInstance();
	/**
	 * Index of the city the player is in; phase 4 sets it to the selected city on arrival.
	 */
	private int cameraX = 0;
	/**
	 * Index of the city under the map cursor; arrow keys move it along the neighbor links in
	 * cells.
	 */
	private int cameraY = 0;
	/**
	 * Step run by updateState: 1 lasts one call, 2 browses the map, 3 is a timed wait, 4 slides in
	 * the arrival, 5 animates the trip, 6 asks for confirmation, 7 follows a fare the player
	 * cannot pay, 8 shows a city message.
	 */
	private int phase = 1;
	private int delay;
	private int blinkTimer2 = 0;
	private int auxCounter;
	private int frameCounter2 = 0;
	private int blinkPhase = 0;
	/**
	 * Horizontal position of the moving marker in phase 5, outside the band where progress goes
	 * into friction.
	 */
	private int bankOffset;
	/**
	 * Vertical position of the moving marker in phase 5, recomputed every frame from moveFrame.
	 */
	private int carY;
	private int cursorRow = 0;
	private int choiceIndex = 0;
	private int tab = 0;
	private int idleCounter = 0;
	private int slideOffset2 = 0;
	private int actionTicks = 0;
	private int textPos = 0;
	/**
	 * While set, actionTicks grows by 4 per call, and the flag clears once the ticks read exactly
	 * 20.
	 */
	private boolean blackout = false;
	private boolean canMove = true;
	private boolean reputationInit = true;
	private boolean eventTriggered = false;
	private boolean busy = false;
	private boolean enabled = true;
	private boolean isScrolling = false;
	private boolean hit = true;
	public static boolean optionEnabled = true;
	/**
	 * One flag per city; a set flag makes the next confirm on that city show its message, and the
	 * flag is then cleared so it shows once.
	 */
	private boolean[] cityVisible;
	/**
	 * Extra horizontal offset added to bankOffset while the marker crosses the 108 to 156 band;
	 * reset to 0 at the start and end of every trip.
	 */
	private int friction = 0;
	private int cursorPos = 0;
	private int hitsCounter;
	/**
	 * Length in frames of phase 3; it is used as a modulus, so it must be nonzero or the division
	 * throws ArithmeticException.
	 */
	private int maxTurns;
	private int moveFrame = 0;
	private int[] eventGoods;
	/**
	 * Fare table indexed [from city][to city], compared with player.kind and subtracted from it.
	 */
	private int[][] collisionMap;
	/**
	 * Map positions of the cities; phase 5 interpolates from buttons[cameraX] to buttons[cameraY].
	 */
	private Sprite[] buttons = new Sprite[15];
	private String message;
	public boolean dirty = false;
	/**
	 * City records holding each city's goods list and its neighbor indices, where -1 means no
	 * neighbor in that direction.
	 */
	public Cell[] cells = new Cell[15];
	private static int gridSize = 12;

	/**
	 * Read by updateState on every call to choose between playing and releasing the music.
	 */
	public static boolean debugMode;

	/**
	 * Set together with cursorPos when the player arrives in a city.
	 */
	private int lastIndex = 0;
	/**
	 * Holds the stats that confirmed trips grow, and the kind value that fares are checked against
	 * and deducted from.
	 */
	private UnitData player;
	public Display display;
}
