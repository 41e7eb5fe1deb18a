package fendelor.ui;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Touch scrolling of a MenuList: while the finger drags, the list follows it; when it is lifted,
 * the list glides on with the finger's speed and slows down until it stops or reaches an end. The
 * scroller is the list's only while it is moving; stop hands the list back.
 */
class KineticScroller {
    /**
     * Milliseconds between two glide steps.
     */
    static final int STEP = 20;
    /**
     * Share of the speed kept per step: about a second from 1 pixel per millisecond to a halt.
     */
    static final float FRICTION = 0.92f;
    /**
     * Below this speed, in pixels per millisecond, the glide ends.
     */
    static final float MIN_SPEED = 0.02f;

    final MenuList list;
    private int lastY;
    private long lastTime;
    /**
     * Speed of the finger, in pixels per millisecond, downwards positive.
     */
    private float speed;
    private float position;
    private Timer timer;

    KineticScroller(MenuList list) {
        this.list = list;
    }

    /**
     * The drag starts with the list at the given offset and the finger at y.
     */
    void begin(int offset, int y) {
        lastY = y;
        lastTime = System.currentTimeMillis();
        speed = 0;
        moveTo(offset);
    }

    /**
     * Moves the list to the given offset, with the finger now at y.
     */
    void dragTo(int offset, int y) {
        long now = System.currentTimeMillis();
        long dt = now - lastTime;
        if (dt > 0) {
            speed = (float) (y - lastY) / dt;
        }
        lastY = y;
        lastTime = now;
        moveTo(offset);
    }

    /**
     * Lets the list glide on. A velocity of 0 takes the speed the finger had when it was lifted.
     */
    synchronized void fling(float velocity) {
        if (velocity != 0) {
            speed = velocity;
        }
        cancelTimer();
        if (Math.abs(speed) < MIN_SPEED) {
            stop();
            return;
        }
        position = list.offsetY;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                step();
            }
        }, STEP, STEP);
    }

    /**
     * Ends the motion; the list is free for key scrolling and its animations again.
     */
    synchronized void stop() {
        cancelTimer();
        speed = 0;
        if (list.scroller == this) {
            list.scroller = null;
        }
    }

    boolean isGliding() {
        return timer != null;
    }

    synchronized void step() {
        if (timer == null) {
            return;
        }
        position += speed * STEP;
        speed *= FRICTION;
        int offset = (int) position;
        int clamped = clamp(offset);
        moveTo(clamped);
        if (clamped != offset || Math.abs(speed) < MIN_SPEED) {
            stop();
        }
    }

    /**
     * Offsets run from 0 (first item at the top) down to minus the height that does not fit.
     */
    private int clamp(int offset) {
        if (offset > 0) {
            return 0;
        }
        int hidden = list.getContentHeight() - list.contentWidth();
        if (hidden < 0) {
            hidden = 0;
        }
        return offset < -hidden ? -hidden : offset;
    }

    private void moveTo(int offset) {
        list.offsetY = offset;
        if (list.listener != null) {
            list.listener.kfmz();
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
