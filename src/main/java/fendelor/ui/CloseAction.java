/*
 * Background step that copies the file named by the command's copy source to the listener's label
 * and, when the command is marked recursive, deletes the source, making it a move; on finishing it
 * shows the command's item or logs the copy error.
 */
package fendelor.ui;

class CloseAction extends fendelor.app.util.ExecutorBound {
    final ChoiceListener commandListener;

    CloseAction(ChoiceListener commandListener) {
        super();
        this.commandListener = commandListener;
    }

    @Override
    public void execute() {
        fendelor.archive.FileTask.copyFile(this.commandListener.command.copySource.label, this.commandListener.label);
        if(this.commandListener.command.recursive) {
            fendelor.archive.FileTask.delete(this.commandListener.command.copySource.label);
            // Dropping the source and the flag afterwards leaves the command with no pending move.
            this.commandListener.command.copySource = null;
            this.commandListener.command.recursive = false;
        }
    }

    @Override
    public void onFinished() {
        if(this.error == null) {
            this.commandListener.command.self.setVisible(true);
        }
        else {
            fendelor.app.util.Logger.logMessage(fendelor.lang.Messages.COPY_ERROR, this.error);
        }
    }
}
