package fendelor.kce.filter;

/** 
 * A LinearTrendEstimator fits a line by least squares to the most recently added points.
 * <p>
 *    w = # entries
 *    Sx     = Sum x_i
 *    SX     = Sum x_i*x_i
 *    Sy     = Sum y_i
 *    SXy    = Sum x_i*y_i
 *    bot    = w*SX - Sx*Sx
 *    top    = w*SXy - Sx*Sy
 *    mCalc  = top/bot
 *    bCalc  = Sy/w - mCalc*Sx/w
 *
 */
public class LinearTrendEstimator 
{

    private boolean upToDate;
    private int windowLength;
    private double slope, intercept;
    private ColumnSumWindow window;

    /**
     * Creates a new LinearTrendEstimator that keeps track of the most recent 'windowLength' points.
     * 
     * @param windowLength
     */
    public LinearTrendEstimator(int windowLength) 
    {
        this.windowLength = windowLength;
        this.window = new ColumnSumWindow(windowLength, 4);
    }

    /** Adds a datapoint to the estimator. */
    public void addSample(int x, int y) 
    {
        // Stores x, y, x² and xy so every least-squares sum is a column total; all are int
        // products.
        window.addRow(x, y, x*x, x*y);
        upToDate = false;
    }

    /** Returns the slope of the line from the most recently added points. */
    public double getSlope() 
    {
        solve();
        return slope;
    }

    /** Recomputes slope and intercept from the window's column sums. */
    private void solve() 
    {
        if (upToDate) return;
        
        int sumX = window.getColumnSum(0);
        int sumY = window.getColumnSum(1);
        int sumXX = window.getColumnSum(2);
        int sumXY = window.getColumnSum(3);
        // Uses the full window length, so before windowLength samples the zero rows count as
        // points at (0,0).
        int n = windowLength;
        
        // A zero denominator, all x equal, leaves the previous slope and intercept and keeps
        // upToDate false.
        if (n*sumXX-sumX*sumX == 0) return;
        // Points (0,1), (1,3), (2,5) with n 3: (3·13 - 3·9)/(3·5 - 9) = 12/6 = 2.
        slope = (double) (n*sumXY-sumX*sumY)/(n*sumXX-sumX*sumX);
        intercept = (double) sumY/n - slope*sumX/n;
    }
}
