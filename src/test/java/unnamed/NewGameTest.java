package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest extends GameRun {
    int player(String field) {
        return (Integer) of(of(game(), "player"), field);
    }

    @Test
    public void nameCountryAndYesReachTheMap() throws Exception {
        toMenu();
        newGame("BAD", 4);
        assertEquals("BAD", of(of(game(), "player"), "name"));
        assertEquals(4, of(game(), "cameraY"));
        assertEquals(5000, player("kind"));
        assertEquals(5000, player("count"));
        assertEquals(0, player("level"));
        assertEquals(100, player("hitPoints"));
        assertEquals(100, player("range"));
        assertEquals(0, player("cooldown"));
    }
}
