/*
 * Displays the about text in a scrolling area over a background image and hands each tick's input
 * to that area. Tapping the key whose bit is 65536 returns to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 关于界面。
 *
 * <p>使用 {@link ScrollText} 渲染滚动文本区域。
 * </p>
 *
 * @see ScrollText
 */
public final class AboutScene implements Screen {
    /** 背景图像。 */
    private static Image background;
    /** 最近创建的实例。 */
    private static AboutScene instance;
    /** 关于文本滚动区域。 */
    public ScrollText aboutText = new ScrollText(GameCanvas.screenWidth - 50, GameCanvas.screenHeight - 80, "/about.txt");

    /**
     * Builds a new scene with a new ScrollText on every call instead of reusing the stored one,
     * and reloads the shared background each time.
     */
    public static AboutScene getInstance() {
        instance = new AboutScene();
        background = GameUtil.loadImage("/beijing.png");
        return instance;
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Anchor 20 is TOP|LEFT, so the background's top-left corner sits at the screen origin.
        graphics.drawImage(background, 0, 0, 20);
        if (aboutText != null) {
            aboutText.paint(graphics, 25, 50);
        }
        graphics.setColor(0xA0D5F2);
        GameCanvas.drawBottomLabels(graphics, "", "返回");
    }

    public final void update() {
        GameScreen.inGame = false;
        if (aboutText != null) {
            aboutText.handleInput();
        }
        if (GameUtil.consumeKeyTap(65536)) {
            GameCanvas.setScene(MenuScreen.getInstance());
        }
    }
}
