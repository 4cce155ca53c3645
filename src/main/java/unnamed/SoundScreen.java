/*
 * Asks whether to play sound before the game starts. In state 0 paint clears the screen to black
 * while update loads the three images and moves to state 1. In state 1 paint stacks the images
 * down the screen and update reads the answer. Either answer sets the shared sound flags and moves
 * to LoadingScreen.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoundScreen implements Screen {
    public Image soundUpImage;
    public Image soundMiddleImage;
    public Image soundDownImage;
    private static SoundScreen instance;
    
    public int state = 0;//0.初始化界面 1.声音设置界面
    
    public static SoundScreen getInstance(){
        if(instance == null){
            instance = new SoundScreen();
        }
        return instance;
    }
    
    public final void paint(Graphics g) {
        switch(state){
            case 0:                
                g.setColor(0x000000);
                g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                 break;
            case 1:
                g.setFont(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN,Font.SIZE_SMALL));
                g.setColor(0x000000);
                g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                // Images are horizontally centred at y 20, 150 and 260.
                g.drawImage(soundUpImage, GameCanvas.screenWidth >> 1, 20, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(soundMiddleImage, GameCanvas.screenWidth >> 1, 150, Graphics.TOP | Graphics.HCENTER);
                g.drawImage(soundDownImage, GameCanvas.screenWidth >> 1, 260, Graphics.TOP | Graphics.HCENTER);   
            default:
                break;
        }
    }
    
    public final void update() {
        switch(state){
            case 0:
                 loadImages();
                 state = 1;
                 break;
            case 1:
                 GameScreen.inGame = false;
                 // The key 32768 turns sound on and sets the menu, game and IntroScene music
                 // flags; the key 65536 turns sound off.
                 if(GameUtil.consumeKeyTap(32768)) {
                     SoundManager.soundEnabled = true;
                
                     MenuScreen.playMusic = true;                
                     GameScreen.musicEnabled = true;
                     IntroScene.musicPending = true;
                     GameCanvas.setScene(LoadingScreen.getInstance()); 
                 }else if(GameUtil.consumeKeyTap(65536)){
                     SoundManager.soundEnabled = false;
                
                     MenuScreen.playMusic = false;
                     GameScreen.musicEnabled = false;
                     GameCanvas.setScene(LoadingScreen.getInstance());
                 }
                 // Clears GameUtil's key state on every state-1 update, whether or not a choice
                 // was made.
                 GameUtil.clearKeys();
                 break;
            default:
                break;
        }
    }
    
    private void loadImages(){
        soundUpImage = GameUtil.loadImage("/sound_up.png" );
        soundMiddleImage = GameUtil.loadImage("/sound_middle.png" );
        soundDownImage = GameUtil.loadImage("/sound_down.png" );
    }
}
