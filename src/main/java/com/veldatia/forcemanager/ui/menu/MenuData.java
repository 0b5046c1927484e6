/*
 * Plain holder for one menu entry, read through the MenuManager.IMenuData getters. Each field is
 * filled by its setter and stays null until set. Choosing the entry runs the stored Runnable on
 * the caller's thread.
 */
package com.veldatia.forcemanager.ui.menu;

import android.graphics.drawable.Drawable;

/**
 * One entry of an entity's options menu: label, icon (drawable or URL) and the action it runs.
 */
public class MenuData implements MenuManager.IMenuData {

    private String text;
    private String iconUrl;
    private Drawable icon;
    private Runnable action;

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void doAction() {
        // An entry with no action set does nothing when chosen.
        if (action != null) {
            action.run();
        }
    }
}
