/*
 * Shows the help text in a scrolling area under a centred title and forwards input to it each
 * tick. Tapping the key bit 65536 returns to the menu.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏帮助界面。
 *
 * <p>使用 {@link ScrollText} 渲染滚动文本区域。
 * </p>
 *
 * @see ScrollText
 */
public final class HelpScene implements Screen {
    /** 背景图像。 */
    private static Image background;
    /** 最近创建的实例。 */
    private static HelpScene instance;
    /** 帮助文本滚动区域。 */
    public ScrollText helpText = new ScrollText(GameCanvas.screenWidth - 50, GameCanvas.screenHeight - 80, "/help.txt");

    /**
     * Each call makes a new scene and a new ScrollText and reloads the background, so nothing
     * carries over from an earlier visit.
     */
    public static HelpScene getInstance() {
        instance = new HelpScene();
        background = GameUtil.loadImage("/beijing.png");
        return instance;
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        graphics.drawImage(background, 0, 0, 20);
        graphics.setColor(0xA0D5F2);
        // Anchor 17 is TOP|HCENTER, which centres the title on half the screen width.
        graphics.drawString("游戏帮助", GameCanvas.screenWidth >> 1, 30, 17);
        helpText.paint(graphics, 25, 50);
        GameCanvas.drawBottomLabels(graphics, "", "返回");
    }

    public final void update() {
        GameScreen.inGame = false;
        helpText.handleInput();
        if (GameUtil.consumeKeyTap(65536)) {
            GameCanvas.setScene(MenuScreen.getInstance());
        }
    }
}
