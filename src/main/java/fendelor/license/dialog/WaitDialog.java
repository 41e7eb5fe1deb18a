/*
 * Dialog page that waits for a license to arrive in the params and installs it. show records the
 * start time and either handles a license already present or schedules a PollTask, which later
 * reports state 2 to the listener. forwardParams reports state 1 for an "error" entry, installs a
 * hex "license" through LicenseManager and reports 0 or 1, and otherwise schedules another poll.
 * hide restores the previous screen and cancels the timer.
 */
package fendelor.license.dialog;

import java.util.Timer;

import javax.microedition.widget.ProgressToast;

import fendelor.license.LicenseHolder;
import fendelor.license.LicenseRecord;
import fendelor.license.LicenseManager;
import fendelor.ui.AppController;
import fendelor.app.util.CallbackTask;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectConsumer;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

public class WaitDialog
    extends DialogPage
    implements ObjectConsumer {
  private int timeoutSeconds = 60;
  private int pollIntervalSeconds = 5;

  private String errorMessage;
  private LicenseHolder li;
  private long startTime;
  private int executionMode = 1;
  private Timer timer = new Timer();

  public WaitDialog(String id,String displayName,String timeout) {
    super(id,displayName);
    if(timeout != null && timeout.length() > 0) {
      // The timeout is in seconds; parseInt throws on a non-numeric attribute, so construction
      // fails.
      timeoutSeconds = Integer.parseInt(timeout);
    }
    ges8(new ProgressToast("Warte auf Lizenz..."));
    ges8("Es kann bis zu " + timeoutSeconds +
        "s dauern, bis das Bezahlsytem Ihre Bestellung verarbeitet hat.");
  }

  @Override
  public String getText() {
    String text = super.getText();
    // Appends li.value to the earlier pages' text, with a newline between them only when that text
    // is non-empty.
    if(li != null && li.value != null) {
      if(text != null && text.length() > 0) {
        text += "\n";
      }
      text += li.value;
    }
    return text;
  }

  @Override
  public void show(LicenseListener result,ConfigTable params) {
    startTime = System.currentTimeMillis();
    super.show(result,params);

    if(params.get("license") != null) {
      forwardParams(params);
    }
    else {
      schedulePoll();
    }
  }

  @Override
  public void hide() {
    super.hide();
    try {
      // A cancelled java.util.Timer rejects any later schedule call with IllegalStateException.
      timer.cancel();
    }
    catch(Exception e) {
    }
  }

  @Override
  public void forwardParams(ConfigTable params) {
    if(params.get("error") != null) {
      hide();
      notifyResult(1,(ConfigTable)null);
    }
    else if(params.get("license") != null) {
      try {
        li = new LicenseHolder();
        String license = (String)params.get("license");
        byte[] blob = StringUtil.hexToBytes(license);

        // A null record counts as failure and takes the same log, hide and state 1 path as an
        // exception.
        LicenseRecord result = LicenseManager.getInstance().installLicense(blob,li);
        if(result == null){
          throw (new Exception("Ung\u00fcltige Lizenz."));
        }

        hide();
        notifyResult(0,(ConfigTable)null);
      }
      catch(Exception e) {
        Logger.logException2("Fehler beim Einspielen der Lizenz!",e);
        hide();
        notifyResult(1,(ConfigTable)null);
      }
    }
    else {
      schedulePoll();
    }
  }

  private void schedulePoll() {
    PollTask task = new PollTask(this);
    // One-shot delay of pollIntervalSeconds in milliseconds, 5000 with the default of 5.
    timer.schedule(task,pollIntervalSeconds * 1000);
  }

// Führt accept() im GUI-Thread (1) oder im Hintergrund (2) aus.
  private void dispatch(int executionMode,int value,int interval) throws Exception {
    // Mode 1 posts to the display thread and rejects any positive interval, mode 2 hands the
    // callback to TaskExecutor, and any other mode does nothing.
    if(executionMode == 1) {
      if(interval > 0) {
        throw (new Exception("Delay not supported for executionMode==GuiThread!"));
      }
      AppController.postToDisplay(new CallbackTask(this,new Integer(value)));
    }
    else if(executionMode == 2) {
      TaskExecutor.execute(new CallbackTask(this,new Integer(value)));
    }
  }

  @Override
  public void accept(Object params) {
    try {
      switch(((Integer)params).intValue()) {
        case WORK_POLL:

          // Polling continues only while the whole seconds since show stay below timeoutSeconds;
          // with 60, an elapsed 59.9 s truncates to 59 and dispatches again.
          if((int)((System.currentTimeMillis() - startTime) / 1000) < timeoutSeconds) {
            dispatch(2,WORK_POLL,pollIntervalSeconds * 1000);
          }
          break;
        case WORK_ERROR:
          Logger.logHint(errorMessage);
          break;
      }
    }
    catch(Exception e) {
      // The failure message is kept in errorMessage, which the WORK_ERROR case logs.
      errorMessage = e.getMessage();
    }
  }

  private static final int WORK_POLL = 1,WORK_ERROR = 3;
}
