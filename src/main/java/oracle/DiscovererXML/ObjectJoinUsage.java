/*
 * Records that a summary uses a join, naming the foreign key through handles FK1 and FK2; the
 * summary argument is not kept.
 */
package oracle.DiscovererXML;

/**
 * A summary's use of a join, referring to the foreign key by its developer key and name.
 */
public class ObjectJoinUsage extends ExportObject
{
  private ElementRef m_Join;

  public ObjectJoinUsage(NonMaterialisedView summary, DiscoForeignKey key)
  {
    m_Join = new ElementRef("Join", "ForeignKey", "FK", key.getDeveloperKey(), key.getName());
  }

  public String Write()
  {
    return WriteReferencing("ObjectJoinUsage", "", new ElementRef[] {m_Join});
  }
}
