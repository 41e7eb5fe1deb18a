/*
 * Icon-based input target whose image name depends on a bit set in flags. Pointer press stores the
 * paint position, drag stores a hit region, and release or a miss on containsPoint change bit 2.
 * That bit in turn selects the icon that paint loads.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import onyx.ui.view.Effect;
import fendelor.ui.InputTarget;
import fendelor.ui.ConfigProvider;
import fendelor.ui.MenuList;
import fendelor.app.util.IconLoader;
import fendelor.app.util.Region;

public class MapLabel implements InputTarget {
	public int positionX;
	public int positionY;
	public ConfigProvider drawable;
	public int cachedWidth;
	public int cachedHeight;
	public String alphaName;
	public String altName;
	public String baseName;
	public int flags;
	Object listener;
	/**
	 * Hit region set by onPointerDrag; hitTest fails while it is null.
	 */
	public Region viewport = null;
	public String title;
	public int kind;
	public boolean ready;
	public boolean retryOnFail;
	public String imageKey;
	public boolean selected;

	@Override
	public int getWidth() {
		// Zero means not measured yet; if the icon cannot be loaded the width stays 0 and loading
		// is tried again on the next call.
		if (cachedWidth == 0) {
			if (imageKey != null) {
				Image imageHolder = IconLoader.loadIconForced(imageKey);
				if (imageHolder != null) {
					cachedWidth = imageHolder.getWidth();
				}
			}
		}
		return cachedWidth;
	}

	@Override
	public int getHeight() {
		if (cachedHeight == 0) {
			if (imageKey != null) {
				Image imageHolder = IconLoader.loadIconForced(imageKey);
				if (imageHolder != null) {
					cachedHeight = imageHolder.getHeight();
				}
			}
		}
		return cachedHeight;
	}

	@Override
	public void paint(boolean disabled, Graphics canvas,
			Effect effect, int containerX, int containerY) {
		String iconName = getNameFor(disabled);
		Image icon = null;
		if (iconName != null) {
			icon = IconLoader.loadIconForced(iconName);
		}
		if (icon != null) {
			if (effect != null) {
				// A disabled label is painted with 255 and an enabled one with 208.
				effect.setAlpha(disabled ? 255 : 208);
			}
			canvas.ges8(icon, positionX + containerX, positionY
					+ containerY, 20);
		}
	}

	public MapLabel(int kind, String imageName, String title, int flags,
			boolean disabled, boolean ready) {
		this.kind = kind;
		this.title = title;
		this.flags = flags;
		this.retryOnFail = disabled;
		this.ready = ready;
		// Plain names get prefixed variants for each state; names containing '_' are used as-is
		if (imageName != null && imageName.indexOf('_') == -1) {
			// For "pin" this gives baseName "d_pin" and imageKey "e_pin", and with bit 16 set also
			// "ae_pin" and "ad_pin"; "my_pin" is used unchanged for both.
			baseName = "d_" + imageName;
			this.imageKey = "e_" + imageName;
			// The alpha and alt names are set only from the flags present at construction; later
			// flag changes do not create them.
			if (isAlphaFlag()) {
				this.alphaName = "ae_" + imageName;
				this.altName = "ad_" + imageName;
			}
		} else {
			this.baseName = imageName;
			this.imageKey = imageName;
		}
	}

	public MapLabel(int kind, String imageName, String title,
			int flags, boolean disabled) {
		this(kind, imageName, title, flags, disabled, true);
	}

	@Override
	public void onPointerPress(int x, int y) {
		positionX = x;
		positionY = y;
	}

	@Override
	public void onPointerRelease(int x, int y) {
		// Flips bit 2 on each release, but only for labels built with retryOnFail true.
		if (retryOnFail) {
			if (isLoaded()) {
				removeFlag(2);
			} else {
				addFlag(2);
			}
		}
	}

	@Override
	public void onPointerDrag(int x1, int x2, int y1, int y2) {
		// Creates a new Region only when one of the four bounds differs, so repeated identical
		// drags keep the same object.
		if (viewport == null
				|| (viewport.left != x1 || (viewport.top != x2
						|| (viewport.right != y1 || viewport.bottom != y2)))) {
			viewport = new Region(x1, x2, y1, y2);
		}
	}

	@Override
	public boolean containsPoint(int x, int y) {
		// The result is always false; the call only matters for its side effect of clearing bit 2
		// when the point is outside the viewport.
		boolean mayContain = hitTest(x, y);
		if (!mayContain && retryOnFail) {
			removeFlag(2);
		}
		return false;
	}

	@Override
	public boolean isVisible() {
		// True only for labels that have no image key.
		return imageKey == null;
	}

	@Override
	public boolean isEnabled() {
		return selected;
	}

	public int getKind() {
		return kind;
	}

	@Override
	public Object getText() {
		return null;
	}

	public void setListener(Object listener) {
		this.listener = listener;
		// A MenuList listener is given this label's drawable as host and refreshed at once.
		if (listener instanceof MenuList) {
			((MenuList) listener).setHost(this.drawable);
			((MenuList) listener).refresh();
		}
	}

	public Object getListener() {
		return listener;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public synchronized boolean hasFlag(int flag) {
		return (flags & flag) != 0;
	}

	public synchronized void addFlag(int flag) {
		flags |= flag;
	}

	public synchronized void removeFlag(int flag) {
		flags &= ~flag;
	}

	public String getBaseName() {
		return baseName;
	}

	public String getResourceName() {
		return imageKey;
	}

	/**
	 * Disabled always uses the resource name; enabled uses the active name and falls back to the
	 * resource name when that is null.
	 */
	public String getNameFor(boolean disabled) {
		String activeName = null;
		if (!disabled) {
			activeName = getActiveName();
			if (activeName != null) {
				return activeName;
			}
		}
		return getResourceName();
	}

	public String getActiveName() {
		// Bit 2 wins over bit 64. For "pin" built without bit 16, setting bit 2 gives a null
		// altName, so getNameFor falls back to "e_pin".
		return isLoaded() ? altName : (isTintFlag() ? alphaName : baseName);
	}

	public boolean isLoaded() {
		return (flags & 2) != 0;
	}

	public boolean isTintFlag() {
		return (flags & 64) != 0;
	}

	public boolean isAlphaFlag() {
		return (flags & 16) != 0;
	}

	public boolean isAltFlag() {
		return (flags & 32) != 0;
	}

	@Override
	public boolean hitTest(int x, int y) {
		return viewport != null && viewport.contains(x, y);
	}

	@Override
	public boolean isFocusable() {
		return ready;
	}

	@Override
	public String toString() {
		return title;
	}
}
