/*
 * Wraps fragment_crud_order_step_two, a FrameLayout root holding an OrderCrudStepTwoEntityWidget,
 * a scroll view and a loading overlay. inflate builds the tree and hands it to bind, which finds
 * the three children in sequence, reuses the root as linearLayout, and throws a
 * NullPointerException naming the first missing ID.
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
import com.veldatia.forcemanager.ui.crud.views_widget.OrderCrudStepTwoEntityWidget;

public final class FragmentCrudOrderStepTwoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as OrderCrudStepTwoEntityWidget; the assignment in bind throws ClassCastException if the
   * view under crud_widget is another class.
   */
  @NonNull
  public final OrderCrudStepTwoEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  /**
   * Private; reached only from bind once all three lookups have succeeded.
   */
  private FragmentCrudOrderStepTwoBinding(@NonNull FrameLayout rootView,
      @NonNull OrderCrudStepTwoEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudOrderStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudOrderStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below via addView and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_crud_order_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudOrderStepTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crud_widget;
      OrderCrudStepTwoEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // The root itself, so there is no lookup and no id update; the cast fails with
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudOrderStepTwoBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout, scrollview);
    }
    // id is the one assigned just before the failing lookup, for example scrollview when
    // crud_widget and layout_loading were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
