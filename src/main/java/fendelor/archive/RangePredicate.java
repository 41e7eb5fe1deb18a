package fendelor.archive;

/**
 * Callback receiving a range given by two long values.
 */
public interface RangePredicate
{
    /**
     * Returns whether the range from from to to is accepted.
     */
    boolean accepts (long from, long to);
}
