/*
 * Lets the player toggle sound on or off and apply the choice. soundOn holds the option shown on
 * screen and is seeded by the menu from GameScreen.musicEnabled before this screen opens. paint
 * highlights the chosen option and update flips it on either of two keys. Confirming copies the
 * choice into the sound flags of several screens before returning to a freshly built menu.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SettingsScreen implements Screen {
    public static boolean soundOn = true; 
    private static SettingsScreen instance;
    
    private static Image background;
    
    public static SettingsScreen getInstance() {
        if(instance == null){
            instance = new SettingsScreen();
        }
        // The background is reloaded on every call, even when the instance already exists.
        background = GameUtil.loadImage("/beijing.png");
        return instance;
    }
    
    public final void paint(Graphics g) {        
        g.setFont(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN,Font.SIZE_SMALL));
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xa0d5f2);
        g.drawString("\u6e38\u620f\u8bbe\u7f6e", GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1) - 40, Graphics.HCENTER | Graphics.TOP);
        g.drawString("\u58f0\u97f3", GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1) - 20, Graphics.HCENTER | Graphics.TOP);
        // The chosen option is drawn in 0x0bd6d4 and the other in the base colour 0xa0d5f2.
        if (soundOn) {
            g.setColor( 0x0bd6d4);
            g.drawString("\u5f00", (GameCanvas.screenWidth >> 1) - 40, GameCanvas.screenHeight >> 1, Graphics.TOP | Graphics.LEFT);
            g.setColor( 0xa0d5f2);
            g.drawString("\u5173", (GameCanvas.screenWidth >> 1) + 40, GameCanvas.screenHeight >> 1, Graphics.TOP | Graphics.LEFT);
        }
        else {
            g.setColor( 0xa0d5f2);
            g.drawString("\u5f00", (GameCanvas.screenWidth >> 1) - 40, GameCanvas.screenHeight >> 1, Graphics.TOP | Graphics.LEFT);
            g.setColor( 0x0bd6d4);
            g.drawString("\u5173", (GameCanvas.screenWidth >> 1) + 40, GameCanvas.screenHeight >> 1, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0xa0d5f2);
        GameCanvas.drawBottomLabels(g, "\u786e\u8ba4", "\u53d6\u6d88");
    }
    
    public final void update() {
        GameScreen.inGame = false;
        // The key 65536 returns without applying the choice; soundOn keeps its value until the
        // menu reseeds it.
        if(GameUtil.consumeKeyTap(65536)) {
            GameCanvas.setScene(MenuScreen.getInstance());
            return;
        }if(GameUtil.consumeKeyTap(32768)) {
            // Turning sound on sets the one-shot menu music request, so the new menu starts its
            // music on its first state-1 update.
            if(soundOn){             
                SoundManager.soundEnabled = true;
                
                MenuScreen.playMusic = true;                
                GameScreen.musicEnabled = true;
                IntroScene.musicPending = true;
                GameCanvas.setScene(MenuScreen.getInstance());
            }else{
                // Turning sound off releases MenuScreen.sound and GameScreen.sound before clearing
                // the flags.
                MenuScreen.sound.release();
                GameScreen.sound.release();
                SoundManager.soundEnabled = false;
                
                MenuScreen.playMusic = false;               
                GameScreen.musicEnabled = false;
                IntroScene.musicPending = false;
                GameCanvas.setScene(MenuScreen.getInstance());
            }
            return;
        }else if(GameUtil.consumeKeyTap(4096)){
            // Both keys 4096 and 8192 flip the choice, so each press alternates between the two
            // options.
            soundOn = !soundOn;
        }else if(GameUtil.consumeKeyTap(8192)){
            soundOn = !soundOn;
        }else{ 
            return;
        }
        
    }
}
