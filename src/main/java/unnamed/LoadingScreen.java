/*
 * Paints a black 240x320 frame until the first update creates an IntroCanvas from the MIDlet and
 * its canvas. After that, paint draws nothing itself. Each update checks IntroCanvas.isFinished
 * and switches the scene to IntroScene once it reports true.
 */
package unnamed;

import com.garrevel.game.sawars.GameMIDlet;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen implements Screen {
    private static LoadingScreen instance;
    public IntroCanvas introCanvas;
    
    public static LoadingScreen getInstance(){
       if(instance == null){
           instance = new LoadingScreen();
       }
       return instance;
    }
    
    
    public final void paint(Graphics g) {
        if(introCanvas == null){
            g.setColor(0,0,0);
            g.fillRect(0, 0, 240 , 320);
        }
    }

    
    public final void update() {
        if(introCanvas == null){
            introCanvas = new IntroCanvas(GameMIDlet.instance , GameMIDlet.gameCanvas , 4);
        }
        if(IntroCanvas.isFinished()){
            GameCanvas.setScene(IntroScene.getInstance());
        }
    }

}
