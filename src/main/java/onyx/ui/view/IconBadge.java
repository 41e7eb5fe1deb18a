/*
 * QuickContactBadge that draws a check mark while checked, then three bars for variant 1 or a
 * cross for other variants, each only if its path was built. All geometry is fixed in the
 * constructor from dim and padding; onDraw only restyles the shared Paint and draws. Clicks do
 * nothing.
 */
package onyx.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.QuickContactBadge;

import javax.microedition.midlet.MIDlet;

class IconBadge extends QuickContactBadge
  {
  private Paint paint;
  private Path crossPath, markPath, barsPath;
  private boolean checked;
  private int variant;

  public IconBadge(int variant, int dim, int padding, boolean w_cross, boolean w_bars)
    {
    super(MIDlet.ges8());
    // Integer halving: dim 41 gives d2 20, so d2*2 is 40.
    int d2=dim/2;
    int arrmax=d2*2-padding;
    int ln=MIDlet.ges8(5);

    paint=new Paint();
    paint.setStrokeWidth(ln);
    paint.setAntiAlias(true);

    // check mark, drawn while checked
    markPath=new Path();
    int x1=d2, x2=x1, x3=d2*2;

    // With dim 40 and padding 4, variant 1 gives points (28,4), (40,20), (28,36), pointing right;
    // others give (20,4), (8,20), (20,36), pointing left.
    if(1==variant)
      x1=x2=x1+padding*2;
    else
      x3=padding*2;

    markPath.moveTo(x1, padding);
    markPath.lineTo(x3, d2);
    markPath.lineTo(x2, arrmax);

    // cross
    if(w_cross)
      {
      crossPath=new Path();
      int y3=padding*2;
      int y4=d2*2-y3;

      if(1==variant)
        {
        x1=d2;
        x2=padding;
        }
      else
        {
        x2=d2+padding*3;
        x1=d2*2+y3;
        }

      crossPath.moveTo(x2, y3);
      crossPath.lineTo(x1, y4);
      crossPath.moveTo(x1, y3);
      crossPath.lineTo(x2, y4);
      }

    // bars
    if(w_bars)
      {
      barsPath=new Path();

      if(1==variant)
        {
        x1=padding;
        x2=padding*3;
        }
      else
        {
        x1=d2*2-padding;
        x2=d2*2+padding;
        }

      int y1=d2-padding;
      int y2=d2*2-padding*3;
      int pd5=padding*2+padding;
      // Bars span y padding..3*padding, d2-padding..d2+padding and 2*d2-3*padding..2*d2-padding;
      // with dim 40 and padding 4, that is 4-12, 16-24 and 28-36.
      barsPath.addRect(x1, padding, x2, pd5, Path.Direction.CW);
      barsPath.addRect(x1, y1, x2, padding*2+y1, Path.Direction.CW);
      barsPath.addRect(x1, y2, x2, padding*2+y2, Path.Direction.CW);
    	}
    
    this.variant=variant; 
    }

  public void setChecked(boolean flag)
    {
    checked=flag;
    invalidate();
    }

  @Override
  public void onDraw(Canvas can) 
    {
    super.onDraw(can);

    if(checked)
      {
      // The shared Paint is restyled before every drawPath because its style and colour persist
      // from the previous call.
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xaa053868);
      can.drawPath(markPath, paint);
      }
    
    paint.setColor(0xff909090);
    if(1==variant)
      {
      if(barsPath!=null)
        {
        paint.setStyle(Paint.Style.FILL);
        can.drawPath(barsPath, paint);
      	}
    	}
    else
      {
      if(crossPath!=null)
        {
        paint.setStyle(Paint.Style.STROKE);
        can.drawPath(crossPath, paint);
      	}
    	}
    }

  @Override
  public void onClick(View dummy) 
    {
    // no action
    }
  }
