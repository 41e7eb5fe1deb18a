/*
 * Two-way cursor over records; callers check hasNext or hasPrevious before each step.
 */
package fendelor.store;

public interface RecordEnumeration {

    boolean hasNext();

    Record nextRecord();

    boolean hasPrevious();

    Record previousRecord();

}
