/*
 * Binds the widget_password layout: a LinearLayout root, which is also exposed as layoutPassword,
 * plus ten child views found by id. These are the password field, an error text, an information
 * panel, a separator, three restriction views, a show/hide image and two restriction texts.
 * Callers use inflate to create the tree or bind to wrap an existing one. Either way bind performs
 * the lookups in a fixed order and throws on the first id it cannot find. The returned object only
 * holds references and keeps no other state.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.PasswordClearableEditTextView;

public final class WidgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordClearableEditTextView edittextPassword;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final LinearLayout layoutPassInformation;

  /**
   * Not a child: bind assigns the root view itself here, so this field and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final View lineSeparator;

  /**
   * restriction1 to restriction3 are typed as plain View. Any view class with those ids satisfies
   * the lookup, and only View methods are available without a cast.
   */
  @NonNull
  public final View restriction1;

  @NonNull
  public final View restriction2;

  @NonNull
  public final View restriction3;

  @NonNull
  public final ImageView showHidePassword;

  @NonNull
  public final CustomTextView textrestriction2;

  @NonNull
  public final CustomTextView textrestriction3;

  /**
   * Takes the root and every child already resolved by bind. The field assignments below do no
   * further checking.
   */
  private WidgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordClearableEditTextView edittextPassword, @NonNull CustomTextView errorText,
      @NonNull LinearLayout layoutPassInformation, @NonNull LinearLayout layoutPassword,
      @NonNull View lineSeparator, @NonNull View restriction1, @NonNull View restriction2,
      @NonNull View restriction3, @NonNull ImageView showHidePassword,
      @NonNull CustomTextView textrestriction2, @NonNull CustomTextView textrestriction3) {
    this.rootView = rootView;
    this.edittextPassword = edittextPassword;
    this.errorText = errorText;
    this.layoutPassInformation = layoutPassInformation;
    this.layoutPassword = layoutPassword;
    this.lineSeparator = lineSeparator;
    this.restriction1 = restriction1;
    this.restriction2 = restriction2;
    this.restriction3 = restriction3;
    this.showHidePassword = showHidePassword;
    this.textrestriction2 = textrestriction2;
    this.textrestriction3 = textrestriction3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The returned root must be added to a container by
    // the caller if it is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; attachment happens through addView below. A
    // true flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.widget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child with findChildViewById, which searches descendants of rootView.
   * The first null result aborts with that view's resource name.
   */
  @NonNull
  public static WidgetPasswordBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The lookup result is assigned to the declared type, so a view with this id but of another
      // class fails with ClassCastException here, not with the missing-id message.
      id = R.id.edittext_password;
      PasswordClearableEditTextView edittextPassword = ViewBindings.findChildViewById(rootView, id);
      if (edittextPassword == null) {
        break missingId;
      }

      id = R.id.errorText;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.layout_pass_information;
      LinearLayout layoutPassInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassInformation == null) {
        break missingId;
      }

      // The cast sits between lookups and does not change id. A non-LinearLayout root therefore
      // throws ClassCastException only after the first three lookups have succeeded.
      LinearLayout layoutPassword = (LinearLayout) rootView;

      id = R.id.line_separator;
      View lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.restriction1;
      View restriction1 = ViewBindings.findChildViewById(rootView, id);
      if (restriction1 == null) {
        break missingId;
      }

      id = R.id.restriction2;
      View restriction2 = ViewBindings.findChildViewById(rootView, id);
      if (restriction2 == null) {
        break missingId;
      }

      id = R.id.restriction3;
      View restriction3 = ViewBindings.findChildViewById(rootView, id);
      if (restriction3 == null) {
        break missingId;
      }

      id = R.id.showHidePassword;
      ImageView showHidePassword = ViewBindings.findChildViewById(rootView, id);
      if (showHidePassword == null) {
        break missingId;
      }

      id = R.id.textrestriction2;
      CustomTextView textrestriction2 = ViewBindings.findChildViewById(rootView, id);
      if (textrestriction2 == null) {
        break missingId;
      }

      // Last lookup. When every earlier check has passed, a missing textrestriction3 is the only
      // way the exception can name this id.
      id = R.id.textrestriction3;
      CustomTextView textrestriction3 = ViewBindings.findChildViewById(rootView, id);
      if (textrestriction3 == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already stored as layoutPassword.
      return new WidgetPasswordBinding((LinearLayout) rootView, edittextPassword, errorText,
          layoutPassInformation, layoutPassword, lineSeparator, restriction1, restriction2,
          restriction3, showHidePassword, textrestriction2, textrestriction3);
    }
    // id still holds the id of the failed lookup, because each step sets id before its check and
    // breaks without changing it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
