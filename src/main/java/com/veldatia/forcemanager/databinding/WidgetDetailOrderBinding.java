/*
 * Builds a typed holder for the widget_detail_order layout, whose LinearLayout root contains
 * searchable value rows, a date, notes, an order product list, extra fields, an expandable group
 * and an image view. inflate creates the tree and passes its root to bind. bind finds eight
 * children by id in a fixed order and constructs the holder only if none is missing; otherwise it
 * throws, naming the first absent id. The root is stored twice, as rootView and as
 * widgetDetailOrderLayout.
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
import com.veldatia.forcemanager.ui.details.specifics.UINotesVerticalTextValue;
import com.veldatia.forcemanager.ui.details.specifics.UIOrderProductList;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UIImageView;
import com.veldatia.forcemanager.ui.details.widgets.UITextSearchableValue;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;

public final class WidgetDetailOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITextSearchableValue widgetDetailOrderCompany;

  @NonNull
  public final UITextSearchableValue widgetDetailOrderContact;

  @NonNull
  public final UITextValue widgetDetailOrderDate;

  @NonNull
  public final UIExpandableGroup widgetDetailOrderExpandableSignature;

  @NonNull
  public final UIExtraFields widgetDetailOrderExtraFields;

  /**
   * Same object as the value getRoot returns, taken from the root by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout widgetDetailOrderLayout;

  @NonNull
  public final UINotesVerticalTextValue widgetDetailOrderNotes;

  @NonNull
  public final UIOrderProductList widgetDetailOrderProducts;

  @NonNull
  public final UIImageView widgetDetailOrderSignature;

  /**
   * Called only from bind once every lookup has succeeded, which is what backs the NonNull marks
   * on the fields.
   */
  private WidgetDetailOrderBinding(@NonNull LinearLayout rootView,
      @NonNull UITextSearchableValue widgetDetailOrderCompany,
      @NonNull UITextSearchableValue widgetDetailOrderContact,
      @NonNull UITextValue widgetDetailOrderDate,
      @NonNull UIExpandableGroup widgetDetailOrderExpandableSignature,
      @NonNull UIExtraFields widgetDetailOrderExtraFields,
      @NonNull LinearLayout widgetDetailOrderLayout,
      @NonNull UINotesVerticalTextValue widgetDetailOrderNotes,
      @NonNull UIOrderProductList widgetDetailOrderProducts,
      @NonNull UIImageView widgetDetailOrderSignature) {
    this.rootView = rootView;
    this.widgetDetailOrderCompany = widgetDetailOrderCompany;
    this.widgetDetailOrderContact = widgetDetailOrderContact;
    this.widgetDetailOrderDate = widgetDetailOrderDate;
    this.widgetDetailOrderExpandableSignature = widgetDetailOrderExpandableSignature;
    this.widgetDetailOrderExtraFields = widgetDetailOrderExtraFields;
    this.widgetDetailOrderLayout = widgetDetailOrderLayout;
    this.widgetDetailOrderNotes = widgetDetailOrderNotes;
    this.widgetDetailOrderProducts = widgetDetailOrderProducts;
    this.widgetDetailOrderSignature = widgetDetailOrderSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only supplies layout params, and the attach
    // happens below when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.widget_detail_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailOrderBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break skips the constructor; id still holds that lookup's id,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.widget_detail_order_company;
      UITextSearchableValue widgetDetailOrderCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderCompany == null) {
        break missingId;
      }

      id = R.id.widget_detail_order_contact;
      UITextSearchableValue widgetDetailOrderContact = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderContact == null) {
        break missingId;
      }

      id = R.id.widget_detail_order_date;
      UITextValue widgetDetailOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderDate == null) {
        break missingId;
      }

      id = R.id.widget_detail_order_expandable_signature;
      UIExpandableGroup widgetDetailOrderExpandableSignature = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderExpandableSignature == null) {
        break missingId;
      }

      id = R.id.widget_detail_order_extra_fields;
      UIExtraFields widgetDetailOrderExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderExtraFields == null) {
        break missingId;
      }

      // findChildViewById looks beneath rootView, not at it, so the root is obtained by a cast; a
      // non-LinearLayout root throws ClassCastException here after five lookups.
      LinearLayout widgetDetailOrderLayout = (LinearLayout) rootView;

      id = R.id.widget_detail_order_notes;
      UINotesVerticalTextValue widgetDetailOrderNotes = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderNotes == null) {
        break missingId;
      }

      id = R.id.widget_detail_order_products;
      UIOrderProductList widgetDetailOrderProducts = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderProducts == null) {
        break missingId;
      }

      // Last lookup: if this view is absent, the views already found from company through products
      // are discarded and the message names widget_detail_order_signature.
      id = R.id.widget_detail_order_signature;
      UIImageView widgetDetailOrderSignature = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOrderSignature == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it and widgetDetailOrderLayout refer to the
      // same view.
      return new WidgetDetailOrderBinding((LinearLayout) rootView, widgetDetailOrderCompany,
          widgetDetailOrderContact, widgetDetailOrderDate, widgetDetailOrderExpandableSignature,
          widgetDetailOrderExtraFields, widgetDetailOrderLayout, widgetDetailOrderNotes,
          widgetDetailOrderProducts, widgetDetailOrderSignature);
    }
    // Reached only via break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
