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
     * Picks the offered items and their chances.
     */
    private void rollOfferedItems() {
        int candidate = 0;
        int duplicate = 0;

        // Size of offered comes from KeyInput.random(5, 8), so the fixed slots 0 to 2 always
        // exist.
        int count = KeyInput.random(5, 8);
        offered = new int[count];

        System.out.println("1----");

        // 난수 방지 초기화
        for (int i = 0; i < count; i++) {
            // Java zero-fills new arrays, and 0 is a real item id, so empty slots would wrongly
            // count as holding item 0 in the duplicate checks. -1 never matches a candidate from
            // random(0, 14).
            offered[i] = -1;
        }

        System.out.println("2----");

        // 0 = item of the current cell
        // 1 = item of the current event
        offered[0] = cells[cellIndex].itemId;
        // The event item is used only when the index is in range and it differs from the cell
        // item. Otherwise slot 1 is filled like the later slots.
        if (eventIndex >= 0 && eventIndex <= 29 && events[eventIndex].itemId != offered[0]) {
            offered[1] = events[eventIndex].itemId;

            System.out.println("3----");

            // True when at least one of items 0, 2, 3 and 8 is held and is in neither slot 0 nor
            // slot 1. In that case slot 2 is reserved for the most held of the four.
            if (((gameState.itemCounts[0] != 0 && offered[0] != 0 && offered[1] != 0) || (gameState.itemCounts[2] != 0 && offered[0] != 2 && offered[1] != 2) || (gameState.itemCounts[3] != 0 && offered[0] != 3 && offered[1] != 3)
                    || (gameState.itemCounts[8] != 0 && offered[0] != 8 && offered[1] != 8))) {
                System.out.println("4----");

                // the most held of items 0, 2, 3 and 8
                if (gameState.itemCounts[0] >= gameState.itemCounts[2] && gameState.itemCounts[0] >= gameState.itemCounts[3] && gameState.itemCounts[0] >= gameState.itemCounts[8]) {
                    offered[2] = 0;
                } else if (gameState.itemCounts[2] >= gameState.itemCounts[0] && gameState.itemCounts[2] >= gameState.itemCounts[3] && gameState.itemCounts[2] >= gameState.itemCounts[8]) {
                    offered[2] = 2;
                } else if (gameState.itemCounts[3] >= gameState.itemCounts[0] && gameState.itemCounts[3] >= gameState.itemCounts[2] && gameState.itemCounts[3] >= gameState.itemCounts[8]) {
                    offered[2] = 3;
                } else if (gameState.itemCounts[8] >= gameState.itemCounts[0] && gameState.itemCounts[8] >= gameState.itemCounts[2] && gameState.itemCounts[8] >= gameState.itemCounts[3]) {
                    offered[2] = 8;
                }
                System.out.println("5----");

                // Random filling starts after the reserved favourite slot.
                for (int i = 3; i < count; i++) {
                    candidate = KeyInput.random(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (offered[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                    }

                    // Redraws until the candidate is absent from every slot. Slots not yet filled
                    // still hold -1 and never block a candidate.
                    while (duplicate != 0) {
                        candidate = KeyInput.random(0, 14);
                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (offered[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    offered[i] = candidate;
                }
                System.out.println("6----");

            } else {
                // No favourite applies, so random ids fill everything from slot 2 onward.
                for (int i = 2; i < count; i++) {
                    candidate = KeyInput.random(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (offered[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                        System.out.println("7----");
                    }

                    while (duplicate != 0) {
                        candidate = KeyInput.random(0, 14);

                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (offered[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    offered[i] = candidate;
                }
                System.out.println("8----");

            }
        } else {
            System.out.println("9----");
            System.out.println(eventIndex);

            // Same favourite test as above, but the pick goes into slot 1 because the event
            // supplied no item.
            if ((gameState.itemCounts[0] != 0 && offered[0] != 0 && offered[1] != 0)
                    || (gameState.itemCounts[2] != 0 && offered[0] != 2 && offered[1] != 2)
                    || (gameState.itemCounts[3] != 0 && offered[0] != 3 && offered[1] != 3)
                    || (gameState.itemCounts[8] != 0 && offered[0] != 8 && offered[1] != 8)) {
                // the most held of items 0, 2, 3 and 8
                if (gameState.itemCounts[0] >= gameState.itemCounts[2] && gameState.itemCounts[0] >= gameState.itemCounts[3] && gameState.itemCounts[0] >= gameState.itemCounts[8]) {
                    offered[1] = 0;
                } else if (gameState.itemCounts[2] >= gameState.itemCounts[0] && gameState.itemCounts[2] >= gameState.itemCounts[3] && gameState.itemCounts[2] >= gameState.itemCounts[8]) {
                    offered[1] = 2;
                } else if (gameState.itemCounts[3] >= gameState.itemCounts[0] && gameState.itemCounts[3] >= gameState.itemCounts[2] && gameState.itemCounts[3] >= gameState.itemCounts[8]) {
                    offered[1] = 3;
                } else if (gameState.itemCounts[8] >= gameState.itemCounts[0] && gameState.itemCounts[8] >= gameState.itemCounts[2] && gameState.itemCounts[8] >= gameState.itemCounts[3]) {
                    offered[1] = 8;
                }
                System.out.println("10----");

                for (int i = 2; i < count; i++) {
                    candidate = KeyInput.random(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (offered[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                    }

                    while (duplicate != 0) {
                        candidate = KeyInput.random(0, 14);
                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (offered[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    System.out.println("11----");

                    offered[i] = candidate;

                }
            } else {

                System.out.println("12----");

                // Neither an event item nor a favourite applies, so every slot after the cell item
                // is random.
                for (int i = 1; i < count; i++) {
                    candidate = KeyInput.random(0, 14);

                    for (int j = 0; j < count; j++) {
                        if (offered[j] == candidate) {
                            duplicate = 1;
                            break;
                        }
                    }
                    System.out.println("13----");

                    while (duplicate != 0) {
                        candidate = KeyInput.random(0, 14);
                        duplicate = 0;

                        for (int j = 0; j < count; j++) {
                            if (offered[j] == candidate) {
                                duplicate = 1;
                                break;
                            }
                        }
                    }
                    System.out.println("14----");

                    offered[i] = candidate;

                }
            }
        }

        System.out.println("15----");

        // Probability
        offeredChances = new int[count];
        int w = 0;
        // Slot 0 is handled apart from the loop below. Each item's rangeType of -1, 0 or 1 selects
        // its low, mid or high bounds. An unlisted rangeType leaves the chance at 0.
        switch (items[offered[w]].rangeType) {
            case -1:
                offeredChances[w] = KeyInput.random(items[offered[w]].lowMin, items[offered[w]].lowMin);
                break;
            case 0:
                offeredChances[w] = KeyInput.random(items[offered[w]].midMin, items[offered[w]].midMin);
                break;
            case 1:
                offeredChances[w] = KeyInput.random(items[offered[w]].highMin, items[offered[w]].highMin);
                break;
        }
        System.out.println("16----");
        System.out.println(items.length);
        for (int i = 1; i < count; i++) {
            System.out.println(offered[i]);
            // Every slot is filled by now, so offered[i] is a valid index into items. items
            // entries must be non-null for these ids.
            switch (items[offered[i]].rangeType) {
                case -1:
                    offeredChances[i] = KeyInput.random(items[offered[i]].lowMin, items[offered[i]].lowMax);
                    break;
                case 0:
                    offeredChances[i] = KeyInput.random(items[offered[i]].midMin, items[offered[i]].midMax);
                    break;
                case 1:
                    offeredChances[i] = KeyInput.random(items[offered[i]].highMin, items[offered[i]].highMax);
                    break;
            }
        }
        System.out.println("17----");

        // 남아있는 아이템 갯수 구함
        int y = 0;

        // First pass counts held kinds among ids 0 to 14 so owned can be sized exactly. The second
        // pass then fills it in order.
        for (int x = 0; x < 15; x++) {
            if (gameState.itemCounts[x] != 0) {
                y++;
            }
        }
        int z = 0;
        System.out.println("18----");
        // With nothing held, owned keeps whatever array it had before, possibly null, rather than
        // becoming empty.
        if (y != 0) {
            owned = new int[y];
            for (int x = 0; x < 15; x++) {
                if (gameState.itemCounts[x] != 0) {
                    owned[z] = x;
                    z++;
                }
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

        // One to three extra ids, per KeyInput.random(1, 3). offered must already be filled, since
        // every candidate is checked against it.
        int count = KeyInput.random(1, 3);
        extras = new int[count];

        for (int i = 0; i < count; i++) {
            extras[i] = -1;
        }

        // 아이템갯수 랜덤함수 최적화
        for (int i = 0; i < count; i++) {
            candidate = KeyInput.random(0, 14);

            for (int j = 0; j < offered.length; j++) {
                if (offered[j] == candidate) {
                    inOffered = 1;
                    break;
                }
            }
            for (int z = 0; z < count; z++) {
                if (extras[z] == candidate) {
                    inExtras = 1;
                    break;
                }
            }
            // A candidate is kept only if it appears in neither extras nor offered. With up to 8
            // offered and 3 extras out of 15 ids, a free id always remains.
            while (inExtras != 0 || inOffered != 0) {
                candidate = KeyInput.random(0, 14);
                inExtras = 0;
                inOffered = 0;

                for (int j = 0; j < count; j++) {
                    if (extras[j] == candidate) {
                        inExtras = 1;
                        break;
                    }
                }

                for (int j = 0; j < offered.length; j++) {
                    if (offered[j] == candidate) {
                        inOffered = 1;
                        break;
                    }
                }
            }
            extras[i] = candidate;
        }

        for (int i = 0; i < extras.length; i++) {
            System.out.println(extras[i]);
        }

        // Probability
        extraChances = new int[count];

        // Extras always use the high bounds, whatever their rangeType.
        for (int i = 0; i < count; i++) {
            extraChances[i] = KeyInput.random(items[extras[i]].highMin, items[extras[i]].highMax);
        }
    }

    /**
     * 글자 그리는 명령 (한 줄에 6자)
     */
    private static void drawTextNarrow(Graphics graphics, String text, int size, int x, int y,
            int[] except, int start, int end) {
        graphics.setFont(Font.getFont(0, 0, 8));
        for (int offset = 0; offset < text.length(); offset++) {

            graphics.setColor(start);
            if (except != null) {
                for (int type = 0; type < except.length; type++) {
                    if (except[type] == offset) {
                        graphics.setColor(end);

                    }
                }
            }
            // Six characters per row on the same 18 by 20 cells. Offset 9 lands in column 3 of row
            // 1, at x+54, y+20.
            graphics.drawChar(text.charAt(offset), x + (offset % 6) * 18, y + (offset / 6) * 20, 20);
        }
    }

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
