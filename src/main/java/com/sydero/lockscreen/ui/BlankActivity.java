/*
 * Empty activity whose visibility is tracked in a static flag that other classes read through
 * isVisible. It stays open only while LockScreenOverlay is shown: on resume without the overlay it
 * sends its task to the back and finishes, and a "killBlank" broadcast finishes it from outside.
 */
package com.sydero.lockscreen.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sydero.lockscreen.ui.views.LockScreenOverlay;

public class BlankActivity extends Activity {

    private static Activity instance;
    private static boolean visible = false;

    public static boolean isVisible() {
        return visible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visible = true;
        instance = this;

        // Stays registered for the activity's lifetime and is unregistered in onDestroy.
        registerReceiver(finishReceiver, new IntentFilter("killBlank"));
    }

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        visible = false;
        instance = null;
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause; onResume sets it again only when the overlay is shown.
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (LockScreenOverlay.isShown()) {
            visible = true;
        } else {
            visible = false;
            moveTaskToBack(true);
            finish();
        }
    }
}
