package fendelor.archive;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import fendelor.app.util.DeviceInfo;
import fendelor.app.util.Logger;

/**
 * The <code>FileDB</code> opens remote files and entries of packed (".pk") archives.
 * Files that have been opened using <code>openFile</code>
 * should always be closed using the <code>close</code> method of <code>OpenFile</code>.
 */
public final class FileDB
{
	/**
	 * Shared instance used by remote opens and by archive opens with option 8. It is created
	 * lazily and set to null by closeFile or closeAll.
	 */
	public static FileDB instance;
			
	/**
	 * Skip strategy state: plainSkip picks InputStream.skip over reading into skipBuffer,
	 * bufferedSkip marks the choice as final, and skipScore counts slow large skips minus fast
	 * ones.
	 */
	private byte[] skipBuffer;
	private boolean plainSkip = true;
	private boolean bufferedSkip;
	private int skipScore;
	
	private InputStream stream;
	private DataInput dataInput;
	private javax.microedition.io.nqy2.rm resource;
	private String path;
	private int lastHash;
	private String cacheKey;

	/**
	 * True when the stream was marked at its start, so backward seeks can reset instead of
	 * reopening.
	 */
	private boolean markSupported;
	/**
	 * Stream offset just after the top-level index. Entry offsets in sub-indices are relative to
	 * it.
	 */
	private long dataStart;

	/**
	 * Slot that the next cached sub-index overwrites. It cycles 0..15, so the oldest entry goes
	 * first.
	 */
	private int nextSlot;
	/**
	 * Top-level index: pairs of (sub-archive hash, absolute offset), sorted by hash for
	 * searchIndex.
	 */
	private int[] index;
	// cached sub-indices, element 0 of each slot holds the hash of the sub-archive
	private int[][] slots = new int[16][1];

	/**
	 * Archives by parent path, reused by later opens of the same archive until closeFile or
	 * closeAll.
	 */
	private static Hashtable openFiles = new Hashtable();

	public FileDB()
	{
	}

	/**
	 * Opens the file at the given path.
	 * @param path the path to the requested file
	 * @param file a new <code>OpenFile</code> instance, an existing one or <code>null</code>
	 * @param options define how the file should be opened:
	 *        bits 0-1 select the source: 0 - a file or remote file, 2 - an entry of a ".pk" archive
	 *        4 - the archive is not registered for reuse
	 *        8 - the archive is opened with the shared instance
	 *        0x10 - remote files may be downloaded
	 * @return the opened <code>OpenFile</code> or
	 *         <code>null</code> if the file could not be found
	 */
	static public OpenFile openFile( String path, OpenFile file, int options )
	{
		return openFileResult( path, file, options, null );
	}

	static public OpenFile openFileResult( String path, OpenFile file, int options, IntHolder result )
	{
		return openFileAt( path, file, options, 0, result );
	}

	static public OpenFile openFileAt( String path, OpenFile file, int options, int start, IntHolder result )
	{
		return openFileFull( path, null, file, options, start, result );
	}

