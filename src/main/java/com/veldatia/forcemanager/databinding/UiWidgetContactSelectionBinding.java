/*
 * Keeps direct references to the eight child views of the ui_widget_contact_selection layout and
 * to its LinearLayout root, so callers reach them without their own lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds every child by id before
 * calling the private constructor, so each returned instance has all fields set. If a child is
 * absent, bind throws a NullPointerException naming the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiWidgetContactSelectionBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to LinearLayout, so a root of another
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbContactSelected;

    @NonNull
    public final ImageView ivArrowMultipleEmail;

    @NonNull
    public final CustomImageView ivContactImage;

    @NonNull
    public final CustomTextView tvContactEmail;

    @NonNull
    public final CustomTextView tvContactName;

    @NonNull
    public final RelativeLayout vgCheckboxArrow;

    @NonNull
    public final LinearLayout vgContactBody;

    @NonNull
    public final RelativeLayout vgImageLayout;

    /**
     * Private, so only bind creates instances, and only after every child lookup has succeeded.
     */
    private UiWidgetContactSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox cbContactSelected, @NonNull ImageView ivArrowMultipleEmail,
            @NonNull CustomImageView ivContactImage, @NonNull CustomTextView tvContactEmail,
            @NonNull CustomTextView tvContactName, @NonNull RelativeLayout vgCheckboxArrow,
            @NonNull LinearLayout vgContactBody, @NonNull RelativeLayout vgImageLayout) {
        this.rootView = rootView;
        this.cbContactSelected = cbContactSelected;
        this.ivArrowMultipleEmail = ivArrowMultipleEmail;
        this.ivContactImage = ivContactImage;
        this.tvContactEmail = tvContactEmail;
        this.tvContactName = tvContactName;
        this.vgCheckboxArrow = vgCheckboxArrow;
        this.vgContactBody = vgContactBody;
        this.vgImageLayout = vgImageLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiWidgetContactSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params from the root's XML layout
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiWidgetContactSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can make layout params of its type for the
        // root. attachToRoot stays false, so the call returns the layout root itself rather than
        // the parent, which is what bind needs. addView below does the attaching.
        View root = inflater.inflate(R.layout.ui_widget_contact_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiWidgetContactSelectionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it
        // sought, skipping the return, and the code after the block runs only through such a
        // break. Lookups run in a fixed order, so if cb_contact_selected and vg_image_layout are
        // both missing, the error names cb_contact_selected.
        missingId: {
            id = R.id.cb_contact_selected;
            // findChildViewById searches the views below rootView, not rootView itself, and yields
            // null when none carries this id.
            AppCompatCheckBox cbContactSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbContactSelected == null) {
                break missingId;
            }

            id = R.id.iv_arrow_multiple_email;
            ImageView ivArrowMultipleEmail = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowMultipleEmail == null) {
                break missingId;
            }

            id = R.id.iv_contact_image;
            CustomImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
            if (ivContactImage == null) {
                break missingId;
            }

            id = R.id.tv_contact_email;
            CustomTextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvContactEmail == null) {
                break missingId;
            }

            id = R.id.tv_contact_name;
            CustomTextView tvContactName = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName == null) {
                break missingId;
            }

            id = R.id.vg_checkbox_arrow;
            RelativeLayout vgCheckboxArrow = ViewBindings.findChildViewById(rootView, id);
            if (vgCheckboxArrow == null) {
                break missingId;
            }

            id = R.id.vg_contact_body;
            LinearLayout vgContactBody = ViewBindings.findChildViewById(rootView, id);
            if (vgContactBody == null) {
                break missingId;
            }

            id = R.id.vg_image_layout;
            RelativeLayout vgImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (vgImageLayout == null) {
                break missingId;
            }

            return new UiWidgetContactSelectionBinding((LinearLayout) rootView, cbContactSelected,
                    ivArrowMultipleEmail, ivContactImage, tvContactEmail, tvContactName,
                    vgCheckboxArrow, vgContactBody, vgImageLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
