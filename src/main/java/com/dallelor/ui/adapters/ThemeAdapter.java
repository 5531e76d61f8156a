package com.dallelor.ui.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dallelor.R;
import com.dallelor.helpers.SharedPreferencesHelper;
import com.dallelor.interfaces.OnThemeChanged;
import com.dallelor.models.LockerTheme;
import com.dallelor.ui.views.ThemeListItemView;
import com.dallelor.utils.IOUtils;
import com.dallelor.utils.Tracker;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Theme list. Selection lives in each LockerTheme.selected flag, and the chosen id is stored in
 * preferences.
 */
public class ThemeAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    ArrayList themes;
    Context context;
    private OnThemeChanged listener;

    public ThemeAdapter(Context context, ArrayList themes, OnThemeChanged listener) {
        super(context, R.layout.theme_list_row, themes);
        this.themes = themes;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Remove all selections
     */
    final void clearSelection() {
        Iterator iterator = themes.iterator();
        while (iterator.hasNext()) {
            LockerTheme theme = (LockerTheme) iterator.next();
            theme.selected = false;
        }
    }

    /**
     * Mark the passed theme as selected if it is the stored selected theme
     * and notify the listener
     */
    final void selectIfActive(LockerTheme theme) {
        String selectedId = SharedPreferencesHelper.getInstance(context).getSelectedTheme();

        if (this.listener != null) {
            // This runs from getView, so each redraw of the active row reports the change and
            // notifies the listener again.
            if (selectedId.equals(theme.id)) {
                theme.selected = true;
                Tracker.reportThemeChange(theme.name);
                this.listener.onThemeChanged();
            }
        }
    }

    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final LockerTheme currentTheme = (LockerTheme) themes.get(position);
        selectIfActive(currentTheme);
        final ThemeListItemView themeListItemView = new ThemeListItemView(context);
        themeListItemView.setContent(currentTheme);
        themeListItemView.setDeleteOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The message uses the position captured when the row was built. After a removal,
                // that position may point to a different theme or go past the end.
                builder.setMessage( ((LockerTheme) themes.get(position)).name + " " + context.getString(R.string.to_be_deleted));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getResources().getString(R.string.uninstall), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LockerTheme selectedTheme = (LockerTheme) themes.get(position);
                        // Default themes are never deleted. The dialog just closes.
                        if (!selectedTheme.isDefault) {
                            // The row is removed first, so the first of the remaining themes is
                            // selected.
                            IOUtils.deleteTheme( selectedTheme.id );
                            themes.remove(position);
                            LockerTheme firstTheme = (LockerTheme) themes.get(0);
                            clearSelection();
                            SharedPreferencesHelper.getInstance(context).setSelectedTheme(firstTheme.id);
                            selectIfActive(firstTheme);
                            notifyDataSetChanged();
                        }
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        return themeListItemView;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: all flags are cleared, then one is set. The redraw calls
        // selectIfActive, which notifies the listener.
        clearSelection();
        LockerTheme theme = (LockerTheme) themes.get(position);
        SharedPreferencesHelper.getInstance(context).setSelectedTheme(theme.id);
        theme.selected = true;
        notifyDataSetChanged();
    }
}
