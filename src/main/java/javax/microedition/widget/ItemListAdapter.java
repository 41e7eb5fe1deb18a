/*
 * Backs an Android list or spinner with a Vector of ListItem rows and builds each row's view from
 * a layout chosen by the row's type. The mutators are synchronized; each changes the Vector and
 * then notifies observers. On the thread that created the adapter it notifies directly; on any
 * other thread it posts the adapter itself to the host view, and run() repeats the notification
 * there. getView reuses a recycled row only when its ItemViewHolder has the same type, then fills
 * colour, underline, icons, second text and rating from the ListItem.
 */
package javax.microedition.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Vector;

import onyx.ui.view.ItemDescriptor;
import fendelor.apps.navBrowser.R;

public class ItemListAdapter
extends ArrayAdapter
implements Runnable
{
	/**
	 * Rows shown by the adapter, each a ListItem. Every position passed to getView, getItem,
	 * updateItem and removeItem is an index into this Vector.
	 */
	public Vector items = new Vector();
	LayoutInflater inflater;
	Context context;
	View hostView;
	/**
	 * Colour for the label and second text of rows that are not struck through.
	 */
	int defaultTextColor = 0xf0053868;
	/**
	 * Thread that constructed the adapter; notifyChanged treats it as the one thread allowed to
	 * notify directly.
	 */
	Thread thread = Thread.currentThread();
	
	public ItemListAdapter(Context c, View v)
	{
		super(c, android.R.layout.simple_spinner_item);
		this.hostView = v;
		this.context = c;
		this.inflater = LayoutInflater.from(context);
		this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	
	public void run()
	{
		notifyDataSetChanged();
	}
	
	synchronized private void notifyChanged()
	{
		// Off that thread, the notification is posted to hostView, so it runs later on the view's
		// thread through run().
		if (Thread.currentThread() == thread) notifyDataSetChanged();
		else hostView.post(this);
	}
	
	synchronized public int addItem(String s, Image obj)
	{
		items.add(new ListItem(s, obj));
		notifyChanged();
		// Returns the new row's index, which is always the last position.
		return items.size() - 1;
	}
	
	synchronized public int addItem(ItemDescriptor d)
	{
		items.add(new ListItem(d));
		notifyChanged();
		return items.size() - 1;
	}

	synchronized public int insertItem(int num, String s, Image obj)
	{
		// num must be between 0 and the current size, or insertElementAt throws.
		items.insertElementAt(new ListItem(s, obj), num);
		notifyChanged();
		// Returns the last index, not num: inserting at 0 into three rows returns 3.
		return items.size()-1;
	}
	
	/**
	 * Does not notify, so existing rows pick up the colour only when they are next bound.
	 */
	public void setTextColor(int col)
	{
		defaultTextColor = col;
	}
	
	synchronized public int updateItem(int num, String s, Image obj)
	{
		// Changes the existing ListItem in place; an invalid num makes Vector.get throw. Like
		// insertItem, it returns the last index whatever num is.
		ListItem item = (ListItem)items.get(num);
		item.label = s;
		item.image = obj;
		notifyChanged();
		return items.size() - 1;
	}
	
	synchronized public void removeItem(int num)
	{
		items.removeElementAt(num);
		notifyChanged();
	}
	
	synchronized public void clearItems()
	{
		items.removeAllElements();
		notifyChanged();
	}
	
	public int getCount() {
		return items.size();
	}


	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids, so a row's id changes when rows before it are inserted or
		// removed.
		return position;
	}

	synchronized public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewHolder holder = null;
		if (convertView != null) holder = (ItemViewHolder)convertView.getTag();
		ListItem listItem = (ListItem)items.get(position);
		// A recycled view is reused only when its holder matches the row's type. Otherwise a fresh
		// layout is inflated and a new holder is tagged onto it.
		if ((holder == null) || (holder.type != listItem.type)) {
			View currentView = convertView;
			holder = new ItemViewHolder(listItem);
			holder.type = listItem.type;
			// Types 0 to 7 select layouts; for any other type, currentView stays the passed
			// convertView. Types 6 and 7 add a rating bar only when rating is zero or more.
			switch (holder.type) 
			{
				case 0:
					currentView = inflater.inflate(R.layout.list_item_text, null);
					break;
				case 1:
					currentView = inflater.inflate(R.layout.list_item_icon_text, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					break;
				case 2:
					currentView = inflater.inflate(R.layout.list_item_icon_text_text, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					holder.text2 = (TextView)currentView.findViewById(R.id.text2);
					break;
				case 3:
					currentView = inflater.inflate(R.layout.list_item_icon_text_info, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					holder.text2 = (TextView)currentView.findViewById(R.id.text2);
					break;
				case 4:
					currentView = inflater.inflate(R.layout.list_item_icon_text_icon, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					holder.imageView2 = (ImageView)currentView.findViewById(R.id.icon2);
					break;
				case 5:
					currentView = inflater.inflate(R.layout.list_item_icon_text_icon_text, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					holder.imageView2 = (ImageView)currentView.findViewById(R.id.icon2);
					holder.text2 = (TextView)currentView.findViewById(R.id.text2);
					break;
				case 6:
					if (listItem.rating >= 0)
					{
						currentView = inflater.inflate(R.layout.list_item_icon_text_text_rat, null);
						holder.ratingBar = (RatingBar)currentView.findViewById(R.id.ratingbar);
					}
					else currentView = inflater.inflate(R.layout.list_item_icon_text_text, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					holder.text2 = (TextView)currentView.findViewById(R.id.text2);
					break;
				case 7:
					if (listItem.rating >= 0)
					{
						currentView = inflater.inflate(R.layout.list_item_icon_text_icon_text_rat, null);
						holder.ratingBar = (RatingBar)currentView.findViewById(R.id.ratingbar);
					}
					else currentView = inflater.inflate(R.layout.list_item_icon_text_icon_text, null);
					holder.imageView = (ImageView)currentView.findViewById(R.id.icon);
					holder.imageView2 = (ImageView)currentView.findViewById(R.id.icon2);
					holder.text2 = (TextView)currentView.findViewById(R.id.text2);
					break;
			}
			holder.text = (TextView)currentView.findViewById(R.id.text);
			convertView = currentView;
			convertView.setTag(holder);
		}
		
		// Struck-through rows get a fixed colour with the underline flag set. The else branch
		// clears the flag again because a recycled view may still carry it from an earlier row.
		if (listItem.strikeThrough)
		{
			holder.text.setTextColor(0xf079a9ff);
			holder.text.setPaintFlags(holder.text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		else
		{
			holder.text.setTextColor(defaultTextColor);
			holder.text.setPaintFlags(holder.text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		}
		
		if (listItem.image != null)
		{
			if (holder.imageView != null)
			{
				holder.imageView.setImageBitmap(listItem.image.ges8);
				int bitmapHeight = listItem.image.ges8.getHeight();
				int textSize = (int)holder.text.getTextSize();
				// Top padding shifts the text down against a taller icon: with a 48-pixel bitmap
				// and 21-pixel text, (48 - 21) / 3 = 9.
				if (bitmapHeight > textSize) holder.text.setPadding(2, (bitmapHeight - textSize) / 3, 2, 2);
			}
		}
		
		// The second icon shows the given image or, when only showSecondIcon is set, a stock
		// Android icon. That is the info-details icon for exactly one sub-item and the more icon
		// otherwise.
		if ((listItem.secondImage != null) || (listItem.showSecondIcon))
		{
			if (holder.imageView2 != null)
			{
				// Stock icons leave bitmapHeight at 0, so padding changes only for a supplied
				// second image.
				int bitmapHeight = 0;
				int textSize = (int)holder.text.getTextSize();
				if (listItem.secondImage != null)
				{
					holder.imageView2.setImageBitmap(listItem.secondImage.ges8);
					bitmapHeight = listItem.secondImage.ges8.getHeight();
				}
				else
				{
					if ((listItem.items != null) && (listItem.items.length == 1))
					{
						holder.imageView2.setImageResource(android.R.drawable.ic_menu_info_details);
					}
					else
					{
						holder.imageView2.setImageResource(android.R.drawable.ic_menu_more);
					}
				}
				if (bitmapHeight > textSize) holder.text.setPadding(2, (bitmapHeight - textSize) / 3, 2, 2);
			}
		}
		
		if (listItem.label2 != null)
		{
			if (holder.text2 != null)
			{
				holder.text2.setText(listItem.label2);
				holder.text2.setTextColor(defaultTextColor);
				if (holder.ratingBar != null)
				{
					// A rating above zero shows three stars filled to that rating. A rating of 0
					// hides the bar with INVISIBLE, so it still takes its space.
					if (listItem.rating > 0)
					{
						holder.ratingBar.setNumStars(3);
						holder.ratingBar.setRating(listItem.rating);
						holder.ratingBar.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.ratingBar.setNumStars(3);
						holder.ratingBar.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		
		holder.text.setText(listItem.label);
		holder.item = listItem;
		// Item and position are stored last, so the holder always names the row the view currently
		// shows.
		holder.position = position;
		
		return convertView;
	}
}
