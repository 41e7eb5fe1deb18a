/*
 * Lazily created shared record of device properties and usage counters. getInstance builds it on
 * first use and copies the device id and model from the current map host when one exists. reset
 * drops the record, so the next call builds and fills a new one.
 */
package fendelor.app.util;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;

/**
 * Holds device information.
 */
public class DeviceInfo {

  public String deviceId;
  public String model;

  public int height;
  public int width;

  public int battery;
  public int storage;
  public int memory;
  public int cpuCount;

  public int dpi;

  /**
   * Client version.
   */
  public String version = "2.0.0";

  public int orientation;

  public int speed;
  public int signal;
  public int batteryLevel;

  /**
   * Usage counters, counted up by the features that use them.
   */
  public int startCount;
  public int tracksShown;
  public int exitCount;
  public int apiCount;
  public int pending;
  public int licenseNotices;

  private boolean debugEnabled;

  private static DeviceInfo instance;

  public static DeviceInfo getInstance() {
    if ( instance == null ) {
      instance = new DeviceInfo();
      // If no map is current at first use, deviceId and model stay null until reset is called and
      // getInstance runs again.
      AppHost map = MapRegistry.getCurrentMap();
      if ( map != null ) {
        instance.deviceId = map.getText( "DeviceID" );
        instance.model = map.getText( "Model" );
      }
    }
    return instance;
  }

  public static void reset() {
    // All counters and other values held by the old instance are lost.
    instance = null;
  }

  public void setDebugEnabled( boolean debugEnabled ) {
    this.debugEnabled = debugEnabled;
  }

}
