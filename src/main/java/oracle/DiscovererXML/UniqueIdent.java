/*
 * Writes one UniqueIdent element: always a Handle, then Property and Value when a property was
 * given. With no referenced owner the element closes itself. With one, WriteReferencing wraps the
 * owner's ElementRef, and the test resolves such idents through that owner.
 */
package oracle.DiscovererXML;

/**
 * One identifying value of a referenced element, e.g. Property="DeveloperKey" Value="ForeignKey7".
 * An ident with a referenced owner names its element by the owner that holds it instead.
 */
public class UniqueIdent extends ExportObject
{
  private String m_Handle;
  private String m_Property;
  private String m_Value;
  private ElementRef m_ReferencedOwner;

  /**
   * The handle-only form is meant to be followed by setReferencedOwner; without that, Write gives
   * only the Handle attribute.
   */
  public UniqueIdent(String handle)
  {
    m_Handle = handle;
  }

  public UniqueIdent(String handle, String property, String value)
  {
    m_Handle = handle;
    m_Property = property;
    m_Value = value;
  }

  public void setReferencedOwner(ElementRef owner)
  {
    m_ReferencedOwner = owner;
  }

  /**
   * Without a referenced owner the element closes itself; with one, the owner's reference is
   * written nested.
   */
  public String Write()
  {
    String attributes = WriteAsAttribute("Handle", m_Handle);
    if (m_Property != null)
    {
      attributes = attributes.concat(WriteAsAttribute("Property", m_Property))
          .concat(WriteAsAttribute("Value", m_Value));
    }
    if (m_ReferencedOwner == null)
    {
      return TAB().concat(WriteElementStart("UniqueIdent")).concat(attributes)
          .concat(s_EndElementTag).concat(s_NEWLINE);
    }
    return WriteReferencing("UniqueIdent", attributes, new ElementRef[] {m_ReferencedOwner});
  }
}
