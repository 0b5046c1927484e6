/*
 * Binds the ui_multi_value_list_detail layout: a LinearLayout root containing a divider view, a
 * UITitle and an AutoFitLinearLayout. inflate builds the view unattached, optionally adds it to
 * the parent, and delegates to bind, which looks the children up by id in the order divider,
 * title, autofit container and stops at the first one absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;

public final class UiMultiValueListDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class carrying this id.
     */
    public final View divider;

    /**
     * The root LinearLayout itself rather than a child; bind casts rootView to fill it.
     */
    public final LinearLayout llContent;

    public final UITitle uititleMultivalueTitle;

    public final AutoFitLinearLayout vgMultivalueAutofit;

    private UiMultiValueListDetailBinding(LinearLayout rootView, View divider, LinearLayout llContent, UITitle uititleMultivalueTitle, AutoFitLinearLayout vgMultivalueAutofit) {
        this.rootView = rootView;
        this.divider = divider;
        this.llContent = llContent;
        this.uititleMultivalueTitle = uititleMultivalueTitle;
        this.vgMultivalueAutofit = vgMultivalueAutofit;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiMultiValueListDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMultiValueListDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_multi_value_list_detail, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static UiMultiValueListDetailBinding bind(View rootView) {
        int id;
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            // The cast happens right after the divider check, so a root that is not a LinearLayout
            // throws ClassCastException before the remaining ids are checked.
            LinearLayout llContent = (LinearLayout)rootView;
            id = R.id.uititle_multivalue_title;
            UITitle uititleMultivalueTitle = ViewBindings.findChildViewById(rootView, id);
            if (uititleMultivalueTitle != null) {
                id = R.id.vg_multivalue_autofit;
                AutoFitLinearLayout vgMultivalueAutofit = ViewBindings.findChildViewById(rootView, id);
                if (vgMultivalueAutofit != null)
                    return new UiMultiValueListDetailBinding((LinearLayout)rootView, divider, llContent, uititleMultivalueTitle, vgMultivalueAutofit);
            }
        }
        // id still holds the failed lookup here: if only the autofit container is absent, the
        // message names R.id.vg_multivalue_autofit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
