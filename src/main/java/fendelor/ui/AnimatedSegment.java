/*
 * Draws one frame that slides a menu list. The eased progress goes through the interpolator into
 * playerSide's scrollOffset before nms paints, and the inherited frame is drawn first only when
 * doFade is set.
 */
package fendelor.ui;

import javax.microedition.widget.Graphics;

class AnimatedSegment extends Animation2 {

    final MenuList2 playerSide;
    final boolean doFade;
    final ValueInterpolator ip;
    final MenuList2 nms;
    AnimatedSegment(MenuList2 list, int fw, int fh, int cols, int rows, int wait, int iterations, int delay, boolean big, boolean doFade, ValueInterpolator ip, MenuList2 nms){
        super(fw, fh, cols, rows, wait, iterations, delay, big);
        this.playerSide =list;
        this.doFade =doFade;
        this.ip=ip;
        this.nms=nms;
    }

    @Override
    public void drawImage(Graphics grfx) {
        if(doFade){
            super.drawImage(grfx);
        }
        double x=getEasedProgress();
        playerSide.scrollOffset= ip.interpolate(x); 
        nms.paintContent(grfx);
    }
}
