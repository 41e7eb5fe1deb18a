/*
 * Adapts an Android View to a wdf. Each draw hands the wdf one reused Graphics sized to the view,
 * and key presses are mapped, stored and dispatched. Touch down, up and move become pointer press,
 * release and drag calls, and focus changes are forwarded. The view is made focusable even in
 * touch mode.
 */
package javax.microedition.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

/**
 * Android view that hands drawing, keys, touch and focus changes to an wdf.
 */
class CanvasView extends View implements DisplayProvider
{
	private Graphics cgraphics = null;
	private wdf canvas;

	public CanvasView(wdf canvasVersion)
	{
		super(MIDlet.ges8());
		canvas = canvasVersion;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	public DisplayItem getDisplayable()
	{
		return canvas;
	}

	protected void onDraw(Canvas c) 
	{
		// One Graphics is reused across draws. Only the canvas and the current size are
		// replaced each time.
		if (cgraphics == null)
		{
			cgraphics = new Graphics(c, getWidth(), getHeight());
		}
		else
		{
			cgraphics.ges8 = c;
			cgraphics.h1xp = getWidth();
			cgraphics.rwij = getHeight();
		}
		canvas.draw(cgraphics, getWidth(), getHeight());
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The mapped key is stored on the wdf before dispatch. If dispatchEvent returns false, the
		// press falls back to the default View handling.
		int key = wdf.mapKey(canvas, event);
		canvas.setLastKey(key);
		if (!canvas.dispatchEvent(key, 0, 0, null)) return super.onKeyDown(keyCode, event);
		else return true;
	}
	
	public boolean onTouchEvent(MotionEvent e)
	{
		int x = (int)e.getX();
		int y = (int)e.getY();
		switch (e.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				canvas.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_UP:
				canvas.pointerReleased(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				canvas.pointerDragged(x, y);
				break;
		}
		// Every touch event is reported as handled, which keeps the gesture's later events coming
		// here. Actions other than down, up and move are dropped.
		return true;	
	}

	public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) 
	{
		if (!gainFocus)
		{
			canvas.onFocusLost();
		}
		else
		{
			// On focus gain, a key of 0 with zero coordinates is dispatched, and its result is
			// ignored.
			canvas.dispatchEvent(0, 0, 0, null);	
		}
	}
}
