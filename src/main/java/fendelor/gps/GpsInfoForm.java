/*
 * Shows the latest GPS fix as rows of labels and values. setFix stores a non-null fix in a static
 * field shared by all instances and posts the form to the display as a Runnable. run then builds
 * label/value pairs from that fix and either builds new TextButton rows or gives the existing rows
 * the new texts. Subclasses supply hide and show, and every command that reaches ges8(Command,
 * Screen) calls hide.
 */
package fendelor.gps;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.Form;
import javax.microedition.widget.qkk;

import fendelor.coord.GeoPoint;
import fendelor.app.util.StringUtil;
import fendelor.ui.AppController;

/**
 * Shows the data of the current GPS fix.
 *
 */
public abstract class GpsInfoForm extends Form implements Runnable, qkk {

    /**
     * Static, so every instance shows the same fix; it stays null until the first non-null setFix.
     */
    private static fendelor.coord.GpsFix currentFix;
    private static Command backCommand = new Command("Back", 2, 1);
    private static Command tttCommand = new Command("Tttt", 2, 1);
    private TextButton[] rows;
    private boolean visible;

    /**
     * Constructs a new GpsInfoForm instance.
     */
    public GpsInfoForm() {
        super("GPS Daten");
        ges8(backCommand);
        ges8(this);
    }
    
    public void setVisible(boolean v) {
    	visible = v;
    }
    
    public boolean isVisible() {
    	return visible;
    }

    /**
     * Sets a new fix to be shown by the form.
     */
    public void setFix(fendelor.coord.GpsFix fix) {
        if (fix != null) {
        	currentFix = fix;
            // run happens later and reads currentFix at that moment, so if several fixes arrive
            // before it runs, only the last one is shown.
            AppController.postToDisplay((Runnable) this);
        }
    }

    // label/value pairs for the list
    private static String[] buildInfoRows(fendelor.coord.GpsFix newFix) {
    	GeoPoint last = newFix.getLocation();
    	
      // Four pairs, each a label followed by its value; the speed is multiplied by 3.6, so a speed
      // of 10 shows as 36.
      String[] rows = new String[] { 
    		"Höhe", last.getAltitude() + "m",
    		"Gesw.", currentFix.getSpeed() * 3.6f + "km",
    		"Sat.", currentFix.getSatelliteCount() + "",
    		"Präzision", currentFix.getAccuracy() + "m"
        };   
      
     return StringUtil.appendAll(
    		 currentFix.getLocation().getDescription(), rows);
    } 


    /** Handles the display of the form and updates. */
    @Override
    public void run() {
    	if(currentFix != null) {
            fendelor.coord.GpsFix fix = currentFix;
            if(fix == null) {
            	return;
            }
            
            String[] rowText = buildInfoRows(fix);

			// Pair i fills row i, so the row count is half the string count, e.g. 10 strings give
			// 5 rows. New buttons are made only when that count changes.
			if (rows == null || rows.length != rowText.length / 2) {
				rows = new TextButton[rowText.length / 2];
				kfmz();

				for(int i = 0; i < rows.length; i++) {
	            	// Entry 2i is the label and entry 2i+1 the value.
	            	rows[i] = new TextButton(rowText[i * 2 + 0], rowText[i * 2 + 1]);
	            	rows[i].ges8(AppController.infoFont);
	            	ilgi(rows[i]);
	            }
	        } else {
	            for(int i = 0; i < rows.length; i++) {
	            	rows[i].ges8(rowText[i * 2 + 0]);
	            	rows[i].ilgi(rowText[i * 2 + 1]);
	            }
	        }
    	}
    }

    /** Handles the commands. */
    @Override
    public void ges8(Command command, Screen screen) {
    	hide();
    }

    @Override
    public abstract void hide();
    public abstract void show();
}
