/*
 * Inflates the blank layout into this frame and exposes its root view as content.
 */
package com.dallelor.ui.views.locker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dallelor.R;

public class BlankScreenView extends FrameLayout {
    public View content;

    public BlankScreenView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.blank_layout, null);
        addView(view);
        // The inflated view is the first and only child at this point, so index 0 is that view.
        content = getChildAt(0);
    }
}
