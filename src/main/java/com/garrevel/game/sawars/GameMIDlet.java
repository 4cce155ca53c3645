package com.garrevel.game.sawars;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * Entry point that shows the GameCanvas, made on the first start; the static fields let other classes reach
 * the canvas and the MIDlet.
 */
public class GameMIDlet extends MIDlet{
	
    public static GameCanvas gameCanvas;

    public static GameMIDlet instance;

    public GameMIDlet(){        
        instance = this;
    }

    public void startApp() {
        if (gameCanvas == null) {
            gameCanvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void pauseApp() {        
    }

    public void destroyApp(boolean unconditional) { 
        System.out.println("1-----");  
    }

    /**
     * Calls destroyApp before notifyDestroyed, then clears the static instance, so nothing may use
     * GameMIDlet.instance after this.
     */
    public static void exitGame(){       
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }


}
