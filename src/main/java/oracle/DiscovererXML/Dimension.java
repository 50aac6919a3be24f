/*
 * Holds the parts of an analytical workspace dimension: lists of levels, hierarchy levels,
 * hierarchies, attributes and level columns, plus the names of related workspace objects such as
 * relations and column maps. Callers fill it through the add and set methods and read it back
 * through the getters, which return the live Vectors, so changes made through them alter this
 * dimension. Construction gives each dimension a fresh generated name from a counter shared by all
 * instances. findLevel looks up a level in the level list by its express name.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

/*
 Class for dimensions in the analytical workspace
 */
public class Dimension extends ExpressObject
{
  private Vector m_Levels = new Vector(0);
  /**
   * Kept apart from m_Levels, so levels added through addHierLvl are not searched by findLevel.
   */
  private Vector m_HierLvls = new Vector(0);
  private Vector m_Hierarchies = new Vector(0);
  private Vector m_Attributes = new Vector(0);
  private String m_LevelDiscriminator;
  private String m_LevelRelObject;
  private String m_FamilyRelObject;
  private String m_ParentRelObject;
  private String m_LevelDimensionObject;
  private String m_HierarchyDimensionObject;
  private String m_SrcLvlColMapObject;
  private String m_SrcName;
  private Vector m_LevelColumns = new Vector(0);
  private String m_HierLvlsObject;
  private boolean m_Processed = false;

  /**
   * Shared by every Dimension; each generateName call uses the current value and then advances it,
   * so names run D1, D2, and so on in creation order.
   */
  private static int m_dimensionCount = 1;

  /**
   * Null until setLowestLevel is called; it is not worked out from m_Levels.
   */
  private Level m_LowestLevel;

  public Dimension(String ExpressName, String GeneratedName)
  {
    super(ExpressName, GeneratedName);
    // Overwrites m_GeneratedName with the counter-based name, replacing whatever the superclass
    // constructor stored there.
    generateName();
  }

  public void addLevel(Level level)
  {
    m_Levels.add(level);
  }

  public Vector getLevels()
  {
    return m_Levels;
  }

  public void addHierarchy(Hierarchy hierarchy)
  {
    m_Hierarchies.add(hierarchy);
  }

  public Vector getHierarchies()
  {
    return m_Hierarchies;
  }

  public void addAttribute(Attribute attribute)
  {
    m_Attributes.add(attribute);
  }

  public Vector getAttributes()
  {
    return m_Attributes;
  }

  public void setLevelDiscriminator(String discriminator)
  {
    m_LevelDiscriminator = discriminator;
  }

  public String getLevelDiscriminator()
  {
    return m_LevelDiscriminator;
  }

  public String getLevelRelObject()
  {
    return m_LevelRelObject;
  }

  public void setLevelRelObject(String rel)
  {
    m_LevelRelObject = rel;
  }

  public String getParentRelObject()
  {
    return m_ParentRelObject;
  }

  public void setParentRelObject(String rel)
  {
    m_ParentRelObject = rel;
  }

  public String getFamilyRelObject()
  {
    return m_FamilyRelObject;
  }

  public void setFamilyRelObject(String rel)
  {
    m_FamilyRelObject = rel;
  }

  public String getLevelDimensionObject()
  {
    return m_LevelDimensionObject;
  }

  public void setLevelDimensionObject(String obj)
  {
    m_LevelDimensionObject = obj;
  }

  public String getHierarchyDimensionObject()
  {
    return m_HierarchyDimensionObject;
  }

  public void setHierarchyDimensionObject(String obj)
  {
    m_HierarchyDimensionObject = obj;
  }

  /**
   * Keeps the caller's Vector itself, so later addLevelColumn calls append to that same list.
   */
  public void setLevelColumns(Vector columns)
  {
    this.m_LevelColumns = columns;
  }

  public Vector getLevelColumns()
  {
    return m_LevelColumns;
  }

  public void addLevelColumn(String column)
  {
    m_LevelColumns.add(column);
  }

  public boolean getProcessed()
  {
    return m_Processed;
  }

  public void setProcessed(boolean processed)
  {
    m_Processed = processed;
  }

  /**
   * With the counter at 3 the name becomes "D3" and the counter moves to 4; calling this again
   * renames the dimension and uses up another number.
   */
  public void generateName()
  {
    this.m_GeneratedName = "D" + m_dimensionCount;
    m_dimensionCount += 1;
  }

  /**
   * Scans in insertion order and compares express names with case-sensitive equals; the first
   * match wins, and null is returned when no level matches.
   */
  public Level findLevel(String expressname)
  {
    Level level = null;

    for (Iterator i = m_Levels.iterator(); i.hasNext(); )
    {
      Level tmplevel = (Level)i.next();

      if (tmplevel.getExpressName().equals(expressname))
      {
        level = tmplevel;
        break;
      }
    }
    return level;
  }

  public void addHierLvl(Level level)
  {
    m_HierLvls.add(level);
  }

  public Vector getHierLvls()
  {
    return m_HierLvls;
  }

  public String getHierLvlsObject()
  {
    return this.m_HierLvlsObject;
  }

  public void setHierLvlsObject(String obj)
  {
    m_HierLvlsObject = obj;
  }

  public void setLowestLevel(Level level)
  {
    m_LowestLevel = level;
  }

  public Level getLowestLevel()
  {
    return m_LowestLevel;
  }

  public String getSrcLvlColMapObject()
  {
    return m_SrcLvlColMapObject;
  }

  public void setSrcLvlColMapObject(String obj)
  {
    m_SrcLvlColMapObject = obj;
  }

  public void setSrcName(String name)
  {
    m_SrcName = name;
  }

  public String getSrcName()
  {
    return m_SrcName;
  }
}
