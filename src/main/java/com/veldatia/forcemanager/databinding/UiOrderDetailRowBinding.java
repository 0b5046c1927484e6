/*
 * Binds the ui_order_detail_row layout, whose root is a RelativeLayout, to typed fields so callers
 * do not look the views up themselves. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind can also be called on its own, for a tree inflated
 * elsewhere. bind looks up twelve child views in a fixed order and builds the binding only when it
 * finds every one of them. At the first absent view it stops and throws a NullPointerException
 * that names that view's resource.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.ClearableEditText;
import com.veldatia.forcemanager.ui.widget.TextViewMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiOrderDetailRowBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is set once by the constructor from a lookup in bind that did not
   * return null, so none is null after construction.
   */
  @NonNull
  public final ClearableEditText edittextDiscount;

  @NonNull
  public final ClearableEditText edittextTotalUnidades;

  @NonNull
  public final CustomTextView imagebuttonRemove;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final LinearLayout llEditProduct1;

  @NonNull
  public final LinearLayout llEditProduct2;

  @NonNull
  public final TextViewMarqueeTextView textivewPrice;

  @NonNull
  public final TextViewMarqueeTextView textivewPriceDesc;

  @NonNull
  public final CustomTextView textivewUnitsDesc;

  @NonNull
  public final CustomTextView textviewDetailDesc;

  @NonNull
  public final CustomTextView textviewDiscount;

  @NonNull
  public final CustomTextView textviewName;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * this.
   */
  private UiOrderDetailRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText edittextDiscount,
      @NonNull ClearableEditText edittextTotalUnidades, @NonNull CustomTextView imagebuttonRemove,
      @NonNull ImageView imageview, @NonNull LinearLayout llEditProduct1,
      @NonNull LinearLayout llEditProduct2, @NonNull TextViewMarqueeTextView textivewPrice,
      @NonNull TextViewMarqueeTextView textivewPriceDesc, @NonNull CustomTextView textivewUnitsDesc,
      @NonNull CustomTextView textviewDetailDesc, @NonNull CustomTextView textviewDiscount,
      @NonNull CustomTextView textviewName) {
    this.rootView = rootView;
    this.edittextDiscount = edittextDiscount;
    this.edittextTotalUnidades = edittextTotalUnidades;
    this.imagebuttonRemove = imagebuttonRemove;
    this.imageview = imageview;
    this.llEditProduct1 = llEditProduct1;
    this.llEditProduct2 = llEditProduct2;
    this.textivewPrice = textivewPrice;
    this.textivewPriceDesc = textivewPriceDesc;
    this.textivewUnitsDesc = textivewUnitsDesc;
    this.textviewDetailDesc = textviewDetailDesc;
    this.textviewDiscount = textviewDiscount;
    this.textviewName = textviewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view passed to bind, so every bound child is a descendant of it.
    return rootView;
  }

  @NonNull
  public static UiOrderDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root have no container to build
    // LayoutParams from, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiOrderDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root. When a parent is given, it still supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.ui_order_detail_row, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static UiOrderDetailRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the view that was not
    // found. ViewBindings.findChildViewById searches the descendants of rootView, not rootView
    // itself.
    missingId: {
      id = R.id.edittext_discount;
      ClearableEditText edittextDiscount = ViewBindings.findChildViewById(rootView, id);
      if (edittextDiscount == null) {
        break missingId;
      }

      id = R.id.edittext_total_unidades;
      ClearableEditText edittextTotalUnidades = ViewBindings.findChildViewById(rootView, id);
      if (edittextTotalUnidades == null) {
        break missingId;
      }

      id = R.id.imagebutton_remove;
      CustomTextView imagebuttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonRemove == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ll_edit_product_1;
      LinearLayout llEditProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (llEditProduct1 == null) {
        break missingId;
      }

      id = R.id.ll_edit_product_2;
      LinearLayout llEditProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (llEditProduct2 == null) {
        break missingId;
      }

      id = R.id.textivew_price;
      TextViewMarqueeTextView textivewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textivewPrice == null) {
        break missingId;
      }

      id = R.id.textivew_price_desc;
      TextViewMarqueeTextView textivewPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (textivewPriceDesc == null) {
        break missingId;
      }

      id = R.id.textivew_units_desc;
      CustomTextView textivewUnitsDesc = ViewBindings.findChildViewById(rootView, id);
      if (textivewUnitsDesc == null) {
        break missingId;
      }

      id = R.id.textview_detail_desc;
      CustomTextView textviewDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetailDesc == null) {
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

      // Reached only when all twelve lookups succeed. The cast requires the tree's root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new UiOrderDetailRowBinding((RelativeLayout) rootView, edittextDiscount,
          edittextTotalUnidades, imagebuttonRemove, imageview, llEditProduct1, llEditProduct2,
          textivewPrice, textivewPriceDesc, textivewUnitsDesc, textviewDetailDesc, textviewDiscount,
          textviewName);
    }
    // getResourceName turns the integer id into a name of the form package:id/entry. For example,
    // if the first ten lookups succeed and textview_discount is absent, id still holds
    // R.id.textview_discount. The message then ends with the name for id/textview_discount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
