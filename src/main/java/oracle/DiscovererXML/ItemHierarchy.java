package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * A hierarchy of the export: one node per level in the hierarchy's order, each referring to the
 * column item of that level's column, so the column items must exist before it is built.
 */
public class ItemHierarchy extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;
  private Vector m_NodeNames = new Vector(0);
  private Vector m_NodeItems = new Vector(0);

  public ItemHierarchy(Hierarchy hierarchy)
  {
    m_DeveloperKey = AssignDeveloperKey("ItemHierarchy");
    m_Name = hierarchy.getGeneratedName();
    for (Iterator i = hierarchy.getLevels().iterator(); i.hasNext(); )
    {
      Level level = (Level)i.next();
      m_NodeNames.add(level.getExpressName());
      m_NodeItems.add(level.getColumn().getColumnItem().getReference());
    }
  }

  public String Write()
  {
    String result = TAB();
    result = result.concat(WriteElementStart("ItemHierarchy"));
    result = result.concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey));
    result = result.concat(WriteAsAttribute("Name", m_Name));
    result = result.concat(s_EndTag);
    result = result.concat(s_NEWLINE);
    s_Indent += 1;
    for (int i = 0; i < m_NodeNames.size(); i++)
    {
      result = result.concat(WriteReferencing("ItemHierarchyNode",
          WriteAsAttribute("Name", (String)m_NodeNames.elementAt(i)),
          new ElementRef[] {(ElementRef)m_NodeItems.elementAt(i)}));
    }
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("ItemHierarchy"));
    result = result.concat(s_NEWLINE);
    return result;
  }
}
