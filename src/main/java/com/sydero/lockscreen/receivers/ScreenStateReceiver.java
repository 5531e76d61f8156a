/*
 * Reacts to the screen turning off and on by requesting an overlay restore and showing the overlay
 * through LockScreen, unless a phone call or an alarm is in progress. Each broadcast also
 * registers a call-state listener that records ringing and off-hook states in static fields and
 * re-shows the overlay two seconds after a call ends. AlarmReceiver sets the alarm flag through
 * setAlarmActive and reads the last received context through getContext.
 */
package com.sydero.lockscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.sydero.lockscreen.LockScreen;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

/**
 * The ScreenStateReceiver is a Broadcast Receiver that listens for the system screen state (ON/OFF).
 * When the device turns off, it will set the restorePending state to true.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Set when a call rings or goes off-hook; only the idle branch clears it.
     */
    static boolean phoneBusy = false;
    private static boolean alarmActive = false;

    /**
     * Null until the first broadcast arrives; AlarmReceiver uses it to re-show the overlay after
     * an alarm ends.
     */
    private static Context context;
    static int callState = TelephonyManager.CALL_STATE_IDLE; // 0 = idle, 1 = ring, 2 = off-hook

    public static Context getContext() {
        return context;
    }

    public static void setAlarmActive(boolean active) { alarmActive = active; }

    @Override
    public void onReceive(final Context context, Intent intent) {
        ScreenStateReceiver.context = context;

        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                /**
                 * idle = 0
                 * ring = 1
                 * call = 2
                 */
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Leaving a call takes two idle events: the first only resets callState
                        // and leaves phoneBusy true, and a later idle event, for example one
                        // delivered to a listener registered on a later broadcast, re-shows a
                        // pending overlay and clears phoneBusy.
                        if (ScreenStateReceiver.callState == TelephonyManager.CALL_STATE_IDLE) {
                            if (LockScreenOverlay.isRestorePending() && phoneBusy && !LockScreenOverlay.isShown()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LockScreen.refreshLockScreen(context);
                                    }
                                }, 2000); // Refresh the lockscreen after 2 sec if a call came in
                            }
                            phoneBusy = false;
                        } else {
                            ScreenStateReceiver.callState = TelephonyManager.CALL_STATE_IDLE;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        phoneBusy = true;
                        ScreenStateReceiver.callState = TelephonyManager.CALL_STATE_RINGING;
                        // Only ringing hides the overlay; off-hook just records the state.
                        if (LockScreenOverlay.isShown()) LockScreenOverlay.hide();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        phoneBusy = true;
                        ScreenStateReceiver.callState = TelephonyManager.CALL_STATE_OFFHOOK;
                }
            }
        };
        // Each broadcast registers one more listener instance, and this code never removes them.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        LockScreenOverlay overlay = LockScreenOverlay.getInstance();

        // On screen off with no call or alarm active, a restore is always requested; if the
        // overlay instance exists, it is also shown first so it is in place when the screen turns
        // back on.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) { // Turning off
            if (!phoneBusy && !alarmActive) {
                if (overlay == null) {
                    LockScreenOverlay.requestRestore();
                } else {
                    LockScreen.refreshLockScreen(ScreenStateReceiver.context);
                    LockScreenOverlay.requestRestore();
                }
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON) && overlay != null && LockScreenOverlay.isRestorePending()) {
            // On screen on, the overlay is shown only if an instance exists, a restore is pending,
            // it is not already shown, and no call or alarm is active.
            if (!phoneBusy && !alarmActive && !LockScreenOverlay.isShown()) {
                LockScreen.refreshLockScreen(ScreenStateReceiver.context);
            }
        }
    }

}
