/*
 * Binds the ui_download_file layout, where a LinearLayout root holds UITextValue views for file
 * and size and a UITitle. inflate creates the view without attaching it, attaches it on request,
 * and hands it to bind, which checks file, size and title in that order and throws for the first
 * missing one.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class UiDownloadFileBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final UITextValue file;

    /**
     * Not a child: bind sets it to the root itself, so it and getRoot() return the same
     * LinearLayout.
     */
    public final LinearLayout placeHolder;

    public final UITextValue size;

    public final UITitle title;

    private UiDownloadFileBinding(LinearLayout rootView, UITextValue file, LinearLayout placeHolder, UITextValue size, UITitle title) {
        this.rootView = rootView;
        this.file = file;
        this.placeHolder = placeHolder;
        this.size = size;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UiDownloadFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDownloadFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_download_file, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static UiDownloadFileBinding bind(View rootView) {
        int id;
        id = R.id.file;
        UITextValue file = ViewBindings.findChildViewById(rootView, id);
        if (file != null) {
            // Casting here, before size and title are checked, means a root of the wrong type
            // throws ClassCastException even when later children are missing.
            LinearLayout placeHolder = (LinearLayout)rootView;
            id = R.id.size;
            UITextValue size = ViewBindings.findChildViewById(rootView, id);
            if (size != null) {
                id = R.id.title;
                UITitle title = ViewBindings.findChildViewById(rootView, id);
                if (title != null)
                    return new UiDownloadFileBinding((LinearLayout)rootView, file, placeHolder, size, title);
            }
        }
        // The message uses whichever id was last assigned; with file found but size missing, it
        // names R.id.size.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
