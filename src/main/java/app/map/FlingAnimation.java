/*
 * Slides a MenuPane sideways between two rest positions, 0 and the pane's width, with wrap
 * recording which one it rests at. dragTo moves offsetX with the pointer, and fling builds a
 * ValueInterpolator and starts a timed run. drawImage writes the eased value into offsetX before
 * the pane paints itself. createFrameForView decides whether the super class draws frames and sets
 * the pane's horizontal flag, which reset clears when it snaps the offset to a rest position.
 */
package app.map;

import javax.microedition.widget.Graphics;

import fendelor.apps.commands.DeviceInfo;
import fendelor.ui.Animation2;
import fendelor.ui.AppController;
import fendelor.ui.ValueInterpolator;

class FlingAnimation extends Animation2
{
  private ValueInterpolator interpolator;
  private MenuPane state;
  private boolean animating = true;
  private long lastTime3;
  private int lastPosition;


  public FlingAnimation(MenuPane newState, int timeout, int scalabar, int scaleFactor, int clipY, int clipWidth, int clipHeight, ValueInterpolator intr)
  {
    super(timeout, scalabar, scaleFactor, clipY, (DeviceInfo.getInstance().hasFlag(16) ? 15 : 30), clipWidth, clipHeight, true);
    this.interpolator = intr;
    this.state = newState;
    this.smoothing = false;
  }


  public FlingAnimation(MenuPane newState, int timeout, int scalabar, int scaleFactor, int clipY, int clipWidth, int clipHeight)
  {
    this(newState, timeout, scalabar, scaleFactor, clipY, clipWidth, clipHeight, (ValueInterpolator) null);
  }


  @Override
  public void drawImage(Graphics context)
  {
    if (animating)
    {
      super.drawImage(context);
    }
    else
    {
      state.paintScrollbar(context);
    }

    // offsetX must be set before state.paint below, or the pane would be drawn at the previous
    // frame's position.
    if (interpolator != null)
    {
      double t = getEasedProgress();
      state.offsetX = interpolator.interpolate(t);
    }

    state.paint(context);
  }


  @Override
  public void onDraw(Graphics target)
  {
    if (animating && target != null)
    {
      state.paintScrollbar(target);
    }
    state.onActiveChanged(true);
  }


  @Override
  public Graphics createFrameForView()
  {
    // The animation draws frames only while the canvas is not ready; drawImage, onDraw and
    // isEnabled all read this flag.
    animating = !AppController.getInstance().canvas.isReady();
    state.horizontal = true;
    return super.createFrameForView();
  }


  @Override
  public Graphics createPaddedFrame()
  {
    Graphics g = super.createPaddedFrame();
    state.onActiveChanged(false);
    return g;
  }


  @Override
  public Graphics createFrame(int width, int height)
  {
    Graphics g = super.createFrame(width, height);
    state.onActiveChanged(false);
    return g;
  }


  @Override
  protected boolean isEnabled()
  {
    return animating;
  }


  @Override
  public Runnable reset()
  {
    Runnable retval = super.reset();
    state.horizontal = false;

    // Snaps the offset to a rest position. A positive offset while unwrapped turns wrap on and
    // rests at width. A negative offset while wrapped turns wrap off and rests at 0. Otherwise the
    // pane stays on its current side; e.g. offsetX 12 with wrap false gives wrap true and offsetX
    // = width.
    if (state.offsetX > 0 || state.wrap)
    {
      if (state.offsetX < 0 || !state.wrap)
      {
        state.wrap = !state.wrap;
        state.offsetX = (state.wrap ? state.width : 0);
      }
      else
      {
        state.offsetX = state.width;
      }
    }
    else
    {
      state.offsetX = 0;
    }
    return retval;
  }


  @Override
  public boolean advanceFrame()
  {
    boolean retval = true;

    // In mode 3 the super result is ignored and alive/finished are forced, so the animation keeps
    // running and this method returns true.
    if (mode == 3)
    {
      super.advanceFrame();
      alive = true;
      finished = false;
    }
    else
    {
      retval = super.advanceFrame();
    }
    return retval;
  }


  public void dragTo(int offset)
  {
    long now = currentTime();
    state.offsetX = offset - state.pointerX;
    int dif = offset - lastPosition;

    // Redraws are throttled: run() fires only after more than 30 currentTime() units or a move of
    // more than 6 pixels (dif² > 36). E.g. moving from 100 to 105 within 20 units does not redraw,
    // but moving from 100 to 107 does.
    if (now - lastTime3 > 30 || dif * dif > 36)
    {
      lastTime3 = now;
      lastPosition = offset;
      run();
    }
  }


  public void elapsedTime()
  {
    mode = 2;
    stopRendering = true;
    run();
  }


  public void fling(int speed)
  {
    int start = state.offsetX;

    // Pulling toward the side the pane already rests on (left while unwrapped, right while
    // wrapped) drops the speed to 0; e.g. offsetX -40 while unwrapped gives speed 0 and duration
    // 40.
    if (state.offsetX < 0 && !state.wrap || state.offsetX > 0 && state.wrap)
    {
      speed = 0;
      start = state.offsetX;
    }
    interpolator = new ValueInterpolator(start, speed);
    setDuration(Math.abs(speed - start), 2);
    run();
  }
}
