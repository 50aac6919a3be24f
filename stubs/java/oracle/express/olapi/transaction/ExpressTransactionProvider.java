// Stand-in for the OLAP API's transaction provider; see README, "Stand-ins".
package oracle.express.olapi.transaction;

/**
 * The stand-in keeps no transactions: there is nothing to provide.
 */
public class ExpressTransactionProvider
{
}
