package com.dallelor.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sydero.feedbacklibrary.models.Feedback;
import com.dallelor.R;
import com.dallelor.constant.Constant;
import com.dallelor.ui.ThemesActivity;
import com.dallelor.ui.models.MenuItem;
import com.dallelor.ui.views.MenuItemView;
import com.dallelor.utils.GooglePlayOffers;
import com.dallelor.utils.Tracker;

import java.util.ArrayList;

/**
 * Menu list that is also its own click handler. Actions depend on MenuItem.type, not on the list
 * position.
 */
public class MenuAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
    private ArrayList items;
    private Context context;

    public MenuAdapter(Context context, ArrayList items) {
        super(context, -1, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new view is built for every row and convertView is never reused. This is cheap only
        // because the list is short.
        MenuItemView menuItemView = new MenuItemView(context);
        MenuItem menuItem = (MenuItem) items.get(position);
        menuItemView.setContent(menuItem);
        return menuItemView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MenuItem menuItem = (MenuItem) items.get(i);
        switch (menuItem.type) {
            // Type 0 opens the vendor's store page, type 1 the theme list, type 2 a share chooser,
            // and type 3 the feedback form. Other types do nothing.
            case 0:
                Tracker.reportMoreThemes();
                GooglePlayOffers.openStoreSearch(Constant.vendorName, context);
                break;
            case 1:
                Intent intent = new Intent(getContext(), ThemesActivity.class);
                context.startActivity(intent);
                break;
            case 2:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = context.getResources().getString(R.string.share_body);

                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_subject));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case 3:
                Feedback.show(getContext(), Constant.packageName, "http://feedback.example/feedback", Constant.apiKey);
                break;
        }
    }

}
