package fendelor.track;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.xml.sax.SAXException;

import fendelor.apps.commands.AppHost;
import fendelor.archive.FileTask;
import fendelor.archive.LineReader;
import fendelor.coord.GeoPoint;
import fendelor.coord.LocationProvider;
import fendelor.coord.PositionListener;
import fendelor.gps.GpsFix;
import fendelor.lang.Messages;
import app.map.MapDescriptor2;
import fendelor.track.gpx.GpxWriter;
import fendelor.track.gpx.TrackReader;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.LoadingLock;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;
import fendelor.app.util.ObjectList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

/**
 * This class supports loading, saving, filtering, statistics, 
 * and display of track data.
 */
public class Track implements PositionListener
{
	/** Number of segment points already written by an incremental save. */
	private int savedPointCount;

	/** Number of track points already written by an incremental save. */
    private int savedTotalCount;

    /** Optional reference to a map. */
    protected MapDescriptor2 mapModel = null;
    
    /** Display name, derived from the source url if not set. */
    protected String name = null;
    
    /** Allows a single save task to be started by runLater(). */
    boolean canRunLater = true;

    protected int minSegments = 1;
    
    /** Simplifies the display of very long tracks. */
    protected boolean autoSimplify = true;

    protected TrackPoint previousPoint;
    
    /** Point counter used while loading in clean mode. */
    protected int pointCount;
    
    public int selectedIndex = -1;
    
    /** Allows to suppress display of simplified lines. */
    public boolean showSimplified;

    /** Set to the initial corner point when loading into an empty track. */
    public TrackPoint endPoint;
    
    /** Set to the initial corner point when loading into an empty track. */
    public TrackPoint startPoint;
        
    protected TrackPoint highlightPoint;

    /** Start time of the current pause, 0 if not paused. */
    private long pauseStart;
    
    /** Format of the last save. */
    int saveFormat = 4;
    
    public TrackPoint lastPoint;

    /** Set when the smoothed point list has been simplified. */
    public boolean simplified;
    
    /** Add points automatically and save them from time to time. */
    boolean recording;
    
    /** Track point limit for recording track. */
    private int maxPoints;
    
    /** Normalizes the recorder after loading. */
    private boolean autoJoin;
    
    /** Source file url, if any. */
    protected String sourceUrl = null;

    /** Set by loading in clean mode; such a track can't be written. */
    public boolean hasPendingSegment;
    
    /** Creation time of the track. */
    private long startTime = System.currentTimeMillis();
    
    public ObjectList points = new ObjectList();

    /** True if first and last point are less than ten minutes apart. */
    public boolean hasWaypoints;
    
    private int trimLimit;

    private boolean trimmed;
    
    /** Lock for point access in live mode. */
    public final LoadingLock loadingLock = new LoadingLock();
    
    public TrackRecorder recorder = new TrackRecorder(this);

    public TrackStats   stats = new TrackStats(this);

    /** Elevation profile found by the last point filtering: distance / 4 in the low 17 bits, altitude above. */
    public ObjectList elevationProfile = new ObjectList();

    /** Set once a background save has recorded the statistics. */
    public boolean statsUpdated;

    /** Hints a pause in track recording. */
    private boolean paused;
    
    /** Starts a new segment with the next added point. */
    private boolean segmentBreakPending;
    
    /** Passed as spike filter flag for recorded points. */
    private boolean appendRmc;
    
    /** Last auto save time. */
    private long lastSaveTime;
    
    public GeoPoint lastPosition;
    
    /** Counts the added points since the last auto save. */
    private int saveAttempts;
    
    /** Speed threshold of the map model used for the last load. */
    private double speedThreshold = Double.MAX_VALUE;
    
    /** Duration of the recorded pauses in seconds. */
    private long pauseDuration = -1L;
    
    /** Remaining points that are checked for a gap after a signal loss. */
    private int pauseCounter;
    
    /** Set once a fix with at least three satellites was seen. */
    private boolean waypointFlag;
    
    /** Gps recording distance. */
    private int recordDistance = 10;
    
    /** Position of the last recorded point. */
    private GeoPoint lastPointPosition;
    
    /** This track has been loaded from a .pk file. */
	public boolean pkFormat;

    /** Signals a recording track. */
	public boolean liveMode;

	protected int errorSpeed = 50;

    /** Acquires the loading lock in live mode. */
	public void beginWrite()
	{
    	// The lock is taken only in live mode. Callers pair this with endWrite in a finally block.
    	if(liveMode) {
    		loadingLock.acquire(this);
    	}
	}

	public void endWrite()
	{
		if(liveMode) {
			loadingLock.release(this);
		}
	}

    /**
     * Returns true for a recording track.
     */
	public boolean isLiveMode()
	{
    	return liveMode;
    }

	public void setRecording(boolean recording)
	{
    	this.recording = recording;
    }

	public void setMaxPoints(int maxPoints)
	{
    	this.maxPoints = maxPoints;
    }

	public void setAutoJoin(boolean autoJoin)
	{
    	this.autoJoin = autoJoin;
    }

	public boolean hasMaxPoints()
	{
    	return maxPoints > 0;
    }

	public void setHighlightPoint(TrackPoint highlightPoint)
	{
    	this.highlightPoint = highlightPoint;
    }

	public TrackPoint getHighlightPoint()
	{
    	return highlightPoint;
    }

	public void setAutoSimplify(boolean autoSimplify)
	{
    	this.autoSimplify = autoSimplify;
    }

