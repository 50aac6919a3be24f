/*
 * Ties one simple object into a business area at a given sequence. BusinessArea.Write emits these
 * links after its grants. Each link holds a reference to the area and a reference to the object,
 * the second built from the object's developer key and name.
 */
package oracle.DiscovererXML;

/**
 * The link of a simple object into a business area, at the given sequence.
 */
public class BAOBJLink extends ExportObject
{
  private String m_Sequence;
  private ElementRef m_Area;
  private ElementRef m_Object;

  public BAOBJLink(BusinessArea area, SimpleObject object, String sequence)
  {
    m_Sequence = sequence;
    m_Area = area.getReference();
    m_Object = new ElementRef("Object", "SimpleObject", "OBJ", object.getDeveloperKey(),
                              object.getName());
  }

  public String Write()
  {
    return WriteReferencing("BAOBJLink", WriteAsAttribute("Sequence", m_Sequence),
                            new ElementRef[] {m_Area, m_Object});
  }
}
