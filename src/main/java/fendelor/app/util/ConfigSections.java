package fendelor.app.util;

/**
 * Im/Export von Konfigurationseinstellungen in lesbarer Form.
 * Definition der aktuellen unterstützten Sektionen.
 */
public class ConfigSections {

  static String propertiesMarker = "---properties---";
  static String nmsTemplateMarker = "---nms-tpl---";

  public static void loadSection(String fileName) {
    new ConfigSectionLoader(fileName, 1 ).execute();
  }

  public static void startSection(String fileName, int contentType) {
    new ConfigDumper(fileName, 3, contentType).execute();
  }

}