	/**
	 * Marks all points for the new map. Reloads if no map was set before
	 * or the speed threshold has dropped.
	 */
	public synchronized boolean setMapModel(MapDescriptor2 aModel)
	{
    	if(aModel == null) {
    		return false;
    	}
    	MapDescriptor2 oldModel = mapModel;
    	mapModel = aModel;

		// Only a changed map on a track with points is handled; otherwise the model is just
		// stored.
		if(aModel != oldModel && recorder.points != null) {
			if(liveMode == false) {
				double newThreshold = aModel.getConfig().scale;
				// A first map or a lower speed threshold needs a reload. The smoothed list is
				// cleared first so the load rebuilds it. If reload returns false, which happens
				// only without a url, the marking below still runs.
				if(oldModel == null || newThreshold < speedThreshold) {
					speedThreshold = newThreshold;
		    		recorder.smoothedPoints = null;
					if(reload(false)) {
						return true;
					}
				} else {
					// Otherwise the smoothed list is rebuilt from the stored points.
					// Simplification only applies to more than 300 points.
					int size = recorder.points.getSize();
					Object[] buffer = recorder.points.getBackingArray();
					recorder.smoothedPoints = new ObjectList();  
					for(int ii = 0; ii < size; ii++) {
						TrackPoint point = (TrackPoint)buffer[ii];
						markPoint(point);

						if(point != null) {
				    		recorder.smoothedPoints.add(point);
							if(autoSimplify && size > 300) {  
				    			if(TrackUtils.addStablePoint(recorder.smoothedPoints)) {
				    				simplified = true;
				    			}
						    }
						}
					}
				}
			} else {
				// A live track is only re-marked, never reloaded.
				int size = recorder.points.getSize();
				Object[] buffer = recorder.points.getBackingArray();
				for(int ii = 0; ii < size; ii++) {
					markPoint((TrackPoint)buffer[ii]);
				}
			}
    		int size = recorder.pending.getSize();
    		Object[] points = recorder.pending.getBackingArray();
    		for(int ii = 0; ii < size; ii++) {
				markPoint((TrackPoint)points[ii]);
			}
			if(currentPoint != null) {
	    		markPoint(currentPoint);
			}

			markPoint(recorder.minCorner);
			markPoint(recorder.maxCorner);
		}
    	return true;
    }

	/**
	 * Takes the projection of the host's current map, on which the track is to be shown.
	 * False when the host has no map.
	 */
	public boolean applySettings(AppHost host)
	{
		app.map.MapController maps = host.getCommandHost();
		return maps != null && setMapModel(maps.getMap());
	}

	public void setAppendMode(boolean appendRmc)
	{
    	this.appendRmc = appendRmc;
    }

	public MapDescriptor2 getMapModel()
	{
		return mapModel;
	}

    /**
     * Creates a new track for recording live tracks.
     */
    public Track(boolean aLiveMode, String url)
    {
    	liveMode = aLiveMode;
    	recorder.statistics = new ConfigTable();
    	sourceUrl = url;
        try {
			// A missing or unreadable property keeps the default of 10.
			recordDistance = PropertyManager.getInstance().getInt("record intervall meters");
        } catch (Exception ex) {
        	recordDistance = 10;
        }
    }

	public Track(String fileName)
	{
		this(fileName, false);
    }
	
	public Track(String fileName, boolean thumbs)
	{
		try {
			errorSpeed = PropertyManager.getInstance().getInt("trk.error_speed");
		} catch(Exception ex) {
			errorSpeed = 50;
		}
		// The file is loaded twice, first with the clean flag and then fully.
		loadFile(fileName, true, null, thumbs);
		loadFile(fileName, false, null, thumbs);
		if(fileName != null && fileName.indexOf(".pk") != -1) {
			pkFormat = true;
		}
	}

	public Track(boolean aLiveMode, String fileName, boolean clean)
	{
		liveMode = aLiveMode;
		try {
			errorSpeed = PropertyManager.getInstance().getInt("trk.error_speed");
		} catch(Exception ex) {
			errorSpeed = 50;
		}
		loadFile(fileName, clean, null, false);
		if(fileName != null && fileName.indexOf(".pk") != -1) {
			pkFormat = true;
		}
	}

    /**
     * Loads a track from a stream in text, xml or binary format.
     */
	public Track(boolean liveMode, int routerVersion, InputStream receiptStream,
		boolean clean, MapDescriptor2 model) throws IOException, MessageException
    {
		mapModel = model;
		try {
			errorSpeed = PropertyManager.getInstance().getInt("trk.error_speed");
		} catch(Exception ex) {
			errorSpeed = 50;
		}
		if(mapModel != null) {
			speedThreshold = mapModel.getConfig().scale;
		}
        this.liveMode = liveMode;
		if (routerVersion == 2) {
			parseStream(receiptStream, clean, null, false);
		}
		else
		if (routerVersion == 3) {
			readStream(receiptStream, true);
		} else {
			readBinary(receiptStream);
		}
    }

	public Track(boolean liveMode, int routerVersion, InputStream receiptStream,
		boolean clean) throws IOException, MessageException
   {
		this(liveMode, routerVersion, receiptStream, clean, null);
	}
	
	public boolean isPkFile()
	{
		return sourceUrl != null && sourceUrl.indexOf(".pk") != -1;
	}

	@Override
	public String toString()
	{
		return sourceUrl;
	}
	
	public static Track createAutoTrack()
	{
		Track autoTrack = null;  
		try {
			int maxPoints = PropertyManager.getInstance().getInt("auto track length");
			int mode = PropertyManager.getInstance().getInt("auto track mode");
			// Both properties must be non-zero. A negative length gives a track without a point
			// limit, and any failure gives no auto track.
			if(maxPoints != 0 && mode != 0) {
				autoTrack = new Track(true, null);
				autoTrack.setRecording(false);
				if(maxPoints > 0) {
					autoTrack.setMaxPoints(maxPoints);
				}
			}
		} catch(Exception ex) {
			autoTrack = null;
		}
		return autoTrack;
	}

