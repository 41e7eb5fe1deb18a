/*
 * Shows commandName with commandArg. With DebugUtil enabled it goes to DebugUtil.showToast, the
 * only use of silent; otherwise a uzv is built and passed to showScreen, with the current screen
 * as the next one.
 */
package fendelor.ui;

import app.platform.DebugUtil;

final class OpenUrlTask implements Runnable {
    final String commandName;
    final String commandArg;
    final boolean silent;

    OpenUrlTask(String commandName, String commandArg, boolean silent) {
        this.commandName = commandName;
        this.commandArg = commandArg;
        this.silent = silent;
    }

    @Override
    public void run() {
        if (DebugUtil.isEnabled())
            DebugUtil.showToast(commandName, commandArg, silent);
        else {
            javax.microedition.widget.uzv sb = new javax.microedition.widget.uzv(commandName, commandArg, null,
                    javax.microedition.widget.vpu.ges8);
            AppController.getDisplay().showScreen(sb, AppController.getDisplay().getCurrent());
        }
    }
}
