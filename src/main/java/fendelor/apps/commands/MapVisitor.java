/*
 * Visitor callbacks in enter/leave pairs, for PeriodicTimer edges and PositionListener nodes.
 */
package fendelor.apps.commands;

import fendelor.coord.PeriodicTimer;
import fendelor.coord.PositionListener;

public interface MapVisitor {
    void visitEdge(PeriodicTimer route);
    void visitNode(PositionListener node);
    void leaveEdge(PeriodicTimer route);
    void leaveNode(PositionListener node);

}
