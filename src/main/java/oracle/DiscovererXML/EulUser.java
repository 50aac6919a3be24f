/*
 * Names the user that the business area is granted to and that summary refresh sets belong to. The
 * user's key and name appear on its own element and again in every reference that getReference
 * builds, under handles USR1 and USR2.
 */
package oracle.DiscovererXML;

/**
 * The database user that the export's business area is granted to.
 */
public class EulUser extends ExportObject
{
  private String m_DeveloperKey;
  private String m_Name;

  public EulUser(String name)
  {
    m_DeveloperKey = AssignDeveloperKey("EulUser");
    m_Name = name;
  }

  public ElementRef getReference()
  {
    return new ElementRef("User", "EulUser", "USR", m_DeveloperKey, m_Name);
  }

  public String Write()
  {
    return TAB().concat(WriteElementStart("EulUser"))
        .concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey))
        .concat(WriteAsAttribute("Name", m_Name))
        .concat(s_EndElementTag).concat(s_NEWLINE);
  }
}
