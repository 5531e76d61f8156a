/*
 * Builds a lock screen page with a background image, a full-screen gradient, a date line, the
 * animated arrows and a slot for a daily app card. The constructor inflates the layout, wires the
 * views and starts loading the daily app. It also registers itself for lock-screen-added events,
 * and each such event reloads the daily app and refreshes the date. When a daily app arrives, its
 * text, icon and install action are filled in, and the card is added once and faded in. setContent
 * swaps the background image for a theme's thumbnail.
 */
package com.dallelor.ui.views.locker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydero.lockscreen.LockScreen;
import com.sydero.lockscreen.LockScreen.OnLockScreenAdded;
import com.dallelor.R;
import com.dallelor.interfaces.OnDailyAppLoad;
import com.dallelor.models.DailyApp;
import com.dallelor.models.LockerTheme;
import com.dallelor.tasks.DisplayAsyncTask;
import com.dallelor.ui.effects.FadeAnimation;
import com.dallelor.ui.effects.GradientBuilder;
import com.dallelor.ui.views.DailyAppView;
import com.dallelor.utils.IOUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PagerWrapperView extends FrameLayout implements OnLockScreenAdded,
		OnDailyAppLoad {

	private ImageView backgroundImage;
	private FrameLayout dailyAppWrapper;
	private FrameLayout arrowsLayout;
	private ImageView gradientImage;
	private TextView dateTextView;

	private DailyAppView dailyAppView;
	private ArrowsView arrowsView;

	public PagerWrapperView(Context context) {
		super(context);
		View mainView = LayoutInflater.from(getContext()).inflate(
				R.layout.pager_wrapper, null);
		addView(mainView);
		// Registered so that each time the lock screen is added, the date and the daily app are
		// refreshed, not only when the view is built.
		LockScreen.setOnLockScreenAddedListener(this);

		dailyAppView = new DailyAppView(getContext());
		backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
		dateTextView = (TextView) findViewById(R.id.date_text_view);
		gradientImage = (ImageView) findViewById(R.id.gradientView);
		arrowsLayout = (FrameLayout) findViewById(R.id.arrowsLayout);
		dailyAppWrapper = (FrameLayout) findViewById(R.id.daily_app_wrapper);
		arrowsView = new ArrowsView(getContext());

		// The gradient bitmap is sized to the full default display, not to this view.
		Point size = new Point();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(size);

		gradientImage
				.setImageBitmap(GradientBuilder.getGradientBitmap(size.x, size.y));
		updateDate();

		arrowsLayout.addView(arrowsView);
		dailyAppView.setListener(this);
		// This view is the listener set just above, so its onDailyAppLoaded reads the app that was
		// loaded.
		dailyAppView.loadDailyApp();
	}

	private void updateDate() {
		// Full weekday and month names with a two-digit day, formatted in the default locale.
		String dateString = new SimpleDateFormat("EEEE, MMMM dd")
				.format(new Date());
		dateTextView.setText(dateString);
	}

	private void setThemeImage(LockerTheme theme) {
		// A missing view or theme leaves the current image as it is.
		if (backgroundImage != null && theme != null) {
			backgroundImage.setImageBitmap(BitmapFactory.decodeFile(theme
					.thumbnail));
		}
	}

	@Override
	public final void onLockScreenAdded() {
		dailyAppView.loadDailyApp();
		updateDate();
	}

	@Override
	public final void onDailyAppLoaded() {
		boolean showDailyApp = true;
		DailyApp dailyApp = dailyAppView.getDailyApp();
		// With no daily app, nothing is filled in, added or faded.
		if (dailyApp == null) {
			showDailyApp = false;
		} else {
			new DisplayAsyncTask().execute(new String[] { dailyApp.displayUrl });
			dailyAppView.titleView.setText(dailyApp.title);
			dailyAppView.descriptionView.setText(dailyApp.description);
			dailyAppView.iconView.setImageBitmap(IOUtils
					.loadDailyAppBitmap(dailyAppView.getContext()));
			dailyAppView.setInstallListener(dailyApp);
		}
		if (showDailyApp) {
			// The card may already be attached from an earlier load, and adding a view that has a
			// parent throws, so it is added only the first time.
			if (dailyAppView.getParent() == null) {
				dailyAppWrapper.addView(dailyAppView);
			}
			FadeAnimation.animateFade(dailyAppView, false);
		}
	}

	/**
	 * Only the background image depends on the theme.
	 */
	public void setContent(LockerTheme activeTheme) {
		setThemeImage(activeTheme);
	}
}
