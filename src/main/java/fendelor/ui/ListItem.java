/*
 * A list row that draws an icon and a label, which may be shortened, over either a highlight or a
 * shared background. layout must run before painting: it fixes height and width, sets the icon and
 * label offsets and creates the shared background buffer. setLabel later adjusts the width in
 * place. A row can be built from a CommandGroup; it takes the group's label and icon and lazily
 * registers an ActionCallback with the current map's state. The minimum row height is read once
 * from the current map and kept in a static cache. That height also decides whether loadIcon
 * returns icons.
 */
package fendelor.ui;

import javax.microedition.widget.uywz;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.app.util.Logger;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ResourceFilter;
import fendelor.apps.commands.CommandGroup;
import fendelor.apps.commands.MapNode;

public class ListItem extends DisplayElement {

	public String label, secondaryText;
	/**
	 * Set to -1 whenever setLabel re-measures the label width.
	 */
	int layoutVersion = -1;

	public Image icon;

	private int labelWidth;

	private MapNode cachedContent;

	/**
	 * Shared by every row. It is created by the first layout call with that row's size; later rows
	 * draw it at their own width and height.
	 */
	private static PixelBuffer selectionBackground;

	private static int color = AppController.layoutSeedA;

	/**
	 * -100 marks the value as not yet loaded. resetItemHeightCache restores it, so the next
	 * getMinItemHeight reads the map again.
	 */
	static private int mMinItemHeight = -100;

	public Object userData;

	private CommandGroup dataSource;

	// vertical offset of the label
	private int offset_y = -1;

	// vertical offset of the icon
	private int offset_x = 0;

	public String displayText;

	CachedPainter renderer = new ForwardingListener(this, true);

	public ListItem(Image img, String label, Object userData) {
		super();

		this.userData = userData;

		this.icon = img;
		this.label = label;
		displayConfig = AppController.fontRegularStrike;
		// A missing icon is replaced by the dot icon, as setIcon also does, so layout can read the
		// icon's height.
		if (icon == null) {
			icon = fendelor.app.util.IconLoader.loadIconForced("dot.png");
		}
	}

	static public void resetItemHeightCache() {
		mMinItemHeight = -100;
	}

	private void bindDataSource(CommandGroup action) {
		dataSource = action;
		MapNode cached = getCachedContent();
		if (cached != null) {
			fendelor.apps.commands.MapRegistry.getCurrentMap().getMapState().find(cached);
		}
	}

	/**
	 * Builds the ActionCallback at most once per row, and only when a data source is bound.
	 * Without a data source it returns null.
	 */
	private MapNode getCachedContent() {
		if (cachedContent == null && dataSource != null) {
			cachedContent = new ActionCallback(this, dataSource, fendelor.apps.commands.SideVisibility.NOT_VISIBLE, this);
		}
		return cachedContent;
	}

	static public int getMinItemHeight() {

		if (mMinItemHeight == -100) {

			try {
				String minh = fendelor.apps.commands.MapRegistry.getCurrentMap().getText("MinItemHeight");
				PropertyManager.getInstance().registerProperty("min item height", minh, new ResourceFilter(256, 3, 170, fendelor.lang.Messages.minItemHeightTitle,
						fendelor.lang.Messages.minItemHeightHint));
				mMinItemHeight = PropertyManager.getInstance().getInt("min item height");
			}
			catch (Exception e) {
				// A failed lookup or property read stores 0, which is cached like a real value. It
				// is not retried until resetItemHeightCache is called.
				mMinItemHeight = 0;
			}
		}
		return mMinItemHeight;
	}

	/**
	 * Radius in pixels within which a touch hits a point: half the minimum item height, the
	 * size of a finger on a list row.
	 */
	static public int getTouchRadius() {
		return getMinItemHeight() / 2;
	}

	/**
	 * Takes the label and icon back from the bound command, dropping any text set since.
	 */
	public void resetState() {
		if (dataSource != null) {
			setLabel(dataSource.getLabel());
			setIcon(fendelor.app.util.IconLoader.loadIconForced(dataSource.getIconName()));
		}
	}

	static public int getMinItemHeightFlag() {
		// A minimum height under 10 counts as too small for icons. loadIcon below uses the same
		// bound and returns null in that case.
		return getMinItemHeight() >= 10 ? 1 : 0;
	}

	static public Image loadIcon(String res) {
		return getMinItemHeight() < 10 ? null : fendelor.app.util.IconLoader.loadIconForced(res);
	}

	static public javax.microedition.widget.Image loadImage(String res) {
		return loadIcon(res);
	}

	public ListItem(CommandGroup action) {
		this(fendelor.app.util.IconLoader.loadIconForced(action.getIconName()), action.getLabel(), null);
		// A binding failure is only logged. The row still shows the command's label and icon.
		try {
			bindDataSource(action);
		}
		catch (Exception e) {
			Logger.logException("#assignHelpInfoAndRegisterAppCommand", e);
		}
	}

