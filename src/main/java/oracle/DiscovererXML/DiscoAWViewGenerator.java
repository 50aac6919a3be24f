/*
 * Reads the dimensions, levels, hierarchies, attributes and measures of an analytic workspace
 * through an SPL executor, and turns them into a SQL script of object types, OLAP_TABLE views,
 * grants and DBMS_AW calls. Each constructor first reads metadata into m_Shapes, then opens the
 * script file. For the shape it processes, it calls createDimensionViews before createFactViews,
 * because the first sets m_BaseView, links each level to its column and fills m_StarViews, and the
 * second reads all three. createFactViews recurses over the shape's dimensions and yields one view
 * per combination of hierarchy levels. The constructor then picks the view built from every
 * dimension's lowest level as m_LowestLevelView, and callers read the results through the getters.
 */
package oracle.DiscovererXML;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.express.olapi.data.full.ExpressDataProvider;
import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.express.spl.SPLExecutor;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;

/**
 * Holds the generator's state: the connection, the script writer, the names used to build SQL
 * text, the metadata vectors filled by the read methods and the view lists the getters return. The
 * constructors do all the reading and generating; the public methods rely on fields the
 * constructors set first.
 */
public class DiscoAWViewGenerator
{
    //The following Columns are used to store information about the Columns on All the Views
    private Vector m_AllViews      = new Vector(0);

    //The following Columns keeps a list of all the necesary view for the Facts
    private Vector m_FactViews     = new Vector(0);

    //The following Columns keeps a list of the Views that will be considered a Star
    private Vector m_StarViews     = new Vector(0);

    //The following Columns store information of what was read from the Metadata
    private Vector m_Shapes        = new Vector(0);
    /**
     * Set by the constructors to the fact view whose name joins the shape suffix with each
     * dimension's lowest level; stays null when no fact view has exactly that name.
     */
    private View   m_LowestLevelView;
    /**
     * Schema that owns the generated types and views; it is trimmed in both constructors and
     * qualifies the table types inside the CREATE TYPE and OLAP_TABLE text.
     */
    private String m_User;
    private String m_Pwd;
    /**
     * Name of the full OLAP_TABLE view for the current shape, rewritten by each
     * createDimensionViews call; the constructors pass it to createFactViews as the FROM source of
     * every fact view.
     */
    private String m_BaseView;
    private String m_AW;
    /**
     * Qualifies the AW as owner.aw in OLAP_TABLE calls and in the attach and detach commands of
     * the generated script.
     */
    private String m_AWOwner;
    /**
     * Host part of the thin JDBC URL; only the four-argument ReadMetaDataWithOlapi reads it, so it
     * must be set before that call.
     */
    private String m_ConnectionString;
    /**
     * Shared by the metadata readers and by the statement calls of both view builders; opened by
     * ReadMetaDataWithOlapi in the first constructor, supplied by the caller in the second.
     */
    private OracleConnection  m_Connection;
    //Flag to indicate if views should be created or not
    private boolean m_CreateViews = false;
    //Output Files
    private PrintWriter m_SQLWriter;

    /**
     * Filled with every DIMDEF dimension by readClonerMetaData and searched by findDimension;
     * after the cube loop it is replaced by the first shape's dimension list.
     */
    private Vector readDimensions = new Vector(0);
    /**
     * Every Measure read, kept here as well as in the shape that owns it.
     */
    private Vector readMeasures = new Vector(0);
    /**
     * Every Hierarchy created while reading metadata; getHierarchies returns this vector itself.
     */
    private Vector readHierarchies = new Vector(0);

    // Constructor that will load the Express Views
    public DiscoAWViewGenerator(String user,
                                String view_user,
                                String pwd,
                                String aw,
                                String server,
                                Properties props)
    {
        // view_user names the schema for the generated objects, while user is only the login for
        // the connection, so the two can differ. m_ConnectionString is assigned here because
        // ReadMetaDataWithOlapi builds the JDBC URL from it.
        m_User = view_user.trim();
        m_Pwd = pwd;
        m_ConnectionString = server;
        m_AW = aw;
        m_AWOwner = props.getProperty("AWOWNER");

        // SQLOUT is a path without extension; the script goes to that path plus .sql, so a value
        // of out writes out.sql.
        String sqlfile   = props.getProperty("SQLOUT");
        try
        {
            //
            // Now we will read all the metadata from express that we need to
            // produce the XML as all the GUI Locations and GUI Properties
            //
            ReadMetaDataWithOlapi(m_AW, user, m_Pwd, props);

            //Lets Generate all the Views That we are going to need
            int i = 1;

            // The writer is opened only after the metadata has been read, so a connection or
            // metadata failure neither creates nor truncates the script. The false argument
            // truncates any earlier script instead of appending to it.
            m_SQLWriter = new PrintWriter
                              (new BufferedWriter(
                                  new FileWriter(sqlfile + ".sql", false)));

            //This will create the necesary views for the Facts.

            for (Iterator lit = m_Shapes.iterator(); lit.hasNext(); )
            {
                Shape shape = (Shape) lit.next();

                // Dimension views must come first. They set m_BaseView, attach a Column to each
                // hierarchy level and add the dimension views to m_StarViews, and createFactViews
                // reads all of these.
                createDimensionViews(shape.getMeasureDims(),
                                "_S" + i,
                                shape.getMeasures());

                //Create the Fact Views  for this shape
                m_FactViews.addAll(createFactViews(shape.getMeasureDims(),
                                                   m_BaseView,
                                                   m_User,
                                                   null,
                                                   shape.getMeasures(),
                                                   new Vector(0),
                                                   null,
                                                   "_S" + i));
                i++;
                // i starts at 1 and is 2 after the first shape, so this test ends the loop after
                // one shape and the suffix passed is always _S1.
                if (i > 1)
                {
                    break;
                }
            }

            // PrintWriter does not throw on write errors. Closing first flushes the buffer, and
            // checkError then reports whether any write or that flush failed.
            m_SQLWriter.close();
            if (m_SQLWriter.checkError())
            {
                // AWExportException is thrown from a constructor with no throws clause, so it is
                // unchecked; the catch below rewraps it with the same message.
                throw new AWExportException("Error writing " + sqlfile + ".sql");
            }


            //Now that we have created all the necesary views lets go and find the
            //lowest level view and store it in an instance variable to make it
            //easier to find later.

           i = 1;
           //This will find the Lowest Level Star View
           for (Iterator lit = m_Shapes.iterator(); lit.hasNext(); )
           {
               Shape shape = (Shape) lit.next();

               // Builds the expected lowest-level view name: FactView_S1 followed, for each
               // dimension in shape order, by an underscore and that dimension's lowest level
               // generated name in upper case.
               String star_name = "FactView_S" + i;
               for (Iterator dlit = shape.getMeasureDims().iterator(); dlit.hasNext(); )
               {
                   Dimension dim = (Dimension) dlit.next();
                   //Now we have the dimension for this Cube, lets iterate through all
                   //Of it's columns and create the column names

                   Level lvl = dim.getLowestLevel();

                   star_name = star_name + "_" +
                               lvl.getGeneratedName().toUpperCase() ;
               }

               // The comparison is exact and case sensitive against every fact view name. A match
               // becomes m_LowestLevelView and is also added to m_StarViews; if several views
               // match, all are added and the last one becomes m_LowestLevelView.
               for (Iterator flit = m_FactViews.iterator(); flit.hasNext(); )
               {
                   View view = (View) flit.next();
                   if (view.getName().equals(star_name))
                   {
                       m_LowestLevelView = view;
                       m_StarViews.add(view);
                   }
               }
               // As in the generation loop, only the first shape is examined.
               i++;
               if (i > 1)
               {
                   break;
               }

           }

       }
       catch(Exception ex)
       {
           // The generator is not returned, so nothing else can release what it opened. On
           // success the connection stays open for readMetaDataUsingProperties.
           if (m_SQLWriter != null)
           {
               // Closing flushes whatever was buffered, so a partly written script can remain on
               // disk.
               m_SQLWriter.close();
           }
           try
           {
               if (m_Connection != null)
               {
                   m_Connection.close();
               }
           }
           catch (SQLException closeEx)
           {
           }
           // Only the message is kept; the original exception and its stack trace are not chained
           // into the new one.
           throw new AWExportException(ex.getMessage());
       }
    }

