/*
 * Binds the notification_action_provider layout, a RelativeLayout root holding an ImageView and a
 * CustomTextView, to public fields. inflate builds the tree detached, optionally adds it to the
 * given parent, and then bind looks both children up by ID before creating the holder. If either
 * child is missing, bind throws a NullPointerException that names the missing resource.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class NotificationActionProviderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageviewCart;

  @NonNull
  public final CustomTextView notification;

  private NotificationActionProviderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageviewCart, @NonNull CustomTextView notification) {
    this.rootView = rootView;
    this.imageviewCart = imageviewCart;
    this.notification = notification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is this layout's RelativeLayout rather than
    // the parent; with attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.notification_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationActionProviderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // The children are checked in field order, so if both are absent the message names
      // imageview_cart, the first one tried.
      id = R.id.imageview_cart;
      ImageView imageviewCart = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCart == null) {
        break missingId;
      }

      id = R.id.notification;
      CustomTextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that is not a RelativeLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new NotificationActionProviderBinding((RelativeLayout) rootView, imageviewCart,
          notification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
