/*
 * Binds the ui_annotation layout: a LinearLayout root with a content LinearLayout and title and
 * value CustomTextViews among its descendants. inflate builds the view unattached, adds it to the
 * parent only on request, and passes it to bind, which resolves the three children in a fixed
 * order.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiAnnotationBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A descendant found by id, distinct from the root LinearLayout even though both share the
     * type.
     */
    public final LinearLayout content;

    public final CustomTextView title;

    public final CustomTextView value;

    private UiAnnotationBinding(LinearLayout rootView, LinearLayout content, CustomTextView title, CustomTextView value) {
        this.rootView = rootView;
        this.content = content;
        this.title = title;
        this.value = value;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiAnnotationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiAnnotationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_annotation, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static UiAnnotationBinding bind(View rootView) {
        // id is updated before each lookup so the exception below reports the id that failed; with
        // content and title found but value absent, id is R.id.value.
        int id;
        id = R.id.content;
        LinearLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            id = R.id.title;
            CustomTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.value;
                CustomTextView value = ViewBindings.findChildViewById(rootView, id);
                // Reached only when all three children exist; a partial match never returns a
                // binding.
                if (value != null)
                    return new UiAnnotationBinding((LinearLayout)rootView, content, title, value);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
