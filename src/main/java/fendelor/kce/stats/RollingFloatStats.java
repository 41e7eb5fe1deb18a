/*
 * Keeps the last capacity floats in a ring, with a running sum and sum of squares, so the mean and
 * sample standard deviation are read without a pass over the window. Once the ring is full, each
 * push first subtracts the value it overwrites.
 */
package fendelor.kce.stats;

public class RollingFloatStats
{
  private float[] window = null;
  private int capacity = 0;
  private int head = 0;
  private int count = 0;
  private int lastIndex = 0;
  private float sum = 0.0f;
  private float sumSquares = 0.0f;

  public RollingFloatStats(int capacity)
  {
  	super();
    this.capacity = capacity;

    this.window = new float[this.capacity];
    for (int i = 0; i < this.capacity; i++) 
    {
      this.window[i] = 0.0f;
    }
  }

  public void add(float inVal)
  {
    push(inVal);
  }
  
  /**
   * Returns 0 below two values; for 2 and 4 it gives sqrt((20 - 36/2) / 1), about 1.41.
   */
  public float getStdDev()
  {
     float mean = 0.0f;
  
    if (count > 1) 
    {
      mean = (float) Math.sqrt((this.sumSquares - (square(this.sum) / this.count)) / (count - 1.0f));    
    }
    return mean;
  }

  public float getMean()
  {
    return (count > 0)  ? (this.sum / (float) this.count) :  0.0f;
  }
  
  private void push(float value)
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
    window[head] = value;
    sum += value;
    sumSquares += square(value);

    lastIndex = head;
    head++;
    if (head == capacity) head = 0;
  }

  private float square(float x)
  {
    return x * x;
  }
}
