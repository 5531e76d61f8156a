package com.dallelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.dallelor.service.LockerService;
import com.dallelor.ui.MainActivity;
import com.dallelor.utils.GooglePlayOffers;
import com.sydero.feedbacklibrary.models.Feedback;
import com.sydero.lockscreen.LockScreen;
import com.sydero.lockscreen.receivers.ScreenStateReceiver;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs each test as a fresh start of the app: Robolectric keeps one class loader for all tests, so
 * the singletons the app and its libraries hold in static fields are cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LockerTestBase {
    protected Application app;

    @Before
    public void freshProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (String field : new String[] {"instance", "context", "prefsHelper", "listener"}) {
            set(LockScreen.class, field, null);
        }
        set(LockScreenOverlay.class, "instance", null);
        set(LockScreenOverlay.class, "shown", false);
        set(LockScreenOverlay.class, "restorePending", false);
        set(ScreenStateReceiver.class, "phoneBusy", false);
        set(ScreenStateReceiver.class, "alarmActive", false);
        set(ScreenStateReceiver.class, "callState", 0);
        set(LockerService.class, "container", null);
        set(Feedback.class, "instance", null);
        set(GooglePlayOffers.class, "webView", null);
        set(GooglePlayOffers.class, "currentUrl", null);
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Starts MainActivity and, as Android does on startService, creates each asked-for service
     * once and starts it.
     */
    protected MainActivity startApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Set<String> created = new HashSet<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (created.add(name)) {
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
            }
        }
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background tasks run in real time while the main looper's clock moves on with them. */
    protected static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
