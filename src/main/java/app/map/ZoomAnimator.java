/*
 * Animates map zoom over a background image, or over a grid when none is given, by drawing a
 * bitmap centred and scaled. setScaleRange moves the scale toward a target in five equal steps.
 * The bounds and frame callbacks turn the distance between two positions into a live scale factor.
 * onStateChanged then snaps that scale to the nearest entry of scaleLevels, stores the matching
 * index in mapView.anchor and starts the closing animation.
 */
package app.map;

import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

import onyx.ui.view.Effect;
import fendelor.ui.Animation2;

public class ZoomAnimator extends Animation2 {
	public Image bitmap;
	/**
	 * Also used in onBoundsChanged as the squared reference distance for pinch scaling.
	 */
	private float targetScale;
	private float scale;
	private boolean increasing;
	private int stepCount;
	private float scaleStep;
	private float[] scaleLevels;
	private LogoOverlay mapView;
	private Image background;
	private boolean animating;

	public ZoomAnimator(LogoOverlay mapView, Image background) {
		super(0, 0, mapView.width, mapView.height,
				70, 5, 1, true);
		smoothing = false;
		this.background = background;
		this.mapView = mapView;
		hidden = true;
	}

	public void startAnimation(Image bitmap, float[] scaleRef) {
		setDuration(10000, 3);
		this.bitmap = bitmap;
		stepCount = 0;
		this.scale = mapView.scale;
		this.targetScale = mapView.scale;
		scaleLevels = scaleRef;
	}

	public void setScaleRange(Image bitmap, float currentScale,
			float newScale) {
		setDuration(5, 1);
		if (bitmap != null) {
			this.bitmap = bitmap;
		}
		scale = currentScale;
		this.targetScale = newScale;
		increasing = newScale > currentScale;
		// Going from 1.0 to 2.0 gives steps of 0.2 with increasing set.
		scaleStep = increasing ? (newScale - currentScale) / 5
				: (currentScale - newScale) / 5;
		stepCount = 0;
	}

	@Override
	public Graphics createPaddedFrame() {
		return null;
	}

	@Override
	public Graphics createFrame(int width, int height) {
		return null;
	}

	@Override
	public void drawImage(Graphics g) {
		int drawHeight;
		int drawWidth;
		if (background == null) {
			// No background image: draw a plain grid instead
			g.ges8(-2236963);
			g.ghm7(0, 0, mapView.width, mapView.height);
			g.ges8(-5197648);
			// Spacing is one 25th of the larger side: a 480×800 view gives 32, and lines stop half
			// a spacing before the far edge.
			drawWidth = mapView.height > mapView.width ? mapView.height / 25
					: mapView.width / 25;
			drawHeight = mapView.height - drawWidth / 2;
			for (int i = 0; i < drawHeight; i += drawWidth) {
				g.ilgi(0, i, mapView.width, i);
			}
			drawHeight = mapView.width - drawWidth / 2;
			for (int i = 0; i < drawHeight; i += drawWidth) {
				g.ilgi(i, 0, i, mapView.height);
			}
		} else {
			g.ges8(background, 0, 0, 20);
		}
		// The scale advances only for the first five frames after setScaleRange reset stepCount.
		if (3 != mode && stepCount++ < 5) {
			scale = increasing ? scale + scaleStep : scale - scaleStep;
		}
		if (bitmap != null && scale != 0) {
			// These are full scaled sizes, not halves; at scale 1.2 a width of 480 becomes 576,
			// giving x1 = -48 so the image stays centred.
			int halfWidth = (int) (mapView.width * scale);
			int halfHeight = (int) (mapView.height * scale);
			int x1 = (mapView.width - halfWidth) / 2;
			int y1 = (mapView.height - halfHeight) / 2;
			this.drawBitmap(g, bitmap, x1, y1, halfWidth + x1, halfHeight
					+ y1, mapView.opacity);
		}
	}

	public void drawBitmap(Graphics gc,
			Image bitmap, int x1, int y1, int x2, int y2, int opacity) {
		// Draws nothing unless the graphics object is an Effect; opacity is applied only when
		// above 1.
		if (gc instanceof Effect) {
			Effect effect = (Effect) gc;
			if (opacity > 1) {
				effect.setFactor((float) opacity);
			}
			effect.drawTo(bitmap, x1, y1, x2, y2, false);
		}
	}

