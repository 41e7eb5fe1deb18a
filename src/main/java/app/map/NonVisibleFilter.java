/*
 * Filter that accepts only maps reporting that they are not downloadable.
 */
package app.map;

final  class NonVisibleFilter implements ObjectFilter {
    @Override
    public boolean accept(MapDescriptor map) {
        return !map.isDownloadable();
    }
}
