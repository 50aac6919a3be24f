/*
 * Points a summary at one measure's column item through that item's ITM1 and ITM2 reference.
 */
package oracle.DiscovererXML;

/**
 * A measure item of a summary, referring to the column item it holds.
 */
public class SummaryMeasureItem extends ExportObject
{
  private ElementRef m_Item;

  public SummaryMeasureItem(NonMaterialisedView summary, ColumnItem item)
  {
    m_Item = item.getReference();
  }

  public String Write()
  {
    return WriteReferencing("SummaryMeasureItem", "", new ElementRef[] {m_Item});
  }
}
