package app.map;

import javax.microedition.widget.Command;
import javax.microedition.widget.qkk;
import javax.microedition.widget.Screen;
import javax.microedition.widget.n5oz;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.IconLoader;
import fendelor.app.util.ObjectList;
import fendelor.app.util.TaskExecutor;

/**
 * <p>A menu to choose from a list of map sources for a position or a list of positions.<br>
 * {@link #setTileSource(GeoPoint, MapDescriptor)}, {@link #setTileSource(ObjectList, MapDescriptor)}
 * or {@link #loadSourceAsync(ObjectList, MapDescriptor)} are used to generate the map list, after that
 * {@link #onCurrentChanged(int, MapDescriptor)} is called with the chosen map.
 */
public abstract class MapSourceList extends n5oz implements qkk {

	private static final Command defaultStyle = AppController.defaultStyle;
	private static final Command secondaryStyle = 
		new Command(Messages.selectMapLabel, 4, 2);

	MapDescriptor[] tiles;
	GeoPoint tileSource;
	MapDescriptor currentTile;

	public MapSourceList() {
		super(Messages.mapListTitle, 3);
		addCommand(defaultStyle);
		addCommand(secondaryStyle);
		setCommandListener(this);
	}

	/**
	 * Set the source from which the menu is created.
	 */
	public void setTileSource(GeoPoint source, MapDescriptor currentTile) {
		this.currentTile = currentTile;
		tileSource = source;
		tiles = MapCatalog.filterByLocation(MapCatalog.getSortedMaps(3), source);
	}

	/**
	 * Set the positions for which compatible maps are looked up.
	 */
	public void setTileSource(ObjectList source, MapDescriptor currentTile) {
		this.currentTile = currentTile;
		// The first position stands for the whole list. An empty list leaves no source point
		// (null).
		tileSource = source.getSize() > 0 ? (GeoPoint) source.get(0) : null;
		tiles = MapCatalog.filterByPositions(MapCatalog.getSortedMaps(3), source);
	}

	private void notifyCurrent(int selection, MapDescriptor current) {
		onCurrentChanged(selection, current);
	}

	/**
	 * Runs a {@link MapListTask} for the given positions in the background.
	 */
	public void loadSourceAsync(final ObjectList source, final MapDescriptor current) {
		TaskExecutor.execute(new MapListTask(this, source, current));
	}
	/**
	 * Builds the menu from the tiles and shows it. If the current map is among the candidates and
	 * its map index for the source point is below 2, only the current map is kept. One remaining
	 * map is reported straight to onCurrentChanged with index 0, and no menu is shown. No maps at
	 * all, or no lookup yet, shows a single "no map" entry.
	 */
	public void showRestartHint() {
		if(tiles != null) {
			for(int i = 0; i < tiles.length; i++) {
				// currentTile must be a MapCatalog or null, or this cast throws
				// ClassCastException.
				MapCatalog currentList = (MapCatalog) currentTile;
				if(currentList != null) {
					if(tiles[i].equals(currentList)) {
						if(currentList.findMapIndexFor(tileSource) < 2) {
							tiles = new MapDescriptor[] {this.currentTile};
							break;
						}
					}
				}
			}
			if(tiles.length > 1) {
				int selectIndex = -1;
				for (int i = 0; i < tiles.length; i++) {
					MapDescriptor map = tiles[i];
					boolean selected = map.equals(currentTile);
					// The type bit 8 is checked before downloadability, so a map with both gets
					// the "net." prefix.
					String text = 0 != (map.type & 8) ?
						"net." + map.nickName :
						map.isDownloadable() ? "3d." + map.nickName :
						map.nickName;
					append(text, IconLoader.loadMapIcon(false, true, selected));
					if(selected) {
						selectIndex = i;
					}
				}
				// Preselects the current map when it is in the list. Otherwise the List keeps its
				// default selection.
				if(selectIndex >= 0) {
					setSelectedIndex(selectIndex, true);
				}
				AppController.getDisplay().setDisplay(this);
				return;
			} else if(tiles.length == 1) {
				notifyCurrent(0, tiles[0]);
				return;
			}
			append(Messages.MSG_NO_MAPS, null);
			AppController.getDisplay().setDisplay(this);
			return;
		} else {
			append(Messages.MSG_NO_MAPS, null);
			AppController.getDisplay().setDisplay(this);
		}
		
	}

	@Override
	public void commandAction(Command actionKey, Screen screen) {
		int selected = getSelectedIndex();
		// Reports (-1, null) when there is nothing to choose or the command type is neither 1 nor
		// 4. Type 4 is the one the secondary command is created with.
		if(tiles == null || tiles.length == 0 || (actionKey.getCommandType() != 4 && actionKey.getCommandType() != 1)) {
			notifyCurrent(-1, null);
		} else { 
			MapDescriptor selection = null;
			// getSelectedIndex returns -1 when nothing is selected. The index is then passed on
			// with a null map.
			if(selected >= 0) {
				selection = tiles[selected];
			}
			notifyCurrent(selected, selection);
		}

	}

	/**
	 * Receives the chosen map, or (-1, null) when the choice was cancelled or no map exists.
	 */
	public abstract void onCurrentChanged(int index, MapDescriptor descritor);
}
