package unnamed;

/**
 * A random event: either a price trend for one item (itemIndex, price +1/-1) or a change of the
 * player's health, money (percent), honour or days.
 */
public final class EventInfo
{
  public String text;

  public int itemIndex; // -1 when it changes no price

  public int priceTrend;

  public int healthChange;

  public int moneyPercent;

  public int honorChange;

  public int dayChange;

  public int[] highlights; // indices of the characters of text drawn highlighted

  public EventInfo(String text, int itemIndex, int priceTrend, int healthChange, int moneyPercent,
                   int honorChange, int dayChange, int[] highlights)
  {
    this.text = text;
    this.itemIndex = itemIndex;
    this.priceTrend = priceTrend;
    this.healthChange = healthChange;
    this.moneyPercent = moneyPercent;
    this.honorChange = honorChange;
    this.dayChange = dayChange;
    this.highlights = highlights;
  }

}
