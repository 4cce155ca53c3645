/*
 * Plays a timed logo intro on its own thread, then hands the display to nextCanvas. The
 * constructor sets a layout size from the mode, loads the images and the intro sound, makes this
 * canvas current and starts the thread. run steps the static frameIndex through frameTable,
 * repainting and sleeping for each row's delay, while paint draws the current row through
 * drawFrame. Modes 1 and 2 instead show logoFrames 1 to 5 centred, one per paint; modes 3 to 6
 * build each frame from three columns. A soft key or the last row ends the loop, and the thread
 * then switches to nextCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class IntroCanvas extends Canvas implements Runnable
{
    public int screenWidth, screenHeight;

    public MIDlet midlet;

    public static boolean finished = false;

    public static boolean running = true;

    public static boolean animationEnded = false;

    /**
     * True only until run starts, so paint shows a white screen before the first frame.
     */
    public static boolean initialBlank = true;

    public static boolean skipAllowed = true;

    public static int screenMode = 0;

    private int logoPartOneY = 0;

    private int logoY = 0;

    private int logoPartTwoY = 0;

    public int leftSoftKey = -6;

    public int rightSoftKey = -7;

    private volatile Thread thread;

    public Canvas nextCanvas;

    public long lastFrameTime = 0;

    /**
     * Minimum time between frames in run, and also the delay of most frameTable rows.
     */
    public static int frameDelayMs = 40;

    public Image logoPartOne = null;

    public Image logoPartTwo = null;

    private int logoCenterY;

    public Image backgroundImage = null;

    /**
     * Six images loaded from logo0 to logo5; the type number in a frameTable slot indexes this
     * array.
     */
    public Image[] logoFrames;

    public static int frameIndex = 0;

    /**
     * X position of each of the three columns; the defaults equal the mode 3 and mode 6 values set
     * in loadResources.
     */
    public int[] columnX = { 35, 88, 140 };

    /**
     * Vertical offsets added to logoCenterY for plain images. Larger values draw lower; for
     * example, 30 puts the image 30 pixels below the centre.
     */
    public int[] frameOffsets = new int[] { 30, 14, 5, 1, -3, -2, 2 };

    /**
     * Values compared against the value of a type 5 slot in drawFrame to choose what that slot
     * shows.
     */
    public int[] cueIds = { 18, 15, -2, 0 }; // cue0, cue1, cue2, cue3

    /**
     * Next frame shown in modes 1 and 2; each paint advances it from 1 up to 5.
     */
    private int logoIndex = 1;

    // row: { img0, val0, img1, val1, img2, val2, delayMs }
    // -1 skips the slot, 5 picks a logo part by its value, other images are offset by their value
    public int[][] frameTable =
    {
      { 2, frameOffsets[6], 0, frameOffsets[6], 1, frameOffsets[6], 500 },
      { 2, frameOffsets[2], 0, frameOffsets[2], 1, frameOffsets[2], frameDelayMs },
      { 2, frameOffsets[1], 0, frameOffsets[1], 1, frameOffsets[1], frameDelayMs },
      { 2, frameOffsets[0], 0, frameOffsets[0], 1, frameOffsets[0], frameDelayMs, 2 },
      { -1, cueIds[0], -1, cueIds[0], -1, cueIds[0], frameDelayMs },
      { -1, cueIds[0], 5, cueIds[0], -1, cueIds[0], frameDelayMs },
      { -1, cueIds[0], 5, cueIds[1], -1, cueIds[0], frameDelayMs },
      { -1, cueIds[0], 5, cueIds[2], -1, cueIds[0], frameDelayMs },
      { -1, cueIds[0], 5, cueIds[3], -1, cueIds[0], frameDelayMs },
      { -1, cueIds[0], 5, cueIds[0], -1, cueIds[0], frameDelayMs },
      { -1, cueIds[0], 5, cueIds[1], 5, cueIds[0], frameDelayMs, 1 },
      { -1, cueIds[0], 5, cueIds[2], 5, cueIds[1], frameDelayMs },
      { 5, cueIds[0], 5, cueIds[3], 5, cueIds[2], frameDelayMs },
      { 5, cueIds[1], 5, cueIds[0], 5, cueIds[3], frameDelayMs },
      { 5, cueIds[2], 5, cueIds[1], 5, cueIds[0], frameDelayMs },
      { 5, cueIds[3], 5, cueIds[2], 5, cueIds[1], frameDelayMs },
      { 5, cueIds[0], 5, cueIds[3], 5, cueIds[2], frameDelayMs },
      { 5, cueIds[1], 5, cueIds[0], 5, cueIds[3], frameDelayMs },
      { 5, cueIds[2], 2, frameOffsets[0], 5, cueIds[0], frameDelayMs },
      { 5, cueIds[3], 2, frameOffsets[1], 5, cueIds[1], frameDelayMs },
      { 5, cueIds[0], 2, frameOffsets[2], 5, cueIds[2], frameDelayMs },
      { 5, cueIds[1], 2, frameOffsets[3], 5, cueIds[3], frameDelayMs },
      { 5, cueIds[2], 2, frameOffsets[4], 5, cueIds[0], frameDelayMs },
      { 5, cueIds[3], 2, frameOffsets[5], 5, cueIds[1], frameDelayMs },
      { 3, frameOffsets[0], 2, frameOffsets[6], 5, cueIds[2], frameDelayMs },
      { 3, frameOffsets[1], 2, frameOffsets[6], 5, cueIds[3], frameDelayMs },
      { 3, frameOffsets[2], 2, frameOffsets[6], 5, cueIds[0], frameDelayMs },
      { 3, frameOffsets[3], 2, frameOffsets[6], 5, cueIds[1], frameDelayMs },
      { 3, frameOffsets[4], 2, frameOffsets[6], 5, cueIds[2], frameDelayMs },
      { 3, frameOffsets[5], 2, frameOffsets[6], 5, cueIds[3], frameDelayMs },
      { 4, frameOffsets[0], 2, frameOffsets[6], 3, frameOffsets[6], frameDelayMs },
      { 4, frameOffsets[1], 2, frameOffsets[6], 3, frameOffsets[6], frameDelayMs },
      { 4, frameOffsets[2], 2, frameOffsets[6], 3, frameOffsets[6], frameDelayMs },
      { 4, frameOffsets[6], 2, frameOffsets[6], 3, frameOffsets[6], 1000 },
    };

    public IntroCanvas( MIDlet midlet, Canvas next, int mode )
    {
        setFullScreenMode( true );
        screenMode = mode;
        this.midlet = midlet;
        nextCanvas = next;
        getWidth();
        getHeight();

        // Values outside 1 to 6 leave the size at 0, so the clip in paint is empty and nothing is
        // drawn.
        if( screenMode == 1 )
        {
            screenWidth = 128;
            screenHeight = 128;
        }
        else if( screenMode == 2 )
        {
            screenWidth = 128;
            screenHeight = 160;
        }
        else if( screenMode == 3 )
        {
            screenWidth = 176;
            screenHeight = 208;
        }
        else if( screenMode == 4 )
        {
            screenWidth = 240;
            screenHeight = 320;
        }
        else if( screenMode == 5 )
        {
            screenWidth = 208;
            screenHeight = 208;
        }
        else if( screenMode == 6 )
        {
            screenWidth = 176;
            screenHeight = 220;
        }

        // Images load before the thread starts. loadImage returns null instead of throwing, so a
        // missing file leaves that image null.
        loadResources();
        // The sound is loaded here so that run can start it on the first frame with play.
        MenuScreen.sound.load( "/sound.mp3" );

        Display.getDisplay( this.midlet ).setCurrent( this );
        thread = new Thread( this );
        thread.start();
    }

    public final void keyPressed( int keyCode )
    {

        // Only the two soft keys count, and only once. Clearing running ends the loop, which then
        // shows nextCanvas.
        if( skipAllowed && (keyCode == leftSoftKey || keyCode == rightSoftKey) )
        {
            running = false;
            skipAllowed = false;
        }
    }

    public final void keyReleased( int keyCode )
    {

    }

    public final void paint( Graphics g )
    {
        // Clip and fill use the mode's layout size, not the canvas size.
        g.setClip( 0, 0, screenWidth, screenHeight );
        g.setColor( 0 );
        g.fillRect( 0, 0, screenWidth, screenHeight );
        // Background is black..
        if( initialBlank )
        {
            g.setColor( 0xffffff );

            g.fillRect( 0, 0, screenWidth, screenHeight );
            return;
        }

        // After a skip, only the black fill above remains; after the last frame, animationEnded
        // also paints black.
        if( !running )
        {
            if( animationEnded )
            {
                g.setColor( 0 ); // black
                g.fillRect( 0, 0, screenWidth, screenHeight );
            }
        }
        else
        {
            drawFrame( g );
        }

    }

    private synchronized void stopThread()
    {
        if( thread != null )
        {
            thread = null;
        }
    }

    public final void run()
    {
        try
        {
            if( initialBlank )
            {
                initialBlank = false;
            }
            while( running )
            {
                // frameIndex is static and starts at 0, so the sound starts once per intro. With
                // sound disabled, any playing sound is stopped instead.
                if( frameIndex == 0 ) // sound starts with the first frame
                {
                    if( SoundManager.soundEnabled )
                    {
                        // setLoops must come before play, because SoundManager copies the loop
                        // count when a player starts; 1 plays the track once.
                        MenuScreen.sound.setLoops( 1 ); // loop one time
                        MenuScreen.sound.play( "/sound.mp3" );
                    }
                    else
                    {
                        MenuScreen.sound.stop();
                    }
                }
                this.repaint();
                this.serviceRepaints();

                // Each row waits its own delay: 500 ms for the first, 40 ms for each of the 32
                // middle rows and 1000 ms for the last. That is about 2.8 s over all 34 rows, plus
                // painting time.
                Thread.sleep( frameTable[frameIndex][6] );
                frameIndex++;
                // Video frame rate control
                long timeInterval;
                // lastFrameTime is set after the previous row, so the measured time includes this
                // row's sleep. For example, if only 30 ms have passed, 10 more are slept.
                if( lastFrameTime != 0 )
                {
                    timeInterval = System.currentTimeMillis() - lastFrameTime;
                    if( timeInterval < frameDelayMs )
                    {
                        Thread.sleep( frameDelayMs - timeInterval );
                    }
                }
                lastFrameTime = System.currentTimeMillis();
                System.out.println( "index=" + frameIndex );
                // running is cleared before the final repaint, so paint takes the ended branch and
                // no longer indexes frameTable past its last row.
                if( frameIndex >= frameTable.length )
                {
                    running = false;
                    animationEnded = true;
                    repaint();
                    serviceRepaints();
                }
            }

        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs after a skip, after the natural end and after an exception.
            stopThread();
            if( nextCanvas != null )
            {
                try
                {
                    // After a one-second pause, the next canvas is shown, finished is set and the
                    // images are dropped. Without a nextCanvas none of this happens, and finished
                    // stays false.
                    Thread.sleep( 1000 );
                }
                catch( Exception e )
                {
                }

                Display.getDisplay( midlet ).setCurrent( nextCanvas );
                finished = true;
                releaseResources();
            }
        }
    }

    /**
     * Reports whether run has shown nextCanvas.
     */
    public static boolean isFinished()
    {
        return finished;
    }

    /**
     * Load resources
     */
    private void loadResources()
    {
        try
        {
            logoFrames = new Image[6]; // 0 -> 5
            for( int i = 0; i < 6; i++ )
            {
                logoFrames[i] = GameUtil.loadImage( "/logo" + i + ".png" );
            }
            logoPartOne = GameUtil.loadImage( "/logo51.png" );
            logoPartTwo = GameUtil.loadImage( "/logo52.png" );
            backgroundImage = GameUtil.loadImage( "/bg.png" );

            // Modes 1 and 2 centre each frame, so the layout fields keep their defaults.
            if( screenMode == 1 || screenMode == 2 )
            {
                // small screens don't need the positions
                return;

            }

            // Modes 3, 5 and 6 share the same heights, and modes 3 and 6 also share column
            // positions. Mode 4 uses larger values for its 240 by 320 layout.
            if( screenMode == 3 )
            {
                logoPartOneY = 73;
                logoY = 100;
                logoPartTwoY = 72;
                this.logoCenterY = 100;
                columnX[0] = 35;
                columnX[1] = 88;
                columnX[2] = 140;
                return;
            }

            if( screenMode == 4 )
            {
                logoPartOneY = 128;
                logoY = 155;
                this.logoPartTwoY = 127;
                this.logoCenterY = 155;
                columnX[0] = 68;
                columnX[1] = 120;
                columnX[2] = 171;
                return;

            }

            if( screenMode == 5 )
            {
                logoPartOneY = 73;
                logoY = 100;
                logoPartTwoY = 72;
                this.logoCenterY = 100;
                columnX[0] = 50;
                columnX[1] = 102;
                columnX[2] = 153;
                return;

            }

            if( screenMode == 6 )
            {
                logoPartOneY = 73;
                logoY = 100;
                logoPartTwoY = 72;
                this.logoCenterY = 100;
                columnX[0] = 35;
                columnX[1] = 88;
                columnX[2] = 140;
                return;
            }

        }
        catch( Exception e )
        {
            System.out.println( "there is a error when init" );
        }
    }

    /**
     * Drops the image references once the next canvas is current.
     */
    private void releaseResources()
    {

        backgroundImage = null;
        logoFrames = null;
        logoPartOne = null;
        logoPartTwo = null;

    }

    private void drawFrame( Graphics g )
    {
        // Each paint draws one logo frame and advances logoIndex, and after frame 5 the loop stops
        // and the screen goes black. Modes 1 and 2 therefore end after five paints, while run
        // still sleeps by frameTable rows between them.
        if( screenMode == 1 || screenMode == 2 )
        {
            g.drawImage( logoFrames[logoIndex], (screenWidth - logoFrames[logoIndex].getWidth()) / 2, (screenHeight - logoFrames[logoIndex].getHeight()) / 2, 0 );
            logoIndex++;
            if( logoIndex > 5 )
            {
                running = false;
                animationEnded = true;
                repaint();
                serviceRepaints();
            }
            return;
        }
        else if( screenMode == 3 ||
                screenMode == 4 ||
                screenMode == 5 ||
                screenMode == 6 )
        {
            // The clip is reset at the origin with the size paint set, then cleared to black
            // before the centred background is drawn.
            g.setClip( 0, 0, g.getClipWidth(), g.getClipHeight() );

            g.setColor( 0 );
            g.fillRect( 0, 0, g.getClipWidth(), g.getClipHeight() );

            g.drawImage( backgroundImage, (screenWidth - backgroundImage.getWidth()) / 2, (screenHeight - backgroundImage.getHeight()) / 2, 0 );

            for( int i = 0; i < 3; i++ )
            {
                // Slot i holds a type at 2*i and a value at 2*i+1; type -1 leaves the column
                // empty.
                if( frameTable[frameIndex][2 * i] == -1 )
                {
                    continue;
                }

                int x = columnX[i];
                // Types 3 and 4 pin the image to the left or right column, whatever slot it is in.
                if( frameTable[frameIndex][2 * i] == 3 )
                {
                    x = columnX[0];
                }
                else if( frameTable[frameIndex][2 * i] == 4 )
                {
                    x = columnX[2];
                }

                Image source;
                int y;
                int anchor;
                if( frameTable[frameIndex][2 * i] == 5 )
                {
                    // Logo parts shift 1 pixel left in columns 1 and 2, and not at all in column
                    // 0.
                    int[] partOffsets = new int[3];
                    partOffsets[1] = -1;
                    partOffsets[2] = -1;

                    // cueIds[0] shows logoPartOne, cueIds[1] shows logoFrames[5] centred at logoY,
                    // cueIds[2] shows logoPartTwo, and cueIds[3] shows nothing.
                    if( frameTable[frameIndex][2 * i + 1] == cueIds[0] )
                    {
                        source = logoPartOne;
                        x = x + partOffsets[i];
                        // The logo parts use logoPartOneY and logoPartTwoY as y coordinates with a TOP
                        // anchor; mode 4 gives 128 and 127.
                        y = logoPartOneY;
                        anchor = Graphics.TOP | Graphics.HCENTER;
                    }
                    else if( frameTable[frameIndex][2 * i + 1] == cueIds[1] )
                    {
                        source = logoFrames[frameTable[frameIndex][2 * i]];
                        y = logoY;
                        anchor = Graphics.VCENTER | Graphics.HCENTER;
                    }
                    else if( frameTable[frameIndex][2 * i + 1] == cueIds[2] )
                    {
                        source = logoPartTwo;
                        x = x + partOffsets[i];
                        y = logoPartTwoY;
                        anchor = Graphics.TOP | Graphics.HCENTER;
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    // In mode 4, the row {3, frameOffsets[0], 2, frameOffsets[6], 5, cueIds[2]}
                    // works out as follows. Column 0 draws logoFrames[3] centred at (68, 185),
                    // column 1 draws logoFrames[2] at (120, 157), and column 2 draws logoPartTwo
                    // top-centred at (170, 127).
                    source = logoFrames[frameTable[frameIndex][2 * i]];
                    y = frameTable[frameIndex][2 * i + 1] + logoCenterY;
                    anchor = Graphics.VCENTER | Graphics.HCENTER;
                }
                g.drawImage( source, x, y, anchor );
            }
            return;
        }

    }

}
