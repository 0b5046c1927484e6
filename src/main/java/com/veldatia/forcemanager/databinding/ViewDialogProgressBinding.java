/*
 * Keeps direct references to the message and title text views of the view_dialog_progress layout
 * and to its LinearLayout root. Inflation hands the root to bind, which finds both children by id
 * and constructs an instance only when both exist. Otherwise bind throws a NullPointerException
 * naming the missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ViewDialogProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView viewDialogProgressMessage;

    @NonNull
    public final CustomTextView viewDialogProgressTitle;

    /**
     * Private, so every instance comes from bind with both views present.
     */
    private ViewDialogProgressBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView viewDialogProgressMessage,
            @NonNull CustomTextView viewDialogProgressTitle) {
        this.rootView = rootView;
        this.viewDialogProgressMessage = viewDialogProgressMessage;
        this.viewDialogProgressTitle = viewDialogProgressTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so bind receives the layout root, not the parent. The parent
        // only supplies layout params, and addView attaches when requested.
        View root = inflater.inflate(R.layout.view_dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDialogProgressBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        // A null lookup breaks out with id left at the failing id. The message view is checked
        // first, so it is reported when both are missing.
        missingId: {
            id = R.id.view_dialog_progress_message;
            CustomTextView viewDialogProgressMessage = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogProgressMessage == null) {
                break missingId;
            }

            id = R.id.view_dialog_progress_title;
            CustomTextView viewDialogProgressTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogProgressTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another type fails with ClassCastException.
            return new ViewDialogProgressBinding((LinearLayout) rootView, viewDialogProgressMessage,
                    viewDialogProgressTitle);
        }
        // getResourceName renders the id as package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
