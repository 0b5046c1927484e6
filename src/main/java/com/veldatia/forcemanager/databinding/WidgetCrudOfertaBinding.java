/*
 * Binds the widget_crud_oferta layout, rooted at a LinearLayout, to typed fields for fourteen
 * child views looked up by id, plus placeHolder, which is the root itself. The inflate overloads
 * create the view tree and hand it to bind. bind checks each id in the order listed and constructs
 * the binding only when all fourteen lookups succeed, so callers can use every field without null
 * checks. A missing view aborts with a NullPointerException naming the first id that failed. A
 * root that is not a LinearLayout fails at the cast before products, stats, tarifa and tipoOferta
 * are looked up.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudOfferProductList;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class WidgetCrudOfertaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudNotesTextView ausnto;

  @NonNull
  public final CrudNotesTextView comentarioInterno;

  @NonNull
  public final CrudMultipleEntity contacts;

  /**
   * The four descuento fields share the CrudTextView type and differ only by id. Each is checked
   * on its own, so a missing descuento3 is reported even when descuento1 and descuento2 exist.
   */
  @NonNull
  public final CrudTextView descuento1;

  @NonNull
  public final CrudTextView descuento2;

  @NonNull
  public final CrudTextView descuento3;

  @NonNull
  public final CrudTextView descuento4;

  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudEntityView entityFolder;

  @NonNull
  public final CrudValueListView ganada;

  /**
   * Not a child view: bind assigns the root here, so placeHolder and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudOfferProductList products;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final CrudValueListView tarifa;

  @NonNull
  public final CrudValueListView tipoOferta;

  /**
   * Arguments follow the field order. Several share a type: four CrudTextView, three
   * CrudValueListView, two CrudNotesTextView and two CrudEntityView. Swapping two arguments of the
   * same type would still compile and would bind the wrong views.
   */
  private WidgetCrudOfertaBinding(@NonNull LinearLayout rootView,
      @NonNull CrudNotesTextView ausnto, @NonNull CrudNotesTextView comentarioInterno,
      @NonNull CrudMultipleEntity contacts, @NonNull CrudTextView descuento1,
      @NonNull CrudTextView descuento2, @NonNull CrudTextView descuento3,
      @NonNull CrudTextView descuento4, @NonNull CrudEntityView entityCompany,
      @NonNull CrudEntityView entityFolder, @NonNull CrudValueListView ganada,
      @NonNull LinearLayout placeHolder, @NonNull CrudOfferProductList products,
      @NonNull CrudStatView stats, @NonNull CrudValueListView tarifa,
      @NonNull CrudValueListView tipoOferta) {
    this.rootView = rootView;
    this.ausnto = ausnto;
    this.comentarioInterno = comentarioInterno;
    this.contacts = contacts;
    this.descuento1 = descuento1;
    this.descuento2 = descuento2;
    this.descuento3 = descuento3;
    this.descuento4 = descuento4;
    this.entityCompany = entityCompany;
    this.entityFolder = entityFolder;
    this.ganada = ganada;
    this.placeHolder = placeHolder;
    this.products = products;
    this.stats = stats;
    this.tarifa = tarifa;
    this.tipoOferta = tipoOferta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudOfertaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudOfertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to addView below rather than to the inflater, so bind always gets the
    // inflated LinearLayout.
    View root = inflater.inflate(R.layout.widget_crud_oferta, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudOfertaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Example: if the layout lacked both stats and tarifa, id would be R.id.stats at the break,
      // and only stats would appear in the message.
      id = R.id.ausnto;
      CrudNotesTextView ausnto = ViewBindings.findChildViewById(rootView, id);
      if (ausnto == null) {
        break missingId;
      }

      id = R.id.comentarioInterno;
      CrudNotesTextView comentarioInterno = ViewBindings.findChildViewById(rootView, id);
      if (comentarioInterno == null) {
        break missingId;
      }

      id = R.id.contacts;
      CrudMultipleEntity contacts = ViewBindings.findChildViewById(rootView, id);
      if (contacts == null) {
        break missingId;
      }

      id = R.id.descuento1;
      CrudTextView descuento1 = ViewBindings.findChildViewById(rootView, id);
      if (descuento1 == null) {
        break missingId;
      }

      id = R.id.descuento2;
      CrudTextView descuento2 = ViewBindings.findChildViewById(rootView, id);
      if (descuento2 == null) {
        break missingId;
      }

      id = R.id.descuento3;
      CrudTextView descuento3 = ViewBindings.findChildViewById(rootView, id);
      if (descuento3 == null) {
        break missingId;
      }

      id = R.id.descuento4;
      CrudTextView descuento4 = ViewBindings.findChildViewById(rootView, id);
      if (descuento4 == null) {
        break missingId;
      }

      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityFolder;
      CrudEntityView entityFolder = ViewBindings.findChildViewById(rootView, id);
      if (entityFolder == null) {
        break missingId;
      }

      id = R.id.ganada;
      CrudValueListView ganada = ViewBindings.findChildViewById(rootView, id);
      if (ganada == null) {
        break missingId;
      }

      // This cast takes the place of a lookup. id still holds R.id.ganada, which is not used,
      // since id is reassigned before the next break can happen.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.products;
      CrudOfferProductList products = ViewBindings.findChildViewById(rootView, id);
      if (products == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      id = R.id.tarifa;
      CrudValueListView tarifa = ViewBindings.findChildViewById(rootView, id);
      if (tarifa == null) {
        break missingId;
      }

      id = R.id.tipoOferta;
      CrudValueListView tipoOferta = ViewBindings.findChildViewById(rootView, id);
      if (tipoOferta == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as placeHolder.
      return new WidgetCrudOfertaBinding((LinearLayout) rootView, ausnto, comentarioInterno,
          contacts, descuento1, descuento2, descuento3, descuento4, entityCompany, entityFolder,
          ganada, placeHolder, products, stats, tarifa, tipoOferta);
    }
    // Turns the numeric id into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
