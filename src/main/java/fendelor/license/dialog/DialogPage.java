/*
 * A form page in the license dialog sequence that collects field input and reports the outcome to
 * a LicenseListener. show stores the listener and params, adds the earlier pages' text while
 * loaded is false, stores this page's own text in MessageStore, runs preActions and makes itself
 * the current screen. On submit, each FormField's value goes into params under "id.fieldName",
 * postActions run, the page hides and state 0 is reported; any other command hides and reports
 * state 1 with null params.
 */
package fendelor.license.dialog;

import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;

import fendelor.lang.Messages;
import fendelor.license.MessageStore;
import fendelor.ui.AppController;
import fendelor.app.util.Logger;
import fendelor.app.util.ConfigTable;

public class DialogPage
    extends Form
    implements qkk {

  private Command submitCommand = new Command(Messages.submitLabel,4,1);
  private Command cancelCommand = new Command(Messages.cancelLabel,3,2);

  private LicenseListener resultHandler;
  public String     id;
  private StringBuffer  textBuffer = new StringBuffer();
  /**
   * The screen that was current before show; hide returns to it.
   */
  private Screen        previousScreen;

  public Vector         preActions;
  public Vector         postActions;
  protected ConfigTable params;
  private boolean       loaded;
  /**
   * Set by DialogParser.showDialog to the page shown before this one.
   */
  public DialogPage     previous;

  public DialogPage(String id,String displayName) {
    super(displayName);
    ges8((ProgressToast)null);

    this.id = id;
    ges8(submitCommand);
    ges8(cancelCommand);
    ges8(this);
  }

  public String getText() {
    // A plain page adds no text of its own: the call walks back through the previous links until a
    // page without one returns "", unless a subclass such as WaitDialog appends its own text on
    // the way.
    if(previous != null) {
      return previous.getText();
    }
    return "";
  }

  public void show(LicenseListener handler,ConfigTable params) {
    this.resultHandler = handler;
    this.params = params;

    if(loaded == false) {
      String text = getText();
      if(text != null && text.length() > 0) {
        ges8(text);
      }
    }

// Vorhandenen Text im MessageStore ablegen.
    if(textBuffer.length() > 0) {
      MessageStore.store(textBuffer.toString());
    }

// Voraktionen vor dem Anzeigen ausführen.
    runActions(preActions);
    previousScreen = AppController.getInstance().display.getCurrentScreen();
    AppController.getInstance().display.setCurrentScreen(this);
  }

  @Override
  public void hide() {
    if(previousScreen != null){
      AppController.getInstance().display.setCurrentScreen(previousScreen);
    }
  }

  /**
   * The text is both added to the form and kept in textBuffer, so that show can store it in
   * MessageStore.
   */
  public void addText(String text) {
    ges8(text);
    textBuffer.append(text);
  }

  public void forwardParams(ConfigTable params) {
  }

  /**
   * Scans the form's items in order and returns the first FormField whose name equals srcName, or
   * null when none matches.
   */
  public FormField findField(String srcName) {
    int count = rwij();
    for(int i = 0;i < count;i++) {
      DisplayItem item = ilgi(i);
      if(item instanceof FormField) {
        FormField field = (FormField)item;
        if(field.getName().equals(srcName)) {
          return field;
        }
      }
    }
    return null;
  }

/**
 *
 * @param state Status (0 = fertig, 1 = abgebrochen)
 * @param params Parameter
 */
  protected void notifyResult(int state,ConfigTable params) {
    if(resultHandler != null) {
      resultHandler.onLicenseStateChanged(state,params);
    }
  }

  /**
   * Each action gets this page and the current params just before it runs, which translate depends
   * on; an exception from one action skips the remaining actions and reaches the caller.
   */
  private void runActions(Vector actions) {
    if(actions != null) {
      int count = actions.size();
      for(int i = 0;i < count;i++) {
        DialogAction a = (DialogAction)actions.elementAt(i);
        a.dialog = this;
        a.params = this.params;
        a.run();
      }
    }
  }

// hier werden die Aktionen verarbeitet die man bei einem gewissen Dialog hinterlegen kann.
  @Override
  public void ges8(Command command,Screen displayable) {
    if(command == submitCommand) {
      // Field values are written into the params table shared along the chain, so later pages see
      // earlier input; a new table is created only when none was given.
      ConfigTable params = this.params;
      try {
        if(params == null) {
          params = new ConfigTable();
        }

        int count = rwij();
        for(int i = 0;i < count;i++) {
          DisplayItem item = ilgi(i);
          if(item instanceof FormField) {
            FormField field = (FormField)item;
            params.put(id + "." + field.getName(),field.getValue());
          }
        }
      }
      catch(Exception e) {
        Logger.logException2(Messages.readInputFailed,e);
        return;
      }

      try{
        runActions(postActions);
        hide();
        notifyResult(0,params);
      }
      catch(Exception e) {
        Logger.logException2(Messages.postActionsFailed,e);
      }
    }
    else {
      hide();
      notifyResult(1,(ConfigTable)null);
    }
  }
}
