/*
 * Represents one column as an item of a simple object and keeps that owner, so Formula can qualify
 * the item's name with the owner's name. Write emits one self-closing element with its attributes
 * in a fixed order. getReference builds the ElementRef through which hierarchy nodes and summary
 * items point back at it.
 */
package oracle.DiscovererXML;

/**
 * The item of a simple object for one column of its table.
 */
public class ColumnItem extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;
  private String m_DataType;
  private String m_Position;
  private SimpleObject m_Owner;

  public ColumnItem(String name, String dataType, String position, SimpleObject owner)
  {
    m_DeveloperKey = AssignDeveloperKey("ColumnItem");
    m_Name = name;
    m_DataType = dataType;
    m_Position = position;
    m_Owner = owner;
  }

  public SimpleObject getOwner()
  {
    return m_Owner;
  }

  public String getName()
  {
    return m_Name;
  }

  /**
   * The reference that the hierarchy nodes and summary items hold to this item.
   */
  public ElementRef getReference()
  {
    // With handle ITM the idents become ITM1 for the developer key and ITM2 for the name.
    return new ElementRef("Item", "ColumnItem", "ITM", m_DeveloperKey, m_Name);
  }

  public String Write()
  {
    return TAB().concat(WriteElementStart("ColumnItem"))
        .concat(WriteAsAttribute("DataType", m_DataType))
        .concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey))
        .concat(WriteAsAttribute("Name", m_Name))
        .concat(WriteAsAttribute("Position", m_Position))
        .concat(s_EndElementTag).concat(s_NEWLINE);
  }
}
