/*
 * Collects the nineteen child views of the ui_sales_order_detail_row_v2 layout under a
 * RelativeLayout root. They include an ImageButton, an image in a FrameLayout, two
 * AutoVisibleSectionByConfigFileLinear containers, and text views whose ids pair a value with a
 * title, such as price with priceTitle and quantity with quantityTitle. inflate creates the layout
 * and passes its root to bind, and bind may also take a root inflated elsewhere. bind looks up
 * each child in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it, so a binding exists only when all nineteen references were
 * found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.AutoVisibleSectionByConfigFileLinear;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiSalesOrderDetailRowV2Binding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout. The content field is a separate RelativeLayout found
   * beneath this root, not the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final AutoVisibleSectionByConfigFileLinear descriptionContainer;

  @NonNull
  public final CustomTextView discount;

  @NonNull
  public final CustomTextView discountTitle;

  /**
   * Typed as plain View, so a widget of any class with the divider id matches without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final LinearLayoutEntityPropagator llProducDetailField;

  @NonNull
  public final LinearLayout llProducDetailTitles;

  @NonNull
  public final CapitalizedMarqueeTextView price;

  @NonNull
  public final CustomTextView priceTitle;

  @NonNull
  public final CapitalizedMarqueeTextView priceUnitario;

  @NonNull
  public final CustomTextView priceUnitarioTitle;

  @NonNull
  public final CustomImageView productImage;

  @NonNull
  public final CustomTextView quantity;

  @NonNull
  public final CustomTextView quantityTitle;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final AutoVisibleSectionByConfigFileLinear titleContainer;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null. The
   * argument order must match the return statement in bind. Several neighbours share a type, such
   * as price and priceUnitario, which are both CapitalizedMarqueeTextView, so a swap would still
   * compile but bind the wrong views.
   */
  private UiSalesOrderDetailRowV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull RelativeLayout content,
      @NonNull CustomTextView description,
      @NonNull AutoVisibleSectionByConfigFileLinear descriptionContainer,
      @NonNull CustomTextView discount, @NonNull CustomTextView discountTitle,
      @NonNull View divider, @NonNull FrameLayout layoutImage,
      @NonNull LinearLayoutEntityPropagator llProducDetailField,
      @NonNull LinearLayout llProducDetailTitles, @NonNull CapitalizedMarqueeTextView price,
      @NonNull CustomTextView priceTitle, @NonNull CapitalizedMarqueeTextView priceUnitario,
      @NonNull CustomTextView priceUnitarioTitle, @NonNull CustomImageView productImage,
      @NonNull CustomTextView quantity, @NonNull CustomTextView quantityTitle,
      @NonNull CustomTextView title,
      @NonNull AutoVisibleSectionByConfigFileLinear titleContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.discount = discount;
    this.discountTitle = discountTitle;
    this.divider = divider;
    this.layoutImage = layoutImage;
    this.llProducDetailField = llProducDetailField;
    this.llProducDetailTitles = llProducDetailTitles;
    this.price = price;
    this.priceTitle = priceTitle;
    this.priceUnitario = priceUnitario;
    this.priceUnitarioTitle = priceUnitarioTitle;
    this.productImage = productImage;
    this.quantity = quantity;
    this.quantityTitle = quantityTitle;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSalesOrderDetailRowV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSalesOrderDetailRowV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root and not parent. The root is
    // added to parent by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_sales_order_detail_row_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSalesOrderDetailRowV2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Nineteen lookups follow the same pattern: set id, search under rootView, break on null. Each
    // step overwrites id, so a break carries only the id of the first missing view. Example: if
    // discount and quantity are both absent, id is R.id.discount at the break, and quantity is
    // never looked up.
    missingId: {
      id = R.id.close_button;
      // findChildViewById is generic, so the target type comes from the variable it is assigned
      // to. A view with this id but another class fails with ClassCastException, not with the
      // missing-view message.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Other bindings in this package also look up R.id.content, R.id.title and R.id.divider.
      // Each search covers only the views beneath its own root, so views with the same id
      // elsewhere are not matched here.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      AutoVisibleSectionByConfigFileLinear descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.discount;
      CustomTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discountTitle;
      CustomTextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.ll_produc_detail_field;
      LinearLayoutEntityPropagator llProducDetailField = ViewBindings.findChildViewById(rootView, id);
      if (llProducDetailField == null) {
        break missingId;
      }

      id = R.id.ll_produc_detail_titles;
      LinearLayout llProducDetailTitles = ViewBindings.findChildViewById(rootView, id);
      if (llProducDetailTitles == null) {
        break missingId;
      }

      id = R.id.price;
      CapitalizedMarqueeTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      CustomTextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.price_unitario;
      CapitalizedMarqueeTextView priceUnitario = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitario == null) {
        break missingId;
      }

      id = R.id.price_unitarioTitle;
      CustomTextView priceUnitarioTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitarioTitle == null) {
        break missingId;
      }

      id = R.id.product_image;
      CustomImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.quantity;
      CustomTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      CustomTextView quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      AutoVisibleSectionByConfigFileLinear titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The root is cast to RelativeLayout last,
      // so a root of the wrong class is reported only after every child has been found.
      return new UiSalesOrderDetailRowV2Binding((RelativeLayout) rootView, closeButton, content,
          description, descriptionContainer, discount, discountTitle, divider, layoutImage,
          llProducDetailField, llProducDetailTitles, price, priceTitle, priceUnitario,
          priceUnitarioTitle, productImage, quantity, quantityTitle, title, titleContainer);
    }
    // Reachable only through a break. getResourceName turns the int into a package:type/entry
    // string, so the message names the view, for example ending in id/discount, rather than giving
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
