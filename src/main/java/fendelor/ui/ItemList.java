/*
 * Holds a string array and a selection index that starts at -1.
 */
package fendelor.ui;

class ItemList {
    private String[] items=null;
    private int selected=-1;
    ItemList(String[] list){
        items=list;
    }
}
