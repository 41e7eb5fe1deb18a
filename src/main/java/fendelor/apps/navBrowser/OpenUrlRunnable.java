/*
 * Runnable that, when run, hands its stored url to fileReceived on a new FileReceiver.
 */
package fendelor.apps.navBrowser;

class OpenUrlRunnable implements Runnable{
    final NavBrowser browser;
    final String url;
    OpenUrlRunnable(NavBrowser navBrowser,String url) {
        this.browser=navBrowser;
        this.url =url ;
    }
    @Override
    public void run(){
        new FileReceiver().fileReceived( url );
    }
}
