/*
 * Animation that, on each frame, sets one MenuList's offsetY from the interpolator at the eased
 * progress and paints a second MenuList, target, at the animation's position. list.paged is set
 * while drawing and cleared on reset. The target's pendingLayout image is reused as the rendered
 * frame when present and is stored back on reset.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;

/** Animation that draws a list while moving it by interpolated offsets. */
class TouchTracker extends Animation2 {

	final MenuList list;
	final ValueInterpolator interpolator;
	final boolean drawBase;
	final MenuList target;
	
	TouchTracker(MenuList list, int x, int y, int w, int h,
			int delay, int duration, int steps,
			int interval, boolean repeat, ValueInterpolator interpolator,
			boolean drawBase, MenuList target) {
		super(x, y, w, h, delay, duration, steps, interval, repeat);
		this.list = list;
		this.interpolator = interpolator;
		this.drawBase = drawBase;
		this.target = target;
	}
	
	@Override
	public void drawImage(Graphics canvas) {
		
		list.paged = true;
		
		double p = this.getEasedProgress();
		list.offsetY =
				interpolator.interpolate(p);
		
		if(drawBase) {
			super.drawImage(canvas);
			// With drawBase, the base image is drawn first and the items are painted over it with
			// false. Without it, only the items are painted, with true.
			target.paintItems(super.x, super.y, canvas, false);
		} else {
			target.paintItems(super.x, super.y, canvas, true);
		}
		
	}
	
	@Override
	public void onDraw(Graphics canvas) {
		
		target.setHidden(true);
		list.paged = true;
		
	}
	
	@Override
	public Graphics createPaddedFrame() {
		
		// A cached layout replaces rendering: it becomes renderedImage, null is returned instead
		// of a frame, and target is not unhidden.
		if(target.pendingLayout != null) {
			
			this.renderedImage = target.pendingLayout;
			layerMode = false;
			return null;
			
		} else {
		
			// The target is unhidden only when a new frame is made.
			Graphics frame = super.createPaddedFrame();
			target.setHidden(false);
			return frame;
			
		}
		
	}
	
	@Override
	public Graphics createFrame(int frameWidth, int frameHeight) {
		
		if(target.pendingLayout != null) {
			
			this.renderedImage = target.pendingLayout;
			// This differs from createPaddedFrame only in setting layerMode to true.
			layerMode = true;
			return null;
			
		} else {
		
			Graphics frame = super.createFrame(frameWidth, frameHeight);
			target.setHidden(false);
			return frame;
			
		}
		
	}
	
	@Override
	public Runnable reset() {
		
		// This is stored before super.reset runs, so a later createFrame or createPaddedFrame
		// finds the image in pendingLayout.
		target.pendingLayout = renderedImage;
		
		Runnable onComplete = super.reset();
		
		// The target is left hidden after the animation ends.
		list.paged = false;
		target.setHidden(true);
		
		return onComplete;
	}
	
}
