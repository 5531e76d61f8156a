package com.dallelor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.sydero.lockscreen.LockScreen;
import com.dallelor.R;
import com.dallelor.constant.Constant;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.service.LockerService;
import com.dallelor.ui.adapters.MenuAdapter;
import com.dallelor.ui.models.MenuItem;
import com.dallelor.utils.Tracker;
import com.dallelor.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Main screen: a switch turns the locker on and off, a fixed menu list, and a one-time prompt to
 * turn off the system keyguard.
 */
public class MainActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat lockSwitch;
    private Boolean dialogShown = false;

    /**
     * Order matters: the lock state is set before the service starts, so the service sees the
     * locked state.
     */
    private void startLocker() {
        LockScreen.lock();
        Intent i = new Intent(this, LockerService.class);
        startService(i);

    }

    /**
     * Reads the hidden LockPatternUtils class by reflection. Any failure, such as a missing class
     * or method or a denied call, counts as "not enabled", so no keyguard prompt appears.
     */
    private boolean isLockScreenEnabled () {
        /*
            Checks if Keyguard is disabled
        */
        boolean enabled = true;
        try {
            Class<?> lockPatternUtilsCls = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lockPatternUtils = lockPatternUtilsCls.getConstructor(Context.class).newInstance(getApplicationContext());
            Method method = lockPatternUtilsCls.getMethod("isLockScreenDisabled");
            // The result is turned into text and back, so a null result reads as false, which
            // means the keyguard counts as enabled.
            enabled = !Boolean.valueOf(String.valueOf(method.invoke(lockPatternUtils)));
        } catch(Exception e) {
            enabled = false;
        }
        return enabled;
    }


    @Override
    public void finish() {
        Tracker.onActivityStop(this);
        super.finish();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is marked selected to match its checked state. Turning it off both unlocks
        // and stops the service.
        buttonView.setSelected(isChecked);
        if (isChecked) {
            startLocker();
        } else {
            LockScreen.unlock();
            stopService(new Intent(this, LockerService.class));
        }
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockScreen.getInstance(getApplicationContext());
        setContentView(R.layout.activity_main);

        Tracker.onActivityStart(this);

        lockSwitch = (SwitchCompat) findViewById(R.id.lockSwitch);
        // The listener is attached before setChecked, so restoring a saved locked state also calls
        // startLocker.
        lockSwitch.setOnCheckedChangeListener(this);
        lockSwitch.setChecked(LockScreen.isLocked());

        // On first run the first default theme is selected and the locker is forced on. Checking
        // the switch already starts it through the listener, so startLocker runs twice here.
        if (SharedPreferencesHelper.getInstance(this).isFirstRun()) {
            SharedPreferencesHelper.getInstance(this).setSelectedTheme((String) Constant.defaultThemes.get(0));
            lockSwitch.setChecked(true);
            startLocker();
        }

        ListView mainMenuItemList = (ListView) findViewById(R.id.menu_items_list_view);
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // Types are added in the order 0, 1, 3, 2, so list positions differ from type values.
        // MenuAdapter acts on the type, not the position.
        menuItems.add(new MenuItem(this, 0));
        menuItems.add(new MenuItem(this, 1));
        menuItems.add(new MenuItem(this, 3));
        menuItems.add(new MenuItem(this, 2));
        MenuAdapter mainMenuAdapter = new MenuAdapter(this, menuItems);
        mainMenuItemList.setAdapter(mainMenuAdapter);
        mainMenuItemList.setOnItemClickListener(mainMenuAdapter);
        if (SharedPreferencesHelper.getInstance(this).isFirstRun()) {
            SharedPreferencesHelper.getInstance(this).markFirstRunDone();
            Tracker.reportDirectInstall(this);
        }

        // The prompt appears only when the system keyguard is on and the stored preference does
        // not say it is disabled. dialogShown only guards this instance and starts false on every
        // recreate.
        if (isLockScreenEnabled() && !(SharedPreferencesHelper.getInstance(this).isLockDisabled())) {
            if (!dialogShown) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.disable_keyguard)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            public void onClick(DialogInterface dialog, int id) {
                                // Below API 21 the setting is applied directly. From 21 on, the
                                // user is sent to the system screen for choosing a password.
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                                    Utils.applyLockScreenSetting(MainActivity.this, true);
                                } else {
                                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                                    startActivity(intent);
                                }
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                // The button can only be fetched after show(), so the colour is set afterwards.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (nbutton != null) {
                    nbutton.setTextColor(getResources().getColor(android.R.color.darker_gray));
                }
                dialogShown = true;
            }

        }
    }
}
