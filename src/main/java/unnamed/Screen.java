/*
 * Scenes implement paint to draw one frame and update to advance their logic.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Screen {   
    
    void paint(Graphics g);
    
    void update();
}
