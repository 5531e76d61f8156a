/*
 * Inflates the lock screen layout, finds the Pager inside it and gives the Pager a
 * LockerPagerAdapter. On a theme change it reloads the selected theme from preferences, stores it
 * on that adapter and passes it to the adapter's wrapper view when one exists.
 */
package com.dallelor.ui.views.locker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dallelor.R;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.interfaces.OnThemeChanged;
import com.dallelor.models.LockerTheme;
import com.dallelor.ui.adapters.LockerPagerAdapter;
import com.dallelor.utils.IOUtils;

public class LockerContainer extends FrameLayout implements OnThemeChanged {

	private Pager pager;

	public LockerContainer(Context context) {
		super(context);
		View mainView = LayoutInflater.from(getContext()).inflate(
                R.layout.sydero_lock_screen, null);
		addView(mainView);
		pager = (Pager) findViewById(R.id.pager);
		LockerPagerAdapter adapter = new LockerPagerAdapter(getContext());
		pager.setAdapter(adapter);
	}

	@Override
	public final void onThemeChanged() {
		// The adapter set in the constructor is read back here, and its context is the one used to
		// reach preferences.
		LockerPagerAdapter adapter = (LockerPagerAdapter) pager.getAdapter();
		Context context = adapter.context;
		LockerTheme activeTheme = IOUtils.loadTheme(SharedPreferencesHelper
				.getInstance(context).getSelectedTheme());
		adapter.theme = activeTheme;
		// If no wrapper exists yet, only the adapter's theme field is updated.
		if (adapter.pagerWrapper != null) {
			adapter.pagerWrapper.setContent(activeTheme);
		}
	}
}
