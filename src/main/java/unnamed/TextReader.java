/*
 * Reads a UTF-8 resource as tokens: a token ends at a space, tab, carriage return or the end of
 * input. Blanks, line feeds and NUL characters before a token are skipped. The constructor reads
 * the first character and skips leading blanks and a byte order mark. readToken then starts with
 * current on a token's first character, collects the token and skips the blanks after it. It sets
 * eof when nothing is left, so the next call throws EOFException. readInt parses one token as a
 * decimal int.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TextReader {
    private InputStreamReader reader;
    private StringBuffer buffer;
    private boolean eof = false;
    /**
     * Counts carriage returns skipped between tokens.
     */
    private int lineNumber = 1;
    /**
     * One character of look-ahead: the next unread character, or -1 at end of input.
     */
    private int current;

    public TextReader( String resource ) {
        // The resource is looked up through String's class, so a name starting with '/' is
        // resolved from the resource root.
        this(resource.getClass().getResourceAsStream( resource ));
    }
    

    private TextReader(InputStream is) {
        this.buffer = new StringBuffer();        
        try {
            this.reader = new InputStreamReader(is, "UTF-8");  
            this.current = this.reader.read();
            // skip leading whitespace and a byte order mark
            while (this.current == ' ' || this.current == '\r' || this.current == '\n'
                || this.current == '\t' || this.current == 0 || this.current == 0xfeff) {
                if (this.current == '\r') {
                    lineNumber++;
                }
                current = reader.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final String readToken() throws IOException {
        String result;
        if (!eof)    
        {
            buffer.delete(0, buffer.length());              
          try {           
           
            while (current == ' ' || current == '\r' || current == '\n'
                || current == '\t' || current == 0) {
                if (current == '\r') {
                    lineNumber++;
                }
                current = reader.read();
            }
            do {               
                // NUL characters are dropped from the token.
                if (current != 0) {                   
                    buffer.append((char) current);                   
                }                
                current = reader.read(); 
            } while (current != -1 && current != ' ' && current != '\r' && current != '\t');           
                    
            // After the last token eof is set; otherwise the whitespace after the token is
            // skipped, so current always starts the next token, and eof is set when only
            // whitespace was left.
            if (current == -1) {
                eof = true;               
            } else {               
                while (current == ' ' || current == '\r' || current == '\n'
                    || current == '\t' || current == 0) {
                 if (current == '\r') {
                  lineNumber++;            
                 }
                 current = reader.read();
                }
                if (current == -1) {
                    eof = true;
                }
            } 
           }catch(IOException e){
                 throw e;
          }       
            result = buffer.toString();  
        }else{
          throw new EOFException();
        }
        return result;
    }
    
    public final int readInt() throws NumberFormatException , IOException{      
      // Throws NumberFormatException when the token is not a decimal int.
      return Integer.parseInt(readToken());     
    }

    public final void close() throws IOException {
        reader.close();
    }

}
