/*
 * Binds the activity_add_products layout, whose root is a RelativeLayout, to seventeen typed child
 * views. These are one ActionBar, one CustomButton, one ClearableEditText, two ImageButtons, one
 * ImageView, a LinearLayout, a RelativeLayout, two CapitalizedTextViews and seven CustomTextViews.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each child by
 * id in a fixed order and either returns a fully populated binding or throws on the first missing
 * id. Once construction succeeds every field is final and non-null, so callers need no null
 * checks.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.menu.ActionBar;

public final class ActivityAddProductsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ActionBar actionBar;

  @NonNull
  public final CustomButton buttonAddToOrder;

  @NonNull
  public final ClearableEditText edittextDiscount;

  @NonNull
  public final ImageButton imagebuttonMinus;

  @NonNull
  public final ImageButton imagebuttonMore;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final LinearLayout llUnits;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final CapitalizedTextView textviewDescription;

  @NonNull
  public final CustomTextView textviewDescriptionDesc;

  @NonNull
  public final CustomTextView textviewDiscount;

  @NonNull
  public final CustomTextView textviewName;

  @NonNull
  public final CustomTextView textviewPrice;

  @NonNull
  public final CapitalizedTextView textviewSubtotal;

  @NonNull
  public final CustomTextView textviewSubtotalAmount;

  @NonNull
  public final CustomTextView textviewUnits;

  @NonNull
  public final CustomTextView textviewUnitsValue;

  /**
   * Private, so bind is the only caller, and every instance is built from views that bind has
   * already checked for null.
   */
  private ActivityAddProductsBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionBar actionBar, @NonNull CustomButton buttonAddToOrder,
      @NonNull ClearableEditText edittextDiscount, @NonNull ImageButton imagebuttonMinus,
      @NonNull ImageButton imagebuttonMore, @NonNull ImageView imageview,
      @NonNull LinearLayout llUnits, @NonNull RelativeLayout rlDiscount,
      @NonNull CapitalizedTextView textviewDescription,
      @NonNull CustomTextView textviewDescriptionDesc, @NonNull CustomTextView textviewDiscount,
      @NonNull CustomTextView textviewName, @NonNull CustomTextView textviewPrice,
      @NonNull CapitalizedTextView textviewSubtotal,
      @NonNull CustomTextView textviewSubtotalAmount, @NonNull CustomTextView textviewUnits,
      @NonNull CustomTextView textviewUnitsValue) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.buttonAddToOrder = buttonAddToOrder;
    this.edittextDiscount = edittextDiscount;
    this.imagebuttonMinus = imagebuttonMinus;
    this.imagebuttonMore = imagebuttonMore;
    this.imageview = imageview;
    this.llUnits = llUnits;
    this.rlDiscount = rlDiscount;
    this.textviewDescription = textviewDescription;
    this.textviewDescriptionDesc = textviewDescriptionDesc;
    this.textviewDiscount = textviewDiscount;
    this.textviewName = textviewName;
    this.textviewPrice = textviewPrice;
    this.textviewSubtotal = textviewSubtotal;
    this.textviewSubtotalAmount = textviewSubtotalAmount;
    this.textviewUnits = textviewUnits;
    this.textviewUnitsValue = textviewUnitsValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container; same as inflate(inflater, null, false), so the returned
    // root is detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params from parent
    // without adding the view. The addView below attaches it only when asked, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_add_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required child is missing, the exception is thrown after
    // the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddProductsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and id is reassigned before each one so a break leaves it
      // naming the view that failed. Example: if every lookup up to ll_units succeeds but
      // rl_discount is absent, control leaves the block with id equal to R.id.rl_discount.
      id = R.id.actionBar;
      ActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.button_add_to_order;
      CustomButton buttonAddToOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToOrder == null) {
        break missingId;
      }

      id = R.id.edittext_discount;
      // The declared type drives the generic cast in findChildViewById, so a view of another class
      // under this id throws ClassCastException rather than returning null.
      ClearableEditText edittextDiscount = ViewBindings.findChildViewById(rootView, id);
      if (edittextDiscount == null) {
        break missingId;
      }

      id = R.id.imagebutton_minus;
      ImageButton imagebuttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonMinus == null) {
        break missingId;
      }

      id = R.id.imagebutton_more;
      ImageButton imagebuttonMore = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonMore == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ll_units;
      LinearLayout llUnits = ViewBindings.findChildViewById(rootView, id);
      if (llUnits == null) {
        break missingId;
      }

      id = R.id.rl_discount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.textview_description;
      CapitalizedTextView textviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewDescription == null) {
        break missingId;
      }

      id = R.id.textview_description_desc;
      CustomTextView textviewDescriptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (textviewDescriptionDesc == null) {
        break missingId;
      }

      id = R.id.textview_discount;
      CustomTextView textviewDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textviewDiscount == null) {
        break missingId;
      }

      id = R.id.textview_name;
      CustomTextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_price;
      CustomTextView textviewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textviewPrice == null) {
        break missingId;
      }

      id = R.id.textview_subtotal;
      CapitalizedTextView textviewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textviewSubtotal == null) {
        break missingId;
      }

      id = R.id.textview_subtotal_amount;
      CustomTextView textviewSubtotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (textviewSubtotalAmount == null) {
        break missingId;
      }

      id = R.id.textview_units;
      CustomTextView textviewUnits = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnits == null) {
        break missingId;
      }

      id = R.id.textview_units_value;
      CustomTextView textviewUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewUnitsValue == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The RelativeLayout cast throws
      // ClassCastException if the root passed to bind is of another class.
      return new ActivityAddProductsBinding((RelativeLayout) rootView, actionBar, buttonAddToOrder,
          edittextDiscount, imagebuttonMinus, imagebuttonMore, imageview, llUnits, rlDiscount,
          textviewDescription, textviewDescriptionDesc, textviewDiscount, textviewName,
          textviewPrice, textviewSubtotal, textviewSubtotalAmount, textviewUnits,
          textviewUnitsValue);
    }
    // id still holds the value assigned just before the failed lookup, so the name reported is the
    // missing view's. Example: com.veldatia.forcemanager:id/ll_units.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
