package fendelor.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import javax.microedition.widget.Graphics;
import javax.microedition.widget.Image;

/**
 * Base class implementation of a frame-sequence based animation.
 * 
 * This class represents a status of a running frame-by-frame animation. This includes the position and size of the Animation, which are used for an
 * invalidation.
 * 
 * The duration is interpreted according to the mode: mode 1 counts calls to drawFrame, mode 2 measures milliseconds, mode 3 draws a frame and
 * ends the sequence without waiting.
 * 
 * The constructor is called with a padding. This padding increases the area around the Animation that will be invalidated, so a correct refresh of the
 * background is possible.
 */
public abstract class Animation2 implements Runnable {

	// ////////////////////////////////////////////////////////////////////////
	// MEMBERS
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Image on which the implementation has to render.
	 */
	public Image renderedImage;

	/**
	 * drawFrame lowers this to 0 but never below; run raises it once per pass.
	 */
	public int frameCounter;

	protected boolean smoothing = true;

	// set when the frame covers the whole view and is drawn at the origin
	protected boolean layerMode;

	public boolean hidden;

	/**
	 * Bounds of this Animation.
	 */
	protected int x, y, width, height, padding, frameDelay;

	/**
	 * Mode of this animation
	 */
	protected int mode;

	/**
	 * Flag which is set to true if stop was called.
	 */
	public boolean stopRendering;

	public boolean alive;

	/**
	 * Set at construction, so the first drawFrame paces its sleep from construction time.
	 */
	private long lastTime = currentTime();

	public boolean timed = true;

	public DecelerateInterpolator decelerator = new DecelerateInterpolator();

	public AccelerateDecelerateInterpolator easeInOut = new AccelerateDecelerateInterpolator();

	public void setView(ScreenView screen) {
		view = screen;
	}

	protected ScreenView view;

	/**
	 * Flag controlling whether the Animation is repeatable.
	 */
	protected boolean repeatable;

	protected boolean clipped;

	public Animation2(final int x, final int y, final int width, final int height, final int frameDelay, final int duration, final int mode, boolean clipped) {
		this(x, y, width, height, 0, frameDelay, duration, mode, clipped);
	}

	public Animation2(final int x, final int y, final int width, final int height, final int frameDelay) {
		this(x, y, width, height, 0, frameDelay, 0, 1, true);
	}

	/**
	 * Default constructor for a ticking Animation implementation.
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param padding
	 * @param frameDelay
	 * @param duration
	 * @param mode
	 */
	public Animation2(final int x, final int y, final int width, final int height, final int padding, final int frameDelay, final int duration, final int mode,
			boolean clipped) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.frameDelay = frameDelay;
		this.padding = padding;
		this.clipped = clipped;

