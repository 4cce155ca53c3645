/*
 * Implements a Screen that fills a fixed 240 by 320 area with black until its first update, which
 * calls GameMIDlet.exitGame and then hides the overlay.
 */
package unnamed;

import com.garrevel.game.sawars.GameMIDlet;

import javax.microedition.lcdui.Graphics;

public final class BlackOverlay implements Screen
{
    private static boolean overlayVisible = true;

    public static int useCount = 0; // number of update calls

    private static BlackOverlay instance;

    public static BlackOverlay getInstance()
    {
        if (instance == null)
        {
            instance = new BlackOverlay();

        }
        return instance;
    }

    public final void paint(Graphics g)
    {

        if (overlayVisible)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 240, 320);
            return;

        }
    }

    public final void update()
    {
        useCount++;
        // Only the first call acts; later calls just keep counting.
        if (useCount == 1)
        {
            GameMIDlet.exitGame();
            overlayVisible = false;
        }

    }
}
