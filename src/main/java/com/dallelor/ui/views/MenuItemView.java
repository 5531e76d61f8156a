/*
 * Shows one MenuItem as a row with an icon, a title and a subtitle inflated from a layout.
 * setContent fills the row and can be called again to rebind it.
 */
package com.dallelor.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelor.R;
import com.dallelor.ui.models.MenuItem;

public class MenuItemView extends LinearLayout {
    private TextView titleView;
    private ImageView iconView;
    private TextView subtitleView;

    public MenuItemView(Context context) {
        super(context);
        this.addView(LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null));
        titleView = (TextView) findViewById(R.id.menu_title);
        iconView = (ImageView) findViewById(R.id.menu_icon);
        subtitleView = (TextView) findViewById(R.id.menu_subtitle);
    }

    public void setContent(MenuItem item) {
        // Unknown types give a null title and subtitle, which TextView shows as empty.
        titleView.setText(item.title);
        subtitleView.setText(item.subtitle);
        // Uses the same type codes as MenuItem: 0 more themes, 1 change theme, 2 share, and 3
        // feedback, which shows the rate icon. Any other type leaves whatever icon the row had
        // before.
        switch(item.type){
            case 0:
                iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_get_more_themes));
                break;
            case 1:
                iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_change_theme));
                break;
            case 2:
                iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_share));
                break;
            case 3:
                iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.menu_rate));
                break;
        }
    }
}
