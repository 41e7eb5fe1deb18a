/*
 * A linked-list node pairing a RuleKey with its vpu element array and count, tied to the owning
 * llw theme.
 */
package org.oscim.theme;

import org.oscim.cldk.kz1m.vpu;
import org.oscim.theme.llw;

class StyleNode {
    StyleNode next;
    final llw theme;

    RuleKey key;
    vpu[] elements;
    int count;

    StyleNode(llw owner) {
        theme = owner;
    }
}
