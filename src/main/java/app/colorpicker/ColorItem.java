package app.colorpicker;

import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.SelectionListener;

import onyx.ui.view.ActionLabel;
import onyx.ui.view.IndexListener;
import onyx.ui.view.ListenerUtil;

/**
 * An item that represents a color. 
 */
public class ColorItem extends ActionLabel implements SelectionListener
{
	private UserColor color;
	
	/**
	 * Initializes a new color item with the given label.
	 */
	public ColorItem(String label, UserColor color)
	{
		super(label, "");
		// Null falls back to DEFAULT so color is never null; setColor reads its fields.
		setColor(color != null ? color : ColorPalette.DEFAULT);
	}

	/**
	 * Sets the color of this item.
	 */
	public void setColor(UserColor color)
	{
		this.color = color;
		setText(color.name);

		applyColor(this, color.argb);
		update();
	}

	/**
	 * Gets the color of this item.
	 */
	public UserColor getColor()
	{
		return color;
	}
	
	@Override
	protected void onSelectAction()
	{
		// Opens the picker; the chosen color comes back through ColorItemRelay.onColorPicked.
		new ColorItemRelay(this).Afficher();
	}
	
	static void applyColor(DisplayItem item, int argb)
	{
		IndexListener listener = ListenerUtil.toListener(item);
		// Items without a listener keep their look.
		if (listener != null)
		{
			listener.onIndexChanged(argb);
			// Black text only when R+G+B exceeds 715 (765 minus sum under 50), e.g. white at 765;
			// alpha is ignored.
			listener.setForeground(765 - ((argb >> 16) & 0xff) - ((argb >> 8) & 0xff) - ((argb >> 0) & 0xff) < 50 ? 0xff000000 : 0xffffffff);
		}
	}
}
