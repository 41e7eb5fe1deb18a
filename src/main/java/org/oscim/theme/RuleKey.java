/*
 * Identifies a list of vi6 rules by keeping the array and a 31-based hash; updateRules refills the
 * key from an hvnq unless it already matches a given key.
 */
package org.oscim.theme;

import org.oscim.vbkj.hvnq;
import org.oscim.vbkj.vi6;

class RuleKey {
    int hash;
    vi6[] rules;

    RuleKey() {

    }

    /**
     * Shares the other key's array rather than copying it, so both keys see the same rules.
     */
    RuleKey(RuleKey other) {
        rules = other.rules;
        hash = other.hash;
    }

    // returns true if the rules match the given key; this key is then left unchanged
    boolean updateRules(hvnq rs, RuleKey key) {
        // Only the first ilgi entries of rs.ges8 count as the rule list.
        int len = rs.ilgi;
        boolean same = false;

        if (key != null && len == key.rules.length) {
            int i = 0;
            for (; i < len; i++) {
                vi6 r1 = rs.ges8[i];
                vi6 r2 = key.rules[i];

                // Two rules match when they are the same object or their ges8 and ilgi fields are
                // equal; the first mismatch ends the loop early.
                if (r1 != r2 && (r1.ges8 != r2.ges8 || r1.ilgi != r2.ilgi))
                    break;
            }

            if (i == len)
                return true;
        }

        //TODO reuse?
        rules = new vi6[len];

        // A local accumulator shadows the field; for one rule with hash code h the field ends as
        // 31*(217+h), and for no rules as 31*7 = 217.
        int hash = 7;

        for (int i = 0; i < len; i++) {
            vi6 r = rs.ges8[i];
            hash = 31 * hash + r.hashCode();
            rules[i] = r;
        }
        this.hash = 31 * hash;

        return same;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;

        if (obj == null)
            return ret;
        if (this == obj) {
            return true;
        }

        RuleKey rk = (RuleKey) obj;

        int len = rules.length;
        if (len != rk.rules.length)
            return ret;

        int i = 0;
        for (; i < len; i++) {
            vi6 r1 = rules[i];
            vi6 r2 = rk.rules[i];
            if (r1 != r2 && (r1.ges8 != r2.ges8 || r1.ilgi != r2.ilgi))
                return ret;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
