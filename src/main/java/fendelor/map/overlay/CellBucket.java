package fendelor.map.overlay;

import fendelor.app.util.ObjectList;

/**
 * A list of objects within a cell bucket
 */
public class CellBucket {
	/**
	 * cellId stays -1 until addCell sets it to the cell this bucket indexes.
	 */
	public long cellId=-1;
	public ObjectList items=new ObjectList(4);
}
