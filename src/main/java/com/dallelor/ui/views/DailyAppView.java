/*
 * Inflates the daily app card and wires its close and install buttons. A caller sets the load
 * listener, starts the load with loadDailyApp, and may then block on getDailyApp for the result.
 * setInstallListener binds the install button to a loaded app. Closing fades the card out, stores
 * a closed flag in shared preferences and reports the close.
 */
package com.dallelor.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.lockscreen.LockScreen;
import com.dallelor.R;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.interfaces.OnDailyAppLoad;
import com.dallelor.models.DailyApp;
import com.dallelor.tasks.ClickAsyncTask;
import com.dallelor.tasks.DailyAppAsyncTask;
import com.dallelor.ui.effects.FadeAnimation;
import com.dallelor.utils.GooglePlayOffers;
import com.dallelor.utils.Tracker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DailyAppView extends FrameLayout {
    public TextView titleView;
    public TextView descriptionView;
    private Button installButton;
    public ImageView iconView;
    private DailyAppAsyncTask loadTask;
    private OnDailyAppLoad listener;
    private TextView closeButton;

    public DailyAppView(Context context) {
        super(context);
        this.addView(LayoutInflater.from(getContext()).inflate(R.layout.daily_app_layout, null));
        titleView = (TextView) findViewById(R.id.dailyAppTitle);
        descriptionView = (TextView) findViewById(R.id.dailyAppDescription);
        installButton = (Button) findViewById(R.id.installButton);
        iconView = (ImageView) findViewById(R.id.dailyAppIcon);
        closeButton = (TextView) findViewById(R.id.dailyAppCloseButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getView() is used because inside this listener 'this' would refer to the
                // listener, not the card.
                FadeAnimation.animateFade(getView(), true);
                SharedPreferencesHelper.getInstance(DailyAppView.this.getContext()).preferences.edit().putBoolean(SharedPreferencesHelper.dailyAppClosedKey, true).apply();
                Tracker.reportDailyAppClose();
            }
        });
    }

    public void loadDailyApp(){
        // The listener is copied into the task here, so setListener must be called before this,
        // and a later change does not reach a task that is already running.
        loadTask = new DailyAppAsyncTask();
        loadTask.listener = listener;
        loadTask.execute(getContext());
    }

    public DailyApp getDailyApp() {
        DailyApp app = null;
        try {
            // Needs loadDailyApp to have run first. Blocks the calling thread for up to 10
            // seconds, and on interrupt, task failure or timeout it prints the trace and returns
            // null.
            app = loadTask.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return app;
    }

    public View getView() {
        return this;
    }

    public void setInstallListener(final DailyApp app) {
        installButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println(app.installUrl);
                // Opens the app's install URL, sends its click URL in the background, then removes
                // the lock screen overlay.
                GooglePlayOffers.open(app.installUrl, getContext());
                new ClickAsyncTask().execute(app.clickUrl);
                LockScreen.removeOverlay();
            }
        });
    }

    public void setListener(OnDailyAppLoad listener){
        this.listener = listener;
    }
}
