package com.dallelor.service;

import com.dallelor.ui.views.locker.LockerContainer;
import com.dallelor.utils.IOUtils;
import com.sydero.lockscreen.LockScreen;
import com.sydero.lockscreen.services.LockScreenService;

/**
 * Puts the locker's own view on the lock screen that LockScreenService sets up.
 */
public class LockerService extends LockScreenService {
    private static LockerContainer container;

    @Override
    public void initialize() {
        IOUtils.createThemeFolders(getApplicationContext());
        container = new LockerContainer(getApplicationContext());
        LockScreen.addView(container);
    }

    /**
     * The lock screen's view, or null before the service first started.
     */
    public static LockerContainer getContainer() {
        return container;
    }
}