	static public OpenFile openFileFull( String path, String downloadPath, OpenFile file, int options, int start, IntHolder result )
	{
		
	  if ( path == null )
      return null;
	  
	  OpenFile result1 = null;
	  // Only sources 0 and 2 are handled; 1 and 3 return null.
	  switch ( options & 3 )
	  {
	    case 0:
	      if ( instance == null )
	      {
	        instance = new FileDB();
	      }
	      result1 = instance.openRemote( path, downloadPath, file, start, (options & 0x10) != 0, result );
	      break;
	      
        case 2:
          // Example: "a/maps.pk/sub/tile.png" gives fileName "tile.png", parentPath "a/maps.pk"
          // and subPath ".pk/sub".
          int j = path.lastIndexOf('/');
          String fileName;
          String subPath;
          String parentPath;
          if (j != -1) {
            fileName = path.substring(j + 1);
            subPath = path.substring(0, j);
            // Only the first ".pk" counts, lowercase before uppercase; mixed casings such as ".Pk"
            // are not found.
            int i = subPath.indexOf(".pk");
            if (i == -1) {
              i = subPath.indexOf(".PK");
            }
            if (i != -1) {
              parentPath = subPath.substring(0, i + 3);
              subPath = subPath.substring(i, subPath.length());
            } else {
              parentPath = null;
            }
           
          } else {
            fileName = null;
            parentPath = null;
            subPath = path;
          }
      
          // Paths with no slash, or no ".pk" before the last slash, return null.
          if (parentPath != null) {
            // A registered archive is reused whatever options 4 and 8 say.
            FileDB fileadb = (FileDB) openFiles.get(parentPath);
            boolean cacheFile = (options & 4) != 0;
            boolean sharedAccess = (options & 8) != 0;
            if (fileadb == null) {
              if (sharedAccess) {
                if( instance == null ) {
                  instance = new FileDB();
                }
                fileadb = instance;
              }
              else {
                fileadb = new FileDB();
                // With option 4 the new archive stays out of openFiles, so it is opened afresh
                // each time.
                if( !cacheFile ) {
                  openFiles.put(parentPath, fileadb);
                }
              }
              fileadb.cacheKey = parentPath;
            }
            result1 = fileadb.openArchived( parentPath, subPath, fileName, file, cacheFile );
          }
          break;

	  }

	  // Invalid files are closed here, so callers get either null or a file that is not invalid.
	  if ( result1 != null && result1.isInvalid() )
	  {
		result1.close();
		result1 = null;
	  }
	  return result1;
	}

	/**
	 * Closes the referenced file.
	 * @param path the path of the referenced file
	 * @return true if the file has been dereferenced/closed successfully
	 */
	static public boolean closeFile( String path )
	{
		// The shared instance is matched by the archive path its stream currently has open.
		if ( instance != null && instance.path != null && instance.path.equals( path ) )
		{
			instance.close();
			instance = null;
			return true;
		}
		FileDB file = (FileDB) openFiles.remove( path );
		if( file != null ) {
			file.close();
			return true;
		}
		return false;
	}

	/**
	 * Closes all referenced files, to be called at the end of the application.
	 */
	static public void closeAll()
	{
		if ( instance != null )
		{
			instance.close();
			instance = null;
		}
		Hashtable files = openFiles;
		for ( Enumeration e = files.elements(); e.hasMoreElements(); )
		{
			// Errors are logged per archive, so one failure does not stop the others from closing.
			try
			{
				FileDB file = (FileDB) e.nextElement();
				if ( file != null )
					file.close();
			}
			catch ( Exception e1 )
			{
				Logger.logException( "close FileDB", e1 );
			}
		}
		files.clear();
	}

	static public boolean isRemote( String path, String downloadPath ) {
		// indexOf > 0: a path starting with "/navbr/net/" only counts as remote when a download
		// path is given.
		return downloadPath != null || path.indexOf("/navbr/net/") > 0;
	}

	/**
	 * Returns null when the file neither exists nor could be downloaded. zoom receives the start
	 * value from openFileFull.
	 */
	private OpenFile openRemote( String path, String downloadPath, OpenFile file, int zoom, boolean allowDownload, IntHolder result  )
	{
	    javax.microedition.io.nqy2.rm resource = null;
	    if ( file == null ) {
	      file = new OpenFile();
	    }
		file.owner = this;
		file.resource = this.resource;
		try
		{
            resource = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(path, 1);
			if ( FileTask.checkExists( path, resource ) )
			{
				file.setStream( resource );
				file.cached = false;

			} else {
				try { resource.y82u(); } catch (Exception ex) {}
				resource = null;
				if( allowDownload ) {
					if( isRemote(path, downloadPath) ) {
						byte[] data = OfflineMapManager.getInstance().downloadTile(path, downloadPath, zoom, result);
						if( data != null )
						{
			                DeviceInfo.getInstance().setDebugEnabled(true);
							file.setBytes( data );
							file.cached = true;
							return file;
						}
					}
				} else if (result != null && OfflineMapManager.hasMarker(path)) {
					result.value = 404;
				}
				file = null;
			}
		} catch( Exception e) {
			// On any failure the file and resource are closed, then the exception is rethrown
			// unchecked.
			if ( file != null ) {
				try { file.close(); } catch (Exception ex) {}
			}
			if ( resource != null ) {
				try { resource.y82u(); } catch (Exception ex) {}
			}
			throw sneakyThrow( e );
		}

		return file;
	}

