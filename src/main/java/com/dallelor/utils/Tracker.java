/*
 * Static wrappers that send usage events to Crashlytics Answers and, for direct installs, also to
 * Google Analytics through EasyTracker. onActivityStart and onActivityStop forward an activity's
 * start and stop to EasyTracker and belong in matching lifecycle callbacks.
 */
package com.dallelor.utils;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class Tracker {
	private static String dailyAppClosedEvent = "daily_app_closed";
	private static String appCategory = "screenlocker";
	private static String directInstallAction = "direct_install";

	public static void reportDailyAppClose() {
		Answers.getInstance().logCustom(new CustomEvent("Daily App Close"));
	}

	public static void onActivityStart(Activity activity) {
		EasyTracker.getInstance(activity).activityStart(activity);
	}

	public static void reportDirectInstall(Context context) {
		Answers.getInstance().logCustom(new CustomEvent("Direct Install"));
		// Sent as an event with category screenlocker and action direct_install; the two nulls are
		// the event's label and value.
		EasyTracker.getInstance(context).send(
				MapBuilder
				.createEvent(Tracker.appCategory, directInstallAction, null, null)
				.build()
		);
	}

	public static void reportThemeChange(String newTheme) {
		Answers.getInstance().logCustom(
				new CustomEvent("Theme Change")
						.putAttribute("Theme", newTheme));
	}

	public static void reportMoreThemes() {
		Answers.getInstance().logCustom(
				new CustomEvent("More Themes"));
	}

	public static void onActivityStop(Activity activity) {
		EasyTracker.getInstance(activity).activityStop(activity);
	}
}
