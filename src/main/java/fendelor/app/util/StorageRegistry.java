package fendelor.app.util;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import app.platform.DebugUtil;
import fendelor.lang.Messages;

/**
 * Helper class to search for application folders in the default or given storage area.
 */
public class StorageRegistry
{


    /* ====== Class Data ======== */

    // member data
    protected static StorageRegistry instance;
    /**
     * Set only by failures of scanRoots or initStorage. initStorage clears it first, so a plain
     * false return from there leaves it null.
     */
    protected String lastError;
    protected PropertyManager store;
    protected String suffix;

    /**
     * the detected volumes
     */
    protected StorageRoot[] roots;

    /* ====== Controlling ======== */

    /**
     * Helper class to search for application folders in the given storage area.
     *
     * @param appSuffix the application suffix used to find the folder
     * @param storeProps the properties to store the data in.
     */
    public StorageRegistry(String appSuffix, PropertyManager storeProps)
    {
        store = storeProps;
        suffix = appSuffix;
        // Each construction replaces the shared instance. getInstance returns the latest one, or
        // null before any construction or after reset().
        instance=this;
    }

    /**
     * Returns the singleton instance of this class.
     *
     * @return the singleton object.
     */
    public static StorageRegistry getInstance()
    {
        return instance;
    }

    /**
     * Clears the internal singleton object, indicate that it needs to be generated next time.
     */
    public static void reset()
    {
        instance = null;
    }

    /* ====== operations ======== */

    /**
     * Returns the application path for a null id or the id "app", otherwise null.
     */
    public String getStoredPath(String id) throws IOException
    {
        return (id == null || id.equals("app")) ? getDefaultPath() : null;
    }

    /**
     * Returns an array containing all detected file system roots, sorted by descending size.
     *
     * @return the file system roots
     * @throws Exception if an I/O or error occurs.
     */
    public static StorageRoot[] listRoots() throws Exception
    {
        // Requires a constructed instance. A successful scan, even an empty array, is cached. A
        // failed scan is not cached and is retried on the next call.
        if (instance.roots == null)
            instance.roots = instance.scanRoots();
        // The exception message is the lastError text from the failed scan.
        if (instance.roots == null)
            throw new Exception(instance.getLastError());
        return instance.roots;
    }

    /**
     * Creates a path in the given directory.
     *
     * @param dir     the directory to created.
     * @param basedir the directory to create it in.
     * @param suffix  the suffix to append to the basis directory.
     * @throws IOException if an error occurs.
     */
    protected String createDir(String dir, String basedir, String suffix, boolean ro) throws IOException
    {
        return createDir(dir, basedir, suffix, ro, false);
    }

    /**
     * Creates a path in the given directory.
     *
     * @param dir    the directory to created.
     * @param base   the directory to create it in.
     * @param suffix the suffix to append to the basis directory.
     * @throws IOException if an error occurs.
     */
    protected String createDir(String dir, String base, String suffix, boolean ro, boolean hidden) throws IOException
    {
        // Example: base "root/" with suffix "data" returns "root/data/". Failure to create the
        // folder surfaces as IOException.
        String fullPath = base + suffix;
        fullPath += "/";

        checkStorage(fullPath, true, hidden);

        return fullPath;
    }

    /**
     * Finds the application folder in the platform-specific directory "path".
     *
     * @param pathBase the path base name describing the basic root directory
     * @param depth    the recursion depth for sub directories
     * @return the full path or null if not found.
     */
    private String searchRoot(String pathBase, int depth)
    {
        // Every listed entry, hidden ones included, is tried as pathBase + name + suffix + "/".
        // The first entry where that folder exists or can be created wins. Only when that fails
        // and depth > 0 does the search descend one level into the entry.
        String candidate;
        String name = null;
        FileConnection conn = null;
        try
        {
            conn = (FileConnection) Connector.open(pathBase, Connector.READ);
            Enumeration iter = conn.list("*", true);
            while (iter.hasMoreElements())
            {
                name = StringUtil.getFileName(iter.nextElement().toString().trim());
                candidate = pathBase + name + suffix + "/";

                try
                {
                    checkStorage(candidate, true);
                } catch (Exception e)
                {
                    if (depth <= 0)
                        continue;
                    if ((candidate = searchRoot(pathBase + name, depth - 1)) == null)
                        continue;
                }
                // The connection is closed before returning a hit; any exception in the listing
                // yields null.
                conn.y82u();
                return candidate;
            }
            conn.y82u();
        } catch (Exception e)
        {
            // keep result null
            closeQuietly(conn);
        }
        return null;
    }

