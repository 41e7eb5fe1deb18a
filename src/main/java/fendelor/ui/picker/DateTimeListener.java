package fendelor.ui.picker;

import java.util.Calendar;
import java.util.TimeZone;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import javax.microedition.midlet.MIDlet;

import fendelor.ui.AppController;

/**
 * Lets the user pick a date and then a time of day; the choice arrives in setDateTime in UTC,
 * with the month counted from 1.
 */
public abstract class DateTimeListener implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * The local time the pickers start from and are set to.
     */
    private Calendar time = Calendar.getInstance();
    private Dialog dialog;

    public abstract void setDateTime(int year, int month, int day, int hour, int minute);

    /**
     * The pickers start from the present again.
     */
    public void refresh() {
        time = Calendar.getInstance();
    }

    /**
     * Opens the date picker on the display thread; the time picker follows it.
     */
    public void start() {
        AppController.postToDisplay(new Runnable() {
            public void run() {
                show(new DatePickerDialog(MIDlet.getContext(), DateTimeListener.this, time.get(Calendar.YEAR),
                        time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)));
            }
        });
    }

    /**
     * Closes an open picker without a choice.
     */
    public synchronized void stop() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    synchronized void show(Dialog next) {
        dialog = next;
        dialog.show();
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        time.set(year, month, day);
        show(new TimePickerDialog(MIDlet.getContext(), this, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true));
    }

    public void onTimeSet(TimePicker view, int hour, int minute) {
        synchronized (this) {
            dialog = null;
        }
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(time.getTimeInMillis());
        setDateTime(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH),
                utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE));
    }
}
