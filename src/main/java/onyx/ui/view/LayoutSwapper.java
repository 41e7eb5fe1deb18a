/*
 * Runnable that re-adds ModeSwitch's prev and next buttons at positions derived from the old top
 * and left, and resets the mode to 0 when both coordinates changed.
 */
package onyx.ui.view;

import android.widget.RelativeLayout;

class LayoutSwapper implements Runnable
  {
  final ModeSwitch modeSwitch;
  final int oldTop, newTop, oldLeft, newLeft;    

  LayoutSwapper(ModeSwitch modeSwitch, int oldTop, int newTop, int oldLeft, int newLeft)
    {
    this.modeSwitch=modeSwitch;
    this.oldTop=oldTop;
    this.newTop=newTop;
    this.oldLeft=oldLeft;
    this.newLeft=newLeft;
    }
 
  @Override
  public void run()
    {
    // Acts when either top or left changed; otherwise the buttons stay put. The mode is reset
    // only when both changed.
    if(oldTop!=newTop || oldLeft!=newLeft)
      {
      // Each view is removed before it is added again, because Android's addView throws on a view
      // that already has a parent.
      modeSwitch.removeView(modeSwitch.prevButton.getNativeView());
      modeSwitch.removeView(modeSwitch.nextButton.getNativeView());

      RelativeLayout.LayoutParams nextLayout=new RelativeLayout.LayoutParams(modeSwitch.menuHeight, modeSwitch.menuSize); 
      nextLayout.leftMargin=oldLeft-modeSwitch.menuHeight-9;
      // Both buttons sit menuHeight+9 left of oldLeft; with oldTop 500 and menuSize 40, prev spans
      // 417-457 and next 459-499, stacked with a 2-pixel gap.
      nextLayout.topMargin=oldTop-modeSwitch.menuSize*2-3;
      modeSwitch.addView(modeSwitch.prevButton.getNativeView(), nextLayout);

      RelativeLayout.LayoutParams prevLayout=new RelativeLayout.LayoutParams(modeSwitch.menuHeight, modeSwitch.menuSize);
      prevLayout.leftMargin=oldLeft-modeSwitch.menuHeight-9;
      prevLayout.topMargin=oldTop-modeSwitch.menuSize-1;
      modeSwitch.addView(modeSwitch.nextButton.getNativeView(), prevLayout);
      if(oldTop!=newTop && oldLeft!=newLeft)
        modeSwitch.setMode(0);
      }
    }
  }
