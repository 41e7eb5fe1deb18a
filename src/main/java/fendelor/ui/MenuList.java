/*
 * Shows a scrollable vertical list of items that can be driven by keys, taps and drags, and that
 * runs command callbacks. Adding items or calling relayout sets each item's y position and a
 * shared font style, and paintItems draws only the rows in view along with scroll handles and an
 * optional side strip. Touch-down records where and when a touch began, drags move the scroll
 * offset through a KineticScroller, and a press selects the item under it and activates it.
 * moveSelection changes selectedIndex and animates offsetY so that the selected row becomes fully
 * visible. Activation goes to dispatchCommand, which runs a Receiver stored by addCommand or else
 * forwards to the select listener.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.uywz;
import javax.microedition.widget.Image;
import fendelor.apps.commands.AbstractCommand;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.MapNode;
import fendelor.apps.commands.MapRegistry;
import fendelor.apps.commands.Receiver;
import fendelor.apps.commands.RemoteApi;
import fendelor.apps.commands.SideVisibility;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Logger;

public class MenuList extends ItemContainer implements RemoteApi, KeyHandler, ItemAccess {
    /**
     * Static and shared by every list; setDefaultGap changes the row gap for all lists, not only
     * this one.
     */
    private static int defaultGap = 2;
    public boolean enabled;
    KineticScroller scroller;
    boolean paged;
    public int defaultGroup;
    Image pendingLayout;
    private int scrollStartOffset;
    private String iconTitle;
    BaseScreen listener;
    private long lastTouchTime;
    private KeyHandler selectListener;
    public int maxIconWidth;
    private int touchStartY;
    private int touchStartX;
    private int minSize;
    private int nextY;
    /**
     * A value of -1 means no item is selected yet; addItemWithGap selects row 0 while this is
     * negative, and clearItems sets it back to -1.
     */
    private int selectedIndex = -1;
    /**
     * setIconTitle can change this only when the same vendor check holds, so on other devices the
     * border stays off.
     */
    private boolean showBorder = DeviceInfo.isVendor(5);
    public boolean allowLabelWrap = true;
    /**
     * Stays -1 until setState stores a width, which is capped at 16; paintItems derives the border
     * stroke from half of this value.
     */
    public int scrollbarWidth = -1;
    public boolean autoScroll = false;
    /**
     * These two handles mark the top and bottom ends; paintItems positions and draws them, and
     * handleTouchDown hit-tests them to page the list.
     */
    MoveHandleItem frontFade = new MoveHandleItem(true);
    private MoveHandleItem backFade = new MoveHandleItem(false);
    /**
     * Set by presses and onItemPressed, and cleared by detach, reset and some touch-down paths;
     * isVisible reports this flag.
     */
    private boolean pressed = false;
    /**
     * Remembers which row the previous press hit, so handlePress can tell a repeat press on the
     * same row from a press on a new one.
     */
    private int lastHitIndex = -1;

    public MenuList(Object owner) {
        this.setOwner(owner);
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public boolean hasFocusItem() {
        return this.focusStyle != null;
    }

    @Override
    public void onItemPressed(ItemAccess source, int first, int second, int third) {
        this.pressed = true;
    }

    @Override
    public void detach() {
        this.pressed = false;
    }

    @Override
    public boolean isVisible() {
        // Returns the pressed flag, so the result follows presses and detach calls rather than
        // anything to do with painting.
        return this.pressed;
    }

    public MenuList() {
        // The application canvas becomes the owner, and setOwner keeps it as listener only when it
        // is a BaseScreen; without a listener, animateToIndex does nothing.
        this(AppController.getInstance().canvas);
    }

    public void setOwner(Object owner) {
        if (owner instanceof BaseScreen) this.listener = (BaseScreen)owner;
    }

    public int getItemOffset(int index) {
        // Row pitch is the item's height plus the minimum gap, for example height 30 and gap 2
        // give 32; an empty list gives 0.
        return this.countVisibleItems() > 0 ? this.getVisibleItem(index).height + ListItem.getMinItemHeightFlag() : 0;
    }

    @Override
    public void scrollBy(int dy) {
        int gap = this.getItemOffset(0);
        // Snaps the distance to whole rows of the first item's pitch: with dy 70 and pitch 32, 70
        // % 32 is 6, so dy becomes 64. Java's remainder keeps the sign of dy, so -70 becomes -64.
        if (gap > 0) dy = dy - dy % gap;
        super.scrollBy(dy - ListItem.getMinItemHeightFlag());
    }

    private int scrollDeltaFor(int index, boolean reverse) {
        DisplayElement item = this.getVisibleItem(index);
        // With reverse set, the target offset puts the item's top at the window's top; otherwise
        // it puts the item's bottom at the window's bottom. contentWidth() serves as the window
        // extent along y, so y 100, height 30 and window 80 give -50.
        int itemY = reverse ? -item.getY() : -(item.getY() + item.getHeight() - this.contentWidth());
        return itemY;
    }

    private boolean isItemInView(int index) {
        DisplayElement item = this.getVisibleItem(index);

        int bottom = item.getHeight();
        int containerW = this.originY + this.contentWidth();
        int originX = this.originY;
        int itemTop = originX + item.getY() + this.offsetY;
        int itemB = itemTop + bottom;
        // True when any part of the row overlaps the window. With originY 0, window 100 and height
        // 30, a row whose top is at -20 still counts, because its bottom at 10 lies inside.
        return this.originY - bottom < itemTop && itemTop < containerW && this.originY < itemB && itemB < containerW + bottom;
    }

    private boolean isAtBoundary(int index) {
        DisplayElement item = this.getVisibleItem(index);
        if (item != null) {
            int h = item.getHeight();
            int width = this.originY + this.contentWidth();
            int viewH = this.originY;
            int mm = viewH + item.getY() + this.offsetY;
            int bot = mm + h;
            // Stricter than isItemInView: the whole row must lie inside the window, allowing 2
            // pixels of slack at each end. A null item, such as an index out of range, counts as
            // not fully shown.
            return this.originY - 2 < mm && mm < width && this.originY < bot && bot < width + 2;
        } else {
            return false;
        }
    }

    public int getContentHeight() {
        int count = this.countVisibleItems();
        int hh = 0;
        DisplayElement last = this.getVisibleItem(count - 1);
        if (last != null) {
            // The bottom edge of the last row gives the content height; if the last item is null
            // the result stays 0.
            hh = last.y + last.height;
        }

        return hh;
    }

    private int findFirstVisible() {
        int count = this.countVisibleItems();
        int lastIdx = 0;

        for (int index = 0; index < count; ++index) {
            if (this.isItemInView(index)) {
                lastIdx = index;
                break;
            }
        }

        // Falls back to 0 when no row is in view, for example before the first paint has set the
        // origin.
        return lastIdx;
    }

    private int findLastVisible() {
        int count = this.countVisibleItems();
        int lastIdx = count - 1;

        for (int index = count - 1; index >= 0; --index) {
            if (this.isItemInView(index)) {
                lastIdx = index;
                break;
            }
        }

        // Falls back to the last index when no row is in view.
        return lastIdx;
    }

    @Override
    public void clearPendingLayout() {
        this.pendingLayout = null;
    }

    private void paintFocusFrame(Graphics canvas) {
        if (this.showBorder) {
            DisplayElement item = this.getVisibleItem(0);
            int saveColor = canvas.h1xp();
            int iconW = this.scrollbarWidth / 2;
            int iconH = iconW / 2;
            int height = this.contentWidth();
            GraphicsHelper.setSmooth(canvas, true);
            canvas.ges8(-2039584);
            GraphicsHelper.setStroke(canvas, iconH);
            canvas.ilgi(this.originX - iconH, this.originY - iconH, this.state + iconW * 3 + 1, height + iconW, this.scrollbarWidth, this.scrollbarWidth);
            GraphicsHelper.setStroke(canvas, 1);
            GraphicsHelper.setSmooth(canvas, false);
            canvas.ges8(saveColor);
        }

    }

    /**
     * The title is drawn rotated in the side strip in place of the arrow shape, and only when
     * showBorder is set.
     */
    public void setIconTitle(boolean showBorder0, String title) {
        if (DeviceInfo.isVendor(5)) {
            this.showBorder = showBorder0;
            this.iconTitle = title;
        }

    }

    private Animation2 createScrollAnimation(int targetY) {
        int x = this.originX;
        int y = this.originY;
        int startVal = this.offsetY;
        int endVal = targetY;
        // The animation moves offsetY from its current value to the target, taking twice the
        // distance as its duration; a move of 60 gives 120.
        ValueInterpolator valueInterpolator = new ValueInterpolator(startVal, endVal);
        int duration = 2 * Math.abs(targetY - this.offsetY);
        // When the canvas is not ready, the animation is created with the background flag set.
        boolean bgAnim = !AppController.getInstance().canvas.isReady();
        int x1 = this.state;
        int y1 = this.frontFade.iconSize + x1;
        int h1 = this.contentWidth();
        int h = 0;
        int fps = 15;
        int loops = 2;
        boolean easeInOut = true;
        Animation2 anim = new TouchTracker(this, x, y, y1, h1, h, fps, duration, loops, easeInOut, valueInterpolator, bgAnim, this);
        anim.smoothing = false;
        return anim;
    }

    public void animateToIndex(int targetY) {
        // The argument is a target offsetY, as computed by scrollDeltaFor, not an item index.
        // Nothing is started while a kinetic scroll is active, while there is no listener, or when
        // the list is already at the target.
        if (this.offsetY != targetY && this.scroller == null && this.listener != null) {
            this.listener.setContent(this.createScrollAnimation(targetY));
        }

    }

    @Override
    public int getPreferredHeight() {
        int min = 15;
        // Without items this gives minSize + 5. With items it adds max(15, half the first row's
        // height) + 5, so minSize 100 and a first row 40 high give 100 + 5 + 25 = 130.
        int prefH = this.minSize + 5;
        if (this.countVisibleItems() > 0) {
            int half = this.getVisibleItem(0).height / 2;
            if (half >= min) {
                min = half;
            }

            min += 5;
            prefH = min + prefH;
        }

        return prefH;
    }

    @Override
    public void setState(int borderWidth) {
        // The argument is stored as the scrollbar width, capped at 16; it does not change state,
        // which relayout sets.
        this.scrollbarWidth = borderWidth > 16 ? 16 : borderWidth;
    }

    /**
     * Width including the border: the border adds three half scrollbar widths and a pixel.
     */
    public int getExtent() {
        // For example, state 100 and scrollbar width 16 give 100 + 8 * 3 + 1 = 125.
        return this.showBorder ? this.state + this.scrollbarWidth / 2 * 3 + 1 : this.state;
    }

    public int getScrollbarWidth() {
        return this.scrollbarWidth;
    }

    @Override
    public void paint(int x, int y, Graphics canvas) {
        this.paintItems(x, y, canvas, true);
    }

    void paintItems(int x, int y, Graphics canvas, boolean paintBorder) {
        int count = this.countVisibleItems();
        // An empty or unready list paints nothing and keeps its old origin, which isItemInView and
        // isAtBoundary still read.
        if (count != 0 && this.isReady()) {
            // The origin is stored so that later view tests and hit tests use the position where
            // the list was last drawn.
            this.originX = x;
            this.originY = y;
            DisplayElement firstItem = this.getVisibleItem(0);
            int savedColor = canvas.h1xp();
            int stroke;
            // Without a border, the stroke is half the gap between the first row's height and the
            // handle size; with a border it is half the scrollbar width, so 16 gives 8.
            if (!this.showBorder) {
                stroke = firstItem.height / 2 - this.frontFade.iconSize / 2;
            } else {
                stroke = this.scrollbarWidth / 2;
            }

            int height = this.contentWidth();
            int strokeWidth = stroke / 2;
            // The outer frame is drawn only when the caller asks for it and the border is on,
            // using half the stroke as its line width.
            if (paintBorder && this.showBorder) {
                int focusW = this.state;
                GraphicsHelper.setSmooth(canvas, true);
                canvas.ges8(-2039584);

                GraphicsHelper.setStroke(canvas, strokeWidth);

                canvas.ilgi(x - strokeWidth, y - strokeWidth, focusW + stroke * 3 + 1, height + stroke, this.scrollbarWidth + strokeWidth, this.scrollbarWidth + strokeWidth);
                GraphicsHelper.setStroke(canvas, 1);
                GraphicsHelper.setSmooth(canvas, false);
            }

            // The visible range is handed to the container before super.paint draws the rows.
            int first = this.findFirstVisible();
            int last = this.findLastVisible();
            this.setFirstIndex(first);
            this.setLastIndex(last);
            super.paint(x, y, canvas);

            // The side strip sits at x + state, just to the right of the rows, and holds either
            // the rotated title or a shape centred at half the height.
            if (this.showBorder) {
                int arrowSize = height / 2;
                GraphicsHelper.setStroke(canvas, stroke);
                canvas.ges8(14737632);
                canvas.ilgi(x, y, this.state + stroke * 2 + 1, height, this.scrollbarWidth, this.scrollbarWidth);
                canvas.ilgi(x, y, this.state - 1, height, this.scrollbarWidth, this.scrollbarWidth);
                GraphicsHelper.setStroke(canvas, 1);
                canvas.y82u(this.state + x - 3, y, stroke * 3 + 1, height, this.scrollbarWidth, this.scrollbarWidth);
                if (this.iconTitle != null) {
                    canvas.ges8(-12342046);
                    int gap = 0;
                    // Small strokes use three strokes as the text size, larger ones take off half
                    // a stroke: stroke 4 gives 12 and stroke 8 gives 20. The left inset is a sixth
                    // of that value.
                    if (stroke < 6) {
                        gap = stroke * 3;
                    } else {
                        gap = stroke * 3 - stroke / 2;
                    }

                    int left = gap / 6;
                    int top = this.scrollbarWidth / 4;
                    // title drawn rotated by 90 degrees
                    GraphicsHelper.drawText(canvas, this.iconTitle, gap, this.state + x + left, y + top, 90);
                } else {
                    canvas.ges8(16777215);
                    canvas.bibe(this.state + x + 2, y + arrowSize - stroke * 2, this.state + x + 2, y + arrowSize + stroke * 2, this.state + x + stroke * 2, y + arrowSize);
                    canvas.ges8(10526880);
                    canvas.ilgi(this.state + x + 2, y + arrowSize + stroke * 2, this.state + x + stroke * 2, y + arrowSize);
                }
            }

            // scroll handles are only shown while the list does not fit
            if (count > 1) {
                // Handles are kept at least 10 pixels from the top and bottom edges. Paged lists
                // always draw both handles; otherwise only the handle for an end that is not fully
                // shown is drawn.
                int arrowY = stroke < 10 ? 10 : stroke;
                if (this.paged) {
                    this.frontFade.offsetX = this.state;
                    this.frontFade.offsetY = arrowY;
                    this.frontFade.paint(x, y, canvas);
                    this.backFade.offsetX = this.state;
                    this.backFade.offsetY = height - arrowY;
                    this.backFade.paint(x, y, canvas);
                } else {
                    boolean atTop = this.isAtBoundary(0);
                    boolean atBottom = this.isAtBoundary(this.countVisibleItems() - 1);
                    if (!atTop || !atBottom) {
                        if (!atTop) {
                            this.frontFade.offsetX = this.state;
                            this.frontFade.offsetY = arrowY;
                            this.frontFade.paint(x, y, canvas);
                        }

                        if (!atBottom) {
                            this.backFade.offsetX = this.state;
                            this.backFade.offsetY = height - arrowY;
                            this.backFade.paint(x, y, canvas);
                        }
                    }
                }
            }

            // Restores the colour read at the start, so painting leaves the Graphics colour as it
            // found it.
            canvas.ges8(savedColor);
        }
    }

    private int scrollPrev() {
        // Passing false makes the selection wrap, so "previous" from the first row goes to the
        // last; the returned 0 carries no information.
        this.moveSelection(-1, false);
        return 0;
    }

    private int scrollNext() {
        this.moveSelection(1, false);
        return 0;
    }

    /**
     * Returns the first row that contains the point, lies in the list's bounds and is at least
     * partly in view, or -1 if none does.
     */
    private int hitTestIndex(int px, int py) {
        int count = this.countVisibleItems();
        int index = -1;

        for (int i = 0; i < count; ++i) {
            DisplayElement item = this.getVisibleItem(i);
            if (item.hitTest(px, py) && this.containsPoint(px, py) && this.isItemInView(i)) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public boolean handlePointerDown(int x, int y) {
        return this.handlePress(x, y, 0.0F, 0.0F);
    }

    /**
     * The velocity argument is not read. A fling is only considered while a kinetic scroller
     * exists; otherwise the press is treated as a tap.
     */
    boolean handlePress(int px, int py, float velocity, float dpos) {
        long nowMs = System.currentTimeMillis();
        boolean consumed = false;
        int dy = Math.abs(this.touchStartY - py);
        if (this.scroller != null) {
            // If more than 100 ms have passed since touch-down and the finger moved more than 10
            // pixels, the press becomes a fling and counts as handled; otherwise the running
            // scroll is stopped.
            if (nowMs - this.lastTouchTime > 100L && dy > 10) {
                this.scroller.fling(dpos);
                return true;
            }
            this.scroller.stop();
        }

        int count = this.countVisibleItems();
        // A tap counts only when the list has a single row or the vertical movement is at most
        // half the minimum row height, so small jitter still selects.
        if (count > 0 && (count <= 1 || dy <= ListItem.getMinItemHeight() / 2)) {
            int viewH = this.hitTestIndex(px, py);
            int hit = viewH != this.lastHitIndex ? 1 : 0;
            this.lastHitIndex = viewH;
            // With autoScroll on, a press that lands on a different row more than 500 ms after
            // touch-down only updates lastHitIndex and selects nothing.
            if (hit == 0 || !this.autoScroll || nowMs - this.lastTouchTime <= 500L) {
                if (viewH >= 0) {
                    if (this.selectListener == null) {
                        GraphicsHelper.releaseCamera();
                    }

                    this.selectItem(viewH, true);
                    // Key 8 makes handleKey send a confirmed dispatch for the row just selected.
                    this.handleKey(8);
                    this.pressed = true;
                    consumed = true;
                }

            }
        }
        return consumed;
    }

    @Override
    public boolean handleTouchDrag(int px, int py) {
        // The new offset is the offset at touch-down plus the vertical movement, capped at 0 and
        // at minus the overflow. For example, a start of -40 with the finger moved up 30 gives
        // -70, and with content 300 and window 100 the floor is -200.
        int containerH = this.scrollStartOffset + (py - this.touchStartY);
        if (containerH > 0) {
            containerH = 0;
        } else {
            int viewH = this.getContentHeight() - this.contentWidth();
            if (containerH < viewH * -1) {
                containerH = viewH * -1;
            }
        }

        boolean hit = this.containsPoint(px, py);
        // A running scroller follows every drag point. A new scroller starts only for a point
        // inside the list, and only when the first and last rows are not both fully shown.
        if (this.scroller != null) {
            this.scroller.dragTo(containerH, py);
        } else if (hit) {
            boolean atTop = this.isAtBoundary(0);
            boolean atBottom = this.isAtBoundary(this.countVisibleItems() - 1);
            if (!atTop || !atBottom) {
                this.scroller = new KineticScroller(this);
                this.scroller.begin(containerH, py);
            }
        }
        return hit;
    }

    @Override
    public boolean handleTouchDown(int x, int y) {
        boolean handled = true;
        // The time, position and offset recorded here are what handlePress and handleTouchDrag
        // measure against.
        this.lastTouchTime = System.currentTimeMillis();
        this.touchStartX = x;
        this.touchStartY = y;
        this.scrollStartOffset = this.offsetY;
        // stop() does not clear the field, so while a scroller object exists this touch takes the
        // last branch below and only clears pressed.
        if (this.scroller != null) this.scroller.stop();
        if (this.countVisibleItems() <= 0) {
            handled = false;
        } else if (!this.paged && this.scroller == null) {
            this.pressed = true;
            int index = this.hitTestIndex(x, y);
            if (index >= 0) {
                this.selectItem(index, true);
                this.pressed = false;
            } else {
                int scrollStep = 0;
                if (this.countVisibleItems() >= 2) {
                    // The page size is the number of rows that fit in the window, rounded: window
                    // 100 and pitch 32 give 3.125, which rounds to 3. It is then raised to at
                    // least 1.
                    scrollStep = (int)((float)this.contentWidth() / (this.getVisibleItem(1).y - this.getVisibleItem(0).y) + 0.5F);
                }

                if (scrollStep <= 0) {
                    scrollStep = 1;
                }

                // A tap on the top handle selects the first visible row and then moves up one
                // page, clamped at row 0 rather than wrapping; the bottom handle does the same
                // downward from the last visible row.
                if (this.frontFade.hitTest(x, y)) {
                    GraphicsHelper.releaseCamera();
                    this.selectItem(this.findFirstVisible(), true);
                    this.moveSelection(-scrollStep, true);
                    this.pressed = false;
                } else if (this.backFade.hitTest(x, y)) {
                    GraphicsHelper.releaseCamera();
                    this.selectItem(this.findLastVisible(), true);
                    this.moveSelection(scrollStep, true);
                    this.pressed = false;
                } else {
                    handled = false;
                }
            }
        } else {
            this.pressed = false;
        }

        return handled;
    }

    /**
     * Gap between rows added from now on, for every list.
     */
    public void setDefaultGap(int gap) {
        defaultGap = gap;
    }

    public void add(ListItem item) {
        this.addItem(item);
    }

    /**
     * Puts the item at the given position among the items and lays the list out again.
     */
    public void insert(ListItem item, int index) {
        // Index 0 or below goes to the top and shifts the other rows down; an index at or past the
        // end appends. Other positions reorder the item list and leave the y positions to
        // relayout.
        if (index <= 0) {
            this.addItemWithGap(item, defaultGap, true);
        } else if (index >= this.items.getSize()) {
            this.addItem(item);
        } else {
            this.items.remove(item);
            this.items.insert(item, index);
            item.parent = this;
            item.setHost(this.host);
            this.relayout();
        }
    }

    public void insertItem(ListItem item, int index) {
        this.insert(item, index);
    }

    /**
     * The entry with the given label, or an empty item when there is none.
     */
    public DisplayElement findItem(String label) {
        return this.findItemByName(label);
    }

    public void clear() {
        this.clearItems();
    }

    public void refresh() {
        this.relayout();
    }

    /**
     * Gives -1 for an empty list.
     */
    public int lastIndex() {
        return this.countVisibleItems() - 1;
    }

    /**
     * Back to the top with the first item selected; a running kinetic scroll stops.
     */
    public void reset() {
        if (this.scroller != null) {
            this.scroller.stop();
        }
        // Scrolling to 0 before selecting row 0 means the selection does not trigger a scroll
        // animation.
        this.offsetY = 0;
        this.pressed = false;
        this.selectItem(0, true);
    }

    /**
     * Selects the item at the index and gives the key that then activates it.
     */
    public int positionFor(int index) {
        // handleKey treats 8 as activation and dispatches a confirmed command for the selected
        // row.
        this.selectItem(index, true);
        return 8;
    }

    public void setSelectListener(KeyHandler handler) {
        this.selectListener = handler;
    }

    /**
     * Returns true only when the move wrapped around. Passing relative as true clamps at the ends
     * instead: with 5 rows, index 4 and step 1, false gives row 0 with wrapped set, while true
     * stays at row 4.
     */
    public boolean moveSelection(int step, boolean relative) {
        boolean reverse = true;
        boolean wrapped = false;
        if (this.countVisibleItems() <= 0) return wrapped;
        // The field is advanced before clamping; selectItem then overwrites it with the clamped
        // index when that row exists.
        this.selectedIndex += step;
        int newIndex = this.selectedIndex;
        if (step > 0 && newIndex >= this.countVisibleItems()) {
            if (relative) {
                newIndex = this.countVisibleItems() - 1;
            } else {
                newIndex = 0;
                wrapped = true;
            }
        }

        if (step < 0 && newIndex < 0) {
            if (relative) {
                newIndex = 0;
            } else {
                newIndex = this.countVisibleItems() - 1;
                wrapped = true;
            }
        }

        this.selectItem(newIndex, true);
        // A list not painted yet has no window (contentWidth 0) to bring the item into.
        if (this.contentWidth() > 0 && !this.isAtBoundary(this.selectedIndex)) {
            // Without a wrap, moving forward aligns the row's bottom edge with the window and
            // moving backward aligns its top edge, so the list scrolls as little as possible.
            boolean backward = step < 0;
            int currentIndex = this.selectedIndex;
            // after wrapping around, the item is aligned to the opposite edge
            if (wrapped) {
                if (backward) {
                    reverse = false;
                }
            } else {
                reverse = backward;
            }

            int yOffset = this.scrollDeltaFor(currentIndex, reverse);
            this.animateToIndex(yOffset);
        }

        return wrapped;
    }

    @Override
    public void clearItems() {
        // The layout cursor, icon width and scroll offset are reset together with the selection,
        // so the next added item starts again at y 0.
        super.clearItems();
        this.selectedIndex = -1;
        this.nextY = 0;
        this.maxIconWidth = 0;
        this.offsetY = 0;
    }

    public void appendItem(DisplayElement item) {
        // The new row is added without insertFirst and the list is laid out again; then the offset
        // moves by the row's height, capped at 0. An offset of -50 with a 30-pixel row gives -20,
        // and -10 gives 0.
        super.addItem(item, false);
        this.relayout();
        this.offsetY += item.getHeight();
        if (this.offsetY > 0) {
            this.offsetY = 0;
        }

    }

    @Override
    public void addItem(DisplayElement item) {
        this.addItemWithGap(item, defaultGap);
    }

    public void addItemWithGap(DisplayElement item, int gap) {
        this.addItemWithGap(item, gap, false);
    }

    public void addItemWithGap(DisplayElement item, int gap, boolean insertFirst) {
        // When insertFirst is used on an empty list, the first item is simply appended.
        super.addItem(item, insertFirst);
        if (this.countVisibleItems() == 1 && insertFirst) {
            insertFirst = false;
        }

        // Gaps smaller than the minimum row gap are raised to it, so the gap of 0 passed by
        // addCommand becomes that minimum.
        if (gap < ListItem.getMinItemHeightFlag()) {
            gap = ListItem.getMinItemHeightFlag();
        }

        item.parent = this;
        // A non-zero defaultGroup forces every added item to that width.
        if (this.defaultGroup != 0) {
            item.width = this.defaultGroup;
        }

        if (insertFirst) {
            // A row placed first takes y 0, pushes every other row down by its height plus the
            // gap, and becomes the selection.
            item.y = 0;

            for (int i = 1; i < this.countVisibleItems(); ++i) {
                this.getVisibleItem(i).y += item.height + gap;
            }

            this.selectItem(0, true);
        } else {
            // Otherwise the row goes at the running cursor. For example, nextY 64, height 30 and
            // gap 2 place the row at 64 and move nextY to 96.
            item.y = this.nextY;
        }

        this.nextY += item.height + gap;
        this.totalHeight = this.nextY;
        // The first item added to a list that has no selection becomes selected.
        if (this.selectedIndex < 0) {
            this.selectItem(0, true);
        }

    }

    public void addIconItem(Image icon, String title, Object tag) {
        this.addItem(new ListItem(icon, title, tag));
    }

    public void addListItem(Object itemIn) {
        // This path skips the y placement, gap and width handling of addItemWithGap; the flag is
        // true whenever the list already has items.
        super.addItem((ListItem)itemIn, this.countVisibleItems() != 0);
    }

    @Override
    public Object addCommand(String label, String iconPath, String subtitle, Receiver receiver, Object payload) {
        // When the minimum row height is below 12, icons are dropped. The callback and payload are
        // stored as a two-element array, the form dispatchCommand recognises; the subtitle is not
        // stored.
        Image icon = null;
        boolean insertFirst = this.countVisibleItems() != 0;
        if (ListItem.getMinItemHeight() < 12) {
            iconPath = null;
        }

        ListItem item = new ListItem(iconPath != null ? IconLoader.loadIconForced(iconPath) : icon, label, new Object[]{receiver, payload});
        // Every command after the first goes in at the top, at y 0, pushing earlier rows down.
        this.addItemWithGap(item, 0, insertFirst);
        return item;
    }

    public Object addCommand(MapNode command) {
        // If the lookup throws, the exception is logged and the command is still added.
        try {
            MapRegistry.getCurrentMap().getMapState().find(command);
        } catch (Exception e) {
            Logger.logException("#WmMenuList.registerAppCommand", e);
        }

        // The label and icon come from the node's bounds, and the node itself becomes the payload
        // handed to AbstractCommand.defaultCallback.
        return this.addCommand(command.getBounds().getLabel(), command.getBounds().getIconName(), command.getBounds().getDescription(), AbstractCommand.defaultCallback, command);
    }

    @Override
    public Object addPageCommand(CommandGroup action, Receiver task, Object param) {
        // The group is wrapped in an ItemCallbackTask, which is then added through the MapNode
        // overload.
        return this.addCommand(new ItemCallbackTask(this, action, SideVisibility.NOT_VISIBLE, task, param));
    }

    @Override
    public void onLayoutChanged() {
        this.relayout();
    }

    public void selectItem(int index, boolean b_layout) {
        // An index without an item is ignored. With b_layout the row takes focus; without it, the
        // row loses focus if it had it. Either way an unconfirmed dispatch is sent, which only
        // reaches the select listener.
        if (this.countVisibleItems() > 0) {
            DisplayElement item = this.getVisibleItem(index);
            if (item != null) {
                this.selectedIndex = index;
                if (b_layout) {
                    this.setFocusItem(item);
                } else if (this.getFocusItem() == item) {
                    this.setFocusItem(null);
                }

                this.dispatchCommand(false, item, this.selectedIndex);
            }

        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    private uywz resolveStyle(uywz spec) {
        uywz style = spec;
        // Three of the AppController fonts are swapped for the fonts used to measure labels; any
        // other style is returned unchanged.
        if (spec == AppController.fontRegularFace) {
            style = AppController.fontRegularPlain;
        } else if (spec == AppController.fontRegularUnderline) {
            style = AppController.titleFont;
        } else if (spec == AppController.fontRegularStrike) {
            style = AppController.infoFont;
        }

        return style;
    }

    @Override
    public void relayout() {
        int count = this.countVisibleItems();
        if (count > 0) {
            ConfigProvider focusCont = this.getHost();
            uywz style = null;
            if (focusCont != null) {
                style = focusCont.getStyle();
            }

            // The style comes from the host if there is one, then from the current focus style,
            // and finally from fontRegularStrike.
            if (style == null) {
                style = this.focusStyle != null ? this.focusStyle : AppController.fontRegularStrike;
            }

            int largestW = 0;
            int largestIconW = 0;
            int largestIconH = 0;
            // Every relayout scrolls back to the top.
            this.offsetY = 0;
            int iconSlot = ListItem.getMinItemHeightFlag();
            String owner = "";
            ListItem item = null;
            int limitH = AppController.instance.canvas.getHeight();
            int limitW = AppController.instance.canvas.getWidth();
            int maxAllowedWidth;
            // Rows may take at most 90% of the shorter screen side; a 240 x 320 screen gives 240 -
            // 24 = 216.
            if (limitH > limitW) {
                maxAllowedWidth = limitW - limitW / 10;
            } else {
                maxAllowedWidth = limitH - limitH / 10;
            }

            // labels are measured with the resolved font, the style itself stays unchanged
            uywz measureStyle = this.resolveStyle(style);

            int index;
            for (index = 0; index < count; ++index) {
                item = (ListItem)this.getVisibleItem(index);
                if (item != null) {
                    String labelStr = item.getLabel();
                    if (labelStr != null) {
                        int labelW;
                        // A cached label width is reused only when the style has not changed since
                        // the last layout; otherwise the label is measured again and cached on the
                        // item.
                        if (this.focusStyle == style && item.layoutVersion != -1) {
                            labelW = item.layoutVersion;
                        } else {
                            labelW = measureStyle.ges8(labelStr);
                            item.layoutVersion = labelW;
                        }

                        if (labelW > largestW) {
                            owner = labelStr;
                            largestW = labelW;
                        }
                    }

                    // The icon height kept is that of the widest icon, not of the tallest.
                    if (item.icon != null) {
                        int baseW = item.icon.getWidth();
                        if (baseW > largestIconW) {
                            largestIconW = baseW;
                            largestIconH = item.icon.getHeight();
                        }
                    }
                }
            }

            // When the widest label and icon do not fit, the widest label is measured with other
            // fonts. The result takes the underline style when wrapping is allowed or it then
            // fits, and the face style otherwise.
            if (largestW + largestIconW > maxAllowedWidth) {
                largestW = AppController.fontBoldUnderline.ges8(owner);
                if (this.allowLabelWrap || largestW + largestIconW <= maxAllowedWidth) {
                    style = AppController.fontRegularUnderline;
                } else {
                    largestW = AppController.fontBoldFace.ges8(owner);
                    style = AppController.fontRegularFace;
                }
            }

            this.focusStyle = style;
            // If the row is still too wide after the font change, each item is laid out with the
            // padding flag set.
            boolean hasPadding = largestW + largestIconW > maxAllowedWidth;
            largestW += 10;
            int lineH = style.ilgi();
            int minH = lineH > largestIconH ? lineH : largestIconH;
            // The row height is the largest of the style.ilgi() value, the chosen icon height and
            // the minimum row height. For example, 20, 24 and 28 give 28, and with a gap of 2 the
            // rows sit at 0, 30, 60 and so on.
            int maxH = minH < ListItem.getMinItemHeight() ? ListItem.getMinItemHeight() : minH;
            // A positive defaultGroup fixes the label width as that width minus the icon; if the
            // result is negative, 10 is used.
            if (this.defaultGroup > 0) {
                largestW = this.defaultGroup - largestIconW;
                if (largestW < 0) {
                    largestW = 10;
                }
            }

            int accum = 0;

            for (index = 0; index < count; ++index) {
                item = (ListItem)this.getVisibleItem(index);
                // An item is laid out again only when its position, style or widest-label string
                // has changed; the string is compared by reference.
                if (item != null && (item.y != accum || item.displayConfig != style || item.secondaryText != owner)) {
                    item.y = accum;
                    item.displayConfig = style;
                    item.secondaryText = owner;
                    item.layout(largestW, lineH, largestIconW, largestIconH, hasPadding);
                }

                accum += maxH + iconSlot;
            }

            if (focusCont != null && focusCont.getStyle() != style) {
                focusCont.setStyle(style);
            }

            if (item != null) {
                this.maxIconWidth = largestIconW;
                // The width of the last item plus 2 becomes both minSize and state, and nextY
                // moves just below the last row so that later adds continue from there.
                this.minSize = item.width + 2;
                this.state = this.minSize;
                this.nextY = item.y + item.height + iconSlot;
                this.totalHeight = this.nextY;
            }

        }
    }

    public String getItemTitle(int index) {
        // Returns null for an index that has no item; the cast expects every row to be a ListItem.
        ListItem item = (ListItem)this.getVisibleItem(index);
        return item != null ? item.getLabel() : null;
    }

    public Object getItemData(int index) {
        ListItem item = (ListItem)this.getVisibleItem(index);
        return item != null ? item.userData : null;
    }

    @Override
    public boolean dispatchCommand(boolean confirm, Object source, int index) {
        // A confirmed dispatch on a row built by addCommand, whose data is exactly a Receiver and
        // a payload, runs the receiver and ends here. Everything else goes to the select listener,
        // or returns false when there is none.
        if (confirm && source instanceof ListItem) {
            ListItem item = (ListItem)source;
            if (item.userData instanceof Object[]) {
                Object[] dataArr = (Object[])item.userData;
                if (dataArr.length == 2 && dataArr[0] instanceof Receiver) {
                    Receiver receiver = (Receiver)dataArr[0];
                    receiver.accept(dataArr[1]);
                    return true;
                }
            }
        }

        return this.selectListener != null ? this.selectListener.dispatchCommand(confirm, source, index) : false;
    }

    @Override
    public int handleKey(int event) {
        int key = -1;
        // Empty or paged lists ignore keys. Key 1 and key 6 step the selection with wrapping, and
        // key 8 activates the row; only a handled activation returns 1, every other case returns
        // -1.
        if (this.countVisibleItems() > 0 && !this.paged) {
            switch (event) {
                case 1:
                    this.scrollPrev();
                    break;
                case 6:
                    this.scrollNext();
                    break;
                case 8:
                    if (this.dispatchCommand(true, this.getVisibleItem(this.getSelectedIndex()), this.getSelectedIndex())) {
                        key = 1;
                    }
                    break;
                default:
                    break;
            }
        }

        return key;
    }
}
