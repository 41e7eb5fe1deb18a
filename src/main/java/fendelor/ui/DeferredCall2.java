/*
 * Captures a PainterView and four ints when built and passes them unchanged to its onBoundsChanged
 * when run, so the call can be queued and made later.
 */
package fendelor.ui;

class DeferredCall2 implements Runnable
{
   final PainterView target;
   final int arg0;
   final int arg1;
   final int arg2;
   final int arg3;
   
   DeferredCall2(PainterView target, int arg0, int arg1, int arg2, int arg3)
   {
      this.target = target;
      this.arg0 = arg0;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }
   
   @Override
   public void run()
   {
      target.onBoundsChanged(arg0, arg1, arg2, arg3);
   }
}
