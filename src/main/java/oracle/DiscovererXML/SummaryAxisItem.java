/*
 * Points a summary axis at the column item it groups by, through that item's ITM1 and ITM2
 * reference.
 */
package oracle.DiscovererXML;

/**
 * An axis item of a summary, referring to the column item it groups by.
 */
public class SummaryAxisItem extends ExportObject
{
  private ElementRef m_Item;

  public SummaryAxisItem(NonMaterialisedView summary, ColumnItem item)
  {
    m_Item = item.getReference();
  }

  public String Write()
  {
    return WriteReferencing("SummaryAxisItem", "", new ElementRef[] {m_Item});
  }
}
