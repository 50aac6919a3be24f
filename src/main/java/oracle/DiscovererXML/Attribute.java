package oracle.DiscovererXML;

/*
 Class will hold the details for an attribute
 */
public class Attribute extends ExpressObject
{
  private String m_ShortName;
  private String m_Type;
  private String m_DataType = "varchar(30)";                                 //default to varchar

  /**
   * Shared by every Attribute, so short names run A1, A2, ... in construction order and never
   * repeat within one run.
   */
  private static int m_attributeCount = 1;

  public Attribute(String ExpressName, String GeneratedName)
  {
    super(ExpressName, GeneratedName);
    //
    //Determine if the attribute is a "level" or an "attribute"
    //
    if (GeneratedName.indexOf("Level_") >= 0)
    {
      m_Type = "LEVEL";
    }
    else
    {
      m_Type = "ATTRIBUTE";
    }
    generateName();
    this.m_ShortName = "A" + m_attributeCount;
    m_attributeCount += 1;
  }

  public String getType()
  {
    return m_Type;
  }

  public void setDataType(String DataType)
  {
    // TEXT in any case maps to the default; every other type is kept as given.
    if (DataType.toUpperCase().equals("TEXT"))
    {
      m_DataType = "varchar(30)";
    }
    else
    {
      m_DataType = DataType;
    }
  }

  public String getDataType()
  {
    return m_DataType;
  }

  /*
   If the GeneratedName contains '.' replace the '.' with '_'
   */
  public void generateName()
  {
    this.m_GeneratedName = this.getExpressName().replace('.', '_');
  }

  public void setGeneratedName(String name)
  {
    this.m_GeneratedName = name.replace('.', '_');
  }

  public String getGeneratedShortName()
  {
    return m_ShortName;
  }
}
