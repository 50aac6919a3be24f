/*
 * Builds a foreign key's join description and expression from two column items, qualifying each
 * item by its owner's name. Write emits one self-closing element whose Name attribute repeats the
 * developer key.
 */
package oracle.DiscovererXML;

/**
 * The join expression of a foreign key: the slave item equals the master item, each qualified by
 * its simple object, e.g. Expression="SCOTT.DV_TIME.D1_DAY_ID=SCOTT.FACTVIEW_S1_L1.D1_DAY_ID".
 */
public class Formula extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Description;
  private String m_Expression;

  public Formula(ColumnItem master, ColumnItem slave)
  {
    m_DeveloperKey = AssignDeveloperKey("Formula");
    // Stored already escaped, as WriteAsAttribute copies it unchanged.
    m_Description = master.getOwner().getName() + "-&gt;" + slave.getOwner().getName();
    // The slave side comes first in the expression and the master second, the reverse of the
    // description's order.
    m_Expression = slave.getOwner().getName() + "." + slave.getName() + "=" +
        master.getOwner().getName() + "." + master.getName();
  }

  public String Write()
  {
    return TAB().concat(WriteElementStart("Formula"))
        .concat(WriteAsAttribute("Description", m_Description))
        .concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey))
        .concat(WriteAsAttribute("Expression", m_Expression))
        .concat(WriteAsAttribute("Name", m_DeveloperKey))
        .concat(s_EndElementTag).concat(s_NEWLINE);
  }
}
