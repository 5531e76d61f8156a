package com.dallelor.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallelor.constant.Constant;

public class SharedPreferencesHelper {
    public static String installedThemesKey = "installed_themes";
    public static String dailyAppClosedKey = "daily_app_closed";
    public static String dailyAppIconKey = "daily_app_icon";
    public static String disableLockKey = "disable_lock";
    private static String firstRunKey = "first_run";
    private static String selectedThemeKey = "selected_theme";

    public SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("dallelor", Context.MODE_PRIVATE);
    }

    /**
     * The preferences file is cached by the context, so every helper reads and writes the same one.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public boolean isFirstRun() {
        return preferences.getBoolean(firstRunKey, true);
    }

    public void markFirstRunDone() {
        preferences.edit().putBoolean(firstRunKey, false).apply();
    }

    /**
     * Falls back to the first bundled theme until one is chosen.
     */
    public String getSelectedTheme() {
        return preferences.getString(selectedThemeKey, (String) Constant.defaultThemes.get(0));
    }

    public void setSelectedTheme(String theme) {
        preferences.edit().putString(selectedThemeKey, theme).apply();
    }

    public boolean isLockDisabled() {
        return preferences.getBoolean(disableLockKey, false);
    }

    /**
     * The file name, without extension, of the saved daily app icon.
     */
    public String getIcon() {
        return preferences.getString(dailyAppIconKey, "");
    }
}
