/*
 * Checks float samples against a band around the mean of a ten-value rolling window. The band
 * width and a minimum spread come from the category that the registry's classifier reports. Each
 * sample enters the window before the mean and standard deviation are read, so it always shifts
 * its own band. Repeated out-of-band results clear the window and restart it from the latest
 * sample. The int and GeoPoint overloads always return false.
 */
package fendelor.kce.filter;

import app.stats.Matcher;
import app.stats.StatBase;
import app.stats.StatsManager;
import fendelor.coord.GeoPoint;
import fendelor.kce.stats.Classifier;
import fendelor.kce.stats.RollingIntStats;

public class ClassifiedOutlierFilter extends StatBase implements Matcher
{

	private int outlierCount = 0;
	private int currentType = -333333333;
	private int slowType = -333333333;
	private int mediumType = -333333333;
	private int fastType = -333333333;
	private RollingIntStats stats = null;
	private float mean = -333333333.0f;
	private float stdDev = -333333333.0f;
  private float tolerance = -333333333.0f;
  private float minStdDev = -333333333.0f;
  private Classifier classifier = null; 

	public ClassifiedOutlierFilter()
	{
		super();
		
    this.stats = new RollingIntStats(10);
    
    this.tolerance = 10.0f;
    
    this.slowType = 1;
    this.mediumType = 2;
    this.fastType = 3; 
       
	}
	
	
	@Override
	public boolean accepts(GeoPoint sample)
	{
		boolean b_Rejected = false; 
    
		return b_Rejected;
	}
	
	
	@Override
	public boolean accepts(int sample)
	{
		boolean b_Rejected = false;
		
		return b_Rejected;
	}
	
	
	@Override
	public boolean accepts(float sample)
	{
		boolean b_Rejected = false;
    	
    	// If the stats window is empty, push in the first value.
    	if (this.stats.isEmpty() == true)
    	{
    		this.mean = sample;
    		this.stats.addScaled(sample);
    	}
    	else
    	{
    		if(this.classifier == null)
    		{
    			this.classifier = ((StatsManager) StatsManager.getInstance()).getRegistry(); 
    			if(this.classifier == null)
    			{
    				// Without a classifier, the sample is not added and true is returned; the
    				// lookup is retried on the next call.
    				return true;
    			}
    		}
    		
    		// A category that matches none of the three keeps the previous tolerance and
    		// minStdDev.
    		this.currentType = this.classifier.classify();
    		
    		if(this.currentType == this.slowType)
    		{
    			this.tolerance = 10.0f;
          this.minStdDev = 3.0f;
    		}
    		else if(this.currentType == this.mediumType)
    		{
    			this.tolerance = 25.0f;
          this.minStdDev = 8.0f;
    		}
    		else if(this.currentType == this.fastType)
    		{
    			this.tolerance = 35.0f;
          this.minStdDev = 10.0f;
    		}
    		
        this.stats.addScaled(sample);
        this.stdDev = this.stats.getStdDev();
        this.mean = this.stats.getMean();
        
        // The bounds are exclusive: with mean 50 and tolerance 10, 59.9 returns false and 60
        // returns true. Any window whose spread is under minStdDev returns false whatever the
        // sample is.
        if ((this.stdDev < this.minStdDev) ||
            ((this.mean - this.tolerance < sample) && (sample < this.mean + this.tolerance)))
        {
        	if(this.outlierCount > 0) this.outlierCount--;
          b_Rejected = false;
        }
        else
        {
        	// is a potential outlier
        	this.outlierCount++;
        	
        	// After four outliers, flush the window and start again.
        	if (this.outlierCount == 4)
        	{
        		// The count drops by one on each in-band sample, so out, out, in, out, out, out
        		// counts 1, 2, 1, 2, 3, 4, and only then does the window restart.
        		this.stats.reset();
        		this.stats.addScaled(sample);
            this.outlierCount = 0;
        	}
          b_Rejected = true;
        }
      
    	}
    	
		
		return b_Rejected;
	}

}
