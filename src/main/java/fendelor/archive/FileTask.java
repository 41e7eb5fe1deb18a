/*
 * Runs one file operation per task object and provides static helpers for file existence,
 * deletion, copying, directory creation and path strings. A subclass supplies transferData.
 * execute opens a connector connection unless the path is a res: resource or a read from a .pk
 * archive. It then picks input and/or output streams by operation code, hands them to
 * transferData, and closes the streams and the connection. Existence results go into two static
 * hashtables keyed by lower-cased path: cacheResult fills them and existsIn reads them. The
 * recursive copy and delete helpers share the static processedCount, and copyEntry relies on the
 * copyBuffer that copyFiles allocates and frees around it.
 */
package fendelor.archive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.d8ax;
import javax.microedition.io.file.FileConnection;

import lombok.SneakyThrows;
import onyx.resources.ResourceLoader;
import app.platform.DebugUtil;
import app.platform.PlatformType;
import fendelor.app.util.CleanupTask;
import fendelor.app.util.Comparer;
import fendelor.app.util.CodePointTokenizer;
import fendelor.app.util.Logger;
import fendelor.app.util.MessageException;
import fendelor.app.util.ObjectList;
import fendelor.app.util.StringUtil;
import fendelor.lang.Messages;

public abstract class FileTask implements CleanupTask{
   /**
    * Counts entries deleted or copied since the last deleteFiles or copyFiles call, driving a
    * progress message every 10 entries.
    */
   private static int processedCount;
   /**
    * Number of cacheResult calls since the last rotation or reset, which decides whether a result
    * lands in primaryCache or secondaryCache.
    */
   public static int cacheCount = 0;

   /**
    * Buffer used by copyEntry; non-null only while a copyFiles call is running.
    */
   private static byte[] copyBuffer;

   /**
    * Maps a lower-cased path to Boolean.TRUE or Boolean.FALSE for existence, and is checked before
    * secondaryCache.
    */
   public static Hashtable primaryCache = new Hashtable(301); //hashtable for transient cache
   public static Hashtable secondaryCache = new Hashtable(301); //hashtable for transient cache

   public static Comparer stdStorage = new StringComparator();
   public static Comparer altStorage = new ReverseStringComparator();

   /**
    * Opened by execute and left null for res: paths and packed reads, in which case openStream
    * takes the FileDB or resource route instead.
    */
   Connection connection; //connection to perform operations with
   
   /**
    * Bit 1 makes openStream return a null stream for a missing file instead of throwing.
    */
   public int flags; //operation flags
   
   public boolean checkPacked = true; //read files inside .pk archives through FileDB? (default true)
   public String path; //path of the file or directory
   /**
    * Operation code: 1 read, 3 overwrite, 259 write if absent, 515 append, 1027 read then delete;
    * its low byte is the connector mode.
    */
   public int operation;
   public Object data;
      
   /**
    * A task built from a path alone reads it (operation 1) and carries no data.
    */
   public FileTask(String p) {this(p, 1);}
   public FileTask(String p, int o) {this(p, o, null);}
   /**
    * The null argument picks the Object overload, and the flags are set only after that
    * constructor has run.
    */
   public FileTask(String p, int o, int f) {this(p, o, null); flags = f;}
   public FileTask(String p, int o, Object d) {
      path = p;
      operation = o;
      data = d;
   }

   /**
    * Catches every Throwable and only logs it, so a scheduled task never propagates a failure;
    * callers of execute directly still get the exception.
    */
   @Override
   public void run() {
      try {
         execute();
      } catch (Throwable t) {
         Logger.error("FILE_IO Error "+t+" "+path);
      }
   }
   
   @Override
   public void afterRun() {
   }   

   /**
    * Returns null before execute has opened anything, or when the connection is not a
    * FileConnection.
    */
   private FileConnection currentConnection() {
      return connection instanceof FileConnection ? (FileConnection)connection : null;
   }   
   
