/*
 * Maps the four exact keys "#0136" to "#0139" to the matching Messages error text and returns null
 * for any other key.
 */
package fendelor.license;

import fendelor.lang.Messages;
import fendelor.app.util.StringUtil;

// -----------------------------------------------------------------------------

final class ErrorStringTable
  extends
    StringUtil
{
  // ---------------------------------------------------------------------------

  @Override
  public String translate(String key)
  {
    String ret ;
    // Keys are compared with equals, so matching is exact and case-sensitive and a null key
    // throws.
    if (key.equals("#0136"))
    {
      ret = Messages.ERROR_0136 ;
    }
    else if (key.equals("#0137"))
    {
      ret = Messages.ERROR_0137 ;
    }
    else if (key.equals("#0138"))
    {
      ret = Messages.ERROR_0138 ;
    }
    else if (key.equals("#0139"))
    {
      ret = Messages.ERROR_0139 ;
    }
    else
    {
      ret = null ;
    }
    return ret ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
