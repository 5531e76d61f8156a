/*
 * Static helpers for elapsed time, the lock-screen setting and the date string that names the
 * daily-app JSON files.
 */
package com.dallelor.utils;

import android.app.KeyguardManager;
import android.content.Context;

import com.dallelor.helpers.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Utils {

	/**
	 * @return time since the given time in millis
	 */
	public static long timeSince(long time) {
		// getInstance gives a calendar set to now, so the result is now minus time; a time one
		// second in the future gives -1000.
		Calendar cal = GregorianCalendar.getInstance();	
		return cal.getTimeInMillis() - time;
		
	}

	/**
	 * True is stored under disableLockKey before the check; false stores nothing, so the keyguard
	 * is still disabled whenever isLockDisabled reports an earlier setting.
	 */
	public static void applyLockScreenSetting(Context context, boolean disableLock) {
		if (disableLock) {
			SharedPreferencesHelper.getInstance(context).preferences.edit().putBoolean(SharedPreferencesHelper.disableLockKey, true).apply();
		}
		if (SharedPreferencesHelper.getInstance(context).isLockDisabled()) {
			KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);
			lock.disableKeyguard();
		}
	}

	public static String getTodayDateString() {
		Calendar cal = new GregorianCalendar();
		// yyyyMMdd gives eight digits with no separators, in the default time zone; IOUtils uses
		// it as the daily JSON file name, so changing the pattern hides files saved earlier.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		df.setCalendar(cal);
		return df.format(cal.getTime());
	}
}
