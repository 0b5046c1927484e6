/*
 * Wraps the crud_product_view layout, a LinearLayout root holding name, price, unit and discount
 * text views, two editable fields, an image and a remove button, and exposes each of them as a
 * typed field. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * every required child by ID in a fixed sequence and builds the instance through the private
 * constructor. Because bind is the only path to that constructor, every field of a returned
 * binding refers to a view that was found.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class CrudProductViewBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns this same object, and bind obtains it by casting its argument
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's ClearableEditText; if the view under this ID is another class, the
   * assignment in bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final ClearableEditText discount;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final LinearLayout llEditProduct1;

  @NonNull
  public final RelativeLayout llEditProduct2;

  @NonNull
  public final CustomTextView nameTextView;

  @NonNull
  public final CustomTextView priceDescTextview;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final CustomTextView textviewDiscount;

  @NonNull
  public final ClearableEditText totalUnidades;

  @NonNull
  public final CustomTextView totalprice;

  @NonNull
  public final CustomTextView unitsTextview;

  private CrudProductViewBinding(@NonNull LinearLayout rootView, @NonNull ClearableEditText discount,
      @NonNull ImageView imageview, @NonNull LinearLayout llEditProduct1,
      @NonNull RelativeLayout llEditProduct2, @NonNull CustomTextView nameTextView,
      @NonNull CustomTextView priceDescTextview, @NonNull ImageButton removeButton,
      @NonNull CustomTextView textviewDiscount, @NonNull ClearableEditText totalUnidades,
      @NonNull CustomTextView totalprice, @NonNull CustomTextView unitsTextview) {
    this.rootView = rootView;
    this.discount = discount;
    this.imageview = imageview;
    this.llEditProduct1 = llEditProduct1;
    this.llEditProduct2 = llEditProduct2;
    this.nameTextView = nameTextView;
    this.priceDescTextview = priceDescTextview;
    this.removeButton = removeButton;
    this.textviewDiscount = textviewDiscount;
    this.totalUnidades = totalUnidades;
    this.totalprice = totalprice;
    this.unitsTextview = unitsTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attachment, so layout_ attributes on
   * the layout's root are not turned into layout params.
   */
  @NonNull
  public static CrudProductViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrudProductViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root rather than parent; passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.crud_product_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast at the end, and the eleven IDs are searched among
   * its descendants.
   */
  @NonNull
  public static CrudProductViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in this order and stop at the first null, so only the first missing ID is
    // reported; for example, if both discount and removeButton are absent, the message names
    // discount only.
    missingId: {
      id = R.id.discount;
      ClearableEditText discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // ll_edit_product_1 and ll_edit_product_2 are expected as different container types,
      // LinearLayout and RelativeLayout respectively.
      id = R.id.ll_edit_product_1;
      LinearLayout llEditProduct1 = ViewBindings.findChildViewById(rootView, id);
      if (llEditProduct1 == null) {
        break missingId;
      }

      id = R.id.ll_edit_product_2;
      RelativeLayout llEditProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (llEditProduct2 == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      CustomTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.price_desc_textview;
      CustomTextView priceDescTextview = ViewBindings.findChildViewById(rootView, id);
      if (priceDescTextview == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.textview_discount;
      CustomTextView textviewDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textviewDiscount == null) {
        break missingId;
      }

      id = R.id.total_unidades;
      ClearableEditText totalUnidades = ViewBindings.findChildViewById(rootView, id);
      if (totalUnidades == null) {
        break missingId;
      }

      id = R.id.totalprice;
      CustomTextView totalprice = ViewBindings.findChildViewById(rootView, id);
      if (totalprice == null) {
        break missingId;
      }

      id = R.id.units_textview;
      CustomTextView unitsTextview = ViewBindings.findChildViewById(rootView, id);
      if (unitsTextview == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // caller bound a root that is not a LinearLayout.
      return new CrudProductViewBinding((LinearLayout) rootView, discount, imageview, llEditProduct1,
          llEditProduct2, nameTextView, priceDescTextview, removeButton, textviewDiscount,
          totalUnidades, totalprice, unitsTextview);
    }
    // Reached only by a break, so id still holds the ID whose lookup returned null, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
