package com.dallelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.models.DailyApp;
import com.dallelor.service.LockerService;
import com.dallelor.tasks.DailyAppAsyncTask;
import com.dallelor.utils.IOUtils;
import com.dallelor.utils.Utils;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class DailyAppTest extends LockerTestBase {
    private static final String FETCH = "GET http://dailyapp.example/dailyapp";
    private static final String DISPLAY = "GET http://dailyapp.example/display";

    @Test
    public void cardIsFetchedCachedForTheDayInstallsAndStaysClosed() throws Exception {
        try (LocalServer server = dailyAppServer()) {
            startApp();
            View lock = LockerService.getContainer();
            screenOffAndWait(server, 1);
            assertEquals("Star Notes", ((TextView) lock.findViewById(R.id.dailyAppTitle)).getText().toString());
            assertEquals("Quick notes", ((TextView) lock.findViewById(R.id.dailyAppDescription)).getText().toString());
            assertNotNull(((ImageView) lock.findViewById(R.id.dailyAppIcon)).getDrawable());
            long fetches = server.count(FETCH);

            screenOffAndWait(server, 2);
            assertEquals(fetches, server.count(FETCH));

            while (shadowOf(app).getNextStartedActivity() != null) { }
            lock.findViewById(R.id.installButton).performClick();
            pumpUntil(() -> server.count("GET http://dailyapp.example/click") > 0 && !LockScreenOverlay.isShown());
            assertFalse(LockScreenOverlay.isShown());
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals("market://details?id=com.example.notes", store.getDataString());

            View card = ((ViewGroup) lock.findViewById(R.id.daily_app_wrapper)).getChildAt(0);
            lock.findViewById(R.id.dailyAppCloseButton).performClick();
            long end = System.currentTimeMillis() + 1000;
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            pumpUntil(() -> System.currentTimeMillis() > end);
            assertEquals(View.GONE, card.getVisibility());
            assertEquals(2, server.count(DISPLAY));
        }
    }

    @Test
    public void failedFetchAnswersNoAppAndSavesNothingWhileANewDayReopensTheCard() throws Exception {
        try (LocalServer server = dailyAppServer()) {
            server.status = 500;
            assertNull(load());
            assertFalse(IOUtils.dailyAppJsonExists(Utils.getTodayDateString()));

            server.status = 200;
            SharedPreferencesHelper.getInstance(app).preferences.edit().putBoolean(SharedPreferencesHelper.dailyAppClosedKey, true).apply();
            // An icon that can't be decoded, as on a device, leaves the card without one.
            server.answers.put("/icon.png", "not an image".getBytes(StandardCharsets.UTF_8));
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            assertEquals("Star Notes", load().title);
        }
    }

    private DailyApp load() throws Exception {
        DailyAppAsyncTask task = new DailyAppAsyncTask();
        boolean[] told = {false};
        task.listener = () -> told[0] = true;
        task.execute(app);
        pumpUntil(() -> told[0]);
        assertTrue(told[0]);
        return task.get();
    }

    private void screenOffAndWait(LocalServer server, int displays) throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        pumpUntil(() -> server.count(DISPLAY) >= displays);
        assertEquals(displays, server.count(DISPLAY));
    }

    private static LocalServer dailyAppServer() throws Exception {
        LocalServer server = new LocalServer();
        server.answers.put("/dailyapp", ("{\"title\": \"Star Notes\", \"description\": \"Quick notes\","
                + " \"icon\": \"http://dailyapp.example/icon.png\","
                + " \"install_url\": \"https://play.google.com/store/apps/details?id=com.example.notes\","
                + " \"click_url\": \"http://dailyapp.example/click\", \"display_url\": \"http://dailyapp.example/display\"}")
                .getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", icon);
        server.answers.put("/icon.png", icon.toByteArray());
        server.answers.put("/click", new byte[0]);
        server.answers.put("/display", new byte[0]);
        return server;
    }
}
