/*
 * Builds one non-materialised summary view element from a source view and its source tables, then
 * serialises it as XML. The constructor does all the work: it numbers the view from a class-wide
 * counter, assembles a select statement over the view's columns and splits it into ObjectSQL
 * pieces, links the view to a summary refresh set through element references, pairs each view
 * column with a source table column to make axis or measure items, and collects join usages from
 * fact tables' foreign keys. Write then emits the attributes and these children in a fixed order.
 */
package oracle.DiscovererXML;

import java.util.Iterator;
import java.util.Vector;

public class NonMaterialisedView extends ExportObject {
    private String m_NumTimesUsed = "0";

    private String m_DeveloperKeyFrozen = "False";

    private String m_Active = "False";

    private String m_Internal = "False";

    private String m_ItemDeleted = "False";

    private String m_ItemModified = "False";

    private String m_JoinState = "Valid";

    private String m_TableName;

    private String m_TableOwner;

    private Vector m_summaryAxisItems = new Vector(0);

    private Vector m_summaryMeasureItems = new Vector(0);

    private String m_NumAxisItems;

    private String m_Split;

    private String m_SQL;

    private String m_ObjectSQL2;

    private String m_ObjectSQL3;

    private String m_NumJoins;

    private Vector m_elementRefs = new Vector(0);

    private Vector m_objectJoinUsages = new Vector(0);

    private String m_NumRows;

    /**
     * Class-wide, so bitmap positions run 1, 2, 3 across every view built in the process, not per
     * refresh set.
     */
    private static int counter = 1;

    private String m_BitmapPosition;

    public NonMaterialisedView(SummaryRefreshSet srs,
            SummaryBaseObject baseObjectView, View sourceView,
            Vector sourceTables) {
        m_TableName = sourceView.getName().toUpperCase();
        m_TableOwner = sourceView.getOwner().toUpperCase();

        // Set Summary Bitmap Position
        m_BitmapPosition = String.valueOf(counter);

        m_NumRows = sourceView.getNumRows() + "";
        counter++;

        // Column names are joined with commas after a single space, so columns A and B of view V
        // give "select A,B from V"; a view with no columns gives "select from V".
        String viewsql = "select";
        boolean first = true;
        for (Iterator i = sourceView.getColumns().iterator(); i.hasNext();) {
            Column viewColumn = (Column) i.next();
            if (first) {
                viewsql = viewsql + " " + viewColumn.getName();
                first = false;
            } else {
                viewsql = viewsql + "," + viewColumn.getName();
            }
        }

        viewsql = viewsql + " from " + sourceView.getName();

        m_SQL = viewsql;
        // Calculate m_Split
        int piece = 1;
        m_Split = " ";
        first = true;

        while (first) {
            if (viewsql.length() > 250) {
                m_Split = m_Split + " ObjectSQL" + piece + "= " + '"'
                        + viewsql.substring(0, 250) + '"';
                viewsql = viewsql.substring(250);
                piece++;
            } else {
                m_Split = m_Split + " ObjectSQL" + piece + "= " + '"'
                        + viewsql + '"';
                first = false;
            }
        }

        // Create Element References
        ElementRef baseObjectRef = new ElementRef("BaseObject", "SummaryBaseObject");
        UniqueIdent baseObjectIdent = new UniqueIdent("SB2");
        baseObjectRef.addUniqueIdent(baseObjectIdent);

        ElementRef refreshSetRef = new ElementRef("SummaryRefreshSet",
                "SummaryRefreshSet");
        UniqueIdent refreshSetKey = new UniqueIdent("SRS1", "DeveloperKey", srs
                .getDeveloperKey());
        UniqueIdent refreshSetName = new UniqueIdent("SRS2", "Name", srs.getName());
        refreshSetRef.addUniqueIdent(refreshSetKey);
        refreshSetRef.addUniqueIdent(refreshSetName);

        baseObjectIdent.setReferencedOwner(refreshSetRef);

        m_elementRefs.add(baseObjectRef);

        // Create Summary Measure and Summary Axis Items
        for (Iterator i = sourceView.getColumns().iterator(); i.hasNext();) {
            Column currentColumn = (Column) i.next();
            if (currentColumn.isMeasure()) {
                Column tempColumn = MatchColumn(sourceTables, "Fact",
                        currentColumn);
                SummaryMeasureItem smi = new SummaryMeasureItem(this, tempColumn
                        .getColumnItem());
                addSummaryMeasureItem(smi);
            } else {
                Column tempColumn = MatchColumn(sourceTables, "Dimension",
                        currentColumn);
                SummaryAxisItem sai = new SummaryAxisItem(this, tempColumn
                        .getColumnItem());
                addSummaryAxisItem(sai);
            }
        }
        // Create ObjectJoinUsage
        for (Iterator i = sourceTables.iterator(); i.hasNext();) {
            Table tableSource = (Table) i.next();
            
            // We don't want to create Object Join Usages for 
            // dimension joins 
            if (tableSource.IsDimensionView()) {
                continue;
            }
            
            // Each foreign key of a fact table becomes one ObjectJoinUsage, so a fact table with
            // three keys adds three joins.
            for (Iterator j = tableSource.getForeignKeys().iterator(); 
                j.hasNext();) {
                ForeignKey fkc = (ForeignKey) j.next();
                ObjectJoinUsage objectJoinUsage = new ObjectJoinUsage(this, fkc
                        .getDiscoForeignKey());
                m_objectJoinUsages.add(objectJoinUsage);
            }
        }

        // These counts are taken after both loops have filled the lists; computing them earlier
        // would record zero.
        m_NumAxisItems = String.valueOf(m_summaryAxisItems.size());
        m_NumJoins = String.valueOf(m_objectJoinUsages.size());
    }

