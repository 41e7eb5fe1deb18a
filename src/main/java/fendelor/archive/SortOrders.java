/*
 * Offers two fixed sort orders, by name and by date, and steps through them in that order by id,
 * wrapping around.
 */
package fendelor.archive;

import fendelor.lang.Messages;
import fendelor.app.util.SortOrder;

public class SortOrders
{
	public static final SortOrder
			BY_NAME = new SortOrder("#OrderByName", Messages.orderByName, new StringComparator()),
			BY_DATE = new SortOrder("#OrderByDate", Messages.orderByDate, new SizeComparator());
	
	public static SortOrder[] values ()
	{
		return new SortOrder[]{BY_NAME, BY_DATE};
	}
	
	public static SortOrder fromName (String name) throws Exception
	{
		return SortOrder.fromSerialized(values(), name);
	}
	
	public static SortOrder next (SortOrder current)
	{
		SortOrder[] ls = values();
	
		int pos = 0;
		for (; pos<ls.length; pos++)
			if (ls[pos].getId().equals(current.getId()))
				break;
		
		// An unknown id leaves pos at 2, so the increment gives 3 and wraps to BY_NAME, as BY_DATE
		// does.
		pos ++;
		return ls[pos<ls.length?pos:0];
	}
}
