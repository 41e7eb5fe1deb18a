package fendelor.track;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.ui.CanvasLayer;
import fendelor.app.util.IconLoader;

/**
 * Draws an elevation chart that scrolls sideways below a header strip with a title and arrow
 * icons, and scrolls it by half the layer width. isPixelInside records where a press starts and
 * closes the bar if it lands below handleOffset. isVisibleAt turns a drag of more than 32 pixels
 * from that point into one scroll step, and setClipOrigin turns taps in the header band into a
 * step. Key codes are mapped by layer.ges8 and sent to applyAction. reset unregisters the layer
 * and clears the chart and the static instance.
 */
public class TrackSliderBar extends CanvasLayer implements TrackCallback {
	
	private ElevationChart track;	
	private int pointerX;
	private int headerHeight;
	private int pointerY;
	
	private static CanvasLayer instance; 
	
	public static void resetInstance() {
		instance=null;
	}
	
	private int handleOffset() {		
		Image move = IconLoader.loadIconForced("move.png");
		// Half the layer height plus the icon height; presses lower than this close the bar.
		return getHeight()/2 + move.getHeight();
	}
	
	@Override
	public void paintContent(Graphics g) {
		Image move = IconLoader.loadIconForced("move.png");
		int h = move.getHeight();		
		headerHeight = h;
		int max = this.getWidth();
		// How far the chart is wider than the layer, for example 500 - 240 = 260.
		int scrollLength = track.width - max;
		int h2 = getHeight()/2;
		
		max-= 8;
		int border = 4;

		g.setColor(0xffffff);
		g.fillRect(border, border, max, h+h2);		
		g.setColor(0xd0d0d0);
		g.drawRect(border, border, max, h+h2);			
		g.fillRect(border, border, max, h);
		g.setColor(0x90ff);
		g.setFont(AppController.fontRegularStrike);
		g.drawString(Messages.trackProfile, 8, (h-AppController.fontRegularStrike.getHeight())/2+border , 20);
		// transforms 6 and 5 rotate the arrow icon by 270 and 90 degrees
		if (track.scrollOffset == 0) {
			// At either end only one arrow is drawn; in between both are drawn, the second one
			// icon-width further left.
			g.drawRegion(move, 0, 0, h, h, 6, max-h, border, 20);
		} else if (track.scrollOffset == scrollLength) {
			g.drawRegion(move, 0, 0, h, h, 5, max-h, border, 20);
		} else {		
			g.drawRegion(move, 0, 0, h, h, 6, max-h, border, 20);
			g.drawRegion(move, 0, 0, h, h, 5, max-h*2, border, 20);
		}
		
		// The chart is drawn below the header, at x 12 and y h + 12.
		track.moveTo(12, h+12, g);
	}
	
	
	
	private void reset() {
		unregister();
		track = null;
		instance = null;
	}
	
	@Override
	public boolean isPixelInside(int x, int y) {			
		pointerX = x;
		pointerY = y;
		
		if (y > handleOffset()) {
			// The press is still reported as handled after the bar closes.
			reset();
		}
		
		return true;
	}
	
	@Override
	public boolean isVisibleAt(int x, int y) {			
		// -1 means this press has already produced its one scroll step.
		if (pointerX == -1) return true;	
		final int threshold = 32;
		
		int i = pointerX - x;
		int j = pointerY - y;	
		
		// A drag left or up of more than 32 pixels scrolls forward, one right or down of more than
		// 32 scrolls back, and smaller moves do nothing.
		if (i > threshold || j > threshold) {
			pointerX = -1;
			applyAction(5);
			return true;
		} else if (i >= -threshold && j >= -threshold) {
			return true;
		} else {
			pointerX = -1;		
			applyAction(2);
			return true;
		}		
		
	}
	
	@Override
	public boolean setClipOrigin(int x, int y) {		
		
		// Once reset has run, taps are swallowed without effect.
		if (track == null) return true;
		int max = this.getWidth();
		int scrollLength = track.width - max;
		
		max-= 8;
		
		// Only taps in a top band of twice the header height act: near the right edge they scroll
		// forward unless already at the end, and elsewhere they scroll back.
		if (y < 2 * headerHeight) {
			if (track.scrollOffset == scrollLength) applyAction(2);
			else if (x > max - headerHeight) applyAction(5);
			else applyAction(2);
			
		}
		return true;
	}	
	
	@Override
	public boolean isPointClipped(int keyCode) {
		applyAction(layer.ges8(keyCode));
		return true;
	}

	// action 5 scrolls forward, action 2 scrolls back, anything else closes the bar
	public void applyAction(int action) {
				
		if (track == null) return;
		
		int max = this.getWidth();
		int scrollLength = track.width - max;
		// With width 240 and scrollLength 260, forward steps go 0, 120, 240, 260 (clamped) and
		// back steps go 260, 140, 20, 0.
		int scrollJump = max / 2;
		
		
		switch (action) {
			case 5: {
				if (scrollLength > 0 && track.scrollOffset <= scrollLength) {
					track.scrollOffset += scrollJump;
					if (track.scrollOffset >= scrollLength) track.scrollOffset = scrollLength;
				}
				break;
			}
			case 2: {				
				if (scrollLength > 0 && track.scrollOffset > 0) {
						track.scrollOffset -= scrollJump;
						if (track.scrollOffset < 0) track.scrollOffset = 0;
					}
				break;
			}
			default:
				reset();
				break;
		}
		// Repaints after every action, including after reset.
		repaint();		
	}
	
	
	@Override
	public void onTrackSelected(GeoPoint gp) {
	}

}