	protected TrackPoint currentPoint;
	
    /**
     * Adds position points in recording mode.
     */
    @Override
    public void onPosition(LocationProvider provider, fendelor.coord.GpsFix loc)
    {
    	// A null provider signals a lost signal. It arms the gap check instead of forcing a
    	// segment.
    	if(provider == null) {
    		markSegmentBreak(false);
    		return;
    	} else if(provider.getState() != 1 || loc == null) {
    		return;
    	}
        GeoPoint point = loc.getLocation();
		if(loc.isValid() == false || loc.getStatus() == 131072) {
			return;
		}
        currentPoint = new TrackPoint(point, null, null);
		if(mapModel != null) {
	    	markPoint(currentPoint);
		}

		float speed = loc.getSpeed();
		// Passes a speed of -1 or one from 0 to 1000. Because the test is written with negations,
		// NaN passes as well.
		if(speed == -1 || (!(speed < 0) && !(speed > 1000))) {
	    	// once a fix with three or more satellites was seen, weaker fixes are ignored
			if(loc instanceof GpsFix) {
				int currentSats = ((GpsFix)loc).getSatelliteCount();
				if(currentSats < 3) {
					if(waypointFlag) {
						return;
					}
				} else {
					waypointFlag = true;
				}
			}

			// Records only beyond the recording distance from the last recorded point. The
			// distance is truncated, so 10.9 against the default 10 is not recorded. After a
			// requested break the position is null and the next fix is always recorded.
			if(lastPointPosition == null || (int)Math.abs(point.distanceTo(lastPointPosition)) > recordDistance) {
				lastPointPosition = point;
				TrackPoint addedPoint = addPoint(currentPoint != null && point.equals(currentPoint) ? currentPoint : point, null, appendRmc);
				// the height gained or lost since the last recorded point goes into the totals
				stats.initAltitude(point.getAltitude());
				stats.setAltitude(point.getAltitude());
				
				// The first recorded point takes the track creation time in seconds.
				if(recorder.points.getSize() == 1) {
					addedPoint.time = startTime / 1000L;
				}
			}
			// Runs for every accepted fix, including those too close to be recorded.
			stats.updateAltitude(point);
		}
    }

    @Override
    public int getPriority()
    {
    	return 2;
    }

	public String getDisplayName()
	{
		if(name == null) {
			if(sourceUrl == null) {
				return "";
			}
			int indexOfSlash = sourceUrl.lastIndexOf('/');
			// A '#' marks the end of the name ahead of any dot. Example: "/maps/day1.trk" gives
			// "day1", while "/a.b/c" has its dot before the slash and keeps the whole url.
			int indexOfExtension = sourceUrl.indexOf('#');
			if(indexOfExtension == -1) {
				indexOfExtension = sourceUrl.lastIndexOf('.');
			}
			if(indexOfSlash == -1 || indexOfExtension <= indexOfSlash) {
				name = sourceUrl;
			} else {
				name = sourceUrl.substring(indexOfSlash + 1, indexOfExtension);
			}
		}
		return name;
	}
	
	public void setName(String aName)
	{
		name = aName;
	}

	public String getSourceUrl()
    {
    	return sourceUrl;
    }

    public void setSourceUrl(String suffix)
    {
    	sourceUrl = suffix;
    }

    public TrackPoint getFirstPoint()
    {
    	return recorder.minCorner;
    }

    public TrackPoint getLastPoint()
    {
    	return recorder.maxCorner;
    }

    public final int getSize()
    {
    	// The current point counts as one extra point after the stored ones.
    	return currentPoint != null ? recorder.points.size + 1 : recorder.points.size;
    }

	public final int getSegmentCount()
	{
		return recorder.pending != null ? recorder.pending.size : 0;
	}

	public TrackPoint getSegmentPoint(int index)
	{
		if(recorder.pending == null || recorder.pending.size <= index) {
			return null;
		}
		return (TrackPoint)recorder.pending.get(index);
	}

    public final int getTotalCount()
    {
    	return getSegmentCount() + getSize();
    }

    public TrackPoint getPoint(int index)
    {
    	try {
        	beginWrite();

        	// Any index at or past the stored points returns the current point, if there is one.
        	if(index >= recorder.points.size) {
	    		if(currentPoint == null) {
					throw new IllegalArgumentException(
						StringUtil.format(Messages.INDEX_OUT_OF_RANGE, new String[]{ ""+index, ""+(getSize() - 1) }));
	    		}
	    		return currentPoint;
	    	}
    		return (TrackPoint)recorder.points.get(index);
    	} finally {
        	endWrite();
    	}
    }

    public ObjectList getPoints()
    {
    	return recorder.points;
    }
    
    public ObjectList getVisiblePoints()
    {
    	return showSimplified == false && recorder.smoothedPoints != null ? recorder.smoothedPoints: recorder.points;
    }

    public ObjectList getSegments()
    {
    	return recorder.pending;
	}

    public void setSegments(ObjectList segments)
    {
    	recorder.pending = segments;
	}

    public TrackPoint getCurrentPoint()
    {
    	return currentPoint;
	}
    
    public ConfigTable getDescription()
    {
    	return recorder.statistics;
    }
    
    public boolean hasSinglePoint()
    {
    	int size = recorder.points.getSize();
    	int segCount = recorder.pending.getSize();
    	// True for one point in total, or for one stored point plus one segment point.
    	return (size == 1 && segCount == 0) || (size == 1 && segCount == 1) || (size == 0 && segCount == 1);
    }