   /**
    * Yields 0 whenever currentConnection is null.
    */
   public long getSize() {
      FileConnection fc = currentConnection();
      return fc == null ? 0 : fc.kfmz();
   }
   
   @SneakyThrows
   private InputStream openStream(boolean packed) {
      InputStream istream = null;
      if (connection == null) {
         if (packed && checkPacked) {
            istream = FileDB.openFile(path, null, 10);
            // The stream from FileDB is cast to OpenFile, so FileDB.openFile must return that type
            // for packed paths.
            if (istream == null || packed && ((OpenFile)istream).isMissing())
               throw new IOException("File not found \""+path+"\"!");
                  
         } else {
            // substring(5) drops the five characters of "res:/", so "res:/img/a.png" is looked up
            // as "img/a.png".
            istream = ResourceLoader.getRawStream(path.substring(5)); // past "res:/"
         }
         if (istream == null)
            throw new IllegalArgumentException(StringUtil.format(Messages.cannotOpenFile+" (istream == null)", new String[] {path}));
                     
      } else {
         boolean exists = existsIn(path, connection);
         if (!exists) {
            // With bit 1 set and the file missing, istream stays null and the method returns null.
            if ((flags & 1) == 0) //flag 1 tolerates a missing file
               throw new IllegalArgumentException(StringUtil.format(Messages.cannotOpenFile+" (!exists)", new String[] {path}));
            
         } else {
            if (connection instanceof FileConnection)
               istream = ((FileConnection)connection).ilgi();
            else istream = ((javax.microedition.io.vxvy)connection).ilgi();
         }
      }
      return istream;
   }
   
   @SneakyThrows
   public void execute() {      
      InputStream istream = null;
      OutputStream ostream = null;
      FileConnection fc = null;
      boolean packed = false;
      boolean transferred = false;
      try {
         boolean isRes = path.startsWith("res:");
         packed = checkPacked && !isRes && path.indexOf(".pk") != -1;
            
         // Mode examples: 1 & 255 = 1, while 259, 515 and 1027 & 255 all give 3. Operation 3 opens
         // a connection even for res: and packed paths.
         if (operation == 3 || !isRes && !packed) //FileDB serves only reads of .pk archive content
            connection = Connector.open(path, operation & 255); //low byte is the connector mode
         fc = currentConnection();

         switch (operation) {
            case 1: //read
               istream = openStream(packed);
               break;
            case 3: //overwrite
               if (fc != null) {
                  // The existing file is deleted and recreated so the new content does not mix
                  // with old bytes; a failed delete is only printed and creation is still
                  // attempted.
                  if (existsIn(path, fc)) {
                     try {
                        fc.ci4y();
                     } catch (Exception e) {
                        System.out.println("Delete failed? "+e);
                        //ignore
                     }
                  }
                  fc.xcl5();
                  ostream = fc.bibe();
               }
               break;
            case 259: //write only if the file does not exist yet
               if (fc != null){
                  if (!existsIn(path, fc)) {
                     fc.xcl5();
                     ostream = fc.bibe();
                  } else {
                     // An existing target is left untouched and the connection is closed here. The
                     // outer finally closes it again, and nothing is cached.
                     fc.y82u();
                     return;
                  }
               }
               break;
          case 515: //append
            if (fc != null){
               if (!existsIn(path, fc)) {
                  fc.xcl5();
                  ostream = fc.bibe();
               } else ostream = fc.openOutputStream(fc.kfmz());
            }
            break;
          case 1027: //read, then delete
               istream = openStream(packed);
             break;
          default: break;
            
         }

         // transferData receives null for whichever stream the operation did not open. For a read
         // with bit 1 on a missing file, both are null.
         transferData(istream, ostream, data);
         transferred = true;
         // Records whether the path exists once the transfer has finished without an exception.
         // A read-then-delete with a FileConnection is recorded after its delete.
         if (operation != 1027 || fc == null)
            cacheResult(path.toLowerCase(), istream != null || (operation != 1 && operation != 1027));

      } catch (Exception e) {
         // The message and stack trace are printed before the exception is rethrown unchanged.
         System.out.println("ERR "+path);
         e.printStackTrace();
         // A write that broke off may have created the file: the cache records what is there now.
         if (fc != null) cacheResult(path.toLowerCase(), fc.xl6v());
         throw e;
      } finally {
         try {
            // Input is closed before output, and the inner finally closes the connection even if
            // closing a stream throws.
            if (istream != null) istream.close();
            if (ostream != null) {ostream.flush(); ostream.close();}
         } finally {
            if (fc != null) {
               // The delete for operation 1027 runs only after both streams are closed, only when
               // a FileConnection was opened, and only when the transfer finished.
               if (operation == 1027 && transferred) {
                  fc.ci4y();
                  cacheResult(path.toLowerCase(), false);
               }
               // Closing the connection happens after the streams are closed, because they were
               // opened from it.
               fc.y82u();
            }   
         }
      }
   }
   
