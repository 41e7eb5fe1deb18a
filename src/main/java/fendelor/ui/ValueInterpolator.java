/*
 * Maps a fraction linearly to an int, with 0 giving start and 1 giving end, adding 0.5 before
 * truncation.
 */
package fendelor.ui;

public class ValueInterpolator
{
   private int start;
   private int end;
   
   public ValueInterpolator(int start, int end)
   {
      this.start = start;
      this.end = end;
   }
   
   public int interpolate(double percentage)
   {
      return (int) (start + (end - start) * percentage + 0.5);
   }
}
