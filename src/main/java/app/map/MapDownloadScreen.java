/*
 * Progress screen that lists downloadable maps and fetches the selected ones. start queues
 * PreparedMapsTask when a network map exists, and refreshMapStatus fills the list with one item
 * per map of a type, marking installed, partial, oversized or unlicensed entries. canStart checks
 * free space. doWork downloads each selected map's atlas.mf and each country's map.mf and data
 * file through downloadFile, which adds to bytesDone, while the progress figures feed the gauge at
 * currentIndex through setProgress. onItemChanged limits unlicensed users to one free virtual map,
 * and cancel and hide both go through cancelDownload.
 */
package app.map;

import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.iob5;
import lombok.SneakyThrows;
import fendelor.apps.commands.MapRegistry;
import fendelor.archive.FileTask;
import fendelor.archive.ProgressListener;
import fendelor.archive.ResumableDownload;
import fendelor.lang.Messages;
import fendelor.license.LicenseConstants;
import fendelor.license.LicenseManager;
import fendelor.license.ui.Product;
import fendelor.license.ui.ProductCatalog;
import fendelor.ui.Dialogs;
import fendelor.app.util.Logger;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.StringUtil;
import fendelor.app.util.TaskExecutor;

public class MapDownloadScreen extends ProgressScreen
        implements ProgressListener {

    String rootDir;
    String baseDir;
    MapCatalog maps[];
    String currentPath;
    /**
     * Index of the map being downloaded; setProgress updates the gauge at this index.
     */
    private int currentIndex;
    /**
     * Expected size of the current map in bytes: its size in megabytes times 1,000,000.
     */
    long totalBytes;
    private Exception failure;
    long bytesDone;
    /**
     * Bytes per percent of totalBytes. It is at least 1, so the percent division never divides by
     * zero.
     */
    long progressStep;
    /**
     * Last percent sent to a gauge; setProgress skips repeats.
     */
    private int lastPercent;
    //Allows cancelling downloads easily.
    private ResumableDownload download;
    private byte[] buffer = new byte[4096];
    /**
     * Name used in the free-map limit messages: either the description of a free map chosen
     * without a license or the first stored free map key.
     */
    private String productId;

    public MapDownloadScreen() {
        super(Messages.downloadMapsTitle, true);
        // Loading the list begins right away in the constructor.
        start();
    }

    /**
     * This method starts processing this screen by retrieving the list of prepared maps.
     */
    private void start() {
        // Without a network map, no task is queued and the list stays empty.
        if (MapRegistry.hasNetMap()) {
            setCommand(new ProgressToast(Messages.downloadLabel + "..."));
            TaskExecutor.execute(new PreparedMapsTask(this));
        }
    }

    /**
     * Shows the file now loading and its size (decimal megabytes) as the progress text.
     */
    static void showProgress(String label, int length) {
        // the notice is a view, so it is shown on the display thread, not on the download's worker
        fendelor.ui.AppController.callSerially(() -> fendelor.ui.AppController.getDisplay().setProgress(label + " (" + (length / 1000000) + " MB)"));
    }

    /**
     * Joins lines with a newline and creates the buffer when it is null. For example, appending B
     * to a buffer holding A gives A, newline, B; appending to an empty or null buffer gives just
     * B.
     */
    private static StringBuffer appendLine(StringBuffer text, final String append) {
        if (text == null) {
            text = new StringBuffer();
        }
        if (text.length() > 0) {
            text.append("\n");
        }
        text.append(append);
        return text;
    }

    /**
     * Returns one or two lines of license warnings, or null. A map with no product ids gets null,
     * because the checks sit inside the null test. Otherwise a warning is added when no listed
     * product carries a license, and another when the controller license is absent; if both are
     * missing, the two messages are joined by a newline.
     */
    private String licenseMessage(MapCatalog mapBean) {
        boolean hasLicenseId = false;
        String productIds[] = mapBean.getProductIds();
        if (productIds != null) {
            // The loop stops at the first product that has a license; unknown ids are only logged.
            for (int i = 0; i < productIds.length; i++) {
                Product product = ProductCatalog.getInstance().findProduct(
                        productIds[i]);
                if (product != null) {
                    if (product.license != null) {
                        hasLicenseId = true;
                        break;
                    }
                } else {
                    Logger.logHint("#Product not found for productId \""
                            + productIds[i] + "\"!");
                }
            }
            String missing = "";
            if (!hasLicenseId) {
                missing = Messages.noLicense;
            }
            if (!LicenseManager.getInstance().hasLicense(
                    LicenseConstants.CONTROLLER_ID_1)) {

                if (missing.length() > 0) {
                    missing += "\n";
                }
                missing += Messages.controllerLicenseMissing;
            }
            if (missing.length() > 0) {
                return missing;
            }
        }
        return null;
    }

    /**
     * Rebuilds the map list to show the state after items have been downloaded.
     */
    void refreshMapStatus(String notice, String type) {
        // Remembers the regions that already have a heading, so each region appears only once.
        Hashtable countries = new Hashtable();
        // With a notice, that notice is added as the header and the region headings are left out.
        if (notice != null) {
            iob5 msg = new iob5(0, 0);
            msg.ges8(notice);
            append(msg);
        }
        for (int i = 0; i < maps.length; i++) {
            // addItem receives i, so each item keeps the index of its map even when entries are
            // skipped.
            if (maps[i] == null || !maps[i].info.contains(type)) {
                continue;
            }
            boolean hasCourses = maps[i].info.contains("vt");
            String folder = maps[i].getFullPath();
            // A map counts as installed when its atlas.mf exists; otherwise any file under its
            // folder marks partial content.
            boolean hasMap = FileTask.isAccessible(
                    baseDir + folder + "/atlas.mf");
            boolean hasContent = false;
            if (!hasMap) {
                String fileBase = baseDir + folder;
                if (FileTask.hasChildren(fileBase)) {
                    hasContent = true;
                }
            }
            String region = maps[i].relatedMapName;
            if (region != null && countries.get(region) == null) {
                if (notice == null) {
                    iob5 msg = new iob5(0, 0);
                    msg.ges8(MapCatalog.normalizeRegion(region));
                    append(msg);
                }
                countries.put(region, region);
            }
            // Partial maps are flagged here, and canStart leaves them out of the space sum.
            maps[i].showInOverview = hasContent;
            String size = formatSize(maps[i].mapSizeMb);
            StringBuffer longInfo = null;
            if (hasContent) {
                longInfo = appendLine((StringBuffer) null, Messages.partialContent);
            }
            // The space warning applies only to maps that are not yet installed, when free
            // megabytes are below the map size.
            if (freeMb < maps[i].mapSizeMb) {
                if (!hasMap) {
                    longInfo = appendLine(longInfo, Messages.notEnoughSpace);
                }
            }
            String hint = licenseMessage(maps[i]);
            if (hint != null) {
                longInfo = appendLine(longInfo, hint);
            }
            // The label carries the size in brackets. The flags passed are "installed" and "not
            // installed or partial".
            addItem(i, maps[i].getDescription() + "(" + size + ")",
                    maps[i].getUrl(false), 100, hasMap, !hasMap || hasContent,
                    longInfo != null ? longInfo.toString() : null);
        }
    }

    /**
     * Redraws the progress gauge on the screen.
     * @param perc the current state in percent
     */
    @Override
    public void setProgress(int perc) {
        // Repeated percents are dropped, so the gauge is only touched when the value changes.
        if (perc != lastPercent) {
            gauges[currentIndex].ges8(perc);
            lastPercent = perc;
        }
    }

    /**
     * checkResponse checks the passed response code and returns if the code
     * is okay or not.
     * @param statusCode the response code to be checked
     * @throws Exception if the request was not successful
     */
    @SneakyThrows
    static void checkResponse(String requestInfo, int statusCode) {
        // Any 2xx code passes. 503 and every other code throw, with the request info appended
        // after a colon; SneakyThrows lets the checked Exception escape without a throws clause.
        if (statusCode >= 200 && statusCode <= 299) {
            return;
        }

        if (statusCode == 503) {
            throw new Exception(Messages.serviceUnavailable + ":" + requestInfo);
        } else {
            throw new Exception(Messages.httpError + statusCode + ":" + requestInfo);
        }
    }

    /**
     * Downloads a file to the given target path.
     */
    private boolean downloadFile(String sourcePath, String targetPath)
            throws Exception {
        // Parent folders are created first so the copier can write the target.
        String targetDir = FileTask.getParentPath(targetPath);
        FileTask.createDirs(targetDir);
        // One-element array that is read after the download and added to bytesDone.
        long sizes[] = new long[1];
        download = new ProgressCopier(this,
                sourcePath, targetPath, true, sizes, sourcePath);
        download.download();
        bytesDone += sizes[0];
        // Returns false when the screen has been cancelled, so callers skip dependent files.
        return !isCancelled();
    }

    /**
     * Downloads the maps that have been selected by the user.
     */
    @Override
    @SneakyThrows
    public void doWork() {
        failure = null;
        // stays true until the download of a map has been attempted
        boolean failed = true;
        boolean licensed = LicenseManager.getInstance().hasLicense(
                LicenseConstants.CONTROLLER_ID_1);
        // Sources lie under rootDir/data/ and targets under baseDir, both using the same relative
        // folder.
        String srcBase = rootDir + "data/";
        for (int i = 0; i < maps.length; i++) {
            // Only items selected in column 0 are processed.
            if (items[i] == null || !items[i].isSelected(0)) {
                continue;
            }
            TypedName map[] = maps[i].getMapEntries();
            boolean isVirtualMap = maps[i].info.contains("vt");
            String folder = maps[i].getFullPath();
            String targetPath = baseDir + folder + "/atlas.mf";

            // Maps whose atlas.mf already exists are not downloaded again but still go through the
            // free-map bookkeeping below.
            if (!FileTask.isAccessible(targetPath)) {
                currentIndex = i;
                bytesDone = 0;
                totalBytes = maps[i].mapSizeMb * 1000000L;
                // For example, a 250 MB map gives totalBytes 250,000,000 and progressStep
                // 2,500,000, so every 2.5 MB adds one percent.
                progressStep = totalBytes > 100 ? totalBytes / 100 : 1;
                currentPath = baseDir + folder;
                failed = false;
                try {
                    downloadFile(srcBase + folder + "/atlas.mf", targetPath);
                    for (int c = 0; c < map.length; c++) {
                        String country = folder + "/" + map[c].name;
                        String suffix = "/" + map[c].name + (isVirtualMap ? ".map" : ".pk");
                        String mdFile = baseDir + country + "/map.mf";
                        // map.mf is first written to a .tmp file and renamed only after its data
                        // file has arrived, so an existing map.mf marks a complete country; a
                        // stale .tmp file is deleted first.
                        String tempFile = mdFile + ".tmp";
                        if (isCancelled()) {
                            break;
                        }
                        if (!FileTask.isAccessible(mdFile)) {
                            if (FileTask.isAccessible(tempFile)) {
                                FileTask.delete(tempFile);
                            }
                            if (downloadFile(srcBase + country + "/map.mf", tempFile)) {
                                ConfigTable meta = new ConfigTable();
                                // The downloaded metadata is parsed into meta, and a Virtual entry
                                // means no data file is needed.
                                StreamConsumer reader = new StreamConsumer(
                                        this, tempFile, meta);
                                reader.execute();
                                boolean result = false;
                                if (!meta.getBoolean("Virtual")) {
                                    if (downloadFile(srcBase + country + suffix,
                                            baseDir + country + suffix)) {
                                        result = true;
                                    }
                                } else {
                                    result = true;
                                }
                                if (result) {
                                    // renameTo takes only the new file name, so the file stays in
                                    // the same folder.
                                    FileTask.renameTo(tempFile, "map.mf");
                                }
                            } else {
                                failed = true;
                            }

                        } else {
                            // Countries that are already present count their data file size
                            // towards progress.
                            bytesDone += FileTask.getFileSize(
                                    baseDir + country + suffix);
                            setProgress((int) (bytesDone / progressStep));
                        }
                    }
                } catch (Exception t) {
                    failed = true;
                    throw t;
                } finally {
                    // A cancelled or failed map loses its atlas.mf, so it is not treated as
                    // installed on the next run.
                    if (isCancelled() || failed) {
                        FileTask.tryDelete(targetPath);
                    }
                }
                failed = false;
            }
            // Without the controller license, each virtual map is recorded as the free map under
            // its description.
            if (!licensed && isVirtualMap) {
                productId = maps[i].getDescription();
                LicenseManager.getInstance().storeFreeMap(productId, null);
            }
        }
        if (failure != null) {
            cancel();
            throw failure;
        } else if (failed) {
            Dialogs.showAlert(Messages.messageTitle,
                    Messages.downloadFailed);
        } else {
            // The catalog is reloaded only when the download was not cancelled.
            onDownloadFinished(!isCancelled());
        }
    }

    public void onDownloadFinished(boolean status) {
        if (status) {
            StringBuffer loadErrors = new StringBuffer();
            try {
                // Reloads the catalog and passes the height map's atlas to the elevation loaders.
                // Errors are logged with the collected load-error text, and the completion alert
                // still shows.
                MapCatalog.loadMapsSorted(7, loadErrors);
                ElevationLoader.notifyLoaders(
                        MapCatalog.getHeightMap2().getAtlas());
            } catch (Exception t) {
                Logger.logException("#Reloading Maps after download failed. \""
                        + loadErrors + "\"", t);
            }
            Dialogs.showAlert(Messages.messageTitle,
                    Messages.downloadComplete);
        }
    }

    @Override
    public void onItemChanged(DisplayItem item) {
        // The checks run only when a real item was just selected; deselection and licensed users
        // pass without any checks.
        if (item != null && item.index >= 0
                && items[item.index].isSelected(0)) {
            if (!LicenseManager.getInstance().hasLicense(
                    LicenseConstants.CONTROLLER_ID_1)) {
                // A stored free map key takes precedence as the name shown in messages.
                Enumeration e = LicenseManager.getInstance().getFreeMapKeys();
                if (e != null && e.hasMoreElements()) {
                    productId = ((String) e.nextElement());
                }
                // If another virtual map is already selected, an unchecked one blocks this
                // selection with the limit message, while a checked one is deselected instead.
                for (int i = 0; i < maps.length; i++) {
                    if (items[i].isSelected(0) && i != item.index) {
                        if (maps[i].info.contains("vt")
                                && maps[item.index].info.contains("vt")) {
                            if (!items[i].isChecked()) {
                                items[item.index].setChecked(
                                        0, false);

                                String map = productId != null ? productId
                                        : maps[i].getDescription();
                                Dialogs.showAlert(Messages.messageTitle,
                                        StringUtil.format(
                                        Messages.freeMapLimit,
                                        new String[]{map}));
                                return;
                            } else {
                                items[i].setChecked(0, false);
                            }
                        }
                    }
                }
                if (maps[item.index].info.contains("vt")) {
                    // A virtual map that differs, ignoring case, from the stored free map is
                    // rejected; otherwise the free-map info is shown.
                    if (productId != null
                            && !productId
                            .equalsIgnoreCase(maps[item.index].getDescription())) {
                        items[item.index].setChecked(0, false);

                        Dialogs.showAlert(Messages.messageTitle,
                                StringUtil.format(
                                Messages.freeMapLimit,
                                new String[]{productId}));
                    } else {
                        Dialogs.showAlert(Messages.messageTitle,
                                Messages.freeMapInfo);
                    }
                }
            }
        }
    }

    @Override
    public boolean canStart() {
        if (maps == null || items == null) {
            return false;
        }
        // Sums the megabytes of maps that are both selected and checked, skipping partial ones.
        // For example, 500 MB free with selections of 300 and 200 fails, because 500 <= 500.
        int mapsSize = 0;
        for (int i = 0; i < maps.length; i++) {
            if (maps[i] == null) {
                continue;
            }
            if (items[i] != null && items[i].isSelected(0)
                    && items[i].isChecked()) {
                if (!maps[i].showInOverview) {
                    mapsSize += maps[i].mapSizeMb;
                }
            }
        }
        if (freeMb <= mapsSize) {
            Dialogs.showMessage(
                    Messages.messageTitle,
                    Messages.insufficientStorage, false);
            return false;
        }
        return true;
    }

    @Override
    public void cancel() {
        cancelDownload(true);
    }

    /**
     * Cancels the current download.
     */
    private void cancelDownload(boolean restart) {
        // A set currentPath means a download has started: the transfer is cancelled, then the user
        // is asked to confirm, with restart passed to the listener. Otherwise, a restart request
        // simply hides the screen.
        if (currentPath != null) {
            if (download != null) {
                download.cancel();
            }
            Dialogs.showAlertWithListener(Messages.MSG_CONFIRM,
                    Messages.cancelQuestion,
                    new MapCommandListener3(this, restart));
        } else if (restart) {
            hide();
        }
    }

    /**
     * Returns the folder name configured for maps.
     */
    final String getMapsFolderName() {
        return MapRegistry.getCurrentMap().translate("maps");
    }

    @Override
    public void hide() {
        // A running download is cancelled without the restart flag before the screen hides.
        if (running) {
            cancelDownload(false);
        }
        super.hide();
    }
}