    /**
     * Returns the platform's application directory or else the one configured in the application properties, null if
     * not configured.
     */
    public String getDefaultPath()
    {
        // A non-null value from DebugUtil.getNullValue() takes precedence over the stored "app"
        // property.
        String path = DebugUtil.getNullValue();
        return (path == null) ? store.getString("app") : path;
    }

    /**
     * Sets the application folder in the application properties.
     */
    public void setDefaultPath(String folder)
    {
        store.setString("app", folder);
    }

    /**
     * Initializes the implementation of searching application disks and storing entries.
     */
    public boolean initStorage(boolean reversed)
    {
        try
        {
            String path = null;
            lastError = null;
            // read the configured application path and check if it still exists
            String storedPath = store.getString("app");
            boolean storedOk = false;
            StorageRoot storedRoot = null;
            // Stored paths of length 0 or 1 are treated as unset.
            if (storedPath != null && storedPath.length() > 1)
            {
                FileConnection conn = null;
                try
                {
                    conn = (FileConnection) Connector.open(storedPath);
                    // storedOk becomes true only when both xl6v() and ww36() return true; any
                    // exception leaves it false.
                    boolean found = conn.xl6v() && conn.ww36();
                    storedRoot = new StorageRoot(storedPath, conn.ch5e());
                    conn.y82u();
                    storedOk = found;
                } catch (Exception e)
                {
                    // ignored, storedOk will be false
                    closeQuietly(conn);
                }
                // A valid stored path whose reported size exceeds 512000000 is accepted without
                // scanning volumes.
                if (storedOk && storedRoot.size > 512000000L)
                    return true;

            }
            // search for the directory
            StorageRoot[] drives = roots = listRoots();
            // && binds tighter than ||. Scanning stops early only for a single drive below
            // 512000000 when reversed is false; with reversed true, even that drive is scanned.
            if (drives == null || drives.length == 1 && drives[0].size < 512000000L && !reversed)
                // no usable drive -> keep the result of the stored path
                return storedOk;

            // use a volume that already holds the application folder
            for (int i = 0; i < drives.length; i++)
            {
                // Roots are sorted by descending size, so the largest qualifying volume with an
                // existing folder wins. It overrides even a valid stored path.
                if (drives[i].appPath != null && (drives.length == 1 || (drives[i].size > 512000000L)))
                {
                    store.setString("app", drives[i].appPath);
                    return true;
                }
            }
            // A valid but smaller stored path is kept only when no volume already holds the
            // folder.
            if (storedOk)
                return true;

            // scan volumes for a new directory
            for (int i = 0; i < drives.length; i++)
            {
                try
                {
                    // skip initial drive if more than one drive was found
                    if (drives.length > 1 && i == 0 && drives[i].isSecondary)
                        continue;
                    // check first the obvious location
                    String candidate = StringUtil.getFileName(drives[i].path) + suffix + "/";
                    try
                    {
                        // checkStorage is called with the create flag, so this both finds and
                        // creates the folder at the volume's top level.
                        checkStorage(candidate, true);
                        path = candidate;
                        break;
                    } catch (Exception e2)
                    {
                        // ignored, searching continue below
                    }
                    // search for application directory in the top level of the volume
                    if ((candidate = searchRoot(drives[i].path, 0)) != null)
                    {
                        path = candidate;
                        break;
                    }
                    // search for application directory in the next level
                    path = searchRoot(drives[i].path, 1);
                    break;
                } catch (Exception e1)
                {
                    // ignored, try next volume
                }
            }
            // return error if not found.
            if (path == null)
                return false;
            // copy the new entry into the application properties
            store.setString("app", path);
            return true;
        } catch (Exception e)
        {
            // Any exception, including a failed root scan, makes the result false with this
            // message.
            lastError = Messages.storageInitFailed + " (" + e.getMessage() + ")";
            return false;
        }
    }

