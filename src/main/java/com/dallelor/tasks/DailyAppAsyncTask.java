package com.dallelor.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dallelor.constant.Constant;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.interfaces.OnDailyAppLoad;
import com.dallelor.models.DailyApp;
import com.dallelor.utils.IOUtils;
import com.dallelor.utils.Utils;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Loads today's daily app: from the saved JSON when there is one, else from the server, which
 * also starts a new day (old files removed, the card no longer closed). Returns null while the
 * card is closed or when anything fails.
 */
public class DailyAppAsyncTask extends AsyncTask<Context, Void, DailyApp> {
    public OnDailyAppLoad listener;

    @Override
    protected DailyApp doInBackground(Context... contexts) {
        Context context = contexts[0];
        SharedPreferences preferences = SharedPreferencesHelper.getInstance(context).preferences;
        try {
            JSONObject json;
            if (IOUtils.dailyAppJsonExists(Utils.getTodayDateString())) {
                json = IOUtils.readDailyAppJson();
            } else {
                IOUtils.clearDailyAppFolder();
                preferences.edit().remove(SharedPreferencesHelper.dailyAppClosedKey).apply();
                InputStream in = ClickAsyncTask.get(Constant.dailyAppUrl);
                json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                in.close();
                IOUtils.saveDailyAppJson(json);
            }
            if (preferences.getBoolean(SharedPreferencesHelper.dailyAppClosedKey, false)) {
                return null;
            }

            String icon = json.getString("icon");
            // The icon is saved as <name>.png, name being the last part of its URL.
            String name = icon.substring(icon.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
            if (!IOUtils.dailyAppImageExists(name)) {
                preferences.edit().putString(SharedPreferencesHelper.dailyAppIconKey, name).apply();
                InputStream in = ClickAsyncTask.get(icon);
                IOUtils.saveDailyAppImage(context, in);
                in.close();
            }

            DailyApp app = new DailyApp();
            app.title = json.getString("title");
            app.description = json.getString("description");
            app.installUrl = json.getString("install_url");
            app.clickUrl = json.getString("click_url");
            app.displayUrl = json.getString("display_url");
            return app;
        } catch (Exception e) {
            Log.d(Constant.TAG, "Loading daily app failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(DailyApp app) {
        listener.onDailyAppLoaded();
    }
}
