package fendelor.apps.commands;

import fendelor.license.LicenseConstants;
import app.map.MapSession;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

/**
 * Helper class for validating map anchors. It picks the rule for the current
 * map and caches it.
 */
public class AnchorValidator {
    private MapSession lastMap;

    private Rule checker;

    private LicenseConstants license;

    private int lastMapId = -1;

    /**
     * Create the anchor validator.
     * 
     * @param licman
     *            a valid license-manager
     */
    public AnchorValidator(LicenseConstants licman) {
        super();
        license = licman;
    }

    public String getInfo() {
        return checker != null ? checker.getChecked() : "Keine Information!";
    }

    public void reset() {
        checker = null;
    }

    /**
     * True means the anchor is invalid, the opposite of the rule's handle result.
     */
    public boolean isInvalid(boolean ready, MapSession map, int mapVersion,
            int x, int y) {
        // The rule is rebuilt when the map object or version changes, or when no map or rule is
        // cached.
        if (map != lastMap || this.lastMap == null || checker == null
                || (this.lastMapId != mapVersion)) {
            try {
                checker = createChecker(license, map);
                lastMap = map;
                this.lastMapId = mapVersion;
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("isMapAnchorValid.createChecker " + map);
                return true;
            }
        }
        return !checker.handle(ready, map, mapVersion, x, y);
    }

    /**
     * Chooses the rule from the license data of the map.
     * 
     * @param target
     *            the target license manager
     * @param map
     *            the map session
     * @return the rule to use
     */
    private static Rule createChecker(LicenseConstants target, MapSession map) {
        Rule result = null;
        byte[] authInfo = map.getLicense().bytes;
        if (authInfo != null && authInfo.length != 0) {
        	// Only the first authInfo.length bytes are compared with the default key.
        	if (StringUtil.prefixEquals(authInfo,LicenseConstants.DEFAULT_LICENSE.bytes,authInfo.length)) {
        		result = new DefaultRule();
        	} else {
        		result = new AreaChecker(target,map);
        	}
        } else {
            // With no key, a tile-server map gets the default rule; otherwise versions 0 and 1 always
            // pass and higher ones need a ready license.
            if (map.isEditable()) {
                result = new DefaultRule();
            } else {
                result = new NoCheckChecker(target);
            }
        }

        return result;
    }

}
