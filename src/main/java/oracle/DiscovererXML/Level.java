package oracle.DiscovererXML;

import java.util.Vector;

public class Level extends ExpressObject {
    private Vector m_Attributes = new Vector(0);

    private String m_DataType;

    /**
     * Shared by every Level and never reset, so generated names keep rising across all dimensions
     * built in the same run.
     */
    private static int m_levelCount = 1;

    private Column m_Column;

    private String m_srcColumnName;

    public Level(String expressName, String levelName, Column column) {
        super(expressName, levelName);
        this.m_Column = column;
        generateName();
    }

    public Level(String levelName, String srcColumnName) {
        super(levelName, srcColumnName);
        generateName();
        this.m_srcColumnName = srcColumnName;
    }

    public void addAttribute(Attribute attribute) {
        this.m_Attributes.add(attribute);
    }

    public Vector getAttributes() {
        return this.m_Attributes;
    }

    public void setDataType(String datatype) {
        this.m_DataType = datatype;
    }

    public String getDataType() {
        return m_DataType;
    }

    public Column getColumn() {
        return m_Column;
    }

    public void setColumn(Column column) {
        this.m_Column = column;
    }

    /**
     * Names levels "L1", "L2", and so on in creation order, so the third Level built gets "L3". It
     * sets m_srcColumnName to that same name; the constructor given a source column name keeps
     * that name instead.
     */
    public void generateName() {
        m_GeneratedName = "L" + m_levelCount;
        m_srcColumnName = m_GeneratedName;
        m_levelCount++;
    }

    public String getSrcColumnName() {
        return m_srcColumnName;
    }

    public void setSrcColumnName(String srcColumnName) {
        this.m_srcColumnName = srcColumnName;
    }
}
