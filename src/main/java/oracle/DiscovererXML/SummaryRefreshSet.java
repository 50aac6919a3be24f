/*
 * Holds one refresh set owned by a user and writes it with the owner's reference first, then every
 * summary base object in the order added. getDeveloperKey and getName expose the same values that
 * are written on the element. Indentation rises for the children and falls back before the closing
 * tag.
 */
package oracle.DiscovererXML;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A refresh set of summaries owned by a user, holding its summary base objects.
 */
public class SummaryRefreshSet extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;
  private ElementRef m_User;
  private Vector m_SummaryBaseObjects = new Vector(0);

  public SummaryRefreshSet(String name, EulUser user)
  {
    m_DeveloperKey = AssignDeveloperKey("SummaryRefreshSet");
    m_Name = name;
    m_User = user.getReference();
  }

  public void addSummaryBaseObject(SummaryBaseObject baseObject)
  {
    m_SummaryBaseObjects.add(baseObject);
  }

  public String getDeveloperKey()
  {
    return m_DeveloperKey;
  }

  public String getName()
  {
    return m_Name;
  }

  /**
   * Writes the owner's reference, then the base objects, one level deeper.
   */
  public String Write()
  {
    String result = TAB();
    result = result.concat(WriteElementStart("SummaryRefreshSet"));
    result = result.concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey));
    result = result.concat(WriteAsAttribute("Name", m_Name));
    result = result.concat(s_EndTag);
    result = result.concat(s_NEWLINE);
    s_Indent += 1;
    // The owner reference is always the first child, ahead of any base object.
    result = result.concat(m_User.Write());
    for (Enumeration e = m_SummaryBaseObjects.elements(); e.hasMoreElements(); )
    {
      result = result.concat(((SummaryBaseObject)e.nextElement()).Write());
    }
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("SummaryRefreshSet"));
    result = result.concat(s_NEWLINE);
    return result;
  }
}
