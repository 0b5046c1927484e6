/*
 * Binds the widget_policies_security_password layout: a RelativeLayout root and one RecyclerView
 * found by id beneath it. Both inflate overloads finish in bind, which either returns the binding
 * or throws naming the missing recycler_view id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class WidgetPoliciesSecurityPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference. bind guarantees it is non-null before construction.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private WidgetPoliciesSecurityPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPoliciesSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPoliciesSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutParams come from parent when one is given, but attaching happens only through the
    // addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_policies_security_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs one lookup. A null result skips the return and reaches the throw below.
   */
  @NonNull
  public static WidgetPoliciesSecurityPasswordBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The search covers only views below the root. A root that is itself a RecyclerView with
      // this id would still be reported missing.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after the lookup, so a ViewGroup root of another class
      // throws ClassCastException here rather than the missing-id message.
      return new WidgetPoliciesSecurityPasswordBinding((RelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