	/** True while a zoom is being animated. */
	public boolean isRunning() {
		return alive;
	}

	/** Stopping ends the animation at once. */
	public void setRunning(boolean running) {
		if (!running) {
			stop();
		}
	}

	@Override
	public Runnable reset() {
		// Clears the running state, hides the map view and hands its callback to the caller.
		frameCounter = 0;
		alive = false;
		mapView.shown = false;
		return mapView.callback;
	}

	@Override
	public final void onBoundsChanged(int previousX, int previousY,
			int adjustedX, int adjustedY) {
		animating = true;
		int dx = previousX - adjustedX;
		int dy = previousY - adjustedY;
		// Squared distance between the two positions, kept as the reference for onFrameComplete.
		targetScale = dx * dx + dy * dy;
		this.scale = mapView.scale;
		this.increasing = false;
	}

	@Override
	public final void onFrameComplete(int prevX, int prevY, int currentX,
			int currentY) {
		int dx = prevX - currentX;
		int dy = prevY - currentY;
		if (targetScale != 0) {
			// When the current squared distance equals the reference, this gives 1.0 ×
			// mapView.scale; at distance 0 it gives 0.3 × mapView.scale. A zero reference skips
			// the update so nothing is divided by zero.
			scale = (dx * dx + dy * dy) / targetScale * 0.7F + 0.3F;
			scale *= mapView.scale;
		}
		run();
	}

	@Override
	public final void onStateChanged(int animCount, int animStep,
			int targetCount, int targetStep) {
		float bestDistance;
		float nearestDelta;
		float stepDelta;
		// Runs only after a gesture set animating and while anchor indexes scaleLevels; a negative
		// anchor stored below blocks the next snap.
		if (view != null && (animating && (scaleLevels != null && (mapView.anchor < scaleLevels.length && mapView.anchor >= 0)))) {
			stepDelta = scale * scaleLevels[mapView.anchor];
			// Snap the target scale to the nearest known level
			nearestDelta = 1000;
			int bestPrevious = 0;
			for (int i = 0; i < scaleLevels.length; i++) {
				bestDistance = Math.abs(scaleLevels[i] - scale);
				if (bestDistance < nearestDelta) {
					nearestDelta = bestDistance;
					bestPrevious = i;
				}
			}
			targetScale = scaleLevels[bestPrevious];
			// With levels {1,2,4,8} and scale 11 the nearest is 8, off by 3, so the target steps
			// back to 4.
			if (bestPrevious == scaleLevels.length - 1 && nearestDelta > 1
					&& bestPrevious > 0) {
				bestPrevious--;
				targetScale = scaleLevels[bestPrevious];
			}
			if (bestPrevious == 0) {
				bestDistance = Math.abs(scaleLevels[0] * 2 - scale);
				if (bestDistance < nearestDelta) {
					targetScale = scaleLevels[0] * 2;
					nearestDelta = bestDistance;
				}
				bestDistance = Math.abs(scaleLevels[0] * 4 - scale);
				if (bestDistance < nearestDelta) {
					targetScale = scaleLevels[0] * 4;
					nearestDelta = bestDistance;
				}
			}
			// Pick the level index for the resulting zoom; -2 and -4 stand for doubled and quadrupled first level
			int bestStep = bestPrevious;
			nearestDelta = 1000;
			for (int i = 0; i < scaleLevels.length; i++) {
				bestDistance = Math.abs(scaleLevels[i] - stepDelta);
				if (bestDistance < nearestDelta) {
					nearestDelta = bestDistance;
					bestStep = i;
				}
			}
			if (bestStep == scaleLevels.length - 1 && nearestDelta > 1) {
				bestStep--;
			}
			if (bestStep == 0) {
				bestDistance = Math.abs(scaleLevels[0] * 2 - stepDelta);
				if (bestDistance < nearestDelta) {
					bestStep = -2;
					nearestDelta = bestDistance;
				}
				bestDistance = Math.abs(scaleLevels[0] * 4 - stepDelta);
				if (bestDistance < nearestDelta) {
					bestStep = -4;
					nearestDelta = bestDistance;
				}
			}
			mapView.anchor = bestStep;
			// Animates from the live scale to the snapped target in five steps.
			setScaleRange(null, scale, targetScale);
			view.setContent(this);
			run();
		}
		// Always cleared, so one gesture triggers at most one snap.
		animating = false;
	}
}
