/*
 * Models one database table as an XML SimpleObject element: the constructor fixes its owner, table
 * name and qualified name, callers then attach column items, foreign keys and optionally SQL, and
 * Write serialises the attributes followed by those children.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class SimpleObject extends ExportObject {
    private String m_DeveloperKeyFrozen = "False";

    private String m_DeveloperKey;

    private String m_ExternalObjectOwner;

    private String m_ExternalTableName;

    private String m_NonDeterministic = "False";

    private String m_Name;

    private String m_SQL;

    private String m_DistinctFlag = "False";

    private String m_Hidden = "False";

    private Vector m_columns = new Vector(0);

    private Vector m_foreignKeys = new Vector(0);

    /**
     * Owner and table are upper-cased separately and joined with a dot, so ("scott", "emp") gives
     * owner SCOTT, table EMP and name SCOTT.EMP. The developer key comes from AssignDeveloperKey
     * with the "SimpleObject" tag, once, at construction.
     */
    public SimpleObject(String externalObjectOwner, String externalTableName) {
        // ExternalObjectOwner and  externalTableName is stored in upper case
        m_ExternalObjectOwner = externalObjectOwner.toUpperCase();
        m_ExternalTableName = externalTableName.toUpperCase();
        
        m_Name = externalObjectOwner + "." + externalTableName;
        m_Name = m_Name.toUpperCase();
 
        m_DeveloperKey = AssignDeveloperKey("SimpleObject");
    }

    /**
     * Emits attributes in alphabetical order, then every ColumnItem before every DiscoForeignKey,
     * each group in insertion order. The indent is raised around the children and restored before
     * the closing tag. m_SQL stays null unless setSql was called first.
     */
    public String Write() {
        String formattedString = TAB().concat(WriteElementStart("SimpleObject")).concat(
                WriteAsAttribute("DeveloperKey", m_DeveloperKey)).concat(
                WriteAsAttribute("DeveloperKeyFrozen", m_DeveloperKeyFrozen))
                .concat(WriteAsAttribute("DistinctFlag", m_DistinctFlag))
                .concat(WriteAsAttribute("ExternalObjectOwner",
                        m_ExternalObjectOwner)).concat(
                        WriteAsAttribute("ExternalTableName", m_ExternalTableName)).concat(
                        WriteAsAttribute("Hidden", m_Hidden)).concat(
                        WriteAsAttribute("Name", m_Name)).concat(
                        WriteAsAttribute("NonDeterministic",
                                m_NonDeterministic)).concat(
                        WriteAsAttribute("SQL", m_SQL)).concat(s_EndTag)
                .concat(s_NEWLINE);
        ExportObject.s_Indent++;

        Iterator columnItems = m_columns.iterator();
        while (columnItems.hasNext()) {
            ColumnItem columnItem = (ColumnItem) columnItems.next();
            formattedString = formattedString.concat(columnItem.Write());
        }

        Iterator foreignKeys = m_foreignKeys.iterator();
        while (foreignKeys.hasNext()) {
            DiscoForeignKey foreignKey = (DiscoForeignKey) foreignKeys.next();
            formattedString = formattedString.concat(foreignKey.Write());
        }

        ExportObject.s_Indent--;
        formattedString = formattedString.concat(TAB()).concat(
                WriteElementEndTag("SimpleObject")).concat(s_NEWLINE);

        return formattedString;
    }

    public String getDeveloperKey() {
        return m_DeveloperKey;
    }

    public String getName() {
        return m_Name;
    }

    public void setSql(String sql) {
        m_SQL = sql;
    }

    public void addColumn(ColumnItem columnItem) {
        m_columns.add(columnItem);
    }
    
    /**
     * Returns the live vector, so items a caller adds or removes through it also change what Write
     * emits.
     */
    public Vector getColumnItems(){
        return m_columns;
    }

    public void addForeignKey(DiscoForeignKey foreignKey) {
        m_foreignKeys.add(foreignKey);
    }

    /**
     * Like getColumnItems, this hands out the live vector rather than a copy.
     */
    public Vector getForeignKeys(){
        return m_foreignKeys;
    }

    public String getExternalTableName() {
        return m_ExternalTableName;
    }
}
