/*
 * Gives typed access to the views of the single sales order detail layout: tabs with a view pager,
 * a swipe-to-refresh container, a scroll view, two capitalized text views, two linear layouts, a
 * frame layout and a no-permission include. The two inflate overloads create the view tree and
 * pass its root to bind, and bind can also be called directly on an existing root. bind walks the
 * required ids in a fixed order and throws on the first one it cannot find, so every field of a
 * built instance is non-null. All state is in the final fields set by the private constructor.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentDataDetailSalesOrderSingleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a RelativeLayout; it is the same object as
   * fragmentContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flToRequest;

  /**
   * Not a looked-up child: bind casts the root and stores it here as well.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  /**
   * Stores the binding created from the no-permission include, so its children are reached through
   * that binding rather than through a plain View.
   */
  @NonNull
  public final LayoutNoPermissionBinding layoutNoPermission;

  @NonNull
  public final LinearLayout layouttitle;

  @NonNull
  public final LinearLayout llCompaniesDetail;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final ViewPager materialupViewpager;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final CapitalizedTextView title1;

  @NonNull
  public final CapitalizedTextView titleBig;

  private FragmentDataDetailSalesOrderSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flToRequest, @NonNull RelativeLayout fragmentContainer,
      @NonNull LayoutNoPermissionBinding layoutNoPermission, @NonNull LinearLayout layouttitle,
      @NonNull LinearLayout llCompaniesDetail, @NonNull TabLayout materialupTabs,
      @NonNull ViewPager materialupViewpager, @NonNull ObservableScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull CapitalizedTextView title1,
      @NonNull CapitalizedTextView titleBig) {
    this.rootView = rootView;
    this.flToRequest = flToRequest;
    this.fragmentContainer = fragmentContainer;
    this.layoutNoPermission = layoutNoPermission;
    this.layouttitle = layouttitle;
    this.llCompaniesDetail = llCompaniesDetail;
    this.materialupTabs = materialupTabs;
    this.materialupViewpager = materialupViewpager;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.title1 = title1;
    this.titleBig = titleBig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailSalesOrderSingleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the layout is inflated detached and the caller decides where
    // it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailSalesOrderSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Manual addView keeps the value given to bind as the layout root,
    // and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_data_detail_sales_order_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailSalesOrderSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The frame layout is looked up before the root is cast, so a missing fl_to_request is
      // reported even if the root has the wrong type.
      id = R.id.fl_to_request;
      FrameLayout flToRequest = ViewBindings.findChildViewById(rootView, id);
      if (flToRequest == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. This is reached only after
      // fl_to_request was found.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.layout_no_permission;
      View layoutNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPermission == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      LayoutNoPermissionBinding binding_layoutNoPermission = LayoutNoPermissionBinding.bind(layoutNoPermission);

      id = R.id.layouttitle;
      LinearLayout layouttitle = ViewBindings.findChildViewById(rootView, id);
      if (layouttitle == null) {
        break missingId;
      }

      id = R.id.ll_companies_detail;
      LinearLayout llCompaniesDetail = ViewBindings.findChildViewById(rootView, id);
      if (llCompaniesDetail == null) {
        break missingId;
      }

      id = R.id.materialup_tabs;
      TabLayout materialupTabs = ViewBindings.findChildViewById(rootView, id);
      if (materialupTabs == null) {
        break missingId;
      }

      id = R.id.materialup_viewpager;
      ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialupViewpager == null) {
        break missingId;
      }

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

      id = R.id.title1;
      CapitalizedTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.titleBig;
      CapitalizedTextView titleBig = ViewBindings.findChildViewById(rootView, id);
      if (titleBig == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root is cast again for the private root
      // field and is the same object as fragmentContainer.
      return new FragmentDataDetailSalesOrderSingleBinding((RelativeLayout) rootView, flToRequest,
          fragmentContainer, binding_layoutNoPermission, layouttitle, llCompaniesDetail,
          materialupTabs, materialupViewpager, scrollView, swipeContainer, title1, titleBig);
    }
    // If several views are missing, only the first in lookup order is named. For example, with
    // both materialup_tabs and title1 absent, the message names materialup_tabs, because the break
    // happens there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