   /**
    * Called once per execute with the streams chosen for the operation, either of which may be
    * null, and with the task's data object; any exception it throws aborts the operation and
    * reaches the catch block in execute.
    */
   protected abstract void transferData(InputStream istream, OutputStream ostream, Object data) throws Exception;

// Check if a file exists
   public static boolean exists(String path) {
      // Uses the cached check with no connection, so a lookup miss opens and closes a temporary
      // FileConnection.
      return existsIn(path, (Connection)null);
   }
   
// Check if a file exists; results are cached by lower-cased path
   public static boolean existsIn(String path, Connection con) {
      // The default of true is returned unchanged when con is a d8ax instance, with no check and
      // no caching.
      boolean exists = true;
         
      // On the iPhone platform the cache is bypassed and each call checks the file system.
      if (DebugUtil.getPlatform() == PlatformType.iPhone)
         exists = checkExists(path, con);
      
      else if (!(con instanceof d8ax)) {
         // A connection that is neither FileConnection nor d8ax leaves fc null, so a temporary
         // connection is opened for the check.
         FileConnection fc = con instanceof FileConnection ? (FileConnection) con : null;
         String key = path.toLowerCase();
   /* check in cache */
         Object cached = primaryCache.get(key);
         if (cached == null) cached = secondaryCache.get(key);
         if (cached == null) {
            // Only a connection opened here is closed here; a caller's connection stays open for
            // its own use.
            boolean opened = fc == null;
            exists = false;
            try {
               if (opened) fc = (FileConnection)Connector.open(path);
               // Any failure to open or check leaves exists false, and that false is cached like a
               // real miss.
               exists = fc.xl6v();
            } catch (Exception e) {
            } finally {
               if (fc != null && opened)
                  try {fc.y82u();} catch (Exception e) {}
            }
            cacheResult(key, exists);
         } else exists = ((Boolean)cached).booleanValue();
      }
      return exists;
   }

   /**
    * Returns fc.kfmz() when fc.xl6v() is true, and 0 otherwise or on any exception.
    */
   public static long getFileSize(String path) {
      FileConnection fc = null;
      try {
         fc = (FileConnection)Connector.open(path);
         return fc.xl6v() ? fc.kfmz() : 0;
      } catch (Exception e) {
      } finally {
         if (fc != null)
            try {fc.y82u();} catch (Exception e) {}
      }
      return 0;
   }
      
   public static boolean hasChildren(String path) {
      FileConnection fc = null;
      try {
         fc = (FileConnection)Connector.open(path);
         // A failed open or listing yields false instead of an exception.
         return fc.b74s().hasMoreElements();
      } catch (Exception e) {
      } finally {
         if (fc != null)
            try {fc.y82u();} catch (Exception e) {}
      }
      return false;
   }
   
