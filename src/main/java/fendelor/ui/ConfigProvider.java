package fendelor.ui;

/**
 * Stores the display config it is given and returns it on request.
 */
public interface ConfigProvider {

    void setStyle(javax.microedition.nqy2.uywz dc);

    javax.microedition.nqy2.uywz getStyle();
}
