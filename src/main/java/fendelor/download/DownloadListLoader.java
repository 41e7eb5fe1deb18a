package fendelor.download;

import javax.microedition.widget.TypedItem;
import javax.microedition.widget.ProgressToast;

import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;

/**
 * Background step that copies the source's items into the list in execute. onFinished then clears
 * the loading ticker and appends one checkbox entry per item, or logs when the source returned
 * null.
 */
class DownloadListLoader extends ExecutorBound {

    final DownloadList list;

    DownloadListLoader(DownloadList list) {
        this.list = list;
    }

    public void execute() {
        // The items array is what DownloadList later indexes by entry position.
        list.items = list.source.getItems();

    }

    public void onFinished() {
        list.setTicker((ProgressToast) null);
        if (list.items == null) {
            Logger.logException2("Error no getDownloadableItems found!", error);
        } else {
            for (int i = 0; i < list.items.length; i++) {
                TypedItem item = list.toChoiceItem(list.items[i]);
                list.append(item);
            }
        }

    }
}
