package oracle.DiscovererXML;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This provides an end user layer version of a foreign key between two tables.
 * We know that they are one tomany
 */
public class DiscoForeignKey extends ExportObject
{
/*
 <ForeignKey AllowDetailNoMaster="False" AllowMasterNoDetail="False" DeveloperKey="ForeignKey1063" Description="COUNTRY &gt; GEOG" DeveloperKeyFrozen="False" Mandatory="True" Name="ForeignKey1063" OneToOne="False">
   <Formula Accumulatable="True" AcUnit="1" AcUnitAggregator="None" Aggregatable="True" AggUnit="1" AggUnitAggregator="None" CacheableType= "WholeQuery" DataType="Number" DataWidth= "22" Description="COUNTRY-&gt;GEOG" DeveloperKey="Formula232" Expression="Geog.Country=Country.Country" Name="Formula232"/>
   <ElementRef ElementType="Object" PackagedElement="SimpleObject">
    <UniqueIdent Handle="OBJ1" Property="DeveloperKey" Value="SimpleObject418"/>
    <UniqueIdent Handle="OBJ2" Property="Name" Value="Country"/>
   </ElementRef>
   <ElementRef ElementType="RemoteObject" PackagedElement="SimpleObject">
    <UniqueIdent Handle="OBJ1" Property="DeveloperKey" Value="SimpleObject536"/>
    <UniqueIdent Handle="OBJ2" Property="Name" Value="GEOG"/>
   </ElementRef>
  </ForeignKey>
 */
  private String m_DeveloperKey;
  /**
   * The developer key doubles as the name.
   */
  private String m_Name;
  private String m_Description;
  private Formula m_Formula;

  //
  //Fixed values for the foreign key
  //
  private String m_AllowDetailNoMaster = "False";
  /**
   * These fixed values are written verbatim as XML attribute values.
   */
  private String m_AllowMasterNoDetail = "False";
  private String m_DeveloperKeyFrozen = "False";
  private String m_Mandatory = "True";
  private String m_OneToOne = "False";

  //the ExternalKeyName, the Master and Slave references
  private String m_ExternalKeyName;
  private Vector m_elementRefs = new Vector(0);

  /**
   * Both column items must have an owner, since its name and developer key are read here. The
   * master becomes the "Object" reference and the slave the "RemoteObject" reference.
   */
  DiscoForeignKey(ColumnItem master, ColumnItem slave)
  {
    // Taken from the counter shared by all export objects, e.g. "ForeignKey7", so keys stay unique
    // across every object type in one export.
    this.m_DeveloperKey = this.AssignDeveloperKey("ForeignKey");
    this.m_Name = this.m_DeveloperKey;
    // The arrow is stored already escaped because WriteAsAttribute copies values into the quotes
    // unchanged.
    this.m_Description = master.getOwner().getName() + " -&gt; " +
        slave.getOwner().getName();
    //the formula refers to the Master and Slave column items
    this.m_Formula = new Formula(master, slave);
    ElementRef object1 = new ElementRef("Object", "SimpleObject");
    UniqueIdent ident11 = new UniqueIdent("OBJ1", "DeveloperKey",
                                          master.getOwner().getDeveloperKey());
    UniqueIdent ident12 = new UniqueIdent("OBJ2", "Name", master.getOwner().getName());

    object1.addUniqueIdent(ident11);
    object1.addUniqueIdent(ident12);

    ElementRef object2 = new ElementRef("RemoteObject", "SimpleObject");
    UniqueIdent ident21 = new UniqueIdent("OBJ1", "DeveloperKey",
                                          slave.getOwner().getDeveloperKey());
    UniqueIdent ident22 = new UniqueIdent("OBJ2", "Name", slave.getOwner().getName());
    object2.addUniqueIdent(ident21);
    object2.addUniqueIdent(ident22);

    // Kept in this order so the master reference is always written before the slave.
    this.m_elementRefs.add(object1);
    this.m_elementRefs.add(object2);
  }

  /**
   * Writes the open tag with attributes, then the two references and the formula one level deeper,
   * then the closing tag. s_Indent is static and shared, so it is raised for the children and
   * lowered again before the closing tag.
   */
  public String Write()
  {
    ElementRef ref;

    String result = TAB();
    result = result.concat(WriteElementStart("ForeignKey"));
    result = result.concat(WriteAsAttribute("AllowDetailNoMaster",
                                            m_AllowDetailNoMaster));
    result = result.concat(WriteAsAttribute("AllowMasterNoDetail",
                                            m_AllowMasterNoDetail));
    result = result.concat(WriteAsAttribute("Description", m_Description));
    result = result.concat(WriteAsAttribute("DeveloperKey", m_DeveloperKey));
    result = result.concat(WriteAsAttribute("DeveloperKeyFrozen",
                                            m_DeveloperKeyFrozen));
    result = result.concat(WriteAsAttribute("Mandatory", m_Mandatory));
    result = result.concat(WriteAsAttribute("Name", m_Name));
    result = result.concat(WriteAsAttribute("OneToOne", m_OneToOne));
    result = result.concat(s_EndTag);
    result = result.concat(s_NEWLINE);
    s_Indent += 1;
    //write the master and slave object references
    for (Enumeration ele = this.m_elementRefs.elements(); ele.hasMoreElements(); )
    {
      ref = (ElementRef)ele.nextElement();
      result = result.concat(ref.Write());
    }
    // The Formula element is written after both element references.
    result = result.concat(m_Formula.Write());
    s_Indent -= 1;
    result = result.concat(TAB());
    result = result.concat(WriteElementEndTag("ForeignKey"));
    result = result.concat(s_NEWLINE);
    return result;
  }

  public String getDeveloperKey()
  {
    return this.m_DeveloperKey;
  }

  public String getName()
  {
    return this.m_Name;
  }
}
