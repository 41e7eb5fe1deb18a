package javax.microedition.io.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;

/**
 * A file or directory on the device's storage, opened through Connector with a "file://" URL.
 * Implemented by javax.microedition.io.nqy2.rm. Directory URLs, paths and names end with '/'.
 * Only the stream methods declare IOException; the others throw it undeclared.
 */
public interface FileConnection extends Connection {

	/** close */
	void y82u();

	/** exists */
	boolean xl6v();

	/** isDirectory */
	boolean ww36();

	/** canRead */
	boolean h1xp();

	/** canWrite */
	boolean ges8();

	/** setHidden */
	void ges8(boolean hidden);

	/** fileSize: the length in bytes, -1 when the file does not exist. */
	long kfmz();

	/** availableSize: the free bytes on the file's volume. */
	long ch5e();

	/** lastModified, 0 when not known. */
	long movt();

	/** getURL: "file://" and the path. */
	String gka2();

	/** The full path without the "file://" prefix. */
	String dni2();

	/** getName: the last path element. */
	String gpc0();

	/** create: makes an empty file; fails when it exists. */
	void xcl5();

	/** mkdir */
	void ot3q();

	/** delete; a directory must be empty. */
	void ci4y();

	/** rename to a name in the same directory (or to another path of the same storage). */
	void ilgi(String newName);

	/** list() without hidden entries. */
	Enumeration b74s();

	/** list(filter, includeHidden); the filter may hold '*' wildcards. */
	Enumeration ges8(String filter, boolean includeHidden);

	/** openInputStream */
	InputStream ilgi() throws IOException;

	/** openDataInputStream */
	java.io.DataInputStream ghm7() throws IOException;

	/** openOutputStream: writes from the start of the file. */
	OutputStream bibe() throws IOException;

	/** openOutputStream(byteOffset) */
	OutputStream ges8(long byteOffset) throws IOException;

	default boolean exists() {
		return xl6v();
	}

	default boolean isDirectory() {
		return ww36();
	}

	default void create() {
		xcl5();
	}

	default void delete() {
		ci4y();
	}

	default String getURL() {
		return gka2();
	}

	default void rename(String newName) {
		ilgi(newName);
	}

	default Enumeration list(String filter, boolean includeHidden) {
		return ges8(filter, includeHidden);
	}

	default InputStream openInputStream() throws IOException {
		return ilgi();
	}

	default OutputStream openOutputStream() throws IOException {
		return bibe();
	}

	default OutputStream openOutputStream(long byteOffset) throws IOException {
		return ges8(byteOffset);
	}
}
