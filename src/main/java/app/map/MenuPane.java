/*
 * Draws a row of MapLabel icons along the bottom of the area and runs key and pointer selection
 * over them. layoutItems decides how many icons fit on one page (visibleCount). paint either draws
 * the icons or, when given a null Graphics, only records each item's viewport, positionX and
 * cachedWidth; the pointer handlers hit-test against those values. Items at index visibleCount and
 * above form a second page, and wrap picks which page is current. Keys and taps change
 * selectedIndex through moveSelection, which calls updateSprite to attach the selected item's
 * ItemAccess. Page changes run as a FlingAnimation set as the canvas content.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;
import javax.microedition.widget.uywz;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.Animation2;
import fendelor.ui.BaseScreen;
import fendelor.ui.Component;
import fendelor.ui.GraphicsHelper;
import fendelor.ui.ItemAccess;
import fendelor.ui.PaletteCanvas;
import fendelor.ui.ConfigProvider;
import fendelor.ui.ValueInterpolator;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Region;

/**
 * Subclasses provide measureItem. Most methods index items[selectedIndex] and so assume a
 * non-empty item array.
 */
public abstract class MenuPane implements ConfigProvider, Component {
    /**
     * Set only by onActiveChanged and returned by isVisible.
     */
    protected boolean active;
    protected int marginX;
    /**
     * Set when focus moves from inactive to active, when a tap selects a different item, and when
     * a drag or tap starts a page slide. While it is set and compact is off, isSelectable returns
     * false, and the selected icon is drawn raised only if hasMore is true.
     */
    protected boolean dirty;
    /**
     * When true, the second page (index >= visibleCount) is current; otherwise the first page is.
     */
    protected boolean wrap;
    /**
     * When true, only item 0 is drawn, hit-tested and selected.
     */
    protected boolean compact;
    /**
     * Holds width * 2 pixels, enough for one drawRGB call of two rows. paintScrollbar rebuilds it
     * when the width has changed.
     */
    private int[] lineBuffer;
    /**
     * X of the last press. Zero means no press is in progress, and handlePointer then ignores drag
     * distance.
     */
    int pointerX;
    private MapLabel[] items;
    /**
     * Number of icons on one page, which is also the index of the first item on the second page.
     */
    private int visibleCount;
    private int selectedIndex;
    /**
     * Listener currently attached for the selected item. updateSprite passes it to the next
     * listener and detaches it when the selection has none.
     */
    private ItemAccess currentSprite;
    private uywz style = AppController.fontRegularStrike;
    /**
     * The selectPrevious and selectNext methods step past this item. A tap on it turns the page.
     */
    public MapLabel nextItem = new MapLabel(1000000, "next.png", Messages.next, 33, true);
    protected int width;
    protected int height;
    /**
     * When true, paint skips the strip background, shifts icons by offsetX and never attaches the
     * selected item's popup.
     */
    public boolean horizontal;
    /**
     * Height of the first item's icon, taken in layoutItems. paint places the strip using this
     * value.
     */
    private int rowHeight;
    private int iconWidth;
    /**
     * Horizontal shift added to left-aligned icons while they are drawn. Bounds ignore it. reset
     * sets it back to 0.
     */
    protected int offsetX;
    /**
     * originX and rowY are recomputed on each paint. containsPoint and the popup rectangle read
     * them.
     */
    private int originX;
    private int rowY;
    /**
     * Recomputed on each press from hasOtherSelectable. handlePointer allows a drag to turn the
     * page only when this is true.
     */
    boolean hasMore;

    /**
     * handleKey action 8 returns its result when the selected item has neither flag 4 nor flag 8.
     * handlePress calls it when an already selected item without flag 8 is tapped.
     */
    public abstract int measureItem(MapLabel item);

    /**
     * width and height must be set before setItems, because layoutItems divides the width.
     * lineBuffer is allocated after setItems, which is safe because the null-Graphics paint that
     * setItems triggers never reaches paintScrollbar.
     */
    public MenuPane(MapLabel[] items, int width, int height) {
        this.height = height;
        this.width = width;
        this.setItems(items);
        this.lineBuffer = new int[this.width * 2];

        // translucent background colour used for the strip on non-touch devices
        for(int i = 0; i < this.lineBuffer.length; ++i) {
            this.lineBuffer[i] = -1059004192;
        }

    }

    /**
     * Drawing with a null Graphics only works out item bounds, positionX and cachedWidth. Every
     * paint call in paint is guarded by a dest != null check for this.
     */
    private void refresh() {
        this.paint((Graphics)null);
    }

