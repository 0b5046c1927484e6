/*
 * Binds the widget_crud_oferta_add_product layout, rooted at a LinearLayout, to typed fields.
 * These are five child views looked up by id (cantidad, descripcion, descuentoMaximo, precio and
 * producto) plus placeHolder. The inflate overloads build the view tree and pass it to bind. bind
 * checks each id in turn and throws with the first missing one rather than return a partial
 * binding. placeHolder is not looked up at all: it is the root view itself.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;

public final class WidgetCrudOfertaAddProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView cantidad;

  @NonNull
  public final CrudTextView descripcion;

  @NonNull
  public final CrudTextView descuentoMaximo;

  /**
   * Same object as rootView, so changes made through placeHolder or through getRoot() affect the
   * one root layout.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudTextView precio;

  @NonNull
  public final CrudEntityView producto;

  private WidgetCrudOfertaAddProductBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView cantidad, @NonNull CrudTextView descripcion,
      @NonNull CrudTextView descuentoMaximo, @NonNull LinearLayout placeHolder,
      @NonNull CrudTextView precio, @NonNull CrudEntityView producto) {
    this.rootView = rootView;
    this.cantidad = cantidad;
    this.descripcion = descripcion;
    this.descuentoMaximo = descuentoMaximo;
    this.placeHolder = placeHolder;
    this.precio = precio;
    this.producto = producto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudOfertaAddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudOfertaAddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching happens separately so that bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.widget_crud_oferta_add_product, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudOfertaAddProductBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      // Checked in this order; the first null result decides which id the exception names.
      id = R.id.cantidad;
      CrudTextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      id = R.id.descripcion;
      CrudTextView descripcion = ViewBindings.findChildViewById(rootView, id);
      if (descripcion == null) {
        break missingId;
      }

      id = R.id.descuento_maximo;
      CrudTextView descuentoMaximo = ViewBindings.findChildViewById(rootView, id);
      if (descuentoMaximo == null) {
        break missingId;
      }

      // No lookup and no id change here. The root must itself be a LinearLayout, and a wrong type
      // fails with ClassCastException at this cast, before precio and producto are checked.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.precio;
      CrudTextView precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
        break missingId;
      }

      id = R.id.producto;
      CrudEntityView producto = ViewBindings.findChildViewById(rootView, id);
      if (producto == null) {
        break missingId;
      }

      return new WidgetCrudOfertaAddProductBinding((LinearLayout) rootView, cantidad, descripcion,
          descuentoMaximo, placeHolder, precio, producto);
    }
    // Reached only through a break. id then holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
