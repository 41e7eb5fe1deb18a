package fendelor.apps.navBrowser;

class StopMapTask implements Runnable {
    final ImportCallback browserHolder;
   StopMapTask(ImportCallback importCallback) {
        browserHolder=importCallback;

    }
    /**
     * Marks the owner stopped, then calls access$1200 with 2.
     */
    @Override
    public void run() {
        browserHolder.owner.setRunning(false);
        NavBrowser.access$1200(browserHolder.owner, 2);
    }
}
