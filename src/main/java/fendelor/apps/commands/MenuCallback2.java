package fendelor.apps.commands;

import fendelor.app.util.Logger;

/**
 * Default menu receiver. It runs MapNode data by passing the node to its own execute. Other data is
 * only logged, and exceptions are logged rather than thrown.
 */
final class MenuCallback2 implements Receiver {

    @Override
    public void accept(Object data) {
        try {
            if (data instanceof MapNode) {
                MapNode s = (MapNode) data;
                s.execute(s);
            } else {
                Logger.logWarning("#IMenuCallback.ToCommand - not an instance of IAppCommand "
                        + data);
            }
        } catch (Exception e) {
            Logger.logException("#IMenuCallback.ToCommand", e);
        }
    }

}
