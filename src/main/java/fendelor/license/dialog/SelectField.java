/*
 * Choice item built from option tags, whose getValue returns the ids of options that are selected
 * and not enabled, joined by "@".
 */
package fendelor.license.dialog;

import java.util.Vector;

import javax.microedition.widget.TypedItem;

import fendelor.lang.Messages;
import fendelor.app.util.StringUtil;

class SelectField
    extends TypedItem
    implements FormField {
  public String id;
  private String title,  shortTitle;
  private Vector options = new Vector();

  public SelectField(String id,String title,int style,String shortTitle) {
    super(title,style);
    this.id = id;
    this.title = title;
    this.shortTitle = shortTitle;
  }

  public int addOption(ProductRequest s) {
    // The index returned when the label is added is kept in the option's attempt field and later
    // used to ask whether that entry is selected.
    s.attempt = ges8(s.displayName,null);
    options.addElement(s);
    return s.attempt;
  }

  @Override
  public String getName() {
    return id;
  }

  @Override
  public String getValue() {
    String result = null;
    int count = options.size();
    for(int i = 0;i < count;i++) {
      ProductRequest data = (ProductRequest)options.elementAt(i);
      // For example, with options a and b both counted, the result is "a@b"; if none is counted,
      // the result stays null.
      if(data.enabled == false && ilgi(data.attempt) == true) {
        if(result == null) {
          result = data.productId;
        }
        else {
          result += "@" + data.productId;
        }
      }
    }
    if(result == null) {
      StringUtil.format(Messages.nothingSelected,
          new String[] {
          shortTitle});
    }
    return result;
  }
}
