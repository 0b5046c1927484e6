/*
 * Wraps the fragment_data_detail_entity_forms layout and exposes its scroll view, swipe-refresh
 * container and detail widget as typed fields, plus a nested binding for the no-permission block.
 * The layout's root LinearLayout also serves as the fragment container. Callers can inflate the
 * layout with inflate, which passes the new root to bind, or hand an already inflated root
 * straight to bind. bind resolves every child once. If a child is missing it throws, so a binding
 * is never returned with some fields unset.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.EntityFormDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentDataDetailEntityFormsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LayoutNoPermissionBinding layoutNoPermission;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final EntityFormDetailWidget widgetDetail;

  private FragmentDataDetailEntityFormsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull LayoutNoPermissionBinding layoutNoPermission,
      @NonNull ObservableScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull EntityFormDetailWidget widgetDetail) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.layoutNoPermission = layoutNoPermission;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.widgetDetail = widgetDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailEntityFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailEntityFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params from
    // parent. Attachment is done separately below, and when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_data_detail_entity_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailEntityFormsBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than the missing-view message.
    LinearLayout fragmentContainer = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out while id still holds the id just tried, so the message names the
    // first missing view. For example, a layout lacking scrollView gives "Missing required view
    // with ID: <package>:id/scrollView".
    missingId: {
      id = R.id.layout_no_permission;
      View layoutNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPermission == null) {
        break missingId;
      }
      LayoutNoPermissionBinding
      binding_layoutNoPermission = LayoutNoPermissionBinding.bind(layoutNoPermission);

      id = R.id.scrollView;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.widget_detail;
      EntityFormDetailWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      return new FragmentDataDetailEntityFormsBinding((LinearLayout) rootView, fragmentContainer,
          binding_layoutNoPermission, scrollView, swipeContainer, widgetDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