    // Constructor that will load the Express Views
    public DiscoAWViewGenerator(Connection olap_connection,
                                Properties props)
    {

        // VIEWOWNER must be present. The trim below runs outside the try, so a missing property
        // ends construction with a NullPointerException rather than AWExportException.
        m_User = props.getProperty("VIEWOWNER");
        m_AW = props.getProperty("AW");
        m_AWOwner = props.getProperty("AWOWNER");
        // The caller's connection must be an OracleConnection, or this cast throws
        // ClassCastException. It serves the metadata reads and statement calls and is never closed
        // by this class.
        m_Connection = (OracleConnection)olap_connection;
        m_User = m_User.trim();

        String sqlfile   = props.getProperty("SQLOUT");
        try
        {
            //
            // Now we will read all the metadata from express that we need to
            // produce the XML as all the GUI Locations and GUI Properties
            //
            ReadMetaDataWithOlapi(props);

            //Lets Generate all the Views That we are going to need
            int i = 1;

            // From here the steps match the first constructor: the script file is truncated and
            // opened, then dimension views are generated before fact views for the first shape
            // only.
            m_SQLWriter = new PrintWriter
                              (new BufferedWriter(
                                  new FileWriter(sqlfile + ".sql", false)));

            //This will create the necesary views for the Facts.

            for (Iterator lit = m_Shapes.iterator(); lit.hasNext(); )
            {
                Shape shape = (Shape) lit.next();

                createDimensionViews(shape.getMeasureDims(),
                                "_S" + i,
                                shape.getMeasures());

                //Create the Fact Views  for this shape
                m_FactViews.addAll(createFactViews(shape.getMeasureDims(),
                                                   m_BaseView,
                                                   m_User,
                                                   null,
                                                   shape.getMeasures(),
                                                   new Vector(0),
                                                   null,
                                                   "_S" + i));
                i++;
                if (i > 1)
                {
                    break;
                }
            }

            m_SQLWriter.close();
            if (m_SQLWriter.checkError())
            {
                throw new AWExportException("Error writing " + sqlfile + ".sql");
            }


            //Now that we have created all the necesary views lets go and find the
            //lowest level view and store it in an instance variable to make it
            //easier to find later.

           i = 1;
           //This will find the Lowest Level Star View
           for (Iterator lit = m_Shapes.iterator(); lit.hasNext(); )
           {
               Shape shape = (Shape) lit.next();

               String star_name = "FactView_S" + i;
               for (Iterator dlit = shape.getMeasureDims().iterator(); dlit.hasNext(); )
               {
                   Dimension dim = (Dimension) dlit.next();
                   //Now we have the dimension for this Cube, lets iterate through all
                   //Of it's columns and create the column names

                   Level lvl = dim.getLowestLevel();

                   star_name = star_name + "_" +
                               lvl.getGeneratedName().toUpperCase() ;
               }

               // Same exact-name match as in the first constructor; the last matching view becomes
               // m_LowestLevelView.
               for (Iterator flit = m_FactViews.iterator(); flit.hasNext(); )
               {
                   View view = (View) flit.next();
                   if (view.getName().equals(star_name))
                   {
                       m_LowestLevelView = view;
                       m_StarViews.add(view);
                   }
               }
               i++;
               if (i > 1)
               {
                   break;
               }

           }

       }
       catch(Exception ex)
       {
           // Only the writer is closed; the connection belongs to the caller and stays open.
           if (m_SQLWriter != null)
           {
               m_SQLWriter.close();
           }
           throw new AWExportException(ex.getMessage());
       }
    }

