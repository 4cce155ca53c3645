/*
 * Static helpers shared across screens: bit-mask key state written by GameCanvas and read by
 * screens, loading of packed image resources, bounded random numbers, single-record reads and
 * writes to a record store, and soft-key labels.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtil
{
  
  /**
   * Bits of keys currently down; keyPressed sets them and keyReleased clears them.
   */
  public static int heldKeys = 0;

  /**
   * Bits of keys that were pressed but not yet consumed by isKeyPressed or consumeKeyTap.
   */
  public static int pressedKeys = 0;

  private static Random random = new Random();

  public static int keyCodeToMask(int keyCode)
  {
    // Each known key maps to its own single bit, so masks can be OR-ed and tested together. An
    // unknown code gives 0, which leaves the key state unchanged.
    switch (keyCode)
    {
      case Canvas.KEY_NUM0: // keycode '0'
        return 0x0001;
      case Canvas.KEY_NUM1: // keycode '1'
        return 0x0002;
      case Canvas.KEY_NUM2: // keycode '2'
        return 0x0004;
      case Canvas.KEY_NUM3: // keycode '3'
        return 0x0008;
      case Canvas.KEY_NUM4: // keycode '4'
        return 0x0010;
      case Canvas.KEY_NUM5: // keycode '5'
        return 0x0020;
      case Canvas.KEY_NUM6: // keycode '6'
        return 0x0040;
      case Canvas.KEY_NUM7: // keycode '7'
        return 0x0080;
      case Canvas.KEY_NUM8: // keycode '8'
        return 0x0100;
      case Canvas.KEY_NUM9: // keycode '9'
        return 0x0200;
      case Canvas.UP: // game action UP
        return 0x0400;
      case Canvas.DOWN: // game action DOWN
        return 0x0800;
      case Canvas.LEFT: // game action LEFT
        return 0x1000;
      case Canvas.FIRE: // game action FIRE
        return 0x4000;
      case Canvas.RIGHT: // game action RIGHT
        return 0x2000;
      case Canvas.KEY_STAR: // '*'
        return 0x40000;
      case Canvas.KEY_POUND: // '#'
        return 0x80000;
      case -6: // left soft key
        return 0x8000;
      case -7: // right soft key
        return 0x10000;
      case 10:
        return 0x100000;
      case 11:
        return 0x200000;

      default:
        return 0;
    }
  }
  
  public static boolean isKeyPressed(int keyMask)
  {
    // A recorded press returns true once, even if the key is already released, and clears only its
    // pressed bit. After that the result follows heldKeys.
    if ((pressedKeys & keyMask) != 0)
    {
      // consume the press
      pressedKeys &= ~keyMask;
      return true;
    }
    else if ((heldKeys & keyMask) == 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  public static boolean consumeKeyTap(int keyMask)
  {
    // Unlike isKeyPressed, this also clears the held bit, so a key that is still down reads as not
    // pressed until it is pressed again.
    if ((pressedKeys & keyMask) != 0) // key is currently pressed...
    {
      pressedKeys &= ~keyMask;
      heldKeys &= ~keyMask;
      return true;
    }
    else
    {
      return false;
    }
  }
  
  public static final void clearKeys()
  {
    pressedKeys = 0;
    heldKeys = 0;
  }

  public static Image loadImage(String image)
  {
  
    Image SmallImage = null;
    byte m_cfg_bytes[] = "1234".getBytes();
    try
    {
  
      DataInputStream inf = null;
      InputStream in = null;
  
      in = new Object().getClass().getResourceAsStream(image);
      inf = new DataInputStream(in);
      // The resource starts with a 16-bit payload length, followed by four bytes that are XOR-ed
      // with the bytes of a fixed string and placed at fixed header positions.
      int nLen = inf.readShort();
      // The buffer is the payload plus 36 fixed bytes. For example, nLen 100 gives 136 bytes: the
      // payload fills offsets 24 to 123, and the last eight bytes are written below.
      int size = 0x24 + nLen;
      
      byte[] baor = new byte[size];
      baor[0x12] = (byte) (inf.readByte() ^ m_cfg_bytes[0]);
      baor[0x13] = (byte) (inf.readByte() ^ m_cfg_bytes[1]);
      baor[0x16] = (byte) (inf.readByte() ^ m_cfg_bytes[2]);
      baor[0x17] = (byte) (inf.readByte() ^ m_cfg_bytes[3]);
  
      // baor[] = PNG Header
      baor[0x0] = (byte) 0x89;
      baor[0x1] = (byte) 0x50;
      baor[0x2] = (byte) 0x4E;
      baor[0x3] = (byte) 0x47;
      baor[0x4] = (byte) 0x0D;
      baor[0x5] = (byte) 0x0A;
      baor[0x6] = (byte) 0x1A;
      baor[0x7] = (byte) 0x0A;
  
      baor[0xB] = (byte) 0x0D;
      baor[0xC] = (byte) 'I';
      baor[0xE] = (byte) 'D';
      baor[0xD] = (byte) 'H';
      baor[0xF] = (byte) 'R';
  
      baor[(baor.length - 1 - 0x7)] = (byte) 'I';
      baor[(baor.length - 1 - 0x6)] = (byte) 'E';
      baor[(baor.length - 1 - 0x5)] = (byte) 'N';
      baor[(baor.length - 1 - 0x4)] = (byte) 'D';
      baor[(baor.length - 1 - 0x3)] = (byte) 0xAE;
      baor[(baor.length - 1 - 0x2)] = (byte) 0x42;
      baor[(baor.length - 1 - 0x1)] = (byte) 0x60;
      baor[(baor.length - 1 - 0x0)] = (byte) 0x82;
  
      inf.read(baor, 0x24 - 12, nLen);
  
      SmallImage = Image.createImage(baor, 0, baor.length);
  
    }
    catch (Exception e)
    {
        // Any failure, including a missing resource, is only printed, and the method returns null.
        System.out.println("File :" + image + " Password or Path is false.");
    }
  
    return SmallImage;
  }

  private static int nextRandom()
  {
    // Clearing the sign bit keeps the result non-negative, so the modulo below stays within min to
    // max.
    return random.nextInt() << 1 >>> 1;
  }

  public static int randomRange(int min, int max)
  {
    // Both bounds are inclusive, e.g. (3, 5) gives 3, 4 or 5. It needs max >= min.
    return GameUtil.nextRandom() % (max - min + 1) + min;
  }

  public static final byte[] readOrWriteRecord(boolean isRead, byte[] data, String name, int index)
  {

    byte[] record = null;
    // A write needs data; a read ignores it.
    if ((data == null) && !isRead)
    {
      return null;
    }

    RecordStore rs = null;
    try
    {
      rs = RecordStore.openRecordStore(name, true);

      // Record ids start at 1. Past the last record, a read returns null and a write appends; for
      // example, index 1 in a new store creates record 1.
      if (rs.getNumRecords() < index)
      {
        if (!isRead)
        {
          rs.addRecord(data, 0, data.length);
        }

      }
      else if (isRead)
      {
        record = rs.getRecord(index);
      }
      else
      {
        rs.setRecord(index, data, 0, data.length);
      }

      rs.closeRecordStore();
    }
    catch (Exception exception)
    {
      // Errors are swallowed after closing the store, so a failed read gives null.
      if (rs != null)
      {
        try
        {
          rs.closeRecordStore();
        }
        catch (Exception closeError)
        {
        }
      }
    }
    // Writes always return null.
    return record;
  }

  public static void drawSoftKeyLabels(Graphics g, String leftLabel, String rightLabel)
  {
    // Unlike GameCanvas.drawBottomLabels, these labels sit 6 pixels in from the sides and 2 up
    // from the bottom.
    g.drawString(leftLabel, 6, GameCanvas.screenHeight - 2, 
                  Graphics.BOTTOM | Graphics.LEFT);
    
    g.drawString(rightLabel, GameCanvas.screenWidth - 6, GameCanvas.screenHeight - 2, 
                 Graphics.BOTTOM | Graphics.RIGHT);
  }
  
}
