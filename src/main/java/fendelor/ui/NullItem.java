/*
 * Empty element that paints nothing and reports zero height for any argument.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;

final class NullItem extends DisplayElement {
	
	@Override
	public void paint(int x, int y, Graphics canvas) {		
	}
	
	@Override
	public int calculateHeight(int scrollDir) {
		return 0;
	}
	
}
