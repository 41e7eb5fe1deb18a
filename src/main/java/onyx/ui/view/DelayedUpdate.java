/*
 * Runnable that reapplies a WidgetPanel's current content through setContent when it runs.
 */
package onyx.ui.view;

class DelayedUpdate implements Runnable 
  {
	final WidgetPanel target;  
  
  DelayedUpdate(WidgetPanel target) 
    {
    this.target=target;
    }
  
  @Override
  public void run()
    {
    target.setContent(((WidgetPanel)target).content);
    }
  }
