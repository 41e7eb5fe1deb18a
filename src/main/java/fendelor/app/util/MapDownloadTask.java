/*
 * Executor task that, before it proceeds, may ask the user to confirm a download through an alert
 * built from its url and cache directory. The answer comes back through DownloadCallback as
 * onSuccess or onFailure.
 */
package fendelor.app.util;

import javax.microedition.widget.Screen;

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

  /**
   * Does nothing by default; subclasses override it to react to a declined download.
   */
  public void onFailure() {
  }

  @Override
  public boolean acceptsId(int options) {
    // Once state is nonzero, the id is accepted without further action.
    if ( state != 0 ) { return true; }

    super.acceptsId(options);

    Screen session = AppController.getDisplay().getCurrent();
    DownloadCallback callback = new DownloadCallback(this, session);
    // With a cache directory, the decision is left to the alert; without one, onSuccess runs at
    // once. Either way the method returns false.
    if ( cacheDir != null ) {
      Dialogs.showAlertWithListener( url, cacheDir, callback );
    } else {
      onSuccess();
    }

    return false;
  }

}