    /**
     * Takes the height of the first item's full icon plus 3, or 0 when there are no items or the
     * icon fails to load. Example: a 24 px tall icon gives 27.
     */
    public int getIconOffset() {
        int iconoffset = 0;
        if (this.items != null && this.items.length > 0) {
            Image firstIcon = IconLoader.loadIconForced(this.items[0].getResourceName());
            if (firstIcon != null) {
                iconoffset = firstIcon.getHeight() + 3;
            }
        }

        return iconoffset;
    }

    /**
     * Example: height 100 and icon offset 27 give 73. updateSprite passes this value to the
     * listener.
     */
    public int getTextWidth() {
        return this.height - this.getIconOffset();
    }

    /**
     * Turning compact on resets the selection the same way reset does, before the flag is stored.
     * Turning it off keeps the current selection.
     */
    public void setCompact(boolean compact) {
        if (compact) {
            this.wrap = false;
            this.selectedIndex = 0;
            this.offsetX = 0;
            this.moveSelection(0);
        }

        this.compact = compact;
    }

    public void reset() {
        this.wrap = false;
        this.selectedIndex = 0;
        this.offsetX = 0;
        this.moveSelection(0);
    }

    /**
     * Calls reset on every item listener that reports itself visible. Each listener is cast to
     * ItemAccess.
     */
    @Override
    public void setStyle(uywz style) {
        this.style = style;
        if (this.items != null) {
            for(int i = 0; i < this.items.length; ++i) {
                ItemAccess item = (ItemAccess)this.items[i].getListener();
                if (item != null && item.isVisible()) {
                    item.reset();
                }
            }
        }

    }

    @Override
    public uywz getStyle() {
        return this.style;
    }

    public static boolean isSoftKey(int keyState) {
        return keyState == -6 || keyState == -7;
    }

    /**
     * True only when (not dirty or compact) and the selected item has a listener and carries flag
     * 4 or flag 8.
     */
    public boolean isSelectable() {
        ItemAccess item = (ItemAccess)this.items[this.selectedIndex].listener;
        return !this.dirty || this.compact ? item != null && (this.items[this.selectedIndex].hasFlag(4) || this.items[this.selectedIndex].hasFlag(8)) : false;
    }

    /**
     * Linear search by kind. The first match wins, and null is returned when nothing matches.
     */
    public MapLabel getItemById(int itemId) {
        for(int i = 0; i < this.items.length; ++i) {
            if (this.items[i].kind == itemId) {
                return this.items[i];
            }
        }

        return null;
    }

    /**
     * The next icon's height plus 2 px is used as the slot size. Example: width 240 and height 22
     * give 240 / 24 = 10 slots, so up to 10 items fit.
     */
    protected boolean fitsInView(int itemCount) {
        return this.width / (IconLoader.loadIconForced(this.nextItem.getResourceName()).getHeight() + 2) >= itemCount;
    }

    /**
     * A null array is laid out with maxVisible 0.
     */
    protected void setItems(MapLabel[] items) {
        if (items == null) {
            this.layoutItems(items, 0);
        } else {
            this.layoutItems(items, items.length);
        }

    }

    /**
     * Example: width 240 and iconWidth 30 give 240 / 32 = 7 slots. On touch devices with 5 items,
     * 7 >= 5, so marginX = (240 - 150 - 10) / 2 = 40 and every item is on the first page.
     * Otherwise 7 * 32 + 30 / 3 * 2 = 244 is more than 236, so only 6 slots remain, keeping room
     * at the right edge.
     */
    protected void layoutItems(MapLabel[] items, int maxVisible) {
        this.marginX = 0;
        this.visibleCount = 0;
        if (items != null && items.length > 0) {
            this.rowHeight = IconLoader.loadIconForced(items[0].getNameFor(false)).getHeight();
            this.iconWidth = IconLoader.loadIconForced(items[0].getNameFor(false)).getWidth();
            this.visibleCount = this.width / (this.iconWidth + 2);
            if (this.visibleCount >= maxVisible && AppController.hasTouch) {
                // everything fits: center the items horizontally
                this.marginX = (this.width - this.iconWidth * maxVisible - maxVisible * 2) / 2;
                this.visibleCount = items.length;
            } else if (this.visibleCount * (this.iconWidth + 2) + this.iconWidth / 3 * 2 > this.width - 4) {
                --this.visibleCount;
            }

            // A new array is bound to this pane: each item's drawable is set, and any existing
            // listener is set again. Passing the same array again skips this step.
            if (this.items != items) {
                for(int i = 0; i < items.length; ++i) {
                    items[i].drawable = this;
                    if (items[i].listener != null) {
                        items[i].setListener(items[i].listener);
                    }
                }
            }
        }

        this.items = items;
        // Runs a layout-only paint so viewports and positions exist before the first real draw or
        // hit test.
        if (this.items != null) {
            this.refresh();
        }

    }