	/**
	 * Attaches the archive stream to file at the entry's offset. Returns the file without a stream
	 * when the archive, sub-archive or entry is missing, and null when a count exceeds 10000.
	 */
	private OpenFile openArchived( String parentPath, String subPath, String fileName, OpenFile file, boolean depositFile )
	{
		// Switching to another archive drops its stream and every cached index; paths compare
		// case-insensitively.
		if ( path != null && !parentPath.equalsIgnoreCase( path ) ) {
			close(); // dumps the stream
			clearIndex();
		}
		if ( file == null ) {
			file = new OpenFile();
		}
		file.owner = this;
		file.setNoCache( depositFile );
		try {
				// Lookups use hashes of lowercased names, so matching is case-insensitive and
				// names with equal hashes cannot be told apart.
				int subHash = subPath.toLowerCase().hashCode();
				int fileHash = fileName.toLowerCase().hashCode();
				int parentHash = parentPath.toLowerCase().hashCode();

				if ( index == null || parentHash != lastHash)
				{
					lastHash = parentHash;

					if ( !openStream( parentPath ) )
					{
						return file;
					}

					// index: entry count followed by pairs of (sub-archive hash, offset)
					int count = dataInput.readInt();
					// A negative count makes the array allocation throw; the catch then closes the
					// file and rethrows.
					if ( count > 10000 )
					{
						return file = null;
					}
					index = new int[ count*2 ];
					for (int i = 0; i < index.length; i++) {
						index[i] = dataInput.readInt();
					}

					// Bytes consumed so far, e.g. count 3 gives 4 + 24 = 28.
					position = 4 + index.length * 4;
					dataStart = position;
				}

			 	// check if the sub archive has been opened beforehand
				int subIndex = -1;
				for (int i = 0; i < slots.length; i++) {
					if ( slots[i][0] == subHash ) {
						subIndex = i;
						break;
					}
				}

				// check if the sub-index is cached in memory
				if ( subIndex == -1 ) {

					// otherwise find and jump to the sub-index in the index file
					int pos = searchIndex( index, subHash, 2, 0 );
					if ( pos < 0 ) {
						return file;
					}

					// Sub-index offsets are unsigned 32-bit and absolute in the stream.
					long offset = index[pos+1]&0x0FFFFFFFFL;

					// Streams only move forward. A backward target needs a reset to the start mark
					// or a reopen, followed by an absolute skip.
					if( offset >= position ) {
						skipBytes( offset - position );
					} else {
						if ( markSupported ) {
							rewindStream();
							skipBytes( offset );
						}
						else {
							// Reopening resets position to 0 through close().
							if ( !openStream( parentPath ) ) {
								return file;
							}
							skipBytes( offset );
						}
					}
					position = offset;

					// sub-index: entry count followed by triples of (file hash, offset, length)
					int count = dataInput.readInt();
					if ( count > 10000 ) {
						return file = null;
					}

					// Round-robin: the 17th sub-index loaded overwrites slot 0.
					subIndex = nextSlot;
					nextSlot++;
					nextSlot %= slots.length;

					slots[subIndex] = new int[count*3 +1];

					slots[subIndex][0] = subHash;
					for (int i = 1; i < slots[subIndex].length; i++) {
						slots[subIndex][i] = dataInput.readInt();
					}
					// The length counts the hash in place of the 4-byte count just read: count 2
					// gives 7 ints = 28 bytes = 4 + 2*12.
					position += slots[subIndex].length * 4;
				}

				// scan the sub-index for the target data
				int subIndexPos = searchIndex( slots[subIndex], fileHash, 3, 1 );

				if ( subIndexPos >= 0 ) {

					// Relative to dataStart: offset 100 with dataStart 28 is byte 128 of the
					// archive.
					long offset = ( ( (long)slots[subIndex][subIndexPos+1] ) & 0x0FFFFFFFFL ) + dataStart;
					long len = slots[subIndex][subIndexPos + 2];
					if( offset >= position ) {
						long bytesToSkip = offset - position;
						position += bytesToSkip;
						skipBytes( bytesToSkip );
						position = offset;
						// The file gets this FileDB's own stream, limited to len bytes, not a
						// copy.
						file.setStream( stream, (int) len );
					} else {
						if ( markSupported ) {
							rewindStream();
							skipBytes( offset );
							position = offset;
							file.setStream( stream, (int) len );
						} else if ( openStream( parentPath ) ) {
							skipBytes( offset );
							position = offset;
							file.setStream( stream, (int) len );
						}
					}
				}
				return file;

		} catch (Exception ex) {
			file.close();
			throw sneakyThrow( ex );
		}
	}

	
	/**
	 * Drops the top-level and cached sub-indices; nextSlot keeps its value.
	 */
	public void clearIndex() {

		if ( index != null )
		{
			index = null;
			slots = new int[16][1];
		}
	}

