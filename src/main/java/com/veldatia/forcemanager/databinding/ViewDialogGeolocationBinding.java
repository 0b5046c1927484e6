/*
 * Keeps direct references to the seven child views of the view_dialog_geolocation layout and to
 * its LinearLayout root. The children are the cancel, later and search text views, the title and
 * message text views, an image and a ButtonLocationWidget. Both inflate overloads pass the root to
 * bind, which finds each child by id and calls the private constructor only after all seven are
 * found, so every field of a returned instance is set. If one is missing, bind throws a
 * NullPointerException naming the first absent id, and no instance is created.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ButtonLocationWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ViewDialogGeolocationBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout. bind casts the incoming view to that type, so another
     * root type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView viewDialogCancelButton;

    @NonNull
    public final ImageView viewDialogGelocationImage;

    @NonNull
    public final ButtonLocationWidget viewDialogGeolocatedButton;

    @NonNull
    public final CustomTextView viewDialogGeolocationMessage;

    @NonNull
    public final CustomTextView viewDialogGeolocationTitle;

    @NonNull
    public final CustomTextView viewDialogLaterButton;

    @NonNull
    public final CustomTextView viewDialogSearchButton;

    /**
     * Private, so bind is the only caller and none of the seven references can be null.
     */
    private ViewDialogGeolocationBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView viewDialogCancelButton,
            @NonNull ImageView viewDialogGelocationImage,
            @NonNull ButtonLocationWidget viewDialogGeolocatedButton,
            @NonNull CustomTextView viewDialogGeolocationMessage,
            @NonNull CustomTextView viewDialogGeolocationTitle,
            @NonNull CustomTextView viewDialogLaterButton,
            @NonNull CustomTextView viewDialogSearchButton) {
        this.rootView = rootView;
        this.viewDialogCancelButton = viewDialogCancelButton;
        this.viewDialogGelocationImage = viewDialogGelocationImage;
        this.viewDialogGeolocatedButton = viewDialogGeolocatedButton;
        this.viewDialogGeolocationMessage = viewDialogGeolocationMessage;
        this.viewDialogGeolocationTitle = viewDialogGeolocationTitle;
        this.viewDialogLaterButton = viewDialogLaterButton;
        this.viewDialogSearchButton = viewDialogSearchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDialogGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are built from the root's XML layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDialogGeolocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lets the inflater make layout params of its type. attachToRoot stays
        // false, so the call returns the layout root that bind needs instead of the parent, and
        // addView below attaches when asked.
        View root = inflater.inflate(R.layout.view_dialog_geolocation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDialogGeolocationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported below.
        int id;
        // A null lookup breaks out of this labeled block with id still holding the id sought,
        // skipping the return. Checks run in a fixed order, so if the cancel and search views are
        // both missing, view_dialog_cancel_button is the one reported.
        missingId: {
            id = R.id.view_dialog_cancel_button;
            // findChildViewById searches below rootView only, returning null when no descendant
            // has the id.
            CustomTextView viewDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogCancelButton == null) {
                break missingId;
            }

            id = R.id.view_dialog_gelocation_image;
            ImageView viewDialogGelocationImage = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogGelocationImage == null) {
                break missingId;
            }

            id = R.id.view_dialog_geolocated_button;
            ButtonLocationWidget viewDialogGeolocatedButton = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogGeolocatedButton == null) {
                break missingId;
            }

            id = R.id.view_dialog_geolocation_message;
            CustomTextView viewDialogGeolocationMessage = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogGeolocationMessage == null) {
                break missingId;
            }

            id = R.id.view_dialog_geolocation_title;
            CustomTextView viewDialogGeolocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogGeolocationTitle == null) {
                break missingId;
            }

            id = R.id.view_dialog_later_button;
            CustomTextView viewDialogLaterButton = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogLaterButton == null) {
                break missingId;
            }

            id = R.id.view_dialog_search_button;
            CustomTextView viewDialogSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogSearchButton == null) {
                break missingId;
            }

            return new ViewDialogGeolocationBinding((LinearLayout) rootView,
                    viewDialogCancelButton, viewDialogGelocationImage, viewDialogGeolocatedButton,
                    viewDialogGeolocationMessage, viewDialogGeolocationTitle, viewDialogLaterButton,
                    viewDialogSearchButton);
        }
        // Full resource name, package:type/entry, of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
