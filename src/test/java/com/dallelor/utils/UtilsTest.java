package com.dallelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebViewClient;

import com.dallelor.LockerTestBase;
import com.dallelor.constant.Constant;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.models.LockerTheme;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class UtilsTest extends LockerTestBase {

    @Test
    public void storeLinksBecomeMarketLinks() {
        assertEquals("market://details?id=com.example", GooglePlayOffers.toMarketUrl("https://play.google.com/store/apps/details?id=com.example"));
        assertEquals("market://details?id=com.example", GooglePlayOffers.toMarketUrl("http://play.google.com/store/apps/details?id=com.example"));
    }

    @Test
    public void aPageWithoutRedirectsOpensEvenAfterAnEarlierLoadWasRedirected() {
        GooglePlayOffers.open("http://offers.example/first", app);
        WebViewClient client = shadowOf(GooglePlayOffers.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(GooglePlayOffers.webView, "http://landing.example/page");
        client.onPageFinished(GooglePlayOffers.webView, "http://landing.example/page");
        assertNull(shadowOf(app).getNextStartedActivity());

        GooglePlayOffers.open("http://offers.example/second", app);
        client.onPageFinished(GooglePlayOffers.webView, "http://offers.example/second");
        assertEquals("http://offers.example/second", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void disablingTheSystemLockIsKeptWhenLaterAskedNotTo() {
        Utils.applyLockScreenSetting(app, false);
        assertFalse(SharedPreferencesHelper.getInstance(app).isLockDisabled());
        Utils.applyLockScreenSetting(app, true);
        Utils.applyLockScreenSetting(app, false);
        assertTrue(SharedPreferencesHelper.getInstance(app).isLockDisabled());
    }

    @Test
    public void themeJsonIsReadPerFolderAndCandiesCannotBeDeleted() throws Exception {
        File themes = new File(Environment.getExternalStorageDirectory(), Constant.themesPath);
        write(new File(themes, "seasons/seasons.json"), "[{\"name\": \"Day\", \"background\": \"day.jpg\"},"
                + " {\"name\": \"Night\", \"background\": \"night.jpg\"}]");
        write(new File(themes, "candiesdefault/candiesdefault.json"), "[]");

        LockerTheme night = IOUtils.loadTheme("seasons");
        assertEquals("Night", night.name);
        assertEquals("seasons", night.id);
        assertEquals(new File(themes, "seasons/night.jpg").getPath(), night.thumbnail);
        assertFalse(night.isDefault);
        assertEquals(2, IOUtils.listAllThemes().size());
        write(new File(themes, "broken/broken.json"), "not json");
        assertNull(IOUtils.loadTheme("broken"));

        assertFalse(IOUtils.deleteTheme("CandiesDefault"));
        assertTrue(new File(themes, "candiesdefault").exists());
        assertTrue(IOUtils.deleteTheme("seasons"));
        assertFalse(new File(themes, "seasons").exists());
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }
}