	/**
	 * Returns to the mark that openStream set at the start of the stream.
	 */
	private void rewindStream() throws IOException {
		stream.reset();
	}

	private void markStream( int length ) {
		stream.mark( length );
	}
	
	/**
	 * Large skips (over 32000 bytes) are timed until a strategy is fixed. A skip over 50 ms raises
	 * skipScore and any other lowers it. At 2, all later skips read through a 4096-byte buffer; at
	 * -2, InputStream.skip is kept. Timing then stops for good.
	 */
	private void skipBytes( long bytes ) throws IOException {
		if ( !bufferedSkip && bytes > 32000 ) {

			long start = System.currentTimeMillis();

			long bytesSkipped = 0;
			while ( bytesSkipped < bytes ) {
				// A return of 0 or less ends the loop, so fewer bytes may be skipped at end of
				// stream.
				long skipped = stream.skip( bytes - bytesSkipped );
				if ( skipped > 0 )
				{
					bytesSkipped += skipped;
					continue;
				}
				break;
			}
			long time = System.currentTimeMillis() - start;
			if ( time > 50 ) {
				skipScore++;
			} else {
				skipScore--;
			}
			// if skipping is repeatedly slow, switch to
			// reading to a buffer
			if ( skipScore == 2 ) {
				plainSkip = false;
				bufferedSkip = true;
				skipBuffer = new byte[ 4096 ];
			} else if ( skipScore == -2 ) {
				plainSkip = true;
				bufferedSkip = true;
			}
		}
		// use the skip method of InputStream
		else if ( plainSkip ) {
			long bytesSkipped = 0;
			while( bytesSkipped < bytes) {
				long skipped = stream.skip( bytes - bytesSkipped );
				if ( skipped > 0 ) {
					bytesSkipped += skipped;
					continue;
				}
				break;
			}
		}
		// only use a buffer to skip over the bytes
		else {
			long len;
			do {
				int toRead = bytes > 4096 ? 4096 : (int) bytes;
				len = stream.read( skipBuffer, 0, toRead );
				bytes -= len;
			}
			while( len != -1 && bytes > 0 );
		}
	}

	/**
	 * Opens an InputStream for the given filePath.
	 * Previously opened streams are closed.
	 * @param filePath the path to the file, "res:/" for resources
	 * @return whether the stream could be opened
	 */
	private boolean openStream( String filePath ) {
		// close() resets position to 0, so callers skip absolute offsets afterwards.
		close();
		path = filePath;
		try {
			int length;
			if (filePath.startsWith("res:/")) {
				String resPath = filePath.substring(5);
				// Class resources are never marked, so backward seeks reopen them.
				stream = getClass().getResourceAsStream( resPath );
				if ( stream == null )
					return false;
				stream = (InputStream) (dataInput = new DataInputStream(stream));
				length=0;
				markSupported=false;
			} else {

				resource = (javax.microedition.io.nqy2.rm) javax.microedition.io.jucf.ges8(filePath, 4);
				stream = resource.ghm7();
				// The stream must also implement DataInput, or this cast throws
				// ClassCastException.
				dataInput = (DataInput)stream;
				length = (int) resource.kfmz();
				markSupported = stream.markSupported();
			}
			if (markSupported) {
				// Marked at offset 0 with the file length as read limit, so reset can return to
				// the start from anywhere inside the file.
				markStream(length);
			}
			lastHash = filePath.toLowerCase().hashCode();
			return true;

		} catch (IOException e) {
			e.printStackTrace();
			// Only IOException is caught; other exceptions reach the caller.
			Logger.logException(filePath + " can't open!", e);
		}
		return false;
	}

