package com.sydero.lockscreen.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sydero.lockscreen.ui.BlankActivity;

/**
 * The full-screen window that holds the lock screen's views over other apps and the keyguard.
 * One instance, made by LockScreen; BlankActivity runs under it while it is shown.
 */
public class LockScreenOverlay {

    private static LockScreenOverlay instance = null;
    private static boolean shown = false;
    private static boolean restorePending = false;

    private FrameLayout root;
    private Handler handler;

    public LockScreenOverlay(Context context) {
        root = new FrameLayout(context);
        handler = new Handler(context.getMainLooper());
        instance = this;
    }

    public static LockScreenOverlay getInstance() {
        return instance;
    }

    /**
     * The overlay holds one lock screen view: a new one replaces the last.
     */
    public static void attachView(View view) {
        instance.root.removeAllViews();
        instance.root.addView(view);
    }

    public static void show(Context context) {
        if (shown) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        getWindowManager().addView(instance.root, params);
        shown = true;

        Intent blank = new Intent(context, BlankActivity.class);
        blank.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(blank);
    }

    /**
     * Leaves a pending restore set: a call or an alarm hides the overlay and brings it back.
     */
    public static void hide() {
        if (!shown) {
            return;
        }
        getWindowManager().removeView(instance.root);
        shown = false;
        instance.root.getContext().sendBroadcast(new Intent("killBlank"));
    }

    public static boolean isShown() {
        return shown;
    }

    public static void requestRestore() {
        restorePending = true;
    }

    public static boolean isRestorePending() {
        return restorePending;
    }

    public static void post(Runnable r) {
        instance.handler.post(r);
    }

    /**
     * Runs after the overlay posted before it is gone.
     */
    public static void postDelayed(Runnable r) {
        instance.handler.postDelayed(r, 500);
    }

    private static WindowManager getWindowManager() {
        return (WindowManager) instance.root.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
