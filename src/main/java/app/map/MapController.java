package app.map;

import fendelor.apps.commands.CommandKind;
import fendelor.coord.GeoPoint;
import fendelor.coord.PositionListener;
import fendelor.track.Track;
import fendelor.track.TrackPoint;
import fendelor.ui.DrawSurface;

/**
 * A map view is both a position listener and a draw surface.
 */
public interface MapController extends PositionListener, DrawSurface
{
   MapType getContext();
   void setVisible(boolean visible);
   /**
    * load may be interrupted and throws InterruptedException, so callers must handle it.
    */
   boolean load(MapDescriptor map, MapItem caller) throws InterruptedException;
   void setDragEnabled(boolean enabled);
   ElevationLoader getStore();
   void setCurrentItem(Track item);
   void setCenter(CommandKind command, GeoPoint position);
   void redraw();
   GeoPoint getCenter();
   void scrollBy(int dx, int dy);
   Track getCurrentItem();
   MapDescriptor2 getMap();
   boolean isActive();
   void setInteractive(boolean interactive);
   void setLevel(int z);
   boolean isEmpty();
   int getCount();
   void clearSelection();
   void tick();
   boolean isLoaded();
   boolean isReady();
   /**
    * Also throws InterruptedException when interrupted.
    */
   void waitForReady() throws InterruptedException;
   void dismiss();
   void setSaved(boolean saved);
   boolean isPrepared();
   MapItem getHandler();
   int countItems();
   void reset();
   /**
    * Declared again here from one of the extended interfaces.
    */
   @Override
   boolean isClosed();
   MapListener getListener();
   void setBusy(boolean value);
   MapDescriptor getFirstPage();
   MapDescriptor[] getPages();
   void refresh();
   void remove(Track item);
   void attach(TrackPoint p, boolean clearBefore);
   boolean isFinished();
   int getTotal();
   void add(Track item);
   MapDescriptor getDescriptor();
}
