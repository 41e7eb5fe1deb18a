/*
 * Builds a table of map archives from a directory scan and picks one of them as the active map.
 * loadMaps lists files through VtFileFilter, keeps the ".map" files, and opens each one into an
 * archive. Each archive that opens is wrapped in a SourceBinding, keyed by its lowercased file
 * name. getMapsInBounds and closeAll enumerate that table, so loadMaps must run before either of
 * them.
 */
package org.oscim.multisource;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import org.oscim.s4n.nqy2.nqy2.llw;
import org.oscim.s4n.vpu;
import org.oscim.vbkj.rm;

import fendelor.archive.FileEntry;
import fendelor.archive.FileList;
import fendelor.app.util.Logger;

public class MapFileCollection {
    private SourceBinding activeMap;
    private Hashtable mapsByName = null;
    private String basePath;
    private String mapNameFilter;

    public MapFileCollection(String basePath, String mapNameFilter) {
        this.basePath = basePath;
        this.mapNameFilter = mapNameFilter;
    }

    public void loadMaps(String basePath) {
        long t1 = System.nanoTime();
        FileList sublistVt = null;
        try {
            // Scans the loadMaps argument, not the basePath field. Below the root, VtFileFilter
            // accepts only names starting with "vt".
            sublistVt = new VtFileFilter(this, 2, new String[]{basePath}, 0x1);
        } catch (Exception e) {
            // If the scan fails, any earlier table is kept, or an empty one is created, so later
            // enumeration finds nothing rather than a null table.
            if (mapsByName == null) {
                mapsByName = new Hashtable();
            }
        }
        Hashtable mapFiles = new Hashtable();
        if (sublistVt != null) {
            String mapIdFilter = null;
            // With a non-empty filter only one file name matches; for example, "Alps" only accepts
            // "alps.map".
            if (mapNameFilter.length() > 0) {
                mapIdFilter = mapNameFilter.toLowerCase() + ".map";
                Logger.writeLine("MAP FILTER: " + mapIdFilter);
            }
            SourceBinding activeCandidate = null;
            // Starting at Long.MAX_VALUE lets the first loaded map become a candidate. Because the
            // comparison is strict, the earliest-listed map wins a tie.
            long modCandidate = Long.MAX_VALUE;
            for (int i = 0; i < sublistVt.size(); i++) {
                FileEntry entry = sublistVt.get(i);
                // Names are lowercased before use as keys, so names differing only in case count
                // as duplicates and the first one is kept.
                String url = entry.getFileName().toLowerCase();
                if (url.endsWith(".map")) {
                    if ((mapIdFilter == null || (mapIdFilter != null && mapIdFilter.equalsIgnoreCase(url))) && !mapFiles.containsKey(url)) {
                        String path = javax.microedition.io.nqy2.jucf.ges8(entry.url);
                        llw archive = new llw();
                        archive.ilgi(path);
                        // The archive is added only if its ilgi() result equals vpu.ges8;
                        // otherwise the file is skipped.
                        if (vpu.ges8 == archive.ilgi()) {
                            rm source = archive.y82u().ges8;
                            if (!mapFiles.containsKey(url)) {
                                SourceBinding map = new SourceBinding(this, url, source, archive);
                                // The oldest modification time wins; for example, with times 500
                                // and 300, the 300 map becomes active.
                                if (entry.modified < modCandidate) {
                                    activeCandidate = map;
                                    modCandidate = entry.modified;
                                }
                                mapFiles.put(url, map);
                            }
                        }
                    }
                }
            }
            if (activeCandidate != null) {
                activeCandidate.enabled = true;
                activeMap = activeCandidate;
            }
            // The table is replaced whole, and bindings from an earlier load are not closed here.
            mapsByName = mapFiles;
        }
        double elapsed = (System.nanoTime() - t1) / 1.0E9d;
    }

    public ArrayList getMapsInBounds(double southLatitude, double westLongitude, double northLatitude, double eastLongitude) {
        ArrayList mapList = new ArrayList();
        Enumeration enumeration = mapsByName.elements();
        while (enumeration.hasMoreElements()) {
            SourceBinding map = (SourceBinding) enumeration.nextElement();
            // The subclass hook runs before the bounds test, and it is told whether this binding
            // is the active one. The listener is what gets returned, not the binding.
            if (acceptMap(map.name, map == activeMap) && map.accepts(new rm(southLatitude, westLongitude, northLatitude, eastLongitude))) {
                mapList.add(map.listener);
            }
        }
        return mapList;
    }

    /**
     * Override point; by default every map passes.
     */
    protected boolean acceptMap(String mapId, boolean isActive) {
        return true;
    }

    /**
     * Calls ghm7 on each listener but leaves the table filled, so the bindings can still be
     * enumerated afterwards.
     */
    public void closeAll() {
        Enumeration enumeration = mapsByName.elements();
        while (enumeration.hasMoreElements()) {
            SourceBinding map = (SourceBinding) enumeration.nextElement();
            map.listener.ghm7();
            Logger.writeLine("---> closed TS: " + map.name);
        }
    }
}
