/*
 * Renders one LockerTheme as a list row with a title, an icon and a delete icon, whose click
 * handler the owner sets through setDeleteOnClickListener.
 */
package com.dallelor.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelor.R;
import com.dallelor.models.LockerTheme;

public class ThemeListItemView extends RelativeLayout {

    private TextView titleView;
    private boolean checked;
    private ImageView iconView;
    private ImageView deleteIconView;

    public ThemeListItemView(Context context) {
        super(context);
        this.addView(LayoutInflater.from(getContext()).inflate(R.layout.theme_list_row, null));
        titleView = (TextView) findViewById(R.id.theme_title);
        checked = false;
        iconView = (ImageView) findViewById(R.id.icon);
        deleteIconView = (ImageView) findViewById(R.id.deleteImg);
    }

    public void setContent(LockerTheme theme) {
        String title = theme.name;
        // A selected theme gets ' (active)' appended, the selected icon and a bold title, so
        // 'Ocean' shows as 'Ocean (active)'.
        if(theme.selected){
            title = title + " (active)";
            iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.rocket_selected));
            titleView.setTypeface(null, Typeface.BOLD);
        }
        // Default themes hide the delete icon. Neither branch has an else, so nothing here
        // restores the plain icon, the normal typeface or the delete icon for other themes.
        if(theme.isDefault){
            deleteIconView.setVisibility(View.GONE);
        }
        titleView.setText(title);

    }

    public void setDeleteOnClickListener(OnClickListener listener){
        deleteIconView.setOnClickListener(listener);
    }
}
