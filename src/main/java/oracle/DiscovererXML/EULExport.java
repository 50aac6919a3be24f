package oracle.DiscovererXML;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.OracleDriver;

/**
 * Exports the discoverers EUL in the format <EndUserLayerExport SourceEULId="20020521154406" SourceEULVersion="9.0.2.39.01" MinimumCodeVersion="9.0.2" ExportFileVersion="9.0.2" EULSecurityModel="Database">
 */
public class EULExport extends ExportObject
{
  protected Vector m_simpleObjects = new Vector(0);
  protected Vector m_summaryRefreshSets = new Vector(0);
  protected Vector m_itemHierarchies = new Vector(0);

  protected String m_SourceEULId = "20020521154406";
  protected String m_SourceEULVersion = "9.0.2.39.01";
  protected String m_MinimumCodeVersion = "9.0.2";
  protected String m_ExportFileVersion = "9.0.2";
  protected String m_EULSecurityModel = "Database";

  protected EulUser m_eulUser;
  protected BusinessArea m_businessArea;

  private PrintWriter m_writer;
  /**
   * Holds output not yet written; it is handed to the writer after each hierarchy and each refresh
   * set to keep memory bounded.
   */
  private StringBuffer m_contents = new StringBuffer(100000);

  private Vector m_DatabaseTables = new Vector(0);
  private Vector m_DatabaseViews = new Vector(0);

