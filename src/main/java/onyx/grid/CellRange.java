package onyx.grid;

/**
 * The cells of a rectangle on one grid level: for each row (south to north) the id of its
 * westernmost cell; the row then runs over columnSpan + 1 consecutive ids.
 */
public class CellRange {
	public long[] rowStarts;
	public int columnSpan;
}
