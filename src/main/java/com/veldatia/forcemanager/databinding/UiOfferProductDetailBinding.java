/*
 * Binds the ui_offer_product_detail layout, whose root LinearLayout is also exposed as content; no
 * children are looked up. inflate builds the view unattached, adds it to the parent on request,
 * and passes it to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class UiOfferProductDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as getRoot(), since bind passes the cast root for both arguments.
     */
    public final LinearLayout content;

    private UiOfferProductDetailBinding(LinearLayout rootView, LinearLayout content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiOfferProductDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiOfferProductDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_offer_product_detail, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static UiOfferProductDetailBinding bind(View rootView) {
        // With no child lookup before it, this explicit check is the only null guard ahead of the
        // cast.
        if (rootView == null)
            throw new NullPointerException("rootView");
        LinearLayout linearLayout = (LinearLayout)rootView;
        return new UiOfferProductDetailBinding((LinearLayout)rootView, linearLayout);
    }
}
