/*
 * Declares a single no-argument action, execute, to be run on demand.
 */
package onyx.services;

public interface Disposable
{
    public void execute();
}
