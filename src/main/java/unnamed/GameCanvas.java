/*
 * Full-screen canvas that runs the game loop on its own thread. run waits for each frame time and
 * repaints synchronously; paint clears to white and then calls update and paint on the Screen held
 * in the static currentScene. Key callbacks turn key codes and game actions into bits in the
 * shared GameUtil key state. When the canvas is hidden during play, it releases sound and switches
 * screens.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏canvas类
 */
public final class GameCanvas extends Canvas implements Runnable
{
    private volatile Thread thread;

    /**
     * 下一帧开始时间与当前时间
     */
    public long nextFrameTime, currentTime;

    /**
     * 帧间隔（毫秒）
     */
    public int frameIntervalMs = 50;

    /**
     * 游戏是否处于运行状态
     */
    public boolean running = true;

    /**
     * 当前画面
     */
    private static Screen currentScene;

    /**
     * Screen Width and Height
     */
    public static int screenWidth, screenHeight;

    /**
     * 属性设置
     */
    public GameCanvas()
    {
        // This canvas always in fullscreenmode
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();

        // the first scene
        setScene(SoundScreen.getInstance());

        // Start game thread/loop
        thread = new Thread(this);
        thread.start();
    }

    /**
     * 游戏主循环，按帧间隔重画当前画面
     */
    public final void run()
    {
        nextFrameTime = System.currentTimeMillis();
        while (true)
        {
            // 等待下一帧
            do
            {
                // Checked on every pass of the wait, so clearing running ends the thread without
                // drawing another frame.
                if (!running)
                {
                    return;
                }
                currentTime = System.currentTimeMillis();
            } while (currentTime < nextFrameTime);

            // 请求重画
            repaint();
            // 在画布刷新时进行一个同步调用
            serviceRepaints();

            // 超时则尽快开始下一帧
            long elapsed = System.currentTimeMillis() - currentTime;
            // With frameIntervalMs at 50, a frame that takes 20 ms schedules the next one 50 ms
            // after this one began. One that takes 70 ms schedules it 71 ms after, about 1 ms
            // after it finished.
            if (elapsed >= frameIntervalMs)
            {
                nextFrameTime = currentTime + elapsed + 1;
            }
            else
            {
                nextFrameTime = currentTime + frameIntervalMs;
            }
        }
    }

    /**
     * 绘画
     */
    public final void paint(Graphics g)
    {
        /* fill bg with white color */
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // update runs before paint on every frame. currentScene is read again for paint, so a
        // scene set by setScene during update paints this frame without its own update.
        currentScene.update();
        currentScene.paint(g);
    }

    /**
     * immediate setScene
     * 
     * @param scene
     */
    public static void setScene(Screen scene)
    {
        currentScene = scene;
    }

    /**
     * draw left and right labels at the bottom
     */
    public static void drawBottomLabels(Graphics g, String leftLabel, String rightLabel)
    {
        g.drawString(leftLabel, 0, screenHeight, 
                Graphics.BOTTOM | Graphics.LEFT);
        
        g.drawString(rightLabel, screenWidth, screenHeight, 
                Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * 按键按下：记录按键掩码
     */
    public final void keyPressed(int keyCode)
    {
        GameUtil.heldKeys |= GameUtil.keyCodeToMask(keyCode);

        // keyCode is reused for the game action, so one physical key can set two bits: one for its
        // code and one for its action.
        if ((keyCode = getGameAction(keyCode)) != 0)
        {
            GameUtil.heldKeys |= GameUtil.keyCodeToMask(keyCode);
        }

        // pressedKeys is replaced by every key held at this moment, so an unconsumed tap of a key
        // already released is lost when another key goes down.
        GameUtil.pressedKeys = GameUtil.heldKeys;
    }

    /**
     * 释放键盘
     * 
     * @param keyCode
     */
    public final void keyReleased(int keyCode)
    {
        // Only heldKeys is cleared; the pressedKeys bit survives release until GameUtil consumes
        // it, so a brief tap is still seen.
        GameUtil.heldKeys &= ~GameUtil.keyCodeToMask(keyCode);

        if ((keyCode = getGameAction(keyCode)) != 0)
        {
            GameUtil.heldKeys &= ~GameUtil.keyCodeToMask(keyCode);
        }
    }

    /**
     * 界面隐藏时
     */
    public final void hideNotify()
    {
        // Sound is released when the canvas is hidden, and key 18 is sent only while
        // GameScreen.inGame is true.
        super.hideNotify();
        if (GameScreen.inGame)
        {
            GameScreen.sound.release();
            GameScreen.soundReleased = true;
            GameScreen.restoreSound(GameScreen.getSoundManager());
            GameScreen.switchScreen(18);
        }
    }
}
