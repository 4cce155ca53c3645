package unnamed;

/**
 * A site's point on the map; GameScreen keeps one per site in buttons.
 */
public final class Marker
{
  public int x;

  public int y;

  public Marker(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

}
