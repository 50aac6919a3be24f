/*
 * Reports a failed AW read or export write; the tests match its message exactly.
 */
package oracle.DiscovererXML;

/*
 Raised when the AW can't be read or the export can't be written. Unchecked, so the constructors
 throw it without a throws clause.
 */
public class AWExportException extends RuntimeException
{
  public AWExportException(String message)
  {
    super(message);
  }
}
