/*
 * Binds the views of layout fragment_data_detail_oferta into one object whose public fields are
 * typed references to them. inflate builds the view tree and hands the root to bind. bind looks up
 * each required child by id in a fixed order and constructs the binding only when all are present;
 * otherwise it throws an exception naming the first missing id. The root LinearLayout also serves
 * as fragmentContainer, and the no-permission section is wrapped in a nested binding of its own.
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
import com.veldatia.forcemanager.ui.widget.OfferDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentDataDetailOfertaBinding implements ViewBinding {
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
  public final OfferDetailWidget widgetDetail;

  private FragmentDataDetailOfertaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull LayoutNoPermissionBinding layoutNoPermission,
      @NonNull ObservableScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull OfferDetailWidget widgetDetail) {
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
  public static FragmentDataDetailOfertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailOfertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters for the root;
    // attaching is done by the addView below. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_data_detail_oferta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailOfertaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any lookup: a root that is not a LinearLayout fails here with
      // ClassCastException, not with the missing-view exception.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.layout_no_permission;
      View layoutNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPermission == null) {
        break missingId;
      }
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
      OfferDetailWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      return new FragmentDataDetailOfertaBinding((LinearLayout) rootView, fragmentContainer,
          binding_layoutNoPermission, scrollView, swipeContainer, widgetDetail);
    }
    // Reached only through a break, so id holds the first failed lookup; if only scrollView is
    // absent, for example, the message ends with the resource name of R.id.scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
