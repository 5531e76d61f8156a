package com.sydero.lockscreen;

import android.content.Context;
import android.view.View;

import com.sydero.lockscreen.helpers.SharedPrefsHelper;
import com.sydero.lockscreen.ui.views.LockScreenOverlay;

/**
 *  This class is a singleton and acts as the main interface to the library
 */
public class LockScreen {

    private static LockScreen instance = null;

    private static Context context;
    private static SharedPrefsHelper prefsHelper;
    private static OnLockScreenAdded listener;

    /**
     * The preferences set up here back the static lock, unlock and isLocked calls, so getInstance
     * must run before any of them.
     */
    private LockScreen(Context context) {
        LockScreen.context = context;

        prefsHelper = new SharedPrefsHelper(context);

    }

    /**
     * Initializes the instance.
     * @param context The context
     * @return The Instance
     */
    public static LockScreen getInstance(Context context) {
        // Only the first call creates the instance and the overlay; later calls ignore their
        // context argument.
        if (instance == null) {
            instance = new LockScreen(context);
            new LockScreenOverlay(context);
        }

        return instance;
    }

    /**
     * Adds a view to the lock screen
     * @param view The view to add
     */
    public static void addView(View view) {
        LockScreenOverlay.attachView(view);
    }

    public static void setOnLockScreenAddedListener(OnLockScreenAdded listener) {
        LockScreen.listener = listener;
    }

    public static void runOnOverlay(Runnable r) { LockScreenOverlay.postDelayed(r); }

    /**
     * Tells whether the overlay is pending restore
     * @return true if pending, false otherwise
     */
    public static boolean isOverlayShown() {
        // Reports the overlay's restore-pending flag, not whether the overlay is currently
        // visible.
        return LockScreenOverlay.isRestorePending();
    }

    /**
     * Removes the overlay
     */
    public static void removeOverlay() {
        LockScreenOverlay.post(new Runnable() {
        @Override
        public void run() {
            LockScreenOverlay.hide();
        }
    });
    }

    /**
     * The listener fires only if show actually left the overlay visible and a listener has been
     * set.
     */
    public static void refreshLockScreen(Context context) {
        LockScreenOverlay.show(context);
        if (LockScreenOverlay.isShown() && listener != null) {
            listener.onLockScreenAdded();
        }
    }

    /**
     * Returns the state of the lockScreen.
     * @return true if it is locked.
     */
    public static boolean isLocked() {
        return SharedPrefsHelper.isLocked();
    }

    /**
     * Lock the Lockscreen
     */
    public static void lock() {
        SharedPrefsHelper.lock();
    }

    /**
     * Unlock the Lockscreen
     */
    public static void unlock() {
        SharedPrefsHelper.unlock();
    }

    /**
     * Listener notified when the lock screen overlay has been shown
     */
    public interface OnLockScreenAdded {

        void onLockScreenAdded();

    }
}
