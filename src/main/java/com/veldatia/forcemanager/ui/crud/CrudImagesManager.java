/*
 * Sets avatar images and pressed-state backgrounds for CRUD screens. setImage chooses by entity
 * type: types 1, 2 and 12 load a remote photo with a circle crop when the id is positive and fall
 * back to a tinted placeholder otherwise. Types 3 and 4 always show a tinted placeholder, and any
 * other type draws a round drawable from the given text. setBackgroundRounded builds a rounded
 * chip background that switches color when pressed or focused.
 */
package com.veldatia.forcemanager.ui.crud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.managers.SoapManager;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.utils.ToastUtils;
import com.veldatia.forcemanager.utils.UtilsFunctions;

public class CrudImagesManager {

    public static void setImage(Context context, CustomImageView imageView, String text, Long entityId, int entityType,
                                iconTextSize size, int color, boolean forceIcon) {
        if (imageView != null) {
            switch (entityType) {
                case 1:
                    prepareView(context, entityType, entityId, imageView, color, R.drawable.ic_accounts, forceIcon);
                    break;
                case 2:
                    prepareView(context, entityType, entityId, imageView, color, R.drawable.ic_contacts, forceIcon);
                    break;
                case 12:
                    prepareView(context, entityType, entityId, imageView, color, R.drawable.placeholder_user, forceIcon);
                    break;
                case 3:
                    preparePlaceholderView(context, imageView, color, R.drawable.ic_opportunities);
                    break;
                case 4:
                    preparePlaceholderView(context, imageView, color, R.drawable.ic_products);
                    break;
                default:
                    imageView.load(getTextDrawable(context, text, size));
                    break;
            }
        } else {
            // A null image view only produces a debug toast; nothing is drawn.
            ToastUtils.makeTextAndShowLongSafeDebug(context, "setImage imageView es null, " + "AVISAR android");
        }
    }

    private static void preparePlaceholderView(Context context, CustomImageView imageView, int color, int placeholder) {
        imageView.load(UtilsFunctions.tintDrawable(context, placeholder, color));
    }

    private static void prepareView(Context context, int entityType, Long entityId, CustomImageView imageView,
                                    int color, int placeholder, boolean forceIcon) {
        // Only a positive id gets a URL; zero or a negative id shows the tinted placeholder.
        if (entityId > 0) {
            String url = SoapManager.getLogoPhotoURL(context, String.valueOf(entityId), entityType);
            // forceIcon picks loadIcon over load, with the same URL, crop, placeholder and color.
            if (forceIcon) {
                imageView.loadIcon(url, new CircleCrop(), placeholder, color);
            } else {
                imageView.load(url, new CircleCrop(), placeholder, color);
            }

        } else {
            preparePlaceholderView(context, imageView, color, placeholder);
        }
    }

    private static Drawable getTextDrawable(Context context, String text, iconTextSize size) {
        int resSize;
        // SMALL uses the small text size; MEDIUM, and any other value, uses the larger one.
        if (size == iconTextSize.SMALL) {
            resSize = R.dimen.text_size_diminute;
        } else {
            resSize = R.dimen.text_size_medium_high;
        }
        int textHeightSize = context.getResources().getDimensionPixelSize(resSize);
        return TextDrawable.builder().beginConfig().textColor(ContextCompat.getColor(context, R.color.grey_500))
                .fontSize(textHeightSize).toUpperCase().endConfig().buildRound(text, -1);
    }

    public static void setBackgroundRounded(Context context, View view) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.chip_corner_radius_crud));
        normalDrawable.setColor(ContextCompat.getColor(context, R.color.actionMinor_100));

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.chip_corner_radius_crud));
        pressedDrawable.setColor(ContextCompat.getColor(context, R.color.actionMinor_200));

        StateListDrawable states = new StateListDrawable();

        // StateListDrawable uses the first state that matches, so the wildcard must be added last
        // or the normal drawable would always win.
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(StateSet.WILD_CARD, normalDrawable);

        // The drawable is built even when the view is null, and is then simply not applied.
        if (view != null) {
            view.setBackground(states);
        }
    }

    public enum iconTextSize {
        MEDIUM, SMALL
    }
}
