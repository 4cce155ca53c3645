/*
 * Loads a text resource as a count followed by that many tokens. Each token is wrapped into lines
 * no wider than the given width in the small system font. The lines are drawn in a clipped window
 * with a scroll bar. The constructor runs loadLines before paint or handleInput can be called,
 * since both read the lines array. handleInput moves scrollOffset, a pixel offset into the text,
 * and paint derives the first visible line and the bar position from it.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollText {
    private int width;
    private int height;
    /**
     * Pixels scrolled from the top, kept between 0 and the text height minus the window height.
     */
    private int scrollOffset;
    private int lineHeight;
    /**
     * Rows drawn per paint: the window height in lines plus two, to cover partly visible rows
     * above and below. For example, height 200 with 16-pixel lines gives 14.
     */
    private int visibleLines;
    public String[] lines;
    public Vector lineBuffer;    
    public TextReader reader;
    public Font font = Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN ,Font.SIZE_SMALL);    
    public int textColor;
    
    private void loadLines() {
        this.lineBuffer = new Vector();
        try {      
            // The first token gives the number of tokens that follow; each one is wrapped
            // separately, so every token starts a new line.
            int tokenCount = reader.readInt();      
            while (tokenCount > 0) {    
                wrapLine(reader.readToken());
                tokenCount--;           
            }                    
            reader.close();
            lines = new String[lineBuffer.size()];
            for (int i = 0; i < lines.length; i++) {
                lines[i] = (String) lineBuffer.elementAt(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits a line into parts that fit the text width, also breaking
     * before a '\n' character.
     */
    private void wrapLine(String line) {       
        char[] chars = new char[line.length()];       
        int ptr = 0;
        int len = 0;
        line.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            len++;
            String piece;
            // Adding a character made the piece reach the width, so the piece keeps len-1
            // characters. With width 100 and the ninth character reaching it, eight characters are
            // kept and the ninth starts the next line.
            if (font.charsWidth(chars, ptr, len) >= width) {
                // line is full: keep everything but the last character
                piece = new String(chars, ptr, len - 1);
                ptr += len - 1;
                // look at the character that started the new line again
                i--;
            } else {
                // The piece keeps growing unless the next character is '\n'; the newline is left
                // as the first character of the following piece.
                if ((ptr + len) >= chars.length || chars[ptr + len] != '\n') {
                    continue;
                }
                piece = new String(chars, ptr, len);
                if ((ptr + len) == chars.length) break;
                ptr += len;
            }
            len = 0;
            lineBuffer.addElement(piece);
        }
        //just save last part of string
        lineBuffer.addElement(new String(chars, ptr, len));
    }

   
    public ScrollText(int width, int height,String fileName) {
        this.width = width;
        this.height = height;
        lineHeight = font.getHeight();
        visibleLines = height / lineHeight + 2;      
        reader = new TextReader(fileName);
        loadLines();
        
    }

    public final void paint(Graphics g, int x, int y) {
        // draw scroller
        if (lines.length * lineHeight - height > 0) {
            // draw bar frame
            g.setColor(0x3366);
            g.fillRect(x + width + 4, y, 2, height);
            // draw scroll bar
            g.setColor(0x5AF6F6);
            g.fillRect(x + width + 3,
                       (y + scrollOffset * (height - (height * height / (lines.length*lineHeight)))/ (lines.length * lineHeight - height)),
                       4,
                       height * height/ (lines.length * lineHeight) /*barHeight*/);
        }
        g.setColor( textColor );
        // Clips the text to the window height; the clip is reset to the full 240x320 screen
        // afterwards.
        g.setClip(x, y, width + 20, height);       
        int startLine = scrollOffset / lineHeight;
        for (int i = 0; i < visibleLines; i++) {
            if (i + startLine >= lines.length) {
                continue;
            }
            g.drawString(lines[startLine + i],
                              x,
                              y - (scrollOffset - startLine * lineHeight) + i * lineHeight,
                              Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, 240, 320);
    }

    public final void handleInput() {
         // scroll up
         if (GameUtil.isKeyPressed(1028)) {
            scrollOffset -= 5;
            if (scrollOffset <= 0) {
                scrollOffset = 0;
            }
        }

        // scroll down
        if (GameUtil.isKeyPressed(2304)) {
            scrollOffset += 5;
            // When the text fits the window there is nothing to scroll, and the offset stays 0.
            if (lines.length * lineHeight - height > 0){
                if (scrollOffset <= lines.length * lineHeight - height) {
                    return;
                }
                scrollOffset = lines.length * lineHeight - height;
            }else{
                scrollOffset=0;
            }
        }

    }



}
