/*
 * Holds the title and subtitle text of one menu entry. The text is looked up from string resources
 * by a numeric type, and MenuItemView uses the same type to pick the entry's icon.
 */
package com.dallelor.ui.models;

import android.content.Context;

import com.dallelor.R;

public class MenuItem {
    public String title;
    public String subtitle;
    public int type;

    public MenuItem(Context context, int type){
        this.type = type;
        // Types 0 to 3 are more themes, change theme, share and feedback, and any other value
        // leaves title and subtitle null. The Context is used only here and is not kept.
        switch (type){
            case 0:
                this.title = context.getResources().getString(R.string.menu_more_themes);
                this.subtitle = context.getResources().getString(R.string.menu_more_themes_subtitle);
                break;
            case 1:
                this.title = context.getResources().getString(R.string.menu_change_theme);
                this.subtitle = context.getResources().getString(R.string.menu_change_theme_subtitle);
                break;
            case 2:
                this.title = context.getResources().getString(R.string.menu_share);
                this.subtitle = context.getResources().getString(R.string.menu_share_subtitle);
                break;
            case 3:
                this.title = context.getResources().getString(R.string.menu_feedback);
                this.subtitle = context.getResources().getString(R.string.menu_feedback_subtitle);
                break;
        }
    }
}
