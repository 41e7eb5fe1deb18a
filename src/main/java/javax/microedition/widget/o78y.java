/*
 * Builds a white panel that holds a root row or column, kfmz, with the content frame y82u in it,
 * and a mode switch drawn on top as an overlay. It also keeps a toolbar, a64, whose inner row bibe
 * holds the widget panels. Panel sizes come from the static kfmz() and ch5e(), which divide the
 * screen by a divisor picked from the "widget.height" property, so the constructor calls ilgi()
 * before anything is sized. Panels are added, removed and restyled through the Object-typed
 * methods. Mode changes go through ges8(int), which posts a ViewSwitchTask, while ilgi(int)
 * records the mode in "widget.vmode".
 */
package javax.microedition.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import javax.microedition.midlet.MIDlet;

import onyx.ui.view.ModeSwitch;
import onyx.ui.view.NumberValue;
import onyx.ui.view.WidgetPanel;
import fendelor.util.OptionList;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.app.util.StringUtil;
import fendelor.lang.Messages;
import fendelor.ui.SelectableView;

public class o78y extends FrameLayout implements ReportWriter {
    private Display ghm7;
    /**
     * Toolbar container; its only child is bibe, so panel counts and order are always read from
     * bibe, not from a64.
     */
    ax3j a64;
    FrameLayout y82u;
    private LinearLayout bibe;
    /**
     * Overlay view set by ges8(View) and shown or hidden by ges8(boolean).
     */
    private View h1xp;
    /**
     * Screen divisor used when "widget.height" holds "0".
     */
    private static float ges8 = 2.5f;
    /**
     * Screen divisor used when "widget.height" holds any other value.
     */
    private static float ilgi = 3.5f;
    private static float ch5e = 0.2f;
    /**
     * Current divisor. It is static so the static size methods can read it, which means every
     * instance shares it; write() and ilgi() set it.
     */
    private static float b74s = ges8;
    /**
     * Last mode passed to ilgi(int), returned by a64().
     */
    private int xcl5;

    LinearLayout kfmz = new LinearLayout(MIDlet.ges8());
    ModeSwitch rwij;

    /**
     * Package-level static entry to the private ilgi(int), which stores the mode and persists it.
     */
    static void access$100(o78y panel, int mode) {
        panel.ilgi(mode);
    }

    protected o78y() {
        super(MIDlet.ges8());
        // Runs first, so the orientation and the divisor are set before any panel is sized. a64 is
        // still null here, so its detach step is skipped.
        ilgi();
        kfmz.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        kfmz.setFocusable(true);
        kfmz.setFocusableInTouchMode(true);
        
        if (ghm7 == null) {
            WindowManager w = (WindowManager)MIDlet.ges8().getSystemService(Context.WINDOW_SERVICE);
            ghm7  = w.getDefaultDisplay();
        }

        y82u = new FrameLayout(MIDlet.ges8());
        y82u.setBackgroundColor(Color.WHITE);
        kfmz.addView(y82u);
        kfmz.setBackgroundColor(Color.WHITE);
        a64 = new ax3j(7);
        a64.setBackgroundColor(Color.WHITE);

         bibe = new LinearLayout(MIDlet.ges8());
         bibe.setOrientation(LinearLayout.HORIZONTAL);
         bibe.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
         bibe.setBackgroundColor(Color.WHITE);
         // Panels go into bibe rather than straight into a64; a64 is created here but not added to
         // kfmz.
         a64.addView(bibe);

        addView(kfmz);

        // The mode switch becomes the overlay h1xp. It is added after kfmz, so it draws above it.
        rwij = new ToolbarModeSwitch(this);
        ges8(rwij);

        // The touch listener of the content frame depends on MIDlet.l_().
        if (MIDlet.l_()) {
            y82u.setOnTouchListener(new ucw());
        } else {
            y82u.setOnTouchListener(new ItemTouchListener());
        }
        
    }



    /**
     * Removing first lets a view that is already a child be added again; it moves to the end of
     * the child list and so draws on top. The last view passed becomes the one that ges8(boolean)
     * toggles.
     */
    public void ges8(View c) {
        removeView(c);
        addView(c);
        h1xp = c;
    }