    /**
     * Zero or negative counts are ignored.
     */
    public void setVisibleCount(int count) {
        if (count > 0) {
            this.visibleCount = count;
        }

    }

    /**
     * A new Region is made only when a coordinate differs, so repeated paints with an unchanged
     * layout reuse the existing viewport.
     */
    public void setItemBounds(MapLabel item, int left, int top, int right, int bottom) {
        if (item.viewport == null || item.viewport.left != left || item.viewport.top != top || item.viewport.right != right || item.viewport.bottom != bottom) {
            item.viewport = new Region(left, top, right, bottom);
        }

    }

    /**
     * Touch devices get a filled background. When every item fits on one page, they get a rounded
     * bar whose corner radius is width / 50 with a floor of 10 (width 320 gives 6, raised to 10),
     * with edge lines inset by half the radius, and the method returns early. Non-touch devices
     * get lineBuffer blended over the strip two rows at a time with alpha.
     */
    void paintScrollbar(Graphics dest) {
        this.rowY = this.height - this.rowHeight;
        this.originX = this.marginX;
        int x = this.originX;
        int w = this.width - this.originX * 2;
        int i;
        int r;
        if (AppController.hasTouch) {
            GraphicsHelper.fillBackground(dest, -1059004192);
            if (this.visibleCount >= this.items.length) {
                r = this.width / 50;
                if (r < 10) {
                    r = 10;
                }

                dest.fillRoundRect(this.originX, this.rowY - 3, w, this.rowHeight, r, r);
                i = 14737632;
                dest.setColor(i);
                dest.drawLine(r / 2 + x, this.rowY - 3, x + w - r / 2, this.rowY - 3);
                dest.drawLine(r / 2 + x, this.rowY + this.rowHeight - 3, x + w - r / 2, this.rowY + this.rowHeight - 3);
                return;
            }

            dest.fillRect(this.originX, this.rowY - 3, w, this.rowHeight);
        } else {
            // setSize does not reallocate the buffer, so a width change is caught here.
            if (this.lineBuffer.length != this.width * 2) {
                this.lineBuffer = new int[this.width * 2];

                for(r = 0; r < this.lineBuffer.length; ++r) {
                    this.lineBuffer[r] = -1059004192;
                }
            }

            for(r = 0; r < this.rowHeight; r += 2) {
                dest.drawRGB(this.lineBuffer, 0, this.width, this.originX + 3, this.rowY + r - 2, this.width - 6, 2, true);
            }
        }

        i = 14737632;
        dest.setColor(i);
        dest.drawLine(this.originX, this.rowY - 3, this.originX + w, this.rowY - 3);
        dest.drawLine(this.originX, this.rowY + this.rowHeight - 3, this.originX + w, this.rowY + this.rowHeight - 3);
    }