	protected long position = 0;

	protected boolean reusable;

    
    /**
     * Closes any open stream and/or data input.
     */
    public void close() {
		// Close errors are ignored. The resource is released even when no stream was open.
		position = 0;
		path = null;
		if (stream != null)
		{
			try {
				stream.close();
			} catch (Exception ex) {
			}
			stream = null;
			dataInput = null;
		}
		try {
			if (resource != null)
				resource.y82u();
		} catch (Exception ex) {
		}
		resource = null;
	}
	
	@Override
	public void finalize() {
        close();
    }

	/**
	 * Binary search over the keys at list[i*stride+offset], which must be sorted ascending.
	 * Returns the array position of the match, e.g. entry 2 with stride 3 and offset 1 gives 7.
	 * Otherwise returns -(insertion point + 1), which is always negative.
	 */
	private static int searchIndex( int[] list, int searchedName, int stride, int offset ) {

		// binary search algorithm
		int lowerBound = 0;
		// Integer division ignores the extra hash element of a sub-index: length 3c+1 gives c
		// entries.
		int upperBound = list.length / stride -1;

		while ( lowerBound <= upperBound ) {
			// The unsigned shift keeps the midpoint positive even if the sum overflows.
			int check = ( lowerBound + upperBound ) >>> 1;
			long checkAgainst = list[check*stride+offset];
			if ( checkAgainst < searchedName ) {
				lowerBound = check + 1;
			}
			else if ( checkAgainst > searchedName ) {
				upperBound = check - 1;
			}
			else {
				return check*stride+offset;
			}
		}
		// nothing found, return INSERTION-POINT+1 which is given as a negative value
		return -(lowerBound+1);
	}

	/**
	 * Resolves path against the directory of currentUrl, e.g. "a/b/c/page.html" with "../../x.png"
	 * gives "a/x.png". Throws IllegalStateException when there are more ".." than directories.
	 */
	public static String resolvePath( String currentUrl, String path ) {
		// check for requests of parent directories ("../")
		int startIndex = path.indexOf( ".." );
		int i = startIndex;
		int navupCount = 0;
		// Counts the ".." occurrences. startIndex ends on the last one, which is cut off with its
		// "../" and everything before it.
		while( i != -1 ) {
			i = path.indexOf( "..", i+2 );
			navupCount++;
			if( i > 0 ) {
				startIndex = i;
			}
		}
		if (startIndex != -1) {
			path = path.substring(startIndex+3);
		}
		// check for absolute URLs ("/")
		if ( path.startsWith( "/" ) ) {
			path = path.substring(1);
		} else if (path.startsWith("./")){
			path = path.substring(2);
		}
		// assure that parent path ends with a slash
		if ( !currentUrl.endsWith( "/" ) ) {
			int end = currentUrl.lastIndexOf( '/' );
			int fileEnd = currentUrl.lastIndexOf( '.' );

			// A last segment containing a dot is taken as a file name and removed.
			if ( end != -1 && fileEnd != -1 && end < fileEnd ) {
				currentUrl = currentUrl.substring( 0, end );
			}

			currentUrl = currentUrl + "/";
		}

		int pathStart = currentUrl.lastIndexOf( '/' );
		int dirNum = 0;
		int pos = pathStart;
		while ( pos != -1 ) {
			int prev = currentUrl.lastIndexOf( '/', pos -1 );
			// A slash at index 0 never counts as a parent, so a leading root directory cannot be
			// navigated above.
			if ( prev > 0 && prev < pos ) {
				dirNum++;
				if ( navupCount == dirNum ) {
					pathStart = prev;
				}
			}
			pos = prev;
		}

		if ( navupCount > dirNum ) {
			throw new IllegalStateException("can't navigate into the target path: " + currentUrl + " >> " + path );
		}
		return currentUrl.substring( 0, pathStart+1  ) + path;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
		throw (T) thrown;
	}
	
}
