/*
 * Visitor over six rule classes from org.oscim.cldk.kz1m; four visit overloads also receive a
 * level, while ef95 and vi6 are visited without one.
 */
package org.oscim.theme;

import org.oscim.cldk.kz1m.ef95;
import org.oscim.cldk.kz1m.jucf;
import org.oscim.cldk.kz1m.llw;
import org.oscim.cldk.kz1m.rm;
import org.oscim.cldk.kz1m.uzv;
import org.oscim.cldk.kz1m.vi6;

public interface RuleVisitor {
    public void visit(ef95 r);

    public void visit(jucf r, int level);

    public void visit(llw r, int level);

    public void visit(rm r, int level);

    public void visit(uzv r, int level);

    public void visit(vi6 r);
}
