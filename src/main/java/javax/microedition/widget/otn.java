package javax.microedition.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;

class otn extends EditText {


    final TextFieldItem ilgi;
    final DisplayItem ges8;

    otn(TextFieldItem self, Context context, DisplayItem d) {
        super(context);
        ilgi = self;
        ges8 = d;
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change that neither removes nor inserts any characters sends no
        // notification.
        if (before==0 && count==0) {
            return;
        }
        if (ilgi.itemListener!=null) {
            ilgi.a_();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The DisplayItem is handed over before normal touch handling runs.
        if (ilgi.B_()!=null) {
            ilgi.B_().a_(ges8);
        }
        return super.onTouchEvent(event);
    }
}
