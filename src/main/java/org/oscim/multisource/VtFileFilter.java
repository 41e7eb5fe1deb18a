package org.oscim.multisource;

import fendelor.archive.FileList;
import fendelor.archive.FileTask;

class VtFileFilter extends FileList {
    final MapFileCollection owner;

    VtFileFilter(MapFileCollection chain, int recursionDepth, String[] roots, int searchPattern)
            throws Exception {
        super(recursionDepth, roots, searchPattern);
        owner = chain;
    }

    /**
     * Below the root level only entries whose name starts with "vt" are accepted.
     */
    @Override
    protected boolean accept(String path, int depth) {
        // The name match ignores case, so "VT" or "Vt" prefixes pass too; depth 0 always passes,
        // keeping the roots themselves.
        if (depth > 0)
            return FileTask.getFileName(path).toLowerCase().startsWith("vt");
        return true;
    }
}
