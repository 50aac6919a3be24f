/*
 * Keeps an AW object's name beside the name generated for it. getExpressName returns the first,
 * and both getGeneratedName and getColumnName return the second.
 */
package oracle.DiscovererXML;

/*
 Base class for the objects read from the analytical workspace
 */
public class ExpressObject
{
  private String m_ExpressName;
  /**
   * Starts as the second constructor argument; a subclass's generateName may replace it.
   */
  protected String m_GeneratedName;

  public ExpressObject(String ExpressName, String GeneratedName)
  {
    m_ExpressName = ExpressName;
    m_GeneratedName = GeneratedName;
  }

  /**
   * The object's name in the AW.
   */
  public String getExpressName()
  {
    return m_ExpressName;
  }

  public String getGeneratedName()
  {
    return m_GeneratedName;
  }

  /**
   * The name of the object's SQL column, which is its generated name.
   */
  public String getColumnName()
  {
    return m_GeneratedName;
  }
}
