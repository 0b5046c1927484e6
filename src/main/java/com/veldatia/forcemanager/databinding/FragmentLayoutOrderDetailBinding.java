/*
 * Binds the views of fragment_layout_order_detail, whose LinearLayout root also serves as
 * fragmentContainer. inflate builds the tree and passes the root to bind. bind checks six children
 * by id in a fixed order, builds a nested WidgetErrorConnectionBinding for the error section, and
 * constructs the binding once all six are found. A miss ends the search at once, and the resource
 * name of the missing id is thrown in a NullPointerException.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.OrderDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentLayoutOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final CustomTextView textviewDate;

  @NonNull
  public final CapitalizedTextView textviewOrderStatus;

  @NonNull
  public final OrderDetailWidget widgetDetail;

  private FragmentLayoutOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentContainer,
      @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull ObservableScrollView scrollView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull CustomTextView textviewDate, @NonNull CapitalizedTextView textviewOrderStatus,
      @NonNull OrderDetailWidget widgetDetail) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.layoutLoadingError = layoutLoadingError;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.textviewDate = textviewDate;
    this.textviewOrderStatus = textviewOrderStatus;
    this.widgetDetail = widgetDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent, when given, only supplies layout parameters, and a true
    // attachToParent requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_layout_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Runs before any lookup, so a root of the wrong type throws ClassCastException even if
      // every child id is present.
      LinearLayout fragmentContainer = (LinearLayout) rootView;

      id = R.id.layout_loading_error;
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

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

      id = R.id.textview_date;
      CustomTextView textviewDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textview_order_status;
      // The lookup's result is cast to the declared type on assignment. A view with this id but of
      // another class therefore throws ClassCastException rather than taking the missing-view
      // path.
      CapitalizedTextView textviewOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrderStatus == null) {
        break missingId;
      }

      id = R.id.widget_detail;
      OrderDetailWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so no field of the binding is ever null.
      return new FragmentLayoutOrderDetailBinding((LinearLayout) rootView, fragmentContainer,
          binding_layoutLoadingError, scrollView, swipeContainer, textviewDate, textviewOrderStatus,
          widgetDetail);
    }
    // id still holds the lookup that failed; if textview_date is absent, the message ends in
    // id/textview_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
