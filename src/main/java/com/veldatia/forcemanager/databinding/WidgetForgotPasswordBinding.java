/*
 * Binds the widget_forgot_password layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up each required child by ID and then either returns a binding
 * that holds them or throws, naming the first ID it did not find. The root LinearLayout is exposed
 * twice, through getRoot and through the placeHolder field.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextView email;

  @NonNull
  public final CustomTextView fragment2StepsPageOneEmail;

  @NonNull
  public final LinearLayout placeHolder;

  /**
   * Private and called only from bind, after every child argument has passed its null check.
   */
  private WidgetForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditTextView email, @NonNull CustomTextView fragment2StepsPageOneEmail,
      @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.email = email;
    this.fragment2StepsPageOneEmail = fragment2StepsPageOneEmail;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container is available to turn the root's XML layout
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted. The parent still supplies layout
    // params, but the root is added only by the addView below, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.widget_forgot_password, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetForgotPasswordBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing ID is reported.
    int id;
    // After a break, id still holds the ID of the failed lookup. email is checked first, so if
    // both children are absent the message names email.
    missingId: {
      id = R.id.email;
      CustomEditTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fragment_2_steps_page_one_email;
      CustomTextView fragment2StepsPageOneEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragment2StepsPageOneEmail == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so placeHolder is the root taken by a
      // cast. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout placeHolder = (LinearLayout) rootView;

      return new WidgetForgotPasswordBinding((LinearLayout) rootView, email,
          fragment2StepsPageOneEmail, placeHolder);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
