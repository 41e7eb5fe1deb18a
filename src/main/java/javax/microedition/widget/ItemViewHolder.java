package javax.microedition.widget;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of one list row, kept as the row view's tag.
 */
public class ItemViewHolder {
	/**
	 * The row shown.
	 */
	public ListItem item;
	/**
	 * The layout type the views were made for.
	 */
	public int type;
	/**
	 * The row's position in the list, -1 when unknown.
	 */
	public int position = -1;
	TextView text;
	TextView text2;
	ImageView imageView;
	ImageView imageView2;
	RatingBar ratingBar;

	ItemViewHolder(ListItem item) {
		this.item = item;
	}
}
