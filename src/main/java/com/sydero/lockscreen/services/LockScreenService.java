/*
 * Runs in the background to create the LockScreen singleton and register ScreenStateReceiver for
 * screen on and off and AlarmReceiver for alarm actions from several clock apps, then unregisters
 * both in onDestroy. onStartCommand returns START_STICKY so the system can recreate the service
 * after killing it, and that recreation runs onCreate again and re-registers the receivers.
 */
package com.sydero.lockscreen.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sydero.lockscreen.LockScreen;
import com.sydero.lockscreen.receivers.AlarmReceiver;
import com.sydero.lockscreen.receivers.ScreenStateReceiver;

/**
 * Service that registers BroadcastReceiver's for.
 * <p/>
 * - Turning the screen off and on
 * - System alarms's activation and deactivation
 * <p/>
 * Also instantiates the LockScreen singleton
 */
public class LockScreenService extends Service {
    private ScreenStateReceiver stateReceiver = null;
    private AlarmReceiver alarmReceiver = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the receivers are registered because it creates the preferences handle and
        // the overlay that ScreenStateReceiver looks up.
        LockScreen.getInstance(getApplicationContext());

        // Keeps a single screen receiver per service instance; the alarm receiver below is created
        // without this check.
        if (stateReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            stateReceiver = new ScreenStateReceiver();
            registerReceiver(stateReceiver, filter);
        }

        alarmReceiver = new AlarmReceiver();
        // AlarmReceiver treats actions containing DONE, DISMISS, SNOOZE or STOP as an alarm
        // ending, which includes ALARM_STOPPED_IN_ALERT, and every other listed action, such as
        // ALARM_INFO and ALARM_START, as an alarm starting.
        IntentFilter filter = new IntentFilter("com.android.deskclock.ALARM_ALERT");
        filter.addAction("com.android.deskclock.ALARM_DISMISS");
        filter.addAction("com.android.deskclock.ALARM_SNOOZE");
        filter.addAction("com.android.deskclock.ALARM_DONE");
        filter.addAction("com.android.alarmclock.ALARM_ALERT");
        filter.addAction("com.android.alarmclock.ALARM_DISMISS");
        filter.addAction("com.android.alarmclock.ALARM_SNOOZE");
        filter.addAction("com.android.alarmclock.ALARM_DONE");
        filter.addAction("com.splunchy.android.alarmclock.ALARM_ALERT");
        filter.addAction("zte.com.cn.alarmclock.ALARM_ALERT");
        filter.addAction("com.motorola.blur.alarmclock.ALARM_ALERT");
        filter.addAction("com.mobitobi.android.gentlealarm.ALARM_INFO");
        filter.addAction("com.urbandroid.sleep.alarmclock.ALARM_ALERT");
        filter.addAction("com.sonyericsson.alarm.ALARM_ALERT");
        filter.addAction("com.htc.android.worldclock.ALARM_ALERT");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT");
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT");
        filter.addAction("com.lge.clock.alarmclock.ALARM_ALERT");
        filter.addAction("com.mindmeapp.alarm.ALARM_START");
        registerReceiver(alarmReceiver, filter);

        initialize();
    }

    /**
     * Empty hook called last in onCreate, after both receivers are registered; subclasses can
     * override it.
     */
    public void initialize() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, and if the first call throws, the alarm
        // receiver stays registered.
        try {
            unregisterReceiver(stateReceiver);
            unregisterReceiver(alarmReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
