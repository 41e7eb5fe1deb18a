/*
 * Creating an instance reads the language key from DebugUtil and hands it to
 * LanguageSwitcher.switchLanguage, which loads the matching message table and falls back to EN on
 * failure.
 */
package fendelor.lang;

import app.platform.DebugUtil;

// -----------------------------------------------------------------------------

public class LanguageStartup
{
  // ---------------------------------------------------------------------------

  public LanguageStartup()
  {
    long start = System.currentTimeMillis() ;

    String key = DebugUtil.getLanguage() ;

    LanguageSwitcher.switchLanguage(key) ;

    long duration = System.currentTimeMillis() - start ;
  }
}

// -----------------------------------------------------------------------------
