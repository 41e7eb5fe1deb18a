/*
 * Keeps a base source and a filter source, and hands the archive source to the MultiSourceLayer
 * constructor. Whether each named entry is allowed is decided by the filter source.
 */
package org.oscim.multisource;

import java.io.IOException;

class FilteredArchive extends MultiSourceLayer {
    final MultiSourceDataSource base;
    final MultiSourceDataSource filter;

    FilteredArchive(MultiSourceDataSource base,
                    MultiSourceDataSource archive, MultiSourceDataSource filter)
            throws IOException {
        super(archive);
        this.base = base;
        this.filter = filter;

    }

    @Override
    protected boolean isAllowed(String name, boolean active) {
        // The name and active flag are passed through unchanged, so the filter's rule is the whole
        // policy.
        return filter.isAllowed(name, active);
    }
}
