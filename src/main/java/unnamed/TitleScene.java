/*
 * Shows the cover image and, after a delay, a blinking prompt. Once the prompt is armed, any held
 * key moves to the menu and releases the shared intro sound.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TitleScene implements Screen {
    private boolean startReady = false;
    private Image coverImage;
    private int tick = 0;
    private static TitleScene instance;
    public TitleScene() {
        this.coverImage = GameUtil.loadImage("/cover.png");

    }
    public static TitleScene getInstance() {
        if (instance == null) {
            instance = new TitleScene();
        }
        return instance;
    }
    public final void paint(Graphics g)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(255, 255, 255);
        g.drawImage(this.coverImage, 0, 0, 20);
        if (!this.startReady) {
            return;
        }
        g.setColor(255 << 16);
        // Drawing only on even ticks makes the prompt blink, one frame on and one off.
        if (this.tick % 2 == 0) {
            g.drawString("按任意键进入游戏", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, 17);
        }
    }
    public final void update() {
        ++this.tick;
        // The first multiple of 40 arms the prompt, and it stays armed until the screen is left.
        if (this.tick % 40 == 0) {
            this.startReady = true;
        }
        if (GameUtil.heldKeys != 0 && this.startReady) {
            GameCanvas.setScene(MenuScreen.getInstance());
            IntroScene.sound.release();
            // The reset makes the kept instance wait another 40 ticks on its next visit.
            this.tick = 0;
            this.startReady = false;
        }
    }
}
