/*
 * Empty abstract base class with no members.
 */
package app.stats;

public abstract class StatBase {
}