    /**
     * Marks a break in recording. If requested, the current point is added and
     * the next point starts a new segment; otherwise the next points are checked for a gap.
     */
    public void markSegmentBreak(boolean requested)
    {
    	if(recorder.points.getSize() > 0) {
    		if(requested) {
	   			if(currentPoint != null) {
		    		addPointInternal(currentPoint, null, false, false);
	   			}
	    		segmentBreakPending = true;
	    		lastPointPosition = null;
    		} else {
    			pauseCounter = 10;
    		}
    	}
    }

    /**
     * Adds a point and auto saves while recording.
     */
    public TrackPoint addPoint(GeoPoint point, String code, boolean ignoreSpikes)
    {
    	return addPointInternal(point, code, ignoreSpikes, true);
    }

    /**
     * Adds a point, starting a new segment after a break.
     */
	private TrackPoint addPointInternal(GeoPoint point, String code, boolean ignoreSpikes, boolean createSegment)
    {
        boolean insertSegment = false;  
		boolean isNewMin = recorder.minCorner.extendsTo(point);
		boolean isNewMax = recorder.maxCorner.extendsMaxTo(point);

		TrackPoint trackPoint;
    	if(point instanceof TrackPoint) {
			trackPoint = (TrackPoint)point;
			if(trackPoint.extras != null) {
				trackPoint.extras.label = sourceUrl;
			}
    	} else {
    		trackPoint = new TrackPoint(point, code, sourceUrl);
    	}

		try {
        	beginWrite();
	    	
	    	// Drops the oldest stored points before adding. getSize counts the current point, so
	    	// with maxPoints 100 and a current point the list is cut to 98, grows to 99, and
	    	// getSize reports 100.
	    	while(maxPoints > 0 && getSize() >= maxPoints) {
	    		recorder.points.removeAt(0);
	    	}
	
    		if(mapModel != null) {
    			if(isNewMin) {
					markPoint(recorder.minCorner);
    			}
				if(isNewMax) {
					markPoint(recorder.maxCorner);
				}
    		}
    	
    		// The first point of a track never starts a segment.
    		if(recorder.points.getSize() > 0) {
    			// A requested break makes the new point carry the new-segment command and forces
    			// an auto save. Spike filtering is turned off for it.
    			if(segmentBreakPending) {
    				insertSegment = true;
    				segmentBreakPending = false;
    				pauseCounter = 0;
    				trackPoint.extras = ScriptLine.parse("#CMDNewSegment");
	    			ignoreSpikes = false;
    			} else if(pauseCounter > 0) {
		    		// After a signal loss, up to ten following points within 200 of the last
		    		// stored point count the check down. The first farther point starts a new
		    		// segment.
		    		TrackPoint last = (TrackPoint)recorder.points.last();
		    		if(pauseCounter <= 10 && last.distanceTo(trackPoint) < 200) {
	    				pauseCounter--;
	    				insertSegment = false;
	    			} else {
	    				pauseCounter = 0;
	    				trackPoint.extras = ScriptLine.parse("#CMDNewSegment");
		    			insertSegment = true;
	    			}
	    			ignoreSpikes = false;
	    		}
                recorder.applyFirstSpeed(3);
    		}
			recorder.addPoint(trackPoint, true);
    		if(ignoreSpikes) {
    			TrackUtils.filterSpikes(recorder);
    		}
    	} catch(Exception ex) {
    	} finally {
    		endWrite();
    	}
		// Failures while adding are dropped, and the point is still returned. Points added by
		// markSegmentBreak pass false and never trigger an auto save.
		if(createSegment == true && recording) {
			autoSave(insertSegment);
		}
        return trackPoint;
    }

    /**
     * Adds the point to the recorder without spike handling.
     */
	public TrackPoint mergePoint(TrackPoint point)
    {
		return recorder.addPoint(point, false);
    }

	public void addPoint(GeoPoint point, String code)
    {
    	addPoint(point, code, false);
    }

	public void addPoint(GeoPoint point)
    {
    	addPoint(point, null, false);
    }

    /**
     * Append to the end of the point buffer.
     */
	public void appendPoint(TrackPoint point)
    {
    	try {
        	beginWrite();
			recorder.points.add(point);
			recorder.minCorner.extendsTo(point);
			recorder.maxCorner.extendsMaxTo(point);
			markPoint(point);
    	} finally {
        	endWrite();
    	}
    }

    /**
     * Returns the index matching the point.
     */
	public int indexOfPoint(TrackPoint point)
    {
    	try {
        	beginWrite();
    		return recorder.points.lastIndexOf(point);
    	} finally {
        	endWrite();
    	}
    }

    /**
     * Insert before the given index.
     */
	public void insertPoint(TrackPoint point, int index)
    {
    	try {
        	beginWrite();
	    	recorder.points.insert(point, index);
			recorder.minCorner.extendsTo(point);
			recorder.maxCorner.extendsMaxTo(point);
			markPoint(point);
    	} finally {
        	endWrite();
    	}
    }

    /**
     * Removes the point and resets the selection.
     */
	public void removePoint(TrackPoint trackPoint)
    {
    	try {
        	beginWrite();
	    	recorder.selectedIndex = -1;
	    	recorder.points.remove(trackPoint);
    	} finally {
        	endWrite();
    	}
    }

	/**
	 * Saves the track as gpx or text file, or deletes the file if the track has no points.
	 */
	public void save(int format)
	{
		try {
			boolean outputGpx = sourceUrl.toLowerCase().endsWith(".gpx");
			saveFormat = format;
			
			// Tracks loaded from .pk files are never written.
			if(sourceUrl.indexOf(".pk") != -1) {
				throw new Exception("Touren sind nicht speicherbar!");
			}
			int size = getTotalCount();
			// Fewer than two points delete the file instead of writing it.
			if (size > 1) {
				if (outputGpx) {
					new GpxWriter().write(this);
				} else {
					new ExportWriter(this, sourceUrl, 3).execute();
					if(recording == false) {
						recordStats();
						TrackUtils.renameTrackWithStats(this, true);
					}
				}
			} else {
				FileTask.delete(sourceUrl);
			}
		} catch(Throwable ex) {
			throw rethrow(ex);
		}
	}

