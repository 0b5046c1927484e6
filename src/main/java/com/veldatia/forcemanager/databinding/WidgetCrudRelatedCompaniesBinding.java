/*
 * Binds the widget_crud_related_companies layout to typed fields. The layout is a LinearLayout
 * with two CrudEntityView fields, fromCompany and toCompany, and a CrudValueListView,
 * relationtype, between them. inflate builds the tree and hands it to bind. bind resolves the
 * three children by ID, uses the root itself as placeHolder, and throws an exception naming the
 * first child it cannot find.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudValueListView;

public final class WidgetCrudRelatedCompaniesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudEntityView fromCompany;

  /**
   * This is the root view itself and not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudValueListView relationtype;

  @NonNull
  public final CrudEntityView toCompany;

  private WidgetCrudRelatedCompaniesBinding(@NonNull LinearLayout rootView,
      @NonNull CrudEntityView fromCompany, @NonNull LinearLayout placeHolder,
      @NonNull CrudValueListView relationtype, @NonNull CrudEntityView toCompany) {
    this.rootView = rootView;
    this.fromCompany = fromCompany;
    this.placeHolder = placeHolder;
    this.relationtype = relationtype;
    this.toCompany = toCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudRelatedCompaniesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudRelatedCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only provides layout parameters. When
    // attachToParent is true the view is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_crud_related_companies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudRelatedCompaniesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so breaking out leaves it on the failed ID. For example, a
    // layout without relationtype stops after fromCompany succeeds, and the message names
    // relationtype.
    missingId: {
      id = R.id.fromCompany;
      CrudEntityView fromCompany = ViewBindings.findChildViewById(rootView, id);
      if (fromCompany == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step does not touch id. It throws
      // ClassCastException if the root is not a LinearLayout, before relationtype and toCompany
      // are checked.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.relationtype;
      CrudValueListView relationtype = ViewBindings.findChildViewById(rootView, id);
      if (relationtype == null) {
        break missingId;
      }

      id = R.id.toCompany;
      CrudEntityView toCompany = ViewBindings.findChildViewById(rootView, id);
      if (toCompany == null) {
        break missingId;
      }

      return new WidgetCrudRelatedCompaniesBinding((LinearLayout) rootView, fromCompany,
          placeHolder, relationtype, toCompany);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
