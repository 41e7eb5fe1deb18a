/*
 * Background loader for the shared list screen: execute() fills owner.nmsList, from
 * Nms.load(index) when reload is set and with a single default entry when the list is null or
 * empty, and onFinished() turns each Nms into a list row. Both outcomes clear owner.loading and
 * post the destination screen, and errors are logged after that.
 */
package fendelor.messaging;

import javax.microedition.widget.Image;

import onyx.ui.view.ItemDescriptor;

import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.TaskExecutor;

/**
 * Fills the list screen. The load runs in execute(), the items are added in onFinished().
 */
class NmsListLoader extends ExecutorBound
{
  final NmsListScreen owner;
  final boolean reload;
  final int index;

  NmsListLoader(NmsListScreen owner, boolean reload, int index)
  {
	super();
    this.owner = owner;
    this.reload = reload;
    this.index = index;
  }

  @Override
  public void execute()
  {
    if (reload) {
      owner.nmsList = Nms.load(index);
    }
    if ((owner.nmsList == null) || (owner.nmsList.length == 0)) {
      // With this fallback the screen never shows an empty list after a load.
      owner.nmsList = new Nms[]{new Nms(257, "ape@map", "", "Meine erste NMS!", null)};
    } 
  }

  @Override
  public void onFinished()
  {
	if (error == null) 
	{
      for (int i = 0; i < owner.nmsList.length; i++) 
      {
        Image icon;
        // Icon order: templates with page values, other templates, marked messages, then plain
        // messages.
        if (owner.nmsList[i].isTemplate()) {
          if (owner.nmsList[i].hasPageValues()) {
            icon = IconLoader.loadIcon("a_tenms.png");
          } else {
            icon = IconLoader.loadIcon("a_tnms.png");
          }
        } else if (owner.nmsList[i].isMarked()) {
          icon = IconLoader.loadIcon("ae_nms.png");
        } else {
          icon = IconLoader.loadIcon("a_nms.png");
        }
        String suffix = owner.nmsList[i].getDetail();
        if (suffix.length() > 0) {
          suffix = " " + owner.formatDetail(suffix);
        }
        // The row label is the alias when set, else the description; a non-empty detail becomes a
        // space-prefixed suffix.
        String label = owner.nmsList[i].alias != null ? owner.nmsList[i].alias : owner.nmsList[i].description;
        owner.append(new ItemDescriptor(label, icon, suffix, -1, true));
      } 

      if (owner.size() > 0) {
        owner.setSelected(0, true);
      }

      // checkPending is cleared before the check is scheduled, so later loads skip it until
      // something sets it again.
      if (!Nms.isActivated() && Nms.checkPending) 
      {
        Nms.checkPending = false;
        ExecutorBound r = new NmsDataCheck(this);
        TaskExecutor.execute(r, 101);
      }
      owner.loading = false;
      AppController.getDisplay().postToDisplay(NmsListScreen.destinationItem);
	}
	else 
	{
      owner.loading = false;
      AppController.getDisplay().postToDisplay(NmsListScreen.destinationItem);
      Logger.logException2(Messages.loadError, error);
	}
  }
}
