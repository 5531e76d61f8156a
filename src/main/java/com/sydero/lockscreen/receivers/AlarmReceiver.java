package com.sydero.lockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydero.lockscreen.ui.views.LockScreenOverlay;

/**
 * BroadcastReceiver that listens for any system Alarm. When a system alarm has been launched, the active
 * alarm is incremented and the LockScreenOverlay hides itself. When an alarm is stopped, we decrease the activeAlarm.
 * If it equals 0 and the overlay is pending restore, we launch the overlay again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private int activeAlarms;

    public AlarmReceiver() {
        activeAlarms = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Any action without DONE, DISMISS, SNOOZE or STOP counts as an alarm starting, including
        // the START and ALARM_INFO actions.
        if (!action.contains("DONE") && !action.contains("DISMISS") && !action.contains("SNOOZE") &&
                !action.contains("STOP")) {
            activeAlarms++;
            ScreenStateReceiver.setAlarmActive(true);
            if (LockScreenOverlay.isShown()) LockScreenOverlay.hide();
        } else {
            activeAlarms--;
            ScreenStateReceiver.setAlarmActive(false);
            // The overlay is restored only once every started alarm has ended; the count belongs
            // to this receiver instance only.
            if (LockScreenOverlay.isRestorePending() && activeAlarms == 0) {
                LockScreenOverlay.show(ScreenStateReceiver.getContext());
            }
        }
    }
}
