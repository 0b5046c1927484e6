/*
 * Holds typed references to the views of the billboard detail screen, so callers do not have to
 * look them up themselves. `inflate` builds the view tree from
 * `R.layout.fragment_data_detail_billboard` without attaching it, optionally adds it to a parent,
 * and passes the root to `bind`. `bind` finds each required child by id in a fixed order. It
 * builds the binding only when all are present; otherwise it throws on the first missing id. The
 * root object doubles as `fragmentContainer`, and the nested no-permission layout is wrapped in
 * its own binding.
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

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.BillboardDetailWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

/**
 * Instances can only come from `bind`, because the constructor is private; every field is final
 * and set once there.
 */
public final class FragmentDataDetailBillboardBinding implements ViewBinding {
  /**
   * The root returned by `getRoot`; `bind` passes this same object as `fragmentContainer`, so both
   * fields always point to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButton buttonConfirm;

  @NonNull
  public final CustomTextView confirmedText;

  @NonNull
  public final FrameLayout confirmedbottom;

  @NonNull
  public final RelativeLayout fragmentContainer;

  /**
   * Holds a binding rather than a view: `bind` wraps the child found under
   * `R.id.layout_no_permission`, so its own children are reached through this object.
   */
  @NonNull
  public final LayoutNoPermissionBinding layoutNoPermission;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final FrameLayout notConfirmedBottom;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final CustomTextView sendReply;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final BillboardDetailWidget widgetDetail;

  private FragmentDataDetailBillboardBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButton buttonConfirm, @NonNull CustomTextView confirmedText,
      @NonNull FrameLayout confirmedbottom, @NonNull RelativeLayout fragmentContainer,
      @NonNull LayoutNoPermissionBinding layoutNoPermission, @NonNull LinearLayout llBottom,
      @NonNull FrameLayout notConfirmedBottom, @NonNull ObservableScrollView scrollView,
      @NonNull CustomTextView sendReply, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull BillboardDetailWidget widgetDetail) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.confirmedText = confirmedText;
    this.confirmedbottom = confirmedbottom;
    this.fragmentContainer = fragmentContainer;
    this.layoutNoPermission = layoutNoPermission;
    this.llBottom = llBottom;
    this.notConfirmedBottom = notConfirmedBottom;
    this.scrollView = scrollView;
    this.sendReply = sendReply;
    this.swipeContainer = swipeContainer;
    this.widgetDetail = widgetDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the XML root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than the
    // parent; attaching happens by hand below. Passing `parent` still lets the inflater create
    // matching layout params.
    View root = inflater.inflate(R.layout.fragment_data_detail_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and attaching do no lookups themselves; every required-view check happens in
    // `bind`.
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailBillboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: each failed lookup breaks out to the throw at the end, with `id` still
    // holding the id that failed. For example, if `sendReply` is absent, `id` equals
    // `R.id.sendReply` and the message names that resource.
    missingId: {
      id = R.id.buttonConfirm;
      // `findChildViewById` searches the views below `rootView` and returns null when nothing
      // carries the id, which is what the null checks rely on.
      CustomButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.confirmedText;
      CustomTextView confirmedText = ViewBindings.findChildViewById(rootView, id);
      if (confirmedText == null) {
        break missingId;
      }

      id = R.id.confirmedbottom;
      FrameLayout confirmedbottom = ViewBindings.findChildViewById(rootView, id);
      if (confirmedbottom == null) {
        break missingId;
      }

      // The container is not looked up but cast from the root, so `bind` needs a `RelativeLayout`
      // root or a `ClassCastException` is thrown; `id` is not updated because no search happens.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.layout_no_permission;
      View layoutNoPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoPermission == null) {
        break missingId;
      }
      // The found view is wrapped here so callers get the included layout's children through the
      // nested binding.
      LayoutNoPermissionBinding binding_layoutNoPermission = LayoutNoPermissionBinding.bind(layoutNoPermission);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.notConfirmedBottom;
      FrameLayout notConfirmedBottom = ViewBindings.findChildViewById(rootView, id);
      if (notConfirmedBottom == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendReply;
      CustomTextView sendReply = ViewBindings.findChildViewById(rootView, id);
      if (sendReply == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.widget_detail;
      BillboardDetailWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root is cast once more for the
      // private `rootView` field.
      return new FragmentDataDetailBillboardBinding((RelativeLayout) rootView, buttonConfirm,
          confirmedText, confirmedbottom, fragmentContainer, binding_layoutNoPermission, llBottom,
          notConfirmedBottom, scrollView, sendReply, swipeContainer, widgetDetail);
    }
    // `getResourceName` turns the numeric id into its full package:type/entry name for the
    // message; it throws `Resources.NotFoundException` if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset required
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
