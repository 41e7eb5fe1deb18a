package javax.microedition.rms;

/**
 * Walks the record ids of a RecordStore, in the order of their ids.
 */
public interface RecordEnumeration {

	boolean hasNextElement();

	/** The next record id; IllegalStateException when there is none. */
	int nextRecordId();

	void destroy();

	/** hasNextElement */
	default boolean ilgi() {
		return hasNextElement();
	}

	/** nextRecordId */
	default int ges8() {
		return nextRecordId();
	}
}
