/*
 * Binds the widget_crud_order_step_two layout, a LinearLayout root, to eight child views found by
 * id plus placeHolder, which is the root itself. inflate creates the tree and passes it to bind.
 * bind checks comentarios, company, contact, expandable, expandableSignature, productlistview,
 * signature and stats in that order, so the first one missing is the one named in the
 * NullPointerException. A binding is built only after every lookup succeeds, which leaves every
 * public field non-null.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudOrderProductListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudSignatureView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.widgets.UIExpandableGroup;
import com.veldatia.forcemanager.ui.details.widgets.UIText;

public final class WidgetCrudOrderStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudTextView comentarios;

  /**
   * company and contact share the UIText type, just as expandable and expandableSignature share
   * UIExpandableGroup, so the constructor would accept either pair swapped without a compile
   * error.
   */
  @NonNull
  public final UIText company;

  @NonNull
  public final UIText contact;

  @NonNull
  public final UIExpandableGroup expandable;

  @NonNull
  public final UIExpandableGroup expandableSignature;

  /**
   * Holds the root view itself, the same object returned by getRoot().
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudOrderProductListView productlistview;

  @NonNull
  public final CrudSignatureView signature;

  @NonNull
  public final CrudStatView stats;

  private WidgetCrudOrderStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull CrudTextView comentarios, @NonNull UIText company, @NonNull UIText contact,
      @NonNull UIExpandableGroup expandable, @NonNull UIExpandableGroup expandableSignature,
      @NonNull LinearLayout placeHolder, @NonNull CrudOrderProductListView productlistview,
      @NonNull CrudSignatureView signature, @NonNull CrudStatView stats) {
    this.rootView = rootView;
    this.comentarios = comentarios;
    this.company = company;
    this.contact = contact;
    this.expandable = expandable;
    this.expandableSignature = expandableSignature;
    this.placeHolder = placeHolder;
    this.productlistview = productlistview;
    this.signature = signature;
    this.stats = stats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudOrderStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudOrderStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind gets the inflated LinearLayout
    // rather than the parent.
    View root = inflater.inflate(R.layout.widget_crud_order_step_two, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudOrderStepTwoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.comentarios;
      CrudTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.company;
      UIText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.contact;
      UIText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.expandable;
      UIExpandableGroup expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      // The resource id is expandable_signature while the field is expandableSignature, so a
      // search of the layout for the field name will not find this view.
      id = R.id.expandable_signature;
      UIExpandableGroup expandableSignature = ViewBindings.findChildViewById(rootView, id);
      if (expandableSignature == null) {
        break missingId;
      }

      // No lookup here: id keeps R.id.expandable_signature, and a root that is not a LinearLayout
      // throws ClassCastException before productlistview is checked.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.productlistview;
      // A view with this id that is not a CrudOrderProductListView throws ClassCastException at
      // this assignment instead of breaking out.
      CrudOrderProductListView productlistview = ViewBindings.findChildViewById(rootView, id);
      if (productlistview == null) {
        break missingId;
      }

      id = R.id.signature;
      CrudSignatureView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      return new WidgetCrudOrderStepTwoBinding((LinearLayout) rootView, comentarios, company,
          contact, expandable, expandableSignature, placeHolder, productlistview, signature, stats);
    }
    // id is the last one assigned before the break, converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