    /**
     * With a null dest, nothing is drawn; only the layout fields are updated. Items without flag 3
     * lose their viewport so pointer hits skip them. Alt-flag items are placed from the right edge
     * leftwards and left items from originX rightwards; each step advances by the icon width plus
     * 1. iconWidth ends up holding the width of the last icon processed.
     */
    @Override
    public boolean paint(Graphics dest) {
        this.rowY = this.height - this.rowHeight;
        this.originX = this.marginX;
        int x = this.originX;
        int rightX = this.width - this.marginX;
        if (!this.horizontal && dest != null) {
            this.paintScrollbar(dest);
        }

        int drawMax = this.items.length;
        if (this.compact) {
            this.selectedIndex = 0;
            drawMax = 1;
        }

        for(int index = 0; index < drawMax; ++index) {
            MapLabel item = this.items[index];
            if (item.hasFlag(3)) {
                // The selected icon is drawn 4 px higher than the others.
                boolean selectedIcon = index == this.selectedIndex && (this.hasMore || !this.dirty);
                int y;
                int iconx;
                int iconw;
                if (item.isAltFlag()) {
                    // right-aligned items, laid out from the right edge leftwards (anchor 40 = BOTTOM | RIGHT)
                    Image img;
                    if (item.isAlphaFlag()) {
                        img = IconLoader.loadIconForced(selectedIcon ? item.getResourceName() : item.getBaseName());
                        if (dest != null) {
                            dest.drawImage(img, rightX - 4, selectedIcon ? this.height - 6 : this.height - 2, 40);
                        }

                        this.setItemBounds(item, rightX - 3 - img.getWidth(), this.height - 6 - img.getHeight(), rightX, this.height);
                    } else {
                        img = IconLoader.loadIconForced(item.getResourceName());
                        if (this.horizontal) {
                            selectedIcon = false;
                        } else {
                            this.setItemBounds(item, rightX - 10 - img.getWidth(), this.height - 6 - img.getHeight(), rightX, this.height);
                        }

                        if (this.wrap) {
                            if (dest != null) {
                                dest.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 3, rightX - 4, selectedIcon ? this.height - 6 : this.height - 2, 40);
                            }
                        } else if (dest != null) {
                            dest.drawImage(img, rightX - 4, selectedIcon ? this.height - 6 : this.height - 2, 40);
                        }
                    }

                    this.iconWidth = img.getWidth();
                    iconx = rightX - 3;
                    iconw = this.iconWidth;
                    y = this.height - 3 - img.getHeight();
                    rightX -= this.iconWidth + 1;
                } else {
                    // left-aligned items (anchor 36 = BOTTOM | LEFT)
                    Image img = IconLoader.loadIconForced(item.getResourceName());
                    // The second page starts again at originX, so both pages occupy the same
                    // positions.
                    if (index == this.visibleCount) {
                        x = this.originX;
                    }

                    // In horizontal mode both pages are drawn one width apart, shifted by offsetX,
                    // so a slide can show them side by side. No bounds are set in this mode.
                    if (this.horizontal) {
                        if (index < this.visibleCount) {
                            if (this.wrap) {
                                if (dest != null) {
                                    dest.drawImage(img, x + 3 + this.offsetX + this.width, this.height - 2, 36);
                                }
                            } else if (dest != null) {
                                dest.drawImage(img, x + 3 + this.offsetX, this.height - 2, 36);
                            }
                        } else if (this.wrap) {
                            if (dest != null) {
                                dest.drawImage(img, x + 3 + this.offsetX, this.height - 2, 36);
                            }
                        } else if (dest != null) {
                            dest.drawImage(img, x + 3 + this.offsetX - this.width, this.height - 2, 36);
                        }
                    } else if (this.wrap) {
                        if (index >= this.visibleCount) {
                            if (dest != null) {
                                PaletteCanvas.drawImageMode(dest, img, x + 3 + this.offsetX - this.width, selectedIcon ? this.height - 6 : this.height - 2, 36, selectedIcon);
                            }

                            this.setItemBounds(item, x + 3, this.height - 6 - img.getHeight(), x + 3 + img.getWidth(), this.height);
                        }
                    } else if (index < this.visibleCount) {
                        if (dest != null) {
                            PaletteCanvas.drawImageMode(dest, img, x + 3 + this.offsetX, selectedIcon ? this.height - 6 : this.height - 2, 36, selectedIcon);
                        }

                        this.setItemBounds(item, x + 3, this.height - 6 - img.getHeight(), x + 3 + img.getWidth(), this.height);
                    }

                    this.iconWidth = img.getWidth();
                    iconx = x + 3;
                    iconw = this.iconWidth;
                    y = this.height - 3 - img.getHeight();
                    item.positionX = iconx;
                    item.cachedWidth = this.iconWidth;
                    x += this.iconWidth + 1;
                }

                if (selectedIcon && !this.horizontal) {
                    ItemAccess item1 = (ItemAccess)item.listener;
                    if (item1 != null) {
                        // A selected item that has a listener but neither flag 4 nor flag 8 has
                        // its listener detached.
                        if (!item.hasFlag(4) && !item.hasFlag(8)) {
                            item1.detach();
                        } else {
                            int margin;
                            // The margin is the larger dimension / 50. If the popup would pass the
                            // right edge, its right side is aligned with the icon's right side
                            // when that fits, otherwise it starts at 0; it is then clamped to the
                            // margin. Example: width 240, iconx 200, iconw 30, extent 100 gives
                            // 130.
                            if (this.width > this.height) {
                                margin = this.width / 50;
                            } else {
                                margin = this.height / 50;
                            }

                            // keep the attached popup inside the screen
                            if (this.width < item1.getExtent() + iconx) {
                                if (iconw + iconx >= item1.getExtent()) {
                                    iconx = iconx + iconw - item1.getExtent();
                                } else {
                                    iconx = 0;
                                }
                            }

                            if (iconx < margin) {
                                iconx = margin;
                            }

                            item1.setState(margin);
                            item1.scrollBy(y - y / 8);
                            // Lifts the popup above the icon by its content size plus the margin.
                            y = y - item1.contentWidth() - margin;
                            item.positionX = iconx;
                            item.cachedWidth = this.iconWidth;
                            if (dest != null) {
                                item1.paint(iconx, y, dest);
                            }
                        }
                    }
                }
            } else {
                item.viewport = null;
            }
        }

