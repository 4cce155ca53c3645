package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest extends GameRun {
    @Test
    public void continueRestoresTheSavedGame() throws Exception {
        toMenu();
        newGame("XYZ", 4);
        put(player(), "kind", 1234);
        put(player(), "level", 567);
        put(player(), "count", 890);
        put(player(), "hitPoints", 88);
        put(player(), "range", 77);
        put(player(), "cooldown", 55);
        goods()[3] = 9;
        interrupt();
        tap(DOWN);
        tap(FIRE);
        waitFor(() -> "MenuScreen".equals(sceneName()) && (Integer) of(scene(), "state") == 1);
        menu(1);
        waitFor(() -> selector() == 0 && game() != null && player() != null);
        assertEquals("XYZ", of(player(), "name"));
        assertEquals(1234, player("kind"));
        assertEquals(567, player("level"));
        assertEquals(890, player("count"));
        assertEquals(88, player("hitPoints"));
        assertEquals(77, player("range"));
        assertEquals(55, player("cooldown"));
        assertEquals(9, goods()[3]);
        waitFor(() -> field("phase") == 2);
    }
}
