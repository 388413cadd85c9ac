/*
 * Holds one menu entry: its type, which decides how MenuAdapter lays out and binds the row, plus
 * title and icon resource ids, a position and an optional intent.
 */
package com.nornelio.wordsbase;

import android.content.Intent;

public class MenuItem2 {

    public enum MenuItemType {
        /**
         * The declaration order matters, because MenuAdapter uses each ordinal as a list view
         * type.
         */
        FEATURE_IMAGE, GROUP, SETTINGS, BUY, DOWNLOAD, GOOGLE_PLAY_GAMES, SHARE, LIKE, RATE
    }

    private MenuItemType type = null;
    private int iconRes = 0;
    private int titleRes = 0;
    private int position = 0;
    private Intent intent = null;

    public MenuItem2(MenuItemType type, int position, int title, int icon, Intent intent) {
        this.type = type;
        this.titleRes = title;
        this.iconRes = icon;
        this.intent = intent;
        this.position = position;
    }

    public MenuItem2(MenuItemType type, int position, int title, int icon) {
        // Delegates with a null intent, so getIntent returns null for entries built this way.
        this(type, position, title, icon, null);
    }

    public Intent getIntent() {
        return intent;
    }

    public int getPosition() {
        return position;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public MenuItemType getType() {
        return type;
    }
}
