// Stand-in for the OLAP API's command executor; see README, "Stand-ins".
package oracle.express.spl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;

/**
 * Runs, against an AW description, exactly the command forms that the export sends, and throws on
 * anything else.
 *
 * <p>"aw attach NAME" reads NAME.aw from the folder named by the system property olap.aw.dir (the
 * working folder by default). That file is a java.util.Properties file: OBJ.property.P=V is
 * property P of object OBJ, OBJ.data=T its data type, OBJ.values=a,b,c the values of a dimension
 * or valueset, OBJ.dimension=D with OBJ.values.&lt;value of D&gt;=... an object dimensioned by D.
 * The NAME dimension holds every object named in the file, in alphabetical order. Each dimension
 * has a status, all its values after attach.
 */
public class SPLExecutor
{
  private static final Pattern KEY =
      Pattern.compile("(.+?)\\.(property\\.(.+)|data|values|values\\.(.+)|dimension)");
  private static final String NAME = "name";

  private static final Pattern ATTACH = command("aw attach (\\S+)( (rw|ro))?");
  private static final Pattern OKNULL = command("oknullstatus = yes");
  private static final Pattern LIMIT_BY_PROPERTY =
      command("limit name (to|keep) obj\\(property '([^']*)'\\) eq '([^']*)'");
  private static final Pattern LIMIT_TO_VALUE = command("limit (\\S+) to '([^']*)'");
  private static final Pattern LIMIT_TO_VALUESET = command("limit (\\S+) to (\\S+)");
  private static final Pattern SHOW_PROPERTY = command("show obj\\(property '([^']*)' '([^']*)'\\)");
  private static final Pattern SHOW_DATA = command("show obj\\(data '([^']*)'\\)");
  private static final Pattern SHOW_NAME = command("show (name|\\(name\\))");
  private static final Pattern REPORT = command("rpr nohead down <w 0 (\\S+)> w 40 (\\S+)");
  private static final Pattern VALUES = command("values\\((\\S+)\\)");
  private static final Pattern STATLEN = command("statlen\\((\\S+)\\)");

  private Properties m_AW;
  private List<String> m_Objects;
  private Map<String, List<String>> m_Status = new HashMap<String, List<String>>();
  private boolean m_OkNullStatus = false;

  /**
   * The connection is ignored here, whereas the real executor runs each command in the database
   * session behind that connection.
   */
  public SPLExecutor(OracleConnection connection)
  {
  }

  public void initialize()
  {
  }

  /**
   * Runs a command; returns its output without a trailing newline, "" for a command that shows
   * nothing.
   */
  public String executeCommand(String command)
  {
    Matcher m;
    if ((m = ATTACH.matcher(command)).matches())
    {
      // The rw or ro mode is ignored here, while OLAP DML attaches the workspace read-only or
      // read-write as the command asks.
      attach(m.group(1));
      return "";
    }
    requireAttached(command);
    if (OKNULL.matcher(command).matches())
    {
      m_OkNullStatus = true;
    }
    else if ((m = LIMIT_BY_PROPERTY.matcher(command)).matches())
    {
      List<String> from = m.group(1).equalsIgnoreCase("to") ? m_Objects : m_Status.get(NAME);
      List<String> kept = new ArrayList<String>();
      for (String object : from)
      {
        if (m.group(3).equals(m_AW.getProperty(object + ".property." + m.group(2))))
        {
          kept.add(object);
        }
      }
      limit(NAME, kept, command);
    }
    else if ((m = LIMIT_TO_VALUE.matcher(command)).matches())
    {
      limit(dimension(m.group(1), command), listOf(m.group(2)), command);
    }
    else if ((m = LIMIT_TO_VALUESET.matcher(command)).matches())
    {
      limit(dimension(m.group(1), command), valuesetList(m.group(2), command), command);
    }
    else if ((m = SHOW_PROPERTY.matcher(command)).matches())
    {
      return m_AW.getProperty(object(m.group(2), command) + ".property." + m.group(1), "NA");
    }
    else if ((m = SHOW_DATA.matcher(command)).matches())
    {
      return m_AW.getProperty(object(m.group(1), command) + ".data", "NA");
    }
    else if (SHOW_NAME.matcher(command).matches())
    {
      return first(NAME);
    }
    else if ((m = REPORT.matcher(command)).matches())
    {
      return report(dimension(m.group(1), command), object(m.group(2), command), command);
    }
    else
    {
      // Only the listed command forms run here, while the real executor passes any OLAP DML
      // command to the server.
      throw refused(command, "not a command the stand-in runs");
    }
    return "";
  }

  /**
   * values(DIM): the values in DIM's status, NAME's for values(name).
   */
  public String[] evaluateStringListExpression(String expression)
  {
    requireAttached(expression);
    Matcher m = VALUES.matcher(expression);
    if (!m.matches())
    {
      // OLAP DML evaluates any text-list expression, but only values(DIM) is evaluated here.
      throw refused(expression, "not a list expression the stand-in evaluates");
    }
    return m_Status.get(dimension(m.group(1), expression)).toArray(new String[0]);
  }

