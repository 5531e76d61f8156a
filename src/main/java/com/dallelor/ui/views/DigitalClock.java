package com.dallelor.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows HH:mm from the time at construction and advances its own counter each second instead of
 * rereading the system clock. Off screen it stops, and it starts again from the system time when
 * it is back on screen.
 */
public class DigitalClock extends TextView {
    public DigitalClock(Context context) {
        super(context);
        startClock();
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        startClock();
    }

    public DigitalClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startClock();
    }

    int second;
    int minute;
    int hour;
    private Timer timer;
    final Handler handler = new Handler();
    final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Counting ticks drifts from real time if ticks are late or the clock changes; at
            // 23:59:59 the next tick wraps to 00:00.
            second++;
            if(second >= 60){
                second = 0;
                if(minute < 59){
                    minute++;
                } else {
                    if(hour < 23){
                        minute = 0;
                        hour++;
                    } else {
                        minute = 0;
                        hour = 0;
                    }
                }
            }
            setText(String.format("%02d:%02d", hour, minute));
        }
    };

    private void startClock() {
        timer = new Timer();
        Calendar cal = Calendar.getInstance();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
        second = cal.get(Calendar.SECOND);
        // First tick fires at once, so the text is set right after construction. A cancelled
        // TimerTask can't be scheduled again, so each start makes its own.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on a background thread; the update goes through the Handler so
                // setText runs on the thread that built the view.
                handler.post(updateTask);
            }
        }, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            startClock();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the timer's thread, which would otherwise run and hold this view for good.
        timer.cancel();
        timer = null;
    }


}
