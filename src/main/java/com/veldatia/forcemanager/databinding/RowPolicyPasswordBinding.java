/*
 * Binds the row_policy_password layout: a RelativeLayout root that holds one UITickText found
 * under the tick_text ID. Both inflate overloads inflate the layout and end in bind. bind either
 * returns a binding with that child set or throws a NullPointerException that names the missing
 * ID.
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
import com.veldatia.forcemanager.ui.details.widgets.UITickText;

public final class RowPolicyPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UITickText tickText;

  private RowPolicyPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull UITickText tickText) {
    this.rootView = rootView;
    this.tickText = tickText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPolicyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is touched only after inflation, so passing attachToParent as true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static RowPolicyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_policy_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPolicyPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tick_text;
      UITickText tickText = ViewBindings.findChildViewById(rootView, id);
      if (tickText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when tick_text was
      // found.
      return new RowPolicyPasswordBinding((RelativeLayout) rootView, tickText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
