package fendelor.gps;

import java.util.Vector;

/**
 * A list of GPS monikers
 */
public class MonikerList { 
    private Vector monikers;

    /** ctor */
    public MonikerList() {
    	monikers = new Vector(); 
    } 

    /**
     * Add a moniker to this list
     */
    public void addMoniker(Disposable moniker) { 
        monikers.addElement(moniker); 
    } 

    /**
     * Returns the moniker at the index
     */
    public Disposable getMoniker(int idx) { 
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getCount()-1.
        return (Disposable)monikers.elementAt(idx); 
    } 

    /** 
     * Returns the count of this list.
     */
    public int getCount() { 
        return monikers.size(); 
    } 

    /** 
     * @return Returns the names of the GPS monikers in this list. 
     */
    public String[] getNames() {
        // A null moniker leaves a null entry at its index, so the array always has getCount()
        // slots and its indexes match getMoniker().
        String[] list = new String[getCount()]; 
        for(int i = 0; i < getCount(); i++) { 
	     	Disposable m = getMoniker(i);
	     		if(m != null) {
                list[i] = getMoniker(i).getName(); 
	     		}
            } 
        return list; 
    } 
}
