/*
 * Holds the export's business area and writes it as a nested element: the opening tag with key and
 * name, then every grant, then every simple object link, then the closing tag. The add methods
 * only append, so grants and links come out in call order. getReference builds the ElementRef that
 * BAOBJLink and GrantedBusinessArea hold, so both resolve to this element's key and name.
 */
package oracle.DiscovererXML;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The business area of the export, with its grants and the links to its simple objects.
 */
public class BusinessArea extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;
  private Vector m_GrantedBusinessAreas = new Vector(0);
  private Vector m_Tables = new Vector(0);

  public BusinessArea(String name)
  {
    // The key is fixed at construction, so every reference built later carries the same value as
    // the written DeveloperKey attribute.
    m_DeveloperKey = AssignDeveloperKey("BusinessArea");
    m_Name = name;
  }

  public void addGrantedBusinessArea(GrantedBusinessArea grant)
  {
    m_GrantedBusinessAreas.add(grant);
  }

  public void addTable(BAOBJLink link)
  {
    m_Tables.add(link);
  }

  public ElementRef getReference()
  {
    return new ElementRef("BusinessArea", "BusinessArea", "BA", m_DeveloperKey, m_Name);
  }

  /**
   * Writes the grants, then the simple object links, one level deeper.
   */
  public String Write()
  {
    String result = TAB();
    result = result.concat(WriteElementStart("BusinessArea"));
    result = result.concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey));
    result = result.concat(WriteAsAttribute("Name", m_Name));
    result = result.concat(s_EndTag);
    result = result.concat(s_NEWLINE);
    // s_Indent is shared by every writer; it is raised for the children and lowered again before
    // the closing TAB(), so the closing tag sits at the opening tag's depth.
    s_Indent += 1;
    for (Enumeration e = m_GrantedBusinessAreas.elements(); e.hasMoreElements(); )
    {
      result = result.concat(((GrantedBusinessArea)e.nextElement()).Write());
    }
    for (Enumeration e = m_Tables.elements(); e.hasMoreElements(); )
    {
      result = result.concat(((BAOBJLink)e.nextElement()).Write());
    }
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("BusinessArea"));
    result = result.concat(s_NEWLINE);
    return result;
  }
}
