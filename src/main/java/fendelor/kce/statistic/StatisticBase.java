/*
 * Base for statistics whose labels, texts, divisor, icon and value scaling all come from the
 * selectedType in Settings rather than fixed strings. Subclasses call lookupValue to scale a raw
 * reading. The constructor passes three empty strings and a fixed 10 alongside the history size.
 */
package fendelor.kce.statistic;

import app.stats.StatisticValue;
import javax.microedition.widget.Image;
import fendelor.app.util.IconLoader;
import fendelor.kce.settings.Settings;
import fendelor.lang.Messages;

public abstract class StatisticBase extends StatisticValue {
	public static int baseSlot = -3000000;

	protected StatisticBase(int key, int historySize) {
		super(key, "", "", "", historySize, 10);
		baseSlot = key;
	}
	
	
	/* ==== Text Overrides ==== */
	
	@Override
	public String[] getLabels() {
		// A new array of seven message keys is built on every call.
		return new String[] { 
				Messages.KEY_WEIGHT, Messages.KEY_SIZE, Messages.KEY_MARGIN,
				Messages.KEY_MODE, Messages.KEY_TYPE, Messages.KEY_LEVEL,
				Messages.KEY_OUTPUT 
				};
		}
	
	@Override
	public String getSuffix() {return Messages.SUFFIX;}
	
    @Override
    public String getName2() { return Settings.getInstance().selectedType.getName(); }
        
    @Override
    public String getDescription() { return Settings.getInstance().selectedType.getHint(); }
    
    /* ==== Value Overrides ==== */
    
    @Override
    public int getDivisor() { return Settings.getInstance().selectedType.getUnit(); }
    
    
    /* ==== History ==== */
    
    protected int lookupValue(int tsKey, Settings settings) { 
    	// Only tsKey is used; the settings argument is ignored and the singleton is read again.
    	return (int)Settings.getInstance().selectedType.scaleValue(tsKey);
    }

    
    @Override
    public synchronized Image getHistory() { 
    	// The selected type's icon is loaded on each call and returned as the history image.
    	return IconLoader.loadIconForced(Settings.getInstance().selectedType.getIconPath()); 
    }
    
	

}
