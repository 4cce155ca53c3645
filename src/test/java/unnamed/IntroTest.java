/*
 * Walks the startup path: declining sound on the first screen, waiting for the intro canvas and
 * its scene, sampling the intro's stage values until the scene changes, then pressing up once the
 * title reports it is ready and expecting the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class IntroTest extends GameRun {
    @Test
    public void logoIntroAndTitleLeadToTheMenu() throws Exception {
        tap(RIGHT_SOFT);
        waitFor(() -> "IntroCanvas".equals(MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent().getClass().getSimpleName()));
        waitFor(() -> "IntroScene".equals(sceneName()));
        // A TreeSet keeps each stage only once, however many samples land on it, and prints them
        // sorted in the failure message.
        Set<Object> stages = new TreeSet<>();
        // Stages are sampled between pauses, so a stage shorter than one pause could go unseen.
        while ("IntroScene".equals(sceneName())) {
            stages.add(of(scene(), "stage"));
            pause(5);
        }
        // the three speakers talk in stages 3, 6 and 9
        assertTrue(stages.toString(), stages.containsAll(java.util.Arrays.asList(3, 6, 9, 11)));
        assertEquals("TitleScene", sceneName());
        waitFor(() -> (Boolean) of(scene(), "startReady"));
        tap(UP);
        waitFor(() -> "MenuScreen".equals(sceneName()));
    }
}
