/*
 * Binds the widget_crud_order_step_one layout, a LinearLayout root, to four child views looked up
 * by id and to placeHolder, which is the root itself. The inflate overloads build the view tree
 * and pass it to bind. bind checks entityCompany, entityContacto, productslist and stats in that
 * order and constructs the binding only when all four are found. The first missing view ends the
 * search with a NullPointerException naming its id.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatView;

public final class WidgetCrudOrderStepOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudEntityView entityContacto;

  @NonNull
  public final LinearLayout placeHolder;

  /**
   * A view with this id that is not a LinearLayout fails the typed assignment in bind with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final LinearLayout productslist;

  @NonNull
  public final CrudStatView stats;

  private WidgetCrudOrderStepOneBinding(@NonNull LinearLayout rootView,
      @NonNull CrudEntityView entityCompany, @NonNull CrudEntityView entityContacto,
      @NonNull LinearLayout placeHolder, @NonNull LinearLayout productslist,
      @NonNull CrudStatView stats) {
    this.rootView = rootView;
    this.entityCompany = entityCompany;
    this.entityContacto = entityContacto;
    this.placeHolder = placeHolder;
    this.productslist = productslist;
    this.stats = stats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudOrderStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudOrderStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, so bind receives the inflated root; a null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_crud_order_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudOrderStepOneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityContacto;
      CrudEntityView entityContacto = ViewBindings.findChildViewById(rootView, id);
      if (entityContacto == null) {
        break missingId;
      }

      // The root is cast before productslist and stats are checked, so a wrong root type is
      // reported ahead of any missing view after this point.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.productslist;
      LinearLayout productslist = ViewBindings.findChildViewById(rootView, id);
      if (productslist == null) {
        break missingId;
      }

      id = R.id.stats;
      CrudStatView stats = ViewBindings.findChildViewById(rootView, id);
      if (stats == null) {
        break missingId;
      }

      // rootView is cast again here, and placeHolder holds the same reference.
      return new WidgetCrudOrderStepOneBinding((LinearLayout) rootView, entityCompany,
          entityContacto, placeHolder, productslist, stats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