	public void clearPauseFlag()
	{
		scheduleSave(0);
	}

	private void scheduleSave(int prefetch)
	{
		int size = getTotalCount();
		// More than two points must remain after the held-back ones. Example: 3 points with
		// prefetch 1 leave 2, and nothing is saved.
		if (size - prefetch > 2) {
			TaskExecutor.execute(new StreamCopyTask(this, sourceUrl, 3, prefetch), 123);
		}
	}

	public void runLater(Runnable task)
    {
    	// Runs at most once, since canRunLater is never set back here. The last point is stamped
    	// with the current time in seconds.
    	if(getTotalCount() > 0 && canRunLater) {
    		canRunLater = false;
    		if(recorder.points.getSize() > 0) {
    			((TrackPoint)recorder.points.last()).time = System.currentTimeMillis() / 1000;
    		}
			TaskExecutor.execute(
				new TrackSaveTask2(this, sourceUrl, 3, this, task), 123);
    	}
    }

	/**
	 * Writes the points in text format. An incremental save continues after the
	 * points written by the previous save.
	 */
	synchronized void writeTrack(OutputStream stream, int detailLevel, int prefetch, int trackMode)
	{
		try {
			int currentIndex = 0;
			if(hasPendingSegment) {
				throw new RuntimeException(Messages.TRACK_LOCKED);
			}
			// ISO-8859-1 writes one byte per character, and writeLine ends every line with CR LF.
			OutputStreamWriter writer = new OutputStreamWriter(stream, "ISO-8859-1");
			boolean fullSave = false;

			// Mode 3 forces a full save with header, whatever the recording state.
			if(3 == trackMode) {
				fullSave = true;
			}
			int size;
			if(fullSave) {
				size = recorder.points.size;
			} else {
				// The newest prefetch points are held back. Example: 50 points with prefetch 1
				// write indices 0 to 48 and store 49, so the next incremental save starts at index
				// 49.
				size = recorder.points.size - prefetch;
			}

			int countersWritten;
	    	// An incremental save writes no header and continues at the counts of the last save.
	    	// It needs recording set and a previous save or load to have stored a count.
	    	if(fullSave == false && recording && savedTotalCount > 0) {
	    		currentIndex = savedTotalCount;
	    		countersWritten = savedPointCount;
	    	} else {
		    	writeLine(writer, TrackUtils.formatTrackMode(2));
		    	writeLine(writer, recorder.minCorner.describe(2) + "            ");
		    	writeLine(writer, recorder.maxCorner.describe(2) + "            ");
		    	recorder.statistics.writeTo(writer);
				writeLine(writer, "--start--");
				countersWritten = 0;
	    	}

	    	for(; currentIndex < size; currentIndex++) {
	    		TrackPoint point = (TrackPoint)recorder.points.get(currentIndex); 
	        	writeLine(writer, point.describe(detailLevel));
	    	}

	    	int segmentCount = recorder.pending.getSize();
	    	Object[] segmentPoints = recorder.pending.getBackingArray();
	    	for(; countersWritten < segmentCount; countersWritten++) {
	    		TrackPoint point = (TrackPoint)segmentPoints[countersWritten];
		    	if(point.isVisible()) {
		        	writeLine(writer, point.describe(detailLevel));
		    	}
	    	}

    		// These counters must match what the file holds, or the next incremental save repeats
    		// or misses points.
    		savedTotalCount = size;
    		savedPointCount = segmentCount;

			writer.flush();
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	private static void writeLine(OutputStreamWriter writer, String line) throws IOException
	{
        writer.write(line, 0, line.length());
        writer.write("\r\n", 0, 2);
	}

	public boolean reload(boolean force)
	{
		boolean result = true;
		if(sourceUrl != null) {
			try {
	    		boolean lastLiveMode = liveMode;
	    		
	    		if(force) {
	    			liveMode = true;
	    		}
				loadFile(sourceUrl, false, null, false);
				if(force) {
					liveMode = lastLiveMode;
				}
			} catch(Exception ex) {
				Logger.logException("load Track Err:", ex);
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Loads the file; on a SAX error it is loaded again with the retry flag set.
	 */
	public void loadFile(String urlString, boolean clean, RouteObserver observer, boolean thumbs)
	{
		try {
			try {
				parseFile(urlString, clean, observer, false, thumbs);
			} catch(SAXException ex) {
				// A second failure leaves unchecked through rethrow.
				parseFile(urlString, clean, observer, true, thumbs);
			}
		} catch(SAXException ex) {
			throw rethrow(ex);
		}
	}

	private void parseFile(String urlString, boolean clean, RouteObserver observer, boolean useSax, boolean thumbs) throws SAXException
	{
		boolean outputGpx = urlString.toLowerCase().endsWith(".gpx");
		
		sourceUrl = urlString;
		new TrackStreamTask(this, urlString, outputGpx, clean, useSax, observer, thumbs).execute();
	}

	private synchronized void readBinary(InputStream utf8Stream) throws IOException, MessageException
    {
		recorder.selectedIndex = -1;
    	DataInputStream input;
    	if(utf8Stream instanceof DataInputStream) {
    		input = (DataInputStream)utf8Stream;
    	} else {
    		input = new DataInputStream(utf8Stream);
    	}

		// The mode byte is checked before any point is read. A point that fails is logged, and the
		// loop still runs limit times.
		recorder.counter = input.readByte();
		TrackUtils.checkTrackMode(recorder.counter);

		int limit = input.readInt();
		for(int ii = 0; ii < limit; ii++) {
			try {
				recorder.points.add(new TrackPoint(input));
			} catch(Exception ex) {
	    		Logger.logException2(Messages.READ_POINT_FAILED, ex);
			}
		}
		// After loading, the counters equal the loaded sizes, so an incremental save appends only
		// points added later.
		savedTotalCount = getSize();
		savedPointCount = recorder.pending.getSize();
    }

    /**
     * Reads an xml track. If requested, non-ascii bytes and ampersands are blanked
     * and leading invalid bytes are skipped first.
     */
	synchronized void readStream(InputStream input, boolean showErrors)
	{
		try {
			recorder.points = new ObjectList();

			TrackReader ruleHandler = new TrackReader();

			if(showErrors) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int readCount;
				while((readCount = input.read(buffer)) > 0) {
					outputStream.write(buffer, 0, readCount);
				}
				int firstValidChar = -1;
				byte[] content = outputStream.toByteArray();
				for(int ii = 0; ii < content.length; ii++) {
					byte bb = content[ii];
					// Java bytes are signed, so bb >= 0 selects the values 0 to 127. Everything
					// else, and '&', become spaces.
					if(bb >= 0 && bb <= 127 && bb != '&') {
						if(firstValidChar < 0) {
							firstValidChar = ii;
						}
						continue;
					}
					content[ii] = ' ';
				}
				// The stream starts at the first byte that was valid before blanking. Example: two
				// bytes above 127 followed by '<' give offset 2 and a length two shorter.
				if(firstValidChar < 0) {
					firstValidChar = content.length;
				}
				InputStream byteStream = new ByteArrayInputStream(content, firstValidChar, content.length - firstValidChar);
				ruleHandler.read(this, byteStream);
			} else {
				ruleHandler.read(this, input);
			}

			// The mode keeps the number of points read.
			recorder.mode = recorder.points.getSize();
		} catch(Throwable ex) {
			throw rethrow(ex);
		}
	}

	public void recordStats()
	{
    	if(recorder.points.getSize() > 0) {
			hasWaypoints = isSameTime((TrackPoint)recorder.points.first(), (TrackPoint)recorder.points.last());
		}
    	
    	Object[] buffer = recorder.points.getBackingArray();
    	// Depends on the track's own points list, not the recorder's.
    	boolean readAll = points.getSize() == 0;

    	stats.distance = 0;
    	
    	recorder.reset();
		// The backing array was taken before reset so its points can be added again. Null slots
		// are skipped.
		for(int ii = 0; ii < buffer.length; ii++) {
			TrackPoint point = (TrackPoint)buffer[ii];
			if(point != null) {
				recorder.addPoint(point, false);
			}
	    }

		if(recorder.points.getSize() > 1 && readAll) {
	    	if(autoJoin) {
				recorder.normalize();
	    	}
			TrackPoint lastPoint = (TrackPoint)recorder.points.last();
			recorder.markers.add(new Point2D(stats.distance, lastPoint.getSpeed()));
		}

		if(readAll) {
	    	TrackUtils.filterByDistance(this);
		}

    	TrackUtils.filterTrackPoints(this, readAll);

		if(recorder.segmentNumber > 0 && recorder.points.getSize() > 0) {
			String text = recorder.segmentNumber > 1 ? Messages.SEGMENT_LABEL + "(" + recorder.segmentNumber + ")": Messages.SEGMENT_LABEL;
			recorder.segments.add(new TrackPoint((TrackPoint)recorder.points.last(), text, sourceUrl));
		}
	}

	public void splitEnds()
	{
		int size = getSize();
		if(size > 2) {
			recorder.segments = new ObjectList();
			recorder.segments.add(new TrackPoint(getPoint(0), Messages.START, sourceUrl));
			size--;
			recorder.segments.add(new TrackPoint(getPoint(size), Messages.SEGMENT_LABEL, sourceUrl));
		}
	}

	public boolean isSameTime(TrackPoint first, TrackPoint last)
	{
		// Times are in seconds. Example: points 599 seconds apart give true; 600 seconds apart
		// give false.
		return Math.abs(first.time - last.time) < 10 * 60;
	}

	/**
	 * Loads a track and its statistics from a text stream. In clean mode, points
	 * close to the previous one are skipped together with following lines.
	 */
	public synchronized void parseStream(InputStream receiptStream, boolean clean, RouteObserver observer, boolean useSax)
	{
		final int STATE_SEARCH_VERSION = 1;
		final int STATE_SEARCH_LEFT    = 2;
		final int STATE_SEARCH_RIGHT   = 3;
		final int STATE_SEARCH_SEPARATOR = 4;
		final int STATE_READ_BODY = 5;

		try {
			LineReader reader = new LineReader(receiptStream);
			int lastSplitPosition = 0;
			TrackPoint trackPoint = null;
			TrackPoint lastReadPoint = new TrackPoint();
			boolean noPoints = points.getSize() == 0;
			if(clean) {
				pointCount = 0; 
			}
			if(noPoints) {
				startPoint = lastReadPoint;
				endPoint = lastReadPoint; 
			}
			recorder.reset();
			recorder.mode = 0;
			stats.distance = 0;
			hasPendingSegment = false;
			String versionText = TrackUtils.formatTrackMode(2);
			
			// Order of a text file: lines up to the first '[' line are ignored. The next two '('
			// lines are the corners, key-value lines up to "--start--" are statistics, and then
			// points follow.
			int state = STATE_SEARCH_VERSION;
			while(true) {
				String row = reader.readLine();
				if(row == null) {
					break;
				}
				row = row.trim();
				// Empty lines and lines starting with ';' are skipped in every state.
				if(isBlankLine(row)) {
					continue;
				}

				switch(state) {
				case STATE_SEARCH_VERSION:
					if(isSegmentHeader(row)) {
						TrackUtils.parseTrackMode(row);
						state = STATE_SEARCH_LEFT;
					}
					break;
				case STATE_SEARCH_LEFT:
					if(isPointLine(row)) {
						TrackPoint corner = new TrackPoint(row, sourceUrl);
						if(corner.isValid() && corner.getLongitude() != 179) {
							recorder.minCorner = corner;
						}
						state = STATE_SEARCH_RIGHT;
					}
					break;
				case STATE_SEARCH_RIGHT:
					if(isPointLine(row)) {
						TrackPoint corner = new TrackPoint(row, sourceUrl);
						if(corner.isValid() && corner.getLongitude() != -179) {
							recorder.maxCorner = corner;
						}
						recorder.statistics = new ConfigTable();
						state = STATE_SEARCH_SEPARATOR;
					}
					break;
				case STATE_SEARCH_SEPARATOR:
					if(isStartMarker(row)) {
						state = STATE_READ_BODY;
						continue;
					}
					recorder.statistics.putKeyValueLine(row);
					break;
				case STATE_READ_BODY:
					// A repeated header line inside the body is dropped together with the next
					// three lines.
					if(row.startsWith(versionText)) {
						reader.readLine();
						reader.readLine();
						reader.readLine();
						continue;
					}
					if(isPointLine(row)) {
						try {
							trackPoint = new TrackPoint(row, sourceUrl);
							recorder.mode++;
							// With a map model every point goes through the recorder, and neither
							// clean mode nor the retry path is used.
							if(mapModel != null) {
				    	    	lastReadPoint = recorder.addPoint(trackPoint, false);
				    	    	break;
							}
							if(clean) {
								double coordDelta = lastReadPoint.coordDelta(trackPoint);
								// A point is kept when it moved more than 0.0001 in coordinates,
								// when it is the first one, or after 100 skipped close points.
								// Otherwise only the split position grows.
								if(coordDelta > 0.0001 || lastSplitPosition == 0 || lastSplitPosition >= 100) {
							    	recorder.points.add(trackPoint);  
									recorder.minCorner.extendsTo(trackPoint);
									recorder.maxCorner.extendsMaxTo(trackPoint);
									// Only a jump above 0.0003, or the first point, resets the
									// skip count to 1. Example: the first point resets it to 1,
									// two points moved 0.00005 raise it to 3, and a point moved
									// 0.0002 is kept with the next 3 lines skipped.
									if(coordDelta > 0.0003 || lastSplitPosition == 0) {
										lastSplitPosition = 1;
									}
									// skips as many following lines as the split position says
									try {
										// Skipped lines still count in pointCount. The finally
										// moves lastReadPoint even if reading throws.
										for(int ii = 0; ii < lastSplitPosition && reader.readLine() != null; ii++) {
											pointCount++;
										}
									} finally {
										lastReadPoint = trackPoint;
									}
								} else {
									lastSplitPosition++;
								}
								pointCount++; 
								hasPendingSegment = true;
					    	} else if(useSax) {
					    		if(trackPoint.isSegmentPoint()) {
					    			recorder.pending.add(trackPoint);
					    		} else {
					    			recorder.points.add(lastReadPoint = trackPoint);
					    		}
					    	} else {
				    	    	lastReadPoint = recorder.addPoint(trackPoint, false);
			    	    	}
							simplified = false;
							continue;
						} catch(Exception ex) {
							// In clean mode one bad point line aborts the whole load; otherwise it
							// is logged and skipped.
							if(clean) {
								throw ex;
							}
							Logger.logException(Messages.PARSE_ERROR, ex);
						}
					}
					break;
				default:
					break;
				}
			}
			if(recorder.points.getSize() > 1) {
		    	if(autoJoin) {
					recorder.normalize();
		    	}
				TrackPoint firstPoint = (TrackPoint)recorder.points.first();
				TrackPoint finalPoint = (TrackPoint)recorder.points.last();
				if(clean && pointCount > 1 && recorder.points.getSize() > 0) {
					hasWaypoints = isSameTime(firstPoint, finalPoint);
				}
				if(!clean) {
					recorder.markers.add(new Point2D(stats.distance, finalPoint.getSpeed()));
				}
			}
			
			if(noPoints) {
		    	TrackUtils.filterByDistance(this);
			}
			// A negative ascent is clamped to zero, and point filtering is then skipped.
			if(stats.ascent < 0) {
				stats.ascent = 0;
			} else {
				TrackUtils.filterTrackPoints(this, noPoints);
			}

			if(trackPoint != null && trackPoint != lastReadPoint) {
				markPoint(trackPoint);
				if(trackPoint.isVisible() == false) {
					recorder.points.add(trackPoint);
				}
				trackPoint.index = (int)stats.distance;
			}

			if(mapModel != null) {
				markPoint(recorder.minCorner);
				markPoint(recorder.maxCorner);
			}

			savedTotalCount = getSize();
			savedPointCount = recorder.pending.getSize();

			if(recorder.segmentNumber > 0 && recorder.points.getSize() > 0) {
				String text = recorder.segmentNumber > 1 ? Messages.SEGMENT_LABEL + "(" + recorder.segmentNumber + ")": Messages.SEGMENT_LABEL;
				recorder.segments.add(new TrackPoint((TrackPoint)recorder.points.last(), text, sourceUrl));
			}
		} catch(Throwable ex) {
			throw rethrow(ex);
		}
	}

	private boolean isSegmentHeader(String row)
	{
		return row.charAt(0) == '[';
	}

	private boolean isBlankLine(String row)
	{
		return row.length() == 0 || row.charAt(0) == ';';   
	}

	private boolean isStartMarker(String row)
	{
		return row.startsWith("--start--");
	}

	private boolean isPointLine(String row)
	{
		return row.charAt(0) == '(';
	}

	public boolean isRouteLoaded()
	{
		return hasPendingSegment;
	}

	public void markPoint(TrackPoint point)
	{
		TrackUtils.fillPointCoords(point, mapModel);
	}

	/**
	 * Saves on a new segment, or after more than ten minutes and 20 points.
	 */
	void autoSave(boolean forcedSave)
	{
		saveAttempts++;
		// The first call starts the clock, so a time-based save needs more than 600 seconds after
		// the first added point.
		if(lastSaveTime == 0) {  
			lastSaveTime = System.currentTimeMillis();
	    }

		try {
			long now = System.currentTimeMillis();
			int passedTime = (int)(now - lastSaveTime) / 1000;
			// Example: 25 points added over 11 minutes trigger a save. A forced save ignores both
			// limits.
			boolean saveByTime = passedTime > 10 * 60 && saveAttempts > 20;
	        if (forcedSave || saveByTime) {
	        	// Without a usable url the counters are not reset and keep growing.
	        	if(sourceUrl != null && sourceUrl.trim().length() > 0) {
					scheduleSave(1);
					saveAttempts = 0;
					lastSaveTime = System.currentTimeMillis();
	        	}
	 		}
		} catch(Exception ex) {
			Logger.logError(Messages.RECORD_ERROR + ex);
		}
    }

	public int findIndex(GeoPoint location)
	{
		if(recorder.selectedIndex < 0 || getPoint(recorder.selectedIndex).hasMovedFrom(location)) {
			recorder.selectedIndex = TrackUtils.findNearestIndex(location, recorder.points);
		}
		return recorder.selectedIndex;
	}

	public int getTrimLimit()
	{
		return trimLimit;
	}

	public void setRecordOptions(boolean trimmed, int trimLimit)
	{
		this.trimLimit = trimLimit;
		this.trimmed = trimmed;
	}

	public boolean hasSpeedData()
	{
        int size = getSize();
        if(size > 0) {
        	int index = size / 2;
        	TrackPoint testPoint = getPoint(index);
        	float speed = testPoint.getSpeed();
			// Only the middle point is sampled. Example: 5 points test index 2.
			return speed != -1 && speed > 0.1f;
        }
        return false;
	}

	public void writeTrack(OutputStream targetStream, int detailLevel)
	{
		writeTrack(targetStream, detailLevel, 0, 3);
	}
	
	public boolean hasTimestamps()
	{
		return getSize() > 0 && getPoint(0).getTimeMillis() != 0;
	}
		
	@Override
	public int hashCode()
	{
		return recorder != null ? recorder.hashCode() : 0;
	}

	public boolean hasStartAndEnd()
	{
		return startPoint != null && endPoint != null;
	}

	public String getDirectory() 
	{
		try {
			String fileName = getSourceUrl();
			if(fileName == null) {
				throw new Exception("Track.getDirectory() must not be called for tracks without a name url!");
			}

	    	int index = fileName.lastIndexOf('/');
	    	// A url without '/' makes substring throw, and the exception is rethrown unchanged.
	    	fileName = fileName.substring(0, index);

	    	return fileName;
		} catch(Throwable ex) {
			throw rethrow(ex);
		}
	}
	
	public void endPause()
	{
		// A negative duration marks the first call, which seeds it from the creation time and the
		// last point.
		if(pauseDuration < 0) {
			if(recorder.points.getSize() > 0) {
				TrackPoint point = (TrackPoint)recorder.points.last();
				pauseDuration = startTime / 1000 - point.time;
			} else {
				pauseDuration = 0;
			}
		}
		// Adds the seconds since beginPause; without beginPause nothing is added.
		if(pauseStart > 0) {
			pauseDuration += (System.currentTimeMillis() - pauseStart) / 1000;
		}
		paused = true;
		pauseStart = 0;
	}

	public void beginPause()
	{
		pauseStart = System.currentTimeMillis();
	}

	public void clearPaused()
	{
		paused = false;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getPauseDuration()
	{
		return pauseDuration;
	}

	public long getPauseStart()
	{
		return pauseStart;
	}

	/** Run by close() once the track is saved. */
	private Runnable closeHandler;

	/** Set by finish() and close(), cleared by start(). */
	private boolean finished;

	/** Marks a track that is shown as the route to follow. */
	private boolean route;

	/**
	 * An empty live track without a file, the placeholder route.
	 */
	public static Track createEmpty()
	{
		return new Track(true, null);
	}

	public void setActive(boolean active)
	{
		setRecording(active);
	}

	public void setRoute(boolean route)
	{
		this.route = route;
	}

	public void setCloseHandler(Runnable handler)
	{
		closeHandler = handler;
	}

	/**
	 * Starts (again) taking positions.
	 */
	public void start()
	{
		finished = false;
	}

	/**
	 * Saves the track file and marks the track finished.
	 */
	public void finish()
	{
		clearPauseFlag();
		finished = true;
	}

	/**
	 * The next positions are checked for a gap; a resume of the recording marks the break itself.
	 */
	public void reset()
	{
		markSegmentBreak(false);
	}

	/**
	 * Saves the track a last time and then runs the close handler.
	 */
	public void close()
	{
		finished = true;
		recording = false;
		canRunLater = true;
		if(getTotalCount() > 0) {
			runLater(closeHandler);
		} else if(closeHandler != null) {
			closeHandler.run();
		}
	}

	public boolean isFinished()
	{
		return finished;
	}

	/** Rethrows any throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception leave methods that do not declare it.
		// Callers write "throw rethrow(ex)" so the compiler sees the branch end, though this
		// method always throws.
		throw (T) thrown;
	}
}
