package com.dallelor.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.models.LockerTheme;
import com.dallelor.ui.views.locker.BlankScreenView;
import com.dallelor.ui.views.locker.PagerWrapperView;
import com.dallelor.utils.IOUtils;

/**
 * Two pages: position 0 holds the theme's content and position 1 a blank screen. Any other
 * position returns null.
 */
public class LockerPagerAdapter extends PagerAdapter {
    public PagerWrapperView pagerWrapper;
    public Context context;
    public LockerTheme theme;
    private BlankScreenView blankScreen;

    public LockerPagerAdapter(Context c) {
        context = c;
        // The theme is read once when the adapter is built, so later theme changes need a new
        // adapter.
        theme = IOUtils.loadTheme(SharedPreferencesHelper.getInstance(context).getSelectedTheme());
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {
        FrameLayout view = null;

        switch (position) {
            case 0:
                pagerWrapper = new PagerWrapperView(context);
                pagerWrapper.setContent(theme);
                collection.addView(pagerWrapper);
                view =  pagerWrapper;
                break;
            case 1:
                blankScreen = new BlankScreenView(context);
                collection.addView(blankScreen);
                view = blankScreen;
                break;
        }
        return view;
    }

    public final void setBlankScreenAlpha(float alpha) {
        if (blankScreen != null) {
            // Reverses the value, so alpha 0.25 gives the overlay 0.75. Nothing happens until page
            // 1 has been created.
            blankScreen.content.setAlpha(1f - alpha);
        }
    }


    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The base PagerAdapter throws here when subclasses do not override it, and the view is
        // never taken out of the container.
        super.destroyItem(container, position, object);
    }
}
