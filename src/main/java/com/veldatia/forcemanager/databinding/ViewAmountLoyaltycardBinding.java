/*
 * Binds the view_amount_loyaltycard layout, a RelativeLayout root with two CustomTextViews under
 * amount_point and amount_sub_point. inflate builds the tree from that layout and passes the root
 * to bind. bind finds both children in that order and returns a binding holding them. If either is
 * absent, it throws a NullPointerException naming the first id not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ViewAmountLoyaltycardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under amount_point. Like amountSubPoint, it is non-null once the binding exists.
   */
  @NonNull
  public final CustomTextView amountPoint;

  @NonNull
  public final CustomTextView amountSubPoint;

  private ViewAmountLoyaltycardBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView amountPoint, @NonNull CustomTextView amountSubPoint) {
    this.rootView = rootView;
    this.amountPoint = amountPoint;
    this.amountSubPoint = amountSubPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAmountLoyaltycardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAmountLoyaltycardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, and parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.view_amount_loyaltycard, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAmountLoyaltycardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // amount_point is searched first, so if both views are absent, only amount_point is reported.
    missingId: {
      id = R.id.amount_point;
      CustomTextView amountPoint = ViewBindings.findChildViewById(rootView, id);
      if (amountPoint == null) {
        break missingId;
      }

      id = R.id.amount_sub_point;
      CustomTextView amountSubPoint = ViewBindings.findChildViewById(rootView, id);
      if (amountSubPoint == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ViewAmountLoyaltycardBinding((RelativeLayout) rootView, amountPoint,
          amountSubPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
