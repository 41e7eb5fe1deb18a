/*
 * Background task that fills a LocationSearchForm with file names listed from the storage folders
 * "db" and "net/locationdb" plus the entry "/net". It centres the form on the map when the map is
 * ready, and on finish either displays the form or logs the recorded error.
 */
package fendelor.apps.navBrowser;

import java.io.IOException;

import fendelor.coord.LocationSearchForm;
import fendelor.archive.FileTask;
import fendelor.app.util.ExecutorBound;
import fendelor.app.util.Logger;
import fendelor.app.util.ObjectList;

class LocationSearchTask  extends ExecutorBound {
    final NavBrowser browser;
    LocationSearchForm locationSearch;

    LocationSearchTask(NavBrowser navBrowser) {
        super();
        browser=navBrowser;
        // Reuses the existing form; a MapViewListener is created only when there is none.
        locationSearch = LocationSearchForm.getInstance() == null ? new MapViewListener(this) : LocationSearchForm.getInstance();
    }

    @Override
    public void execute() throws IOException {
        ObjectList list=new ObjectList();
        FileTask.listFiles(browser.storageDir.getStoredPath("db"),list );
         FileTask.listFiles(  browser.storageDir.getStoredPath("net/locationdb"), list);
         list.add("/net");
        if(list!=null && list.getSize()>0){
            locationSearch.setResults(list);
            // currentMap must be set here, because only its readiness is checked.
            if(browser.currentMap.isReady()){
                locationSearch.setOrigin(browser.currentMap.getCenter());
            }
        }
    }

    @Override
    public void onFinished() {
        if (error == null) {
            locationSearch.display();
        } else {
            Logger.logException2("Open LocationSearchDialog failed!", error);
        }
    }
}
