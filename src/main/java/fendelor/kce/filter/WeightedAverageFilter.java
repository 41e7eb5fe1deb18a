package fendelor.kce.filter;

/**
 * A WeightedAverageFilter returns the weighted average of the most recently added values.  
 */
public class WeightedAverageFilter
{
    private int windowLength;
    private ColumnSumWindow window;
    
    /**
     * Creates a new WeightedAverageFilter that keeps track of the most recent 'windowLength' points.
     * 
     * @param windowLength
     */
    public WeightedAverageFilter(int windowLength) 
    {
        this.windowLength = windowLength;
        this.window = new ColumnSumWindow(windowLength, 2);
    }

		
    /**
     * Returns The average of the most recently added values.
     * 
     * @return The calculated average value
     */
    public int getAverage() 
    {
    	int sum = window.getColumnSum(0);
    	int wsum = window.getColumnSum(1);
      // Integer sum of value×weight over total weight, truncated: 10 at weight 1 and 15 at weight
      // 2 give 40/3 = 13. A nonpositive weight total divides by 1.
      return sum/((wsum > 0) ? wsum: 1);
    }


    /**
     * Adds a value to the filter.
     * 
     * @param value
     * @param weight 
     * 
     * @return The new average value
     */
    public int update(int value, int weight)
    {
      // The weighted value is stored, and the oldest pair leaves after windowLength updates.
      window.add(value * weight, weight);
      return getAverage();
    }
    
	  @Override
	  public String toString() 
	  {
	      return "WeightedAverageFilter(WindowLength: " + windowLength + ")";
	  }
	   
}
