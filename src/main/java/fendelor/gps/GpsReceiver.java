package fendelor.gps;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.n5oz;
import javax.microedition.widget.qkk;

import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectSerializer;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;
import fendelor.bluetooth.GpsSource;
import fendelor.lang.Messages;
import fendelor.parser.impl.DefaultProtocolHandler;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;
import lombok.SneakyThrows;

/** GPS receiver that reads from a file, a COM port or a GPS device
 * selected by the user.
 */
public class GpsReceiver extends AbstractGpsReceiver implements qkk {

	/** If the user selected a disk file with GPS information it is stored here */
	String fileName = null;	
	/** If the user selected a COM port, it is stored here. */	
	String commPort = null;
	boolean autoSelect = false;

    public GpsReceiver() {
    }
    
    public GpsReceiver(String commPort, boolean autoSelect) {
    	this.autoSelect = autoSelect;
    	// A name starting with "comm" is taken as a port, and anything else as a file name. A null
    	// argument throws NullPointerException.
    	if(commPort.startsWith("comm")) {
    		this.commPort = commPort;
    	} else {
    		this.fileName = commPort;
    	} 
    }

    /**
     * Creates a new protocol handler
     */
	@Override
	protected ProtocolHandler createProtocolHandler() {
	    return new DefaultProtocolHandler();
	}
	
	/**
	 * Creates a new GPS reader.
	 * @param mode 1 = reuse the stored reader if there is one,
	 * 3 = do not use the stored reader
	 */
	@Override
	protected GpsReader createReader(int mode) {
		Logger.logInfo("createReader-0", 30);
		GpsReader reader = null;
		
		// A stored reader is tried only when there is no file name and mode is not 3. If mode is
		// not 1, the stored entry is cleared, but a restored reader is still returned.
		if (fileName == null && mode != 3) {
			reader = readStoredReader();
            if (mode == 1 && reader != null) {
            	return reader;
            }
			PropertyManager.getInstance().setString("gpsreader", "");
		}

		// This code is also executed, if we could not create the reader
		// from storage
		if (reader == null) {
			Logger.logInfo(
					"createReader - No reader created from storage",
					30);
			// Only a newly created reader is serialized into "gpsreader". If storing it fails, the
			// reader is closed and the exception is rethrown.
			reader = updateTimers();
			try {
				if (reader != null) {
					Logger
							.logInfo("createReader - Store the reader.",
									30);
					PropertyManager.getInstance().setString("gpsreader",
							ObjectSerializer.serialize(reader));
				} else {
					Logger.logHint(Messages.NO_READER);
				}
			} catch (Exception ex) {
				Logger.logException("createReader - ???: reader: " + reader, ex);
				if (reader != null) {
					reader.close();
				}
				throw ex;
			}
		}
        return reader;
    }

	/**
	 * Any failure while deserializing is logged and yields null, so the caller falls back to
	 * creating a new reader.
	 */
	private GpsReader readStoredReader() {
		GpsReader reader;
		try {
			reader = (GpsReader)ObjectSerializer.deserialize(PropertyManager.getInstance().getString("gpsreader"));
		} catch (Exception e) {
			Logger.logInfo("createReaderFromStorage() failed!: " + PropertyManager.getInstance().getString("gpsreader") + "  " + e, 10);
			reader = null;
		}
		return reader;
	}
	
	/**
	 * Creates a new GPS reader, see createNewReader().
	 */
	public GpsReader updateTimers() {
		try {
			return createNewReader();
		} catch(Exception exx) {
			throw exx;
		}
	}
	
	
	int selectedIndex = 0;
	/** The screen shown before the device list. */
	Screen previous;
	
	/** Stores the index selected by the user and wakes up createNewReader(). */
	@Override
	public void ges8(Command command, Screen screen) {
		// Called when the user picks an entry. selectedIndex is set before notify() wakes the
		// wait() in createNewReader().
		selectedIndex = ((n5oz) screen).b_();
		// Back is no choice; either way the screen shown before the list comes back.
		if (command == AppController.defaultStyle)
			selectedIndex = -1;
		AppController.getDisplay().setCurrent(previous);
		synchronized (this) {
			notify();
		}
	}
	
	/**
	 * A file name is tried first, then the COM port, then device discovery. A RuntimeException is
	 * thrown when no device is found or the chosen moniker is null.
	 */
	@SneakyThrows
	public synchronized GpsReader createNewReader() {
		Logger.logInfo("getReaderNew - 0", 30);
		GpsReader reader = null;
		if (fileName != null) {
			reader = new FileGpsReader(fileName);
		} else if(commPort != null) {
			reader = new PortGpsReader(commPort, autoSelect);

		} else {
			MonikerList monikers = new MonikerList();
			GpsSource.discoverAll(monikers);
			Logger.logInfo(
					"getReaderNew - filled GpsMoniker list, size: "
							+ monikers.getCount(), 30);
			if (monikers.getCount() > 0) {
				// let the user select a GPS device
				String title = Messages.SELECT_GPS_TITLE;
				previous = AppController.getInstance().getCurrent();
		    	Dialogs.showSelection(title, 
		    			monikers.getNames(), this, 
		    			IconLoader.loadIconForced("load.png"));
		    	try {
		    		synchronized (this) {
		    			// Waits at most 100 seconds for a selection. After a timeout,
		    			// selectedIndex keeps its previous value, which starts at 0.
		    			wait(100000);
		    		}
		    	} catch(InterruptedException ex) {
		    		// Rethrows the InterruptedException unchecked.
		    		throw sneakyThrow(ex);
		    	}
			
				Disposable moniker;
				if (selectedIndex < 0) {
					moniker = null; // Back in the list
				} else
				// With a single moniker, index 0 is used whatever was selected.
				if (monikers.getCount() > 1) {
					moniker = monikers.getMoniker(selectedIndex); // the moniker to use
				} else {
					moniker = monikers.getMoniker(0);
				}
				
				if (moniker != null) {
					Logger.logInfo(
							"getReaderNew - Before create actual reader (from moniker)",
							30);
					reader = moniker.open();
					Logger
							.logInfo(
									"getReaderNew - After create actual reader (from moniker)",
									30);
				} else {
					Logger.logInfo(
							"getReaderNew - No Gps Reader selected",
							10);
					throw new RuntimeException(Messages.NO_GPS_SELECTED);
				}
			} else {
				throw new RuntimeException(Messages.NO_GPS_FOUND);
			}

		}
		return reader;
	}
	

	static boolean registered = false;
	

	
	public static void reset() {
		registered = false;
	}
	
	/**
	 * Registers the property for the storage of the last used GPS reader
	 */
	public static void registerStoredReader() {
		// The flag makes this run at most once until reset(). On a failure the flag stays false,
		// so a later call retries.
		if(!registered) {
			try {
				PropertyManager.getInstance().registerProperty("gpsreader", null, ResourceFilter.DEFAULT);
				registered = true;
			} catch(Exception ex) {
				Logger.logException2(Messages.GPS_STORAGE_ERROR, ex);
			}
		}
		
	}
	
}
