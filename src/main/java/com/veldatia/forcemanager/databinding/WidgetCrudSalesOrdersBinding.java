/*
 * Gives typed access to the child views of the widget_crud_sales_orders layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only once all of them are found. The first
 * absent id ends the search and is reported by resource name in a NullPointerException. Every
 * field is final, so a binding keeps the same view references for its whole life.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudAddressView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudCurrencyValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDiscounts;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntornoResponsableValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudRatesValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSalesOrdersProductList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSignatureView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.specifics.UISalesOrderSection;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;

/**
 * Holds one final reference per required child view plus the root; instances are only created by
 * bind, after every lookup has succeeded.
 */
public final class WidgetCrudSalesOrdersBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the supplied view to LinearLayout for this
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudNotesTextView comentariosInternos;

  @NonNull
  public final CrudCurrencyValueListView divisa;

  @NonNull
  public final CrudAddressView entityAddress;

  /**
   * The four CrudEntityView fields (entityCompany, entityContact, entityFolder, responsable1)
   * share a type and are told apart only by the id each was found under.
   */
  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudEntityView entityContact;

  @NonNull
  public final CrudEntityView entityFolder;

  @NonNull
  public final CrudEntornoResponsableValueListView environment;

  @NonNull
  public final UIExpandableGroup expandableComment;

  @NonNull
  public final UIExpandableGroup expandableSignature;

  /**
   * Same object as rootView: bind assigns it from the root itself, not from a child lookup.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudSalesOrdersProductList products;

  @NonNull
  public final CrudTextView reference;

  @NonNull
  public final CrudEntityView responsable1;

  @NonNull
  public final CrudSignatureView signature;

  @NonNull
  public final CrudValueListView state;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final UIVerticalTextValue statusDetails;

  /**
   * subtotal and total share the UISalesOrderSection type and are found under separate ids;
   * subtotals is a different widget type, CrudDiscounts.
   */
  @NonNull
  public final UISalesOrderSection subtotal;

  @NonNull
  public final CrudDiscounts subtotals;

  @NonNull
  public final CrudRatesValueListView tarifa;

  @NonNull
  public final UISalesOrderSection total;

  @NonNull
  public final CrudValueListView type;

  @NonNull
  public final CrudDateView validdate;

  /**
   * Private so that every instance comes through bind, which has already checked each argument
   * against null.
   */
  private WidgetCrudSalesOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudNotesTextView comentariosInternos,
      @NonNull CrudCurrencyValueListView divisa, @NonNull CrudAddressView entityAddress,
      @NonNull CrudEntityView entityCompany, @NonNull CrudEntityView entityContact,
      @NonNull CrudEntityView entityFolder, @NonNull CrudEntornoResponsableValueListView environment,
      @NonNull UIExpandableGroup expandableComment,
      @NonNull UIExpandableGroup expandableSignature, @NonNull LinearLayout placeHolder,
      @NonNull CrudSalesOrdersProductList products, @NonNull CrudTextView reference,
      @NonNull CrudEntityView responsable1, @NonNull CrudSignatureView signature,
      @NonNull CrudValueListView state, @NonNull CrudStatView stats,
      @NonNull UIVerticalTextValue statusDetails, @NonNull UISalesOrderSection subtotal,
      @NonNull CrudDiscounts subtotals, @NonNull CrudRatesValueListView tarifa,
      @NonNull UISalesOrderSection total, @NonNull CrudValueListView type,
      @NonNull CrudDateView validdate) {
    this.rootView = rootView;
    this.comentarios = comentarios;
    this.comentariosInternos = comentariosInternos;
    this.divisa = divisa;
    this.entityAddress = entityAddress;
    this.entityCompany = entityCompany;
    this.entityContact = entityContact;
    this.entityFolder = entityFolder;
    this.environment = environment;
    this.expandableComment = expandableComment;
    this.expandableSignature = expandableSignature;
    this.placeHolder = placeHolder;
    this.products = products;
    this.reference = reference;
    this.responsable1 = responsable1;
    this.signature = signature;
    this.state = state;
    this.stats = stats;
    this.statusDetails = statusDetails;
    this.subtotal = subtotal;
    this.subtotals = subtotals;
    this.tarifa = tarifa;
    this.total = total;
    this.type = type;
    this.validdate = validdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudSalesOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudSalesOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, which is what bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.widget_crud_sales_orders, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView and
   * not rootView itself, so a rootView that is not a ViewGroup yields null on the first lookup and
   * the exception names comentarios.
   */
  @NonNull
  public static WidgetCrudSalesOrdersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup and lookups run in the order written, so on leaving the block
    // id holds exactly the one that failed; for example, if comentarios and comentariosInternos
    // are found but divisa is not, the message names the divisa id and no later view is searched.
    missingId: {
      id = R.id.comentarios;
      CrudNotesTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.comentarios_internos;
      CrudNotesTextView comentariosInternos = ViewBindings.findChildViewById(rootView, id);
      if (comentariosInternos == null) {
        break missingId;
      }

      id = R.id.divisa;
      CrudCurrencyValueListView divisa = ViewBindings.findChildViewById(rootView, id);
      if (divisa == null) {
        break missingId;
      }

      id = R.id.entityAddress;
      CrudAddressView entityAddress = ViewBindings.findChildViewById(rootView, id);
      if (entityAddress == null) {
        break missingId;
      }

      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityContact;
      CrudEntityView entityContact = ViewBindings.findChildViewById(rootView, id);
      if (entityContact == null) {
        break missingId;
      }

      id = R.id.entityFolder;
      CrudEntityView entityFolder = ViewBindings.findChildViewById(rootView, id);
      if (entityFolder == null) {
        break missingId;
      }

      id = R.id.environment;
      CrudEntornoResponsableValueListView environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.expandableComment;
      UIExpandableGroup expandableComment = ViewBindings.findChildViewById(rootView, id);
      if (expandableComment == null) {
        break missingId;
      }

      id = R.id.expandable_signature;
      UIExpandableGroup expandableSignature = ViewBindings.findChildViewById(rootView, id);
      if (expandableSignature == null) {
        break missingId;
      }

      // No lookup here because the root is placeHolder itself. This cast runs only after the first
      // ten lookups succeed, so a root that is not a LinearLayout fails at this point with
      // ClassCastException.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.products;
      CrudSalesOrdersProductList products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.reference;
      CrudTextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      id = R.id.responsable1;
      CrudEntityView responsable1 = ViewBindings.findChildViewById(rootView, id);
      if (responsable1 == null) {
        break missingId;
      }

      id = R.id.signature;
      CrudSignatureView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.state;
      CrudValueListView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.statusDetails;
      UIVerticalTextValue statusDetails = ViewBindings.findChildViewById(rootView, id);
      if (statusDetails == null) {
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

      id = R.id.tarifa;
      CrudRatesValueListView tarifa = ViewBindings.findChildViewById(rootView, id);
      if (tarifa == null) {
        break missingId;
      }

      id = R.id.total;
      UISalesOrderSection total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.type;
      CrudValueListView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.validdate;
      CrudDateView validdate = ViewBindings.findChildViewById(rootView, id);
      if (validdate == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so all constructor arguments are non-null;
      // the root passed first is the same object as placeHolder.
      return new WidgetCrudSalesOrdersBinding((LinearLayout) rootView, comentarios,
          comentariosInternos, divisa, entityAddress, entityCompany, entityContact, entityFolder,
          environment, expandableComment, expandableSignature, placeHolder, products, reference,
          responsable1, signature, state, stats, statusDetails, subtotal, subtotals, tarifa, total,
          type, validdate);
    }
    // Reached only through a break, so id is a real resource id from R and getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
