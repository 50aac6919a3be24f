// Stand-in for the OLAP API's data provider; see README, "Stand-ins".
package oracle.express.olapi.data.full;

import oracle.express.olapi.transaction.ExpressTransactionProvider;
import oracle.jdbc.OracleConnection;

/**
 * The stand-in's AW is read by SPLExecutor, so initializing the provider has nothing to do.
 */
public class ExpressDataProvider
{
  public ExpressDataProvider(OracleConnection connection, ExpressTransactionProvider transactions)
  {
  }

  /**
   * Empty here, unlike the OLAP API's initialize.
   */
  public void initialize()
  {
  }
}
