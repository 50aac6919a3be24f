/*
 * Pairs the master and slave columns of one join. The table argument is not stored, so callers add
 * the key to the table themselves. The DiscoForeignKey that is written out is attached afterwards
 * and stays null until setDiscoForeignKey is called.
 */
package oracle.DiscovererXML;

/*
 A join from a column of a table (the master) to the column of the same name in another table
 (the slave). The key sits on the master's table.
 */
public class ForeignKey
{
  private Column m_Master;
  private Column m_Slave;
  private DiscoForeignKey m_DiscoForeignKey;

  public ForeignKey(Table table, Column master, Column slave)
  {
    m_Master = master;
    m_Slave = slave;
  }

  public Column getMaster()
  {
    return m_Master;
  }

  public Column getSlave()
  {
    return m_Slave;
  }

  public void setDiscoForeignKey(DiscoForeignKey key)
  {
    m_DiscoForeignKey = key;
  }

  public DiscoForeignKey getDiscoForeignKey()
  {
    return m_DiscoForeignKey;
  }
}
