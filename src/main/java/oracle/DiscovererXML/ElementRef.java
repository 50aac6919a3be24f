/*
 * Builds and writes references to other elements: an ElementRef element naming the element and
 * packaged types, with its UniqueIdent children one level deeper in the order they were added.
 * Most callers use the five-argument constructor, which adds a developer-key ident and then a name
 * ident. A UniqueIdent can itself hold another ElementRef, so references may nest.
 */
package oracle.DiscovererXML;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A reference to another element of the export, named by the unique idents it holds.
 */
public class ElementRef extends ExportObject
{
  private String m_ElementType;
  private String m_PackagedElement;
  private Vector m_UniqueIdents = new Vector(0);

  /**
   * Starts with no idents; callers add them through addUniqueIdent, and Write gives an empty body
   * if none were added.
   */
  public ElementRef(String elementType, String packagedElement)
  {
    m_ElementType = elementType;
    m_PackagedElement = packagedElement;
  }

  /**
   * A reference naming its element by developer key and name, with handles handle1 and handle2,
   * as DiscoForeignKey builds them.
   */
  public ElementRef(String elementType, String packagedElement, String handle,
                    String developerKey, String name)
  {
    this(elementType, packagedElement);
    // The order matters: the key ident comes first and the name second. For example, handle "FK"
    // gives FK1 and then FK2, and the test's reference check reads them as items 0 and 1.
    addUniqueIdent(new UniqueIdent(handle + "1", "DeveloperKey", developerKey));
    addUniqueIdent(new UniqueIdent(handle + "2", "Name", name));
  }

  public void addUniqueIdent(UniqueIdent ident)
  {
    m_UniqueIdents.add(ident);
  }

  public String Write()
  {
    String result = TAB();
    result = result.concat(WriteElementStart("ElementRef"));
    result = result.concat(WriteAsAttribute("ElementType", m_ElementType));
    result = result.concat(WriteAsAttribute("PackagedElement", m_PackagedElement));
    result = result.concat(s_EndTag);
    result = result.concat(s_NEWLINE);
    s_Indent += 1;
    for (Enumeration e = m_UniqueIdents.elements(); e.hasMoreElements(); )
    {
      result = result.concat(((UniqueIdent)e.nextElement()).Write());
    }
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("ElementRef"));
    result = result.concat(s_NEWLINE);
    return result;
  }
}
