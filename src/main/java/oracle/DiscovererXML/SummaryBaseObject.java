/*
 * Wraps the summary built over one view. Construction assigns the key and name, then builds the
 * NonMaterialisedView from the refresh set, this object, the view and the tables. Write emits that
 * view nested one level inside this element.
 */
package oracle.DiscovererXML;

import java.util.Vector;

/**
 * The summary base object of a refresh set: the summary built over one view, whose items are
 * matched against the columns of the given tables.
 */
public class SummaryBaseObject extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;
  private NonMaterialisedView m_View;

  public SummaryBaseObject(SummaryRefreshSet refreshSet, String name, View view, Vector tables)
  {
    // The key and name are set before this object is passed to NonMaterialisedView below.
    m_DeveloperKey = AssignDeveloperKey("SummaryBaseObject");
    m_Name = name;
    m_View = new NonMaterialisedView(refreshSet, this, view, tables);
  }

  public String Write()
  {
    String result = TAB();
    result = result.concat(WriteElementStart("SummaryBaseObject"));
    result = result.concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey));
    result = result.concat(WriteAsAttribute("Name", m_Name));
    result = result.concat(s_EndTag);
    result = result.concat(s_NEWLINE);
    s_Indent += 1;
    result = result.concat(m_View.Write());
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("SummaryBaseObject"));
    result = result.concat(s_NEWLINE);
    return result;
  }
}
