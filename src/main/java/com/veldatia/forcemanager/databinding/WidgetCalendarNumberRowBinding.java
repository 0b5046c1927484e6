/*
 * Binds the widget_calendar_number_row layout, giving typed access to an inner container and the
 * day, month and number text views. inflate produces the tree and passes its root to bind. bind
 * finds each child by id and returns a holder with final fields, or throws with the name of the
 * first one missing.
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

public final class WidgetCalendarNumberRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by id among the root's children rather than cast from the root, unlike the root
     * reference itself.
     */
    @NonNull
    public final LinearLayout linearlayoutContainer;

    @NonNull
    public final CustomTextView textviewDay;

    @NonNull
    public final CustomTextView textviewMonth;

    @NonNull
    public final CustomTextView textviewNumber;

    private WidgetCalendarNumberRowBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linearlayoutContainer, @NonNull CustomTextView textviewDay,
            @NonNull CustomTextView textviewMonth, @NonNull CustomTextView textviewNumber) {
        this.rootView = rootView;
        this.linearlayoutContainer = linearlayoutContainer;
        this.textviewDay = textviewDay;
        this.textviewMonth = textviewMonth;
        this.textviewNumber = textviewNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCalendarNumberRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCalendarNumberRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed whatever attachToParent says, so the returned view is this layout's
        // root; the optional attach follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_calendar_number_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCalendarNumberRowBinding bind(@NonNull View rootView) {
        // Breaks out of the block with the id of the first missing view.
        int id;
        missingId: {
            // Checked first, so a layout missing both the container and a text view reports
            // linearlayout_container.
            id = R.id.linearlayout_container;
            LinearLayout linearlayoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutContainer == null) {
                break missingId;
            }

            id = R.id.textview_day;
            CustomTextView textviewDay = ViewBindings.findChildViewById(rootView, id);
            if (textviewDay == null) {
                break missingId;
            }

            id = R.id.textview_month;
            CustomTextView textviewMonth = ViewBindings.findChildViewById(rootView, id);
            if (textviewMonth == null) {
                break missingId;
            }

            id = R.id.textview_number;
            CustomTextView textviewNumber = ViewBindings.findChildViewById(rootView, id);
            if (textviewNumber == null) {
                break missingId;
            }

            // Cast after all lookups; a root that is not a LinearLayout throws ClassCastException
            // here.
            return new WidgetCalendarNumberRowBinding((LinearLayout) rootView,
                    linearlayoutContainer, textviewDay, textviewMonth, textviewNumber);
        }
        // getResourceName maps the stored id back to its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
