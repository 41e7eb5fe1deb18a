package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.midlet.MIDlet;

/**
 * A named store of byte records in the app's private storage (the "rms" folder of the files
 * directory), one file per store. Record ids start at 1 and are never reused. Every change is
 * written through to the file. Opening a store twice gives the same object; it closes when every
 * open has been closed. Failures are unchecked: IllegalStateException for a closed or missing
 * store, IllegalArgumentException for an unknown record id, UncheckedIOException for the file.
 */
public class RecordStore {

	private static final Hashtable openStores = new Hashtable();

	private final String name;
	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
	private int nextRecordId = 1;
	private int openCount;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	static File directory() {
		return new File(MIDlet.ges8().getFilesDir(), "rms");
	}

	private static File fileOf(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.')
				sb.append(c);
			else
				sb.append('%').append(Integer.toHexString(c));
		}
		return new File(directory(), sb.append(".rs").toString());
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) {
		synchronized (openStores) {
			RecordStore store = (RecordStore) openStores.get(name);
			if (store == null) {
				File file = fileOf(name);
				store = new RecordStore(name, file);
				if (file.exists()) {
					store.load();
				} else if (!createIfNecessary) {
					throw new IllegalStateException("Record store not found: " + name);
				} else {
					store.save();
				}
				openStores.put(name, store);
			}
			store.openCount++;
			return store;
		}
	}

	public static void deleteRecordStore(String name) {
		synchronized (openStores) {
			if (openStores.containsKey(name))
				throw new IllegalStateException("Record store is open: " + name);
			File file = fileOf(name);
			if (!file.exists())
				throw new IllegalStateException("Record store not found: " + name);
			if (!file.delete())
				throw new UncheckedIOException(new IOException("Cannot delete " + file));
		}
	}

	public void closeRecordStore() {
		synchronized (openStores) {
			checkOpen();
			if (--openCount == 0)
				openStores.remove(name);
		}
	}

	public synchronized int getNumRecords() {
		checkOpen();
		return records.size();
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes) {
		checkOpen();
		int id = nextRecordId++;
		records.put(id, copy(data, offset, numBytes));
		save();
		return id;
	}

	public synchronized void setRecord(int recordId, byte[] data, int offset, int numBytes) {
		checkRecord(recordId);
		records.put(recordId, copy(data, offset, numBytes));
		save();
	}

	public synchronized void deleteRecord(int recordId) {
		checkRecord(recordId);
		records.remove(recordId);
		save();
	}

	/** A copy of the record's data; null for a record of no bytes. */
	public synchronized byte[] getRecord(int recordId) {
		checkRecord(recordId);
		byte[] data = records.get(recordId);
		return data.length == 0 ? null : data.clone();
	}

	/**
	 * Enumerates the ids of the records present now, in ascending order. Filtering, ordering and
	 * keeping the enumeration updated are not offered: filter and comparator must be null.
	 */
	public synchronized RecordEnumeration enumerateRecords(Object filter, Object comparator, boolean keepUpdated) {
		checkOpen();
		final Integer[] ids = records.keySet().toArray(new Integer[0]);
		return new RecordEnumeration() {
			int next;

			@Override
			public boolean hasNextElement() {
				return next < ids.length;
			}

			@Override
			public int nextRecordId() {
				if (next >= ids.length)
					throw new IllegalStateException("No more records");
				return ids[next++];
			}

			@Override
			public void destroy() {
				next = ids.length;
			}
		};
	}

	/** openRecordStore */
	public static RecordStore ges8(String name, boolean createIfNecessary) {
		return openRecordStore(name, createIfNecessary);
	}

	/** closeRecordStore */
	public void ges8() {
		closeRecordStore();
	}

	/** addRecord */
	public int ges8(byte[] data, int offset, int numBytes) {
		return addRecord(data, offset, numBytes);
	}

	/** setRecord */
	public void ges8(int recordId, byte[] data, int offset, int numBytes) {
		setRecord(recordId, data, offset, numBytes);
	}

	/** deleteRecord */
	public void ges8(int recordId) {
		deleteRecord(recordId);
	}

	/** getRecord */
	public byte[] ghm7(int recordId) {
		return getRecord(recordId);
	}

	/** enumerateRecords */
	public RecordEnumeration ges8(Object filter, Object comparator, boolean keepUpdated) {
		return enumerateRecords(filter, comparator, keepUpdated);
	}

	private void checkOpen() {
		if (openCount <= 0)
			throw new IllegalStateException("Record store not open: " + name);
	}

	private void checkRecord(int recordId) {
		checkOpen();
		if (!records.containsKey(recordId))
			throw new IllegalArgumentException("Invalid record id " + recordId + " in " + name);
	}

	private static byte[] copy(byte[] data, int offset, int numBytes) {
		byte[] copy = new byte[numBytes];
		if (numBytes > 0)
			System.arraycopy(data, offset, copy, 0, numBytes);
		return copy;
	}

	/** File layout: next record id, record count, then (id, length, bytes) per record. */
	private void load() {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			nextRecordId = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				int id = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				records.put(id, data);
			}
		} catch (EOFException e) {
			throw new UncheckedIOException(new IOException("Record store damaged: " + file, e));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void save() {
		File dir = file.getParentFile();
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new UncheckedIOException(new IOException("Cannot create " + dir));
		File temp = new File(dir, file.getName() + ".tmp");
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
			out.writeInt(nextRecordId);
			out.writeInt(records.size());
			for (Iterator<Map.Entry<Integer, byte[]>> it = records.entrySet().iterator(); it.hasNext();) {
				Map.Entry<Integer, byte[]> e = it.next();
				out.writeInt(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (!temp.renameTo(file))
			throw new UncheckedIOException(new IOException("Cannot write " + file));
	}
}
