/*
 * Wraps the widget_confirm_sign_user layout, a RelativeLayout with a divider and two text views,
 * in a holder of final fields. inflate builds the tree and passes it to bind. bind finds each
 * child by id and throws a NullPointerException naming the first id it cannot find, so any holder
 * it returns has all three children.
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

public final class WidgetConfirmSignUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView status;

  private WidgetConfirmSignUserBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull CustomTextView name, @NonNull CustomTextView status) {
    this.rootView = rootView;
    this.divider = divider;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetConfirmSignUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetConfirmSignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so the returned view is the layout's root.
    // addView then attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_confirm_sign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetConfirmSignUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search lets the code after the block report the right view. A tree
    // that has divider but lacks name exits with id equal to R.id.name.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      CustomTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws a ClassCastException if the bound view has
      // another type.
      return new WidgetConfirmSignUserBinding((RelativeLayout) rootView, divider, name, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