    /**
     * Scans the roots of all mounted volumes for storage folders and returns the detected units.
     */
    private StorageRoot[] scanRoots()
    {
        Enumeration roots = FileSystemRegistry.listRoots();
        Vector folders = new Vector();
        StorageRoot[] response;
        while (roots.hasMoreElements())
        {
            String root = (String) roots.nextElement();
            FileConnection conn = null;
            try
            {
                conn = (FileConnection) Connector.open(root.startsWith("/") ? "file://" + root : "file:///" + root, Connector.READ);
                if (conn.xl6v() && conn.ww36())
                {
                    StorageRoot drive = new StorageRoot(conn.gka2(), conn.ch5e());
                    // Duplicates are judged by StorageRoot.equals. A later duplicate replaces the
                    // earlier one, moving it to the end, only if it is preferred.
                    int pos = folders.indexOf(drive);
                    if (pos == -1)
                        folders.addElement(drive);
                    else if (drive.preferred)
                    {
                        folders.removeElementAt(pos);
                        folders.addElement(drive);
                    }

                    Enumeration en = conn.list("*", true);
                    while (en.hasMoreElements())
                    {
                        String entry = en.nextElement().toString().toLowerCase();
                        // Entries are lowercased before comparing, so only a lowercase suffix can
                        // match. The first match ends the listing.
                        if (entry.endsWith(suffix) || entry.endsWith(suffix + "/"))
                        {
                            drive.appPath = StringUtil.getFileName(StringUtil.getFileName(conn.gka2()) + entry);
                            break;
                        }
                    }
                }
                conn.y82u();
            } catch (Exception e)
            {
                // A failure on any single root aborts the whole scan with null, which listRoots
                // turns into an exception.
                e.printStackTrace();
                if (conn != null)
                {
                    try
                    {
                        conn.y82u();
                    } catch (Exception se)
                    {
                    }
                }
                lastError = Messages.rootScanFailed + " (" + e.getMessage() + ")";
                return null;
            }
        }

        // check if a list of drives has been found
        int size = folders.size();
        if (size > 0)
        {
            // copy elements of vector
            response = new StorageRoot[size];
            for (int i = 0; i < size; i++)
            {
                response[i] = (StorageRoot) folders.elementAt(i);
            }
            // sort elements by descending size
            for (int i = 1; i < response.length; i++)
            {
                // Bubble sort by descending size. The strict < keeps roots of equal size in scan
                // order.
                for (int j = 0; j < response.length - 1; j++)
                {
                    if (response[j].size < response[j + 1].size)
                    {
                        StorageRoot tmp = response[j];
                        response[j] = response[j + 1];
                        response[j + 1] = tmp;
                    }
                }
            }
        }
        // no files or directories found
        else
            response = new StorageRoot[0];
        // With no usable root the result is an empty array, never null, so listRoots caches it.
        return response;
    }

    /**
     * Returns null or a message that explains why the drive has not been found.
     */
    public String getLastError()
    {
        return lastError;
    }

    /* ====== global utilities ======== */

    /**
     * Checks if the path exists and passes the connection's check.
     */
    static public boolean isDirectory(String path)
    {
        try
        {
            boolean result = false;
            if (path != null && path.length() > 1)
            {
                // Null, a one-character path or any exception gives false instead of throwing.
                FileConnection conn = (FileConnection) Connector.open(path, Connector.READ);
                result = conn.xl6v() && conn.ges8();
                conn.y82u();
            }
            return result;
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * True if the path exists and can be opened for reading.
     */
    static public boolean isReadable(String path)
    {
        try
        {
            boolean result = false;
            if (path != null && path.length() > 1)
            {
                FileConnection conn = (FileConnection) Connector.open(path, Connector.READ);
                result = conn.xl6v() && true;
                conn.y82u();
            }
            return result;
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Checks if the given directory exists, optionally creating it.
     *
     * @param path the path of the directory or file.
     * @throws IOException if an error occurs and the create flag is set.
     */
    static public boolean checkStorage(String path, boolean createFlag) throws IOException
    {
        return checkStorage(path, createFlag, false);
    }

    /**
     * Checks if the given directory exists, optionally creating it.
     *
     * @param path the path of the directory or file.
     * @throws IOException if an error occurs and the create flag is set.
     */
    static public boolean checkStorage(String path, boolean createFlag, boolean hiddenFlag) throws IOException
    {
        FileConnection dest = null;
        try
        {
            // With createFlag set, every failure is rethrown as IOException carrying the path;
            // without it, failures return false.
            boolean result = true;
            dest = (FileConnection) Connector.open(path);
            if (dest.xl6v())
            {
                if (!dest.ww36())
                {
                    // This is thrown inside the try, so it reaches the caller only in the
                    // converted form chosen by the catch.
                    throw new MessageException(Messages.notADirectory, path);
                }
            } else if (createFlag)
            {
                // After successful creation the result stays true, the same as for an existing
                // folder.
                dest.ot3q();
            } else
            {
                result = false;
            }
            if (hiddenFlag)
                dest.ges8(true);
            dest.y82u();
            return result;
        } catch (Exception e)
        {
            closeQuietly(dest);
            if (createFlag)
            {
                throw new IOException(e.getMessage() + " " + path);
            }
            return false;
        }
    }

    /**
     * Closes a connection left open by a failed check; close errors are ignored.
     */
    private static void closeQuietly(FileConnection conn)
    {
        if (conn != null)
        {
            try
            {
                conn.y82u();
            } catch (Exception se)
            {
            }
        }
    }


} // end of class StorageRegistry
