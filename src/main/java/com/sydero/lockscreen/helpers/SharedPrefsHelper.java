/*
 * Keeps one locked flag in private shared preferences behind static methods. The constructor must
 * run first because it sets the static preferences handle; before that, lock, unlock and isLocked
 * throw NullPointerException.
 */
package com.sydero.lockscreen.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    private static SharedPreferences prefs;

    public SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences("MLocker", Context.MODE_PRIVATE);
    }

    public static void lock() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mlocker_locked", true);
        editor.apply();
    }

    public static void unlock() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mlocker_locked", false);
        editor.apply();
    }

    public static boolean isLocked() {
        // Reports unlocked when the flag was never written.
        return prefs.getBoolean("mlocker_locked", false);
    }

}
