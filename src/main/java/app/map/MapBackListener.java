/*
 * Group form tied to one item of a MapManagementDialog: a new group's title is stored with that
 * item's text, then owner.self2 is reloaded with finishLoad(true). Hiding shows owner.self2 again.
 */
package app.map;

import fendelor.app.util.ObjectList;
import fendelor.ui.AppController;

class MapBackListener extends MapGroupForm
{
    @Override
    public void hide()
    {
        AppController.getDisplay().setCurrent(owner.self2);
    }

    @Override
    public void createGroup(String title)
    {
        owner.putGroup(title, owner.getItemText(itemIndex));
        owner.self2.finishLoad(true);
    }

    MapBackListener(MapManagementDialog owner, ObjectList maps, int index)
    {
        super(maps);
        this.owner = owner;
        itemIndex = index;
    }

    final int itemIndex;
    final MapManagementDialog owner;
}