   public static boolean isAccessible(String path) {
      // Uncached, so a freshly created or deleted file is seen at once.
      return checkExists(path, (Connection)null);
   }
   
// Check if a file exists without using the cache
   @SneakyThrows
   public static boolean checkExists(String path, Connection con) {
      boolean exists = true;
      if (!(con instanceof d8ax)) {
         FileConnection fc = con instanceof FileConnection ? (FileConnection) con : null;
         // Closes the connection afterwards only if it opened it, as existsIn does.
         boolean closeAfter = fc == null ? true : false;
         exists = false;
         try {
            if (closeAfter) fc = (FileConnection)Connector.open(path);
            exists = fc.xl6v();
         } catch (Exception e) {
         } finally {
            if (fc != null && closeAfter)
               try {fc.y82u();} catch (Exception e) {}
         }
      }
      return exists;
   } 

   /**
    * The first 300 results go into primaryCache and the next 300 into secondaryCache. The 601st
    * call resets the count to 0, promotes secondaryCache to primary, starts an empty secondary,
    * and stores its result in the new primary. Results older than two rotations are therefore
    * dropped.
    */
   private static void cacheResult(String path, boolean exists) {
      if (cacheCount < 300) {
         cacheCount++;
         if (exists)
            primaryCache.put(path, Boolean.TRUE);
         else primaryCache.put(path, Boolean.FALSE);
      } else {
         if (cacheCount < 600) {
            cacheCount++;
            if (exists)
               secondaryCache.put(path, Boolean.TRUE);
            else secondaryCache.put(path, Boolean.FALSE);
         } else {
            cacheCount = 0;
            primaryCache = secondaryCache;
            secondaryCache = new Hashtable(301);
            if (exists)
               primaryCache.put(path, Boolean.TRUE);
            else primaryCache.put(path, Boolean.FALSE);
         }
      }
   }
   
// Delete a file or a directory
   public static void tryDelete(String path) {
      try {
         // Relies on the cache, so a stale false entry skips the delete; any exception from the
         // delete is swallowed.
         if (!exists(path)) return;
         delete(path);
      } catch (Exception e) {}
   }   
   
// Delete a file or a directory
   public static void delete(String path) {deleteAll(path, null);}

   /**
    * cacheCount is not reset here, so rotation timing continues from its current value.
    */
   public static void clearCache() {primaryCache.clear(); secondaryCache.clear();}
   
