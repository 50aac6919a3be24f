/*
 * Extends Table with a row count, which is zero until setNumRows is called, and the SQL that
 * defines the view.
 */
package oracle.DiscovererXML;

/*
 A database view: a table with its defining SQL and row count
 */
public class View extends Table
{
  private int m_NumRows = 0;
  private String m_SQL;

  public View(String owner, String name)
  {
    super(owner, name);
  }

  public void setNumRows(int numRows)
  {
    m_NumRows = numRows;
  }

  public int getNumRows()
  {
    return m_NumRows;
  }

  public void setSQL(String sql)
  {
    m_SQL = sql;
  }
}
