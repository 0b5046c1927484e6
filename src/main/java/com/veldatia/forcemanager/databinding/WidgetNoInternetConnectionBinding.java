/*
 * Binds the widget_no_internet_connection layout: a LinearLayout root holding an icon ImageView
 * and a message CustomTextView. The inflate overloads create the views and call bind. bind finds
 * both children by ID and fails with the name of the first one missing.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetNoInternetConnectionIcon;

  @NonNull
  public final CustomTextView widgetNoInternetConnectionMessage;

  private WidgetNoInternetConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetNoInternetConnectionIcon,
      @NonNull CustomTextView widgetNoInternetConnectionMessage) {
    this.rootView = rootView;
    this.widgetNoInternetConnectionIcon = widgetNoInternetConnectionIcon;
    this.widgetNoInternetConnectionMessage = widgetNoInternetConnectionMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches by hand afterwards, so root is always the layout's
    // LinearLayout and never the parent group.
    View root = inflater.inflate(R.layout.widget_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoInternetConnectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The icon is checked before the message, so if both are missing the exception names only
      // the icon.
      id = R.id.widget_no_internet_connection_icon;
      ImageView widgetNoInternetConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoInternetConnectionIcon == null) {
        break missingId;
      }

      id = R.id.widget_no_internet_connection_message;
      CustomTextView widgetNoInternetConnectionMessage = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoInternetConnectionMessage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails this cast even when both
      // children were found.
      return new WidgetNoInternetConnectionBinding((LinearLayout) rootView,
          widgetNoInternetConnectionIcon, widgetNoInternetConnectionMessage);
    }
    // getResourceName turns the held ID back into its name for the message. The NPE is thrown so
    // that no binding is ever returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
