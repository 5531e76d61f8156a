package com.dallelor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.interfaces.OnLoadThemes;
import com.dallelor.utils.IOUtils;

import java.util.ArrayList;

/**
 * Copies the bundled themes to storage and lists every installed theme. The number of theme
 * folders is stored, so ThemesActivity can tell when the list needs a reload.
 */
public class ThemeTask extends AsyncTask<Void, Void, ArrayList> {
    private Context context;
    private OnLoadThemes listener;
    private ProgressBar progressBar;

    public ThemeTask(Context context, OnLoadThemes listener, ProgressBar progressBar) {
        this.context = context;
        this.listener = listener;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList doInBackground(Void... voids) {
        IOUtils.createThemeFolders(context);
        ArrayList themes = IOUtils.listAllThemes();
        SharedPreferencesHelper.getInstance(context).preferences.edit().putInt(SharedPreferencesHelper.installedThemesKey, IOUtils.listThemeNames().size()).apply();
        return themes;
    }

    @Override
    protected void onPostExecute(ArrayList themes) {
        progressBar.setVisibility(View.GONE);
        listener.onThemesLoaded(themes);
    }
}
