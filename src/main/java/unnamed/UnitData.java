package unnamed;

/**
 * The player's record: money, bank, health, honour, day, warehouse and goods.
 * 
 * 
 */

public final class UnitData
{
  public String name = new String();

  public int cash = 0;

  public int deposit = 0;

  public int debt = 0;

  public int health = 100; // blood volume

  public int honor = 100; // honour

  public int day = 30;

  public int freeSpace = 100; // free warehouse space

  public int capacity = 100; // warehouse capacity

  public int winChance = 80;

  public int[] goods;

  public int[] buyPrices;

  /**
   * The capacity argument and title are never stored, so capacity stays at 100.
   */
  public UnitData(String name, int cash, int deposit, int debt, int health, 
                  int capacity, int honor, int day, int freeSpace, int[] goods,
                  int[] buyPrices, String title, int winChance)
  {
    this.name = name;
    this.cash = cash;
    this.deposit = deposit;
    this.debt = debt;
    this.health = health;
    this.honor = honor;
    this.day = day;
    this.freeSpace = freeSpace;
    this.goods = goods;
    this.buyPrices = buyPrices;
    this.winChance = winChance;
  }

}
