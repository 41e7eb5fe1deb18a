package javax.microedition.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Multi-touch version of ItemTouchListener: the focused r91s gets the first pointer through its
 * single-pointer hooks and each further pointer, with its id and pressure (0..100), through the
 * multi-pointer hooks, which the canvas takes as pressed (ges8), released (ilgi) and dragged (ghm7):
 * BaseScreen holds single-pointer input back from the multi-pointer press to its release.
 * Without a focused r91s the event is not consumed.
 */
class ucw implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent event) {
        View view = ((FrameLayout)v).getFocusedChild();
        if (!(view instanceof r91s)) {
            return false;
        }
        r91s canvas = (r91s)view;
        canvas.ilgi.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canvas.a64 = 0;
                canvas.ch5e = 0;
                canvas.ges8((int)event.getX(), (int)event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                canvas.ges8(x(event, index), y(event, index), event.getPointerId(index), pressure(event, index));
                break;
            case MotionEvent.ACTION_MOVE:
                canvas.bibe = event.getEventTime();
                canvas.ilgi((int)event.getX(), (int)event.getY());
                for (int i = 1; i < event.getPointerCount(); i++) {
                    canvas.ghm7(x(event, i), y(event, i), event.getPointerId(i), pressure(event, i));
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                canvas.ilgi(x(event, index), y(event, index), event.getPointerId(index), pressure(event, index));
                break;
            case MotionEvent.ACTION_UP:
                canvas.ghm7((int)event.getX(), (int)event.getY());
                break;
        }
        return true;
    }

    private static int x(MotionEvent e, int i) {
        return (int)e.getX(i);
    }

    private static int y(MotionEvent e, int i) {
        return (int)e.getY(i);
    }

    private static int pressure(MotionEvent e, int i) {
        return (int)(e.getPressure(i) * 100);
    }
}
