package com.dallelor.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dallelor.R;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.interfaces.OnLoadThemes;
import com.dallelor.service.LockerService;
import com.dallelor.tasks.ThemeTask;
import com.dallelor.ui.adapters.ThemeAdapter;
import com.dallelor.utils.IOUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed themes. The list is loaded by a background task and shown through
 * onThemesLoaded.
 */
public class ThemesActivity extends Activity implements OnLoadThemes {

    private ProgressBar progressBar;

    /**
     *  Load themes
     */
    final void loadThemes() {
        ThemeTask themeTask = new ThemeTask(this, this, progressBar);
        themeTask.execute();
    }

    /**
     * On Themes Loaded
     * Add all loaded themes to a ListView
     */
    @Override
    public final void onThemesLoaded(ArrayList themes) {
        ListView mainListView = (ListView) findViewById( R.id.listView );
        // LockerService.getContainer() serves as the theme-change listener. If it is null, no
        // selection is marked and no change is reported.
        ThemeAdapter adapter = new ThemeAdapter(this, themes, LockerService.getContainer());
        mainListView.setAdapter(adapter);
        mainListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mainListView.setOnItemClickListener(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        loadThemes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume already runs on the UI thread, so the Runnable is posted to the queue and runs
        // later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List folders = IOUtils.listThemeNames();
                SharedPreferences prefs = SharedPreferencesHelper.getInstance(getApplicationContext()).preferences;
                int themesCount = prefs.getInt(SharedPreferencesHelper.installedThemesKey, 0);
                // Reloads when the stored count differs from the number of theme folders on disk.
                // A stored -1 forces a reload.
                if ((themesCount != folders.size()) || (themesCount == -1)) {
                    loadThemes();
                }

            }
        });
    }
}
