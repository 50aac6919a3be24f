/*
 * Holds a measure's data type, source column and dimension list; construction runs generateName,
 * which cuts the inherited generated name down to the part after its last dot.
 */
package oracle.DiscovererXML;

import java.util.StringTokenizer;
import java.util.Vector;

public class Measure extends ExpressObject {
    private String m_DataType;

    private String m_srcColumnName;

    private Vector m_measureDims = new Vector(0);

    private static int m_measureCount = 1;

    public Measure(String expressName, String measureName) {
        super(expressName, measureName);
        generateName();
    }

    public void setDataType(String datatype) {
        this.m_DataType = datatype;
    }

    public String getDataType() {
        return m_DataType;
    }

    /**
     * Appends rather than replaces: each non-empty line of a_dims becomes one entry, so
     * "TIME\nPRODUCT" adds two entries and a second call adds more.
     */
    public void setMeasureDims(String a_dims) {
        StringTokenizer measureDims = new StringTokenizer(a_dims, "\n");
        // Tokenize new lines and append to m_measureDims;
        while (measureDims.hasMoreTokens()) {
            m_measureDims.add(measureDims.nextToken());
        }
    }

    public Vector getMeasureDims() {
        return m_measureDims;
    }

    /**
     * For "SALES.AMOUNT" this keeps "AMOUNT"; a name without a dot is left as is. The class-wide
     * counter advances on each call but does not enter the name.
     */
    public void generateName() {
        if (m_GeneratedName.indexOf('.') >=0) {
            m_GeneratedName = m_GeneratedName.substring(m_GeneratedName.lastIndexOf('.')+1);
        }

        m_measureCount++;
    }

    public String getSrcColumnName() {
        return m_srcColumnName;
    }

    public void setSrcColumnName(String srcColumnName) {
        this.m_srcColumnName = srcColumnName;
    }
}
