/*
 * Handles the command of its own titled screen: the screen is always hidden. For any command other
 * than AppController.defaultStyle, the title becomes an extra Choice root and the owner's dialog
 * is cleared and refreshed.
 */
package fendelor.ui;

class FileOpenAction extends TitledItem {

    final Choice owner;

    FileOpenAction(Choice owner, String title, String description, String uri,
                   int range, int from) {
        super(title, description, uri, range, from);
        this.owner = owner;
    }

    @Override
    public void ges8(javax.microedition.widget.Command c, javax.microedition.widget.Screen f) {
        String fullName = ((TitledItem) f).getTitle();
        hide();
        if (c != AppController.defaultStyle) {
            Choice.addAdditionalRoot(!fullName.startsWith("file:") ? "file:///" + fullName : fullName);
            owner.dialog.clear();
            owner.refresh();
        }
    }

}