    public void ges8(boolean visible) {
        if (h1xp!=null) {
            if (visible) {
                h1xp.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the overlay but keeps its layout space.
                h1xp.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the lock flag on the mode switch and redraws it so the new state shows.
     */
    public void ilgi(boolean flag) {
        rwij.locked = flag;
        rwij.refresh();
    }

    /**
     * Adds a view to bibe only if it is not already there. It is sized kfmz() by ch5e(); a
     * WidgetPanel is inserted at the index given by getLevel(), and any other view goes at the
     * end. Focus then moves to the new view when forceFocused is true, or back to the view focused
     * before the call otherwise, and the panel buttons are restyled.
     */
    public void ges8(Object button, boolean forceFocused) {
        
        View v = (View)button;

        // Read before the add, so the earlier focus can be restored afterwards.
        View curFocused = a64.ghm7();
        if (bibe.indexOfChild(v)==-1) {
            int w = kfmz();
            int h = ch5e();
            int level = -1;
            if (v instanceof WidgetPanel) {
                WidgetPanel p = (WidgetPanel)v;
                level = p.getLevel();
                p.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            }
             
             // Minimum sizes are set on every view, but only a WidgetPanel gets new layout params.
             v.setMinimumWidth(w);
             v.setMinimumHeight(h);


             
            if (level != -1)
                bibe.addView(v, level);
            else
                bibe.addView(v);
        }
         if (forceFocused) {
             a64.ges8(v);
         } else {
             if (curFocused!=null) {
                 a64.ges8(curFocused);
             }
         }

         rwij();
    }

    public boolean ges8(Object button) {
        return a64.ilgi((View)button);
    }

     /**
      * Switches to mode 0 when a64.ilgi reports true for this view, then removes the view from a64
      * and restyles the panels left in bibe.
      */
     public void ilgi(Object button) {
         View v = (View)button;
         if (a64.ilgi(v)) {
             ges8(0);
         }
         a64.removeView(v);
         
        rwij();
     }

    // Shows the buttons of each panel according to its position in the bar.
    private void rwij() {
        if (y82u!=null) {
            int total = bibe.getChildCount();
            for (int i=0; i<total; ++i) {

                View view = bibe.getChildAt(i);
                if (!(view instanceof WidgetPanel)) {
                    continue;
                }

                WidgetPanel p = (WidgetPanel)view;
                // With three panels, index 0 shows only its expand button, index 1 shows all
                // buttons and index 2 shows only its menu button; a lone panel shows none.
                if (total!=1) {
                    if (i==0) {
                        p.showExpandButtonOnly();
                    } else if (i==total-1) {
                        p.showMenuButtonOnly();
                    } else {
                        p.showAllButtons();
                    }
                } else {
                    p.hideButtons();
                }
            }
        }
    }

    /**
     * Number of panels in bibe.
     */
    public int ges8() {
        return y82u==null ? 0 : bibe.getChildCount();
    }

    /**
     * Reapplies the current kfmz() by ch5e() size to every child. Existing layout params of a
     * WidgetPanel are changed in place, and new ones are set when it has none.
     */
    private void b74s() {
        if (y82u!=null) {
            int total = bibe.getChildCount();
            int w = kfmz();
            int h = ch5e();
            for (int i=0; i<total; ++i) {

                View view = bibe.getChildAt(i);
                if (view instanceof WidgetPanel) {
                    WidgetPanel p = (WidgetPanel) view;
                    ViewGroup.LayoutParams params = p.getLayoutParams();
                    if (params!=null) {
                        params.height = h;
                        params.width = w;
                    } else {
                        p.setLayoutParams(new LinearLayout.LayoutParams(w,h));
                    }
                }

                view.setMinimumWidth(w);
                view.setMinimumHeight(h);
            }
        }
    }

    /**
     * Posts a mizg task built from this panel and v to the DisplayManager, then asks for a redraw.
     * It does nothing without a DisplayManager or when v is not a View, and returns true in every
     * case.
     */
    public boolean ghm7(Object v) {
        if (y82u!=null && DisplayManager.instance!=null && v instanceof View) {
            DisplayManager.instance.ges8(new mizg(this, v));
            postInvalidate();
        }
        return true;
    }

    /**
     * Same as ghm7(Object) but posts a jlml task.
     */
    public boolean y82u(Object v) {
        if (y82u!=null && DisplayManager.instance!=null && v instanceof View) {
            DisplayManager.instance.ges8(new jlml(this, v));
            postInvalidate();
        }
        return true;
    }

    /**
     * Registers the "widget.height" option with default "0" and applies its stored value through
     * write(); any exception is swallowed and the divisor keeps its value. Mode 0 from
     * MIDlet.rwij() stacks kfmz vertically. Any other mode lays it out horizontally and resets the
     * divisor to 2.5, whatever the property says.
     */
    public void ilgi() {

        try {
            OptionList label = new OptionList(Messages.functionBarHeightOptions);
            ResourceFilter w = new ResourceFilter(256, 3, 2, Messages.widgetHeightTitle, Messages.widgetHeightSummary, label, this);
            PropertyManager.getInstance().registerProperty("widget.height", "0", w);
            write("widget.height");
        } catch (Exception e) {
        }


        if (MIDlet.rwij()==0) {
            kfmz.setOrientation(LinearLayout.VERTICAL);
        } else {

            kfmz.setOrientation(LinearLayout.HORIZONTAL);
            b74s = ges8;

        }

        // When the toolbar exists it is detached from kfmz and the panels are resized for the new
        // layout.
        if (a64!=null) {
            kfmz.removeView(a64);
            b74s();
        }

    }

    /**
     * Property callback: "0" gives divisor 2.5, any other value 3.5, and other keys are ignored.
     * Sizes already applied stay until b74s() runs again.
     */
    @Override
    public void write(String key) {
        if (key.equals("widget.height")) {
            if ("0".equals(PropertyManager.getInstance().getString(key))) {
                b74s = ges8;
            } else {
                b74s = ilgi;
            }
        }
    }

    /**
     * True while the toolbar is attached to kfmz.
     */
    public boolean ghm7() {
        return kfmz.indexOfChild(a64)!=-1;
    }

    /**
     * True while the content frame is attached to kfmz.
     */
    public boolean y82u() {
        return kfmz.indexOfChild(y82u)!=-1;
    }

    /**
     * Gives focus to the first r91s child of the content frame; does nothing if there is none.
     */
    public void bibe() {
        int total = y82u.getChildCount();
        for (int i=0; i<total; ++i) {
            View view = y82u.getChildAt(i);
            if (view instanceof r91s) {
                view.requestFocus();
                return;
            }
        }
    }

    /**
     * Returns the first content child that is both a NumberValue and a SelectableView, or null.
     */
    private View xcl5() {
        if (y82u!=null) {
            int total = y82u.getChildCount();
            for (int i=0; i<total; ++i) {
                View view = y82u.getChildAt(i);
                if (view instanceof NumberValue) {
                    if (((NumberValue) view) instanceof SelectableView) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    public int a64() {
        return xcl5;
    }

    /**
     * The value 10 means use the stored "widget.vmode": a stored 0 ends the call with no switch,
     * and anything above 1 becomes 1. So 10 with a stored 3 switches to mode 1.
     */
    public synchronized void ges8(int d) {
        if (10==d) {
            d = h1xp();
            if (d==0) {
                return;
            }
            if (d>1) {
                d = 1;
            }
        }

        final View focused = xcl5();
        if (focused!=null) {
            // Before the switch, the background of the selectable view is set to white with zero
            // alpha, which makes it fully transparent.
            focused.setBackgroundColor(0x00FFFFFF);
        }

        Runnable task = new ViewSwitchTask(this, d, focused);

        // The ViewSwitchTask task runs on the UI thread after 60 ms. It is posted through this
        // panel: the toolbar a64 is attached only by the task itself, and a detached view holds
        // what is posted to it until it is attached.
        postDelayed(task, 60);
    }

    /**
     * Panel height is the screen height minus MIDlet.kfmz, divided by the divisor only in mode 0.
     * For example, 800 minus 40 is 760, and 760 / 2.5 gives 304. The result is 0 without a context
     * or display.
     */
    public static int ch5e() {
        int h = 0;
        Context c = MIDlet.ges8();
        if (c!=null) {
            WindowManager w = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
            Display d  = w.getDefaultDisplay();
            if (d!=null) {
                h = d.getHeight()-MIDlet.kfmz;

                if (MIDlet.rwij()==0) {

                    h = (int)(h/b74s);
                }
            }
        }
        return h;
    }

    /**
     * Panel width is the full screen width in mode 0, otherwise width / divisor, so 480 gives 192
     * at 2.5 and 137 at 3.5; 0 without a context or display.
     */
    public static int kfmz() {
        int w = 0;
        Context c = MIDlet.ges8();
        if (c!=null) {
            WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
            Display d  = wm.getDefaultDisplay();
            if (d!=null) {
                if (MIDlet.rwij()==0) {
                    w = d.getWidth();
                } else {                       
                    w = (int)(d.getWidth()/b74s);
                }
            }
        }
        return w;
    }


    /**
     * The field is set before the property write, so a failing write is only printed and the
     * in-memory mode still changes.
     */
    private void ilgi(int d) {
        try {

            this.xcl5 = d;
            PropertyManager.getInstance().setString("widget.vmode", ""+d);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reads the persisted mode. Any exception is printed and gives 0, which ges8(10) treats as no
     * switch.
     */
    public static int h1xp()  {
        try {
            return StringUtil.parseInt(PropertyManager.getInstance().getString("widget.vmode"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
