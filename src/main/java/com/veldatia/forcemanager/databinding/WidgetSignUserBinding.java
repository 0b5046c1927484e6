/*
 * Binds the sign-user row layout to typed view references. `inflate` turns the layout resource
 * into views, optionally adds the root to a parent, and passes the root to `bind`. `bind` looks up
 * each of the six required children by id and builds an immutable holder around the
 * `RelativeLayout` root. Because `bind` either finds every child or throws, a returned binding
 * never holds a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetSignUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRight;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView email;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView requiredData;

  /**
   * Private, so instances come only from `bind`, after every argument has been checked for null.
   */
  private WidgetSignUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton arrowRight,
      @NonNull CustomTextView description, @NonNull View divider, @NonNull CustomTextView email,
      @NonNull CustomTextView name, @NonNull CustomTextView requiredData) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.description = description;
    this.divider = divider;
    this.email = email;
    this.name = name;
    this.requiredData = requiredData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSignUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while forcing attach to false lets the inflater build layout params for
    // that parent without adding the view. The add happens below only on request, so a caller
    // passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.widget_sign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSignUserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view one exit. `id` always holds the last id tried, so
    // after a break it names the first absent view in the order `arrow_right`, `description`,
    // `divider`, `email`, `name`, `required_data`.
    missingId: {
      id = R.id.arrow_right;
      ImageButton arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      CustomTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.required_data;
      CustomTextView requiredData = ViewBindings.findChildViewById(rootView, id);
      if (requiredData == null) {
        break missingId;
      }

      // The cast throws `ClassCastException` if the layout root is not a `RelativeLayout`.
      return new WidgetSignUserBinding((RelativeLayout) rootView, arrowRight, description, divider,
          email, name, requiredData);
    }
    // `getResourceName` turns the numeric id into its full "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
