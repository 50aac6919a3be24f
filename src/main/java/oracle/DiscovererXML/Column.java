/*
 * Carries a column's name, type, measure and lowest-level flags and, once set, its ColumnItem.
 * Table.findColumn looks columns up by name, ForeignKey pairs them, and ItemHierarchy reaches a
 * level's item through getColumnItem.
 */
package oracle.DiscovererXML;

/*
 A column of a table or view. The constructors don't add it to the table: callers call addColumn.
 */
public class Column
{
  private String m_Name;
  private String m_DataType;
  private String m_ShortName;
  private boolean m_IsMeasure = false;
  private boolean m_IsLowestLevel = false;
  private ColumnItem m_ColumnItem;

  public Column(Table table, String name, String dataType)
  {
    m_Name = name;
    m_DataType = dataType;
  }

  /**
   * With this constructor m_DataType stays null until setDataType is called; the other constructor
   * leaves m_IsMeasure false.
   */
  public Column(Table table, String name, boolean isMeasure)
  {
    m_Name = name;
    m_IsMeasure = isMeasure;
  }

  public String getName()
  {
    return m_Name;
  }

  public void setDataType(String dataType)
  {
    m_DataType = dataType;
  }

  public String getDataType()
  {
    return m_DataType;
  }

  public boolean isMeasure()
  {
    return m_IsMeasure;
  }

  public void setIsLowestLevel(boolean isLowestLevel)
  {
    m_IsLowestLevel = isLowestLevel;
  }

  public boolean isLowestLevel()
  {
    return m_IsLowestLevel;
  }

  public void setShortName(String shortName)
  {
    m_ShortName = shortName;
  }

  /**
   * Must be set before any ItemHierarchy over a level of this column is written, because
   * ItemHierarchy.Write calls getColumnItem().getReference() with no null check.
   */
  public void setColumnItem(ColumnItem item)
  {
    m_ColumnItem = item;
  }

  public ColumnItem getColumnItem()
  {
    return m_ColumnItem;
  }
}
