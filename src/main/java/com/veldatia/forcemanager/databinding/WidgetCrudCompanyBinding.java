/*
 * Gives typed access to the company form's children: contact fields, five responsible-person
 * pickers, value lists, stats and a map widget. It does this either by inflating
 * widget_crud_company or by wrapping an existing tree. The inflate overloads end in bind, which
 * looks up twenty children by id in field order. It builds the holder only if every one exists;
 * otherwise it throws a NullPointerException naming the id that was missing. placeHolder holds the
 * root LinearLayout itself rather than a looked-up child.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.widgets.map.CompanyMapWidget;

public final class WidgetCrudCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudValueListView calification;

  @NonNull
  public final CrudTextView cif;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudTextView email;

  @NonNull
  public final CrudValueListView environment;

  @NonNull
  public final CrudTextView fax;

  @NonNull
  public final CompanyMapWidget map;

  @NonNull
  public final CrudTextView movil;

  @NonNull
  public final CrudTextView movil2;

  @NonNull
  public final CrudTextView movil3;

  @NonNull
  public final CrudTextView name;

  /**
   * No lookup fills this field; bind passes the root view here, so it equals getRoot's result.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudEntityView responsable1;

  @NonNull
  public final CrudEntityView responsable2;

  @NonNull
  public final CrudEntityView responsable3;

  @NonNull
  public final CrudEntityView responsable4;

  @NonNull
  public final CrudEntityView responsable5;

  @NonNull
  public final CrudValueListView state;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final CrudValueListView type;

  @NonNull
  public final CrudTextView web;

  /**
   * Only bind calls this, with every view already found. Many parameters share a type: eight
   * CrudTextView, five CrudEntityView and four CrudValueListView. Passing two of them in swapped
   * order would compile, so the order must match the field list.
   */
  private WidgetCrudCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull CrudValueListView calification, @NonNull CrudTextView cif,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudTextView email,
      @NonNull CrudValueListView environment, @NonNull CrudTextView fax,
      @NonNull CompanyMapWidget map, @NonNull CrudTextView movil, @NonNull CrudTextView movil2,
      @NonNull CrudTextView movil3, @NonNull CrudTextView name, @NonNull LinearLayout placeHolder,
      @NonNull CrudEntityView responsable1, @NonNull CrudEntityView responsable2,
      @NonNull CrudEntityView responsable3, @NonNull CrudEntityView responsable4,
      @NonNull CrudEntityView responsable5, @NonNull CrudValueListView state,
      @NonNull CrudStatView stats, @NonNull CrudValueListView type, @NonNull CrudTextView web) {
    this.rootView = rootView;
    this.calification = calification;
    this.cif = cif;
    this.comentarios = comentarios;
    this.email = email;
    this.environment = environment;
    this.fax = fax;
    this.map = map;
    this.movil = movil;
    this.movil2 = movil2;
    this.movil3 = movil3;
    this.name = name;
    this.placeHolder = placeHolder;
    this.responsable1 = responsable1;
    this.responsable2 = responsable2;
    this.responsable3 = responsable3;
    this.responsable4 = responsable4;
    this.responsable5 = responsable5;
    this.state = state;
    this.stats = stats;
    this.type = type;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped and the returned tree is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only for the root's layout params. Attachment happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_crud_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudCompanyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup skips the return at the block's end and falls through to the throw.
    // id keeps the value of the failed lookup.
    missingId: {
      id = R.id.calification;
      // findChildViewById is generic: a view with this id but another class throws
      // ClassCastException on this assignment instead of returning null.
      CrudValueListView calification = ViewBindings.findChildViewById(rootView, id);
      if (calification == null) {
        break missingId;
      }

      id = R.id.cif;
      CrudTextView cif = ViewBindings.findChildViewById(rootView, id);
      if (cif == null) {
        break missingId;
      }

      id = R.id.comentarios;
      CrudNotesTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.email;
      CrudTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.environment;
      CrudValueListView environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.fax;
      CrudTextView fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.map;
      // This is the only non-Crud view type looked up here. A view with this id of another class
      // throws ClassCastException on this assignment.
      CompanyMapWidget map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.movil;
      CrudTextView movil = ViewBindings.findChildViewById(rootView, id);
      if (movil == null) {
        break missingId;
      }

      id = R.id.movil2;
      CrudTextView movil2 = ViewBindings.findChildViewById(rootView, id);
      if (movil2 == null) {
        break missingId;
      }

      id = R.id.movil3;
      CrudTextView movil3 = ViewBindings.findChildViewById(rootView, id);
      if (movil3 == null) {
        break missingId;
      }

      id = R.id.name;
      CrudTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The unchecked cast of the root runs after the eleven lookups above, so a non-LinearLayout
      // root throws ClassCastException only once those children are found.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.responsable1;
      CrudEntityView responsable1 = ViewBindings.findChildViewById(rootView, id);
      if (responsable1 == null) {
        break missingId;
      }

      id = R.id.responsable2;
      CrudEntityView responsable2 = ViewBindings.findChildViewById(rootView, id);
      if (responsable2 == null) {
        break missingId;
      }

      id = R.id.responsable3;
      CrudEntityView responsable3 = ViewBindings.findChildViewById(rootView, id);
      if (responsable3 == null) {
        break missingId;
      }

      id = R.id.responsable4;
      CrudEntityView responsable4 = ViewBindings.findChildViewById(rootView, id);
      if (responsable4 == null) {
        break missingId;
      }

      id = R.id.responsable5;
      CrudEntityView responsable5 = ViewBindings.findChildViewById(rootView, id);
      if (responsable5 == null) {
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

      id = R.id.type;
      CrudValueListView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.web;
      CrudTextView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // All twenty lookups succeeded by this point. The root is cast again, so rootView and
      // placeHolder hold the same object.
      return new WidgetCrudCompanyBinding((LinearLayout) rootView, calification, cif, comentarios,
          email, environment, fax, map, movil, movil2, movil3, name, placeHolder, responsable1,
          responsable2, responsable3, responsable4, responsable5, state, stats, type, web);
    }
    // For example, if every view up to state exists but stats does not, id is the stats id, and
    // its package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
