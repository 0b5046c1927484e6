/*
 * Wraps the textview_calendar_days layout, whose root is itself a CustomTextView and has no child
 * lookups. Either inflate overload builds the view unattached, adds it to the parent only on
 * request, and passes it to bind, which rejects null and casts the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class TextviewCalendarDaysBinding implements ViewBinding {
    private final CustomTextView rootView;

    /**
     * Same object as rootView, since bind passes the one cast root for both constructor arguments.
     */
    public final CustomTextView text1;

    private TextviewCalendarDaysBinding(CustomTextView rootView, CustomTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public CustomTextView getRoot() {
        return this.rootView;
    }

    public static TextviewCalendarDaysBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TextviewCalendarDaysBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params here; attaching is a
        // separate step below, and parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.textview_calendar_days, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static TextviewCalendarDaysBinding bind(View rootView) {
        if (rootView == null)
            throw new NullPointerException("rootView");
        CustomTextView customTextView = (CustomTextView)rootView;
        return new TextviewCalendarDaysBinding((CustomTextView)rootView, customTextView);
    }
}
