/*
 * Resolves the crud_subtotals layout into typed fields: an add-discount button, a discount title,
 * four discount text views and a divider. bind requires all seven children under a LinearLayout
 * root and returns the filled binding. Otherwise it throws a NullPointerException naming the first
 * id, in its checking order, that is not found.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class CrudSubtotalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton addDiscount;

  /**
   * discount is a UITitle, while discount1 to discount4 are CrudTextView fields with their own
   * ids.
   */
  @NonNull
  public final UITitle discount;

  @NonNull
  public final CrudTextView discount1;

  @NonNull
  public final CrudTextView discount2;

  @NonNull
  public final CrudTextView discount3;

  @NonNull
  public final CrudTextView discount4;

  @NonNull
  public final View divider;

  private CrudSubtotalsBinding(@NonNull LinearLayout rootView, @NonNull CrudButton addDiscount,
      @NonNull UITitle discount, @NonNull CrudTextView discount1, @NonNull CrudTextView discount2,
      @NonNull CrudTextView discount3, @NonNull CrudTextView discount4, @NonNull View divider) {
    this.rootView = rootView;
    this.addDiscount = addDiscount;
    this.discount = discount;
    this.discount1 = discount1;
    this.discount2 = discount2;
    this.discount3 = discount3;
    this.discount4 = discount4;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrudSubtotalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with a null parent and attaching off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudSubtotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding to it happens below when attachToParent is
    // true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.crud_subtotals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrudSubtotalsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_discount;
      CrudButton addDiscount = ViewBindings.findChildViewById(rootView, id);
      if (addDiscount == null) {
        break missingId;
      }

      id = R.id.discount;
      UITitle discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // The four numbered discount views are checked in order 1 to 4; if discount2 and discount4
      // are both absent, the error names discount2.
      id = R.id.discount1;
      CrudTextView discount1 = ViewBindings.findChildViewById(rootView, id);
      if (discount1 == null) {
        break missingId;
      }

      id = R.id.discount2;
      CrudTextView discount2 = ViewBindings.findChildViewById(rootView, id);
      if (discount2 == null) {
        break missingId;
      }

      id = R.id.discount3;
      CrudTextView discount3 = ViewBindings.findChildViewById(rootView, id);
      if (discount3 == null) {
        break missingId;
      }

      id = R.id.discount4;
      CrudTextView discount4 = ViewBindings.findChildViewById(rootView, id);
      if (discount4 == null) {
        break missingId;
      }

      // divider is checked last, so its absence is reported only when every discount view was
      // found.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it is never reported as missing; a root that is not a
      // LinearLayout throws ClassCastException.
      return new CrudSubtotalsBinding((LinearLayout) rootView, addDiscount, discount, discount1,
          discount2, discount3, discount4, divider);
    }
    // Turns the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
