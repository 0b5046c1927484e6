/*
 * Keeps direct references to the checkbox and email text view of the ui_widget_email_selection
 * layout and to its LinearLayout root. Inflation hands the root to bind, which looks up both
 * children and builds an instance only if both exist. Otherwise bind throws a NullPointerException
 * naming the missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiWidgetEmailSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbEmailSelected;

    @NonNull
    public final CustomTextView tvContactEmail;

    /**
     * Reached only through bind, so neither child reference can be null.
     */
    private UiWidgetEmailSelectionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox cbEmailSelected, @NonNull CustomTextView tvContactEmail) {
        this.rootView = rootView;
        this.cbEmailSelected = cbEmailSelected;
        this.tvContactEmail = tvContactEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiWidgetEmailSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiWidgetEmailSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns this layout's root, not the parent. The
        // parent only supplies layout params, and addView attaches when requested.
        View root = inflater.inflate(R.layout.ui_widget_email_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiWidgetEmailSelectionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        // A null lookup breaks out with id left at the failing id. cb_email_selected is checked
        // first, so it is the one reported when both are absent.
        missingId: {
            id = R.id.cb_email_selected;
            AppCompatCheckBox cbEmailSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbEmailSelected == null) {
                break missingId;
            }

            id = R.id.tv_contact_email;
            CustomTextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvContactEmail == null) {
                break missingId;
            }

            return new UiWidgetEmailSelectionBinding((LinearLayout) rootView, cbEmailSelected,
                    tvContactEmail);
        }
        // getResourceName renders the id as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
