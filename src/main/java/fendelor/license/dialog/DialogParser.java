/*
 * Builds the license dialog sequence from an XML stream with SAX and then drives it. Parsing runs
 * in the constructor: dialog, select, option, input, text, preactions, postactions, action and
 * property tags fill the dialogs list and the properties table. showDialog shows the page at index
 * and wraps the listener in a ChainListener, which advances index and shows the next page until
 * the list ends.
 */
package fendelor.license.dialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import fendelor.app.util.ConfigTable;

public class DialogParser
    extends DefaultHandler {
  Vector dialogs = new Vector();
  /**
   * Position of the page being shown; ChainListener increments it each time a page completes with
   * state 0.
   */
  int index = 0;
  public ConfigTable properties = new ConfigTable();

  /**
   * During parsing, the dialog whose start tag was seen last; afterwards, the page that showDialog
   * displayed last.
   */
  private DialogPage currentDialog = null;
  private SelectField currentSelect = null;
  private Vector currentActions = null;

  public DialogParser(InputStream in) throws IOException,
      ParserConfigurationException,
      SAXException {
    parse2(in);
  }

  public ConfigTable getProperties() {
    return properties;
  }

  public int getDialogCount() {
    return dialogs.size();
  }

  public boolean isLast() {
    // True only when index is at or past the last page and the "last" property equals "true"; with
    // three dialogs, index 1 gives false, while index 2 depends on the property.
    boolean flow = (index >= (dialogs.size() - 1));
    if(flow == true) {
      flow = properties.getString("last").equals("true");
    }
    return flow;
  }

  public void hideCurrent() {
    if(currentDialog != null) {
      currentDialog.hide();
    }
  }

  public void forwardParams(ConfigTable map) {
    if(currentDialog != null) {
      currentDialog.forwardParams(map);
    }
  }

  public void showDialog(LicenseListener result,ConfigTable params) {
    // With no dialogs at all, the listener receives state 0 at once.
    if(dialogs.size() == 0) {
      result.onLicenseStateChanged(0,params);
    }
    else {
      // Linking the preceding page lets getText gather the text of the earlier pages.
      DialogPage previous = (index > 0) ? (DialogPage)dialogs.elementAt(index - 1) : null;
      DialogPage currentDialog = (DialogPage)dialogs.elementAt(index);
      currentDialog.previous = previous;

      this.currentDialog = currentDialog;
      currentDialog.show(new ChainListener(this,result,params),params);
    }
  }

  public String getTransactionId() {
    return (String)properties.get("transactionid");
  }

  private void parse2(InputStream in) throws IOException,
      ParserConfigurationException,
      SAXException {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // External entity handling is switched off where the factory supports it; if a feature is
    // unsupported, parsing proceeds with the factory defaults.
    try {
      factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
    }
    catch(SAXException e) {
      // Parser unterstützt diese Features nicht
    }
    SAXParser parser = factory.newSAXParser();
    parser.parse(in,this);
  }

/**
 * Liest den Stream und erzeugt Bildschirme.
 *
 * @param uri String
 * @param localName String
 * @param tag String
 * @param attrs Attributes
 */

  @Override
  public void startElement(String uri,String localName,String tag,Attributes attrs) {
// Auswahltyp der Liste (Standard 1)
    int style = 1;
    // Parsers that leave the qualified name empty are handled by falling back to localName.
    if(tag == null || tag.length() == 0) {
      tag = localName;
    }
    if(tag.equals("dialog")) {
      String type = attrs.getValue("type");
      // A type of WaitForLicense creates a WaitDialog with the timeout attribute; any other or
      // missing type creates a plain DialogPage.
      if(type != null && type.equals("WaitForLicense")) {
        currentDialog = new WaitDialog(attrs.getValue("id"),attrs.getValue("title"),attrs
            .getValue("timeout"));
      }
      else {
        currentDialog = new DialogPage(attrs.getValue("id"),attrs.getValue("title"));
      }
    }
    else if(tag.equals("select")) {
      // style stays 1 unless type is popup (4) or multiple (2), and the value is passed unchanged
      // to SelectField.
      String select = attrs.getValue("type");
      if(select != null) {
        if(select.equals("popup")) {
          style = 4;
        }
        if(select.equals("multiple")) {
          style = 2;
        }
      }
      currentSelect = new SelectField(attrs.getValue("id"),attrs.getValue("title"),style,attrs
          .getValue("shorttitle"));
    }
    else if(tag.equals("option")) {
      // An option is locked when notallowed is "true", and it is added to the select opened most
      // recently.
      String attr = attrs.getValue("notallowed");
      boolean locked = false;
      if(attr != null && attr.equals("true")) {
        locked = (style != 0);
      }
      currentSelect.addOption(new ProductRequest(attrs.getValue("id"),attrs.getValue("text"),
          locked));
    }
    else if(tag.equals("input")) {
      // Inputs and texts are added to the dialog that is currently open, so they must be nested
      // inside a dialog element.
      currentDialog.ilgi(new InputField(attrs.getValue("id"),attrs.getValue("title"),attrs
          .getValue("text"),attrs.getValue("expectedvalue"),attrs.getValue("shorttitle")));
    }
    else if(tag.equals("text")) {
      currentDialog.addText(attrs.getValue("text"));
    }
    else if(tag.equals("preactions")) {
      // Each block starts a new list that the action tags fill; the matching end tag attaches it
      // to the current dialog.
      currentActions = new Vector();
    }
    else if(tag.equals("postactions")) {
      currentActions = new Vector();
    }
    else if(tag.equals("action")) {
      // Actions outside a preactions or postactions block, and actions of an unknown type, are
      // dropped; settext creates a ResultUpdateTask and sendsms creates a StoreSettingTask.
      if(currentActions != null) {
        String type = attrs.getValue("type");

        DialogAction task = null;
        if(type.equals("settext")) {
          task = new ResultUpdateTask(attrs.getValue("title"),attrs.getValue("target"),attrs
              .getValue("value"));
        }
        else if(type.equals("sendsms")) {
          task = new StoreSettingTask(attrs.getValue("title"),attrs.getValue("message"),attrs
              .getValue("phonenr"));
        }
        if(task != null) {
          currentActions.addElement(task);
        }
      }
    }
    else if(tag.equals("property")) {
      properties.put(attrs.getValue("name"),attrs.getValue("value"));
    }
  }

  @Override
  public void endElement(String uri,String localName,String tag) {
    if(tag == null || tag.length() == 0) {
      tag = localName;
    }

    // A dialog joins the list only at its end tag, so the order of the pages follows their order
    // in the document.
    if(tag.equals("dialog")) {
// Dialog fertig, in die Liste übernehmen
      dialogs.addElement(currentDialog);
      currentDialog = null;
    }
    else if(tag.equals("select")) {
// Auswahl dem Dialog hinzufügen
      currentDialog.ilgi(currentSelect);
      currentSelect = null;
    }
    else if(tag.equals("preactions")) {
      currentDialog.preActions = currentActions;
      currentActions = null;
    }
    else if(tag.equals("postactions")) {
      currentDialog.postActions = currentActions;
      currentActions = null;
    }
  }

  @Override
  public void characters(char[] ch,int start,int length) {
  }
}
