/*
 * Click handler for a ButtonBar. When choices is not empty, it sends the first choice, as a
 * Command, to selectionListener along with resolveDelegate()'s result.
 */
package javax.microedition.widget;

import android.view.View;

class SelectionClickListener implements View.OnClickListener
{
	final ButtonBar buttonBar;
	
	SelectionClickListener(ButtonBar buttonBar)
	{
		this.buttonBar = buttonBar;
	}
	
	public void onClick(View v) 
	{
		if (!buttonBar.choices.isEmpty())
		{
			buttonBar.selectionListener.onSelect((Command)buttonBar.choices.firstElement(), buttonBar.resolveDelegate());
		}
	}
}
