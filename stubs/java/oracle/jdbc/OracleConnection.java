// Stand-in for the database server's JDBC connection type; see README, "Stand-ins".
package oracle.jdbc;

import java.sql.Connection;

/**
 * A connection to the stand-in database, made by OracleDriver. It runs no SQL.
 */
public interface OracleConnection extends Connection
{
}
