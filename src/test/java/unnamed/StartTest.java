/*
 * Checks that the first screen is the sound prompt and that its left soft key enables sound, game
 * music and the intro's pending music.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameRun {
    @Test
    public void leftSoftKeyTurnsSoundOn() throws Exception {
        assertEquals("SoundScreen", sceneName());
        tap(LEFT_SOFT);
        assertEquals(true, get("SoundManager", "soundEnabled"));
        assertEquals(true, get("GameScreen", "musicEnabled"));
        assertEquals(true, get("IntroScene", "musicPending"));
    }
}
