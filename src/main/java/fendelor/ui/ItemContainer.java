package fendelor.ui;

import javax.microedition.widget.Graphics;

import onyx.ui.view.Effect;
import fendelor.app.util.ObjectList;

/**
 * Config item that contains subordinate config items
 */
public class ItemContainer extends DisplayElement {

	/**
	 * Item returned when no item matches a name.
	 */
	private static DisplayElement emptyItem = new NullItem();
	protected ConfigProvider host;
	/** Canvas size */
	private static int canvasWidth;
	/**
	 * Shared by all containers; refreshed on each construction and each paint.
	 */
	private static int canvasHeight;
	/**
	 * Index of first visible item.
	 */
	private int firstIndex;
	/**
	 * Index of last visible item.
	 */
	private int lastIndex;
	/**
	 * Y-offset of items from start of this
	 * container
	 */
	public int offsetY;
	/**
	 * X-offset of items from start of this
	 * container
	 */
	public int gap;
	/** 
	* Subordinated Config items. 
	*/ 
	protected ObjectList items;	
	
	/** 
	* Config item that has focus. 
	*/ 
	protected DisplayElement focusItem;	

	/**
	 * Where the list was painted last, its width, and the height of its window onto the items.
	 */
	protected int originX, originY, state;
	private int viewHeight;
	/**
	 * Fixed content width (0: the clip width) and the inset of the items.
	 */
	protected int fixedWidth, left, top;
	/**
	 * Font of the last layout and the end of the last item.
	 */
	protected javax.microedition.widget.uywz focusStyle;
	protected int totalHeight;
	
	public ItemContainer() {
		items = new ObjectList();
		
		canvasWidth = AppController.instance.getCanvasWidth();
		canvasHeight = AppController.instance.getCanvasHeight();
	}
	
	/**
	 * Negative values are clamped to 0.
	 */
	protected void setFirstIndex(int value) {
		if (value < 0) {
			firstIndex = 0;
		} else {
			firstIndex = value;
		}		
	}
	
	/**
	 * Clamped to the last index; with no items last is -1, so lastIndex becomes -1.
	 */
	protected void setLastIndex(int value) {
		int last = items.getSize()-1;
		if (value >= last) {
			lastIndex = last;
		} else {
			lastIndex = value;
		}
	}
	
	/** 
	* Returns number of visible items 
	* @return number of visible items 
	*/ 
	public int countVisibleItems() {
		Object[] itemArray = items.getBackingArray();
		final int length = items.getSize();
		int count = 0;
		DisplayElement item;
		
		for(int i = 0; i < length; ++i) {
			item = (DisplayElement)itemArray[i];

			// Null and hidden entries are not counted.
			count =  (item != null && !item.isHidden()) 
				? (count + 1) : count;
		}

		return count;
	}
	
	/**
	 * Returns visible item with the specified index
	 * 
	 * @param index
	 * @return Visible item or null if not found
	 */
	public DisplayElement getVisibleItem(int index) {
		Object[] itemArray = items.getBackingArray();
		final int length = items.getSize();
		DisplayElement item;
		int visibleIndex = 0;

		for (int i = 0; i < length; ++i) {
			item = (DisplayElement) itemArray[i];

			if (item != null && !item.isHidden()) {
				if (index == visibleIndex) {
					return item;
				}
				visibleIndex++;
			}
		}
		return null;
	}
	
	public DisplayElement findItemByName(String name) {
		int length = items.getSize();
		
		for (int i = 0; i < length; i++) {
			DisplayElement item = (DisplayElement) items.get(i);
			if (item != null && item.toString().equals(name)) {
				return item;
			}
		}	
		// Returns the shared NullItem rather than null; names are matched against toString.
		return emptyItem;
	}	
	
	
	/**
	 * Sets config item host
	 * @param host Config item host
	 */
	@Override
	public void setHost(ConfigProvider host) {
		this.host = host;
	}
	
	/**
	 * Returns config item host
	 * @return Config item host
	 */
	@Override
	public ConfigProvider getHost() {
		return host;
	}	
	
	/** 
	* Adds config item as last subordinate. 
	* @param item Config item. 
	*/ 
	public void addItem(DisplayElement item) 	{
		addItem(item, false);
	}

	/** 
	* Adds config item as first or last subordinate. 
	* @param item Config item. 
	* @param toFirst Add item as first subordinate 
	* or last 
	*/ 
	public void addItem(DisplayElement item, boolean toFirst) 	{
		
		// Removing first makes re-adding move the item instead of duplicating it.
		items.remove(item);
		if(toFirst)
			items.insert(item, 0);
		else
			items.add(item);
		
		// The item takes this container's current host; setHost here only assigns and does not
		// reach children added earlier.
		item.parent = this;
		item.setHost(host);
	}

	/** 
	* Removes all subordinated config items. 
	*/ 
	public void clearItems() 	{
		// Removed items keep their parent and host.
		items.clear();
	}
	
	/** 
	* Removes given config item as subordinate. 
	* @param item Config item. 
	*/  
	public boolean removeItem(Object item)	{
		return items.remove(item);
	}
	
