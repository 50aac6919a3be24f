/*
 * Runs the exporter end to end and checks its parts. Each test starts from an example AW written
 * into a temporary folder and from settings loaded from export.properties, with the user and both
 * output paths redirected there. It then reads back views.sql and export.eex. The export is parsed
 * as XML and checked by element counts, by attribute lists and by a pass that resolves every
 * ElementRef. Other tests drive the view generator directly, read an AW tagged by custom
 * properties, compare generated foreign keys, and match the error messages for a missing AW and
 * for incomplete dimensions.
 */
package oracle.DiscovererXML;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The program and its library calls on the stand-in database, on AW descriptions written into a
 * temporary folder from the example stubs/aw/SALES.aw (TIME: YEAR, QUARTER, MONTH in hierarchy
 * CALENDAR; PRODUCT: TOTAL, ITEM in hierarchy STANDARD; cube SALES_CUBE with AMOUNT and UNITS).
 */
public class AWExportTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Properties settings;

  @Before
  public void writeExampleAW() throws Exception
  {
    // olap.aw.dir is set to the same folder that writeAW writes NAME.aw files into, so every AW
    // the tests write lands under it.
    System.setProperty("olap.aw.dir", tmp.getRoot().getPath());
    writeAW("SALES", example());
    // Keys that are not overridden below come from export.properties in the working directory.
    settings = load(new File("export.properties"));
    settings.setProperty("USERID", "scott");
    // The tests later read these outputs as views.sql and export.eex in the temporary folder.
    settings.setProperty("SQLOUT", new File(tmp.getRoot(), "views").getPath());
    settings.setProperty("EEXOUT", new File(tmp.getRoot(), "export").getPath());
  }

  @Test
  public void mainWritesTheViewScriptAndTheExport() throws Exception
  {
    File file = tmp.newFile("export.properties");
    // main takes its settings from a file path, so they are stored to a file first.
    settings.store(new FileOutputStream(file), null);

    EULExport.main(new String[] {"scott", "tiger", file.getPath()});

    String sql = read("views.sql");
    assertEquals(2, count(sql, "CREATE OR REPLACE VIEW TFDV_"));
    assertTrue(sql.contains("CREATE OR REPLACE VIEW DV_TIME("));
    assertTrue(sql.contains("CREATE OR REPLACE VIEW DV_PRODUCT("));
    assertTrue(sql.contains("create or replace view SALES_S1_full_VIEW"));
    assertTrue(sql.contains("''MEASURE AMOUNT FROM SALES_AMOUNT ''"));
    // one fact view per combination of the 3 TIME and 2 PRODUCT levels
    assertEquals(6, count(sql, "create or replace view FactView_S1_"));

    Document eex = parse("export.eex");
    assertEquals("SCOTT", only(eex, "EulUser").getAttribute("Name"));
    assertEquals("Sales", only(eex, "BusinessArea").getAttribute("Name"));
    List<String> objects = attributes(eex, "SimpleObject", "ExternalTableName");
    // There are three simple objects, the two dimension views and one more, and each has its own
    // business-area link.
    assertEquals(3, objects.size());
    assertTrue(objects.contains("DV_TIME") && objects.contains("DV_PRODUCT"));
    assertEquals(3, eex.getElementsByTagName("BAOBJLink").getLength());
    // the lowest-level fact view joins each dimension view on its lowest level only
    NodeList keys = eex.getElementsByTagName("ForeignKey");
    assertEquals(2, keys.getLength());
    for (int i = 0; i < keys.getLength(); i++)
    {
      String description = ((Element) keys.item(i)).getAttribute("Description");
      // Each description has the fact view on the left and a dimension view on the right, both
      // qualified by the owner SCOTT.
      assertTrue(description, description.matches("SCOTT\\.FACTVIEW_S1_\\w+ -> SCOTT\\.DV_\\w+"));
    }
    assertEquals("[CALENDAR, STANDARD]", attributes(eex, "ItemHierarchy", "Name").toString());
    // Nodes come lowest level first within each hierarchy: CALENDAR's three, then STANDARD's two.
    assertEquals("[MONTH, QUARTER, YEAR, ITEM, TOTAL]",
                 attributes(eex, "ItemHierarchyNode", "Name").toString());
    // There is one refresh set and one summary for each of the six fact views counted in
    // views.sql, so twelve is 6 × 2.
    assertEquals(6, eex.getElementsByTagName("SummaryRefreshSet").getLength());
    assertEquals(6, eex.getElementsByTagName("NonMaterialisedView").getLength());
    // two measures in each of the six summaries, joined to both dimension views
    assertEquals(12, eex.getElementsByTagName("SummaryMeasureItem").getLength());
    assertEquals(12, eex.getElementsByTagName("ObjectJoinUsage").getLength());
    assertReferencesResolve(eex);
  }

  @Test
  public void exportWithItsOwnLoginIsOwnedByTheViewOwner() throws Exception
  {
    settings.setProperty("PASSWORD", "tiger");
    settings.setProperty("VIEWOWNER", "views");

    // Unlike main, this constructor takes the settings directly, with PASSWORD supplied in them.
    new EULExport(settings);

    // The script uses the view owner as given, in lower case, while the export names it VIEWS,
    // both for the user and for every simple object's owner.
    assertTrue(read("views.sql").contains("AS TABLE OF views.DV_"));
    Document eex = parse("export.eex");
    assertEquals("VIEWS", only(eex, "EulUser").getAttribute("Name"));
    assertEquals("[VIEWS, VIEWS, VIEWS]",
                 attributes(eex, "SimpleObject", "ExternalObjectOwner").toString());
    assertReferencesResolve(eex);
  }

  @Test
  public void generatorBuildsTheViewsOfEveryLevelCombination() throws Exception
  {
    // The views.sql checks below show that construction alone writes the script.
    DiscoAWViewGenerator generator = new DiscoAWViewGenerator("scott", "SCOTT", "tiger", "SALES",
        "localhost:1521:orcl", settings);

    String sql = read("views.sql");
    Vector factViews = generator.getFactViews();
    assertEquals(6, factViews.size());
    for (Iterator i = factViews.iterator(); i.hasNext(); )
    {
      // Each fact view's name must appear in a create statement, followed by the "(" that opens
      // its column list.
      assertTrue(sql.contains("create or replace view " + ((View) i.next()).getName() + "("));
    }
    // the star: both dimension views, then the fact view of the lowest levels
    Vector star = generator.getStarViews();
    assertEquals("DV_TIME", ((Table) star.get(0)).getName());
    assertEquals("DV_PRODUCT", ((Table) star.get(1)).getName());
    View lowest = generator.getLowestLevelView();
    assertSame(lowest, star.get(2));
    assertFalse(lowest.IsDimensionView());
    // Cuts the lowest view's statement from its create line to the first ';' after it. The
    // statement must then end with the level filters on MONTH and ITEM, the lowest level of each
    // dimension.
    String lowestSql = sql.substring(sql.indexOf("create or replace view " + lowest.getName() + "("));
    lowestSql = lowestSql.substring(0, lowestSql.indexOf(';'));
    assertTrue(lowestSql, lowestSql.matches("(?s).*where  D\\d+_LVLREL='MONTH' and \nD\\d+_LVLREL='ITEM'"));
    // level columns are named by the source columns the AW maps the levels to
    assertEquals("[D?_CAL_YEAR_ID, D?_CAL_QUARTER_ID, D?_CAL_MONTH_ID, D?_ALL_PRODUCTS_ID,"
                 + " D?_ITEM_CODE_ID, AMOUNT, UNITS]",
                 columnNames(lowest).toString().replaceAll("D\\d+_", "D?_")
                     .replaceAll(", (Long_Description|Package)_\\w+", ""));
    assertTrue(lowest.findColumn("AMOUNT").isMeasure());

    Vector hierarchies = generator.getHierarchies();
    assertEquals(2, hierarchies.size());
    // Both hierarchies list their levels lowest first.
    assertEquals("[MONTH, QUARTER, YEAR]", expressNames(((Hierarchy) hierarchies.get(0)).getLevels()));
    assertEquals("[ITEM, TOTAL]", expressNames(((Hierarchy) hierarchies.get(1)).getLevels()));
  }

  @Test
  public void readsAnAwTaggedByCustomProperties() throws Exception
  {
    // Each object names its role through a KIND property and its dimension through BY; GEOG is the
    // dimension, and REVENUE and COST are the measures.
    Properties tagged = new Properties();
    tagged.load(new StringReader(
        "GEOG.property.KIND=ANALYSIS\n"
        + "GEOG_LEVELS.property.KIND=LEVELS\nGEOG_LEVELS.property.BY=GEOG\n"
        + "GEOG_LEVELS.values=CITY,COUNTRY\n"
        + "GEOG_HIERS.property.KIND=HIERARCHIES\nGEOG_HIERS.property.BY=GEOG\n"
        + "GEOG_HIERS.values=POLITICAL\n"
        + "GEOG_NAME.property.KIND=ATTRIBUTE\nGEOG_NAME.property.BY=GEOG\n"
        + "GEOG_LEVELREL.property.KIND=LEVELREL\nGEOG_LEVELREL.property.BY=GEOG\n"
        + "GEOG_FAMILYREL.property.KIND=FAMILYREL\nGEOG_FAMILYREL.property.BY=GEOG\n"
        + "GEOG_PARENTREL.property.KIND=PARENTREL\nGEOG_PARENTREL.property.BY=GEOG\n"
        + "REVENUE.property.KIND=MEASURE\nCOST.property.KIND=MEASURE\n"));
    writeAW("TAGGED", tagged);
    String[][] tags = {{"ANALYSISDIMENSION", "ANALYSIS"}, {"LEVELDIMENSION", "LEVELS"},
        {"HIERARCHYDIMENSION", "HIERARCHIES"}, {"DIMENSIONATTRIBUTE", "ATTRIBUTE"},
        {"LEVELRELATION", "LEVELREL"}, {"FAMILYRELATION", "FAMILYREL"},
        {"PARENTRELATION", "PARENTREL"}, {"MEASURE", "MEASURE"}};
    // For each role the settings say which property to read and which value marks the role, e.g.
    // LEVELDIMENSION=KIND with LEVELDIMENSIONVALUE=LEVELS.
    for (int i = 0; i < tags.length; i++)
    {
      settings.setProperty(tags[i][0], "KIND");
      settings.setProperty(tags[i][0] + "VALUE", tags[i][1]);
    }
    // BY is the property that ties an object to the dimension it belongs to.
    settings.setProperty("DIMENSIONEDBY", "BY");
    DiscoAWViewGenerator generator = new DiscoAWViewGenerator(connect(), settings);
    // Hierarchies accumulate across reads, so only the one added by TAGGED is counted on top of
    // what is already there.
    int before = generator.getHierarchies().size();

    generator.readMetaDataUsingProperties("TAGGED", settings);

    Vector hierarchies = generator.getHierarchies();
    assertEquals(before + 1, hierarchies.size());
    Hierarchy political = (Hierarchy) hierarchies.lastElement();
    assertEquals("POLITICAL", political.getExpressName());
    assertEquals("[CITY, COUNTRY]", expressNames(political.getLevels()));

    // m_Shapes is private, so it is read by reflection; the last shape is the one built from
    // TAGGED.
    Field shapes = DiscoAWViewGenerator.class.getDeclaredField("m_Shapes");
    shapes.setAccessible(true);
    Shape shape = (Shape) ((Vector) shapes.get(generator)).lastElement();
    assertEquals("[GEOG]", expressNames(shape.getMeasureDims()));
    Dimension geog = (Dimension) shape.getMeasureDims().get(0);
    assertEquals("[CITY, COUNTRY]", expressNames(geog.getLevels()));
    assertEquals("GEOG_LEVELS", geog.getLevelDimensionObject());
    assertEquals("GEOG_HIERS", geog.getHierarchyDimensionObject());
    assertEquals("[GEOG_NAME]", expressNames(geog.getAttributes()));
    assertEquals("GEOG_LEVELREL", geog.getLevelRelObject());
    assertEquals("GEOG_FAMILYREL", geog.getFamilyRelObject());
    assertEquals("GEOG_PARENTREL", geog.getParentRelObject());
    assertEquals("[COST, REVENUE]", expressNames(shape.getMeasures()));
  }

  @Test
  public void generateForeignKeysJoinsEveryPairOfTablesSharingAColumn() throws Exception
  {
    // The keys a table already has before GenerateForeignKeys are counted, so that only the keys
    // it adds are compared.
    EULExport export = new EULExport(connect(), settings);
    Vector tables = export.getDatabaseTables();
    // Keyed by Table identity, since Table does not override equals or hashCode.
    Map starJoins = new HashMap();
    for (Iterator t = tables.iterator(); t.hasNext(); )
    {
      Table table = (Table) t.next();
      starJoins.put(table, new Integer(table.getForeignKeys().size()));
    }

    export.GenerateForeignKeys();

    for (Iterator t = tables.iterator(); t.hasNext(); )
    {
      Table table = (Table) t.next();
      // The expected keys, in the order GenerateForeignKeys must produce them: for each column of
      // this table, each other table with a column of that name, written as column=table.
      List expected = new ArrayList();
      for (Iterator c = table.getColumns().iterator(); c.hasNext(); )
      {
        Column column = (Column) c.next();
        for (Iterator o = tables.iterator(); o.hasNext(); )
        {
          Table other = (Table) o.next();
          if (other != table && other.findColumn(column.getName()) != null)
          {
            expected.add(column.getName() + "=" + other.getName());
          }
        }
      }
      List keys = table.getForeignKeys();
      List made = new ArrayList();
      for (Iterator k = keys.subList(((Integer) starJoins.get(table)).intValue(), keys.size())
               .iterator(); k.hasNext(); )
      {
        ForeignKey key = (ForeignKey) k.next();
        // The master must be this table's own Column object, and the slave is named together with
        // the table that owns it.
        assertSame(table.findColumn(key.getMaster().getName()), key.getMaster());
        made.add(key.getSlave().getName() + "=" + ownerOf(tables, key.getSlave()).getName());
      }
      // Guards against passing vacuously: every table shares at least one column name with another
      // table.
      assertFalse(expected.isEmpty());
      assertEquals(expected, made);
    }
  }

  @Test
  public void anAwThatCannotBeAttachedIsReported() throws Exception
  {
    // No AW named NOPE was written, so attaching it fails.
    settings.setProperty("AW", "NOPE");
    assertExportFails("Could not attach NOPE");
  }

  @Test
  public void aDimensionWithoutItsSourceNameOrACompanionObjectIsReported() throws Exception
  {
    // Each case rewrites SALES.aw in the temporary folder, replacing the copy written before the
    // test.
    Properties aw = example();
    aw.remove("PRODUCT.property.SOURCE_NAME");
    writeAW("SALES", aw);
    assertExportFails("Property SOURCE_NAME missing on Dimension PRODUCT");

    aw = example();
    // The expected message names HIERDIM, not the removed key.
    aw.remove("TIME_HIERLIST.property.AW$PARENT_NAME");
    writeAW("SALES", aw);
    assertExportFails("Property HIERDIM missing on Dimension TIME");
  }

  @Test
  public void measureAndAttributeNamesAndTypesFollowTheirRules()
  {
    // Worked cases: SALES.CUBE.AMOUNT gives the column name AMOUNT, its trailing dotted part, and
    // UNITS with no dot stays UNITS.
    assertEquals("AMOUNT", new Measure("SALES_AMOUNT", "SALES.CUBE.AMOUNT").getColumnName());
    assertEquals("UNITS", new Measure("SALES_UNITS", "UNITS").getColumnName());
    Attribute attribute = new Attribute("TIME.LONG", "TIME.LONG");
    // Dots become underscores in the generated name, and a name starting with Level_ makes the
    // type LEVEL instead of ATTRIBUTE.
    assertEquals("TIME_LONG", attribute.getGeneratedName());
    assertEquals("ATTRIBUTE", attribute.getType());
    assertEquals("LEVEL", new Attribute("A", "Level_MONTH").getType());
    // The data type text maps to varchar(30), while other types such as NUMBER are kept unchanged.
    attribute.setDataType("text");
    assertEquals("varchar(30)", attribute.getDataType());
    attribute.setDataType("NUMBER");
    assertEquals("NUMBER", attribute.getDataType());
  }

  private void assertExportFails(String message) throws Exception
  {
    // Passes only when the constructor throws AWExportException with exactly this message. The
    // AssertionError from fail is not caught, so an export that succeeds fails the test.
    try
    {
      new EULExport(connect(), settings);
      fail("expected: " + message);
    }
    catch (AWExportException ex)
    {
      assertEquals(message, ex.getMessage());
    }
  }

  /**
   * Every element reference names, by developer key and name, an element of its packaged type in
   * the same file, or names it through the owner that holds it.
   */
  private static void assertReferencesResolve(Document eex)
  {
    // The first pass maps every DeveloperKey to its element, and assertNull on put fails if two
    // elements share a key.
    Map byKey = new HashMap();
    NodeList all = eex.getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++)
    {
      Element element = (Element) all.item(i);
      if (element.hasAttribute("DeveloperKey"))
      {
        assertNull(byKey.put(element.getAttribute("DeveloperKey"), element));
      }
    }
    NodeList refs = eex.getElementsByTagName("ElementRef");
    for (int i = 0; i < refs.getLength(); i++)
    {
      Element ref = (Element) refs.item(i);
      Element ident = (Element) ref.getElementsByTagName("UniqueIdent").item(0);
      Element target;
      // A Property on the first ident marks a direct reference. Its Value is the target's
      // developer key, and the second ident must carry the target's Name, in the order the
      // five-argument ElementRef constructor adds them.
      if (ident.hasAttribute("Property"))
      {
        target = (Element) byKey.get(ident.getAttribute("Value"));
        assertNotNull(ident.getAttribute("Value"), target);
        Element name = (Element) ref.getElementsByTagName("UniqueIdent").item(1);
        assertEquals(name.getAttribute("Value"), target.getAttribute("Name"));
      }
      else
      {
        // Otherwise the ident holds its owner's ElementRef. The first ident inside that reference
        // gives the owner's key, and the target is the owner's first descendant element of the
        // packaged type.
        Element owner = (Element) ident.getElementsByTagName("UniqueIdent").item(0);
        target = (Element) ((Element) byKey.get(owner.getAttribute("Value")))
            .getElementsByTagName(ref.getAttribute("PackagedElement")).item(0);
        assertNotNull(ref.getAttribute("PackagedElement"), target);
      }
      // Either way, the element found must be of the packaged type that the reference claims.
      assertEquals(ref.getAttribute("PackagedElement"), target.getTagName());
    }
  }

  private static Table ownerOf(Vector tables, Column column)
  {
    for (Iterator t = tables.iterator(); t.hasNext(); )
    {
      Table table = (Table) t.next();
      // Vector.contains uses equals, which Column does not override, so this matches only the same
      // Column object.
      if (table.getColumns().contains(column))
      {
        return table;
      }
    }
    return null;
  }

  private static Connection connect() throws Exception
  {
    DriverManager.registerDriver(new OracleDriver());
    return DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:orcl", "scott", "tiger");
  }

  private static Properties example() throws Exception
  {
    return load(new File("stubs/aw/SALES.aw"));
  }

  private static Properties load(File file) throws Exception
  {
    Properties properties = new Properties();
    FileInputStream in = new FileInputStream(file);
    properties.load(in);
    in.close();
    return properties;
  }

  private void writeAW(String name, Properties aw) throws Exception
  {
    // Writes NAME.aw into the temporary folder, the directory olap.aw.dir points at, replacing any
    // earlier file of that name.
    FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), name + ".aw"));
    aw.store(out, null);
    out.close();
  }

  private String read(String name) throws Exception
  {
    // Reads a whole output file, decoded as UTF-8.
    return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), "UTF-8");
  }

  private Document parse(String name) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(tmp.getRoot(), name));
  }

  private static Element only(Document document, String tag)
  {
    NodeList elements = document.getElementsByTagName(tag);
    // The tag is the failure message, so a miscount says which element it was.
    assertEquals(tag, 1, elements.getLength());
    return (Element) elements.item(0);
  }

  private static List<String> attributes(Document document, String tag, String attribute)
  {
    List<String> values = new ArrayList<String>();
    NodeList elements = document.getElementsByTagName(tag);
    for (int i = 0; i < elements.getLength(); i++)
    {
      values.add(((Element) elements.item(i)).getAttribute(attribute));
    }
    return values;
  }

  private static List<String> columnNames(Table table)
  {
    List<String> names = new ArrayList<String>();
    for (Iterator c = table.getColumns().iterator(); c.hasNext(); )
    {
      names.add(((Column) c.next()).getName());
    }
    return names;
  }

  /**
   * Lists each object's AW name in order, e.g. [MONTH, QUARTER, YEAR].
   */
  private static String expressNames(Vector objects)
  {
    List<String> names = new ArrayList<String>();
    for (Iterator i = objects.iterator(); i.hasNext(); )
    {
      names.add(((ExpressObject) i.next()).getExpressName());
    }
    return names.toString();
  }

  private static int count(String text, String part)
  {
    // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
    // counts the non-overlapping matches. For example, "a,b,a" split on "a" gives "", ",b," and
    // "", a count of 2. quote makes characters such as "(" match themselves.
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }
}
