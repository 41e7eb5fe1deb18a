/*
 * Declares a view that shows, hides and releases itself, reports its size, focus and lock state,
 * and takes content and drawables with a DrawSurface.
 */
package fendelor.ui;

public interface ScreenView {

    boolean isReady();

    void resetView();

    int getViewHeight();

    void attachDrawable(Object imgOrC, DrawSurface draw);

    void setContent(Object content);

    int getViewWidth();

    void hideView();

    boolean isShown();

    void showView();

    void releaseView();

    boolean isFocused();

    boolean isLocked();

    void setViewBounds(int x, int y, int width, int height);
}
