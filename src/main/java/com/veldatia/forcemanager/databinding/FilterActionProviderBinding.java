/*
 * Binds the filter action provider layout: a FrameLayout root holding a filter ImageView and a
 * FlipBookView sync button. inflate builds the tree, and bind finds both children by id, filter
 * image first, throwing a NullPointerException that names the first absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.FlipBookView;

public final class FilterActionProviderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewFilter;

  @NonNull
  public final FlipBookView syncButton;

  private FilterActionProviderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewFilter, @NonNull FlipBookView syncButton) {
    this.rootView = rootView;
    this.imageviewFilter = imageviewFilter;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterActionProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterActionProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params; the flag controls attaching, which is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_action_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterActionProviderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so if imageview_filter is present but sync_button is not, the
    // error after the block names sync_button.
    missingId: {
      id = R.id.imageview_filter;
      ImageView imageviewFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageviewFilter == null) {
        break missingId;
      }

      id = R.id.sync_button;
      FlipBookView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // The root is cast unchecked to FrameLayout, so a root of another type throws
      // ClassCastException at this point.
      return new FilterActionProviderBinding((FrameLayout) rootView, imageviewFilter, syncButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
