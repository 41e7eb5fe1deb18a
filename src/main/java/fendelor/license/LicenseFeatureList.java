/*
 * Adds to KeyBytes a growable array of Plugin entries and a public usage counter. addEntry copies
 * the current array into a new one that is one longer, so getEntries returns null until the first
 * add and again after clearEntries.
 */
package fendelor.license;

import fendelor.plugins.Plugin;

// -----------------------------------------------------------------------------

public class LicenseFeatureList
  extends
    KeyBytes
{
  // ---------------------------------------------------------------------------

  private Plugin[] entries ;
  /**
   * Only resetCount changes it in this class; being public, other code can read and change it
   * directly.
   */
  public int usageCount = 0 ;

  // ---------------------------------------------------------------------------

  public LicenseFeatureList(String s)
  {
    super(s) ;
  }

  // ---------------------------------------------------------------------------

  public void resetCount()
  {
    usageCount = 0 ;
  }

  // ---------------------------------------------------------------------------

  public void addEntry(Plugin e)
  {
    this.entries = appendEntry(entries, e) ;
  }

  // ---------------------------------------------------------------------------

  private static Plugin[] appendEntry(Plugin[] arr, Plugin o)
  {
    // A null array counts as empty: null gives length 1 with o at index 0, and a 3-element array
    // gives length 4 with o at index 3.
    int newLen = (arr != null) ? arr.length + 1 : 1 ;
    Plugin[] ret = new Plugin[newLen] ;
    if (arr != null)
    {
      for (int p = 0 ; p < arr.length ; p++)
      {
        ret[p] = arr[p] ;
      }
    }
    ret[newLen - 1] = o ;
    return ret ;
  }

  // ---------------------------------------------------------------------------

  public Plugin[] getEntries()
  {
    // Returns the stored array itself, so any change a caller makes to its elements is seen here
    // too.
    return entries ;
  }

  // ---------------------------------------------------------------------------

  public void clearEntries()
  {
    entries = null ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
