/*
 * Object filter that accepts only descriptors reporting they are downloadable.
 */
package app.map;

final class EnabledFilter implements ObjectFilter
{
    @Override
    public boolean accept(MapDescriptor obj)
    {
        return obj.isDownloadable();
    }
}
