/*
 * Lays out, paints and hit-tests a bar of input targets placed along one screen edge, chosen by
 * the alignment given at construction. The static filters split the items into a leading and a
 * trailing group. setSize counts the groups, passes positions to each item along the bar and
 * records one touch region per group. A press inside those regions selects the first enabled item
 * that hits, and a later release elsewhere in the regions hands that item to the subclass's
 * measureItem. Layout runs on the first paint while the menu position is still zero.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;
import onyx.ui.view.Effect;
import app.map.MapLabel;

public abstract class MenuBar implements Component
{
	public static Alignment ALIGN_TOP = new Alignment("#top");
	public static Alignment ALIGN_BOTTOM = new Alignment("#bottom");
	public static Alignment ALIGN_LEFT = new Alignment("#left");
	public static Alignment ALIGN_RIGHT = new Alignment("#right");
	
	private static fendelor.app.util.ItemFilter topPainter = new NotFocusableFilter();
	private static fendelor.app.util.ItemFilter bottomPainter = new VisibleFilter();
	private static fendelor.app.util.ItemFilter selectionPainter = new AcceptAllFilter();

	/**
	 * -1 means no item is selected; setVisible, reset and each press inside the bar regions clear
	 * it.
	 */
	private int selectedIndex = -1;

	private fendelor.app.util.ObjectList items;

	private int barOffset, barWidth, barHeight;
	private int menuX, menuY;
	private int iconSize, itemWidth;
	protected int barX;
	
	private int popupOffsetY;

	private boolean visible;

	private Bounds layoutInfo;
	private fendelor.app.util.Region[] dropdownRects;
	private Alignment alignment;
	private long lastPressTime; // set when the bar opens; touches within the next 100 ms are ignored
	private int popupOffsetX;

	public MenuBar(InputTarget[] items, Alignment alignment)
	{
		this.alignment = alignment;
		setItems(items);
	}

	public InputTarget addItem(InputTarget menuItem)
	{
		items.add(menuItem);
		initFirstItem();
		return menuItem;
	}

	public void reset()
	{
		selectedIndex = -1;
		items.clear();
	}

	public int getBarHeight()
	{
		return barHeight;
	}
	
	private void setItems(InputTarget[] items)
	{
		this.items = new fendelor.app.util.ObjectList();
		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				if (items[i] != null)
				{
					this.items.add(items[i]);
					if (items[i] instanceof MapLabel)
						((MapLabel) items[i]).addFlag(2);
				}
			}
		}
		initFirstItem();
	}

	private void initFirstItem()
	{
		// Only the first item measured sets the sizes: once barWidth is non-zero, later additions
		// keep them. barWidth and iconSize take the item's height, and itemWidth takes its width.
		if (barWidth == 0 && items != null && items.getSize() > 0)
		{
			final InputTarget firstItem = (InputTarget) items.get(0);
			barWidth = firstItem.getHeight();
			itemWidth = firstItem.getWidth();
			iconSize = barWidth;
		}
	}

	private void paintBackground(Graphics g)
	{
		if (visible && alignment == ALIGN_TOP)
		{
			int cc = g.h1xp();
			GraphicsHelper.fillBackground(g, 0xC0E0E0E0);
			g.y82u(2, menuY, barX, barHeight, 10, 10);
			g.ges8(cc);
		}
	}

	
	protected boolean isOverDropdown(int x, int y)
	{
		// Only true while the bar is hidden: x must lie right of barX minus one and a third bar
		// heights, and y within a third of a bar height above or below the bar row.
		return !visible && barX - barHeight - barHeight / 3 < x && menuY - barHeight / 3 < y && y < menuY + barHeight + barHeight / 3;
	}
	
	public boolean isInDropdowns(int x, int y)
	{
		if (dropdownRects != null)
		{
			for (int i = 0; i < dropdownRects.length; i++)
			{
				if (dropdownRects[i].contains(x, y))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean paint(Graphics g)
	{
		// menuX and menuY both zero counts as not yet laid out, so the first paint sizes the bar
		// to the canvas.
		if (menuX == 0 && menuY == 0)
		{
			layoutForScreen();
		}

		if (visible)
		{
			paintBackground(g);

			final int size = items.getSize();
			Effect effect = null;
			if (g instanceof Effect)
			{
				effect = (Effect) g;
			}
			for (int i = 0; i < size; i++)
			{
				InputTarget item = (InputTarget) items.get(i);
				if (item.isEnabled())
				{
					boolean selected = i == selectedIndex;
					// Only the selected item receives the popup offsets set by the layout: 4
					// pixels left in the top and bottom layouts, or 4 up in the side layouts.
					item.paint(selected, g, effect, selected ? popupOffsetY : 0, selected ? popupOffsetX : 0);
				}
			}
			// Alpha and scale are put back to 255 and 1, so later drawing on the same graphics
			// starts from full opacity and normal size.
			if (effect != null)
			{
				effect.setAlpha(255);
				effect.setScale(1.0f);
			}
		}
		return visible;
	}

	@Override
	public boolean isVisible()
	{
		return visible;
	}

	@Override
	public void setVisible(boolean vis)
	{
		// The timestamp starts only on a hidden-to-shown change; hiding, or showing an already
		// visible bar, clears it, and every call drops the selection.
		if (vis && visible != vis)
		{
			lastPressTime = System.currentTimeMillis();
		}
		else
		{
			lastPressTime = 0;
		}
		this.visible = vis;
		selectedIndex = -1;
	}

	public void layoutForScreen()
	{
		setSize(AppController.instance.getCanvasWidth(), AppController.instance.getCanvasHeight());
	}

	@Override
	public void setSize(int w, int h)
	{
		layoutInfo = computeGroups(items, layoutInfo);
		// The alignment's self field is compared by identity with the four static constants, and
		// any other instance ends in the exception below.
		if (alignment.self == ALIGN_TOP)
		{
			// barX, which the background and isOverDropdown read, is set only for the top
			// alignment.
			barX = w - 4;

			layoutAlignedTop(w, h, layoutInfo, false);
		}
		else if (alignment.self == ALIGN_BOTTOM)
		{
			layoutAlignedTop(w, h, layoutInfo, true);
		}
		else if (alignment.self == ALIGN_RIGHT)
		{
			layoutAlignedBottom(w, h, layoutInfo, true);
		}
		else if (alignment.self == ALIGN_LEFT)
		{
			layoutAlignedBottom(w, h, layoutInfo, false);
		}
		else
		{
			throw new RuntimeException("#Alignment not supported! \"" + alignment + "\"");
		}

	}

	private void layoutAlignedTop(int w, int h, Bounds islandBounds, boolean bottom)
	{
		popupOffsetX = -4;
		popupOffsetY = 0;
		// An item that isVisible reports advances only a quarter of the item width, and any other
		// advances a full width plus 2. With itemWidth 40, one visible and three other items give
		// spreadX = 3 * 42 + 1 * 10 = 136.
		int gapX = itemWidth / 4;
		int stepX = itemWidth + 2;
		int spreadX = islandBounds.right * stepX + islandBounds.left * gapX;
		int spreadY = islandBounds.bottom * stepX + islandBounds.top * gapX;
		barHeight = barWidth;
		barOffset = w;
		int margin = barHeight / 3;

		// The bottom bar sits two icon sizes plus 4 plus the alignment value above the lower edge,
		// and the top bar sits the alignment value plus 4 below the upper edge.
		int barY = bottom ? h - (iconSize * 2) - 4 - alignment.value : alignment.value + 4;
		// Places the trailing group so that its spread ends exactly at the right edge.
		int trailingX = w - spreadY;

		menuX = trailingX;
		menuY = barY;

		// leading items start at the left edge, trailing items end at the right edge
		layoutItems(topPainter, 2, barY, stepX, gapX, 0, 0, 0, margin);
		layoutItems(bottomPainter, trailingX, barY, stepX, gapX, 0, 0, 0, margin);

		// touch regions of both item groups
		dropdownRects = new fendelor.app.util.Region[] { new fendelor.app.util.Region(2, barY - margin, spreadX + 2 + 0, barWidth + barY + margin),
				new fendelor.app.util.Region(trailingX + 0, barY - margin, trailingX + spreadY + 0, barY + barWidth + margin) };
	}

	private void layoutAlignedBottom(int w, int h, Bounds islandBounds, boolean right)
	{
		popupOffsetX = 0;
		popupOffsetY = -4;
		// Mirrors the horizontal layout with barWidth as the step: with barWidth 40, a visible
		// item advances 10 pixels and any other advances 42.
		int gapY = barWidth / 4;
		int stepY = barWidth + 2;
		int spreadX = islandBounds.bottom * stepY + islandBounds.top * gapY;
		int spreadY = islandBounds.right * stepY + islandBounds.left * gapY;
		barHeight = h;
		barOffset = itemWidth;
		// The margin is a third of the barOffset value set just above.
		int margin = barOffset / 3;

		int itemOffsetBy = (iconSize * 2);
		int barItem0X = right ? w - itemWidth - 4 - alignment.value : 4 + alignment.value;
		int barItem0Y = iconSize + 2;
		// The trailing group ends two icon sizes above the bottom of the bar, which spans the full
		// height h.
		int dropdownY = barHeight - itemOffsetBy - spreadX;

		menuX = barItem0X;
		menuY = dropdownY;

		// leading items start at the top, trailing items end at the bottom
		layoutItems(topPainter, barItem0X, barItem0Y, 0, 0, stepY, gapY, margin, 0);
		layoutItems(bottomPainter, barItem0X, dropdownY, 0, 0, stepY, gapY, margin, 0);

		// touch regions of both item groups
		dropdownRects = new fendelor.app.util.Region[] { new fendelor.app.util.Region(barItem0X - margin, barItem0Y + 0, itemWidth + barItem0X + margin, barItem0Y + spreadY + 0),
				new fendelor.app.util.Region(barItem0X - margin, dropdownY + 0, barItem0X + itemWidth + margin, dropdownY + spreadX + 0) };
	}

	/**
	 * Walks the enabled items the filter accepts and passes each the running point through
	 * onPointerPress. Visible items only advance by gapY and itemGapY. The others also get
	 * onPointerDrag with a box of itemWidth by barWidth, grown by the click adjustments, and
	 * advance by gapX and itemGapX.
	 */
	private void layoutItems(fendelor.app.util.ItemFilter f, int x, int y, int gapX, int gapY, int itemGapX, final int itemGapY, int clickAdjustX, int clickAdjustY)
	{
		final int size = items.getSize();
		for (int i = 0; i < size; i++)
		{
			final InputTarget item = (InputTarget) items.get(i);
			if (item.isEnabled())
			{
				if (f.accepts(item))
				{
					item.onPointerPress(x, y);
					if (item.isVisible())
					{
						x += gapY;
						y += itemGapY;
					}
					else
					{
						item.onPointerDrag(x - clickAdjustX, y - clickAdjustY, x + itemWidth + clickAdjustX, y + barWidth + clickAdjustY);
						x += gapX;
						y += itemGapX;
					}
				}
			}
		}
	}

	@Override
	public boolean handleRelease(int x, int y)
	{
		if (selectedIndex != -1)
		{
			InputTarget item = (InputTarget) items.get(selectedIndex);
			// A release on the selected item itself, or outside both regions, is left to the
			// caller; one elsewhere in the regions goes to measureItem and is consumed.
			if (!item.containsPoint(x, y) && isInDropdowns(x, y))
			{
				measureItem(item);
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * True when the point lies on the bar's items.
	 */
	public boolean contains(int x, int y)
	{
		return isInDropdowns(x, y);
	}

	public InputTarget getCurrentMenu()
	{
		return getSelectedItem();
	}

	public InputTarget getSelectedItem()
	{
		// An index outside the current list yields null rather than an exception.
		return selectedIndex < 0 || selectedIndex >= items.getSize() ? null : (InputTarget) items.get(selectedIndex);
	}

	@Override
	public boolean handlePress(int x, int y)
	{
		if (visible && isInDropdowns(x, y))
		{
			selectedIndex = -1;
			// Presses within 100 ms of the bar opening are ignored and return false.
			if (lastPressTime == 0 || System.currentTimeMillis() - lastPressTime > 100)
			{
				final int size = items.getSize();
				for (int i = 0; i < size; i++)
				{
					InputTarget item = (InputTarget) items.get(i);
					if (item.isEnabled() && item.hitTest(x, y))
					{
						selectedIndex = i;
						item.onPointerRelease(x, y);
						GraphicsHelper.releaseCamera();
						return true;
					}
				}
				// When no item is hit, the opening timestamp is dropped.
				lastPressTime = 0;
			}
		}
		return false;
	}


	@Override
	public String toString()
	{
		return "Menu Bar";
	}

	private static Bounds computeGroups(fendelor.app.util.ObjectList items, Bounds p)
	{
		// Sorts enabled items into four counts: focusable and visible go to top, other focusable
		// items to bottom, non-focusable and visible to left, and the rest to right. A Bounds
		// passed in is reused rather than replaced.
		int top = 0, bottom = 0, left = 0, right = 0;
		if (p == null)
			p = new Bounds();
		final int s = items.getSize();
		for (int i = 0; i < s; i++)
		{
			InputTarget item = (InputTarget) items.get(i);
			if (item.isEnabled())
			{
				if (item.isFocusable())
				{
					if (item.isVisible())
					{
						top++;
					}
					else
					{
						bottom++;
					}
				}
				else
				{
					if (item.isVisible())
					{
						left++;
					}
					else
					{
						right++;
					}
				}
			}
		}
		p.right = right;
		p.bottom = bottom;
		p.left = left;
		p.top = top;
		return p;
	}
	
	public abstract int measureItem(InputTarget item);

}
