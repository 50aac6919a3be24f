// Stand-in for the database server's JDBC driver; see README, "Stand-ins".
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Accepts jdbc:oracle:thin:@&lt;connect string&gt; URLs and hands out a stand-in OracleConnection.
 * No network connection is opened: the host in the URL is not contacted. The connection makes
 * statements and closes; a statement closes and refuses to run SQL.
 */
public class OracleDriver implements Driver
{
  private static final String PREFIX = "jdbc:oracle:thin:@";

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(PREFIX);
  }

  /**
   * The stand-in database runs on this machine: a connect string naming another host is refused.
   */
  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url))
    {
      return null;
    }
    // No socket is opened and hosts other than this machine are refused, unlike the thin driver,
    // which connects to a listener on any reachable host.
    String host = url.substring(PREFIX.length()).replaceFirst("^//", "").split("[:/]")[0];
    if (!host.equalsIgnoreCase("localhost") && !host.startsWith("127."))
    {
      throw new SQLException("the stand-in database runs on this machine, not on " + host);
    }
    return (Connection) standIn(OracleConnection.class);
  }

  /**
   * A proxy of the given JDBC type: close and isClosed work, createStatement gives a stand-in
   * Statement, everything else throws an SQLException.
   */
  private static Object standIn(final Class type)
  {
    return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] {type},
        new InvocationHandler()
        {
          private boolean closed = false;

          public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
          {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class)
            {
              if (name.equals("equals"))
              {
                return Boolean.valueOf(proxy == args[0]);
              }
              return name.equals("hashCode") ? (Object) Integer.valueOf(System.identityHashCode(proxy))
                                             : (Object) ("stand-in " + type.getName());
            }
            if (name.equals("close"))
            {
              closed = true;
              return null;
            }
            if (name.equals("isClosed"))
            {
              return Boolean.valueOf(closed);
            }
            if (name.equals("createStatement") && !closed)
            {
              return standIn(Statement.class);
            }
            throw new SQLException("the stand-in database runs no SQL: " + type.getSimpleName()
                                   + "." + name + (closed ? " (closed)" : ""));
          }
        });
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    // This is a fixed 0 here, while the real driver reports its release number.
    return 0;
  }

  public int getMinorVersion()
  {
    return 0;
  }

  public boolean jdbcCompliant()
  {
    // This is false here, while the Oracle driver reports true.
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
