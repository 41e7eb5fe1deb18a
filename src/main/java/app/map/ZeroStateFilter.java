/*
 * Object filter that accepts only descriptors whose priority is 0.
 */
package app.map;

final class ZeroStateFilter implements ObjectFilter
{
    @Override
    public boolean accept(MapDescriptor obj)
    {
        return obj.priority == 0;
    }
}