  /**
   * All generation and writing happen inside the constructor. The output file is created or
   * truncated (append is false) before generation starts, so a failure can leave an empty or
   * partial file. Any exception is rethrown as AWExportException carrying only its message.
   */
  public EULExport(Properties properties)
  {
    String username;
    String password;
    String aw;
    String exportfile;
    String connectstring;
    String filename;
    String viewschema;
    try
    {
      username = properties.getProperty("USERID");
      password = properties.getProperty("PASSWORD");
      aw = properties.getProperty("AW");
      connectstring = properties.getProperty("CONNECTSTRING");
      exportfile = properties.getProperty("EEXOUT");
      // For EEXOUT "sales" the file is "sales.eex"; a missing property gives "null.eex".
      filename = exportfile + ".eex";
      viewschema = properties.getProperty("VIEWOWNER");
      m_writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(filename, false), "UTF-8")));
      GenerateEUL(username, viewschema, password, aw, connectstring, properties);
    }
    catch (Exception e)
    {
      if (m_writer != null)
      {
        m_writer.close();
      }
      throw new AWExportException(e.getMessage());
    }
  }

  /**
   * Generate the EUL using an existing connection
   * @param connection
   * @param properties
   */
  public EULExport(Connection connection, Properties properties)
  {
    String filename;
    String exportfile;
    try
    {
      exportfile = properties.getProperty("EEXOUT");
      filename = exportfile + ".eex";
      m_writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(filename, false), "UTF-8")));
      GenerateEUL(connection, properties);
    }
    catch (Exception e)
    {
      if (m_writer != null)
      {
        m_writer.close();
      }
      throw new AWExportException(e.getMessage());
    }
  }

  /**
   * args[0] = user name, args[1] = password, args[2] = properties file
   */
  public static void main(String[] args)
  {
    String username;
    String password;
    String propertiesfile;
    Properties properties;
    Connection connection;
    try
    {
      username = args[0];
      password = args[1];
      propertiesfile = args[2];
      properties = new Properties();
      FileInputStream in = new FileInputStream(propertiesfile);
      try
      {
        properties.load(in);
      }
      finally
      {
        in.close();
      }
      properties.setProperty("USERID", username);
      properties.setProperty("PASSWORD", password);
      DriverManager.registerDriver(new OracleDriver());
      connection = DriverManager.getConnection("jdbc:oracle:thin:@" + properties.getProperty("CONNECTSTRING"),
                                               username, password);
      try
      {
        new EULExport(connection, properties);
      }
      finally
      {
        connection.close();
      }
    }
    catch (Exception e)
    {
      throw new AWExportException(e.getMessage());
    }
  }

  /**
   * Write the export file
   */
  public void Write()
  {
    SimpleObject object;
    ItemHierarchy hierarchy;
    SummaryRefreshSet refreshset;

    m_contents.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    m_contents.append(s_NEWLINE);

    //write the start of the export
    m_contents.append(WriteElementStart("EndUserLayerExport"));
    m_contents.append(WriteAsAttribute("SourceEULId", m_SourceEULId));
    m_contents.append(WriteAsAttribute("SourceEULVersion", m_SourceEULVersion));
    m_contents.append(WriteAsAttribute("MinimumCodeVersion", m_MinimumCodeVersion));
    m_contents.append(WriteAsAttribute("ExportFileVersion", m_ExportFileVersion));
    m_contents.append(WriteAsAttribute("EULSecurityModel", m_EULSecurityModel));
    m_contents.append(s_EndTag);
    m_contents.append(s_NEWLINE);
    // s_Indent is static and shared by all export objects; raised here so nested elements indent
    // one level deeper and restored before the closing tag.
    s_Indent += 1;
    //write business area and eul user
    m_contents.append(m_businessArea.Write());
    m_contents.append(m_eulUser.Write());
    //write simple objects
    for (Enumeration eobjects = m_simpleObjects.elements(); eobjects.
         hasMoreElements(); )
    {
      object = (SimpleObject)eobjects.nextElement();
      m_contents.append(object.Write());
    }
    //
    //Hierarchies can be large, we will write them immediately rather than waiting for the end.
    //
    for (Enumeration enHierarchies = this.m_itemHierarchies.elements(); enHierarchies.
         hasMoreElements(); )
    {
      hierarchy = (ItemHierarchy)enHierarchies.nextElement();
      m_contents.append(hierarchy.Write());
      //
      //Write the hierarchy out to file
      //
      m_writer.write(m_contents.toString());
      m_contents = new StringBuffer(100000);
    }
    //write summary refresh sets
    for (Enumeration esets = this.m_summaryRefreshSets.elements();
         esets.hasMoreElements(); )
    {
      refreshset = (SummaryRefreshSet)esets.nextElement();
      m_contents.append(refreshset.Write());
      //
      //Write the refresh sets out to file - need to do at this point due to size of hierarchies.
      //
      m_writer.write(m_contents.toString());
      m_contents = new StringBuffer(100000);
    }
    s_Indent -= 1;
    m_contents.append(WriteElementEndTag("EndUserLayerExport"));
    //Write the end element for the EUL
    m_writer.write(m_contents.toString());
    // Closing flushes the BufferedWriter; without it the tail of the file would never reach disk.
    m_writer.close();
    if (m_writer.checkError())
    {
      throw new AWExportException("Error writing the export file");
    }
  }

  public void setBusinessArea(BusinessArea area)
  {
    this.m_businessArea = area;
  }

  public void setEulUser(EulUser user)
  {
    this.m_eulUser = user;
  }

  public void addSimpleObject(SimpleObject object)
  {
    m_simpleObjects.add(object);
  }

  public Vector getSimpleObjects()
  {
    return m_simpleObjects;
  }

  public Vector getSummaryRefreshSets()
  {
    return m_summaryRefreshSets;
  }

  public void addSummaryRefreshSet(SummaryRefreshSet refreshSet)
  {
    m_summaryRefreshSets.add(refreshSet);
  }

  public void setDatabaseTables(Vector tables)
  {
    this.m_DatabaseTables = tables;
  }

  public void addDatabaseTable(Table table)
  {
    m_DatabaseTables.add(table);
  }

  public Vector getDatabaseTables()
  {
    return m_DatabaseTables;
  }

  public void setDatabaseViews(Vector views)
  {
    this.m_DatabaseViews = views;
  }

  public void addDataBaseView(View view)
  {
    m_DatabaseViews.add(view);
  }

  public Vector getDatabaseViews()
  {
    return m_DatabaseViews;
  }

  public void addHierarchy(ItemHierarchy hierarchy)
  {
    m_itemHierarchies.add(hierarchy);
  }

  /**
   * iterate through the tables creating foreign keys
   */
  public void GenerateForeignKeys()
  {
    //double iteration of tables
    for (Enumeration e = m_DatabaseTables.elements(); e.hasMoreElements(); )
    {
      Table currentTable = (Table)e.nextElement();
      //for each column
      for (Enumeration e2 = currentTable.getColumns().elements();
           e2.hasMoreElements(); )
      {
        Column currentColumn = (Column)e2.nextElement();
        //iterate again and if we find the same column in a different table, create a
        //internal foreign key
        for (Enumeration e3 = m_DatabaseTables.elements(); e3.hasMoreElements(); )
        {
          Table lookforTable = (Table)e3.nextElement();
          if (lookforTable == currentTable)
            continue;
          else
          {
            Column lookforColumn = lookforTable.findColumn(currentColumn.
                getName());
            if (lookforColumn != null)
            {
              currentTable.addForeignKey(new ForeignKey(currentTable,
                  currentColumn, lookforColumn));
            }
          }
        }
      }
    }
  }

  /**
   * create the eex xml file from the given login details
   */
  public void GenerateEUL(String username, String viewschema, String password, String aw, String connection,
                          Properties properties)
  {
    try
    {
      DiscoAWViewGenerator generator = new DiscoAWViewGenerator(username,
          viewschema, password, aw, connection, properties);
      this.setDatabaseTables(generator.getStarViews());
      this.setDatabaseViews(generator.getFactViews());
      //
      //Now nowe know that all the dimension views are populated, we will attempt
      //to create the foreign keys between the dimensions.  Each foreign key is
      //really just a join between two tables where one is the fact table.
      //
      this.GenerateStarJoin();
      //
      //now we have the view list, we are ready to create the corresponding disco
      //simple objects.
      //
      String columnnames = "(select";
      String sqlquery = "";
      Iterator iTables = this.getDatabaseTables().iterator();
      while (iTables.hasNext())
      {
        columnnames = "(select";
        Table table = (Table) iTables.next();
        //
        //create the simple object "Table"
        //
        SimpleObject object = new SimpleObject(table.getOwner(),
                                               table.getName());
        table.setSimpleObject(object);
        this.addSimpleObject(object);
        // 1-based column position, passed to each column item and used to place the commas. For
        // columns A, B in table X owned by O the SQL becomes "(SELECT A ,B FROM O.X)". A table
        // with no columns gives "(SELECT FROM O.X)".
        int colCount = 1;
        for (Iterator iColumns = table.getColumns().iterator(); iColumns.
             hasNext(); )
        {
          Column column = (Column) iColumns.next();
          //
          //Create the column item
          //
          ColumnItem columnitem = new ColumnItem(column.getName(),
                                                 column.getDataType(),
                                                 String.valueOf(colCount),
                                                 object);
          //Put the column item in the column object so
          //that we can use this as a reference for foreign keys
          column.setColumnItem(columnitem);
          //
          //add the column to the simple object
          //
          object.addColumn(columnitem);
          //
          //Now build the sql
          //Only the first field appears directly after the select
          //eg select f1, f2, f3, f4 from x
          //
          if (colCount == 1)
          {
            columnnames = columnnames + " " + column.getName();
          }
          else //and each subsequent field is preceeded with a comma
          {
            columnnames = columnnames + " ," + column.getName();
          }
          colCount += 1;
        }
        //
        //the sql is build so now set it
        //
        sqlquery = columnnames + " from " + table.getOwner() + "." +
            table.getName() + ")";
        //
        //set the sql on the DiscoTable.  We uppercase wither way as symbols are upper.
        //
        object.setSql(sqlquery.toUpperCase());
      }
      //
      //going around again so we can correctly build the foreign key references
      //where we know all columns exist.
      //
      for (Iterator i = this.getDatabaseTables().iterator(); i.hasNext(); )
      {
        Table table = (Table)i.next();
        SimpleObject object = table.getSimpleObject();
        for (Iterator e2 = table.getForeignKeys().iterator(); e2.hasNext(); )
        {
          ForeignKey key = (ForeignKey)e2.next();
          DiscoForeignKey discoKey = new DiscoForeignKey(key.getMaster().
              getColumnItem(), key.getSlave().getColumnItem());
          key.setDiscoForeignKey(discoKey);
          object.addForeignKey(discoKey);
        }
      }
      //
      //create the eul user and set it on the export
      //
      EulUser user = new EulUser(viewschema.toUpperCase());
      this.setEulUser(user);
      //
      //create business area and set on the export
      //
      BusinessArea area = new BusinessArea(properties.getProperty("BUSINESSAREA"));
      this.setBusinessArea(area);
      //
      //granted business area
      //
      area.addGrantedBusinessArea(new GrantedBusinessArea(area, user));
      //
      //add the simple objects to the busineess area.
      //
      int count = 2;
      BAOBJLink linkTbl;
      for (Iterator iterSimple = this.getSimpleObjects().iterator();
           iterSimple.hasNext(); )
      {
        SimpleObject obj = (SimpleObject)iterSimple.next();
        linkTbl = new BAOBJLink(area, obj, String.valueOf(count));
        area.addTable(linkTbl);
        count += 2;
      }
      //
      //get the hierarchies from the generator, and add each one to the itemhierarchy list
      //
      Iterator iterHiers = generator.getHierarchies().iterator();
      while (iterHiers.hasNext())
      {
        this.addHierarchy(new ItemHierarchy(
            (Hierarchy) iterHiers.next()));
      }
      //
      //Now that the simple objects have been created
      //build the summary base objects and summary refresh sets
      //
      int viewNumber = 1;
      for (Iterator iViews = this.getDatabaseViews().iterator(); iViews.hasNext(); )
      {
        String srsName = aw + "SRS" + viewNumber;
        String sboName = aw + "SBO" + viewNumber;
        View view = (View)iViews.next();
        SummaryRefreshSet refreshset = new SummaryRefreshSet(srsName, user);
        refreshset.addSummaryBaseObject(new SummaryBaseObject(refreshset,
            sboName, view, getDatabaseTables()));
        this.addSummaryRefreshSet(refreshset);
        viewNumber++;
      }
      //
      //Write out the generated export file.
      //
      this.Write();
    }
    catch (Exception e)
    {
      // Only the message survives; the original exception type and stack trace are dropped.
      throw new AWExportException(e.getMessage());
    }
  }

  /**
   * Like GenerateForeignKeys, but dimension views are never the source, and only columns marked as
   * the lowest level are matched. Each key goes on the non-dimension table, its own column first
   * and the matched column second.
   */
  public void GenerateStarJoin()
  {
    //double iteration of tables
    for (Enumeration e = m_DatabaseTables.elements(); e.hasMoreElements(); )
    {
      Table currentTable = (Table)e.nextElement();
      //
      //We do not test any columns against the dimension view
      //
      if (currentTable.IsDimensionView())
        continue;
      //for each column
      for (Enumeration e2 = currentTable.getColumns().elements();
           e2.hasMoreElements(); )
      {
        Column currentColumn = (Column)e2.nextElement();
        //iterate again and if we find the same column in a different table, create a
        //internal foreign key
        for (Enumeration e3 = m_DatabaseTables.elements(); e3.hasMoreElements(); )
        {
          Table lookforTable = (Table)e3.nextElement();
          //
          //Dont inspect the table with itself.
          //
          if (lookforTable == currentTable)
            continue;
          else
          {
            Column lookforColumn = lookforTable.findColumn(currentColumn.
                getName());
            if ((lookforColumn != null) && //we have a column match in a table
                (lookforColumn.isLowestLevel())) //The column is the lowest level column.
            {
              currentTable.addForeignKey(new ForeignKey(currentTable,
                  currentColumn, lookforColumn));
            }
          }
        }
      }
    }
  }

  /**
   * create the eex xml file
   */
  public void GenerateEUL(Connection db, Properties properties)
  {
    String aw = properties.getProperty("AW");
    String username = properties.getProperty("USERID");
    try
    {
      DiscoAWViewGenerator generator = new DiscoAWViewGenerator(db,
          properties);
      this.setDatabaseTables(generator.getStarViews());
      this.setDatabaseViews(generator.getFactViews());
      //
      //Now nowe know that all the dimension views are populated, we will attempt
      //to create the foreign keys between the dimensions.  Each foreign key is
      //really just a join between two tables where one is the fact table.
      //
      this.GenerateStarJoin();
      //
      //now we have the view list, we are ready to create the corresponding disco
      //simple objects.
      //
      String columnnames = "(select";
      String sqlquery = "";
      Iterator iTables = this.getDatabaseTables().iterator();
      while (iTables.hasNext())
      {
        columnnames = "(select";
        Table table = (Table) iTables.next();
        //
        //create the simple object "Table"
        //
        SimpleObject object = new SimpleObject(table.getOwner(),
                                               table.getName());
        table.setSimpleObject(object);
        this.addSimpleObject(object);
        int colCount = 1;
        for (Iterator iColumns = table.getColumns().iterator(); iColumns.
             hasNext(); )
        {
          Column column = (Column) iColumns.next();
          //
          //Create the column item
          //
          ColumnItem columnitem = new ColumnItem(column.getName(),
                                                 column.getDataType(),
                                                 String.valueOf(colCount),
                                                 object);
          //Put the column item in the column object so
          //that we can use this as a reference for foreign keys
          column.setColumnItem(columnitem);
          //
          //add the column to the simple object
          //
          object.addColumn(columnitem);
          //
          //Now build the sql
          //Only the first field appears directly after the select
          //eg select f1, f2, f3, f4 from x
          //
          if (colCount == 1)
          {
            columnnames = columnnames + " " + column.getName();
          }
          else //and each subsequent field is preceeded with a comma
          {
            columnnames = columnnames + " ," + column.getName();
          }
          colCount += 1;
        }
        //
        //the sql is build so now set it
        //
        sqlquery = columnnames + " from " + table.getOwner() + "." +
            table.getName() + ")";
        //
        //set the sql on the DiscoTable.  We uppercase wither way as symbols are upper.
        //
        object.setSql(sqlquery.toUpperCase());
      }
      //
      //going around again so we can correctly build the foreign key references
      //where we know all columns exist.
      //
      for (Iterator i = this.getDatabaseTables().iterator(); i.hasNext(); )
      {
        Table table = (Table)i.next();
        SimpleObject object = table.getSimpleObject();
        for (Iterator e2 = table.getForeignKeys().iterator(); e2.hasNext(); )
        {
          ForeignKey key = (ForeignKey)e2.next();
          DiscoForeignKey discoKey = new DiscoForeignKey(key.getMaster().
              getColumnItem(), key.getSlave().getColumnItem());
          key.setDiscoForeignKey(discoKey);
          object.addForeignKey(discoKey);
        }
      }
      //
      //create the eul user and set it on the export
      //
      EulUser user = new EulUser(username.toUpperCase());
      this.setEulUser(user);
      //
      //create business area and set on the export
      //
      BusinessArea area = new BusinessArea(properties.getProperty("BUSINESSAREA"));
      this.setBusinessArea(area);
      //
      //granted business area
      //
      area.addGrantedBusinessArea(new GrantedBusinessArea(area, user));
      //
      //add the simple objects to the busineess area.
      //
      int count = 2;
      BAOBJLink linkTbl;
      for (Iterator iterSimple = this.getSimpleObjects().iterator();
           iterSimple.hasNext(); )
      {
        SimpleObject obj = (SimpleObject)iterSimple.next();
        linkTbl = new BAOBJLink(area, obj, String.valueOf(count));
        area.addTable(linkTbl);
        count += 2;
      }
      //
      //get the hierarchies from the generator, and add each one to the itemhierarchy list
      //
      Iterator iterHiers = generator.getHierarchies().iterator();
      while (iterHiers.hasNext())
      {
        this.addHierarchy(new ItemHierarchy(
            (Hierarchy) iterHiers.next()));
      }
      //
      //Now that the simple objects have been created
      //build the summary base objects and summary refresh sets
      //
      int viewNumber = 1;
      for (Iterator iViews = this.getDatabaseViews().iterator(); iViews.hasNext(); )
      {
        String srsName = aw + "SRS" + viewNumber;
        String sboName = aw + "SBO" + viewNumber;
        View view = (View)iViews.next();
        SummaryRefreshSet refreshset = new SummaryRefreshSet(srsName, user);
        refreshset.addSummaryBaseObject(new SummaryBaseObject(refreshset,
            sboName, view, getDatabaseTables()));
        this.addSummaryRefreshSet(refreshset);
        viewNumber++;
      }
      //
      //Write out the generated export file.
      //
      this.Write();
    }
    catch (Exception e)
    {
      throw new AWExportException(e.getMessage());
    }
  }
}