   public static void listFiles(String sourcepath, ObjectList list) throws IOException {
      FileConnection fc = (FileConnection)Connector.open(sourcepath);
      try {
       if (fc.xl6v()) {
          // Each name returned by the listing is appended with sourcepath plus a trailing slash in
          // front. Nothing is added when fc.xl6v() is false.
          Enumeration files = fc.list("*", true);
          if (files != null)
             while (files.hasMoreElements())
                list.add(StringUtil.withTrailingSlash(sourcepath)+(String)files.nextElement());
       }
      } finally {
       fc.y82u();
      }
   }
   
// Delete one or more files or directories
   @SneakyThrows
   public static void deleteFiles(String[] paths, Transport monitor) {
      try {
         // The header and the 500 ms pause happen only when a monitor is given.
         if (paths == null || paths.length == 0) return;
         if (monitor != null) {
            monitor.setHeader("Dateien", "Dateien löschen");
            Thread.sleep(500);
         }
         processedCount = 0;
         // The cache is emptied because deletions would make cached existence entries stale.
         cacheCount = 0;
         clearCache();
         for (int i = 0; i < paths.length; i++) {
            // Null entries and paths of one character or less are skipped rather than deleted.
            if (paths[i] == null || paths[i].length() <= 1) continue;
            deleteEntry(paths[i], true, monitor);
         }
      } catch (Exception e) {
        throw e;
      } finally {
         if (monitor != null) {
            // monitor.connect() runs whether the deletion finished, stopped early or failed.
            monitor.connect();
         }
      }
   }   
   
// Delete all files in a path from the memory card
   public static void deleteAll(String path, Transport monitor) {deleteFiles(new String[] {path}, monitor);}

// Create all directories for the given path
   public static void createDirs(String path) {
      // Paths without ':' end the recursion, so walking up ends at the first path that has no ':'
      // or that exists with a trailing slash.
      if (path != null && path.indexOf(':') != -1 && !exists(StringUtil.withTrailingSlash(path))) {
         // Ancestors are created first, so a path is created only under an existing parent.
         createDirs(FileTask.getParentPath(path));
         createFile(StringUtil.withTrailingSlash(path));
      }
   }
   
   
// Delete the given entry (directory and its subordinated entries are deleted recursively)
   @SneakyThrows
   private static void deleteEntry(String path, boolean mustExist, Transport monitor) {
      FileConnection fc = (FileConnection)Connector.open(path, 3);
      try {
         // Only top-level paths must exist; entries found while recursing pass false.
         if (mustExist && !fc.xl6v()) throw new MessageException(Messages.deleteNotFound, path);
            
         if (fc.ww36()) {
            // Children are deleted before their directory, so the directory is already empty when
            // fc.ci4y() runs on it.
            Enumeration files = fc.list("*", true);
            while (files.hasMoreElements()) {
               String fileName=files.nextElement().toString();
               deleteEntry(fc.gka2()+fileName, false, monitor);
            }
         }

         // When monitor.isConnected() is true, the entry is left in place and not counted; its
         // children have already been visited.
         if (monitor != null && monitor.isConnected()) return;
         fc.ci4y();
         processedCount++;
         // processedCount runs across all paths of one deleteFiles call, so the message appears at
         // 10, 20, 30 and so on.
         if ((processedCount % 10) == 0 && monitor != null) {
            monitor.setHost(" gelöscht:"+processedCount);
         }
      } catch (Exception e) {
         throw e;
      } finally {
         if(fc != null){
            fc.y82u();
         }
      }
   }

   @SneakyThrows
   public static void copyFiles(String srcpath, String dstpath, String omitsubdir, Transport monitor) {
      try {
         if (srcpath == null || srcpath.length() == 0 || dstpath == null || dstpath.length() == 0) return;
         if (monitor != null) {
            monitor.setHeader("Dateien", "Dateien kopieren");
         }
         // Each prefix of dstpath is created as a directory if fc.xl6v() is false, so the whole
         // target chain exists before copying.
         CodePointTokenizer tk = new CodePointTokenizer(dstpath, "/");
         String path = "";
         while (tk.hasMoreTokens()) {
            String np = tk.nextWord();
            path += np + "/";
            if (path.endsWith(":/")) {
               path += "//";
            } else {
               FileConnection fc = (FileConnection)Connector.open(path, 3);
               if (!fc.xl6v()) fc.ot3q();
               fc.y82u();
            }
         }
         processedCount = 0;
         // copyEntry writes through this shared buffer, so it is allocated before the copy and set
         // to null in finally.
         copyBuffer = new byte[4096];
         // The source is opened with mode 1 and the target with mode 3; copyEntry closes both.
         copyEntry((FileConnection)Connector.open(srcpath, 1), (FileConnection)Connector.open(dstpath, 3), omitsubdir, monitor);
      } catch (IOException e) {
         throw e;
      } finally {
         copyBuffer = null;
         if (monitor != null) {
            monitor.connect();
         }
      }
   }

