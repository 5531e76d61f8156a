package com.dallelor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelor.models.LockerTheme;
import com.dallelor.service.LockerService;
import com.dallelor.ui.MainActivity;
import com.dallelor.ui.adapters.LockerPagerAdapter;
import com.dallelor.ui.views.locker.Pager;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

import org.junit.Test;

/**
 * Starts the app as the host does and prints its main screen, then turns the screen off and prints
 * the lock screen with its theme and daily app card. Not a test: run it with mvn -B -q test -Dtest=AppRun
 */
public class AppRun extends LockerTestBase {
    @Test
    public void run() throws Exception {
        MainActivity activity = startApp();

        SwitchCompat lockSwitch = (SwitchCompat) activity.findViewById(R.id.lockSwitch);
        System.out.println("[" + (lockSwitch.isChecked() ? "on " : "off") + "] " + lockSwitch.getText());
        ListAdapter menu = ((ListView) activity.findViewById(R.id.menu_items_list_view)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            android.view.View row = menu.getView(i, null, null);
            System.out.println("  " + ((TextView) row.findViewById(R.id.menu_title)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.menu_subtitle)).getText());
        }
        boolean running = LockerService.getContainer() != null && shadowOf(app).getNextStoppedService() == null;
        System.out.println("Lock screen service: " + (running ? "running" : "not running"));

        // The screen goes off; the daily app card comes in from the server in the background.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        android.view.View lock = LockerService.getContainer();
        pumpUntil(() -> lock.findViewById(R.id.dailyAppTitle) != null);
        TextView title = (TextView) lock.findViewById(R.id.dailyAppTitle);
        Thread.sleep(500); // lets the card's display request reach the server before the run ends
        System.out.println("Screen off, lock screen: " + (LockScreenOverlay.isShown() ? "shown" : "not shown"));
        LockerTheme theme = ((LockerPagerAdapter) ((Pager) lock.findViewById(R.id.pager)).getAdapter()).theme;
        boolean picture = ((ImageView) lock.findViewById(R.id.backgroundImage)).getDrawable() != null;
        System.out.println("  Theme: " + (theme == null ? "none" : theme.name) + (picture ? " [picture]" : " [no picture]"));
        if (title == null) {
            System.out.println("  Daily app: none");
        } else {
            boolean icon = ((ImageView) lock.findViewById(R.id.dailyAppIcon)).getDrawable() != null;
            System.out.println("  Daily app: " + title.getText() + " - "
                    + ((TextView) lock.findViewById(R.id.dailyAppDescription)).getText() + (icon ? " [icon]" : ""));
        }
    }
}
