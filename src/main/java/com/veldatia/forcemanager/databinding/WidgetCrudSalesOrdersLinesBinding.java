/*
 * Binds the widget_crud_sales_orders_lines layout, rooted at a LinearLayout, to typed fields for
 * its ten required views. inflate creates the layout without attaching it, optionally adds it to a
 * parent, and hands the root to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id that is absent, so a binding only exists when every
 * field is filled.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDiscounts;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;

public final class WidgetCrudSalesOrdersLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton buttonDelete;

  @NonNull
  public final CrudNotesTextView descripcion;

  /**
   * Refers to the root LinearLayout itself, not to a child found by id.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView price;

  @NonNull
  public final CrudTextView productName;

  @NonNull
  public final CrudTextView quantity;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final UISalesOrderSection subtotal;

  @NonNull
  public final CrudDiscounts subtotals;

  @NonNull
  public final UISalesOrderSection total;

  private WidgetCrudSalesOrdersLinesBinding(@NonNull LinearLayout rootView,
      @NonNull CrudButton buttonDelete, @NonNull CrudNotesTextView descripcion,
      @NonNull LinearLayout placeHolder, @NonNull CrudTextView price,
      @NonNull CrudTextView productName, @NonNull CrudTextView quantity,
      @NonNull CrudStatView stats, @NonNull UISalesOrderSection subtotal,
      @NonNull CrudDiscounts subtotals, @NonNull UISalesOrderSection total) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.descripcion = descripcion;
    this.placeHolder = placeHolder;
    this.price = price;
    this.productName = productName;
    this.quantity = quantity;
    this.stats = stats;
    this.subtotal = subtotal;
    this.subtotals = subtotals;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudSalesOrdersLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudSalesOrdersLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root, not parent; parent
    // only lends layout params here.
    View root = inflater.inflate(R.layout.widget_crud_sales_orders_lines, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudSalesOrdersLinesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups search only the children of rootView, in the order written; the first null ends the
    // block with id still set to that view's id, e.g. a missing price stops the search before
    // product_name is tried.
    missingId: {
      id = R.id.button_delete;
      CrudButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.descripcion;
      CrudNotesTextView descripcion = ViewBindings.findChildViewById(rootView, id);
      if (descripcion == null) {
        break missingId;
      }

      // Taken from the root with a cast instead of a lookup; it runs after button_delete and
      // descripcion are found, and fails with ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.price;
      CrudTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.product_name;
      CrudTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.quantity;
      CrudTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.subtotal;
      UISalesOrderSection subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotals;
      CrudDiscounts subtotals = ViewBindings.findChildViewById(rootView, id);
      if (subtotals == null) {
        break missingId;
      }

      id = R.id.total;
      UISalesOrderSection total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeed, so no constructor argument is null.
      return new WidgetCrudSalesOrdersLinesBinding((LinearLayout) rootView, buttonDelete,
          descripcion, placeHolder, price, productName, quantity, stats, subtotal, subtotals, total);
    }
    // id here is always the failed lookup's id, so getResourceName resolves it to the full
    // resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