	/** 
	* Returns whether the given object is a subordinate. 
	* @param item Config item object. 
	*/ 
	public boolean containsItem(Object item)	{
		return items.contains(item);
	}
	
	/**
	 * Draw config item on given canvas 
	 * at position x, y. 
	 * @param x X-Position. 
	 * @param y Y-Position. 
	 * @param itemCanvas Graphics to draw on. 
	 */ 
	@Override
	public void paint(int x, int y, Graphics itemCanvas) {
		this.paintX= x;
		this.paintY= y;
		
		canvasWidth = AppController.instance.getCanvasWidth();
		canvasHeight = AppController.instance.getCanvasHeight();
		
		if (isVisible()) {
			Effect offscreen = null;
			if (itemCanvas instanceof Effect) {
				offscreen = (Effect)itemCanvas;
			}
			
			final int clipX = itemCanvas.ch5e();
			final int clipY = itemCanvas.kfmz();
			final int clipWidth = itemCanvas.a64();
			final int clipHeight = itemCanvas.bibe();
			
			int contentHeight = getContentHeight();
			int contentWidth = fixedWidth > 0 ? fixedWidth : clipWidth;
			// A content height of zero or less falls back to the clip height.
			if (contentHeight <= 0) {
				contentHeight = clipHeight;
			} 
			
			
			if (offscreen != null) {
				offscreen.saveClip();
			}		
			final int y0 = top+y;
			// Clip height is cut at the canvas bottom: y0 300, contentHeight 100, canvasHeight 320
			// gives 20.
			itemCanvas.ges8(left+x, y0, contentWidth, 
						(y0 + contentHeight > canvasHeight ? canvasHeight-y0 
														   : contentHeight));

			x = left+x+gap;
			y = y0+offsetY;
			DisplayElement item;
			
			// A lastIndex of 0 or less paints through the end; indices count visible items, as
			// used by getVisibleItem.
			int end = lastIndex > 0 ? lastIndex + 1 : items.getSize();

			for (int index = firstIndex; index < end; index++) {
				item = getVisibleItem(index);
				
				if (item != null && !item.isHidden()) {
					item.paint(x, y, itemCanvas);
				}
			}
			
			// Effect canvases restore their saved clip; others get the original clip rectangle set
			// back.
			if (offscreen != null) {
				offscreen.restoreClip();
			} else {
				itemCanvas.ges8(clipX, clipY, clipWidth, clipHeight);
			}			
		}
		
	}
	
	/** 
	* Calculate config item height for given 
	* list width. 
	* @param width Given width. 
	* @return Item height. 
	*/ 
	@Override
	public int calculateHeight(int width) {
		int h = 0;
		
		if (isVisible()) {
			DisplayElement item;

			// A container that is not visible returns 0; otherwise every child is summed.
			for (int i = 0, l = items.getSize(); i < l; ++i) {
				item = (DisplayElement) items.get(i);
				h += item.calculateHeight(width);
			}
		}
		return h;
	}
	
	/**
	 * Sets focuse item
	 * @param item Focus item.
	 */
	public void setFocusItem(DisplayElement item)  {
		if (item != null) {
			// An item is deselected when it becomes the focus item.
			item.setSelected(false);
		}		
		focusItem = item;
	}
	
	/**
	 * Returns focus item.
	 * @return Focus item.
	 */
	public DisplayElement getFocusItem()  {
		return focusItem;
	}
	
	/** 
	* Sets the hide state of item. 
	* @param hide Hide this item. 
	*/ 
	@Override
	public void setHidden(boolean hide) {
		super.setHidden(hide);
		// stateChanged gets -1 after every hide change; subclasses override it.
		stateChanged(-1);
	}
	

	/**
	 * Sets the height of the window the items are shown in.
	 */
	public void scrollBy(int height) {
		viewHeight = height;
	}

	public int contentWidth() {
		return viewHeight;
	}

	public int getContentWidth() {
		return viewHeight;
	}

	/**
	 * Height of all items; 0 here, which paints through the clip height.
	 */
	public int getContentHeight() {
		return 0;
	}

	public int getPreferredHeight() {
		return calculateHeight(width);
	}

	public boolean hasFocusItem() {
		return focusItem != null;
	}

	/**
	 * True when the point lies in the window the list was painted in last.
	 */
	public boolean containsPoint(int x, int y) {
		return originX <= x && x <= originX + state && originY <= y && y <= originY + viewHeight;
	}

	/**
	 * Not ready while hidden, for instance while an animation draws the list instead.
	 */
	public boolean isReady() {
		return !isHidden();
	}

	/**
	 * Lays the items out again; containers that measure their items override it.
	 */
	public void relayout() {
	}

	public void onLayoutChanged() {
		relayout();
	}

	/**
	 * Drops a prepared image of the items; containers that keep one override it.
	 */
	public void clearPendingLayout() {
	}

	/**
	 * Callback invoked after the hide state changes
	 */
	public void stateChanged(int keyCode) {
	}	
	
}
