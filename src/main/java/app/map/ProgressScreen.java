/*
 * Is the base for forms that run a long job with per-row progress. Subclasses call allocate and
 * then addItem for each row, and implement doWork. Start or Next runs this form on TaskExecutor
 * and shows a progress toast. run then posts one CloseDialogTask to the display thread. Cancel and
 * hide return to returnScreen, and the cancelled flag is how doWork can see that the user stopped
 * it.
 */
package app.map;

import javax.microedition.widget.Command;
import javax.microedition.widget.Screen;
import javax.microedition.widget.TextButton;
import javax.microedition.widget.TypedItem;
import javax.microedition.widget.ProgressToast;
import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.Form;
import javax.microedition.widget.o1dp;
import javax.microedition.widget.qkk;
import onyx.ui.view.BooleanSink;
import fendelor.io.FileSystem;
import fendelor.lang.Messages;
import fendelor.ui.AppController;
import fendelor.app.util.StorageRegistry;
import fendelor.app.util.TaskExecutor;

public abstract class ProgressScreen extends Form implements Runnable, ItemListener, qkk
{
   protected ProgressScreen(String title, boolean multi)
   {
      super(title);
      ges8((ProgressToast)null);
      setCancelable(false);
      // A multi screen offers Start, a single one offers Next; quiet is true only for the multi
      // form (for MapPreloader the purge, which deletes the tiles instead of loading them).
      ges8(multi ? startCommand : nextCommand);
      ges8(cancelCommand);
      ges8((qkk)this);
      ges8((ItemListener)this);
      this.quiet = multi;
      try {
         // Free space is counted in decimal megabytes (bytes / 1,000,000); if the lookup throws,
         // freeMb stays 0.
         freeMb = FileSystem.getFreeSpace(StorageRegistry.getInstance().getDefaultPath()) / 1000000;
      } catch (Exception ignore) {
      }
   }

   protected boolean isCancelled()
   {
      return cancelled;
   }

   /**
    * Must be called before addItem, since addItem writes into these arrays; calling it again drops
    * the rows built so far.
    */
   protected void allocate(int size)
   {
      itemCount = size;
      items = new TypedItem[itemCount];
      gauges = new o1dp[itemCount];
      dataSources = new DisplayItem[itemCount];
      labels = new TextButton[itemCount];
   }

   /**
    * index must be below the size given to allocate. Components are appended in this order: the
    * item, then the optional label, then the gauge with a maximum of 100 and the start value step.
    */
   protected void addItem(int index, String preview, String text, int step, boolean enabled, boolean onDevice, String label)
   {
      gauges[index] = new o1dp(null, false, 100, 0);
      items[index] = new TypedItem("", 2);
      items[index].ges8(preview, text, null);
      gauges[index].ilgi(step);
      ilgi(items[index]);
      if (label != null) {
         labels[index] = new TextButton(null, label);
         labels[index].bibe(-32768);
         ilgi(labels[index]);
      }
      ilgi(gauges[index]);
      items[index].ges8(0, enabled);
      items[index].ges8(onDevice);
      items[index].index = index;
      items[index].ges8((ItemListener)this);
   }

   /**
    * 2345 gives "2,3 GB", because the tenth is cut off and not rounded; 1000 is not above 1000 and
    * gives "1000 MB".
    */
   public String formatSize(int size)
   {
      String result;
      if (size > 1000) {
         int remainder = (size % 1000) / 100;
         result = (size / 1000 + "," + remainder + " GB");
      } else {
         result = (size + " MB");
      }
      return result;
   }

   @Override
   public void hide()
   {
      AppController.getDisplay().ges8(returnScreen);
      // Only hide clears cancelled; cancel() sets it again after calling hide, so it reads true
      // once a cancel has been done.
      cancelled = false;
   }

   @Override
   public void ges8(DisplayItem item)
   {
   }

   /**
    * With required 10 and available 7 there are 3 missing, so the missing text is appended and
    * true is returned; with available 10 or more only the count text is set and false is returned.
    * s needs at least one element.
    */
   public boolean describeStatus(String[] s)
   {
      int missing = required - available;
      String text = available + " " + Messages.outOf + limit + " " + Messages.itemsLabel;
      s[0] = ((missing > 0) ? (text + missing + " " + Messages.missingLabel) : text);
      return missing > 0;
   }

   public abstract void doWork() throws Exception;

   public void run()
   {
      // the display thread is told exactly once how the work ended
      try {
         running = true;
         doWork();
      } catch (Exception ex) {
         // running is cleared before each notice is posted. An Exception is passed on to
         // CloseDialogTask, and other throwables post null and are then thrown again.
         running = false;
         AppController.postToDisplay(new CloseDialogTask(this, this, ex));
         return;
      } catch (Throwable ex) {
         running = false;
         AppController.postToDisplay(new CloseDialogTask(this, this, null));
         throw ex;
      }
      running = false;
      AppController.postToDisplay(new CloseDialogTask(this, this, null));
   }

   @Override
   public void cancel()
   {
      hide();
      cancelled = true;
   }

   /**
    * Subclasses can return false to block Start; the Next path does not call this check.
    */
   public boolean canStart()
   {
      return true;
   }

   @Override
   public void ges8(Command c, Screen s)
   {
      // Start and Next begin work only while b74s() returns null, so repeated presses during a run
      // do not start a second one.
      if ((c == startCommand) && (b74s() == null)) {
         if (canStart()) {
            if (c instanceof BooleanSink) {
               c.ilgi(true);
            }
            TaskExecutor.execute(this);
            ges8(new ProgressToast(Messages.START + "..."));
         }
      } else if ((c == nextCommand) && (b74s() == null)) {
         if (c instanceof BooleanSink) {
            c.ilgi(true);
         }
         TaskExecutor.execute(this);
         ges8(new ProgressToast(Messages.loading + "..."));
      } else if (c == cancelCommand) {
         // cancelled is set before cancel() so an override can read it; cancel() sets it again after hide().
         cancelled = true;
         cancel();
      } else if (c != (quiet ? startCommand : nextCommand)) {
         // The screen's own Start or Next, given again while the work runs, is ignored.
         hide();
      }
   }

   /**
    * These commands are static, so every ProgressScreen shares the same Command objects, and the
    * identity checks in the command handler rely on that.
    */
   protected static final Command startCommand = new Command(Messages.START, 1, 3);
   protected static final Command nextCommand = new Command(Messages.next, 1, 3);
   protected static final Command cancelCommand = new Command(Messages.cancelLabel, 3, 2);
   protected DisplayItem[] dataSources;
   /**
    * required, limit and available are the counts that describeStatus reads; subclasses set them.
    */
   protected int required;
   protected int limit;
   protected int available;
   protected TypedItem[] items;
   /**
    * True only while doWork is running in run.
    */
   protected boolean running;
   protected o1dp[] gauges;
   /**
    * The screen that hide shows; it stays null unless a subclass sets it.
    */
   protected Screen returnScreen;
   protected TextButton[] labels;
   protected int itemCount;
   boolean cancelled;
   protected boolean quiet = false;
   protected long freeMb;
}
