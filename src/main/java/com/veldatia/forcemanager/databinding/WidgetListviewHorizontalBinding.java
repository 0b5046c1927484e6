/*
 * Holds the single RecyclerView of the widget_listview_horizontal layout together with its
 * RelativeLayout root. Both inflate methods feed bind, which throws if the view with ID
 * recyclerView is missing. Otherwise bind returns a binding with both fields set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class WidgetListviewHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private WidgetListviewHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListviewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached; a parent, when passed to the other overload, only supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListviewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_listview_horizontal, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListviewHorizontalBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    missingId: {
      // Here id is assigned only on the failing branch. That still satisfies Java's
      // definite-assignment rule, because id is read only after the block, which is reached only
      // through this break.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      // A root that is not a RelativeLayout throws ClassCastException here, even when the
      // RecyclerView exists.
      return new WidgetListviewHorizontalBinding((RelativeLayout) rootView, recyclerView);
    }
    // For a missing list, getResourceName yields a name ending in id/recyclerView, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