    /**
     * For each dimension of a shape, this builds the DV_ and TFDV_ types and views with their
     * grants. It also accumulates the shape's column list and a DBMS_AW script that fills
     * discoLimitMap, then writes the full row and table types, the OLAP_TABLE full view, grants
     * and that script. Statements run on m_Connection only when m_CreateViews is true. A dimension
     * already marked processed writes no DV_ or TFDV_ text again but still contributes columns and
     * limit-map lines. m_SQLWriter must be open, and each dimension needs a hierarchy.
     */
    public void createDimensionViews(Vector p_dimensions,
                                     String suffix,
                                     Vector p_measures)
    {
        String tfdv_text = null;

        // Opening of the full row type; the dimension and measure columns are appended after the
        // loop. With m_AW SALES and suffix _S1 it reads create type SALES_S1_full_type_row as
        // object (.
        String rowType = "create type " +
                          m_AW +
                          suffix +
                          "_full_type_row as object (";
        String columns = null;
        // Overwritten on every call, so after several calls it names the last shape; with m_AW
        // SALES and suffix _S1 it becomes SALES_S1_FULL_VIEW.
        m_BaseView = m_AW.trim() + suffix + "_FULL_VIEW";
        String grantRowType = "grant execute on " + m_AW.trim() + suffix +
                              "_full_type_row to public;";
        // The table type is qualified with m_User, so the row type must already exist in that
        // schema when this runs; the script writes the row type first.
        String tableType = "create type " + m_AW.trim() + suffix +
                         "_full_type_table as table of " + m_User + "." +
                         m_AW.trim() + suffix + "_full_type_row;";
        String grantTableType = "grant execute on " + m_AW.trim() + suffix +
                            "_full_type_table to public;";
        // The full view reads the AW through OLAP_TABLE with the shape's table type and an empty
        // third argument. The fourth argument is the SQL expression chr(38) || 'discoLimitMap',
        // which refers to the AW text variable that the postSQL script defines and fills.
        String olap_table = "create or replace view " + m_AW.trim() + suffix + "_full_VIEW as \n" +
                            "select * " +
                            "from table(OLAP_TABLE(' " + m_AWOwner + "." + m_AW.trim() +
                            " DURATION session',\n" + "'" + m_User + "." + m_AW.trim() +
                            suffix + "_full_type_table'," + "'',"
                            + " chr(38) || 'discoLimitMap'));";

        String grantView = "grant select on " + m_AW.trim() + suffix +
                           "_full_view to public;";
        // Declared outside the loop, so it grows into one script covering every dimension in the
        // order of p_dimensions.
        String createLimitScript = null;
        int dimNum = 1;
        for (Iterator lit = p_dimensions.iterator(); lit.hasNext(); )
        {
            Dimension dim = (Dimension) lit.next();


            // The first dimension starts the list without a leading comma, and each dimension adds
            // its _DIM_ID and _LVLREL columns, both varchar2(3000), ahead of its level and
            // attribute columns. For a first dimension PROD the list starts PROD_DIM_ID
            // varchar2(3000),PROD_LVLREL varchar2(3000).
            if (columns == null)
            {
                columns = dim.getGeneratedName() + "_DIM_ID" + "  varchar2(3000)";
            }
            else
            {
                columns = columns + "," + dim.getGeneratedName() + "_DIM_ID" +
                          "  varchar2(3000)";
            }
            columns = columns + "," + dim.getGeneratedName() + "_LVLREL" + " varchar2(3000)";

            //Create the dimension level view, this view is to be used by Bizlogic
            View tfdv_dim_view = new View(m_User, "TFDV_" + dim.getGeneratedName() +
                                          "_VIEW");
            // The TFDV_ view wraps the dimension in OLAP_TABLE, and the DV_ view built below
            // selects a fixed column list from it.
            tfdv_dim_view.setIsDimensionView(true);
            String tfdv_grant =
                "grant select on TFDV_" + dim.getGeneratedName() + "_VIEW" + " to public;";


            // The DV_ view takes the dimension's source name, while its types and the TFDV_ view
            // use the generated name, so the two names can differ.
            View dim_view = new View(m_User, "DV_" + dim.getSrcName());
            String dv_grant = "grant select on DV_" + dim.getSrcName() + " to public;";
            dim_view.setIsDimensionView(true);
            // A dimension shared by several shapes enters m_StarViews only once, because
            // setProcessed(true) at the end of this iteration marks it.
            if (dim.getProcessed() == false)
            {
                m_StarViews.add(dim_view);
            }
            String analytic_id = null;
            String query = null;

            //Now that we have the Dimension, lets iterate through it's Levels and start creating the columns
            for (int i = 0; i < dim.getHierLvls().size(); i++)
            {
                // Hierarchy levels run from the lowest at index 0 upward, as readClonerMetaData
                // stores them. Each level gets a DV_ column named generated dimension name, source
                // column and _ID, for example PROD_ITEM_CODE_ID for dimension PROD and source
                // column ITEM_CODE.
                Level lvl = (Level) dim.getHierLvls().elementAt(i);
                Column col = new Column(dim_view,
                                        dim.getGeneratedName() + "_" +
                                        lvl.getSrcColumnName() + "_ID",
                                        "varchar");
                col.setDataType(lvl.getDataType());
                dim_view.addColumn(col);
                // This links the level to its column, and createFactViews reads the column name
                // back through lvl.getColumn(); without the link that lookup has nothing to
                // return.
                lvl.setColumn(col);

                // Only the first hierarchy level, the lowest, is flagged as lowest level.
                // analytic_id collects all the names, separated by commas and newlines, for both
                // the DV_ column list and its select list.
                if (analytic_id == null)
                {
                    analytic_id = dim.getGeneratedName() + "_" +
                                  lvl.getSrcColumnName() + "_ID";
                    col.setIsLowestLevel(true);
                }
                else
                {
                    analytic_id = analytic_id + ",\n" + dim.getGeneratedName() + "_" +
                                  lvl.getSrcColumnName() + "_ID";
                }
            }

            String attr_cols = null;
            String analytic_attr_cols = null;
            //Now iterate though the attributes
            for (Iterator alit = dim.getAttributes().iterator(); alit.hasNext(); )
            {
                Attribute attr = (Attribute) alit.next();


                for (int i = 0; i < dim.getHierLvls().size(); i++)
                {

                    Level lvl = (Level) dim.getHierLvls().elementAt(i);

                    // One column is made for every attribute and hierarchy level pair, named
                    // attribute, underscore, dimension and level. Attribute LONG_DESC, dimension
                    // PROD and level D1_ITEM give LONG_DESC_PRODD1_ITEM, and two attributes over
                    // three levels give six columns.
                    Column attr_col = new Column(tfdv_dim_view,
                                                 attr.getGeneratedName() + "_" +
                                                 dim.getGeneratedName() +
                                                 lvl.getGeneratedName(),
                                                 attr.getDataType());
                    attr_col.setShortName(attr.getGeneratedName() + "_" + dim.getGeneratedName() + lvl.getGeneratedName());
                    dim_view.addColumn(attr_col);

                    // attr_cols and analytic_attr_cols grow identically and start with a comma, so
                    // each can follow analytic_id directly.
                    if (attr_cols == null)
                    {
                        attr_cols = ",\n" + attr.getGeneratedName() + "_" +
                                    dim.getGeneratedName() +
                                    lvl.getGeneratedName();

                        analytic_attr_cols = ",\n" + attr.getGeneratedName() + "_" +
                                    dim.getGeneratedName() +
                                    lvl.getGeneratedName();

                    }
                    else
                    {
                        attr_cols = attr_cols + ",\n" + attr.getGeneratedName() + "_" +
                                    dim.getGeneratedName() +
                                    lvl.getGeneratedName();

                        analytic_attr_cols = analytic_attr_cols + ",\n" + attr.getGeneratedName() + "_" +
                                    dim.getGeneratedName() +
                                    lvl.getGeneratedName();

                    }
                }
            }

            //Lets Create the DimensionLevelView
            //This view will be a flat object view that will be used as a down
            //Alias by bizlogic and discoverer.
            String dim_view_text = null;
            // Without attributes the DV_ view lists only the level id columns. In both cases it
            // reads CREATE OR REPLACE VIEW DV_<source name>(columns) AS SELECT the same columns
            // FROM TFDV_<generated name>_VIEW.
            if (attr_cols != null)
            {
                query = "CREATE OR REPLACE VIEW DV_" + dim.getSrcName() + "(" + analytic_id + analytic_attr_cols +
                        ")" +
                        " AS SELECT " + analytic_id + attr_cols +
                        " FROM TFDV_" + dim.getGeneratedName() + "_VIEW ";
            }
            else
            {
                query = "CREATE OR REPLACE VIEW DV_" + dim.getSrcName() + "(" + analytic_id + ")" +
                        " AS SELECT " + analytic_id +
                        " FROM TFDV_" + dim.getGeneratedName() + "_VIEW ";
            }

            //Dimension Level Type Ror That will be used by the DimensionLevelView

            String DV_row = "CREATE TYPE DV_" + dim.getGeneratedName() +
                            "_TYPE_ROW AS OBJECT(";

            // The execute grants to public on both DV_ types are written next to their CREATE
            // statements, so schemas other than m_User can use them.
            String DV_row_grant = "grant execute on DV_" + dim.getGeneratedName() + "_TYPE_ROW to public;";

            String DV_table = "CREATE TYPE DV_" + dim.getGeneratedName() +
                "_TYPE_TABLE AS TABLE OF " + m_User + ".DV_" +
                dim.getGeneratedName() + "_TYPE_ROW;";

            String DV_table_grant = "grant execute on DV_" + dim.getGeneratedName() + "_TYPE_TABLE to public;";

            //Create the Dimension Level View that will be the up-alias for the user select queries
            String hier_name = ((Hierarchy)dim.getHierarchies().elementAt(0)).getExpressName();
            // Only the first hierarchy of the dimension is used, and elementAt(0) throws when
            // there is none. The OLAP_TABLE call keeps the dimension to its lowest level through
            // the level relation. It limits the hierarchy dimension to that hierarchy before the
            // fetch and back to ALL afterwards. Inner quotes are doubled because the text sits
            // inside SQL string literals.
            tfdv_text = "CREATE OR REPLACE VIEW TFDV_" + dim.getGeneratedName() +
                        "_VIEW AS " +
                        "SELECT * FROM TABLE(OLAP_TABLE('" + m_AWOwner + "." + m_AW +
                        " DURATION SESSION',\n" + "'" + m_User + "." + "DV_" + dim.getGeneratedName() + "_TYPE_TABLE" +
                        "',\n" + "'limit " + dim.getExpressName() + " KEEP " + dim.getLevelRelObject() +
                        " ''" +
                        dim.getLowestLevel().getExpressName() + "''',\n" +
                        "' PREDMLCMD ''" + "LIMIT " + dim.getHierarchyDimensionObject() + " TO \\''" + hier_name + "\\'' ''" +
                        "\n POSTDMLCMD ''" + "LIMIT " + dim.getHierarchyDimensionObject() + " TO ALL''" + "\nDIMENSION " +
                        dim.getExpressName() + " WITH ";


            String pCols = null;
            String levelCols = null;
            // This pass covers every level of the dimension, not only the hierarchy levels used
            // for the DV_ columns, so the TFDV_ view and the full row type can hold level columns
            // the DV_ view does not select.
            for (int i = 0; i < dim.getLevels().size(); i++)
            {
                Level lvl = (Level) dim.getLevels().elementAt(i);

                Column col = new Column(tfdv_dim_view,
                                        dim.getGeneratedName() + "_" +
                                        lvl.getSrcColumnName() + "_ID",
                                        "varchar");
                col.setDataType(lvl.getDataType());
                tfdv_dim_view.addColumn(col);

                // Recorded on the dimension so that the LEVELREL line of the limit script below
                // can list the same column names.
                dim.addLevelColumn(dim.getGeneratedName() + "_" +
                                   lvl.getSrcColumnName() + "_ID");

                // columns already holds at least the _DIM_ID entry at this point, so it is never
                // null here and each level adds a leading comma.
                columns = columns + ",\n" +
                          dim.getGeneratedName() + "_" +
                          lvl.getSrcColumnName() + "_ID"
                          + "  varchar2(3000)";

                // The first of these levels is flagged lowest level. pCols gets the same name in
                // both branches, an untyped list for the LEVELREL clause, while levelCols carries
                // varchar2(3000) for the DV_ row type.
                if (levelCols == null)
                {
                    levelCols = dim.getGeneratedName() + "_" +
                                lvl.getSrcColumnName() + "_ID"
                                + "  varchar2(3000)";
                    col.setIsLowestLevel(true);

                    if (pCols == null)
                    {
                        pCols = dim.getGeneratedName() + "_" +
                                lvl.getSrcColumnName() + "_ID";
                    }
                    else
                    {
                        pCols = pCols + ", \n" + dim.getGeneratedName() + "_" +
                                lvl.getSrcColumnName() + "_ID";
                    }

                }
                else
                {
                    levelCols = levelCols + ",\n" +
                                dim.getGeneratedName() + "_" +
                                lvl.getSrcColumnName() + "_ID"
                                + "  varchar2(3000)";

                    if (pCols == null)
                    {
                        pCols = dim.getGeneratedName() + "_" +
                                lvl.getSrcColumnName() + "_ID";
                    }
                    else
                    {
                        pCols = pCols + ", \n" + dim.getGeneratedName() + "_" +
                                lvl.getSrcColumnName() + "_ID";
                    }

                }

            }

            String attrcols = null;
            String lvlrel = null;
            String attrRELSubquery = null;
            //Now iterate though the attributes
            for (Iterator alit = dim.getAttributes().iterator(); alit.hasNext(); )
            {
                Attribute attr = (Attribute) alit.next();


                // pAttrCols restarts for each attribute, so each attribute gets its own LEVELREL
                // clause with one column per level; attrcols keeps growing over all attributes and
                // carries their data types.
                String pAttrCols = null;
                //Iterate through the Dimension Levels

                for (int i = 0; i < dim.getLevels().size(); i++)
                {
                    Level lvl = (Level) dim.getLevels().elementAt(i);

                    tfdv_dim_view.addColumn(new Column(tfdv_dim_view,
                                                  attr.getGeneratedName() + "_" +
                                                  dim.getGeneratedName() +
                                                  lvl.getGeneratedName(),
                                                  attr.getDataType()));

                    if (pAttrCols == null)
                    {
                        pAttrCols = attr.getGeneratedName() + "_" +
                                    dim.getGeneratedName() +
                                    lvl.getGeneratedName();
                    }
                    else
                    {
                        pAttrCols = pAttrCols + ",\n" + attr.getGeneratedName() + "_" +
                                    dim.getGeneratedName() +
                                    lvl.getGeneratedName();
                    }

                    if (attrcols == null)
                    {
                        attrcols = ",\n" + attr.getGeneratedName() + "_" +
                                   dim.getGeneratedName() +
                                   lvl.getGeneratedName() +
                                   "  " + attr.getDataType();
                    }
                    else
                    {
                        attrcols = attrcols + ",\n" + attr.getGeneratedName() + "_" +
                                   dim.getGeneratedName() +
                                   lvl.getGeneratedName() +
                                   "  " + attr.getDataType();
                    }

                }

                //One LEVELREL clause per attribute
                if (lvlrel == null)
                {
                    // Each clause reads LEVELREL, the attribute's columns, FROM the family
                    // relation, USING the level dimension and LABEL the attribute. The matching
                    // DBMS_AW lines replace newlines with spaces so that each execute statement
                    // stays on one line of the script.
                    lvlrel = " \nLEVELREL " + pAttrCols + " FROM " +
                             dim.getFamilyRelObject() +
                             " USING " + dim.getLevelDimensionObject() +
                             " LABEL " + attr.getExpressName();

                    attrRELSubquery = "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LEVELREL " + pAttrCols.replace('\n', ' ') + "'')');\n" +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''FROM " + dim.getFamilyRelObject() + " '')');\n" +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''USING " + dim.getLevelDimensionObject() + "'')');\n" +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LABEL " +  attr.getExpressName() + "'')');\n";
                }
                else
                {
                    lvlrel = lvlrel + " \nLEVELREL " + pAttrCols + " FROM " +
                             dim.getFamilyRelObject() +
                             " USING " + dim.getLevelDimensionObject() +
                             " LABEL " + attr.getExpressName();

                    attrRELSubquery = attrRELSubquery +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LEVELREL " + pAttrCols.replace('\n', ' ') + "'')');\n" +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''FROM " + dim.getFamilyRelObject() + "'')');\n" +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''USING " + dim.getLevelDimensionObject() + "'')');\n" +
                                      "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''LABEL " +  attr.getExpressName() + "'')');\n";
                }

            }

            // With attributes, their typed columns end the DV_ row type and are also appended to
            // the shape-wide column list; dim_view_text is the DV_ view query in either branch.
            if (attrcols != null)
            {
                DV_row = DV_row + levelCols + attrcols + ");";
                dim_view_text = query;
                columns = columns + attrcols;
            }
            else
            {
                DV_row = DV_row + levelCols + ");";
                dim_view_text = query;
            }

            //Create the Dimension Level View for Bizlogic

            String tfdv_query = tfdv_text + " \nHIERARCHY " + dim.getParentRelObject()
                              + "(" + dim.getHierarchyDimensionObject() + " ''" + hier_name + "'')"
                              + " \nLEVELREL " + pCols + " FROM " +
                              dim.getFamilyRelObject() +
                              " USING " + dim.getLevelDimensionObject();
            // The TFDV_ text ends with a HIERARCHY clause on the parent relation, the LEVELREL
            // clause for the level columns, any attribute clauses, and then closes the limit-map
            // literal and the OLAP_TABLE call.
            if (lvlrel != null)
            {
                tfdv_query += lvlrel + "'));";
            }
            else
            {
                tfdv_query += "'));";
            }

            String allColumnLvls = null;
            // Joins the level column names recorded on the dimension into one list separated by
            // commas and newlines, for the LEVELREL line of the script.
            for (int k = 0; k < dim.getLevelColumns().size(); k++)
            {
                if (allColumnLvls == null)
                {
                    allColumnLvls = (String) dim.getLevelColumns().
                                    elementAt(k);
                }
                else
                {
                    allColumnLvls += ", \n" +
                                     (String) dim.getLevelColumns().
                                     elementAt(k);
                }
            }
            // The first dimension starts discoLimitMap with joinchars, which sets the variable
            // afresh, and later dimensions append with joinlines. Each dimension's lines give
            // DIMENSION <name>_DIM_ID FROM the dimension WITH, the HIERARCHY clause, then
            // LEVELREL, FROM and USING for its level columns.
            if (createLimitScript == null)
            {
                createLimitScript = "execute dbms_aw.execute('discoLimitMap = joinchars(''DIMENSION " + dim.getGeneratedName() + "_DIM_ID" + " FROM " + dim.getExpressName() + " WITH '')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''HIERARCHY " + dim.getParentRelObject() + "(" + dim.getHierarchyDimensionObject() + " \\''" + hier_name + "\\'') '')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' LEVELREL " + allColumnLvls.replace('\n', ' ') + "'')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' FROM " + dim.getFamilyRelObject() + "'')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' USING " + dim.getLevelDimensionObject() + "'')');\n";
            }
            else
            {
                createLimitScript = createLimitScript +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''DIMENSION " + dim.getGeneratedName() + "_DIM_ID" + " FROM " + dim.getExpressName() + " WITH '')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''HIERARCHY " + dim.getParentRelObject() + "(" + dim.getHierarchyDimensionObject() + " \\''" + hier_name + "\\'') '')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' LEVELREL " + allColumnLvls.replace('\n', ' ') + " '')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' FROM " + dim.getFamilyRelObject() + " '')');\n" +
                                    "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' USING " + dim.getLevelDimensionObject() + " '')');\n";

            }

            // The attribute LEVELREL lines follow the dimension's level lines. The ATTRIBUTE line
            // then maps the _LVLREL column to the level relation and closes this dimension's part
            // of the map.
            if (attrRELSubquery != null)
            {
                createLimitScript += attrRELSubquery;
            }
            createLimitScript += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, '' ATTRIBUTE "  + dim.getGeneratedName() + "_LVLREL" + " FROM " + dim.getLevelRelObject() + " '')');\n";

            try
            {
                // A statement is opened for every dimension, even when m_CreateViews is false and
                // nothing runs on it.
                Statement stmt = m_Connection.createStatement();

                // Run in dependency order: row type, table type, then the TFDV_ view that uses the
                // table type. The DV_ view and the grants are only written to the script.
                if (m_CreateViews)
                {
                    stmt.executeUpdate(DV_row);
                    stmt.executeUpdate(DV_table);
                    stmt.executeUpdate(tfdv_query);
                }
                stmt.close();

                // Types are dropped table first because the table type depends on the row type.
                // Each CREATE is followed by a slash line that runs it, and the grants are
                // separated by blank lines.
                if (dim.getProcessed() == false)
                {
                    m_SQLWriter.write("drop type "+ "DV_" + dim.getGeneratedName() + "_TYPE_TABLE;");
                    m_SQLWriter.write("\n\n");
                    m_SQLWriter.write("drop type "+ "DV_" + dim.getGeneratedName() + "_TYPE_ROW;");
                    m_SQLWriter.write("\n\n");

                    m_SQLWriter.write(DV_row );   m_SQLWriter.write("\n/\n");
                    m_SQLWriter.write(DV_table); m_SQLWriter.write("\n/\n");
                    m_SQLWriter.write(tfdv_query); m_SQLWriter.write("\n/\n");
                    m_SQLWriter.write(dim_view_text); m_SQLWriter.write("\n/\n");

                    m_SQLWriter.write(DV_row_grant); m_SQLWriter.write("\n\n");
                    m_SQLWriter.write(DV_table_grant); m_SQLWriter.write("\n\n");
                    m_SQLWriter.write(tfdv_grant); m_SQLWriter.write("\n\n");
                    m_SQLWriter.write(dv_grant); m_SQLWriter.write("\n\n");
                }


                // Set after a successful pass, so a later shape that uses this dimension writes
                // nothing more for it and does not add its DV_ view to m_StarViews again.
                dim.setProcessed(true);
            }
            catch(SQLException ex)
            {
                // The SQLException's message is not carried into this exception.
                throw new AWExportException("Error Creation Views");
            }
        }

        String measures = null;
        String fact_cols = null;
        // Each measure becomes a NUMBER(15,2) column of the full row type and a MEASURE line of
        // the limit map. The first entry starts with a newline and comma so it can follow the last
        // dimension column directly.
        for (Iterator mlit = p_measures.iterator(); mlit.hasNext(); )
        {
            Measure meas = (Measure) mlit.next();
            if (measures == null)
            {
                measures = " \n,"+meas.getColumnName()
                           + " NUMBER(15,2)";

                fact_cols = "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''MEASURE " + meas.getColumnName() + " FROM " + meas.getExpressName() + " '')');\n";
            }
            else
            {
                measures += ", \n" +
                            meas.getColumnName()
                            + " NUMBER(15,2)";

                fact_cols += "execute dbms_aw.execute('discoLimitMap = joinlines(discoLimitMap, ''MEASURE " + meas.getColumnName() + " FROM " + meas.getExpressName() + " '')');\n";
            }

        }
        // With one dimension PROD holding a single level column and one measure SALES_M, the row
        // type lists PROD_DIM_ID, PROD_LVLREL, the level id column, then SALES_M NUMBER(15,2), and
        // the closing parenthesis is added next.
        String db_row = rowType + columns + measures;

        db_row = db_row + ");";

        // The limit-map script lists every dimension's lines first and the measure lines last.
        String updateStrings = createLimitScript + fact_cols;

        // The script detaches the AW and reattaches it read-write, defines discoLimitMap as a text
        // variable, fills it line by line, then updates the AW so the map is saved for the
        // OLAP_TABLE view that reads it.
        String postSQL = "execute dbms_aw.execute('aw detach " + this.m_AWOwner + "." + this.m_AW + "') \n" +
                          "execute dbms_aw.execute('aw attach " + this.m_AWOwner + "." + this.m_AW + " rw') \n" +
                          "execute dbms_aw.execute('define discoLimitMap text') \n" +
                          updateStrings +
                          "execute dbms_aw.execute('update') \n";

        try
        {
			// The shape's full types are dropped before being recreated, the table type first for
			// the same dependency reason as the DV_ types.
			m_SQLWriter.write("drop type " + m_AW.trim() + suffix.trim() + "_full_type_table");
            m_SQLWriter.write(";\n\n");
            m_SQLWriter.write("drop type " + m_AW.trim() + suffix.trim() + "_full_type_row");
            m_SQLWriter.write(";\n\n");


            // Written in dependency order: row type, table type and full view, then the grants and
            // the DBMS_AW script.
            m_SQLWriter.write(db_row); m_SQLWriter.write("\n/\n");
            m_SQLWriter.write(tableType); m_SQLWriter.write("\n/\n");
            m_SQLWriter.write(olap_table); m_SQLWriter.write("\n/\n");

            m_SQLWriter.write(grantRowType); m_SQLWriter.write("\n\n");
            m_SQLWriter.write(grantTableType); m_SQLWriter.write("\n\n");
            m_SQLWriter.write(grantView); m_SQLWriter.write("\n\n");
            m_SQLWriter.write(postSQL);   m_SQLWriter.write("\n\n");
        }
        catch(Exception ex)
        {
            throw new AWExportException("Error Creating the Star Views");
        }
    }


    /**
     * Recursively builds one fact view for every combination of hierarchy levels across dim_list.
     * It handles the first dimension and passes the rest down with a longer where clause, column
     * list and name. where_clause is null on the outermost call, columns holds names chosen by
     * outer calls, and fact_table is the name built so far. With dimensions of 3 and 2 hierarchy
     * levels it returns 6 views. createDimensionViews must have run for these dimensions first.
     */
    public Vector createFactViews(Vector dim_list,
                           String  from,
                           String  owner,
                           String  where_clause,
                           Vector  measures,
                           Vector  columns,
                           String  fact_table,
                           String  suffix)
    {
        //Create a Vector to store the View that we will be creating.
        Vector view_vector = new Vector(0);

        //Now lets clone the cols vector
        Vector cols = (Vector)columns.clone();
        // Only the first dimension is handled at this depth; dim_list must not be empty, or
        // elementAt(0) throws.
        Dimension d = (Dimension )dim_list.elementAt(0);
        //Get the levels

        String levelRelValue;
        Vector lvls = d.getHierLvls();
        String levelRelColumn;

        View f_view;

        // Levels are walked from the top of the hierarchy down to the lowest at index 0, so the
        // first view produced uses each dimension's top level.
        for (int i = lvls.size() - 1; i >= 0; i--)
        {
            //Clone the Dimension Vector - We are going to pass this one down
            Vector new_dim_list = (Vector)dim_list.clone();
            String table = from;
            String where = where_clause;
            Vector new_measures = (Vector)measures.clone();

            //Table Placeholder
            String old_fact_table = fact_table;
            String view_name;

            //Get the Acutal Column
            Level lvl = (Level)lvls.elementAt(i);
            levelRelColumn = d.getGeneratedName() + "_LVLREL";
            levelRelValue = lvl.getExpressName();
            // Adds this level's id column, the Column that createDimensionViews attached to the
            // level, followed by this dimension's attribute columns for the same level.
            cols.add(lvl.getColumn().getName());

            for (Iterator lit = d.getAttributes().iterator(); lit.hasNext(); )
            {
                Attribute attr = (Attribute) lit.next();
                String attr_col = attr.getGeneratedName() + "_" +
                                d.getGeneratedName() +
                                lvl.getGeneratedName();
                cols.add(attr_col);
            }

            // The where clause pins each dimension to one level through its _LVLREL column.
            // Dimensions PROD and TIME at levels whose express names are TOTAL and YEAR give
            // PROD_LVLREL='TOTAL' and, on the next line, TIME_LVLREL='YEAR'.
            if (where == null) //That is we are processing the First Column
            {
                // The outermost call starts the name with FactView and the suffix, and deeper
                // calls append to the name passed as fact_table, so the name lists one level per
                // dimension, such as FactView_S1_D1_TOTAL_D2_YEAR.
                view_name = "FactView" + suffix + "_" +
                             lvl.getGeneratedName();

                String add_clause = "'" + levelRelValue + "'";

                where = " "+levelRelColumn+"=" + add_clause;
            }
            else
            {
                view_name = old_fact_table + "_" +
                             lvl.getGeneratedName();

                String add_clause = "'" + levelRelValue + "'";
                where = where + " and \n"+levelRelColumn+"=" + add_clause;
            }


            //If I have only one dimension left - Then I can create the fact table.
            if (new_dim_list.size() == 1)
            {
                //Create The View
                f_view = new View(owner,
                                 view_name);

                // Only the view made at the last remaining dimension's highest hierarchy index,
                // its top level, gets a row count of 1.
                if (i == (lvls.size() - 1))
                {
                    f_view.setNumRows(1);
                }

                //Add this view to the view Vector
                view_vector.add(f_view);

                //Create a Text Property to store the Columns for the Select Statment and the
                //Create Table Statement
                String col_txt = "create or replace view " + f_view.getName() +
                                 "(";

                // The public select grant is written to the script right after the view's CREATE
                // statement.
                String grant_text = "grant select on " + f_view.getName() +
                                 " to public;";

                //Create  a Vector that will store the columns for the Select StatementS
                String sel_columns = null;
                // Column names keep the order in which the outer calls added them; the first gets
                // no leading separator.
                for (int q = 0; q < cols.size(); q++)
                {
                    String col = (String) cols.elementAt(q);

                    if (q == 0)
                    {
                        sel_columns = col;
                    }
                    else
                    {
                        sel_columns = sel_columns + ",\n" + col;
                    }
                    Column view_col = new Column(f_view, col, false);
                    // Each column starts with the current level's data type and takes instead the
                    // type of a column with the same name in any table of m_StarViews; if several
                    // match, the last one found wins.
                    view_col.setDataType(lvl.getDataType());
                    // Each column keeps the type it has in its dimension view.
                    for (Iterator svit = m_StarViews.iterator(); svit.hasNext(); )
                    {
                        Column dim_col = ((Table) svit.next()).findColumn(col);
                        if (dim_col != null)
                        {
                            view_col.setDataType(dim_col.getDataType());
                        }
                    }
                    f_view.addColumn(view_col);
                }

                String measure_text = null;
                //Now iterate all the measures so that they can be added as columsn
                for (Iterator mlit = measures.iterator(); mlit.hasNext(); )
                {
                    // Measures follow the dimension columns in both the view's column list and its
                    // select list; the boolean Column argument is true here and false for the
                    // dimension columns above.
                    Measure meas = (Measure) mlit.next();
                    if (measure_text == null)
                    {
                        measure_text = ",\n" + meas.getColumnName();
                    }
                    else
                    {
                        measure_text = measure_text + ",\n" + meas.getColumnName();
                    }

                    //Create a Colulmn for the view
                    Column meas_col = new Column(f_view,
                                                 meas.getColumnName(),
                                                 true);
                    meas_col.setDataType(meas.getDataType());
                    f_view.addColumn(meas_col);
                }

                //Create the measure columns and combine these
                col_txt = col_txt.concat(sel_columns + measure_text + ") ");

                //Create the Select Statement
                col_txt = col_txt.concat(
                                        "as select " + sel_columns+ measure_text);

                //Add the clause
                col_txt = col_txt.concat(" from " + table);

                //Add the where clause
                col_txt = col_txt.concat(" \nwhere " + where);

                // The finished text reads create or replace view FactView_S1_D1_TOTAL(columns,
                // measures) as select the same list from the full view, then where with the level
                // conditions.
                f_view.setSQL(col_txt);

                try
                {

                    Statement stmt = m_Connection.createStatement();

                    // Executed only when m_CreateViews is true; the view text and its grant are
                    // always written to the script.
                    if (m_CreateViews)
                    {
                        stmt.executeUpdate(col_txt);
                    }
                    stmt.close();
                    m_SQLWriter.write(col_txt);
                    m_SQLWriter.write(";\n/\n");
                    m_SQLWriter.write(grant_text);
                    m_SQLWriter.write("\n\n");

                }
                catch(SQLException ex)
                {
                     // The SQLException's message is kept as the message of the unchecked
                     // exception.
                     throw new AWExportException(ex.getMessage());
                }
            }
            else
            {
                //Remove the First Level from the Dimension List
                new_dim_list.remove(0);

                //Now recursively call the same method
                view_vector.addAll(createFactViews(new_dim_list,
                                        table,
                                        owner,
                                        where,
                                        new_measures,
                                        cols,
                                        view_name,
                                        suffix));
            }


        }

        // Views come back in creation order: the first dimension's top level first, each followed
        // by the deeper combinations built under it.
        return view_vector;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in this generator.
     */
    public Vector getFactViews()
    {
        return m_FactViews;
    }

    public Vector getAllViews()
    {
        return m_AllViews;
    }

    /**
     * Holds the DV_ views of dimensions on their first pass and the matching lowest-level fact
     * view, in the order the constructor added them.
     */
    public Vector getStarViews()
    {
        return m_StarViews;
    }

    /**
     * Null when no fact view matched the expected lowest-level name.
     */
    public View getLowestLevelView()
    {
        return m_LowestLevelView;
    }


    /**
     * Hierarchies from whichever metadata reader ran; readClonerMetaData adds one per dimension of
     * the first shape.
     */
    public Vector getHierarchies()
    {
        return readHierarchies;
    }
    /**
     * Contacts Express, and revalidates the dimensions
     * heirarchies, meta data, custom properties
     * using the custom properties as well as the shapes
     * and cubes in the AW itself.
     */
    public void readMetaDataUsingProperties(String aw, Properties props)
    {
        //Lets read all the Dimenions from the AWDirect
        String analysisdim_prop   = props.getProperty("ANALYSISDIMENSION");
        String analysisdim_prop_v = props.getProperty("ANALYSISDIMENSIONVALUE");

        // DIMENSIONEDBY names the property that ties an object to a dimension. Each lookup below
        // keeps only objects whose value for it equals the dimension's express name.
        String prop_dimensionedby = props.getProperty("DIMENSIONEDBY");

        String hierdim_prop        = props.getProperty("HIERARCHYDIMENSION");
        String hierdim_prop_v      = props.getProperty("HIERARCHYDIMENSIONVALUE");
        String levdim_prop         = props.getProperty("LEVELDIMENSION");
        String levdim_prop_v       = props.getProperty("LEVELDIMENSIONVALUE");
        String levrel_prop         = props.getProperty("LEVELRELATION");
        String levrel_prop_v       = props.getProperty("LEVELRELATIONVALUE");
        String parrel_prop         = props.getProperty("PARENTRELATION");
        String parrel_prop_v       = props.getProperty("PARENTRELATIONVALUE");
        String famrel_prop         = props.getProperty("FAMILYRELATION");
        String famrel_prop_v       = props.getProperty("FAMILYRELATIONVALUE");
        String attr_prop           = props.getProperty("DIMENSIONATTRIBUTE");
        String attr_prop_v         = props.getProperty("DIMENSIONATTRIBUTEVALUE");
        //Also do the sme for Measures
        String measure_prop         = props.getProperty("MEASURE");
        String measure_prop_v       = props.getProperty("MEASUREVALUE");


        try
        {
            // The executor runs SPL commands on the shared connection, and the AW named by aw is
            // attached before anything is read.
            SPLExecutor executor = new SPLExecutor(m_Connection);
            executor.initialize();
            executor.executeCommand("aw attach " + aw);
            // oknullstatus = yes lets later commands run against an empty status instead of
            // failing when a limit selects nothing.
            String cmd = "oknullstatus = yes";
            executor.executeCommand(cmd);
            //Lets Create a shape
            Shape dim_shape = new Shape();
            // All dimensions and measures read here go into this one shape, which is added to
            // m_Shapes before it is filled.
            m_Shapes.add(dim_shape);

            //Find All the dimensions
            cmd = "limit name to obj(property '" +
                    analysisdim_prop + "') ";
            // With ANALYSISDIMENSION set to ROLE and ANALYSISDIMENSIONVALUE set to DIM, the
            // command is limit name to obj(property 'ROLE') eq 'DIM'.
            cmd = cmd + "eq '" + analysisdim_prop_v + "'";
            executor.executeCommand(cmd);
            //The Above will get me all the Dimension Objects

            //Lets Get all the dimension names as a String List
            String dimension_types = "values(name)";
            String[] str_dims = executor.evaluateStringListExpression(dimension_types);

            for (int i = 0; i < str_dims.length; i++)
            {
                // Express and generated names both start as the AW object name.
                Dimension dimension = new Dimension(str_dims[i],
                                                    str_dims[i]);

                //Add the Dimension
                readDimensions.add(dimension);
                dim_shape.addMeasureDims(dimension);
            }

            //Ok We have all the dimensions, now lets read all the rest of the information
            for (Iterator dlit = dim_shape.getMeasureDims().iterator(); dlit.
                  hasNext(); )
            {
                 Dimension dimension = (Dimension) dlit.next();

                 // Each lookup takes two steps: limit NAME to objects whose role property has the
                 // configured value, then keep those whose DIMENSIONEDBY property equals this
                 // dimension. Evaluating name afterwards gives the selected object's name.
                 cmd = "limit name to obj(property '" +
                        levdim_prop + "') ";
                cmd = cmd + "eq '" + levdim_prop_v + "'";
                executor.executeCommand(cmd);

                //Find it's Level Dimensions

                cmd = "limit name keep obj(property '" +
                    prop_dimensionedby +
                    "') eq '" + dimension.getExpressName() + "'";
                executor.executeCommand(cmd);


                cmd = "name";
                // This must name a single object, because its values are read next as the
                // dimension's levels.
                String leveldim_type = executor.evaluateStringExpression(cmd);


            // Add the LevelDimension and the Dimension Levels to the
            //Levels Depth of the Current Dimension

                 //Set the Levels Dimension
                 dimension.setLevelDimensionObject(leveldim_type);

                 String levels = "values(" + leveldim_type + ")";
                 String[] str_lvls = executor.evaluateStringListExpression(levels);

                 for (int x = 0; x < str_lvls.length; x++)
                 {
                     // Each level value becomes a Level with the same express and generated name
                     // and data type varchar.
                     Level level = new Level(str_lvls[x],
                                             str_lvls[x]);
                     level.setDataType("varchar");
                     dimension.addLevel(level);
                 }

                 //Ok Lets go and set the Hierarchy Dimension
                 //Select The Levels
                 cmd = "limit name to obj(property '" +
                       hierdim_prop + "') ";
                cmd = cmd + "eq '" + hierdim_prop_v + "'";
                executor.executeCommand(cmd);

                //Find It's Level Dimensions
                cmd = "limit name keep obj(property '" +
                    prop_dimensionedby +
                    "') eq '" + dimension.getExpressName() + "'";
                executor.executeCommand(cmd);
                cmd = "name";
                String hierdim_types = executor.evaluateStringExpression(cmd);

                //Set the Hierarchy Dimension Name
                dimension.setHierarchyDimensionObject(hierdim_types);

                //Get the Hierarchies that appear on this dimension
                hierdim_types = "values(" + hierdim_types + ")";
                String[] hierarchies = executor.evaluateStringListExpression(hierdim_types);

                for (int x = 0; x < hierarchies.length; x++)
                {
                    Hierarchy hierarchy = new Hierarchy(hierarchies[x], hierarchies[x]);
                    dimension.addHierarchy(hierarchy);
                    readHierarchies.add(hierarchy);
                }

                // Levels are attached to a hierarchy only when the dimension has exactly one; with
                // several, the hierarchies stay without levels.
                if (hierarchies.length == 1)
                {
                    Hierarchy hierarchy = (Hierarchy) dimension.getHierarchies().elementAt(0);
                    for (Iterator lvl_it = dimension.getLevels().iterator();
                         lvl_it.hasNext(); )
                    {
                         hierarchy.addLevel(
                                       (Level)lvl_it.next());
                    }
                }

                //Get the Attributes on the Dimension
                cmd = "limit name to obj(property '" +
                      attr_prop + "') ";
                cmd = cmd + "eq '" + attr_prop_v + "'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property '" +
                      prop_dimensionedby +
                      "') eq '" + dimension.getExpressName() + "'";
                executor.executeCommand(cmd);


                //Read the Attributes for Easy Analysis
                String attr = "values(name)";
                String[] str_attrs = executor.evaluateStringListExpression(attr);

                for (int l = 0; l < str_attrs.length; l++)
                {
                    Attribute attribute = new Attribute(str_attrs[l],
                                                        str_attrs[l]);
                    dimension.addAttribute(attribute);
                }

                //Get the Levels Relation
                cmd = "limit name to obj(property '" +
                      levrel_prop + "') ";
                cmd = cmd + "eq '" + levrel_prop_v + "'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property '" +
                      prop_dimensionedby +
                      "') eq '" + dimension.getExpressName() + "'";
                executor.executeCommand(cmd);
                cmd = "name";

                // The level, family and parent relations are found the same way and stored on the
                // dimension; the view builders put them into the OLAP_TABLE limit maps.
                String att_lv_rel = executor.evaluateStringExpression(cmd);
                //Set the Level Relation Name
                dimension.setLevelRelObject(att_lv_rel);

                //Get the Family Relation
                cmd = "limit name to obj(property '" +
                      famrel_prop + "') ";
                cmd = cmd + "eq '" + famrel_prop_v + "'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property '" +
                    prop_dimensionedby +
                    "') eq '" + dimension.getExpressName() + "'";
                executor.executeCommand(cmd);
                cmd = "name";

                String att_fml_rel = executor.evaluateStringExpression(cmd);
                //Set the Family Relation Name
                dimension.setFamilyRelObject(att_fml_rel);

                //Get the Parent Relation
                cmd = "limit name to obj(property '" +
                      parrel_prop + "') ";
                cmd = cmd + "eq '" + parrel_prop_v + "'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property '" +
                      prop_dimensionedby +
                      "') eq '" + dimension.getExpressName() + "'";
                executor.executeCommand(cmd);
                cmd = "name";

                String att_par_rel = executor.evaluateStringExpression(cmd);
                //Set the Parent Relation Name
                dimension.setParentRelObject(att_par_rel);
             }


            //Now we need to read the Measures or the cubes if the aw is an addoc/cws aw

            //Try to find the cubes in the aw

            cmd = "limit name to obj(property 'OBJECT TYPE') eq 'USER CUBE'";

            // When any object has OBJECT TYPE USER CUBE, each cube name is wrapped as a Dimension
            // in readDimensions and no measures are read. Otherwise the MEASURE properties select
            // the measures.
            executor.executeCommand(cmd);


            if (executor.evaluateIntegerExpression("statlen(name)") > 0)
            {
                cmd = "values(name)";

                String[] str_cubes = executor.evaluateStringListExpression(cmd);

                for (int i = 0; i < str_cubes.length; i++)
                {
                    Dimension dimension = new Dimension(str_cubes[i],
                                                        str_cubes[i]);

                    //Add the Dimension
                    readDimensions.add(dimension);
                }
            }
            else
            {
                cmd = "limit name to obj(property '" +
                      measure_prop + "') ";
                cmd = cmd + "eq '" + measure_prop_v + "'";
                executor.executeCommand(cmd);

                String measure_str = "values(name)";

                String[] str_measures = executor.evaluateStringListExpression(measure_str);

                //Add the string values
                for (int i = 0; i < str_measures.length; i++)
                {
                    // The second name of each Measure is the object name plus _M, so a measure
                    // SALES gets SALES_M, and every measure is typed NUMBER.
                    Measure meas = new Measure(str_measures[i],
                                               str_measures[i] + "_M");
                    meas.setDataType("NUMBER");
                    //Add the measure to the measure vector
                    readMeasures.add(meas);
                    dim_shape.addMeasure(meas);
                 }
             }
        }
        catch(Exception ex)
        {
            // Any failure here prints the stack trace and ends the JVM with status -1 instead of
            // throwing.
            System.out.println("execution error");
            ex.printStackTrace();
            System.exit(-1);
        }
    }

    /**
     * Reads the AW through role properties. Each DIMDEF object becomes a Dimension whose helper
     * objects are found by AW$ROLE and AW$PARENT_NAME. The cube named by the CUBE property gives a
     * Shape with its dimensions and measures. Finally the levels, the hierarchy named in props
     * under each dimension's name, and the attributes are read for the first shape's dimensions.
     * Any failure is rethrown as AWExportException with the original message.
     */
    public void readClonerMetaData(Properties props)
    {
        try
        {
            SPLExecutor executor = new SPLExecutor(m_Connection);
            executor.initialize();
            String cmd = null;

            try
            {
                // m_AW must already be set; a failed attach replaces the SPL error with a fixed
                // message.
                cmd = "aw attach " + m_AW;

                executor.executeCommand(cmd);
                cmd = "oknullstatus = yes";
                executor.executeCommand(cmd);
            }
            catch(Exception ex)
            {
                throw new AWExportException("Could not attach " + m_AW);
            }

            //Find All the dimensions
            cmd = "limit name to obj(property 'AW$ROLE') eq 'DIMDEF'";
            executor.executeCommand(cmd);

            //Lets Get all the dimension names as a String List
            String dimension_types = "values(name)";
            String[] str_dims = executor.evaluateStringListExpression(dimension_types);

            for (int i = 0; i < str_dims.length; i++)
            {
                Dimension dimension = new Dimension(str_dims[i],
                                                    str_dims[i]);

                //The Dimension Name is the SOURCE Name
                //As we will use it to join back to this one when trying to find
                //The Attributes Names in the Clone AW

                cmd = "show obj(property 'SOURCE_NAME' '"+str_dims[i]+"')";
                // show returns the text NA when the property is not set. Every required object
                // below is checked the same way, and a missing one stops the whole read.
                String srcDimName = executor.executeCommand(cmd);
                if (srcDimName.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "SOURCE_NAME" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setSrcName(srcDimName);
                }

                //Now find it's Level Dimension
                //This is done by finding the levellist whose parent is this dimension
                //First select all the Levels
                cmd = "limit name to obj(property 'AW$ROLE') eq 'LEVELLIST'";
                // Each helper object is found by limiting NAME to its AW$ROLE value and then
                // keeping only objects whose AW$PARENT_NAME is this dimension; show (name) then
                // returns the selected name.
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                //Now we should have selected teh the Level list Oject
                cmd = "show (name)";
                String levelDimName = executor.executeCommand(cmd);
                if (levelDimName.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "LVLDIM" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setLevelDimensionObject(levelDimName);
                }

                //Now let's do the same with the hierarchy Dimension
                cmd = "limit name to obj(property 'AW$ROLE') eq 'HIERLIST'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                //Now we should have selected the Hierarchy list Object
                cmd = "show (name)";
                String hierDimName = executor.executeCommand(cmd);
                if (hierDimName.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "HIERDIM" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setHierarchyDimensionObject(hierDimName);
                }

                //Lets Get the Level Rel Object
                cmd = "limit name to obj(property 'AW$ROLE') eq 'MEMBER_LEVELREL'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                cmd = "show (name)";
                String levRelObj = executor.executeCommand(cmd);
                if (levRelObj.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "LVLREL" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setLevelRelObject(levRelObj);
                }

                //Lets Get the Family Rel Object
                cmd = "limit name to obj(property 'AW$ROLE') eq 'MEMBER_FAMILYREL'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                cmd = "show (name)";
                String famRelObj = executor.executeCommand(cmd);
                if (famRelObj.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "FMLYREL" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setFamilyRelObject(famRelObj);
                }

                //Lets Get the parent Rel Object
                cmd = "limit name to obj(property 'AW$ROLE') eq 'MEMBER_PARENTREL'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                cmd = "show (name)";
                String parRelObj = executor.executeCommand(cmd);
                if (parRelObj.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "HIERREL" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setParentRelObject(parRelObj);
                }

                //Lets Get the Hierarchy Levels Calculation
                cmd = "limit name to obj(property 'AW$ROLE') eq 'HIER_LEVELS'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                cmd = "show (name)";
                // The HIER_LEVELS object is used later as the value set that limits the level
                // dimension to one hierarchy's levels.
                String hierLvlsObj = executor.executeCommand(cmd);
                if (hierLvlsObj.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "HIERLVLS" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setHierLvlsObject(hierLvlsObj);
                }

                //Lets Get the Source Level Column Map
                cmd = "limit name to obj(property 'AW$ROLE') eq 'SRCLVLCOL'";
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '"+str_dims[i]+"'";
                executor.executeCommand(cmd);
                cmd = "show (name)";
                // The SRCLVLCOL object holds a source column name for each level, and it is
                // printed later with rpr to pair levels with columns.
                String srclvlcolmap = executor.executeCommand(cmd);
                if (srclvlcolmap.equals("NA"))
                {
                    throw new AWExportException("Property " +
                                                "SRCLVLCOLMAP" +
                                                " missing on Dimension " +
                                                dimension.getExpressName());
                }
                else
                {
                    //set this property on the dimension
                    dimension.setSrcLvlColMapObject(srclvlcolmap);
                }

                //Add the Dimension
                readDimensions.add(dimension);
            }




            // CUBE names one cube, so NAME holds only that cube, and show name reads it back for
            // each entry of str_cubes.
            cmd = "limit name to '" + props.getProperty("CUBE") +"'";
            executor.executeCommand(cmd);

            //Get all the Cubes, so that I can get all the Measure names
            //As well as their Associtated Dimensions
            String cubes = "values(name)";
            String[] str_cubes = executor.evaluateStringListExpression(cubes);

            //Iterate through the cubes and create the shape objects to hold them.
            for (int i = 0; i < str_cubes.length; i++)
            {
                Shape cubeShape = new Shape();
                m_Shapes.add(cubeShape);
                cmd = "show name";
                String cubeName = executor.executeCommand(cmd);

                // values(cubeName) lists the cube's dimensions. Each is mapped to the Dimension
                // read above, and findDimension returns null for a name not read as a DIMDEF.
                String query = "values("+cubeName+")";

                String[] cubeDimensions = executor.evaluateStringListExpression(query);

                for (int k = 0; k < cubeDimensions.length; k++)
                {
                    cubeShape.addMeasureDims(findDimension(cubeDimensions[k]));
                }

                //Now we are done with the Dimensions for this Cube, so find it's measures
                cmd = "limit name to obj(property 'AW$ROLE') eq 'MEASUREDEF'";
                // The cube's measures are the MEASUREDEF objects whose AW$PARENT_NAME is the cube;
                // each Measure gets the object name first and its AW$LOGICAL_NAME second.
                executor.executeCommand(cmd);
                cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '" +
                      cubeName + "'";
                executor.executeCommand(cmd);
                cmd = "values(name)";

                String[] str_measures = executor.evaluateStringListExpression(cmd);

                for (int q = 0; q < str_measures.length; q++)
                {
                    String measdef = str_measures[q];

                   cmd = "show obj(property 'AW$LOGICAL_NAME' '"+measdef+"')";
                   String logical_name = executor.executeCommand(cmd);

                   Measure meas = new Measure(str_measures[q], logical_name);
                   meas.setDataType("NUMBER");
                   //Add the measure to the measure vector
                   cubeShape.addMeasure(meas);
                   readMeasures.add(meas);
                }
            }

            /*Get the Level and Hierarchy Information
             First Assume just a single shape for now.
             Get the dimensions for the shape*/

            readDimensions = ((Shape)m_Shapes.elementAt(0)).getMeasureDims();

            //iterate through the dimension vector
            Dimension dim = null;
            // dimNum numbers the first shape's dimensions from 1 in list order and goes into the
            // generated level names.
            int dimNum = 0;

            for (Iterator dit = readDimensions.iterator();
                 dit.hasNext(); )
            {
                dim = (Dimension)dit.next();
                dimNum++;
                //Get the dimension values for this dimension
                dimension_types = "values(" +
                                  dim.getLevelDimensionObject() +
                                  ")";
                str_dims = executor.evaluateStringListExpression(dimension_types);

                //These are the level dimension objects
                for (int i = 0; i < str_dims.length; i++)
                {
                    //The generated level name is D<dimension number>_<level name>
                    String name = "D"+dimNum+"_"+str_dims[i];
                    // The second dimension with level value MONTH gives a Level with express name
                    // MONTH and generated name D2_MONTH.
                    Level lvl = new Level(str_dims[i], name);
                    lvl.setDataType("varchar");
                    dim.addLevel(lvl);
                }

                //limit the Hierarchy Dimension to this specxific hierarchy
                cmd = "limit " + dim.getHierarchyDimensionObject() + " to '"+props.getProperty(dim.getExpressName())+"'";
                // props must map each dimension's express name to a hierarchy name. This limit,
                // and the limit of the level dimension through the HIER_LEVELS object, leave only
                // that hierarchy's levels in status.
                executor.executeCommand(cmd);

                cmd =  "limit "+ dim.getLevelDimensionObject() + " to " + dim.getHierLvlsObject();
                executor.executeCommand(cmd);

                //Now Get the Levels
                //These will be the unmapped sub set of this dimension
                cmd = "values("+dim.getLevelDimensionObject()+")";
                // orderedLvls follows the status order of the level dimension, and index 0 is
                // taken as the lowest level below.
                String[] orderedLvls = executor.evaluateStringListExpression(cmd);


                //Now get the source column names for the levels
                cmd = "rpr nohead down <w 0 " +
                       dim.getLevelDimensionObject()+
                      "> w 40 " +
                      dim.getSrcLvlColMapObject();
                // rpr prints one source column per line, aligned with the level dimension status,
                // so line i belongs to orderedLvls[i]. StringTokenizer skips empty lines, so every
                // level must print a non-empty value to keep this pairing.
                String output = executor.executeCommand(cmd);
                StringTokenizer tok = new StringTokenizer(output, "\n");
                Vector orderedsrcColumns = new Vector(0);
                while (tok.hasMoreElements())
                {
                    orderedsrcColumns.add((String) tok.nextElement());
                }

                //Now iterate throug theordered levels, levels that appear in the correct order
                for (int i = 0; i < orderedLvls.length; i++)
                {
                    // The level found by name gets the source column with the same index and joins
                    // the hierarchy levels in order; the first becomes the dimension's lowest
                    // level.
                    Level lvl = dim.findLevel(orderedLvls[i]);
                    lvl.setSrcColumnName((String)orderedsrcColumns.elementAt(i));
                    dim.addHierLvl(lvl);
                    if (i == 0)
                    {
                        dim.setLowestLevel(lvl);
                    }
                }

                //Ok Now Select The Hierarchies
                Hierarchy hier = new Hierarchy(props.getProperty(dim.getExpressName()),
                                               props.getProperty(dim.getExpressName()));
                // The hierarchy takes its name from props under the dimension's express name and
                // receives every hierarchy level in the same order.
                dim.addHierarchy(hier);
                readHierarchies.add(hier);

                //Add the Levels to the Hierarchies.

                for (Iterator lit = dim.getHierLvls().iterator();
                     lit.hasNext(); )
                {
                    Level lvl = (Level) lit.next();

                    hier.addLevel(lvl);
                }

                // Attribute reading has its own catch, so a failure only prints a message, and the
                // dimension keeps the attributes added before it.
                try
                {
                    //At this point I am going to Read the Attributes
                    //Select the objects that the role, AW$ROLE that equals 'ATTRDEF', and with
                    //a parent of the dimension
                    cmd = "limit name to obj(property 'AW$ROLE') eq 'ATTRDEF'";

                    executor.executeCommand(cmd);
                    cmd = "limit name keep obj(property 'AW$PARENT_NAME') eq '" +
                          dim.getExpressName() + "'";
                    executor.executeCommand(cmd);

                    cmd = "values(name)";
                    //This will return a list, with the objects attached to the Attribute Dimension
                    String[] str_attrs = executor.evaluateStringListExpression(cmd);

                    for (int l = 0; l < str_attrs.length; l++)
                    {
                        Attribute attr = new Attribute(str_attrs[l], str_attrs[l]);
                        dim.addAttribute(attr);

                        //Now I need to get the Logical Attribute for the Programatic name of the attribute
                         cmd = "show obj(property 'AW$LOGICAL_NAME' '" +
                              str_attrs[l] + "')";

                        String logic_name = executor.executeCommand(cmd);
                        // Spaces in the logical name become underscores so that it can form part
                        // of column names; Long Description becomes Long_Description.
                        logic_name = logic_name.replace(' ','_');
                        attr.setGeneratedName(logic_name);
                        cmd = "show obj(data '" + str_attrs[l] + "')";
                        // The data type comes from the AW object definition and becomes the SQL
                        // type of the attribute columns.
                        String data_type = executor.executeCommand(cmd);
                        attr.setDataType(data_type);
                    }
                }
                catch (Exception ex)
                {
                    System.out.println("No Attributes available for dimension " +
                                       dim.getExpressName());
                }
            }
        }
        catch(Exception ex)
        {
            // Checked and unchecked failures both end up as AWExportException, carrying only the
            // original message.
            throw new AWExportException(ex.getMessage());
        }
    }

    /**
     * Searches readDimensions linearly by exact express name and returns the first match, or null.
     * The result depends on when it is called, because readClonerMetaData later replaces
     * readDimensions with the first shape's list.
     */
    public Dimension findDimension(String name)
    {
       Dimension regDim = null;
       //Iterate through the readDimensions Vectors and try to find the
       //Dimension in there

       for (Iterator dit = this.readDimensions.iterator();dit.hasNext(); )
       {
           Dimension dim = (Dimension)dit.next();
           if (dim.getExpressName().equals(name))
           {
               regDim = dim;
               break;
           }
       }
       return regDim;
    }

    /**
     * Connects to the database, initializes the OLAP data provider
     * and reads the metadata of the AW.
     */
    public void ReadMetaDataWithOlapi(String aw,String user, String pwd, Properties props)
    {
        // m_ConnectionString is appended after jdbc:oracle:thin:@, and the new connection replaces
        // m_Connection for every later read and statement. The aw argument is not read here;
        // readClonerMetaData uses m_AW.
        try
        {
            DriverManager.registerDriver(new OracleDriver());
            m_Connection = (OracleConnection) DriverManager.getConnection("jdbc:oracle:thin:@"+m_ConnectionString,
                                             user,
                                             pwd);
            // The data provider is initialized on the connection before the SPL reads. Any failure
            // is printed and reported with a fixed message, while exceptions from
            // readClonerMetaData, which runs outside this try, pass through unchanged.
            ExpressTransactionProvider exp = new ExpressTransactionProvider();
            ExpressDataProvider provider  = new ExpressDataProvider(m_Connection, exp);
            provider.initialize();
         }
         catch(Exception ex)
         {
             System.out.println("Error "+ex.toString());
             throw new AWExportException("dataprovider error initializing the AW");
         }
         //Now After the Provider is loaded. lets read the metadata
         readClonerMetaData(props);
    }

    /**
     * Initializes the OLAP data provider on the existing connection
     * and reads the metadata of the AW.
     */
    public void ReadMetaDataWithOlapi(Properties props)
    {
        // Uses the connection the caller's constructor stored, so m_Connection must be non-null.
        // As in the other overload, readClonerMetaData runs outside the try and its exceptions
        // pass through unchanged.
        try
        {
            System.out.println("here");
            ExpressTransactionProvider exp = new ExpressTransactionProvider();
            ExpressDataProvider provider  = new ExpressDataProvider(m_Connection, exp);
            provider.initialize();
         }
         catch(Exception ex)
         {
             System.out.println("Error "+ex.toString());
             throw new AWExportException("dataprovider error initializing the AW");
         }
         //Now After the Provider is loaded. lets read the metadata
         readClonerMetaData(props);
         System.out.println("metadata read");
    }


}
