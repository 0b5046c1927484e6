/*
 * Binds the row_product_list layout, whose root is a LinearLayout, to eighteen public references.
 * The inflate overloads inflate row_product_list and then call bind. bind looks up seventeen
 * children as typed views. It hands the view found under row_separatorProduct to
 * RowSeparatorBinding.bind and stores the nested binding that comes back instead of a view. Every
 * lookup must succeed, and the first one that fails stops bind with a NullPointerException
 * carrying that resource name.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowProductListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout, which is the class bind casts the root
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonApply;

  @NonNull
  public final ImageButton buttonEdit;

  @NonNull
  public final ImageButton buttonLess;

  @NonNull
  public final ImageButton buttonPlus;

  @NonNull
  public final CustomImageView iconProducts;

  @NonNull
  public final ImageView imageviewAdd;

  /**
   * The lookup in bind casts the view under the layout ID to RelativeLayout, so the layout must
   * declare it with that class.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LinearLayout layoutAddButtons;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * Declared as RelativeLayout, and bind casts to that class, so the view under this ID must be a
   * RelativeLayout whatever its name says.
   */
  @NonNull
  public final RelativeLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final CustomTextView prodPriceSalesOrders;

  @NonNull
  public final CustomTextView prodStockSalesOrders;

  @NonNull
  public final CustomTextView productDescription;

  @NonNull
  public final CapitalizedTextView productName;

  @NonNull
  public final CustomTextView rowProductListOutStock;

  /**
   * Holds a nested binding, not a view: its getRoot gives the separator's LinearLayout, and its
   * container and separatorText fields reach inside the separator.
   */
  @NonNull
  public final RowSeparatorBinding rowSeparatorProduct;

  /**
   * The only editable text child of the row, declared as CustomEditTextView, so the lookup fails
   * with ClassCastException if the layout places a plain text view under textview_quantity.
   */
  @NonNull
  public final CustomEditTextView textviewQuantity;

  /**
   * Reached only from bind, which has already confirmed every view and built the separator's
   * binding before calling it.
   */
  private RowProductListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonApply, @NonNull ImageButton buttonEdit,
      @NonNull ImageButton buttonLess, @NonNull ImageButton buttonPlus,
      @NonNull CustomImageView iconProducts, @NonNull ImageView imageviewAdd,
      @NonNull RelativeLayout layout, @NonNull LinearLayout layoutAddButtons,
      @NonNull FrameLayout layoutIcon, @NonNull RelativeLayout linearLayout3,
      @NonNull LinearLayout linearLayout5, @NonNull CustomTextView prodPriceSalesOrders,
      @NonNull CustomTextView prodStockSalesOrders, @NonNull CustomTextView productDescription,
      @NonNull CapitalizedTextView productName, @NonNull CustomTextView rowProductListOutStock,
      @NonNull RowSeparatorBinding rowSeparatorProduct,
      @NonNull CustomEditTextView textviewQuantity) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonEdit = buttonEdit;
    this.buttonLess = buttonLess;
    this.buttonPlus = buttonPlus;
    this.iconProducts = iconProducts;
    this.imageviewAdd = imageviewAdd;
    this.layout = layout;
    this.layoutAddButtons = layoutAddButtons;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.prodPriceSalesOrders = prodPriceSalesOrders;
    this.prodStockSalesOrders = prodStockSalesOrders;
    this.productDescription = productDescription;
    this.productName = productName;
    this.rowProductListOutStock = rowProductListOutStock;
    this.rowSeparatorProduct = rowSeparatorProduct;
    this.textviewQuantity = textviewQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters during inflation. The root is added afterwards when
   * attachToParent is true, which throws NullPointerException if the parent is null.
   */
  @NonNull
  public static RowProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is reassigned before each one, so a null result breaks
   * out with id naming the first absent view. The remaining lookups are then skipped.
   * findChildViewById searches below rootView only, and its result is cast to each local's
   * declared type.
   */
  @NonNull
  public static RowProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_apply;
      ImageButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_edit;
      ImageButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_less;
      ImageButton buttonLess = ViewBindings.findChildViewById(rootView, id);
      if (buttonLess == null) {
        break missingId;
      }

      id = R.id.button_plus;
      ImageButton buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.icon_products;
      CustomImageView iconProducts = ViewBindings.findChildViewById(rootView, id);
      if (iconProducts == null) {
        break missingId;
      }

      id = R.id.imageview_add;
      ImageView imageviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAdd == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_add_buttons;
      LinearLayout layoutAddButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddButtons == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      RelativeLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.prodPriceSalesOrders;
      CustomTextView prodPriceSalesOrders = ViewBindings.findChildViewById(rootView, id);
      if (prodPriceSalesOrders == null) {
        break missingId;
      }

      id = R.id.prodStockSalesOrders;
      CustomTextView prodStockSalesOrders = ViewBindings.findChildViewById(rootView, id);
      if (prodStockSalesOrders == null) {
        break missingId;
      }

      id = R.id.productDescription;
      CustomTextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productName;
      CapitalizedTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.row_product_list_out_stock;
      CustomTextView rowProductListOutStock = ViewBindings.findChildViewById(rootView, id);
      if (rowProductListOutStock == null) {
        break missingId;
      }

      // Looked up as a plain View because only the separator's root is needed here;
      // RowSeparatorBinding.bind assigns the typed references.
      id = R.id.row_separatorProduct;
      View rowSeparatorProduct = ViewBindings.findChildViewById(rootView, id);
      if (rowSeparatorProduct == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and searches it for separatorText. If that
      // child is absent, the nested bind throws its own NullPointerException naming separatorText.
      // That exception leaves this method directly, not through the break, so the id held here is
      // never reported.
      RowSeparatorBinding binding_rowSeparatorProduct = RowSeparatorBinding.bind(rowSeparatorProduct);

      // Checked after the separator, so a row with a broken separator and no textview_quantity
      // reports the separator's failure first.
      id = R.id.textview_quantity;
      CustomEditTextView textviewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textviewQuantity == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all eighteen lookups
      // have already run.
      return new RowProductListBinding((LinearLayout) rootView, buttonApply, buttonEdit,
          buttonLess, buttonPlus, iconProducts, imageviewAdd, layout, layoutAddButtons, layoutIcon,
          linearLayout3, linearLayout5, prodPriceSalesOrders, prodStockSalesOrders,
          productDescription, productName, rowProductListOutStock, binding_rowSeparatorProduct,
          textviewQuantity);
    }
    // Reached only through a break, with id holding the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
