/*
 * Runs the main menu as a small state machine, advanced by update and drawn by paint. In state 0
 * paint shows black while update loads the images and moves to state 1. State 1 draws seven menu
 * rows with a blinking selector and handles up, down and confirm keys. State 2 asks to confirm
 * exit, and state 3 shows a page that either opens a portal link or quits. getInstance keeps one
 * shared MenuScreen but re-reads the save flag from the record store on every call. Each menu row
 * that leaves the screen clears the shared instance, so the next getInstance builds a fresh one in
 * state 0.
 */
package unnamed;

import com.garrevel.game.sawars.GameMIDlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public final class MenuScreen implements Screen {
	/**
	 * Row index 0 to 6; when no save exists, update skips row 1 in both directions.
	 */
	private int selection; // currently selected item
	/**
	 * Counts state-1 updates from 0 to 119 and then wraps; paint uses tick % 4 to pick the
	 * selector frame.
	 */
	private int tick = 0; // timer for selector animation
	
	private Image backgroundImage; // buffer for menu background
	private Image menuTextImage; // menu item text
	private Image selectImage;
	private Image backImage;
	/**
	 * Update moves 0 to 1 after loading; states 2 and 3 are reached only through the last menu
	 * row.
	 */
	public int state;// 0: clear screen while loading, 1: menu, 2: exit confirmation, 3: more games page
        /**
         * Opened and closed again inside each getInstance call rather than kept open between
         * calls.
         */
        private static RecordStore rs;
        
        /**
         * True only when the store holds exactly 41 records and record 41 parses to 1; it decides
         * whether row 1 can be selected and how it is drawn.
         */
        private static boolean hasRecord = false;
        
        /**
         * One-shot request: the next state-1 update starts the menu music and clears it.
         */
        public static boolean playMusic = false;  
        
        /**
         * Shared SoundManager; SettingsScreen releases it when sound is switched off.
         */
        public static SoundManager sound = SoundManager.getInstance();
        private static MenuScreen instance;
	
	/**
	 * Starts on row 0 in the loading state and calls GameUtil.clearKeys before the first update.
	 */
	public MenuScreen() {
		this.selection = 0;
		this.state = 0;
		GameUtil.clearKeys();
	}
        
        /**
         * Creates the instance only when none exists, but recomputes hasRecord on every call, even
         * when the menu is already built. An exception while opening or counting the store is
         * printed and leaves hasRecord unchanged.
         */
        public static MenuScreen getInstance(){
            if(instance == null){
                instance = new MenuScreen();          
            }
            try {
                rs = RecordStore.openRecordStore("rms1" , true);
                if(rs.getNumRecords() == 41){
                    // The record is fetched twice with the same arguments, once for its bytes and
                    // once for their length.
                    String savedFlagText = new String(GameUtil.readOrWriteRecord(true , intToString(0).getBytes() , "rms1", 41) , 0 ,
                            GameUtil.readOrWriteRecord(true , intToString(0).getBytes() , "rms1", 41).length);
                    // Example: the text "1" parses to 1 and sets hasRecord; "0" or any other
                    // number clears it.
                    int savedFlag = parseInt(savedFlagText);
                    if(savedFlag == 1){
                        hasRecord = true;
                    }else{
                        hasRecord = false;
                    }
                }else{
                    hasRecord = false;
                }
                rs.closeRecordStore();
            } catch (RecordStoreFullException e) {
                e.printStackTrace();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
            return instance;
        }
	
	public final void paint(Graphics g) {
            switch(state){
                // Black frame drawn while the state is still 0, before the images are loaded.
                case 0://过程清屏
                     g.setColor(0, 0, 0);
                     g.fillRect(0, 0, 240, 320);
                     break;
                case 1://界面加载完成
                    
                     // draw background
                     g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                     // draw menu itmes
                     for (int i = 0; i < 7; i++) {
                            // Row i is the 22-pixel strip at source y i*22, drawn 32 pixels apart
                            // from y 55; for example, row 3 comes from source y 66 and lands at y
                            // 151.
                            g.drawRegion(menuTextImage , 0 , i*22 , 116 , 22 , Sprite.TRANS_NONE , 61 , 55 + i*32 , Graphics.TOP | Graphics.LEFT);
                     }
                     if(!hasRecord){
                         // Without a save, the eighth strip (source y 154) is drawn over row 1 at
                         // y 87, replacing that item's text.
                         g.drawRegion(menuTextImage , 0 , 154 , 116 , 22 , Sprite.TRANS_NONE , 61 , 87 , Graphics.TOP | Graphics.LEFT);
                     }
                     // draw menu selector
                     if (tick % 4 == 0) {
                         // The selector sheet holds two 30-pixel frames. Frame 0 shows on one
                         // update in four and frame 1 on the other three. Both are drawn 4 pixels
                         // above the selected row, so row 2 gets its selector at y 115.
                         g.drawRegion(selectImage , 0, 0 , 116 , 30 , Sprite.TRANS_NONE, 61 , 51 + selection * 32, Graphics.TOP | Graphics.LEFT);
                     } else {
                         g.drawRegion(selectImage , 0, 30 , 116 , 30 , Sprite.TRANS_NONE, 61 , 51 + selection * 32, Graphics.TOP | Graphics.LEFT);
                     }
                     break;
                case 2:
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, 240, 320);
                    g.setColor(0xffffff);
                    // Centred by halving the screen width and height with shifts, then followed by
                    // the two soft-key labels.
                    g.drawString("\u786e\u8ba4\u9000\u51fa?", GameCanvas.screenWidth >> 1, GameCanvas.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                    GameUtil.drawSoftKeyLabels(g, "\u786e\u5b9a", "\u8fd4\u56de");
                    break;
                case 3:
                     g.drawImage(backImage, GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
                     g.setColor(0xffffff);
                     g.drawString("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1) - 25, Graphics.TOP | Graphics.HCENTER);
                     g.drawString("\u5c3d\u5728\u6e38\u620f\u9891\u9053", GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1), Graphics.TOP | Graphics.HCENTER);
                     g.drawString("wap.portal.example", GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight >> 1) + 25, Graphics.TOP | Graphics.HCENTER);
                     GameUtil.drawSoftKeyLabels(g, "\u8fdb\u5165", "\u9000\u51fa");
                     break;
                default:
                    break;                
            }
		
		
	}

	public final void update() {
                 
		switch(this.state){
                    case 0:
                         // loadImages resets state to 0, so state 1 must be set after it returns,
                         // not before.
                         loadImages();
                         this.state = 1;
                         break;
                    case 1:
                         GameScreen.inGame = false;
                         this.tick++;
                         if (this.tick == 120) {
                            this.tick = 0;
                         }
                         // Plays the menu music once per request and then clears the flag, so
                         // later updates do not restart it.
                         if(playMusic){
                             sound.play("/sound5.mid");
                             playMusic = false;
                         }
                         // up
                         if (GameUtil.consumeKeyTap(1024)) {
                            if (this.selection > 0) {
                                if(hasRecord != true && this.selection == 2){
                                    this.selection = 0;
                                }else{
                                    this.selection--;
                                }
                            }
                         // down
                         } else if (GameUtil.consumeKeyTap(2048)) {
                            // Down from row 0 jumps to 2 without a save; row 6 is the bottom and
                            // does not move.
                            if (this.selection < 6) {
                                if(hasRecord != true && this.selection == 0){
                                    this.selection = 2;
                                }else{
                                    this.selection++;
                                }
                            }
                         // confirm
                         } else if (GameUtil.consumeKeyTap(49184) || GameUtil.consumeKeyTap(32768)) {
                                switch (this.selection) {
                                case 0:
                                    // Clearing instance before switching makes the next
                                    // getInstance build a new menu in state 0. That reloads the
                                    // images and resets the selection to row 0.
                                    instance = null;
                                    GameCanvas.setScene(GameScreen.getInstance());
                                    break;
                                case 1:
                                    instance = null;
                                    // Row 1 differs from row 0 only by setting
                                    // GameScreen.loadRequested before switching.
                                    GameScreen.loadRequested = true;
                                    GameCanvas.setScene(GameScreen.getInstance());
                                    break;
                                case 2:
                                    instance = null;
                                    // The settings screen starts with the current sound setting
                                    // as its toggle.
                                    SettingsScreen.soundOn = GameScreen.musicEnabled;
                                    GameCanvas.setScene(SettingsScreen.getInstance());
                                    break;
                                case 3:
                                    instance = null;
                                    GameCanvas.setScene(HelpScene.getInstance());
                                    break;
                                case 4:
                                    instance = null;
                                    GameCanvas.setScene(AboutScene.getInstance());
                                    break;

                                case 5:
                                    try{                       
                                        // exitGame runs in finally, so the MIDlet quits whether or
                                        // not the platform accepts the request.
                                        GameMIDlet.instance.platformRequest("http://go.portal.example/gcomm1/portal/spchannel.do?url=" +
                                                "http://games.portal.example/wap/s.do?j=3channel");
                                    }catch(ConnectionNotFoundException exp){
                                        exp.printStackTrace();
                                    }finally{
                                        GameMIDlet.exitGame();
                                    }
                                    break;

                                case 6:
                                    // The last row leads to the exit confirmation instead of
                                    // leaving at once.
                                    this.state = 2;
                                    break;
                                } 
                         } 
                         break;
                    case 2:
                         // Confirm moves on to the page of state 3; the key 65536 returns to the
                         // menu in state 1 with the same selection.
                         if (GameUtil.consumeKeyTap(49184) || GameUtil.consumeKeyTap(32768)) {
                             this.state = 3;
                         }else if(GameUtil.consumeKeyTap(65536)){
                             this.state = 1;
                         }
                         break;
                    case 3:
                         // Confirm requests the link and then exits, as row 5 does; the key 65536
                         // exits without the request.
                         if (GameUtil.consumeKeyTap(49184) || GameUtil.consumeKeyTap(32768)) {
                             try{                    
                                GameMIDlet.instance.platformRequest("http://go.portal.example/gcomm1/portal/spchannel.do?url=" +
                                        "http://games.portal.example/wap/s.do?j=3channel");
                             }catch(ConnectionNotFoundException exp){
                                exp.printStackTrace();
                             }finally{
                                GameMIDlet.exitGame();
                             }
                         }else if(GameUtil.consumeKeyTap(65536)){
                             GameMIDlet.exitGame();
                         }
                         break;                    
                   }
	}
        private static String intToString(int x){
            // Decimal text of x, used to build the argument passed with the save-flag read.
            return new Integer(x).toString();
        }
        
        /**
         * Reads s as unsigned decimal digits, multiplying by 10 at each step: "41" gives 4 and
         * then 41. There is no sign handling or check for non-digits.
         */
        private static int parseInt(String s) {
                int value = 0;
                int length = s.length();
                for (int i=0; i<length; i++) {
                    value = 10 * value + (s.charAt(i) - '0');
                }
                return value;
         }
        
       /**
        * Loads the four images used by states 1 and 3 and sets state to 0; update overrides it
        * with 1 right after.
        */
       private void loadImages(){
            backgroundImage = GameUtil.loadImage("/beijing.png");
            menuTextImage = GameUtil.loadImage("/menu_wenzi.png");
            selectImage = GameUtil.loadImage("/menu_select.png");
            backImage = GameUtil.loadImage("/yidong_back.png");
            this.state = 0;
        }
}