  /**
   * name: the first value in NAME's status, NA when it is empty.
   */
  public String evaluateStringExpression(String expression)
  {
    requireAttached(expression);
    if (!expression.trim().equalsIgnoreCase(NAME))
    {
      throw refused(expression, "not a text expression the stand-in evaluates");
    }
    return first(NAME);
  }

  /**
   * statlen(DIM): the number of values in DIM's status.
   */
  public int evaluateIntegerExpression(String expression)
  {
    requireAttached(expression);
    Matcher m = STATLEN.matcher(expression);
    if (!m.matches())
    {
      throw refused(expression, "not an integer expression the stand-in evaluates");
    }
    return m_Status.get(dimension(m.group(1), expression)).size();
  }

  private static Pattern command(String form)
  {
    return Pattern.compile("\\s*" + form.replace(" ", "\\s+") + "\\s*", Pattern.CASE_INSENSITIVE);
  }

  private void attach(String aw)
  {
    // The AW comes from a local properties file here, not from the analytic workspace stored in
    // the database as with AW ATTACH.
    File file = new File(System.getProperty("olap.aw.dir", "."), aw + ".aw");
    Properties description = new Properties();
    try
    {
      InputStream in = new FileInputStream(file);
      try
      {
        description.load(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException ex)
    {
      throw new IllegalStateException("cannot attach AW " + aw + ": " + ex.getMessage());
    }
    TreeSet<String> objects = new TreeSet<String>();
    for (String key : description.stringPropertyNames())
    {
      Matcher m = KEY.matcher(key);
      if (m.matches())
      {
        objects.add(m.group(1));
      }
    }
    m_AW = description;
    m_Objects = new ArrayList<String>(objects);
    m_Status.clear();
    m_Status.put(NAME, m_Objects);
    for (String object : m_Objects)
    {
      String values = description.getProperty(object + ".values");
      if (values != null)
      {
        m_Status.put(object, listOf(values));
      }
    }
  }

  /**
   * Sets a dimension's status to values that the dimension holds.
   */
  private void limit(String dimension, List<String> values, String command)
  {
    List<String> all = dimension.equals(NAME) ? m_Objects : listOf(m_AW.getProperty(dimension + ".values"));
    if (!all.containsAll(values))
    {
      throw refused(command, values + " not all values of " + dimension);
    }
    if (values.isEmpty() && !m_OkNullStatus)
    {
      throw refused(command, "the status of " + dimension + " would be empty");
    }
    m_Status.put(dimension, values);
  }

  /**
   * The list that a valueset holds for the first value in status of the dimension it is
   * dimensioned by.
   */
  private List<String> valuesetList(String valueset, String command)
  {
    String by = m_AW.getProperty(object(valueset, command) + ".dimension");
    if (by == null || first(by).equals("NA"))
    {
      throw refused(command, valueset + " has no dimension with a value in status");
    }
    return listOf(m_AW.getProperty(valueset + ".values." + first(by), ""));
  }

  /**
   * One line per value in the dimension's status: the variable's value for it, NA where it has
   * none.
   */
  private String report(String dimension, String variable, String command)
  {
    if (!dimension.equals(m_AW.getProperty(variable + ".dimension")))
    {
      throw refused(command, variable + " is not dimensioned by " + dimension);
    }
    StringBuilder lines = new StringBuilder();
    for (String value : m_Status.get(dimension))
    {
      lines.append(lines.length() == 0 ? "" : "\n");
      lines.append(m_AW.getProperty(variable + ".values." + value, "NA"));
    }
    return lines.toString();
  }

  private String first(String dimension)
  {
    List<String> status = m_Status.get(dimension);
    return status == null || status.isEmpty() ? "NA" : status.get(0);
  }

  private String dimension(String name, String command)
  {
    if (name.equalsIgnoreCase(NAME))
    {
      return NAME;
    }
    if (!m_Status.containsKey(name))
    {
      throw refused(command, name + " is not a dimension of the AW");
    }
    return name;
  }

  private String object(String name, String command)
  {
    if (!m_Objects.contains(name))
    {
      throw refused(command, name + " is not an object of the AW");
    }
    return name;
  }

  private void requireAttached(String command)
  {
    if (m_AW == null)
    {
      throw refused(command, "no AW is attached");
    }
  }

  private static List<String> listOf(String values)
  {
    List<String> list = new ArrayList<String>();
    for (String value : values.split(","))
    {
      if (value.trim().length() > 0)
      {
        list.add(value.trim());
      }
    }
    return list;
  }

  private static IllegalArgumentException refused(String command, String why)
  {
    return new IllegalArgumentException("stand-in AW: " + why + ": " + command);
  }
}
