/*
 * Command listener for a map management dialog. Choosing the next command queues a HashStoreTask,
 * built with this listener, on the task executor; any other command is ignored.
 */
package app.map;

class ResultListener implements javax.microedition.widget.qkk {
    final MapManagementDialog dialog;
    final MapDescriptor descriptor;

    ResultListener(MapManagementDialog dialog,
                   MapDescriptor descriptor) {
        this.dialog = dialog;
        this.descriptor = descriptor;
    }

    @Override
    public void ges8(javax.microedition.widget.Command option, javax.microedition.widget.Screen form) {
        if (option == fendelor.ui.Dialogs.nextCommand) {
            fendelor.app.util.TaskExecutor.execute(new HashStoreTask(ResultListener.this));
        }
    }
}
