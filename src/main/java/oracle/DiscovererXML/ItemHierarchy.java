/*
 * Turns a Hierarchy into an export element named by the hierarchy's generated name, with one node
 * per level written one indent deeper. The level list is the hierarchy's own Vector rather than a
 * copy, so levels added after construction still appear.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/**
 * A hierarchy of the export: one node per level in the hierarchy's order, each referring to the
 * column item of that level's column.
 */
public class ItemHierarchy extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;
  private Vector m_Levels;

  public ItemHierarchy(Hierarchy hierarchy)
  {
    m_DeveloperKey = AssignDeveloperKey("ItemHierarchy");
    m_Name = hierarchy.getGeneratedName();
    m_Levels = hierarchy.getLevels();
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
    // Each node is named by the level's AW name and refers to its column's item. A level whose
    // column has no ColumnItem set throws a NullPointerException here.
    for (Iterator i = m_Levels.iterator(); i.hasNext(); )
    {
      Level level = (Level)i.next();
      result = result.concat(WriteReferencing("ItemHierarchyNode",
          WriteAsAttribute("Name", level.getExpressName()),
          new ElementRef[] {level.getColumn().getColumnItem().getReference()}));
    }
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("ItemHierarchy"));
    result = result.concat(s_NEWLINE);
    return result;
  }
}
