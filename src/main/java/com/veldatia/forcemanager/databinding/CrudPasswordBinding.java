/*
 * Binds the five identified children of the crud_password layout, rooted in a LinearLayout, to
 * typed non-null fields. Both inflate overloads pass the inflated root to bind, which can also be
 * used on a root inflated elsewhere. bind checks every id in field order and builds the holder
 * only when all five are found. On the first miss it throws a NullPointerException naming that id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.views_widget.PasswordSecurityPoliciesWidget;

public final class CrudPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView passwordconfirm;

  @NonNull
  public final CrudTextView passwordnew;

  @NonNull
  public final CrudTextView passwordold;

  @NonNull
  public final PasswordSecurityPoliciesWidget policiesWidget;

  @NonNull
  public final ProgressBar progressbar;

  private CrudPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView passwordconfirm, @NonNull CrudTextView passwordnew,
      @NonNull CrudTextView passwordold,
      @NonNull PasswordSecurityPoliciesWidget policiesWidget, @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.passwordconfirm = passwordconfirm;
    this.passwordnew = passwordnew;
    this.passwordold = passwordold;
    this.policiesWidget = policiesWidget;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a given parent only provides layout parameters. The addView
    // below attaches on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.crud_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudPasswordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.passwordconfirm;
      // The three text fields share the CrudTextView type but have separate ids, each checked in
      // turn. If both passwordconfirm and passwordold are missing, only passwordconfirm is
      // reported.
      CrudTextView passwordconfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordconfirm == null) {
        break missingId;
      }

      id = R.id.passwordnew;
      CrudTextView passwordnew = ViewBindings.findChildViewById(rootView, id);
      if (passwordnew == null) {
        break missingId;
      }

      id = R.id.passwordold;
      CrudTextView passwordold = ViewBindings.findChildViewById(rootView, id);
      if (passwordold == null) {
        break missingId;
      }

      id = R.id.policiesWidget;
      // A view with this id of a type other than PasswordSecurityPoliciesWidget fails with
      // ClassCastException at this assignment rather than with the missing-view error.
      PasswordSecurityPoliciesWidget policiesWidget = ViewBindings.findChildViewById(rootView, id);
      if (policiesWidget == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // Built only after all five lookups succeeded. The root cast throws if it is not a
      // LinearLayout.
      return new CrudPasswordBinding((LinearLayout) rootView, passwordconfirm, passwordnew,
          passwordold, policiesWidget, progressbar);
    }
    // id still holds the failed lookup, reported by its package-qualified resource name, e.g. one
    // ending in id/progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
