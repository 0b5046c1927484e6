/*
 * Maps the fragment_crud_password layout to typed fields: the change-password crud widget, a
 * scroll view, and the FrameLayout root, which is exposed both through getRoot and as
 * linearLayout. There is no loading frame, so bind checks only two child IDs before building the
 * holder.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.ChangeExpiredPasswordCrudWidget;

public final class FragmentCrudPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChangeExpiredPasswordCrudWidget crudWidgetChangePassword;

  /**
   * This is the same reference as rootView; bind fills it from the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudPasswordBinding(@NonNull FrameLayout rootView,
      @NonNull ChangeExpiredPasswordCrudWidget crudWidgetChangePassword,
      @NonNull FrameLayout linearLayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidgetChangePassword = crudWidgetChangePassword;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching here would make inflate return the
    // parent instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_crud_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudPasswordBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.crud_widget_change_password;
      ChangeExpiredPasswordCrudWidget crudWidgetChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (crudWidgetChangePassword == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout;
      // that failure does not go through the missing-ID message.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudPasswordBinding((FrameLayout) rootView, crudWidgetChangePassword,
          linearLayout, scrollview);
    }
    // If the change-password widget is absent, the scroll view is never looked up, and the message
    // names the crud_widget_change_password resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
