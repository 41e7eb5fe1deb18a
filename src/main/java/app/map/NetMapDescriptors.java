/*
 * Lazily builds and caches two descriptor arrays, plain maps and atlases, from a deep listing of
 * the offline map root's "@files" directory, held by one shared instance that reset() discards.
 * Either getter runs loadDescriptors once, which fills both arrays together, and later calls reuse
 * them until reset.
 */
package app.map;

import java.util.Vector;
import fendelor.archive.FileTask;
import fendelor.archive.OfflineMapManager;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

public class NetMapDescriptors {
    private static NetMapDescriptors instance;

    private MapDescriptor[] mapDescriptors;
    private MapDescriptor[] atlasDescriptors;

    public MapDescriptor[] getMapDescriptors() throws Exception {
        if (mapDescriptors == null) {
            loadDescriptors();
        }
        return mapDescriptors;
    }

    public MapDescriptor[] getAtlasDescriptors() throws Exception {
        if (atlasDescriptors == null) {
            loadDescriptors();
        }
        return atlasDescriptors;
    }

    /**
     * Creation is not synchronized; any failure is logged and rethrown unchecked with the original
     * message.
     */
    public static NetMapDescriptors getInstance() {
        if (instance == null) {
            try {
                instance = new NetMapDescriptors();
            } catch (Exception e) {
                Logger.logException("Creating NetMapDescriptors()", e);
                throw new RuntimeException("NetMapDescriptors: " + e.getMessage());
            }
        }

        return instance;
    }

    public static void reset() {
        // The next getInstance() builds a fresh instance, so the listing is read again on demand.
        instance = null;
    }

    private void loadDescriptors() throws Exception {
        OfflineMapManager mapManager = OfflineMapManager.getInstance();
        String root = mapManager.resolvePath(true);

        readListing(root);
    }

    private void readListing(String root) throws Exception {
        Vector files = FileTask.listFilesDeep(root + "/@files", -1);

        // convert paths to map and atlas descriptors; the listing's first entry is skipped
        int size = files.size();
        ObjectList atlases = new ObjectList();
        ObjectList maps = new ObjectList();
        for (int i = 1; i < size; i++) {
            String entry = (String) files.elementAt(i);
            // Root and entry are joined as they stand, with no separator added.
            String path = root + entry;

            // Entries ending in neither suffix are dropped.
            if (entry.endsWith("map.mf")) {
                maps.add(new MapDescriptor2(path, false));
            } else if (entry.endsWith("atlas.mf")) {
                atlases.add(new MapCatalog(path));
            }
        }

        atlasDescriptors = MapDescriptor.fromList(atlases);
        mapDescriptors = MapDescriptor.fromList(maps);
    }
}
