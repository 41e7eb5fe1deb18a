/*
 * Lets a style object of type uywz be set and read back.
 */
package fendelor.ui;

public interface ConfigProvider {

    void setStyle(javax.microedition.widget.uywz dc);

    javax.microedition.widget.uywz getStyle();
}
