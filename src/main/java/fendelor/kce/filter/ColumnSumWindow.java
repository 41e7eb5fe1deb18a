package fendelor.kce.filter;

/**
 * A ColumnSumWindow keeps track of a series of rows, and returns the sum of all the values in
 * a given column for those rows. 
 */
public class ColumnSumWindow 
{
    /**
     * Circular buffer of rows; columnSums always equals each column's total over stored rows, and
     * unfilled rows count as zeros.
     */
    private int rows[][];
    private int columnSums[];
    private int index;

    public ColumnSumWindow(int rowCount, int columnCount) 
    {
        rows = new int[rowCount][];
        for (int row = 0; row < rowCount; row++) rows[row] = new int[columnCount];
        
        columnSums = new int[columnCount];
        index = 0;
    }
    
    /** Adds a fixed (2 element) row to the vector. */
    public void add(int x0, int x1) 
    {
        // Subtract the overwritten value before adding the new one to keep the running total
        // exact.
        columnSums[0] -= rows[index][0];
        columnSums[0] += x0;
        rows[index][0] = x0;
        
        columnSums[1] -= rows[index][1];
        columnSums[1] += x1;
        rows[index][1] = x1;
        
        // Wraps, so after rows.length adds the oldest row is replaced.
        index = (index+1) % rows.length;
    }

    /** Adds a fixed (4 element) row to the vector. */
    public void addRow(int x0, int x1, int x2, int x3)
    {
        columnSums[0] -= rows[index][0];
        columnSums[0] += x0;
        rows[index][0] = x0;
        
        columnSums[1] -= rows[index][1];
        columnSums[1] += x1;
        rows[index][1] = x1;
        
        columnSums[2] -= rows[index][2];
        columnSums[2] += x2;
        rows[index][2] = x2;
        
        columnSums[3] -= rows[index][3];
        columnSums[3] += x3;
        rows[index][3] = x3;
        
        index = (index+1) % rows.length;
    }

    /** Returns the sum of values in the given column. */
    public int getColumnSum(int column) {
        return columnSums[column];
    }
}
