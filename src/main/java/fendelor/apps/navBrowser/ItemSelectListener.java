package fendelor.apps.navBrowser;

import javax.microedition.widget.n5oz;

import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;
import fendelor.app.util.StorageRoot;

class ItemSelectListener  implements javax.microedition.widget.qkk {
    final NavBrowser browser;
    final StorageRoot[] choices;
    final String folder ;

    ItemSelectListener(NavBrowser browser, StorageRoot[] fileNames, String loadFile) {
        super();
        this.browser=browser;
         choices=fileNames;
         folder =loadFile ;
    }

    @Override
    public void ges8(javax.microedition.widget.Command cmd, javax.microedition.widget.Screen arg1) {
        // The defaultStyle command exits the application instead of selecting.
        if (cmd == AppController.defaultStyle) {
            MapRegistry.getCurrentMap().setBusy(false);
        } else {
            final int selIndex = ((n5oz) arg1).b_();
            // move the selected entry to the front
            if (selIndex >= 0 && selIndex < choices.length && selIndex != 0) {
                StorageRoot selectedFile = choices[0];
                choices[0] = choices[selIndex];
                choices[selIndex] = selectedFile;
            }
            // Applies only when the first root has no appPath. A non-null folder wins at once;
            // otherwise the first later root with a appPath longer than one character is used.
            // Both target choices[0].path + "navbr/". With a single root the loop never runs.
            if (choices[0].appPath == null) {
                for (int i = 1; i < choices.length; i++) {
                    if ( folder != null) {
                        final String s = choices[0].path + "navbr/";
                        browser.showConfirmDialog(folder, s);
                        return;
                    }
                    if (choices[i].appPath != null && choices[i].appPath.length() > 1) {
                        final String s = choices[0].path + "navbr/";
                        final String loadfile = choices[i].appPath;
                        browser.showConfirmDialog(loadfile, s);
                        return;
                    }
                }
            }
            // Reached when nothing was handed to showConfirmDialog.
            browser.checkMapData(false, false);
        }}}
