/*
 * Binds a row layout holding a linear-layout container and two image views, exposing each as a
 * non-null field. The inflate overloads inflate it detached, optionally add it to a parent, and
 * pass the root to bind. bind looks up the three children by id in a fixed order and builds the
 * holder only when all exist; otherwise it throws, naming the first missing one. The root must be
 * a RelativeLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class RowAdditionalFiltersAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout rowAdditionalFiltersAdapterContainer;

  @NonNull
  public final ImageView rowAdditionalFiltersAdapterDrag;

  @NonNull
  public final ImageView rowAdditionalFiltersAdapterRemove;

  /**
   * Private, so bind is the only way to get an instance, and its null checks always run first.
   */
  private RowAdditionalFiltersAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout rowAdditionalFiltersAdapterContainer,
      @NonNull ImageView rowAdditionalFiltersAdapterDrag,
      @NonNull ImageView rowAdditionalFiltersAdapterRemove) {
    this.rootView = rootView;
    this.rowAdditionalFiltersAdapterContainer = rowAdditionalFiltersAdapterContainer;
    this.rowAdditionalFiltersAdapterDrag = rowAdditionalFiltersAdapterDrag;
    this.rowAdditionalFiltersAdapterRemove = rowAdditionalFiltersAdapterRemove;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdditionalFiltersAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdditionalFiltersAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here. Adding happens on the next
    // lines and requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.row_additional_filters_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAdditionalFiltersAdapterBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order (container, then drag, then remove) decides which id is reported when
      // more than one is missing.
      id = R.id.row_additional_filters_adapter_container;
      LinearLayout rowAdditionalFiltersAdapterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowAdditionalFiltersAdapterContainer == null) {
        break missingId;
      }

      id = R.id.row_additional_filters_adapter_drag;
      ImageView rowAdditionalFiltersAdapterDrag = ViewBindings.findChildViewById(rootView, id);
      if (rowAdditionalFiltersAdapterDrag == null) {
        break missingId;
      }

      id = R.id.row_additional_filters_adapter_remove;
      ImageView rowAdditionalFiltersAdapterRemove = ViewBindings.findChildViewById(rootView, id);
      if (rowAdditionalFiltersAdapterRemove == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException for a root that is not a RelativeLayout,
      // even though all three lookups already passed.
      return new RowAdditionalFiltersAdapterBinding((RelativeLayout) rootView,
          rowAdditionalFiltersAdapterContainer, rowAdditionalFiltersAdapterDrag,
          rowAdditionalFiltersAdapterRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
