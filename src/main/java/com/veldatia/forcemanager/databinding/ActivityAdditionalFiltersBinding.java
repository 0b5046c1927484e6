/*
 * Binds the activity_additional_filters layout: a LinearLayout root with a FrameLayout that holds
 * the filter fragment and an androidx Toolbar. inflate creates the layout, and bind finds both
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class ActivityAdditionalFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout additionalFilterFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAdditionalFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout additionalFilterFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.additionalFilterFragmentContainer = additionalFilterFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent for its layout params but not attached. Attaching, if
    // asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_additional_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The container is looked up before the toolbar, so when both are absent the message names
    // additional_filter_fragment_container.
    missingId: {
      id = R.id.additional_filter_fragment_container;
      FrameLayout additionalFilterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout; it
      // runs only after both lookups pass.
      return new ActivityAdditionalFiltersBinding((LinearLayout) rootView,
          additionalFilterFragmentContainer, toolbar);
    }
    // id holds the id whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
