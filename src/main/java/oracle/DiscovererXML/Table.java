/*
 * Models a database table or view: its columns in add order, the foreign keys where it is the
 * master, the simple object that represents it, and a dimension-view flag. Columns and keys are
 * only appended, and the getters return the live Vectors.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/*
 A database table with its columns and foreign keys
 */
public class Table
{
  private String m_Owner;
  private String m_Name;
  private Vector m_Columns = new Vector(0);
  private Vector m_ForeignKeys = new Vector(0);
  private SimpleObject m_SimpleObject;
  /**
   * Stays false unless setIsDimensionView(true) is called; the tests expect it false on fact
   * views.
   */
  private boolean m_IsDimensionView = false;

  public Table(String owner, String name)
  {
    m_Owner = owner;
    m_Name = name;
  }

  public String getOwner()
  {
    return m_Owner;
  }

  public String getName()
  {
    return m_Name;
  }

  public void addColumn(Column column)
  {
    m_Columns.add(column);
  }

  public Vector getColumns()
  {
    return m_Columns;
  }

  /**
   * Returns the first column with exactly this name, or null when there is none.
   */
  public Column findColumn(String name)
  {
    // Scans the columns in add order and compares names case-sensitively, so "amount" does not
    // find "AMOUNT". When names repeat, the earlier column wins.
    for (Iterator i = m_Columns.iterator(); i.hasNext(); )
    {
      Column column = (Column)i.next();
      if (column.getName().equals(name))
      {
        return column;
      }
    }
    return null;
  }

  public void addForeignKey(ForeignKey key)
  {
    m_ForeignKeys.add(key);
  }

  public Vector getForeignKeys()
  {
    return m_ForeignKeys;
  }

  public void setSimpleObject(SimpleObject object)
  {
    m_SimpleObject = object;
  }

  public SimpleObject getSimpleObject()
  {
    return m_SimpleObject;
  }

  public void setIsDimensionView(boolean isDimensionView)
  {
    m_IsDimensionView = isDimensionView;
  }

  public boolean IsDimensionView()
  {
    return m_IsDimensionView;
  }
}
