/*
 * Downloads a URL into a file, optionally resuming after the bytes already on disk by sending an
 * HTTP Range header. Before resuming, it compares the first block the server sends with a block
 * read from the existing file. A mismatch or a failed probe throws DownloadException, and download
 * then restarts from byte zero. The response code check, size notice and progress callbacks are
 * hooks a subclass can override; cancel stops an in-progress block read.
 */
package fendelor.archive;

import java.io.EOFException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

public class ResumableDownload
{
	public ResumableDownload(String url, String fileName, boolean resume) {
		this.url = url;
		this.filePath = fileName;
		this.resume = resume;
		cancelled = false;
	}

	private String url;
	private String filePath;
	private boolean resume;
	private boolean cancelled;
	private int bufferSize = 16 * 1024;

	int retries;

	/**
	 * A DownloadException gets one restart without resume, and a second failure propagates. Other
	 * errors retry the same way with resume; the third such failure in a row is rethrown.
	 */
	public void download() throws Exception {
		try {
			downloadFrom(resume);
		} catch (DownloadException e) {
			Logger.logException("#Resume Failed.", e);
			downloadFrom(false); // retry from start
		} catch (Exception e) {
			retries++;
			if (retries > 2)
				throw e;
			download();
		}
	}
	
	protected boolean onProgress(long loaded, long total) { return false; }

	/** Called with the length of the data the server sends, before it is read. */
	protected void onSizeKnown(int length) { }

	protected void checkResponseCode(int code) throws Exception {
		if (code < 200 || code > 299)
			throw new Exception("Downloadin file \"" + url + "\" failed, ResponseCode: " + code);
	}
	
	private void downloadFrom(boolean resume) throws Exception {
		HttpConnection conn = null;
		InputStream in = null;
		EntryData d = null;
		if (resume)
			d = probeFile(filePath, bufferSize);
		// Resuming from the probed size; 0 means a full download.
		long off = d != null ? d.size : 0;

		try {
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestMethod("GET");
			if (off > 0)
				conn.setRequestProperty("Range", "Bytes=" + off + "-");

			int httpCode = conn.getResponseCode();
			checkResponseCode(httpCode);
			// getLength is -1 when the server sends no length.
			onSizeKnown((int) conn.getLength());

			in = conn.openInputStream();

			// check other side data at resume begin
			if (off > 0) {
				try {
					byte[] existing = readBlock(in, d.data.length);
					// A mismatch means the server's data does not continue the local file, so the
					// restart path takes over.
					if (!StringUtil.prefixEquals(d.data, existing, existing.length))
						throw new Exception("#Data at the end of the existing file does not match downloaded data.");
				} catch (Exception ioe) {
					throw new DownloadException(ioe.toString());
				}
			}

			// read content to file
			FileTask f;
			// Resumed and fresh downloads open the file in different modes.
			f = new StreamTask(this, filePath, off > 0 ? 515 : 3, in, off);
			f.checkPacked = false;
			f.execute();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception ignore) {
				}
			if (conn != null)
				try {
					conn.close();
				} catch (Exception ignore) {
				}
		}
	}
	
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Reads exactly blockSize bytes in slices of blockSize/10. For 16384, that is ten reads of
	 * 1638 and one of 4. End of stream throws EOFException, and more than 1000 zero-byte reads
	 * abort.
	 */
	private byte[] readBlock(InputStream in, int blockSize) throws Exception {

		byte[] b = null;
		if (in != null) {
			int totalCount = blockSize;
			b = new byte[totalCount];
			int maxRead = (int) (blockSize / 10);
			int readCount = 0;

			int count = 0;
			int retry = 0;
			while (readCount < totalCount && !cancelled) {
				if (totalCount - readCount > maxRead)
					count = in.read(b, readCount, maxRead);
				else
					count = in.read(b, readCount, totalCount - readCount);

				if (count < 0)
					throw new EOFException("count err");

				readCount += count;

				if (count == 0)
					retry++;
				if (retry > 1000) {
					throw new Exception("readBlockFromStream - Ermergeny exit, read 0 bytes to often!");
				}
			}

			// The flag is cleared before throwing so a later download is not cancelled at once.
			if (cancelled) {
				cancelled = false;
				throw new InterruptedException();
			}
		}

		return b;
	}
	
	/**
	 * Any failure is wrapped in DownloadException so download falls back to a full download; an
	 * inaccessible file returns the EntryData without reading it.
	 */
	private static EntryData probeFile(String filePath, int blockSize) throws DownloadException {
		try {
			EntryData output = new EntryData();
			if (FileTask.isAccessible(filePath)) {
				FileTask f = new RangeReader(filePath, 1, blockSize, output);
				f.checkPacked = false;
				f.execute();
			}
			return output;
		} catch (Exception e) {
			throw new DownloadException(e.toString());
		}
	}

}
