package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A country on the map: its product, the buildings of its city and the sites next to it on each
 * side (-1 for none).
 */
public final class Site
{
  public String name;

  public int itemId; // the item it produces

  public int[] buildings; // building codes 1..7 of its city

  public String description;

  public String path;

  public Image image;

  public int leftNeighbor;

  public int rightNeighbor;

  public int upNeighbor;

  public int downNeighbor;

  public Site(String name, int itemId, int[] buildings, String description, String path,
              Image image, int leftNeighbor, int rightNeighbor, int upNeighbor, int downNeighbor)
  {
    this.name = name;
    this.itemId = itemId;
    this.buildings = buildings;
    this.description = description;
    this.path = path;
    this.image = image == null ? GameUtil.loadImage(path) : image;
    this.leftNeighbor = leftNeighbor;
    this.rightNeighbor = rightNeighbor;
    this.upNeighbor = upNeighbor;
    this.downNeighbor = downNeighbor;
  }

}
