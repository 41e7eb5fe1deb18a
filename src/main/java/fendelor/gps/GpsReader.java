/*
 * A GPS data source that is read line by line or as a stream, can be persisted, and is closed when
 * done.
 */
package fendelor.gps;

import java.io.IOException;
import java.io.InputStream;

import fendelor.app.util.Persistable;

public interface GpsReader extends Persistable {
	  public void close();
	  
	  public boolean isReady();
	  
	  public String readLine() throws IOException;
	  
	  public InputStream getInputStream();
}
