package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A trade good: its price bands, which band its price follows now, and the honour a sale earns.
 */
public final class ItemInfo
{
  public Image nameImage;

  public int midMin, midMax;

  public int lowMin, lowMax;

  public int highMin, highMax;

  public int rangeType; // -1 low, 0 mid, 1 high band

  public int points; // honour change per sale

  public int flag;

  public Image iconImage;

  public ItemInfo(Image nameImage, int midMin, int midMax, int lowMin, int lowMax, int highMin,
                  int highMax, int rangeType, int points, int flag, Image iconImage)
  {
    this.nameImage = nameImage;
    this.midMin = midMin;
    this.midMax = midMax;
    this.lowMin = lowMin;
    this.lowMax = lowMax;
    this.highMin = highMin;
    this.highMax = highMax;
    this.rangeType = rangeType;
    this.points = points;
    this.flag = flag;
    this.iconImage = iconImage;
  }

}
