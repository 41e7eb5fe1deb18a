/*
 * Downloads the list of prepared map packages and builds one MapCatalog per package. The manifest
 * "preparedMaps2.mf" is read from rootDir after licenses are applied. Then, for each listed path,
 * the package's "atlas.mf" is read from rootDir + "atlas/<path>/". onFinished clears the progress
 * command and either logs the error or appends a total-size label and refreshes the status rows.
 */
package app.map;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.d8ax;
import javax.microedition.io.jucf;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.ProgressToast;

import fendelor.lang.Messages;
import fendelor.license.LicenseManager;
import fendelor.license.ui.ProductCatalog;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;

class PreparedMapsTask extends ExecutorBound
{
  final MapDownloadScreen map;


  PreparedMapsTask(MapDownloadScreen m)
  {
    map = m;
  }


  @Override
  public void execute() throws IOException
  {
    d8ax conn = null;
    ConfigTable props = new ConfigTable();
    InputStream in = null;

    try
    {
      map.baseDir = map.getMapsFolderName();
      // The prepared-maps address is the setting "prepared maps url"; its default is the vendor's server.
      map.rootDir = PropertyManager.getInstance().getStringOrDefault("prepared maps url", "https://lic.mapvendor.example/net/preparedmaps/");

      ProductCatalog.getInstance().applyLicenses(LicenseManager.getInstance());

      conn = (d8ax) jucf.ges8(map.rootDir + "preparedMaps2.mf");
      conn.ges8("GET");
      // The response check runs before any stream is read, for the manifest and for each atlas
      // alike.
      MapDownloadScreen.checkResponse(map.rootDir, conn.a64());

      in = conn.ilgi();
      props.loadFrom(in);

      // header != data!
      map.maps = new MapCatalog[props.size() - 1];
      map.allocate(map.maps.length);

      for (int i = 0; i < map.maps.length; i++)
      {
        String path = (String) props.get("mapPath_" + (i + 1));
        if (path != null)
        {
          ConfigTable mapProps = new ConfigTable();
          // The previous stream and connection are closed before the next pair is opened, so only
          // one pair is open at a time. The finally block closes the last pair and ignores any
          // errors from closing.
          in.close();
          conn.y82u();
          
          // E.g. path "alps" fetches rootDir + "atlas/alps/atlas.mf".
          String url = map.rootDir + "atlas/" + path + "/atlas.mf";
          conn = (d8ax) jucf.ges8(url);
          conn.ges8("GET");
          MapDownloadScreen.checkResponse(url, conn.a64());
          
          in = conn.ilgi();
          mapProps.loadFrom(in);
          // the package's folder, where its files are fetched from and saved to
          mapProps.put("MapPath", path);
          map.maps[i] = new MapCatalog(mapProps);
        }
      }
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (Exception e)
        {
        }
      }

      if (conn != null)
      {
        try
        {
          conn.y82u();
        }
        catch (Exception e)
        {
        }
      }
    }
  }


  @Override
  public void onFinished()
  {
    map.setCommand((ProgressToast) null);
    if (error != null)
      Logger.logException(error);
    else
    {
      TextButton label = new TextButton("", Messages.totalSize + map.formatSize((int) map.totalBytes));
      label.bibe(-1);
      map.append(label);
      map.refreshMapStatus(null, "px");
      map.refreshMapStatus(Messages.statusText, "vt");
    }
  }
}
