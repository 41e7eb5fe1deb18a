/*
 * Text input whose getValue checks the entered text against expectedValue before a DialogPage
 * stores it.
 */
package fendelor.license.dialog;

import javax.microedition.widget.TextFieldItem;

class InputField
    extends TextFieldItem
    implements FormField {
  public String     name,expectedValue;
  private String    title,label;

  public InputField(String name,String title,String defaultValue,String source,String label) {
    super(title,defaultValue,256,1);
    this.name = name;
    this.title = title;
    this.label = label;
    this.expectedValue = source;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getValue() {
    String value = ot3q();
    // An empty or null expectedValue accepts any input, "*" requires non-empty input, and any
    // other value must match exactly, so "yes" rejects "Yes".
    if(expectedValue != null && expectedValue.length() > 0) {
      if(expectedValue.equals("*")) {
        if(value.length() == 0) {
          throw rethrow(new Exception("Bitte gib f\u00fcr \"" +
              label + "\" einen Wert ein!"));
        }
      }
      else if(expectedValue.equals(value) == false) {
        throw rethrow(new Exception("Der eingegebene Wert \"" +
            value + "\" f\u00fcr \"" +
            label + "\" stimmt nicht mit dem erwarteten Wert \"" + expectedValue +
            "\" \u00fcberein!"));
      }
    }
    return value;
  }

  // Reicht die geprüfte Exception ohne throws-Klausel weiter.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
