package fendelor.app.util;

import javax.microedition.widget.d5cl;

import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

public abstract class MapDownloadTask extends ExecutorBound {
  private String url;
  private String cacheDir;

  public MapDownloadTask(boolean background, String url, String cacheDir) {
    super(background);
    this.url = url;
    this.cacheDir = cacheDir;
  }

  public void onFailure() {
  }

  @Override
  public boolean acceptsId(int options) {
    if ( state != 0 ) { return true; }

    super.acceptsId(options);

    d5cl session = AppController.getDisplay().getCurrent();
    DownloadCallback callback = new DownloadCallback(this, session);
    if ( cacheDir != null ) {
      Dialogs.showAlertWithListener( url, cacheDir, callback );
    } else {
      onSuccess();
    }

    return false;
  }

}
