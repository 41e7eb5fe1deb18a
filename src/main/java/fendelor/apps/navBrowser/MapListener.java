/*
 * Map manager dialog whose callbacks act on the NavBrowser, partly through the owning
 * MapOpenTask's owner and partly through the static NavBrowser.instance. Download opens the map
 * from its descriptor, deactivating the open map closes it, and activating refreshes the map
 * screen. Cancel and sync both return the display to the map screen, and sync also refreshes the
 * current map.
 */
package fendelor.apps.navBrowser;

import fendelor.apps.commands.AppHost;
import fendelor.apps.commands.MapRegistry;
import fendelor.coord.GeoPoint;
import app.map.MapDescriptor;
import app.map.MapManagementDialog;
import app.map.MapType;
import fendelor.ui.AppController;

class MapListener extends MapManagementDialog {
    final MapOpenTask parent;

    MapListener(final MapOpenTask mapOpenTask, AppHost mainHost, GeoPoint coord) {
        super(mainHost, coord);
        parent=mapOpenTask ;
    }
    @Override
    public void download(MapDescriptor md) throws InterruptedException {
        // Downloads through openMap with null and MAP_TYPE_FROM_DESCRIPTOR.
        NavBrowser.instance.openMap(md, null, MapType.MAP_TYPE_FROM_DESCRIPTOR);
    }
   @Override
   public  MapDescriptor getSelected() {
         return  NavBrowser.instance.currentMap == null ? null :  NavBrowser.instance.currentMap.getMap();
    }

   @Override
   public void refreshList() {

       if(parent.owner.currentMap!=null&&!parent.owner.currentMap.isClosed()){
           parent.owner.currentMap.close(false);
       }
   }
   @Override
   public void deactivate(MapDescriptor md) {
        // Compared by reference; with no map open, getSelected is null and refreshList then finds
        // nothing to close.
        if(md==getSelected()){
            refreshList();        }
    }
    @Override
    public void activate(MapDescriptor md) {
        if( NavBrowser.instance.mapScreen != null) { NavBrowser.instance.mapScreen.refresh();
        }
    }
    @Override
    public void onCancel() {
        AppController.getDisplay().setCurrent(parent.owner.mapScreen.getScreen());
    }
    @Override
    public void syncAll() {
        onCancel();
        parent.owner.currentMap.refresh();
    }
}
