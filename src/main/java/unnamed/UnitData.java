package unnamed;

/**
 * This class is data of unit.
 * 
 * 
 */

public final class UnitData
{
  public String name = new String();

  public int kind = 0;

  public int level = 0;

  public int count = 0;

  public int hitPoints = 100; // blood volume

  public int range = 100; // range

  public int cooldown = 30;

  public int power = 100; // attack value

  public int armor = 100; // defense value

  public int speed = 80;

  public int[] stepFrames;

  public int[] stepTypes;

  /**
   * The armor argument and armys are never stored, so armor stays at 100.
   */
  public UnitData(String name, int kind, int level, int immnumber, int hitPoints, 
                  int armor, int range, int cooldown, int power, int[] stepFrames,
                  int[] stepTypes, String armys, int speed)
  {
    this.name = name;
    this.kind = kind;
    this.level = level;
    count = immnumber;
    this.hitPoints = hitPoints;
    this.range = range;
    this.cooldown = cooldown;
    this.power = power;
    this.stepFrames = stepFrames;
    this.stepTypes = stepTypes;
    this.speed = speed;
  }

}
