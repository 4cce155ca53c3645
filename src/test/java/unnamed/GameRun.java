package unnamed;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Test helper: starts GameMIDlet in MicroEmulator without a display, as README's command does in
 * its window, presses keys on the device and reads the game's fields (its classes live in the
 * emulator's MIDlet class loader).
 */
public abstract class GameRun {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    MIDlet midlet;

    @Before
    public void startGame() throws Exception {
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclasspath", "target/classes",
                "com.garrevel.game.sawars.GameMIDlet"});
        midlet = MIDletBridge.getCurrentMIDlet();
        waitFor(() -> MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent() != null);
    }

    Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    Class<?> type(String cls) throws ClassNotFoundException {
        return midlet.getClass().getClassLoader().loadClass(cls.indexOf('.') < 0 ? "unnamed." + cls : cls);
    }

    /** A static field of a game class, e.g. get("GameScreen", "currentScreen"). */
    Object get(String cls, String name) {
        try {
            return field(type(cls), name).get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void set(String cls, String name, Object value) throws Exception {
        field(type(cls), name).set(null, value);
    }

    /** An instance field of a game object. */
    Object of(Object obj, String name) {
        try {
            return field(obj.getClass(), name).get(obj);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    void put(Object obj, String name, Object value) throws Exception {
        field(obj.getClass(), name).set(obj, value);
    }

    Object scene() {
        return get("GameCanvas", "currentScene");
    }

    String sceneName() {
        Object s = scene();
        return s == null ? null : s.getClass().getSimpleName();
    }

    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out in " + sceneName() + " held " + get("GameUtil", "heldKeys") + " on " + MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent(), System.currentTimeMillis() < end);
            pause(5);
        }
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses a key until the game has read the press, then releases it and lets two frames pass. */
    int taps;

    void tap(int keyCode) {
        assertTrue("too many key taps in " + sceneName(), ++taps < 400);
        // the bit GameUtil keeps for the key (its game action's)
        int mask = new int[] {0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x8000, 0x10000}[-1 - keyCode];
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        display.keyPressed(keyCode);
        long end = System.currentTimeMillis() + 1000;
        while ((((Integer) get("GameUtil", "heldKeys")) & mask) == 0 && System.currentTimeMillis() < end) {
            pause(1);
        }
        end = System.currentTimeMillis() + 1000;
        while ((((Integer) get("GameUtil", "pressedKeys")) & mask) != 0 && System.currentTimeMillis() < end) {
            pause(1);
        }
        display.keyReleased(keyCode);
        pause(120);
    }

    /** Holds a key for the given time. */
    void hold(int keyCode, long ms) {
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
        pause(ms);
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyReleased(keyCode);
        pause(120);
    }

    /** Answers the sound question with sound on, lets the intro run and opens the main menu. */
    void toMenu() throws Exception {
        toMenu(LEFT_SOFT);
    }

    /** Answers the sound question with the given soft key, runs the intro fast and opens the menu. */
    void toMenu(int soundKey) throws Exception {
        Object canvas = get("com.garrevel.game.sawars.GameMIDlet", "gameCanvas");
        put(canvas, "frameIntervalMs", 2);
        tap(soundKey);
        waitFor(() -> "TitleScene".equals(sceneName()) && (Boolean) of(scene(), "startReady"));
        tap(FIRE);
        waitFor(() -> "MenuScreen".equals(sceneName()) && (Integer) of(scene(), "state") == 1);
        put(canvas, "frameIntervalMs", 50);
    }

    Object game() {
        return get("GameScreen", "instance");
    }

    int selector() {
        return (Integer) get("GameScreen", "currentScreen");
    }

    /** Runs frames fast while waiting for the condition. */
    void fastUntil(BooleanSupplier condition) throws Exception {
        Object canvas = get("com.garrevel.game.sawars.GameMIDlet", "gameCanvas");
        put(canvas, "frameIntervalMs", 2);
        waitFor(condition);
        put(canvas, "frameIntervalMs", 50);
    }

    /** Moves the letter grid's cursor of the name entry to the cell. */
    void toCell(int cell) {
        while ((Byte) of(game(), "cursor") != cell) {
            tap((Byte) of(game(), "cursor") < cell ? RIGHT : LEFT);
        }
    }

    /** From the main menu: a new game with the given name (letters A to Z) and country, confirmed. */
    void newGame(String name, int country) throws Exception {
        menu(0);
        waitFor(() -> selector() == 11);
        tap(FIRE);
        for (char c : name.toCharArray()) {
            toCell(c - 'A');
            tap(FIRE);
        }
        toCell(27);
        tap(FIRE);
        while ((Integer) of(game(), "currentCity") != country) {
            tap(DOWN);
        }
        tap(FIRE);
        tap(FIRE);
        fastUntil(() -> selector() == 0);
    }

    Object player() {
        return of(game(), "player");
    }

    int player(String field) {
        return (Integer) of(player(), field);
    }

    int field(String name) {
        return (Integer) of(game(), name);
    }

    /** From the map: flies to the neighbouring city on the given side and waits until its menu takes keys. */
    void flyTo(int side) throws Exception {
        tap(side);
        tap(FIRE);
        if (field("phase") == 8) {
            tap(FIRE);
        }
        tap(FIRE);
        fastUntil(() -> selector() == 1 && !(Boolean) of(game(), "arcTransition"));
        closeEvents();
    }

    /** Back on the map: waits for the fade, closes the collector's or a warning's dialog, if any shows. */
    void mapReady() throws Exception {
        fastUntil(() -> selector() == 0 && !(Boolean) of(game(), "blackout"));
        while ((Boolean) of(game(), "dunningShown") || (Boolean) of(game(), "statWarning")) {
            tap(FIRE);
        }
        waitFor(() -> field("phase") == 2);
    }

    int[] ints(String name) {
        return (int[]) of(game(), name);
    }

    int[] goods() {
        return (int[]) of(player(), "goods");
    }

    /** In a city: walks to the building at the menu's entry and waits until its screen takes keys. */
    void enter(int entry, int selector) throws Exception {
        while (field("cursorPos") != entry) {
            tap(RIGHT);
        }
        tap(FIRE);
        fastUntil(() -> selector() == selector);
        // the market's and the black market's fade-in takes keys for five frames
        pause(400);
    }

    /** The entry of the trade list (marketItems or blackMarketItems) with the lowest price (marketPrices or blackMarketPrices). */
    int cheapest(String prices) {
        int[] p = ints(prices);
        int best = 0;
        for (int i = 1; i < p.length; i++) {
            if (p[i] < p[best]) {
                best = i;
            }
        }
        return best;
    }

    /** A new game from Switzerland: flies on to Iraq, then China, and walks into China's casino. */
    void toCasino() throws Exception {
        toMenu();
        newGame("ABC", 4);
        flyTo(RIGHT);
        tap(RIGHT_SOFT);
        mapReady();
        flyTo(RIGHT);
        assertEquals(8, field("currentCity"));
        enter(0, 9);
    }

    /** Sets the amount being entered (digits 7 to 9 of quantityDigits) with up and down, digit by digit. */
    void amount(int n) {
        assertEquals("amount entry", 2, field("phase"));
        int[] target = {n / 100, n / 10 % 10, n % 10};
        for (int d = 7; d <= 9; d++) {
            while (field("digitIndex") != d) {
                tap(RIGHT);
            }
            while (ints("quantityDigits")[d] != target[d - 7]) {
                tap(ints("quantityDigits")[d] > target[d - 7] ? UP : DOWN);
            }
        }
    }

    /** Closes the city's event dialogs, if any show. */
    void closeEvents() {
        while ((Boolean) of(game(), "incidentShown") || (Boolean) of(game(), "priceEventShown")) {
            tap(FIRE);
        }
    }

    /** Another screen shows and goes, as when a call comes in: the canvas is hidden and shown again. */
    void interrupt() throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        Object canvas = display.getCurrent();
        display.setCurrent(new javax.microedition.lcdui.Form("call"));
        waitFor(() -> selector() == 18);
        display.setCurrent((javax.microedition.lcdui.Displayable) canvas);
        pause(200);
    }

    /** Moves the main menu's selection to the item and confirms it. */
    void menu(int item) {
        while ((Integer) of(scene(), "selection") < item) {
            tap(DOWN);
        }
        tap(FIRE);
    }
}
