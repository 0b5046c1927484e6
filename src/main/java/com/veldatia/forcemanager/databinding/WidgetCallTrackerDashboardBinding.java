/*
 * Binds the widget_call_tracker_dashboard layout, whose root is a CardView, to typed references
 * for its background, title and subtitle text, two icons and an inner image card. inflate creates
 * the tree, and bind looks up the six children by id in a set order. It returns a holder with
 * final fields only when every child is found. A missing child ends the lookup at once with an
 * exception naming its id, so later children are not searched.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetCallTrackerDashboardBinding implements ViewBinding {
    /**
     * The outer CardView; getRoot returns it typed as CardView rather than View.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout widgetCallTrackerBackground;

    @NonNull
    public final CustomTextView widgetExternalAppDashboardSubtitle;

    @NonNull
    public final CustomTextView widgetExternalAppDashboardTitle;

    @NonNull
    public final ImageView widgetExternalAppIcon;

    @NonNull
    public final ImageView widgetExternalCloseIcon;

    /**
     * A second CardView found by id among the root's children, so it is a different view from
     * rootView.
     */
    @NonNull
    public final CardView widgetExternalImage;

    /**
     * Private; only bind calls it, after proving each argument non-null.
     */
    private WidgetCallTrackerDashboardBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout widgetCallTrackerBackground,
            @NonNull CustomTextView widgetExternalAppDashboardSubtitle,
            @NonNull CustomTextView widgetExternalAppDashboardTitle,
            @NonNull ImageView widgetExternalAppIcon, @NonNull ImageView widgetExternalCloseIcon,
            @NonNull CardView widgetExternalImage) {
        this.rootView = rootView;
        this.widgetCallTrackerBackground = widgetCallTrackerBackground;
        this.widgetExternalAppDashboardSubtitle = widgetExternalAppDashboardSubtitle;
        this.widgetExternalAppDashboardTitle = widgetExternalAppDashboardTitle;
        this.widgetExternalAppIcon = widgetExternalAppIcon;
        this.widgetExternalCloseIcon = widgetExternalCloseIcon;
        this.widgetExternalImage = widgetExternalImage;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCallTrackerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the caller attaches getRoot() wherever needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCallTrackerDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the CardView itself rather than parent,
        // and bind receives the right root. addView then attaches it when asked, which requires
        // parent to be non-null.
        View root = inflater.inflate(R.layout.widget_call_tracker_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCallTrackerDashboardBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        // id tracks the lookup in progress; each break leaves it naming the child that came back
        // null.
        missingId: {
            id = R.id.widget_call_tracker_background;
            ConstraintLayout widgetCallTrackerBackground = ViewBindings.findChildViewById(rootView, id);
            if (widgetCallTrackerBackground == null) {
                break missingId;
            }

            id = R.id.widget_external_app_dashboard_subtitle;
            CustomTextView widgetExternalAppDashboardSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (widgetExternalAppDashboardSubtitle == null) {
                break missingId;
            }

            id = R.id.widget_external_app_dashboard_title;
            CustomTextView widgetExternalAppDashboardTitle = ViewBindings.findChildViewById(rootView, id);
            if (widgetExternalAppDashboardTitle == null) {
                break missingId;
            }

            id = R.id.widget_external_app_icon;
            ImageView widgetExternalAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (widgetExternalAppIcon == null) {
                break missingId;
            }

            id = R.id.widget_external_close_icon;
            ImageView widgetExternalCloseIcon = ViewBindings.findChildViewById(rootView, id);
            if (widgetExternalCloseIcon == null) {
                break missingId;
            }

            // Final lookup of six; passing it means the whole set was found.
            id = R.id.widget_external_image;
            CardView widgetExternalImage = ViewBindings.findChildViewById(rootView, id);
            if (widgetExternalImage == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a CardView throws
            // ClassCastException only after all six children were found.
            return new WidgetCallTrackerDashboardBinding((CardView) rootView,
                    widgetCallTrackerBackground, widgetExternalAppDashboardSubtitle,
                    widgetExternalAppDashboardTitle, widgetExternalAppIcon, widgetExternalCloseIcon,
                    widgetExternalImage);
        }
        // getResourceName gives the full package:id/entry name, for example one ending in
        // id/widget_external_close_icon when that icon is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
