/*
 * A PopupMenu that, when built, turns on icons for its menu items by using reflection to call
 * setForceShowIcon(true) on the popup helper held in a private PopupMenu field.
 */
package com.veldatia.forcemanager.ui.widget.custom;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class IconsPopupMenu extends PopupMenu {


    public IconsPopupMenu(@NonNull Context context, @NonNull View anchor) {
        super(context, anchor);
        enableIcons();
    }

    // Forces the internal popup helper to show menu item icons via reflection
    private void enableIcons() {
        try {
            // The field is found by the name mPopup; if no field has that name, the loop ends and
            // nothing changes.
            for (Field field : PopupMenu.class.getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(this);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    // The method is looked up by name on the helper's runtime class, and any
                    // reflection failure is caught and printed, leaving the menu without forced
                    // icons.
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