        return true;
    }

    @Override
    public boolean isVisible() {
        return this.active;
    }

    /**
     * The dirty flag is computed before onActiveChanged updates active, so it ends up true only on
     * a change from inactive to active.
     */
    @Override
    public void setVisible(boolean focused) {
        if (focused) {
            this.updateSprite();
        } else if (this.currentSprite != null) {
            this.currentSprite.detach();
            this.currentSprite = null;
        }

        this.pointerX = 0;
        if (!this.active && focused) {
            this.dirty = true;
        } else {
            this.dirty = false;
        }

        this.onActiveChanged(focused);
    }

    /**
     * Losing focus detaches the listener of every item.
     */
    protected void onActiveChanged(boolean isactive) {
        if (this.active || !isactive) {
            this.dirty = false;
        }

        this.active = isactive;
        if (!isactive) {
            for(int i = 0; i < this.items.length; ++i) {
                MapLabel item = this.items[i];
                ItemAccess itemAcc = (ItemAccess)this.items[i].listener;
                if (itemAcc != null) {
                    itemAcc.detach();
                }
            }
        }

    }

    /**
     * A second step is taken when the first lands on nextItem. Returns the kind of the newly
     * selected item.
     */
    public int selectPrevious() {
        this.moveSelection(-1);
        if (this.nextItem == this.items[this.selectedIndex]) {
            this.moveSelection(-1);
        }

        return this.items[this.selectedIndex].kind;
    }

    public int selectNext() {
        this.moveSelection(1);
        if (this.nextItem == this.items[this.selectedIndex]) {
            this.moveSelection(1);
        }

        return this.items[this.selectedIndex].kind;
    }

    public int getSelectedItemId() {
        return this.items[this.selectedIndex].kind;
    }

    /**
     * Soft keys return 1 after clearing flag 4. Otherwise a selected item with flag 4 or flag 8
     * and a listener gets the key first, and any result other than -1 is returned as is. Action 1
     * sets flag 4 on an item that has a listener. Actions 2 and 5 move back and forward, turning
     * the page where needed. Action 8 returns the item's kind or the measureItem result. Other
     * handled cases return -1.
     */
    public int handleKey(int actionType, int keyState) {
        int result = 1;
        if (this.compact) {
            this.selectedIndex = 0;
        }

        ItemAccess item = (ItemAccess)this.items[this.selectedIndex].listener;
        int p = 0;
        if (this.items[this.selectedIndex].hasFlag(4) || this.items[this.selectedIndex].hasFlag(8)) {
            p = 1;
        }

        if (isSoftKey(keyState)) {
            if (p != 0) {
                this.items[this.selectedIndex].removeFlag(4);
            }
        } else {
            if (item != null && p != 0) {
                result = item.handleKey(actionType);
                if (-1 != result) {
                    return result;
                }
            }

            this.dirty = false;
            switch(actionType) {
            case 1:
                if (item != null) {
                    this.items[this.selectedIndex].addFlag(4);
                    return -1;
                }
                break;
            case 2:
                if (p != 0) {
                    this.items[this.selectedIndex].removeFlag(4);
                }

                // On the second page, stepping back onto a first-page item slides the row up.
                if (this.wrap) {
                    this.selectPrevious();
                    if (this.selectedIndex < this.visibleCount) {
                        this.showPopupUp();
                    }
                } else {
                    // At item 0 with selectable items on the second page, the row slides down and
                    // the selection wraps to the end.
                    if (this.hasOtherSelectable() && this.selectedIndex == 0) {
                        this.showPopupDown();
                        this.selectPrevious();
                        return -1;
                    }

                    // Finds the last shown item on the first page. If the selection is past it,
                    // the selection moves there. Example: visibleCount 5, last shown index 4,
                    // selected 6 gives 4.
                    for(int i = this.visibleCount - 1; i > 0 && i < this.items.length; --i) {
                        if (this.items[i].hasFlag(3)) {
                            if (this.selectedIndex > i) {
                                this.selectedIndex = i;
                                this.moveSelection(0);
                                return -1;
                            }
                            break;
                        }
                    }

                    this.selectPrevious();
                }
                break;
            case 5:
                if (p != 0) {
                    this.items[this.selectedIndex].removeFlag(4);
                }

                // If the next shown item is the last in the array, the selection returns to item 0
                // and the row slides up. Starting from nextItem, the search begins at the start of
                // the second page.
                if (this.wrap) {
                    if (this.items[this.selectedIndex] == this.nextItem) {
                        this.selectedIndex = this.visibleCount - 1;
                    }

                    for(int i = this.selectedIndex + 1; i < this.items.length; ++i) {
                        if (this.items[i].hasFlag(3)) {
                            if (i == this.items.length - 1) {
                                this.selectedIndex = 0;
                                this.moveSelection(0);
                                this.showPopupUp();
                                return -1;
                            }
                            break;
                        }
                    }

                    this.selectNext();
                } else {
                    // If the next shown item is the first of the second page, that item is
                    // selected and the row slides down.
                    if (this.hasOtherSelectable()) {
                        for(int i = this.selectedIndex + 1; i < this.items.length; ++i) {
                            if (this.items[i].hasFlag(3)) {
                                if (i == this.visibleCount) {
                                    this.selectedIndex = i;
                                    this.moveSelection(0);
                                    this.showPopupDown();
                                    return -1;
                                }
                                break;
                            }
                        }
                    }

                    this.selectNext();
                }
                break;
            case 8:
                if (p != 0) {
                    this.items[this.selectedIndex].removeFlag(4);
                }

                AppController.getInstance().canvas.clearPopup();
                if (p != 0) {
                    return this.getSelectedItemId();
                }
                return this.measureItem(this.items[this.selectedIndex]);
            default:
                return -1;
            }

            result = -1;
        }

        return result;
    }

    /**
     * The new listener receives the previous listener, the text width and the item's horizontal
     * span as recorded by the last paint.
     */
    private void updateSprite() {
        MapLabel item = this.items[this.selectedIndex];
        ItemAccess spr = (ItemAccess)item.listener;
        if (spr != null) {
            spr.onItemPressed(this.currentSprite, this.getTextWidth(), item.positionX, item.positionX + item.cachedWidth);
            this.currentSprite = spr;
        } else if (this.currentSprite != null) {
            this.currentSprite.detach();
            this.currentSprite = null;
        }

    }

    /**
     * Looks only at the second page, ignoring nextItem and any item without flag 3.
     */
    private boolean hasOtherSelectable() {
        for(int i = this.visibleCount; i < this.items.length; ++i) {
            MapLabel item = this.items[i];
            if (item != this.nextItem && item.hasFlag(3)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Direction 0 only refreshes the listener after selectedIndex has been set directly. Compact
     * mode forces direction 0. Flag 4 is cleared on the item being left. Steps past either end
     * wrap around.
     */
    private void moveSelection(int direction) {
        if (this.compact) {
            direction = 0;
        }

        this.items[this.selectedIndex].removeFlag(4);
        this.selectedIndex += direction;
        if (direction > 0 && this.selectedIndex >= this.items.length) {
            this.selectedIndex = 0;
        }

        if (direction < 0 && this.selectedIndex < 0) {
            this.selectedIndex = this.items.length - 1;
        }

        // skip items that are not shown, searching in the direction of movement
        int y = this.selectedIndex;
        int index;
        MapLabel item;
        if (direction > 0) {
            for(index = 0; index <= this.items.length; ++index) {
                item = this.items[this.selectedIndex];
                if (item.hasFlag(3)) {
                    break;
                }

                this.selectedIndex = (index + y) % this.items.length;
            }
        } else if (direction < 0) {
            for(index = this.items.length; index > 0; --index) {
                item = this.items[this.selectedIndex];
                if (item.hasFlag(3)) {
                    break;
                }

                this.selectedIndex = (index + y) % this.items.length;
            }
        }

        this.updateSprite();
    }

    /**
     * Layout is not recomputed here, so visibleCount and marginX keep their old values until
     * layoutItems runs again.
     */
    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.selectedIndex = 0;
    }

    /**
     * Clears dirty after the press is handled, whatever the outcome.
     */
    @Override
    public boolean handleRelease(int x, int y) {
        boolean ret = this.handlePointerPress(x, y);
        this.dirty = false;
        return ret;
    }

    /**
     * A running FlingAnimation is flung a full width, negative on the second page, and the release
     * is consumed. Otherwise, if the listener does not take the pointer, a release in the band one
     * viewport height above the selected icon sets flag 4 on it. The listener is called only when
     * isSelectable is true, which requires it to be non-null.
     */
    private boolean handlePointerPress(int x, int y) {
        ItemAccess item = (ItemAccess)this.items[this.selectedIndex].listener;
        this.pointerX = 0;
        BaseScreen screen = AppController.getInstance().canvas;
        if (screen != null) {
            Animation2 anim = (Animation2)screen.getContent();
            if (anim != null && anim instanceof FlingAnimation && anim.isAlive()) {
                if (this.wrap) {
                    ((FlingAnimation)anim).fling(-this.width);
                } else {
                    ((FlingAnimation)anim).fling(this.width);
                }

                return false;
            }
        }

        if (!this.isSelectable() || !item.handlePointerDown(x, y)) {
            MapLabel ml = this.items[this.selectedIndex];
            boolean run = ml.viewport != null && ml.viewport.contains(x, ml.viewport.getHeight() + y);
            if (run && item != null) {
                this.items[this.selectedIndex].addFlag(4);
            }

            return false;
        } else {
            return item.isVisible();
        }
    }

    /**
     * Tests the strip rectangle from the last paint. Its width is the full pane width, not reduced
     * by the margins.
     */
    public boolean containsPoint(int px, int py) {
        return this.originX <= px && px <= this.originX + this.width && this.rowY <= py && py <= this.rowY + this.rowHeight;
    }

    /**
     * While pressed, a listener that is not dirty receives the drag. Otherwise a move of more than
     * 10 px, when a second page exists, starts a drag-driven FlingAnimation (mode 3) unless an
     * animation is already running, and moves it to px. Any other case falls back to the strip hit
     * test.
     */
    public boolean handlePointer(int px, int py) {
        if (this.pointerX != 0) {
            ItemAccess item = (ItemAccess)this.items[this.selectedIndex].listener;
            int diff = this.pointerX - px;
            if (!this.dirty && item != null) {
                return item.handleTouchDrag(px, py);
            }

            if (this.hasMore && (diff > 10 || diff < -10) && this.visibleCount < this.items.length) {
                BaseScreen screen = AppController.getInstance().canvas;
                if (screen != null) {
                    Animation2 anim = (Animation2)screen.getContent();
                    if (anim == null || !anim.isAlive()) {
                        this.dirty = true;
                        anim = new FlingAnimation(this, this.originX + 3, this.rowY - 7, this.width - 9, this.rowHeight + 4, 10000, 3);
                        this.showPopup(anim);
                    }

                    if (anim instanceof FlingAnimation) {
                        if (anim.isAlive()) {
                            ((FlingAnimation)anim).dragTo(px);
                        }
                    }
                }

                return true;
            }
        }

        return this.containsPoint(px, py);
    }

    /**
     * If the selected listener accepts the touch, its visibility is returned. Otherwise viewports
     * are checked in order, only item 0 in compact mode. selected starts true, so a press that
     * hits no item returns true. Returns true only when it hits no item or re-taps the selected
     * item without flag 8.
     */
    @Override
    public boolean handlePress(int x, int y) {
        int max = 0;
        ItemAccess item = (ItemAccess)this.items[this.selectedIndex].listener;
        this.hasMore = this.hasOtherSelectable();
        this.pointerX = x;
        if (!this.isSelectable() || !item.handleTouchDown(x, y)) {
            if (this.compact) {
                max = 1;
            } else {
                max = this.items.length;
            }

            boolean captured = false;
            boolean selected = true;

            int i;
            for(i = 0; i < max; ++i) {
                MapLabel ml = this.items[i];
                if (ml.viewport != null) {
                    if (ml.viewport.contains(x, y)) {
                        this.dirty = false;
                        if (ml == this.nextItem) {
                            this.selectedIndex = i;
                            this.moveSelection(0);
                            // max is decremented before the compare, so paging needs visibleCount
                            // < max - 1. The loop breaks right after, so the changed max is not
                            // used again.
                            if (this.hasOtherSelectable() && this.visibleCount < --max) {
                                this.dirty = true;
                                if (this.wrap) {
                                    this.showPopupUp();
                                } else {
                                    this.showPopupDown();
                                }

                                selected = false;
                                captured = true;
                                break;
                            }

                            selected = false;
                            break;
                        }

                        // True when item i is on the current page. Tapping the selected item runs
                        // measureItem unless it has flag 8; tapping another item selects it and
                        // sets dirty.
                        if (this.wrap && i >= this.visibleCount || !this.wrap && i < this.visibleCount) {
                            if (this.selectedIndex == i) {
                                if (!ml.hasFlag(8)) {
                                    this.measureItem(ml);
                                    selected = true;
                                } else {
                                    selected = false;
                                }
                            } else {
                                if (i != this.selectedIndex) {
                                    this.dirty = true;
                                }

                                this.selectedIndex = i;
                                this.moveSelection(0);
                                selected = false;
                            }

                            captured = true;
                            break;
                        }

                        selected = false;
                    }

                    // A press in the band one viewport height above the selected current-page icon
                    // is also captured.
                    if (this.wrap && i >= this.visibleCount || !this.wrap && i < this.visibleCount) {
                        if (this.selectedIndex == i && ml.viewport.contains(x, ml.viewport.getHeight() + y)) {
                            captured = true;
                            break;
                        }
                    }
                }
            }

            // A press that hits nothing stops a running slide. A captured press calls
            // releaseCamera instead.
            if (!captured) {
                BaseScreen screen = AppController.getInstance().canvas;
                if (screen != null) {
                    Animation2 anim = (Animation2)screen.getContent();
                    if (anim instanceof FlingAnimation && anim.isAlive()) {
                        ((FlingAnimation)anim).stop();
                    }
                }
            } else {
                GraphicsHelper.releaseCamera();
            }

            return selected;
        } else {
            return item.isVisible();
        }
    }

    /**
     * Adds the given flag bits to the item whose kind is id. Unknown ids are ignored.
     */
    public synchronized void setItemState(int id, int state) {
        MapLabel item = this.findItem(id);
        if (item != null) {
            item.addFlag(state);
        }

    }

    /**
     * Removes the given flag bits. If flag 1 or flag 2 is removed from the selected item, the
     * selection goes back to item 0 without skipping hidden items.
     */
    public synchronized void setItemFlags(int kind, int flags) {
        MapLabel item = this.findItem(kind);
        if (item != null) {
            item.removeFlag(flags);
            if ((flags & 1) != 0 || (flags & 2) != 0) {
                if (item == this.items[this.selectedIndex]) {
                    this.selectedIndex = 0;
                    this.updateSprite();
                }
            }
        }

    }

    /**
     * Returns the index of the first item whose kind matches, or -1.
     */
    private int indexOfId(int itemId) {
        for(int i = 0; i < this.items.length; ++i) {
            if (this.items[i].kind == itemId) {
                return i;
            }
        }

        return -1;
    }

    private MapLabel findItem(int itemId) {
        int index = this.indexOfId(itemId);
        return index < 0 ? null : this.items[index];
    }

    /**
     * Sets the selection directly, with no skipping of items without flag 3. Unknown ids leave the
     * selection unchanged.
     */
    public void selectItemById(int iconId) {
        int index = this.indexOfId(iconId);
        if (index >= 0) {
            this.selectedIndex = index;
            this.updateSprite();
        }

    }

    @Override
    public String toString() {
        return "MenuPane";
    }

    /**
     * Replaces whatever content the canvas currently shows.
     */
    public void showPopup(Animation2 anim) {
        AppController.getInstance().canvas.setContent(anim);
    }

    /**
     * A positive offset slides toward the second page and a negative one, in showPopupUp, slides
     * back.
     */
    private void showPopupDown() {
        this.showPopup(this.createPopup(this.width));
    }

    private void showPopupUp() {
        this.showPopup(this.createPopup(-this.width));
    }

    /**
     * The duration equals the distance moved: width 240 gives 240. Any open popup is cleared
     * first. The animation covers the strip rectangle, 7 px above the row and 4 px taller, and
     * uses mode 2, unlike the drag-driven mode 3.
     */
    private Animation2 createPopup(int offset) {
        ValueInterpolator interpolator = new ValueInterpolator(0, offset);
        int duration = Math.abs(offset);
        AppController.getInstance().canvas.clearPopup();
        return new FlingAnimation(this, this.originX + 3, this.rowY - 7, this.width - 9, this.rowHeight + 4, duration, 2, interpolator);
    }
}
