/*
 * Shows a high-score table kept in the record store "paihang_RMS" as alternating name and score
 * records. getInstance reloads the three images on every call and keeps one shared instance. When
 * the store holds fewer than 16 records, it seeds eight default name and score pairs, highest
 * score first. paint reopens the store each frame, draws the eight pairs over the score board and
 * closes it again. update returns to the menu on the key 65536.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class RankScreen implements Screen {
    private static RankScreen instance;
    /**
     * Static images, replaced by fresh loads on each getInstance call.
     */
    private static Image background;
    private static Image scoreBoardImage;
    private static Image okCancelImage;
    
    public static RankScreen getInstance(){
        // Stays null if opening fails, and the seeding step is then skipped.
        RecordStore recordStore = null;
        background = GameUtil.loadImage("/beijing.png");
        scoreBoardImage = GameUtil.loadImage("/sorce.png");
        okCancelImage = GameUtil.loadImage("/ok_or_cancel.png");
        if(instance == null){
            instance = new RankScreen();
        }
        try {
            recordStore = RecordStore.openRecordStore("paihang_RMS" , true);   
        } catch (RecordStoreFullException e) {
           e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
           e.printStackTrace();
        } catch (RecordStoreException e) {
           e.printStackTrace();
        }
        try {
            // Sixteen records make eight pairs. In a new store record IDs start at 1, so names get
            // the odd IDs and each score the even ID after its name.
            if(recordStore != null && recordStore.getNumRecords() < 16){
                try {
                        String name1 = "aaa";
                        recordStore.addRecord(name1.getBytes(), 0, name1.getBytes().length);
                        // Scores are stored as decimal text; for example, 500000000 becomes the
                        // nine bytes of "500000000".
                        byte[] score1 = intToString(500000000).getBytes();
                        recordStore.addRecord(score1, 0, score1.length);  
                        String name2 = "bbb";
                        recordStore.addRecord(name2.getBytes(), 0, name2.getBytes().length);
                        byte[] score2 = intToString(80000000).getBytes();
                        recordStore.addRecord(score2, 0, score2.length);  
                        String name3 = "ccc";
                        recordStore.addRecord(name3.getBytes(), 0, name3.getBytes().length);
                        byte[] score3 = intToString(50000000).getBytes();
                        recordStore.addRecord(score3, 0, score3.length);  
                        String name4 = "ddd";
                        recordStore.addRecord(name4.getBytes(), 0, name4.getBytes().length);
                        byte[] score4 = intToString(20000000).getBytes();
                        recordStore.addRecord(score4, 0, score4.length);  
                        String name5 = "eee";
                        recordStore.addRecord(name5.getBytes(), 0, name5.getBytes().length);
                        byte[] score5 = intToString(10000000).getBytes();
                        recordStore.addRecord(score5, 0, score5.length);  
                        String name6 = "fff";
                        recordStore.addRecord(name6.getBytes(), 0, name6.getBytes().length);
                        byte[] score6 = intToString(5000000).getBytes();
                        recordStore.addRecord(score6, 0, score6.length);  
                        String name7 = "ggg";
                        recordStore.addRecord(name7.getBytes(), 0, name7.getBytes().length);
                        byte[] score7 = intToString(2000000).getBytes();
                        recordStore.addRecord(score7, 0, score7.length);  
                        String name8 = "hhh";
                        recordStore.addRecord(name8.getBytes(), 0, name8.getBytes().length);
                        byte[] score8 = intToString(1000000).getBytes();
                        recordStore.addRecord(score8, 0, score8.length);  
                } catch (RecordStoreFullException e) {
                    e.printStackTrace();
                } catch (RecordStoreException e) {
                    e.printStackTrace();
                }                                  
            }
        } catch (RecordStoreNotOpenException e) {
            e.printStackTrace();
        }
        return instance;     
    }  

    public final void paint(Graphics g) {
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(scoreBoardImage, 0, 27, Graphics.TOP | Graphics.LEFT);
        // Draws the second 13-pixel-high strip of okCancelImage at the bottom right, at (205,
        // 305).
        g.drawRegion(okCancelImage , 0 , 13 , 25 , 13 , Sprite.TRANS_NONE , 205 , 305 , Graphics.TOP | Graphics.LEFT);
       
        RecordStore rs = null;
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN,Font.SIZE_SMALL));
        try {
            // Opened with create set to true, so a missing store is made rather than failing; the
            // table is read fresh on every paint.
            rs = RecordStore.openRecordStore("paihang_RMS", true);
            // i walks the odd IDs 1, 3, ..., 15. The name is record i and the score is record i+1;
            // i is then stepped back so the loop's +2 lands on the next name.
            for(int i = 1;i <= 15;i=i+2){
                String rsName = new String (rs.getRecord(i) , 0 , rs.getRecord(i).length);
                i = i+1;
                String rsScore = new String (rs.getRecord(i) , 0 , rs.getRecord(i).length);
                i = i-1;
                // Name and score share the same y, since 103 + (i-1)*11 equals 92 + i*11. Pair 1
                // sits at y 103 and pair 2 (i = 3) at y 125, so rows are 22 pixels apart, with
                // names at x 68 and scores at x 157.
                g.drawString(rsName, 68 , 92 + i*11 ,Graphics.TOP | Graphics.LEFT);
                g.drawString(rsScore, 157 , 103 + (i-1)*11 ,Graphics.TOP | Graphics.LEFT);
            }  
            rs.closeRecordStore();
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }        
    }
  
    public final void update() {
        GameScreen.inGame = false;
        // Only the key 65536 leaves, going back to a menu from MenuScreen.getInstance, which also
        // re-reads the save flag.
        if(GameUtil.consumeKeyTap(65536)){
                GameCanvas.setScene(MenuScreen.getInstance());     
        }
    }
    private static String intToString(int x){
        // Decimal text of x, used for the seeded scores.
        return new Integer(x).toString();
    }
}
