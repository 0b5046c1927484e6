/*
 * Holds the inflated widget_banner_info layout, whose root LinearLayout is its only reference;
 * there are no child views to resolve, so bind only checks for null and casts.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class WidgetBannerInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private WidgetBannerInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBannerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBannerInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the banner's own root;
        // attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_banner_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBannerInfoBinding bind(@NonNull View rootView) {
        // Explicit check because no child lookup runs here that would fail on a null root; the
        // message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new WidgetBannerInfoBinding((LinearLayout) rootView);
    }
}
