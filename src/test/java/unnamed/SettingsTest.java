/*
 * Starts with sound declined and opens settings from menu entry 2. Toggling with left changes only
 * the screen's choice, and the right soft key leaves without applying it. A second visit toggles
 * with right and confirms with the left soft key, which turns sound and music on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest extends GameRun {
    @Test
    public void flipApplyOrLeave() throws Exception {
        toMenu(RIGHT_SOFT);
        assertEquals(false, get("SoundManager", "soundEnabled"));
        menu(2);
        assertEquals("SettingsScreen", sceneName());
        assertEquals(false, get("SettingsScreen", "soundOn"));
        tap(LEFT);
        assertEquals(true, get("SettingsScreen", "soundOn"));
        tap(RIGHT_SOFT);
        assertEquals("MenuScreen", sceneName());
        assertEquals(false, get("SoundManager", "soundEnabled"));
        // The menu is selected again only after its state reaches 1.
        waitFor(() -> (Integer) of(scene(), "state") == 1);
        menu(2);
        tap(RIGHT);
        tap(LEFT_SOFT);
        assertEquals("MenuScreen", sceneName());
        assertEquals(true, get("SoundManager", "soundEnabled"));
        assertEquals(true, get("GameScreen", "musicEnabled"));
    }
}
