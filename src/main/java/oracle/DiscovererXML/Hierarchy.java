/*
 * Keeps a hierarchy's levels in the order addLevel is called. getLevels returns the live Vector,
 * which ItemHierarchy shares.
 */
package oracle.DiscovererXML;

import java.util.Vector;

/*
 A hierarchy of a dimension, with its levels in the order added
 */
public class Hierarchy extends ExpressObject
{
  private Vector m_Levels = new Vector(0);

  public Hierarchy(String AWName, String ExpressName)
  {
    super(AWName, ExpressName);
  }

  public void addLevel(Level level)
  {
    m_Levels.add(level);
  }

  public Vector getLevels()
  {
    return m_Levels;
  }
}