	public void layout(int labelWidths, int textHeight, int contentWidth, int contentHeight, boolean abbreviation) {
		final int minHeight = getMinItemHeight();
		height = contentHeight;
		width = contentWidth + 2;
		// Example: contentHeight 20 with a minimum of 30 gives height 30, and a text height of 14
		// then puts offset_y at 8. Text taller than the row grows the row instead.
		if (height < minHeight) {
			height = minHeight;
		}
		if (label != null) {
			if (textHeight > height) {
				offset_y = 0;
				height = textHeight;
			} else {
				// center label on available height
				offset_y = (height - textHeight) / 2;
			}
			// Shortening measures with getFont(true), the font used when the row is highlighted.
			// It starts three characters short of the full length and drops one trailing character
			// at a time until the prefix plus "..." fits; for a 10-character label it first tries
			// 7. If no prefix fits, displayText becomes empty.
			if (abbreviation && labelWidths < getFont(true).stringWidth(label)) {
				String txt = "";
				int estimatedlabelwidth = getFont(true).stringWidth("...");
				int off = label.length() - 3;
				while (off > 0) {
					String ss = label.substring(0, off);
					if (estimatedlabelwidth + getFont(true).stringWidth(ss) <= labelWidths) {
						txt = ss + "...";
						break;
					}
					off -= 1;
				}
				// shortened text is shown instead of the label
				displayText = txt;
			}
			labelWidth = labelWidths;
			width += labelWidth;
		}
		// Centres the icon vertically in the final height, so this must follow any height change
		// above.
		offset_x = (height - icon.getHeight()) / 2;

		if (selectionBackground == null) {
			selectionBackground = new PixelBuffer(0, 0, width, height, true);
		}
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		if (label != null) {
			this.label = label;
			// The width is re-measured only when secondaryText is missing or shorter than the new
			// label. labelWidth then becomes the text width plus 5, instead of the width passed to
			// layout.
			if (secondaryText == null || secondaryText.length() < label.length()) {
				width -= labelWidth;
				labelWidth = getFont(true).stringWidth(this.label) + 5;
				width += labelWidth;
				layoutVersion = -1;
			}

		}
		// Clearing displayText shows the full label until layout shortens it again. This happens
		// even when the given label is null.
		displayText = null;
	}

	public void setIcon(Image img) {
		this.icon = img;
		if (icon == null) {
			icon = fendelor.app.util.IconLoader.loadIconForced("dot.png");
		}
	}

	protected void paintBackground(final boolean isHighLighted, int x, int y, Graphics g) {
		if (isHighLighted) {
			// Example: a 40-pixel row gives a radius of 4 and corner arcs of 11.
			int radius = height / 10;
			g.setColor(0xe0bfd8fa);
			g.fillRoundRect(x, y, width - 1, height - 1, radius + 7, radius + 7);
			g.setColor(0xbed7f9);
			g.drawRect(x, y, width - 1, height - 1);
		} else {
			selectionBackground.draw(g, x, y, width, height);
		}
	}

	private uywz getFont(boolean isHighLighted) {
		// When highlighted, each of the three regular faces maps to its own alternative font. Any
		// other face, or an unhighlighted row, uses displayConfig unchanged.
		if (isHighLighted) {
			if (displayConfig == AppController.fontRegularFace) {
				return AppController.fontBoldRegular;
			} else if (displayConfig == AppController.fontRegularUnderline) {
				return AppController.titleFont;
			} else if (displayConfig == AppController.fontRegularStrike) {
				return AppController.infoFont;
			}
		}
		return displayConfig;
	}

	@Override
	public void paint(int xx, int yy, Graphics g) {
		this.paintX = xx;
		this.paintY = yy;
		// An attached row counts as highlighted, except when the parent MenuList is enabled.
		boolean isHighLighted = isAttached();
		if(parent instanceof MenuList && ((MenuList) parent).enabled)
				isHighLighted = false;
		// The renderer gets the row's absolute bounds: the item offset plus the caller's origin.
		renderer.paintCached(label, isHighLighted, g, this.x + xx, this.y + yy, this.width, this.height);
		
	}

	final void paint(final boolean isHighLighted, int x, int y, Graphics g) {
		
		try {
			int iconX = 0;

			g.setFont(getFont(isHighLighted));
			paintBackground(isHighLighted, x, y, g);

			g.setColor(color);

			x += 4;

			int w = 0;

			// A MenuList parent supplies a shared icon column width so labels line up across rows.
			if (parent instanceof MenuList) {
				w = ((MenuList) parent).maxIconWidth;
			}

			if (icon != null) {
				// without a common column width the icon defines it, otherwise it is centered in it
				if (w == 0)
					w = icon.getWidth();
				else
					iconX = (w - icon.getWidth()) / 2;

				g.drawImage(icon, iconX + x, offset_x + y, 20);

			}
			// The text starts 2 pixels after the icon column, which itself begins after the
			// 4-pixel inset added to x.
			g.drawString(displayText != null ? displayText : label, w + x + 2, offset_y + y, 20);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public int calculateHeight(int row) {
		return 0;
	}

	@Override
	public String toString() {
		return label;
	}

	@Override
	public boolean equals(Object o) {
		// Rows are equal when their labels are equal. The icon and userData are ignored.
		if (!(o instanceof ListItem)) return false;
		ListItem entry = (ListItem) o;

		return this.label.equals(entry.label);
	}

}
