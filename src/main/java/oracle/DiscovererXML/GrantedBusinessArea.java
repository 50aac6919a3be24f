/*
 * Grants a business area to a user, holding references to both that are built once at
 * construction.
 */
package oracle.DiscovererXML;

/**
 * The grant of a business area to a user, referring to both.
 */
public class GrantedBusinessArea extends ExportObject
{
  private ElementRef m_Area;
  private ElementRef m_User;

  public GrantedBusinessArea(BusinessArea area, EulUser user)
  {
    m_Area = area.getReference();
    m_User = user.getReference();
  }

  public String Write()
  {
    return WriteReferencing("GrantedBusinessArea", "", new ElementRef[] {m_Area, m_User});
  }
}
