/*
 * Switches the active message table by loading and instantiating a class whose name is built from
 * the upper-cased language key, and stores the key in Messages.currentLanguage only when that
 * succeeds. A failed load is logged and retried once with EN.
 */
package fendelor.lang;

import fendelor.app.util.Logger;

// -----------------------------------------------------------------------------

public class LanguageSwitcher
{
  // ---------------------------------------------------------------------------

  public static boolean switchLanguage(String language)
  {
    boolean ok = true ;
    // The comparison runs before upper-casing, so a lowercase key such as "de" differs from a
    // stored "DE" and triggers a reload.
    if (! Messages.currentLanguage.equals(language))
    {
      language = language.toUpperCase() ;
      String cName = "fendelor.lang.StringTableImpl_" + language ;
      try
      {
        long start = System.currentTimeMillis() ;
        Class i = Class.forName(cName) ;
        // The instance is not kept; currentLanguage changes only after construction succeeds, so
        // an exception leaves the previous language in place.
        Object so = i.newInstance() ;
        Messages.currentLanguage = language ;
        long duration = System.currentTimeMillis() - start ;

        Logger.writeLine("Duration-Load: " + duration) ;
      }
      catch (Exception e)
      {
        Logger.logException("switchLanguage failed \"" + cName + "\"!", e) ;
        // EN is the last resort: if EN itself fails, the method returns false instead of recursing
        // again.
        if (! language.equals("EN"))
        {
          ok = switchLanguage("EN") ;
        }
        else
        {
          ok = false ;
        }
      }
    }
    return ok ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
