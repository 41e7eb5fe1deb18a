/*
 * Displayable that maps descriptors or file names to indexes and reports readiness.
 */
package onyx.ui.view;

public interface IndexSource extends Displayable
  {      
	int getIndex(ItemDescriptor desc);
	  
    int getIndex(String fileName);
    
    boolean isReady();  	
  }
