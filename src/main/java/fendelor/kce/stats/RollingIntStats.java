/*
 * Holds a ring of the last capacity ints, each stored times 100, with long running sums so the
 * mean and standard deviation take constant time. add scales an int; addScaled truncates a float
 * to hundredths.
 */
package fendelor.kce.stats;

public class RollingIntStats
{
  private int[] window = null;
  private int capacity = 0;
  private int head = 0;
  private int count = 0;
  private int lastIndex = 0;
  private long sum = 0;
  private long sumSquares = 0;
  
  public RollingIntStats(int capacity)
  {
  	super();
    this.capacity = capacity;

    this.window = new int[this.capacity];
    for (int i = 0; i < this.capacity; i++) 
    {
      this.window[i] = 0;
    }
  }
  
  public boolean isEmpty()
  {
  	return (count == 0);
  }
  
  public void add(int inVal)
  {
    push(inVal * 100);
  }
  
  
  public void addScaled(float inVal)
  {
    
    push((int) (inVal * 100));
  }

  public int getStdDev()
  {
  	 double mean = 0.0d;
  
    if (count > 1) 
    {
      // sample standard deviation, scaled back by 100
      mean = Math.sqrt((sumSquares - square(sum) / count) / (count - 1)); 
      // For example, 1 and 3 are stored as 100 and 300: (100000 - 80000) / 1 = 20000, whose root
      // 141.4 divided by 100 truncates to 1.
      mean /= 100;
    }
    
    return (int) mean;
  }

  public float getMean()
  {
    return (count > 0)  ? (sum / count / 100.0f) :  0.0f;
  }
  
  public int getRoundedMean()
  {
  	// Truncates rather than rounds: a stored sum of 350 over count 1 returns 3.
  	return (count > 0)  ? ((int) (sum / 100 / count)) :  0;
  }
  
  public void reset()
  {
    // Old slots are not cleared, but head restarts at 0, so each slot is overwritten before push
    // subtracts it.
    this.count = 0;
    this.head = 0;
    this.lastIndex = 0;
    this.sum = 0;
    this.sumSquares = 0;
  }
  
  private void push(int inVal)
  {
    if (count != capacity)
    {
      count++;
    }
    else
    {
      sum -= window[head];
      sumSquares -= square(window[head]);
    }
    window[head] = inVal;
    sum += inVal;
    sumSquares += square(inVal);
    
    lastIndex = head;
    head++;
    if (head == capacity) head = 0;
  }

  private long square(long x)
  {
    return x * x;
  }
}
