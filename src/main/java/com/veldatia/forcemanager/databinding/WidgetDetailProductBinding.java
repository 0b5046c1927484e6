/*
 * Wraps the inflated product detail layout, rooted in a NestedScrollView, and exposes its eleven
 * required child views as public final fields. The inflate overloads build the view tree and pass
 * its root to bind, which finds each child by ID in order and only then calls the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first missing
 * resource, so no instance is built with a null field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIMetadataFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;

public final class WidgetDetailProductBinding implements ViewBinding {
  /**
   * This is the root handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is assigned once from bind's successful lookups and is never null.
   */
  @NonNull
  public final UIMetadataFields uiMetadataFields;

  @NonNull
  public final UITextValue widgetDetailProductCategory;

  @NonNull
  public final UITextValue widgetDetailProductCost;

  @NonNull
  public final HtmlTextView widgetDetailProductDescription;

  @NonNull
  public final UITextValue widgetDetailProductEnvironment;

  @NonNull
  public final UIExtraFields widgetDetailProductExtraFields;

  @NonNull
  public final LinearLayout widgetDetailProductLayout;

  @NonNull
  public final UITextValue widgetDetailProductMaxDiscount;

  @NonNull
  public final UITextValue widgetDetailProductPrice;

  @NonNull
  public final UITextValue widgetDetailProductStatus;

  @NonNull
  public final UITextValue widgetDetailProductStock;

  /**
   * Called only from bind. Seven parameters are UITextValue, so the order here must match bind's
   * argument list exactly, or a view would land in the wrong field without a compile error.
   */
  private WidgetDetailProductBinding(@NonNull NestedScrollView rootView,
      @NonNull UIMetadataFields uiMetadataFields,
      @NonNull UITextValue widgetDetailProductCategory,
      @NonNull UITextValue widgetDetailProductCost,
      @NonNull HtmlTextView widgetDetailProductDescription,
      @NonNull UITextValue widgetDetailProductEnvironment,
      @NonNull UIExtraFields widgetDetailProductExtraFields,
      @NonNull LinearLayout widgetDetailProductLayout,
      @NonNull UITextValue widgetDetailProductMaxDiscount,
      @NonNull UITextValue widgetDetailProductPrice,
      @NonNull UITextValue widgetDetailProductStatus,
      @NonNull UITextValue widgetDetailProductStock) {
    this.rootView = rootView;
    this.uiMetadataFields = uiMetadataFields;
    this.widgetDetailProductCategory = widgetDetailProductCategory;
    this.widgetDetailProductCost = widgetDetailProductCost;
    this.widgetDetailProductDescription = widgetDetailProductDescription;
    this.widgetDetailProductEnvironment = widgetDetailProductEnvironment;
    this.widgetDetailProductExtraFields = widgetDetailProductExtraFields;
    this.widgetDetailProductLayout = widgetDetailProductLayout;
    this.widgetDetailProductMaxDiscount = widgetDetailProductMaxDiscount;
    this.widgetDetailProductPrice = widgetDetailProductPrice;
    this.widgetDetailProductStatus = widgetDetailProductStatus;
    this.widgetDetailProductStock = widgetDetailProductStock;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static WidgetDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only lends layout params and the inflated root, not parent, is
   * what gets bound. A true attachToParent requires a non-null parent, because addView is then
   * called on it.
   */
  @NonNull
  public static WidgetDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_detail_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a failed lookup throws with the root already in
    // parent.
    return bind(root);
  }

  /**
   * Fails on the first child not found under rootView. rootView must be a NestedScrollView, as it
   * is cast before construction.
   */
  @NonNull
  public static WidgetDetailProductBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID to report it.
    int id;
    // id is set before every lookup, so a null result breaks out with id naming that view. If only
    // widget_detail_product_price were missing, id would be R.id.widget_detail_product_price when
    // the block exits. The lookup order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.ui_metadata_fields;
      UIMetadataFields uiMetadataFields = ViewBindings.findChildViewById(rootView, id);
      if (uiMetadataFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_category;
      UITextValue widgetDetailProductCategory = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductCategory == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_cost;
      UITextValue widgetDetailProductCost = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductCost == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_description;
      HtmlTextView widgetDetailProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductDescription == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_environment;
      UITextValue widgetDetailProductEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductEnvironment == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_extra_fields;
      UIExtraFields widgetDetailProductExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_layout;
      LinearLayout widgetDetailProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_maxDiscount;
      UITextValue widgetDetailProductMaxDiscount = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductMaxDiscount == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_price;
      UITextValue widgetDetailProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductPrice == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_status;
      UITextValue widgetDetailProductStatus = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductStatus == null) {
        break missingId;
      }

      id = R.id.widget_detail_product_stock;
      UITextValue widgetDetailProductStock = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailProductStock == null) {
        break missingId;
      }

      // Only reached after all eleven lookups returned views; the argument order mirrors the
      // constructor.
      return new WidgetDetailProductBinding((NestedScrollView) rootView, uiMetadataFields,
          widgetDetailProductCategory, widgetDetailProductCost, widgetDetailProductDescription,
          widgetDetailProductEnvironment, widgetDetailProductExtraFields, widgetDetailProductLayout,
          widgetDetailProductMaxDiscount, widgetDetailProductPrice, widgetDetailProductStatus,
          widgetDetailProductStock);
    }
    // Converts the failed numeric ID to its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
