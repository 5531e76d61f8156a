package com.dallelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelor.service.LockerService;
import com.dallelor.ui.adapters.LockerPagerAdapter;
import com.dallelor.ui.views.locker.Pager;
import com.sydero.lockscreen.LockScreen;
import com.sydero.lockscreen.ui.BlankActivity;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

import org.junit.Test;

import java.time.Duration;

public class LockScreenTest extends LockerTestBase {

    @Test
    public void screenOffShowsTheThemePageAndScreenOnRestoresIt() throws Exception {
        startApp();
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(LockScreenOverlay.isShown());

        broadcast(Intent.ACTION_SCREEN_OFF);
        assertTrue(LockScreenOverlay.isShown());
        assertEquals(BlankActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Pager pager = pager();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(((LockerPagerAdapter) pager.getAdapter()).pagerWrapper, pager.getChildAt(0));
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.backgroundImage)).getDrawable());
        TextView clock = (TextView) ((ViewGroup) pager.findViewById(R.id.date_text_view).getParent()).getChildAt(0);
        View arrows = ((ViewGroup) pager.findViewById(R.id.arrowsLayout)).getChildAt(0);

        LockScreen.removeOverlay();
        idle();
        assertFalse(LockScreenOverlay.isShown());
        // Off screen, the clock and the arrows stop; back on screen they run again.
        clock.setText("");
        shadowOf(arrows).clearWasInvalidated();
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", clock.getText().toString());
        assertFalse(shadowOf(arrows).wasInvalidated());

        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(LockScreenOverlay.isShown());
        pumpUntil(() -> clock.getText().length() > 0 && shadowOf(arrows).wasInvalidated());
        assertEquals(5, clock.getText().length());
        assertTrue(shadowOf(arrows).wasInvalidated());
    }

    @Test
    public void swipingToTheSecondPageUnlocks() throws Exception {
        startApp();
        broadcast(Intent.ACTION_SCREEN_OFF);
        Pager pager = pager();

        long start = SystemClock.uptimeMillis();
        touch(pager, start, start, MotionEvent.ACTION_DOWN, 400);
        for (int y = 350; y >= 50; y -= 50) {
            touch(pager, start, start + (400 - y) / 5, MotionEvent.ACTION_MOVE, y);
        }
        touch(pager, start, start + 80, MotionEvent.ACTION_UP, 50);
        pumpUntil(() -> {
            pager.computeScroll();
            return !LockScreenOverlay.isShown();
        });

        assertFalse(LockScreenOverlay.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void callsAndAlarmsHideTheLockScreenUntilTheyEnd() throws Exception {
        startApp();
        broadcast(Intent.ACTION_SCREEN_OFF);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(LockScreenOverlay.isShown());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(LockScreenOverlay.isShown());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(LockScreenOverlay.isShown());

        broadcast("com.android.deskclock.ALARM_ALERT");
        assertFalse(LockScreenOverlay.isShown());
        broadcast("com.android.deskclock.ALARM_DISMISS");
        assertTrue(LockScreenOverlay.isShown());
    }

    @Test
    public void overlappingAlarmsRestoreTheLockScreenOnlyAfterTheLast() throws Exception {
        startApp();
        broadcast(Intent.ACTION_SCREEN_OFF);

        broadcast("com.android.deskclock.ALARM_ALERT");
        broadcast("com.android.alarmclock.ALARM_ALERT");
        broadcast("com.android.deskclock.ALARM_SNOOZE");
        assertFalse(LockScreenOverlay.isShown());
        broadcast("com.android.alarmclock.ALARM_DONE");
        assertTrue(LockScreenOverlay.isShown());
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    private static Pager pager() {
        return (Pager) LockerService.getContainer().findViewById(R.id.pager);
    }

    private static void touch(Pager pager, long down, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, 160, y, 0);
        pager.dispatchTouchEvent(event);
        event.recycle();
    }
}
