/*
 * Wraps the widget_crud_change_expired_password layout, which holds one required password input.
 * Both inflate overloads funnel into bind. bind returns the holder when the password view exists
 * and otherwise throws a NullPointerException with its resource name. placeHolder is the root
 * LinearLayout itself.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudPasswordView;

public final class WidgetCrudChangeExpiredPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudPasswordView password;

  @NonNull
  public final LinearLayout placeHolder;

  /**
   * Only bind calls this, and only after the password lookup returned non-null, so both fields are
   * set.
   */
  private WidgetCrudChangeExpiredPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CrudPasswordView password, @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.password = password;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudChangeExpiredPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudChangeExpiredPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; a true attachToParent with a null parent cannot
    // be attached by the addView below.
    View root = inflater.inflate(R.layout.widget_crud_change_expired_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudChangeExpiredPasswordBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      // The id is stored as part of the call so that the throw after the block can name it. A view
      // with this id but another class throws ClassCastException here.
      CrudPasswordView password = ViewBindings.findChildViewById(rootView, id = R.id.password);
      if (password == null) {
        break missingId;
      }

      // The root itself is reused as placeHolder, so the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout placeHolder = (LinearLayout) rootView;

      return new WidgetCrudChangeExpiredPasswordBinding((LinearLayout) rootView, password,
          placeHolder);
    }
    // Only a break leads here, which happens solely when the password view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
