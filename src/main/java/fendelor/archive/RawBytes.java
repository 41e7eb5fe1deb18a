package fendelor.archive;

/** Wrapper for a raw byte array. */
class RawBytes {
	/**
	 * The array is held by reference; this class copies nothing.
	 */
	byte[] data;
}
