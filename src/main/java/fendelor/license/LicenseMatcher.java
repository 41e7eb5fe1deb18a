/*
 * Decides whether a stored license record matches a filter record, by treating the filter's
 * content id as a prefix of the entry's and checking both records' box values.
 */
package fendelor.license;

import fendelor.app.util.StringUtil;

public class LicenseMatcher {
    public static boolean matches(LicenseRecord record, LicenseRecord entry) {
        return ((StringUtil.prefixEquals(record.getContentId(), entry.getContentId(), record.getContentId().length)))
                && ((record.getBox() == null) || (entry.getBox() == null) || (record.getBox().matches(entry.getBox())))
                && (record.getBox() == null && entry.getBox() == null);
    }
}
