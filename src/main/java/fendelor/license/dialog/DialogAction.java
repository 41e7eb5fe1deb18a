/*
 * Base for actions that a DialogPage runs before showing or after submit: run calls execute and
 * turns any exception into a RuntimeException whose message joins the failure text, the title, the
 * detail and the cause's message when it has one.
 */
package fendelor.license.dialog;

import fendelor.lang.Messages;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;

/**
 * DialogPage sets dialog and params before run, so translate depends on that.
 */
abstract class DialogAction
    extends StringUtil
    implements
    Runnable {

  protected String title;
  public DialogPage dialog;
  public ConfigTable params;

  protected String detail = "";

  public DialogAction() {
  }

  @Override
  public String translate(String key) {
    return params.getString(key);
  }

  @Override
  public void run() {
    try {
      execute();
    }
    catch(Exception e) {
      String msg = Messages.actionFailed + title + "\"\n" + detail;
      if(e.getMessage() != null) {
        msg += e.getMessage();
      }
      throw new RuntimeException(msg);
    }
  }

  public abstract void execute();
}
