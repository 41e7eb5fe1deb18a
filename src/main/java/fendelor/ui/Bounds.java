package fendelor.ui;

/**
 * Plain holder for a rectangle's four edges, all zero until assigned.
 */
class Bounds {
    int left;
    int top;
    int right;
    int bottom;

    Bounds() {
        super();
    }
}
