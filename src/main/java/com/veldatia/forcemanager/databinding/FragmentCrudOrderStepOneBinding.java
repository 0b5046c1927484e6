/*
 * Wraps fragment_crud_order_step_one, a FrameLayout root holding an OrderCrudStepOneEntityWidget
 * and a loading overlay; unlike the step-two and oferta bindings it has no scroll view. inflate
 * passes the inflated root to bind, which finds the two children and reports the first missing one
 * by resource name.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.OrderCrudStepOneEntityWidget;

public final class FragmentCrudOrderStepOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OrderCrudStepOneEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * The root view under a second name; no separate child is involved.
   */
  @NonNull
  public final FrameLayout linearLayout;

  private FragmentCrudOrderStepOneBinding(@NonNull FrameLayout rootView,
      @NonNull OrderCrudStepOneEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudOrderStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudOrderStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView afterwards so the value handed to bind is the layout
    // root, never parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_crud_order_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudOrderStepOneBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crud_widget;
      OrderCrudStepOneEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Not looked up because it is the root itself; the cast fails with ClassCastException if the
      // root is not a FrameLayout, and this step never breaks to missingId.
      FrameLayout linearLayout = (FrameLayout) rootView;

      return new FragmentCrudOrderStepOneBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout);
    }
    // id holds crud_widget or layout_loading, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
