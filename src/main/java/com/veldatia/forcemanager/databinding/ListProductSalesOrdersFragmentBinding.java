/*
 * Binds the product sales orders list layout: cart and arrow icons, product info text and its
 * layout, the products list container, a total value label, a SlidingUpPanelLayout, the animated
 * list and its RecyclerView placeholder, keyboard-search frame, no-result layout, refresh popup,
 * and nested bindings for the loading-error and loading-info children. Both inflate overloads end
 * in bind, which checks fourteen children in a fixed order, casts the root for tabcontent, and
 * builds the holder or throws naming the first missing id. Fields are final and assigned once by
 * the private constructor.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ListProductSalesOrdersFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowUp;

  @NonNull
  public final ImageView cartView;

  @NonNull
  public final FrameLayout layoutKeyboardSearchEnabled;

  /**
   * Nested binding over the layout_loading_error child, giving typed access to its inner views.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  /**
   * Nested binding over the layout_loading_info child.
   */
  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final LinearLayout layoutNoResult;

  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final CustomTextView productsInfo;

  @NonNull
  public final LinearLayout productsInfoLayout;

  @NonNull
  public final LinearLayout productsListView;

  @NonNull
  public final CustomTextView refreshPopup;

  /**
   * Sliding panel from the sliding-up-panel library; bind requires it under the id sliding_drawer.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingDrawer;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final CustomTextView totalInfoValue;

  private ListProductSalesOrdersFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowUp, @NonNull ImageView cartView,
      @NonNull FrameLayout layoutKeyboardSearchEnabled,
      @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull LinearLayout layoutNoResult, @NonNull ListViewAnimate listFragment,
      @NonNull RecyclerView listFragmentPlaceholder, @NonNull CustomTextView productsInfo,
      @NonNull LinearLayout productsInfoLayout, @NonNull LinearLayout productsListView,
      @NonNull CustomTextView refreshPopup, @NonNull SlidingUpPanelLayout slidingDrawer,
      @NonNull FrameLayout tabcontent, @NonNull CustomTextView totalInfoValue) {
    this.rootView = rootView;
    this.arrowUp = arrowUp;
    this.cartView = cartView;
    this.layoutKeyboardSearchEnabled = layoutKeyboardSearchEnabled;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.layoutNoResult = layoutNoResult;
    this.listFragment = listFragment;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.productsInfo = productsInfo;
    this.productsInfoLayout = productsInfoLayout;
    this.productsListView = productsListView;
    this.refreshPopup = refreshPopup;
    this.slidingDrawer = slidingDrawer;
    this.tabcontent = tabcontent;
    this.totalInfoValue = totalInfoValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListProductSalesOrdersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListProductSalesOrdersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout's root rather than the parent, while still using
    // the parent for layout parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_product_sales_orders_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListProductSalesOrdersFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was not found. For
    // example, if products_info_layout is missing, id equals R.id.products_info_layout, the
    // message names it, and the products list, refresh popup, sliding panel and total value are
    // not searched.
    missingId: {
      id = R.id.arrow_up;
      ImageView arrowUp = ViewBindings.findChildViewById(rootView, id);
      if (arrowUp == null) {
        break missingId;
      }

      id = R.id.cartView;
      ImageView cartView = ViewBindings.findChildViewById(rootView, id);
      if (cartView == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_search_enabled;
      FrameLayout layoutKeyboardSearchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardSearchEnabled == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // Wraps the found error view in its own binding; reached only after the null check.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      // Same wrapping for the loading-info child, after its null check.
      LayoutLoadingInformationBinding binding_layoutLoadingInfo = LayoutLoadingInformationBinding.bind(layoutLoadingInfo);

      id = R.id.layout_no_result;
      LinearLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.list_fragment;
      ListViewAnimate listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.list_fragment_placeholder;
      RecyclerView listFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.products_info;
      CustomTextView productsInfo = ViewBindings.findChildViewById(rootView, id);
      if (productsInfo == null) {
        break missingId;
      }

      id = R.id.products_info_layout;
      LinearLayout productsInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productsInfoLayout == null) {
        break missingId;
      }

      id = R.id.products_list_view;
      LinearLayout productsListView = ViewBindings.findChildViewById(rootView, id);
      if (productsListView == null) {
        break missingId;
      }

      id = R.id.refresh_popup;
      CustomTextView refreshPopup = ViewBindings.findChildViewById(rootView, id);
      if (refreshPopup == null) {
        break missingId;
      }

      id = R.id.sliding_drawer;
      SlidingUpPanelLayout slidingDrawer = ViewBindings.findChildViewById(rootView, id);
      if (slidingDrawer == null) {
        break missingId;
      }

      // Taken by cast rather than lookup; a root that is not a FrameLayout throws
      // ClassCastException here, before total_info_value is checked.
      FrameLayout tabcontent = (FrameLayout) rootView;

      id = R.id.total_info_value;
      CustomTextView totalInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (totalInfoValue == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new ListProductSalesOrdersFragmentBinding((FrameLayout) rootView, arrowUp, cartView,
          layoutKeyboardSearchEnabled, binding_layoutLoadingError, binding_layoutLoadingInfo,
          layoutNoResult, listFragment, listFragmentPlaceholder, productsInfo, productsInfoLayout,
          productsListView, refreshPopup, slidingDrawer, tabcontent, totalInfoValue);
    }
    // Reached only through a break; the integer id is turned into its resource name so the
    // exception identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
