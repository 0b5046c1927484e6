/*
 * Binds the widget_breadcrumb_header layout. inflate builds the tree, and bind resolves the
 * clear-filter frame, image, progress bar and text view among the root's children, throwing when
 * one is absent. The header container is the root itself, so idListFilterHeader and getRoot()
 * return the same object. Fields are final, and instances are created only through bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetBreadcrumbHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout clearFilter;

    /**
     * Alias of rootView assigned in bind, not a separate child.
     */
    @NonNull
    public final LinearLayout idListFilterHeader;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final CustomTextView textview;

    private WidgetBreadcrumbHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout clearFilter, @NonNull LinearLayout idListFilterHeader,
            @NonNull ImageView image, @NonNull ProgressBar progress,
            @NonNull CustomTextView textview) {
        this.rootView = rootView;
        this.clearFilter = clearFilter;
        this.idListFilterHeader = idListFilterHeader;
        this.image = image;
        this.progress = progress;
        this.textview = textview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetBreadcrumbHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters are not built against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetBreadcrumbHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value at the header root; with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.widget_breadcrumb_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetBreadcrumbHeaderBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Four lookups in this order; id is updated before each one, so the code after the
            // block always reports the lookup that failed.
            id = R.id.clear_filter;
            FrameLayout clearFilter = ViewBindings.findChildViewById(rootView, id);
            if (clearFilter == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a LinearLayout, before image,
            // progress and textview are checked.
            LinearLayout idListFilterHeader = (LinearLayout) rootView;

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.textview;
            CustomTextView textview = ViewBindings.findChildViewById(rootView, id);
            if (textview == null) {
                break missingId;
            }

            return new WidgetBreadcrumbHeaderBinding((LinearLayout) rootView, clearFilter,
                    idListFilterHeader, image, progress, textview);
        }
        // If only progress is missing, id still holds R.id.progress, so the message ends with its
        // full resource name, package:id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