		this.setDuration(duration, mode);
	}

	/**
	 * Clears the frame, counter and alive flag, and returns this so the caller can schedule it
	 * again.
	 */
	public Runnable reset() {
		frameCounter = 0;
		renderedImage = null;
		alive = false;
		return this;
	}

	public Runnable drawAndReset(Graphics g) {
		try {
			drawImage(g);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return reset();
	}

	public boolean isAlive() {
		return alive;
	}

	public void stop() {
		stopRendering = true;
	}

	/**
	 * Sets the duration of the Animation.
	 * 
	 * @param milliseconds
	 *            The number of calls to drawFrame (in mode == 1) or milliseconds (in mode == 2).
	 * @param mode
	 *            The new mode to be set
	 */
	public void setDuration(int milliseconds, int mode) {
		this.mode = mode;
		// In mode 2, -1 marks a clock that has not started; the first drawFrame sets it. Other
		// modes use mStartTime as a frame count that starts at 0.
		mStartTime = 0;
		if (this.mode == 2) {
			this.mDuration = milliseconds;
			mStartTime = -1;
		} else {
			this.mDuration = milliseconds;
		}

	}

	public static final long currentTime() {
		return AnimationUtils.currentAnimationTimeMillis();
	}

	public long getLastTime() {
		return lastTime;
	}

	/**
	 * Returns this to keep running, or null in mode 3 after a single draw. Sleeping pads each
	 * frame to at least frameDelay: with a delay of 40 ms and a draw of 15 ms, it sleeps 25 ms.
	 */
	public Runnable drawFrame(Graphics g) {
		Runnable nextAction = this;
		if (frameCounter > 0)
			frameCounter--;
		if (mode == 1) {
			mStartTime += 1;
		} else if (mode == 2) {
			if (mStartTime < 0) {
				mStartTime = currentTime();
			}
		}
		if (mode == 3) {
			try {
				drawImage(g);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			nextAction = null;
		} else {
			try {
				drawImage(g);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			long now = currentTime();
			long diff = now - lastTime;
			long remaining = frameDelay - (now - lastTime);
			if (remaining > 0) {
				try {
					Thread.sleep(remaining);
				}
				catch (Exception e) {
				}
			}
			lastTime = currentTime();
		}
		return nextAction;
	}

	public Graphics createFrameForView() {
		if (this.view.isReady()) {
			return null;
		} else {
			return AppController.useFastPath() ? createFrame(this.view.getViewWidth(), this.view.getViewHeight()) : createPaddedFrame();
		}
	}

	protected long mStartTime;

	protected int mDuration;

	/**
	 * The image is larger by padding on every side: width 100 with padding 5 gives 110.
	 */
	public Graphics createPaddedFrame() {
		layerMode = false;
		Graphics g;
		if (width == 0 || height == 0 || !isEnabled()) {
			g = null;
		} else {
			this.renderedImage = PaletteCanvas.createImage(width + 2 * padding, height + 2 * padding, false);
			g = this.renderedImage.getGraphics();

			// Maps view point (x - padding, y - padding) to image origin, so callers draw in view
			// coordinates. The current translation is subtracted to make the result absolute.
			g.translate(-(x - padding) - g.getTranslateX(), -(y - padding) - g.getTranslateY());
		}
		return g;
	}

	public Graphics createFrame(int width, int height) {
		layerMode = true;
		Graphics g;
		if (width == 0 || height == 0 || !isEnabled()) {
			g = null;
		} else {
			this.renderedImage = PaletteCanvas.createImage(width, height, false);
			g = this.renderedImage.getGraphics();
		}
		return g;
	}

	/**
	 * Mode 2 gives milliseconds since the first frame, or 0 before it starts. Mode 1 gives counted
	 * frames. Mode 3 never advances, so it stays 0.
	 */
	private int elapsedTime() {
		if (mode == 2) {
			if (mStartTime < 0) {
				return 0;
			}
			return (int) (currentTime() - mStartTime);
		} else {
			return (int) mStartTime;
		}
	}

	public int remainingTime() {
		return (int) (mDuration - elapsedTime());
	}

	/**
	 * Quadratic ease-out: 0.5 gives 0.75.
	 */
	public float decelerate(float t) {
		return 1.0f - (float) ((1.0f - t) * (1.0f - t));
	}

	public float interpolate(float input) {
		return decelerator.getInterpolation(input);
	}

	/**
	 * Maps 0 to 0, 0.5 to 0.5 and 1 to 1, with a slow start and a slow end.
	 */
	public static double cosineEase(double t) {
		return (Math.cos(-Math.PI + Math.PI * t * 1.0) + 1.0) / 2.0;
	}

	/**
	 * Returns the progress of the Animation sequence in percent. The progress is modified using an ease function.
	 * 
	 * @return A value between 0 and 1 where 0 is start and 1 is the end of the Animation
	 */
	public double getEasedProgress() {
		return finished ? 1.0 : cosineEase(getProgress());
	}

	/**
	 * Returns the progress of the Animation sequence in percent.
	 * 
	 * @return A value between 0 and 1 where 0 is start and 1 is the end of the Animation
	 */
	public double getProgress() {
		if (finished) {
			return 1.0;
		}
		// Example: 300 elapsed of 1000 gives 0.3. Overshoot clamps to 1.
		double p = (double) elapsedTime() / mDuration;
		return p > 1 ? 1 : p;
	}

	/**
	 * stop() ends the animation regardless of the remaining time.
	 */
	public boolean advanceFrame() {
		boolean alive = true;
		if (stopRendering) {
			alive = false;
		} else {
			boolean running = elapsedTime() < mDuration;
			// a timed animation gets one more frame after its time is up
			if (!running && !finished && mode == 2) {
				// On that extra frame getProgress reports 1.0, so the last drawn state is the end
				// state.
				finished = true;
			} else {
				alive = running;
			}
		}
		this.alive = alive;
		return alive;
	}

	public void drawImage(Graphics g) {
		if (g != null && renderedImage != null) {
			if (layerMode) {
				g.drawImage(renderedImage, 0, 0, 0);
			} else {
				// Draws at the padded top-left, matching the translation set up in
				// createPaddedFrame.
				g.drawImage(renderedImage, x - padding, y - padding, 0);
			}
		}
	}

	public void onDraw(Graphics g) {
	}

	/**
	 * The bounds below include the padding; run uses them as the region to invalidate.
	 */
	public int getLeft() {
		return x - padding;
	}

	public int getTop() {
		return y - padding;
	}

	public int getFullWidth() {
		return width + 2 * padding;
	}

	public int getFullHeight() {
		return height + 2 * padding;
	}

	protected boolean finished = false;

	protected void onBoundsChanged(final int right, final int bottom, final int oldLeft, final int oldTop) {
	}

	protected void onFrameComplete(int l, int t, int w, int h) {
	}

	protected boolean canRepeat() {
		return repeatable;
	}

	protected void onStateChanged(int l, int t, int w, int h) {
	}

	protected void onMove(int x, int y) {
	}

	protected void onSizeChanged(int w, int h) {
	}

	protected void onLayout(int l, int t) {
	}

	protected boolean isHandled(int keyCode) {
		return false;
	}

	protected boolean isEnabled() {
		return true;
	}

	@Override
	public String toString(){
		return "Alive = " + alive + "mStopRendering = " +stopRendering;
	}

	@Override
	public void run() {
		// When clipped, run only updates the view bounds, and only while the animation is alive,
		// visible, at a non-negative origin and not empty. Otherwise it clears them. When not
		// clipped, it plays the whole animation on the calling thread and then resets.
		if (view != null) {

			int l = getLeft(), t = getTop(), w = getFullWidth(), h = getFullHeight();
			if (clipped) {
				if (!hidden && l >= 0 && t >= 0 && w > 0 && h > 0 && alive) {
					view.setViewBounds(l, t, w, h);
				} else {
					view.hideView();
				}
				frameCounter++;
			} else {
				while (advanceFrame()) {
					// With null graphics nothing is drawn, but the frame still waits out
					// frameDelay.
					drawFrame(null);
					frameCounter++;
				}
				reset();
			}
		}
	}

}
