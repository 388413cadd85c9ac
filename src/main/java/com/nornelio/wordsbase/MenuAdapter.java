/*
 * Feeds a list view with menu rows built from a list of MenuItem2 entries, picking a row layout by
 * each entry's type and filling in its title and icon resources with theme colors. The enum
 * ordinal serves as the view type, and the number of enum constants as the type count, so the list
 * recycles a row only into a slot of the same type. Group rows are disabled and show a title with
 * an extra icon, while the other rows show an icon and a title.
 */
package com.nornelio.wordsbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.fragment.ResourceIds;
import app.game.fragment.LayoutIds;

import java.util.ArrayList;

import ads.ThemeApplier;

public class MenuAdapter extends BaseAdapter {

    // Declarations
    private Context context;

    /**
     * The caller's list is kept by reference, so count, items and rows always reflect its current
     * contents.
     */
    private ArrayList<MenuItem2> items;

    public MenuAdapter(Context context, ArrayList<MenuItem2> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids move with the rows if the list is reordered.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only GROUP returns false, which stops heading rows from being selected or clicked; every
        // other type falls back to the BaseAdapter default.
        switch(items.get(position).getType()) {
            case SETTINGS:
            case FEATURE_IMAGE:
            case BUY:
            case GOOGLE_PLAY_GAMES:
            case SHARE:
            case LIKE:
            case RATE:
                return super.isEnabled(position);
            case DOWNLOAD:
                return super.isEnabled(position);
            case GROUP:
                return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal must lie in [0, getViewTypeCount()); with nine constants that is 0 to 8, and
        // FEATURE_IMAGE, for example, gives 0.
        return items.get(position).getType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Reports one view type per enum constant, so adding a constant widens the range
        // automatically.
        return MenuItem2.MenuItemType.values().length;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // Inflate layout if the view is null
        if(view == null) {
            // A layout is inflated only when nothing is recycled; a recycled view already has the
            // right layout because its view type matched.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch(items.get(position).getType()) {
                case SETTINGS:
                case BUY:
                case GOOGLE_PLAY_GAMES:
                case SHARE:
                case LIKE:
                case RATE:
                    // The parent is passed so the row gets the parent's layout params, but
                    // attachToRoot is false because the list view adds the row itself.
                    view = inflater.inflate(LayoutIds.menuItem, parent, false);
                    break;
                case DOWNLOAD:
                    view = inflater.inflate(LayoutIds.menuDownload, parent, false);
                    break;
                case GROUP:
                    view = inflater.inflate(LayoutIds.menuGroup, parent, false);
                    break;
                default:
                    view = null;
            }
        }

        // Get items
        ImageView icon = (ImageView)view.findViewById(ResourceIds.menuIcon);
        // All four widgets are looked up for every row, but each case below touches only the ones
        // its layout is used for.
        TextView title = (TextView)view.findViewById(ResourceIds.menuTitle);
        TextView version = (TextView)view.findViewById(ResourceIds.menuVersion);
        ImageView changeIcon = (ImageView)view.findViewById(ResourceIds.menuChangeIcon);

        // Bind data
        switch(items.get(position).getType()) {
            case SETTINGS:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyColorFilter(icon);
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case BUY:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyColorFilter(icon);
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case DOWNLOAD:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                // DOWNLOAD skips the color filter, so its icon keeps its own colors while its
                // title still takes the theme link color.
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case GOOGLE_PLAY_GAMES:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyColorFilter(icon);
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case SHARE:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyColorFilter(icon);
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case LIKE:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyColorFilter(icon);
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case RATE:
                icon.setImageResource(items.get(position).getIconRes());
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyColorFilter(icon);
                ThemeApplier.getInstance().applyLinkTextColors(title);
                break;
            case GROUP:
                title.setText(items.get(position).getTitleRes());
                ThemeApplier.getInstance().applyTextColorAlt(title);
                ThemeApplier.getInstance().applyBackgroundResource(changeIcon);
                // The icon is hidden on the row at position 0 and shown on any group further down;
                // it is set both ways each time because a recycled row may carry the other state.
                changeIcon.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                break;
        }

        return view;
    }
}
