/*
 * Reports an integer category; the filters here compare it with 1, 2 and 3.
 */
package fendelor.kce.stats;

public interface Classifier
{
	public abstract int classify();

}