    /**
     * Writes the opening tag with its attributes in alphabetical order, then the children in the
     * order element references, axis items, measure items, join usages, then the end tag. The
     * shared static indent is raised before the children and lowered after them, so it is back
     * where it started once this returns.
     */
    public String Write() {
        String formattedString = TAB().concat(WriteElementStart("NonMaterialisedView"))
                .concat(WriteAsAttribute("Active", m_Active)).concat(
                        WriteAsAttribute("BitmapPosition", m_BitmapPosition))
                .concat(
                        WriteAsAttribute("DeveloperKeyFrozen",
                                m_DeveloperKeyFrozen))
                .concat(WriteAsAttribute("Internal", m_Internal)).concat(
                        WriteAsAttribute("ItemDeleted", m_ItemDeleted)).concat(
                        WriteAsAttribute("ItemModified", m_ItemModified))
                .concat(WriteAsAttribute("JoinState", m_JoinState)).concat(
                        WriteAsAttribute("NumAxisItems", m_NumAxisItems))
                .concat(WriteAsAttribute("NumJoins", m_NumJoins)).concat(
                        WriteAsAttribute("NumRows", m_NumRows)).concat(
                        WriteAsAttribute("NumTimesUsed", m_NumTimesUsed))
                .concat(WriteAsAttribute("TableName", m_TableName)).concat(
                        WriteAsAttribute("TableOwner", m_TableOwner))
                .concat(s_EndTag).concat(s_NEWLINE);
        ExportObject.s_Indent++;

        Iterator elementRefs = m_elementRefs.iterator();
        while (elementRefs.hasNext()) {
            ElementRef elementRef = (ElementRef) elementRefs.next();
            formattedString = formattedString.concat(elementRef.Write());
        }

        Iterator summaryAxisItems = m_summaryAxisItems.iterator();
        while (summaryAxisItems.hasNext()) {
            SummaryAxisItem summaryAxisItem = (SummaryAxisItem) summaryAxisItems
                    .next();
            formattedString = formattedString.concat(summaryAxisItem.Write());
        }

        Iterator summaryMeasureItems = m_summaryMeasureItems.iterator();

        while (summaryMeasureItems.hasNext()) {
            SummaryMeasureItem summaryMeasureItem = (SummaryMeasureItem) summaryMeasureItems
                    .next();
            formattedString = formattedString.concat(summaryMeasureItem
                    .Write());
        }

        Iterator objectJoinUsages = m_objectJoinUsages.iterator();

        while (objectJoinUsages.hasNext()) {
            ObjectJoinUsage objectJoinUsage = (ObjectJoinUsage) objectJoinUsages
                    .next();
            formattedString = formattedString.concat(objectJoinUsage.Write());
        }

        ExportObject.s_Indent--;
        formattedString = formattedString.concat(TAB()).concat(
                WriteElementEndTag("NonMaterialisedView")).concat(s_NEWLINE);
        return formattedString;
    }

    public void setSql(String sql) {
        m_SQL = sql;
    }

    public void addSummaryAxisItem(SummaryAxisItem summaryAxisItem) {
        m_summaryAxisItems.add(summaryAxisItem);
    }

    public void addSummaryMeasureItem(SummaryMeasureItem summaryMeasureItem) {
        m_summaryMeasureItems.add(summaryMeasureItem);
    }
    
    /**
     * Returns the first column named like col found in the candidate tables, scanning them in
     * vector order. A type of "Fact" restricts the search to tables that are not dimension views,
     * and any other type restricts it to dimension views. Returns null when no table of that kind
     * has the column.
     */
    public Column MatchColumn(Vector tableSource,String type,Column col) {
        
        Column colSource = null;
        
        if (type.equals("Fact")) {
            for (Iterator i = tableSource.iterator();i.hasNext();) {
                Table tempTable = (Table)i.next();
                if (! tempTable.IsDimensionView()) {
                    colSource = tempTable.findColumn(col.getName());
                    if (colSource!=null) {
                        break;
                    }
                }
            }
        } else {
            for (Iterator i = tableSource.iterator();i.hasNext();) {
                Table tempTable = (Table)i.next();
                if (tempTable.IsDimensionView()) {
                    colSource = tempTable.findColumn(col.getName());
                    if (colSource!=null) {
                        break;
                    }
                }
            }
        }        
        return colSource;
    }

    public String getBitmapPosition() {
        return m_BitmapPosition;
    }

}
