package com.dallelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelor.LocalServer;
import com.dallelor.LockerTestBase;
import com.dallelor.R;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.service.LockerService;
import com.sydero.lockscreen.LockScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends LockerTestBase {

    @Test
    public void firstStartShowsTheMenuSelectsTheFirstThemeAndTurnsTheLockerOn() throws Exception {
        MainActivity activity = startApp();

        assertTrue(((SwitchCompat) activity.findViewById(R.id.lockSwitch)).isChecked());
        ListView menu = (ListView) activity.findViewById(R.id.menu_items_list_view);
        String[] titles = {"More themes", "Change theme", "Feedback", "Share"};
        assertEquals(titles.length, menu.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = (TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.menu_title);
            assertEquals(titles[i], title.getText().toString());
        }
        assertEquals("candiesdefault", SharedPreferencesHelper.getInstance(app).getSelectedTheme());
        assertFalse(SharedPreferencesHelper.getInstance(app).isFirstRun());
        assertTrue(LockScreen.isLocked());
        assertTrue(LockerService.getContainer() != null);
        assertEquals(1, directInstallReports());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, directInstallReports());
    }

    private static long directInstallReports() {
        return ShadowLog.getLogsForTag("Answers").stream().filter(log -> log.msg.startsWith("Direct Install")).count();
    }

    @Test
    public void lockSwitchUnlocksAndStopsTheServiceThenLocksAndStartsIt() throws Exception {
        MainActivity activity = startApp();
        SwitchCompat lockSwitch = (SwitchCompat) activity.findViewById(R.id.lockSwitch);

        lockSwitch.performClick();
        assertFalse(LockScreen.isLocked());
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        lockSwitch.performClick();
        assertTrue(LockScreen.isLocked());
        assertEquals(LockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void moreThemesSearchesTheStoreForTheVendor() throws Exception {
        MainActivity activity = startApp();
        clickMenu(activity, 0);
        Intent intent = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=Dallelor", intent.getDataString());
    }

    @Test
    public void changeThemeOpensTheThemeList() throws Exception {
        MainActivity activity = startApp();
        clickMenu(activity, 1);
        assertEquals(ThemesActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
    }

    @Test
    public void shareOffersAChooserAroundTheShareText() throws Exception {
        MainActivity activity = startApp();
        clickMenu(activity, 3);
        Intent chooser = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackSendsTheTextOrOffersTheRating() throws Exception {
        MainActivity activity = startApp();
        try (LocalServer server = new LocalServer()) {
            server.answers.put("/feedback", new byte[0]);
            clickMenu(activity, 2);
            AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
            question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(form).getView()).setText("More themes please");
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pumpUntil(() -> !server.requests.isEmpty());
            assertEquals("POST http://feedback.example/feedback api_key=dallelor-locker&message=More+themes+please",
                    server.requests.get(0));
        }

        clickMenu(activity, 2);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(question, rate);
        assertTrue(rate.isShowing());
    }

    private static void clickMenu(MainActivity activity, int position) {
        ListView menu = (ListView) activity.findViewById(R.id.menu_items_list_view);
        menu.performItemClick(null, position, 0);
        idle();
    }
}
