/*
 * Builds the application's version, edition and build text from fixed strings, choosing the
 * edition label by whether the license manager reports that it is ready. getVersionInfo supplies
 * the text for the about dialog, and buildInfoString gives the same facts as key=value lines.
 * loadChangelog turns one embedded text into a map from version number to description. The
 * expiration date is a static value computed once, when the class is initialised.
 */
package fendelor.app.util;

import java.util.Date;
import java.util.Hashtable;

import fendelor.license.LicenseManager;
import fendelor.ui.Dialogs;

public class AppInfo {

  /**
   * Queries the license manager on each call, so the edition part follows its current readiness;
   * the result has four lines separated by newline characters.
   */
  public static String getVersionInfo() {
    String additional = "expiration date: " + expirationDate;
    if ( LicenseManager.getInstance().isReady() ) {
      additional = "";
    }

    return new StringBuffer().append( "version: 2.0.0" ).append( " (" )
        .append( LicenseManager.getInstance().isReady() ? "ape@map Pro" : "Standard Version" )
        .append( ")\nlanguage: German" )
        .append( "\nbuild time: " ).append( "19:17 MESZ 13 Aug 2014" ).toString();
  }

  /**
   * Returns one of two fixed labels, picked by the same readiness check as getVersionInfo.
   */
  public static String getEdition() {
    return LicenseManager.getInstance().isReady() ? "ape@map Pro 2.0.0" : "ape@map SV 2.0.0";
  }

  public static Hashtable loadChangelog() {
    // Each entry in the embedded text starts with an asterisk, so tokenizing on '*' yields one
    // token per version entry.
    CodePointTokenizer reader = new CodePointTokenizer( "*2.0.0 - Neu Vektorkarten (zurzeit nur offline, sp\u00e4ter dann auch online) \n Separate Trackstatistik und Recordingstatistikansicht \n AustrianMap Support                 *1.9.0 - Einstellbarer Kartenmittelpunkt \n- Bug fixes beim Downloadmanager, Kalorienverbrauch und Trackrouting                 *1.8.0 - Bugfix-Version: bei machen Ger\u00e4ten gab es Probleme beim \u00d6ffnen von Karten.                 *1.7.5 - Vorladem\u00f6glichkeit f\u00fcr gesamte Kartenbereiche (zb. AT,...)   \n- Bessere H\u00f6henkorrektur bei der Funktion >>Mit SRTM H\u00f6hen adjustieren \n Vorladem\u00f6glichkeit f\u00fcr gesamte Kartenbereiche (zb. AT,...) \n  - Bugfix f\u00fcr Track routen \n Workaround                  *1.7.4 - Bugfix f\u00fcr Track (editieren,zeichnen,routen)                 - Workaround Version f\u00fcr KitKat (4.4) SD-Card Fehler (Betroffen sind nur Ger\u00e4te mit externer Speicherkarte unter Android Version 4.4).                 - Speed Filter unter Eigenschaften>>Tracks>>max. Speed, f\u00fcr Tracks die sehr viele GPS Ausrei\u00dfer/Fehler besitzen.                 *1.7.3 - Auslagern der NMS Funktion in ein eigenes Service", "*" );

    Hashtable versions = new Hashtable();
    while ( reader.hasMoreTokens() ) {
      String nextToken = reader.nextWord();
      // version number, then its description
      String[] items = StringUtil.split( nextToken, ' ', 2 );
      // Hashtable.put replaces an earlier entry, so a version listed twice keeps only its last
      // description.
      versions.put( items[ 0 ], items[ 1 ] );
    }

    return versions;
  }

  /**
   * buildDate passes the month straight to Calendar.MONTH, so it is zero-based here; the remaining
   * arguments set the time to 23:59 with seconds and milliseconds zeroed.
   */
  public static Date expirationDate = DateUtils.buildDate( 2016, 4, 1, 23, 59, 0, 0 );

  /**
   * Every line, the last one included, ends with lineSeparator, giving three key=value lines.
   */
  public static String buildInfoString( String lineSeparator ) {
    return new StringBuffer().append( "apemap_version=" ).append( "2.0.0" )
                             .append( lineSeparator ).append( "apemap_language=" ).append( "German" )
                             .append( lineSeparator ).append( "apemap_build_time=" )
                             .append( "19:17 MESZ 13 Aug 2014" ).append( lineSeparator ).toString();
  }

  public static void showAboutDialog() {
    // The full version text from getVersionInfo is appended below the fixed attribution lines.
    Dialogs.showMessage( "ape@map Info", "(c) Sample Labs, all rights reserved\n"
                         + "\nThis software contains the OpenScienceMap library and map data of OpenStreetMap.\n"
                         + AppInfo.getVersionInfo() );
  }

}
