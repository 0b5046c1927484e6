/*
 * Declares what a menu entry supplies: label, icon or icon URL, and action.
 */
package com.veldatia.forcemanager.ui.menu;

import android.graphics.drawable.Drawable;

public class MenuManager {
    public interface IMenuData {
        String getText();
        String getIconUrl();
        Drawable getIcon();
        void doAction();

    }
}
