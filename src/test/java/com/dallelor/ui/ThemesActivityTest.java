package com.dallelor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelor.LockerTestBase;
import com.dallelor.R;
import com.dallelor.constant.Constant;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.models.LockerTheme;
import com.dallelor.service.LockerService;
import com.dallelor.ui.adapters.LockerPagerAdapter;
import com.dallelor.ui.views.locker.Pager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class ThemesActivityTest extends LockerTestBase {

    @Test
    public void listsTheBundledThemesWithTheActiveOneMarkedAndNoDelete() throws Exception {
        startApp();
        ListView list = openThemes();

        assertEquals(3, list.getAdapter().getCount());
        for (Object id : Constant.defaultThemes) {
            assertTrue(new File(themesFolder(), id + "/" + id + ".jpg").exists());
        }
        assertEquals("Candies (active)", title(list, indexOf(list, "Candies")));
        assertEquals("Dog", title(list, indexOf(list, "Dog")));
        assertEquals(View.GONE, row(list, indexOf(list, "Wheat")).findViewById(R.id.deleteImg).getVisibility());
    }

    @Test
    public void choosingAThemeStoresItAndTheLockScreenTakesIt() throws Exception {
        startApp();
        ListView list = openThemes();

        int dog = indexOf(list, "Dog");
        list.performItemClick(row(list, dog), dog, 0);
        title(list, dog);

        assertEquals("dogdefault", SharedPreferencesHelper.getInstance(app).getSelectedTheme());
        Pager pager = (Pager) LockerService.getContainer().findViewById(R.id.pager);
        assertEquals("dogdefault", ((LockerPagerAdapter) pager.getAdapter()).theme.id);
    }

    @Test
    public void deleteRemovesAnAddedThemeAfterConfirmingButKeepsABundledOne() throws Exception {
        startApp();
        File added = new File(themesFolder(), "sunset");
        added.mkdirs();
        Files.writeString(new File(added, "sunset.json").toPath(), "[{\"name\": \"Sunset\", \"background\": \"sunset.jpg\"}]");
        ListView list = openThemes();
        assertEquals(4, list.getAdapter().getCount());
        // The order comes from the file system; list the added theme first.
        ArrayList themes = new ArrayList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            themes.add(list.getAdapter().getItem(i));
        }
        themes.add(0, themes.remove(indexOf(list, "Sunset")));
        ((ThemesActivity) list.getContext()).onThemesLoaded(themes);

        row(list, 0).findViewById(R.id.deleteImg).performClick();
        confirm();
        assertFalse(added.exists());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(((LockerTheme) list.getAdapter().getItem(0)).id, SharedPreferencesHelper.getInstance(app).getSelectedTheme());

        row(list, indexOf(list, "Wheat")).findViewById(R.id.deleteImg).performClick();
        confirm();
        assertTrue(new File(themesFolder(), "wheatdefault").exists());
        assertEquals(3, list.getAdapter().getCount());
    }

    private ListView openThemes() throws Exception {
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        ListView list = (ListView) themes.findViewById(R.id.listView);
        pumpUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static File themesFolder() {
        return new File(Environment.getExternalStorageDirectory(), Constant.themesPath);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.theme_title)).getText().toString();
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title(list, i).startsWith(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
