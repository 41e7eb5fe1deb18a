package fendelor.track.sport;

import fendelor.archive.FileDB;
import fendelor.archive.FileTask;
import fendelor.archive.OpenFile;

/**
 * A downloaded tour archive "<dir>/<title>.pk", holding the tour as "tour.trk" and the documents
 * it names. name is the archive path (what the history stores), path the title shown for it.
 */
public class TourFile {
	/** The tour inside an archive. */
	public static final String TOUR_ENTRY = "tour.trk";

	/** The archive path, up to and including ".pk". */
	public String name;
	/** The title: the given one, else the archive's file name without ".pk". */
	public String path;
	/** Number of the tour in its result list, 0 when not known. */
	public int index;
	/** Row of the tour's sport in SportTypes.sportTypes, 0 when not known. */
	public int sportType;

	public TourFile(String archive) {
		this(archive, null);
	}

	public TourFile(String archive, String title) {
		int pk = archive.indexOf(".pk");
		name = pk != -1 ? archive.substring(0, pk + 3) : archive;
		if (title != null && title.length() > 0) {
			path = title;
		} else {
			path = FileTask.stripExtension(FileTask.getFileName(name));
		}
	}

	/**
	 * Whether the archive was downloaded completely, i.e. holds its tour; TourLoader deletes a
	 * download that did not finish.
	 */
	public boolean isComplete() {
		// The tour is read inside the archive as FileTask reads packed files.
		OpenFile tour = null;
		try {
			tour = FileDB.openFile(name + "/" + TOUR_ENTRY, null, 10);
			return tour != null && !tour.isMissing();
		} catch (Exception e) {
			return false;
		} finally {
			if (tour != null) {
				try {
					tour.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public String toString() {
		return path;
	}
}
