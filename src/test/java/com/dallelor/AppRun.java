package com.dallelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelor.service.LockerService;
import com.dallelor.ui.MainActivity;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app as the host does and prints its main screen, then turns the screen off and prints
 * the lock screen with its daily app card. Not a test: run it with mvn -B -q test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // As Android does on startService: each asked-for service is created once and started.
        Application app = activity.getApplication();
        Set<String> created = new HashSet<>();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (created.add(name)) {
                Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
            }
        }
        shadowOf(activity.getMainLooper()).idle();

        SwitchCompat lockSwitch = (SwitchCompat) activity.findViewById(R.id.lockSwitch);
        System.out.println("[" + (lockSwitch.isChecked() ? "on " : "off") + "] " + lockSwitch.getText());
        ListAdapter menu = ((ListView) activity.findViewById(R.id.menu_items_list_view)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            android.view.View row = menu.getView(i, null, null);
            System.out.println("  " + ((TextView) row.findViewById(R.id.menu_title)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.menu_subtitle)).getText());
        }
        boolean running = created.contains(LockerService.class.getName()) && shadowOf(app).getNextStoppedService() == null;
        System.out.println("Lock screen service: " + (running ? "running" : "not running"));

        // The screen goes off; the daily app card comes in from the server in the background.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        android.view.View lock = LockerService.getContainer();
        TextView title = null;
        for (int i = 0; i < 100 && title == null && lock != null; i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            title = (TextView) lock.findViewById(R.id.dailyAppTitle);
        }
        Thread.sleep(500); // lets the card's display request reach the server before the run ends
        System.out.println("Screen off, lock screen: " + (LockScreenOverlay.isShown() ? "shown" : "not shown"));
        if (title == null) {
            System.out.println("  Daily app: none");
        } else {
            boolean icon = ((ImageView) lock.findViewById(R.id.dailyAppIcon)).getDrawable() != null;
            System.out.println("  Daily app: " + title.getText() + " - "
                    + ((TextView) lock.findViewById(R.id.dailyAppDescription)).getText() + (icon ? " [icon]" : ""));
        }
    }
}
