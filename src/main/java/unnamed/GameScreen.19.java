/*
 * Builds a random selection of item ids for the current cell and event, gives each a chance value,
 * and draws characters on a fixed grid. rollOfferedItems fills offered and offeredChances from
 * cells, events, items and gameState.itemCounts, then lists the held item ids in owned.
 * rollExtraItems draws a few more ids that must avoid everything in offered, so it has to run
 * after rollOfferedItems. The grid size and turn are static and shared by every instance, while
 * the item arrays belong to one screen.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps one round of item selection: offered and offeredChances run in parallel by index, as do
 * extras and extraChances.
 */
public final class GameScreen implements Drawable {

    public byte state;

    public byte stage;

    public static AssetLoader settings = AssetLoader.getInstance();
    /**
     * Index into cells whose itemId always fills offered[0].
     */
    private int cellIndex = 0;
    private int counter;
    private int cursorX = 0;

    private int cursorY = 0;
    private static int turn = 0;

    /**
     * Index into events; only 0 to 29 is treated as a usable event, even though events holds 60
     * entries.
     */
    private int eventIndex = 0;

    /**
     * Slot 0 holds the cell's item. Slot 1 holds the event's item, or else the favourite pick.
     * Every later slot holds a distinct random id from KeyInput.random(0, 14).
     */
    private int[] offered;
    private int[] extras;
    private int[] extraChances;
    private int[] offeredChances;
    /**
     * Ids of items with a non-zero count in gameState.itemCounts, in ascending order; left
     * untouched when nothing is held.
     */
    private int[] owned;
    private GameState gameState;

    /**
     * Static, so one value is shared across all screens, starting at 12.
     */
    private static int grid_Size = 12;

    public static int getGridSize() {
        return grid_Size;
    }

    public static void setGridSize(int value) {
        grid_Size = value;
    }

    /**
     * Entries start null. rollOfferedItems reads cells[cellIndex], events[eventIndex] and
     * items[id], so those must be assigned before it runs.
     */
    public Site[] cells = new Site[15];
    public ItemInfo[] items = new ItemInfo[15];
    public EventInfo[] events = new EventInfo[60];

    /**
     * turn is static, so this affects every GameScreen at once.
     */
    public static void setTurn(int value) {
        turn = value;
    }
}
