/*
 * Manages the licenses kept in the record store "A0001". It installs signed licenses, looks them
 * up by content id with an optional validity-window check, and builds an XorCipher keyed from a
 * stored license payload. Lookups run hasLicense → findLicense → findByKey → loadLicenses, and
 * answers are cached at three levels: per-feature usage counts, one cached record and one cached
 * result array. reset() clears these caches, and the installing and requesting methods call it
 * first. The class also starts license requests from the catalog, license files and preinstalled
 * content, and keeps a property-backed table of free maps.
 */
package fendelor.license;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.widget.Command;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.TextFieldItem;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import lombok.SneakyThrows;
import app.map.MapCatalog;
import fendelor.apps.commands.BlockCipher;
import fendelor.apps.commands.KeyDerivation;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.TrialTimer;
import fendelor.apps.navBrowser.BrowserInfo;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ConfigTable;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.StringUtil;
import fendelor.app.util.XorCipher;
import fendelor.archive.FileTask;
import fendelor.lang.Messages;
import fendelor.license.dialog.LicenseLoader;
import fendelor.license.ui.ProductCatalog;
import fendelor.plugins.Plugin;
import fendelor.ui.AppController;
import fendelor.ui.Dialogs;

public class LicenseManager implements LicenseConstants {
    /**
     * Lazily created by getInstance; resetAll sets it back to null so the next call builds a fresh
     * manager.
     */
    public static LicenseManager instance;
    /**
     * Parsed lazily from the "free_maps" property and kept in memory; storeFreeMap writes the
     * whole table back.
     */
    private ConfigTable freeMaps;
    /**
     * Shared cipher returned by getLicenseStore and rekeyed only when the requested content id
     * changes.
     */
    private XorCipher licenseStore = null;
    private LicenseRecord cachedLicense = null; // für die on the fly Verschlüsselung wird nur eine lic gebraucht
    /**
     * Last non-empty result of findByKey, reused while the requested id is a prefix of the first
     * cached record's content id.
     */
    private LicenseRecord[] cachedLicenses = null;
    /**
     * Order matters: findEntry returns the first feature whose bytes begin with the searched key.
     */
    private static final LicenseFeatureList[] features = {CONTROLLER_ID_1, CONTROLLER_ID_2, CONTROLLER_ID_3, DEVICE_ID_0, DEVICE_ID_1, DEVICE_ID_2, DEVICE_ID_3, DEVICE_ID_4,
            SERVICE_ID_0, SERVICE_ID_1, SERVICE_ID_2, SERVICE_ID_4, SERVICE_ID_3, SERVICE_ID_5};

    /**
     * Drops the cached result array and resets every feature's usage count, so the next hasLicense
     * call reads the store again; it also stops the trial timer.
     */
    public void reset() {
        cachedLicenses = null;
        for (int i = 0; i < features.length; i++) {
            LicenseFeatureList feat = features[i];
            feat.resetCount();
        }
        TrialTimer.stopTimer();
    }

    /**
     * Compares only contentKey.length bytes, so a shorter key matches the first feature whose
     * bytes start with it; returns null when none match.
     */
    private LicenseFeatureList findEntry(byte[] contentKey) {
        for (int i = 0; i < features.length; i++) {
            LicenseFeatureList feat = features[i];
            if (StringUtil.prefixEquals(contentKey, feat.bytes, contentKey.length)) {
                return feat;
            }
        }
        return null;
    }

    private static ReportWriter factory = new ServerMessageHandler();

    /**
     * Also clears each feature's rights entries, so registrations made by an earlier manager do
     * not carry over.
     */
    public static void resetAll() {
        instance = null;
        for (int i = 0; i < LicenseManager.features.length; i++) {
            LicenseFeatureList entry = LicenseManager.features[i];
            entry.clearEntries();
        }
    }

    public static LicenseManager getInstance() {
        if (instance == null) {
            try {
                instance = new LicenseManager();
            } catch (Exception e) {
                Logger.logWarning(Messages.instanceError
                        + e);
            }
        }
        return instance;
    }

    /**
     * Wipes all stored licenses. A failed delete is rethrown as a generic exception through
     * SneakyThrows, and in that case no new device id is generated.
     */
    @SneakyThrows
    public void activate() {
        cachedLicense = null;
        reset();
        try {
            RecordStore.deleteRecordStore("A0001"); // alte Lizenzdaten löschen
        } catch (Exception e) {
            throw new Exception(Messages.activationError);
        }
        BrowserInfo.generateDeviceId();
    }

    public static void initialize() {
    }

