/*
 * Collects a cube's dimensions and measures in add order. Both getters return the live Vectors, so
 * changes made through them show up here.
 */
package oracle.DiscovererXML;

import java.util.Vector;

/*
 The dimensions of a cube and the measures dimensioned by them
 */
public class Shape
{
  private Vector m_MeasureDims = new Vector(0);
  private Vector m_Measures = new Vector(0);

  public void addMeasureDims(Dimension dimension)
  {
    m_MeasureDims.add(dimension);
  }

  public Vector getMeasureDims()
  {
    return m_MeasureDims;
  }

  public void addMeasure(Measure measure)
  {
    m_Measures.add(measure);
  }

  public Vector getMeasures()
  {
    return m_Measures;
  }
}
