/*
 * Installs a candidate animation on the owner view and binds it to canvas, or clears the owner's
 * animation when the candidate is null. If the first advanceFrame succeeds and mode is not 3, it
 * keeps running frames while the animation is alive and canvas is shown, then detaches the
 * animation.
 */
package fendelor.ui;

class PendingShow implements Runnable {

    final PainterView owner;
    final Object candidate;
    final PainterView canvas;

    PendingShow(PainterView owner, Object candidate, PainterView canvas) {
        this.owner = owner;
        this.candidate = candidate;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        if (candidate != null) {
            owner.animation = (Animation2) candidate;
            owner.animation.setView(canvas);
            owner.animation.alive = true;
        } else {
            owner.animation = null;
        }
        if (owner.animation != null && owner.animation.advanceFrame()) {
            if (owner.animation.mode != 3) {
                while (owner.animation.isAlive() && canvas.isShown()) {
                    owner.animation.frameCounter = 0;
                    owner.animation.run();
                }
                owner.animation = null;
            }
        }
    }

}