    /**
     * Returns the parsed license if it is valid, whether or not it needed a stored record; returns
     * null for an invalid license without updating the map flags.
     */
    @SneakyThrows
    public LicenseRecord installLicense(final byte[] data, LicenseHolder holder) throws IOException {
        LicenseRecord lastEntry = null;
        reset();
        RecordStore licenseStore = null;
        try {
            licenseStore = RecordStore.openRecordStore("A0001", true);
            SignedLicense lic = new SignedLicense(data);
            if (lic.isValid()) {
                if (lic.requiresEntry()) {
                    LicenseRecordImpl entry = new LicenseRecordImpl(lic);
                    byte[] encoded1 = entry.serialize();
                    // vorhandenen Eintrag derselben Lizenz überschreiben, sonst neu anlegen
                    LicenseRecord[] existingEntries = loadLicenses(licenseStore, lic.hashBytes, entry, 0);
                    if ((existingEntries == null) || (existingEntries.length == 0)) {
                        licenseStore.addRecord(encoded1, 0, encoded1.length);
                    } else {
                        licenseStore.setRecord(((LicenseRecordImpl) existingEntries[0]).reserved, encoded1, 0, encoded1.length);
                    }
                    handleLicenseAdded(lic, holder);
                }
                lastEntry = lic;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            licenseStore.closeRecordStore();
        }
        MapRegistry.updateFlags(false);
        return lastEntry;
    }

    /**
     * Looks up the feature by the license hash and, if one is found, fills the holder with the
     * rights text.
     */
    private void handleLicenseAdded(SignedLicense lic, LicenseHolder holder) {
        LicenseFeatureList entry = findEntry(lic.hashBytes);
        if (entry != null) {
            buildRightsText(entry, holder);
        } else {
            Logger.logWarning("onAddLicense - contentIdAndStatus==null! for lic:" + lic);
        }
    }

    /**
     * Each right gets its own CallbackRunner posted to the display, even when it has no name; only
     * named rights appear as "- name" lines under the rights header.
     */
    private void buildRightsText(LicenseFeatureList keyBytes, LicenseHolder holder) {
        Plugin[] rightList = keyBytes.getEntries();
        if (rightList != null) {
            StringBuffer buf = new StringBuffer();
            for (Plugin right : rightList) {
                final String changeName = right.getName();
                if (changeName != null) {
                    if (buf.length() != 0) {
                        buf.append("\n");
                    }
                    buf.append("- ");
                    buf.append(changeName);
                }
                CallbackRunner cbr = new CallbackRunner(this, right);
                AppController.postToDisplay(cbr);
            }
            if (holder != null) {
                holder.value = Messages.rightsHeader + "\n" + buf.toString();
            }
        }
    }

    public void askConfirmation(String question, LicenseFeatureList lic) {
        Dialogs.showAlertWithListener("Frage", question, new StateChangeListener(this, lic));
    }

    /**
     * Skips the request when the feature is already licensed; otherwise hands the single key to
     * the product catalog, with this manager passed in as well.
     */
    public void requestLicense(LicenseFeatureList entry) {
        reset();
        if (!hasLicense(entry)) {
            KeyBytes[] keyCids = new KeyBytes[1];
            keyCids[0] = entry;
            ProductCatalog loader = ProductCatalog.getInstance();
            loader.loadLicenses(this, keyCids);
        }
    }

    public void requestLicenseFile(String path) {
        reset();
        LicenseLoader loader1 = new LicenseLoader();
        loader1.requestGroupLicense(path);
    }

    /**
     * Requests the license by the hex form of the feature bytes, unless the feature is already
     * licensed or property "magic_<contentId>" is exactly "true"; errors are only logged.
     */
    public void requestPreinstalledLicense(String contentId,
                                           LicenseFeatureList keyBytes) {
        try {
            reset();
            if (!hasLicense(keyBytes)) {
                String string = PropertyManager.getInstance().getString("magic_" + contentId);
                if (string == null || !string.equals("true")) {
                    LicenseRefreshTask loader = new LicenseRefreshTask(this, contentId);
                    loader.magic = contentId;
                    LicenseLoader loader1 = loader;
                    loader1.requestLicense(StringUtil.toHex(keyBytes.bytes));
                }
            }

        } catch (Exception e) {
            Logger.logWarning("requestLicenseForContentPreinstalled " + e);
        }
    }

    /**
     * Both controller features are always requested, and DEVICE_ID_0 only when bit 0 of extensions
     * is set: extensions 3 requests all three, 2 requests just the controllers.
     */
    public void requestLicenses(String magic,
                                int extensions) {
        requestPreinstalledLicense(magic, CONTROLLER_ID_1);
        requestPreinstalledLicense(magic, CONTROLLER_ID_2);
        if ((extensions & 1) != 0) {
            requestPreinstalledLicense(magic, DEVICE_ID_0);
        }
    }

    public XorCipher getLicenseStore(
            byte[] desiredContentId) {
        if (licenseStore == null) {
            licenseStore = new XorCipher();
        }
        return updateLicenseStore(licenseStore, desiredContentId);
    }

    /**
     * Rekeys only when the cipher does not already match the id. With an id, the key comes from
     * the first matching license's payload via KeyDerivation.scrambleKey. With a null id, it comes
     * from BlockCipher.encodeBlock(null, 0). Returns null when no license exists or any step
     * throws; the passed cipher object itself is left as it was.
     */
    public XorCipher updateLicenseStore(XorCipher cipherToUpdate, byte[] desiredContentId) {
        if (cipherToUpdate == null) {
            return null;
        }
        try {
            if (!cipherToUpdate.matches(desiredContentId)) {
                byte[] desiredLicenseKey;
                if (desiredContentId != null) {
                    LicenseRecord license = findLicense(desiredContentId);
                    if (license == null) {
                        cipherToUpdate = null;
                        return cipherToUpdate;
                    } else {
                        desiredLicenseKey = KeyDerivation.scrambleKey(license.getPayload());
                    }
                } else {
                    desiredLicenseKey = BlockCipher.encodeBlock(null, 0).data;
                }
                cipherToUpdate.init(desiredLicenseKey, 0);
                // Recording the id lets the next matches call skip rekeying for the same content.
                cipherToUpdate.expected = desiredContentId;
            }
            return cipherToUpdate;
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    @SneakyThrows
    public LicenseRecord[] findByKey(byte[] desiredContentId) {
        if (cachedLicenses != null && cachedLicenses.length > 0 && desiredContentId != null && StringUtil.prefixEquals(desiredContentId, cachedLicenses[0].getContentId(), desiredContentId.length)) {
            return cachedLicenses;
        } else {
            RecordStore licenseStore = null;
            try {
                licenseStore = RecordStore.openRecordStore("A0001", true);
                LicenseRecord[] licenses = loadLicenses(licenseStore, desiredContentId, null, System
                        .currentTimeMillis());
                if ((licenses != null) && (licenses.length != 0)) {
                    cachedLicenses = licenses;
                    return licenses;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                licenseStore.closeRecordStore();
            }
        }
    }

    /**
     * Uses the single cached record when the id is a prefix of its content id; otherwise it keeps
     * the first record findByKey returns.
     */
    public LicenseRecord findLicense(
            byte[] desiredContentId) {
        LicenseRecord batch;
        if (cachedLicense != null && StringUtil.prefixEquals(desiredContentId, cachedLicense.getContentId(), desiredContentId.length)) {
            batch = cachedLicense;
        } else {
            LicenseRecord[] licenses = findByKey(desiredContentId);
            if ((licenses == null) || (licenses.length == 0)) {
                batch = null;
            } else {
                cachedLicense = licenses[0];
                batch = licenses[0];
            }
        }
        return batch;
    }

    /**
     * Returns every record whose content id starts with desiredContentId (all records when it is
     * null), that passes the time check and that matches the filter if one is given. It returns an
     * empty array for an empty store and null if reading fails.
     */
    private static LicenseRecord[] loadLicenses(
            RecordStore licenseStore, byte[] desiredContentId,
            LicenseRecord filter, long checkTime) {
        LicenseRecord[] batch;
        try {
            RecordEnumeration licenses = licenseStore.enumerateRecords(null, null, false);
            Vector entries = new Vector();
            while (licenses.hasNextElement()) {
                int storeId = licenses.nextRecordId();
                LicenseRecordImpl transferEntry = new LicenseRecordImpl(licenseStore.getRecord(storeId));
                LicenseRecordImpl entry = transferEntry;
                // The record id travels with the entry so installLicense can overwrite it in
                // place.
                entry.reserved = storeId;
                if ((desiredContentId == null) || (StringUtil.regionEquals(desiredContentId, 0,
                        entry.contentId, 0, desiredContentId.length))) {
                    // Zeitprüfung nur, wenn eine Prüfzeit und ein Ablaufdatum gesetzt sind
                    if ((checkTime == 0) || (entry.end == 0)
                            || (entry.start < checkTime && checkTime < entry.end)) {
                        if ((filter == null) || (LicenseMatcher.matches(filter, entry))) {
                            entries.addElement(entry);
                        }
                    } else {
                        Logger.logWarning("License Time check failed! start:"
                                + entry.start + " current:" + checkTime + " end:" + entry.end
                                + " contentId: "
                                + StringUtil.toHex(entry.contentId));
                    }
                }
            }
            batch = new LicenseRecord[entries.size()];
            for (int i = 0; i < batch.length; i++) {
                batch[i] = (LicenseRecord) entries.elementAt(i);
            }
        } catch (Exception e) {
            Logger.logWarning(Messages.loadError
                    + e);
            batch = null;
        }
        return batch;
    }

    public static String decode(String entryId) {
        return new ErrorStringTable().getParam(entryId);
    }

    /**
     * Runs only when the base license is missing. "apemap.lic" is appended straight to the current
     * map's "app" path with no separator inserted. Any failure is silently ignored.
     */
    public void loadMapLicense() {
        try {
            reset();
            if (!isReady()) {
                String string2 = MapRegistry.getCurrentMap().translate("app");
                String string = string2 + "apemap.lic";
                if (FileTask.exists(string)) {
                    LicenseImporter it = new LicenseImporter(this, string, 1,
                            this);
                    it.execute();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * usageCount caches the lookup: 0 means not yet checked, 1 means no license and 2 means
     * licensed. Only a count of 0 reaches the record store; an exception yields false without
     * changing the count.
     */
    public boolean hasLicense(final LicenseFeatureList entry) {
        try {
            boolean lastEntry;
            if (entry.usageCount != 0) {
                lastEntry = (entry.usageCount == 2);
            } else {
                LicenseRecord cipher = findLicense(entry.bytes);
                entry.usageCount = cipher == null ? 1 : 2; // 1 == keine Lizenz gefunden, 2 == Lizenz vorhanden
                if (cipher == null) {
                    lastEntry = false;
                } else {
                    lastEntry = true;
                }
            }
            return lastEntry;
        } catch (Exception e) {
            Logger.logException("hasLicenseForContent: " + StringUtil.toHex(entry.bytes), e);
            return false;
        }
    }

    /**
     * If the property cannot be read, or is absent, an empty table is used.
     */
    private ConfigTable getFreeMaps() {
        if (freeMaps == null) {
            String contentString = null;
            try {
                PropertyManager propertyManager = PropertyManager.getInstance();
                contentString = propertyManager.getString("free_maps");
            } catch (Exception e) {
            }
            freeMaps = (contentString != null ? new ConfigTable(contentString) : new ConfigTable());
        }
        return freeMaps;
    }

    /**
     * Only unseen map ids are added, with the map's description or an empty string, and the full
     * table is then saved; save failures are ignored.
     */
    public void storeFreeMap(String mapId, MapCatalog map) {
        ConfigTable map1 = getFreeMaps();
        if (map1 != null) {
            if (!map1.hasKey(mapId)) {
                if (map != null) {
                    map1.put(mapId, map.getDescription());
                } else {
                    map1.put(mapId, "");
                }
                try {
                    PropertyManager propertyManager = PropertyManager.getInstance();
                    propertyManager.setString("free_maps", map1.toString());
                } catch (Exception e) {
                }
            }
        }
    }

    public Enumeration getFreeMapKeys() {
        getFreeMaps();
        return (freeMaps != null ? freeMaps.keys() : null);
    }

    /**
     * The base license is CONTROLLER_ID_1; premium and trial checks below use CONTROLLER_ID_2 and
     * CONTROLLER_ID_3.
     */
    @Override
    public boolean isReady() {
        return hasLicense(CONTROLLER_ID_1);
    }

    public boolean hasPremiumLicense() {
        return hasLicense(CONTROLLER_ID_2);
    }

    public boolean hasTrialLicense() {
        return hasLicense(CONTROLLER_ID_3);
    }

    @Override
    public void refresh() {
        String smsInfo = "";

        // A single text field limited to 16 characters, whose input LicenseUpdateListener handles.
        TextFieldItem field = new TextFieldItem("Lizenzeingabe ", smsInfo, 16, 12290);

        LicenseUpdateListener keyListener = new LicenseUpdateListener(this, field);
        DisplayItem[] texts = {field};
        Dialogs.showItemsDialog("Lizenzen", texts, IconLoader.loadIconForced("trust.png"), keyListener, null, new Command[]{AppController.defaultStyle, Dialogs.continueCommand});
    }

}
