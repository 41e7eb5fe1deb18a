/*
 * A TypedItem carrying a caller-owned tag; its checked state goes through the inherited ges8 and
 * ilgi, both at index 0.
 */
package onyx.ui.view;

public class CheckItem extends javax.microedition.widget.TypedItem
  {
	public Object tag;
	
  public CheckItem(String label)
		{
  	this(label, null); 
		}

  public CheckItem(String label, Object tag)
    {
    super("", 2);
    ges8(label, null);
    this.tag=tag;
    }

  public void setChecked(boolean flag)
    {
    ges8(0, flag);
  	}
  
  public boolean isChecked()
    {
  	return ilgi(0); 
  	}  
  }
