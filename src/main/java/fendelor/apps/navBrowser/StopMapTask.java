package fendelor.apps.navBrowser;

class StopMapTask implements Runnable {
    final NavBrowser owner;
   StopMapTask(NavBrowser browser) {
        owner=browser;

    }
    /**
     * Runs once the disclaimer was accepted: writes navbr.info, so the disclaimer is not shown
     * again, then loads without the last session's map and opens the map manager (mode 2).
     */
    @Override
    public void run() {
        BrowserInfo.createInfoFile();
        owner.startMapLoading(false);
        owner.openMapManager(2);
    }
}
