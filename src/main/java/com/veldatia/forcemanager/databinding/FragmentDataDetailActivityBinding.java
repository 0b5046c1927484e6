/*
 * Binds fragment_data_detail_activity, a LinearLayout-rooted layout, to typed fields; one field is
 * itself a binding for an embedded no-permission layout. bind resolves the children in a fixed
 * order and exits at the first missing one, naming its ID in the thrown exception; otherwise it
 * builds the object through the private constructor. The inflate methods only create the view tree
 * and delegate to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ActivityDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentDataDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flToRequest;

  /**
   * The same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * Exposes a nested binding rather than the raw embedded view, so that view's children are
   * reached through this field.
   */
  @NonNull
  public final LayoutNoPermissionBinding layoutNoPermission;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ActivityDetailWidget widgetDetail;

  private FragmentDataDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flToRequest, @NonNull LinearLayout fragmentContainer,
      @NonNull LayoutNoPermissionBinding layoutNoPermission,
      @NonNull ObservableScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull ActivityDetailWidget widgetDetail) {
    this.rootView = rootView;
    this.flToRequest = flToRequest;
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
  public static FragmentDataDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; if attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_data_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.fl_to_request;
      FrameLayout flToRequest = ViewBindings.findChildViewById(rootView, id);
      if (flToRequest == null) {
        break missingId;
      }

      // The root doubles as the container, so there is no lookup here and id keeps the previous
      // view's ID.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.layout_no_permission;
      // Found as a plain View because it is only passed to the nested binding; a null result still
      // counts as a missing required view.
      View layoutNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPermission == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so this work is already done
      // even if a later required view is missing and bind throws.
      LayoutNoPermissionBinding binding_layoutNoPermission = LayoutNoPermissionBinding.bind(layoutNoPermission);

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
      ActivityDetailWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      // rootView is cast again, giving the root field and fragmentContainer the same LinearLayout.
      return new FragmentDataDetailActivityBinding((LinearLayout) rootView, flToRequest,
          fragmentContainer, binding_layoutNoPermission, scrollView, swipeContainer,
          widgetDetail);
    }
    // After a break, id holds the failed view's ID; for example, a missing swipe_container leaves
    // id equal to R.id.swipe_container, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
