package javax.microedition.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * v must be a FrameLayout or the cast throws. Only a focused r91s child receives the event.
 * Otherwise false is returned, so the event is not consumed.
 */
class ItemTouchListener implements View.OnTouchListener {
	
    public boolean onTouch(View v, MotionEvent event) {
	    View view = ((FrameLayout)v).getFocusedChild();
	    if (view instanceof r91s) {
		    r91s canvas = (r91s)view;
		    // The gesture detector sees every event, so a fling can set scroll velocity.
		    // ACTION_DOWN then clears any velocity left from an earlier gesture.
		    canvas.ilgi.onTouchEvent(event);
		    int x = (int)event.getX();
		    int y = (int)event.getY();
		    switch  (event.getAction()) {
			    case MotionEvent.ACTION_DOWN:
			        canvas.a64 = 0;
			        canvas.ch5e = 0;
			        canvas.ges8(x, y);
			        break;
			    case MotionEvent.ACTION_MOVE:
			        canvas.bibe = event.getEventTime();
			        canvas.ilgi(x, y);
			        break;
			    case MotionEvent.ACTION_UP:
			        canvas.ghm7(x, y);
			        break;
		    }
		    return true;
	    }
	    else
	    {
		    return false;
	    }
    }
}
