/*
 * MapFileCollection whose per-map accept check passes each name and flag, unchanged, to the
 * layer's isAllowed.
 */
package org.oscim.multisource;

class FilteredSource extends MapFileCollection
{
    /**
     * When built by MultiSourceLayer.startLoading, owner and layer are the same object.
     */
    final MultiSourceLayer owner;
    final MultiSourceLayer layer;

    FilteredSource(MultiSourceLayer owner, String s, String s1, MultiSourceLayer multiSourceLayer)
    {
        super(s, s1);
        this.owner = owner;
        this.layer = multiSourceLayer;
    }

    @Override
    protected boolean acceptMap(String str, boolean z)
    {
        return layer.isAllowed(str, z);
    }
}
