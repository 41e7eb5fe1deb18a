/*
 * Caches StyleNode entries by rule key for one llw theme, holding an index, an org.oscim.utils.llw
 * store built with 512, a small pending list and one reusable RuleKey.
 */
package org.oscim.theme;

import java.util.ArrayList;

import org.oscim.theme.llw;

class RenderStyleCache {
    StyleNode current;
    final llw parent;
    final int index;
    final org.oscim.utils.llw cache;
    final ArrayList pending;
    final RuleKey key;

    public RenderStyleCache(llw theme, int nr) {
        parent = theme;
        cache = new org.oscim.utils.llw(512);
        pending = new ArrayList(4);
        key = new RuleKey();
        index = nr;
    }

    /**
     * The hit depends on key's current rules and hash; a freshly built key has no rules and hash
     * 0.
     */
    StyleNode getStyle() {
        return (StyleNode) cache.get(key);
    }
}
