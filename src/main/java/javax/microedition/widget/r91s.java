/*
 * Gives subclasses a canvas view for a screen. onDraw wraps the Android canvas in a reused
 * Graphics and calls the abstract ges8(Graphics), while kfmz() and y82u(x, y, w, h) request full
 * or partial redraws from any thread. setRequired(true) wraps the view in an o78y panel; after
 * that y82u() returns the panel, and addValue and addObject post to it. Key and trackball input
 * reach ilgi(int) and ghm7(int) as small int codes.
 */
package javax.microedition.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.ValueSource;

/**
 * A drawable view that turns Android key, trackball and size events into the int hooks below.
 * Those hooks do nothing unless a subclass overrides them, and subclasses draw in ges8(Graphics).
 */
public abstract class r91s extends View implements Screen, ValueSource {
    private Graphics h1xp = null;
    private GestureDetector.SimpleOnGestureListener xl6v;
    /**
     * Screen width and height from the default display. They are static, so each new instance
     * overwrites them for all instances.
     */
    static int y82u;
    static int ghm7;
    public Display ges8;
    protected long bibe;

    private ProgressToast ww36;

    protected GestureDetector ilgi;

    protected void rwij() {
        super.postInvalidate();
    }

    protected r91s() {
        super(MIDlet.ges8());
        xl6v = new FlingListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (ges8==null) {
            WindowManager w = (WindowManager)MIDlet.ges8().getSystemService(Context.WINDOW_SERVICE);
            ges8  = w.getDefaultDisplay();
        }
        y82u = ges8.getWidth();
        ghm7 = ges8.getHeight();
        ilgi = new GestureDetector(MIDlet.ges8(), xl6v);
    }

    private o78y rwij;

    @Override
    public void setRequired(boolean b) {
        ges8(b);
    }

    @Override
    public boolean addValue(Object o) {
        return ges8(o);
    }

    @Override
    public boolean addObject(Object o) {
        return ilgi(o);
    }

    /**
     * Only true acts. Each true call makes a new o78y and hands this view to it through ghm7;
     * false leaves any existing panel in place.
     */
    public void ges8(boolean b) {
        if (b) {
            rwij = new o78y();
            rwij.ghm7(this);
        }               
    }


    

    /**
     * The view to put on screen: the wrapping panel when one exists, otherwise this view.
     */
    public View  y82u() {
        return rwij!=null ? rwij : this;
    }

    /**
     * Without a panel, both adders do nothing and report true.
     */
    public boolean ges8(Object o) {
        return rwij!=null ? rwij.ghm7(o) : true;
    }

    public boolean ilgi(Object o) {
        return rwij!=null ? rwij.y82u(o) : true;
    }

    @Override
    public void ges8() {

    }

    // Keeps only the direction and fire codes.
    public int ges8(int n) {
        switch (n) {
        case 1:
          return 1;
        case 2:
          return 2;
        case 5:
          return 5;
        case 6:
          return 6;
        case 8:
          return 8;
        // Every other code becomes 0, for example 127 or -6.
        default:
            return 0;
        }
    }

   public boolean bibe() {
		return true;
	}

    // Maps an Android key event to the key code passed to the key handlers.
    private int ges8(KeyEvent event) {
        int key = event.getKeyCode();
		switch (key) {
		// Codes 23, 19, 20, 21 and 22 become 8, 1, 6, 2 and 5; the menu key also gives 8.
		case 23:
            key = 8;
			break;
		case 19:
            key = 1;
			break;
		case 20:
            key = 6;
			break;
		case 21:
            key = 2;
			break;
		case 22:
            key = 5;
			break;
        case KeyEvent.KEYCODE_MENU:
            key = 8;
            
            break;
        case KeyEvent.KEYCODE_DEL:
            // Delete returns 127 directly.
            return 127;
        case KeyEvent.KEYCODE_BACK:
            // Back becomes -6.
            key = -6;
            break;
		default:
                
                // Any other key gives its Unicode character. A key with no character gives its
                // negated key code, so such codes stay apart from character values.
                int n = event.getUnicodeChar();
                if (n == 0) {
                    key = -key;
                } else {
                    key = n;
                }
           
                
		}
        return key;
    }

    private float b74s;
    private float xcl5;
    private static float ot3q = 0.2f;
    protected float a64;
    protected float ch5e;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Both key handlers return true, so every key event is reported as handled.
        int k = ges8(msg);

       ilgi(k);

       return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
        ghm7(ges8(msg));

        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // A press sends 8. Other actions add the motion to separate x and y sums, and once a sum
        // passes 0.2 either way a code is sent and only that sum is reset. Example: x steps of
        // 0.15 then 0.1 reach 0.25 and send 5, and y can send 6 or 1 in the same event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ilgi(8);
                break;
            default:
                this.b74s += event.getX();
	        	this.xcl5 += event.getY();
	        	
	        	if ( this.b74s > ot3q) {
	        		ilgi(5);
	        		this.b74s = 0.0f;
	        	} else if (this.b74s < -ot3q) {
	        		ilgi(2);
	        		this.b74s = 0.0f;
	        	}

