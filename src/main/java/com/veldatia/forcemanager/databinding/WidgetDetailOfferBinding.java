/*
 * Builds a typed holder for the widget_detail_offer layout, whose root is a
 * LinearLayoutEntityPropagator containing title, value, list, group and extra-field widgets. The
 * inflate overloads create the view tree and hand its root to bind. bind resolves nineteen
 * children one at a time by id and calls the private constructor only when all are present. The
 * fields are final and set once, so a holder always points at views of a single tree, and the root
 * appears both as rootView and as widgetDetailOfferLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UIOfferProductList;
import com.veldatia.forcemanager.ui.details.widgets.LinearLayoutEntityPropagator;
import com.veldatia.forcemanager.ui.details.widgets.UIBigTitle;
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFields;
import com.veldatia.forcemanager.ui.details.widgets.UITextMultipleValues;
import com.veldatia.forcemanager.ui.details.widgets.UITextValue;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

public final class WidgetDetailOfferBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as widgetDetailOfferLayout, since both come from
   * the one rootView passed to bind.
   */
  @NonNull
  private final LinearLayoutEntityPropagator rootView;

  @NonNull
  public final UIEntityValue widgetDetailOfferCompany;

  @NonNull
  public final UITextMultipleValues widgetDetailOfferContacts;

  @NonNull
  public final UITextValue widgetDetailOfferDateCreated;

  @NonNull
  public final UITextValue widgetDetailOfferDateModified;

  @NonNull
  public final UIVerticalTextValue widgetDetailOfferDescription;

  @NonNull
  public final UITextValue widgetDetailOfferDiscount;

  @NonNull
  public final UIExpandableGroup widgetDetailOfferExpandable;

  @NonNull
  public final UIExtraFields widgetDetailOfferExtraFields;

  @NonNull
  public final UITextValue widgetDetailOfferInternalComment;

  /**
   * Not a separate child: bind fills it by casting the root, so code that changes this view
   * changes the root returned by getRoot.
   */
  @NonNull
  public final LinearLayoutEntityPropagator widgetDetailOfferLayout;

  @NonNull
  public final UIBigTitle widgetDetailOfferName;

  @NonNull
  public final UIEntityValue widgetDetailOfferOpportunity;

  @NonNull
  public final UITextValue widgetDetailOfferPrice;

  @NonNull
  public final UIOfferProductList widgetDetailOfferProducts;

  @NonNull
  public final UITextMultipleValues widgetDetailOfferResponsible;

  @NonNull
  public final UITextValue widgetDetailOfferSent;

  @NonNull
  public final UITextValue widgetDetailOfferTarifa;

  @NonNull
  public final UITitle widgetDetailOfferTitleDiscount;

  @NonNull
  public final UITextValue widgetDetailOfferType;

  @NonNull
  public final UITextValue widgetDetailOfferWon;

  /**
   * Private so that bind, after its null checks, is the only way to build an instance. Many
   * parameters share a type, such as UITextValue, so swapping two arguments in bind would still
   * compile and would bind the wrong views to the fields.
   */
  private WidgetDetailOfferBinding(@NonNull LinearLayoutEntityPropagator rootView,
      @NonNull UIEntityValue widgetDetailOfferCompany,
      @NonNull UITextMultipleValues widgetDetailOfferContacts,
      @NonNull UITextValue widgetDetailOfferDateCreated,
      @NonNull UITextValue widgetDetailOfferDateModified,
      @NonNull UIVerticalTextValue widgetDetailOfferDescription,
      @NonNull UITextValue widgetDetailOfferDiscount,
      @NonNull UIExpandableGroup widgetDetailOfferExpandable,
      @NonNull UIExtraFields widgetDetailOfferExtraFields,
      @NonNull UITextValue widgetDetailOfferInternalComment,
      @NonNull LinearLayoutEntityPropagator widgetDetailOfferLayout,
      @NonNull UIBigTitle widgetDetailOfferName,
      @NonNull UIEntityValue widgetDetailOfferOpportunity,
      @NonNull UITextValue widgetDetailOfferPrice,
      @NonNull UIOfferProductList widgetDetailOfferProducts,
      @NonNull UITextMultipleValues widgetDetailOfferResponsible,
      @NonNull UITextValue widgetDetailOfferSent, @NonNull UITextValue widgetDetailOfferTarifa,
      @NonNull UITitle widgetDetailOfferTitleDiscount, @NonNull UITextValue widgetDetailOfferType,
      @NonNull UITextValue widgetDetailOfferWon) {
    this.rootView = rootView;
    this.widgetDetailOfferCompany = widgetDetailOfferCompany;
    this.widgetDetailOfferContacts = widgetDetailOfferContacts;
    this.widgetDetailOfferDateCreated = widgetDetailOfferDateCreated;
    this.widgetDetailOfferDateModified = widgetDetailOfferDateModified;
    this.widgetDetailOfferDescription = widgetDetailOfferDescription;
    this.widgetDetailOfferDiscount = widgetDetailOfferDiscount;
    this.widgetDetailOfferExpandable = widgetDetailOfferExpandable;
    this.widgetDetailOfferExtraFields = widgetDetailOfferExtraFields;
    this.widgetDetailOfferInternalComment = widgetDetailOfferInternalComment;
    this.widgetDetailOfferLayout = widgetDetailOfferLayout;
    this.widgetDetailOfferName = widgetDetailOfferName;
    this.widgetDetailOfferOpportunity = widgetDetailOfferOpportunity;
    this.widgetDetailOfferPrice = widgetDetailOfferPrice;
    this.widgetDetailOfferProducts = widgetDetailOfferProducts;
    this.widgetDetailOfferResponsible = widgetDetailOfferResponsible;
    this.widgetDetailOfferSent = widgetDetailOfferSent;
    this.widgetDetailOfferTarifa = widgetDetailOfferTarifa;
    this.widgetDetailOfferTitleDiscount = widgetDetailOfferTitleDiscount;
    this.widgetDetailOfferType = widgetDetailOfferType;
    this.widgetDetailOfferWon = widgetDetailOfferWon;
  }

  /**
   * Covariant return type, so callers get the LinearLayoutEntityPropagator without casting.
   */
  @Override
  @NonNull
  public LinearLayoutEntityPropagator getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent and without parent-derived layout params; the caller adds it
   * later.
   */
  @NonNull
  public static WidgetDetailOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added below by hand only when
    // asked, and passing parent still lets the inflater generate layout params for it.
    View root = inflater.inflate(R.layout.widget_detail_offer, parent, false);
    // Requires a non-null parent whenever the flag is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailOfferBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: each check breaks out on the first null, skipping the
    // constructor and reaching the exception below. Lookups run in the order written, so only the
    // first missing id is reported even if several are absent.
    missingId: {
      // id is overwritten before each lookup; its value at the break is therefore the id that
      // returned null.
      id = R.id.widget_detail_offer_company;
      UIEntityValue widgetDetailOfferCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferCompany == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_contacts;
      UITextMultipleValues widgetDetailOfferContacts = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferContacts == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_date_created;
      UITextValue widgetDetailOfferDateCreated = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferDateCreated == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_date_modified;
      UITextValue widgetDetailOfferDateModified = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferDateModified == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_description;
      UIVerticalTextValue widgetDetailOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferDescription == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_discount;
      UITextValue widgetDetailOfferDiscount = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferDiscount == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_expandable;
      UIExpandableGroup widgetDetailOfferExpandable = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferExpandable == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_extra_fields;
      UIExtraFields widgetDetailOfferExtraFields = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferExtraFields == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_internal_comment;
      UITextValue widgetDetailOfferInternalComment = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferInternalComment == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches beneath rootView
      // and would not return rootView itself. This step sets no id and cannot break; a root of
      // another type throws ClassCastException here, after the first nine lookups already ran.
      LinearLayoutEntityPropagator widgetDetailOfferLayout = (LinearLayoutEntityPropagator) rootView;

      id = R.id.widget_detail_offer_name;
      UIBigTitle widgetDetailOfferName = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferName == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_opportunity;
      UIEntityValue widgetDetailOfferOpportunity = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferOpportunity == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_price;
      UITextValue widgetDetailOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferPrice == null) {
        break missingId;
      }

      // Example: if this lookup returns null, id holds R.id.widget_detail_offer_products, the
      // twelve children found before it are discarded, and the exception names that resource.
      id = R.id.widget_detail_offer_products;
      UIOfferProductList widgetDetailOfferProducts = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferProducts == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_responsible;
      UITextMultipleValues widgetDetailOfferResponsible = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferResponsible == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_sent;
      UITextValue widgetDetailOfferSent = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferSent == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_tarifa;
      UITextValue widgetDetailOfferTarifa = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferTarifa == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_title_discount;
      UITitle widgetDetailOfferTitleDiscount = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferTitleDiscount == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_type;
      UITextValue widgetDetailOfferType = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferType == null) {
        break missingId;
      }

      id = R.id.widget_detail_offer_won;
      UITextValue widgetDetailOfferWon = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailOfferWon == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root is cast a second time for the
      // rootView argument.
      return new WidgetDetailOfferBinding((LinearLayoutEntityPropagator) rootView,
          widgetDetailOfferCompany, widgetDetailOfferContacts, widgetDetailOfferDateCreated,
          widgetDetailOfferDateModified, widgetDetailOfferDescription, widgetDetailOfferDiscount,
          widgetDetailOfferExpandable, widgetDetailOfferExtraFields, widgetDetailOfferInternalComment,
          widgetDetailOfferLayout, widgetDetailOfferName, widgetDetailOfferOpportunity,
          widgetDetailOfferPrice, widgetDetailOfferProducts, widgetDetailOfferResponsible,
          widgetDetailOfferSent, widgetDetailOfferTarifa, widgetDetailOfferTitleDiscount,
          widgetDetailOfferType, widgetDetailOfferWon);
    }
    // Converts the numeric id left by the break into its full resource name, so the message shows
    // the id as named in resources rather than a bare integer; getResourceName itself throws if
    // the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
