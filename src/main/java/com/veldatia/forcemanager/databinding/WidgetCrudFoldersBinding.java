/*
 * Gives typed access to the views of R.layout.widget_crud_folders, and holds no state beyond the
 * final view references. Both inflate overloads end in bind, so each entry point runs the same
 * checks. bind looks up eighteen required children by id, in a fixed order, and uses the root
 * itself as placeHolder. The first child that is absent stops the lookups and raises a
 * NullPointerException that names its resource id. When all are present, every view goes to the
 * private constructor in one positional call.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudDateView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudEntityView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntity;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudNotesTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudRatingView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;
import com.veldatia.forcemanager.ui.details.widgets.UIVerticalTextValue;
import com.veldatia.forcemanager.ui.details.widgets.map.OpportunityMapWidget;

/**
 * A binding is tied for life to the one view tree it was bound to, because every field is final.
 */
public final class WidgetCrudFoldersBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as placeHolder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudNotesTextView comentarios;

  @NonNull
  public final CrudEntityView company;

  @NonNull
  public final CrudEntityView company2;

  @NonNull
  public final CrudEntityView company3;

  @NonNull
  public final CrudTextView currencyAmount;

  @NonNull
  public final CrudValueListView currencyList;

  @NonNull
  public final CrudValueListView environment;

  @NonNull
  public final CrudDateView fechaprev;

  @NonNull
  public final CrudMultipleEntity invitedUsers;

  @NonNull
  public final OpportunityMapWidget map;

  /**
   * Set by bind from the root and never looked up, so it is the same view as getRoot().
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudRatingView rating;

  @NonNull
  public final CrudTextView referencia;

  @NonNull
  public final CrudEntityView responsable1;

  @NonNull
  public final CrudMultipleEntity responsablesExtra;

  @NonNull
  public final CrudValueListView state;

  @NonNull
  public final CrudStatView stats;

  @NonNull
  public final UIVerticalTextValue statusDetails;

  @NonNull
  public final CrudValueListView type;

  /**
   * Parameters are matched by position to bind's call. Several share a type: company, company2,
   * company3 and responsable1 are all CrudEntityView, and currencyList, environment, state and
   * type are all CrudValueListView. A swap among them would compile but would bind the wrong
   * views.
   */
  private WidgetCrudFoldersBinding(@NonNull LinearLayout rootView,
      @NonNull CrudNotesTextView comentarios, @NonNull CrudEntityView company,
      @NonNull CrudEntityView company2, @NonNull CrudEntityView company3,
      @NonNull CrudTextView currencyAmount, @NonNull CrudValueListView currencyList,
      @NonNull CrudValueListView environment, @NonNull CrudDateView fechaprev,
      @NonNull CrudMultipleEntity invitedUsers, @NonNull OpportunityMapWidget map,
      @NonNull LinearLayout placeHolder, @NonNull CrudRatingView rating,
      @NonNull CrudTextView referencia, @NonNull CrudEntityView responsable1,
      @NonNull CrudMultipleEntity responsablesExtra, @NonNull CrudValueListView state,
      @NonNull CrudStatView stats, @NonNull UIVerticalTextValue statusDetails,
      @NonNull CrudValueListView type) {
    this.rootView = rootView;
    this.comentarios = comentarios;
    this.company = company;
    this.company2 = company2;
    this.company3 = company3;
    this.currencyAmount = currencyAmount;
    this.currencyList = currencyList;
    this.environment = environment;
    this.fechaprev = fechaprev;
    this.invitedUsers = invitedUsers;
    this.map = map;
    this.placeHolder = placeHolder;
    this.rating = rating;
    this.referencia = referencia;
    this.responsable1 = responsable1;
    this.responsablesExtra = responsablesExtra;
    this.state = state;
    this.stats = stats;
    this.statusDetails = statusDetails;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes give no layout params until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach off and adds the root afterwards, so the result is rooted at this layout
   * and not at parent. attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static WidgetCrudFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_crud_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudFoldersBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so that after a break it names the view that was not found.
    int id;
    // A failed lookup breaks to the throw after this block. Only a full set of views reaches the
    // return.
    missingId: {
      id = R.id.comentarios;
      // findChildViewById searches the root's descendants but never the root, and returns the
      // first match. The assignment casts to the field type, so a same-id view of another class
      // throws ClassCastException.
      CrudNotesTextView comentarios = ViewBindings.findChildViewById(rootView, id);
      if (comentarios == null) {
        break missingId;
      }

      id = R.id.company;
      CrudEntityView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company2;
      // company, company2 and company3 are separate ids. If company is found but company2 is
      // absent, id stays R.id.company2, the message names company2, and company3 and every later
      // view go unchecked.
      CrudEntityView company2 = ViewBindings.findChildViewById(rootView, id);
      if (company2 == null) {
        break missingId;
      }

      id = R.id.company3;
      CrudEntityView company3 = ViewBindings.findChildViewById(rootView, id);
      if (company3 == null) {
        break missingId;
      }

      // The lookup uses the resource id currency_amount. That id, not the field name, is what bind
      // searches for and what the error text reports.
      id = R.id.currency_amount;
      CrudTextView currencyAmount = ViewBindings.findChildViewById(rootView, id);
      if (currencyAmount == null) {
        break missingId;
      }

      id = R.id.currency_list;
      CrudValueListView currencyList = ViewBindings.findChildViewById(rootView, id);
      if (currencyList == null) {
        break missingId;
      }

      id = R.id.environment;
      CrudValueListView environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.fechaprev;
      CrudDateView fechaprev = ViewBindings.findChildViewById(rootView, id);
      if (fechaprev == null) {
        break missingId;
      }

      id = R.id.invitedUsers;
      CrudMultipleEntity invitedUsers = ViewBindings.findChildViewById(rootView, id);
      if (invitedUsers == null) {
        break missingId;
      }

      id = R.id.map;
      // map is required like the form fields: if it is missing, the whole bind fails.
      OpportunityMapWidget map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Taken straight from the root, because a descendant search cannot return it. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.rating;
      CrudRatingView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.referencia;
      CrudTextView referencia = ViewBindings.findChildViewById(rootView, id);
      if (referencia == null) {
        break missingId;
      }

      id = R.id.responsable1;
      CrudEntityView responsable1 = ViewBindings.findChildViewById(rootView, id);
      if (responsable1 == null) {
        break missingId;
      }

      id = R.id.responsablesExtra;
      CrudMultipleEntity responsablesExtra = ViewBindings.findChildViewById(rootView, id);
      if (responsablesExtra == null) {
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

      id = R.id.type;
      CrudValueListView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root cast matches the placeHolder cast above, so two arguments refer to one view.
      return new WidgetCrudFoldersBinding((LinearLayout) rootView, comentarios, company, company2,
          company3, currencyAmount, currencyList, environment, fechaprev, invitedUsers, map,
          placeHolder, rating, referencia, responsable1, responsablesExtra, state, stats,
          statusDetails, type);
    }
    // Reached only by a break. getResourceName gives the id's full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no binding exists with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