	        	if ( this.xcl5 > ot3q) {
	        		ilgi(6);
	        		this.xcl5 = 0.0f;
	        	} else if (this.xcl5 < -ot3q) {
	        		ilgi(1);
	        		this.xcl5 = 0.0f;
	        	}
        }
    	return true;
    }

    /**
     * Key-press hook that receives the translated code; empty here.
     */
    protected void ilgi(int key) {

    }

    /**
     * Key-release hook that receives the translated code; empty here.
     */
    protected void ghm7(int key) {

    }

    /**
     * Pointer hooks with empty bodies; nothing in this class calls them.
     */
    protected void ges8(int x, int y) {

    }

    protected void ilgi(int x, int y) {

    }

    protected void ghm7(int x, int y) {

    }

    protected void ges8(int x, int y, int pointId, int pressure) {
    	
    }
    protected void ilgi(int x, int y, int pointId, int pressure) {
    	
    }
    protected void ghm7(int x, int y, int pointId, int pressure) {
    	
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The Graphics wrapper is reused, with canvas, size and clip refreshed on each frame.
        if (h1xp==null) {
             h1xp = new Graphics(canvas, getWidth(), getHeight());
        } else {
            h1xp.ges8 = canvas;
            h1xp.h1xp = getWidth();
            h1xp.rwij = getHeight();
            h1xp.bibe = canvas.getClipBounds();
        }
        ges8(h1xp);
    }


    @Override
    public float peekFloat() {
        // Scales the stored value by 1/1000, so 2500 reads as 2.5; nextFloat does the same with
        // ch5e.
        return this.a64 / 1000;
    }

    @Override
    public float nextFloat() {
        return this.ch5e / 1000;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Forwards the new size to the y82u(int, int) hook.
        y82u(w, h);
    }

    @Override
    public boolean isShown() {

        return super.isShown();
    }

    /**
     * Final alias of kfmz().
     */
    public final void h1xp() {
        kfmz();
    }

    public void kfmz() {
        // Does nothing until DisplayManager.instance and its bibe exist. invalidate() must run on that thread,
        // while postInvalidate() may be called from any thread.
        if (DisplayManager.instance==null || DisplayManager.instance.uiThread==null) {
            return;
        }
        // Resets the clip to the whole view so the next frame may draw anywhere.
        if (h1xp!=null) { 

            h1xp.bibe.left = 0;
            h1xp.bibe.top = 0;
            h1xp.bibe.right = getWidth();
            h1xp.bibe.bottom = getHeight();
        }    
        if (DisplayManager.instance.uiThread!=Thread.currentThread()) {
            super.postInvalidate();
        } else {

            super.invalidate();
        }
    }

    public void y82u(int x, int y, int w, int h) {
        if (DisplayManager.instance==null || DisplayManager.instance.uiThread==null) {
            return;
        }
        // Right and bottom are clamped to the view size: x 100 and w 300 on a 320-wide view give
        // right 320. x and y are used as given, and the clip is set before the redraw request.
        int r = x+w;
        int b = y+h;
        if (r>getWidth()) {
            r = getWidth();
        }
        if (b>getHeight()) {
            b = getHeight();
        }

        if (h1xp!=null) {
            h1xp.bibe.left = x;
            h1xp.bibe.top = y;
            h1xp.bibe.right = r;
            h1xp.bibe.bottom = b;
        }
        if (DisplayManager.instance.uiThread!=Thread.currentThread()) {
            super.postInvalidate(x, y, r, b);
        } else {

            super.invalidate(x, y, r, b);
        }
    }

    public void y82u(int w, int h) {
        
    }

    public void ges8(Command o) {

    }


    /**
     * Only true acts: it sets the fullscreen window flag when the context is an Activity. false
     * does not clear the flag.
     */
    public void ilgi(boolean b) {
        if (b && MIDlet.ges8() instanceof Activity) {
            ((Activity) MIDlet.ges8()).getWindow().setFlags(
                WindowManager.LayoutParams. FLAG_FULLSCREEN,
                WindowManager.LayoutParams. FLAG_FULLSCREEN);
        }
    }

    /**
     * Gives the toast a flag that is false only when screenClass is 1, hides any current toast,
     * then shows the new one; null just removes the current toast.
     */
    @Override
    public void ges8(ProgressToast item) {
        if (item!=null) {
            item.ges8(DisplayManager.instance.screenClass == 1 ? false : true);
        }

        if (ww36!=null) {
            ww36.ilgi();
            ww36 = null;
        }
        if (item!=null) {
            ww36 = item;
            ww36.ges8();
        }
    }

    
    @Override
    public void ges8(qkk ticker) {

    }

    /**
     * Returns this view itself, while ghm7() below returns null.
     */
    @Override
    public Object ilgi() {
        return this;
    }

    @Override
    public Object ghm7() {
        return null;
    }

    /**
     * Subclasses draw each frame here using the reused Graphics.
     */
    protected abstract void ges8(Graphics g);

}