   @SneakyThrows
   private static void copyEntry(FileConnection fes, FileConnection fet, String omitsubdir, Transport monitor) {
      try {
      // Once monitor.isConnected() is true, each further entry returns without copying.
      if (monitor != null && monitor.isConnected()) return;
      // The checks run in order: source exists, then fes.h1xp(), then directory or file handling.
      if (!fes.xl6v()) {
         throw new IOException("copyFiles: Can not find source: "+fes.dni2()+".");
      } else if (!fes.h1xp()) {
         throw new IOException("copyFiles: No right to source: "+fes.dni2()+".");
      } else if (fes.ww36()) {
         if (!fet.xl6v()) {
            fet.ot3q();
         }
         Enumeration files = fes.list("*", true);
         while (files.hasMoreElements()) {
            // Names are lower-cased only for the omitsubdir prefix test, so omitsubdir must be
            // lower case to match.
            String fileName = files.nextElement().toString();
            // Example: with omitsubdir "cache", the entries "cache/" and "Cache2.dat" are both
            // skipped.
            if (omitsubdir != null && fileName.toLowerCase().startsWith(omitsubdir)) continue; //skip omitted entries
            // Each child gets its own pair of connections, and the recursive copyEntry closes
            // them.
            FileConnection fitt = (FileConnection)Connector.open(fet.gka2()+fileName, 3);
            copyEntry((FileConnection)Connector.open(fes.gka2()+fileName, 1), fitt, omitsubdir, monitor);
         }

      } else {
         OutputStream ostream = null;
         InputStream istream = null;
         try {
            // An existing target is deleted and recreated, so copied content replaces it instead
            // of being written over the old bytes.
            if (fet.xl6v()) {
               fet.ci4y();
            }
            fet.xcl5();
            istream = fes.ilgi();
            ostream = fet.bibe();
            long len = fes.kfmz();
            boolean logCopy = len >= 1000000L;
            int len2;
            // Progress is logged only for files of at least 1,000,000 bytes. For 2,000,000 bytes,
            // ti is 200,000: the 0% message appears after the first chunk, and 10% once kl passes
            // 200,000. At most one step is logged per read.
            long kl = 0, ti = len / (long)10; //progress log after 10%
            int i = 0; //next index 
            while ((len2 = istream.read(copyBuffer)) >= 0) {
               // Stopping here leaves the target holding only the bytes written so far, and the
               // file is still counted.
               if (monitor != null && monitor.isConnected()) break;
               if (len2 > 0) ostream.write(copyBuffer, 0, len2);
               if (logCopy) {
                  if (kl > i*ti) {
                     if (monitor != null) monitor.setHost(" kopiert:"+processedCount+"("+(i * 10)+"%)");
                     i++; //next index
                  }
                  kl += (long)len2;
               }
            }
            processedCount++;
            if ((processedCount % 10) == 0 && monitor != null) {
               monitor.setHost(" kopiert:"+processedCount);
            }
         } catch (IOException e) {throw new IOException("copyFiles: Unable to copy file: "+fes.gka2()+" to "+fet.gka2());
         } finally {
            if (ostream != null) {
               try {ostream.flush(); ostream.close();} catch (Exception e) {}
            }
            if (istream != null) {
               try {istream.close();} catch (Exception e) {}
            }
            if (fet != null) {
               try {fet.y82u();} catch (Exception e) {}
            }
            if (fes != null) {
               try {fes.y82u();} catch (Exception e) {}
            }
         }
      }
      } finally {
         // These closes also run for directories and early returns, and their errors are ignored.
         try {fet.y82u();} catch (Exception e) {}
         try {fes.y82u();} catch (Exception e) {}
      }
   }

// Get short filename (w/o path)
   public static String getFileName(String fn) {
      // Dropping a trailing slash first makes "a/b/" give "b", the same as "a/b".
      if (fn.endsWith("/")) {fn = fn.substring(0, fn.length() - 1);} //directory
      int i = fn.lastIndexOf('/');
      if (i >= 0) {fn = fn.substring(i+1);}
      return fn;
   }

// Strip extension from file name
   public static String stripExtension(String filename) {
      if(filename != null) {
         int i = filename.lastIndexOf('.');
         // Cuts at the last dot: "x.tar.gz" gives "x.tar", and a name without a dot is returned
         // unchanged.
         if (i >= 0) {filename = filename.substring(0, i);}
      }
      return filename;
   }

// Get extension of the given filename
   public static String getExtension(String filename) {
      if (filename != null) {
         int i = filename.lastIndexOf('.');
         // The dot is kept: "a.txt" gives ".txt", a name without a dot gives "", and null stays
         // null.
         if (i >= 0) {filename = filename.substring(i);} else {filename = "";}
      }
      return filename;
   }

// Get file name without path and extension
   public static String getBaseName(String filename) {
      // Example: "/d/report.txt" gives "report".
      return stripExtension(getFileName(filename));
   }  

// Get parent path 
   public static String getParentPath(String path) {
      int i = path.lastIndexOf('/');
      // "a/b/c" gives "a/b", "/x" gives "", and a path without '/' gives "".
      return i < 0 ? "" : path.substring(0, i);
   }

   
   @SneakyThrows
   public static boolean createFile(String path) {
      // A cached true result ends the call before any connection is opened.
      if (exists(path)) return false;
      
      FileConnection fc = null;
      try {
         fc = (FileConnection)Connector.open(path, 3);
         if (!existsIn(path, fc) || !fc.ww36()) {
            // Success is cached as true, so later existence checks see the new entry without a
            // file system query.
            fc.ot3q();
            cacheResult(path.toLowerCase(), true);
            return true;
         }
      } catch (Exception e) {
         throw e;
      } finally {
         if(fc != null){
            fc.y82u();
         }
      }
      return false;
   }
      
// Join two directory paths
   public static String joinPath(String path1, String path2) {
      // Exactly one slash joins the parts: joinPath("a/", "/b") and joinPath("a", "b") both give
      // "a/b".
      if (path2.startsWith("/")) path2 = path2.substring(1);
      return path1.endsWith("/") ? path1 + path2 : path1 + "/" + path2;
   }

// Rename a file/dir
   @SneakyThrows
   public static void renameTo(String oldpath, String newpath) {
      // The whole cache is cleared because entries for both the old and the new path, and for
      // anything under them, would be stale.
      clearCache();
      FileConnection fc = (FileConnection)Connector.open(oldpath, 3);
      try {
         if (!fc.xl6v()) throw new MessageException(Messages.renameNotFound, oldpath); 
         fc.rename(newpath);
         fc.dni2();
      } catch (Exception e) {
         throw e;
      } finally {
         if(fc != null){
            fc.y82u();
         }
      }
   }

// Copy a stream; gives up after more than 100 empty reads in a row
   @SneakyThrows
   public static void copyStream(InputStream is, OutputStream os, RangePredicate pred) {
      // The copy ends at end of stream, after 101 zero-length reads in a row, or when pred.accepts
      // returns true for a chunk that has already been written.
      byte[] buf = new byte[4096];
      long total = 0;
      int read;
      int zeros = 0;
      while (true) {         
         read = is.read(buf);
         if (read == 0) {
            if (++zeros > 100) break;
            continue;
         } else if (read < 0) break;
         
         os.write(buf, 0, read);
         if (pred != null) {
            // total counts bytes only when a predicate is given, since nothing else reads it.
            total += read;
            if (pred.accepts(read, total)) break;
         }
         // Only consecutive zero-length reads count toward the limit; any data resets the count.
         zeros = 0;
      }
   }

   public static void copyStream(InputStream is, OutputStream os) {
      // Without a predicate the copy runs until end of stream or the zero-read limit.
      copyStream(is, os, null);
   }
   
// Copy a file
   public static void copyFile(String sourcepath, String destpath) {
      FileTask task = new ConnectionTask(sourcepath, destpath);
      // Calls execute directly rather than run, so failures reach the caller.
      task.execute();
   } 

   public static byte[] readBytes(String filepath) {
	  ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The output stream becomes the task's data; the returned array holds whatever the task
      // wrote into it.
      FileTask task = new CopyTask(filepath, bos);
      task.execute();
      return bos.toByteArray();
   }
   
   public static Vector listFilesDeep(String root, int maxobj) {
      Vector fileNames = new Vector();
      // The task fills the vector passed to it, which is returned after execute ends.
      FileTask task = new LineTailTask(root, maxobj*150, fileNames, maxobj);
      task.execute();
      return fileNames;
   }
   
}
