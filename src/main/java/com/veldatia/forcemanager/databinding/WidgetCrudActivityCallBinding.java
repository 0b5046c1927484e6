/*
 * Wraps the widget_crud_activity_call layout, exposing three CrudEntityView children and the root
 * through final fields. The inflate overloads build the tree and hand its root to bind. bind looks
 * up entityCompany, entityContact1 and entityFolder in that order and builds the binding only if
 * all three exist. The placeHolder field is the root itself, cast to LinearLayout, so it and
 * getRoot return the same object. A missing child makes bind throw a NullPointerException naming
 * that child's resource.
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

public final class WidgetCrudActivityCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudEntityView entityCompany;

  @NonNull
  public final CrudEntityView entityContact1;

  @NonNull
  public final CrudEntityView entityFolder;

  /**
   * Same object as rootView; bind assigns the root here rather than finding a child.
   */
  @NonNull
  public final LinearLayout placeHolder;

  private WidgetCrudActivityCallBinding(@NonNull LinearLayout rootView,
      @NonNull CrudEntityView entityCompany, @NonNull CrudEntityView entityContact1,
      @NonNull CrudEntityView entityFolder, @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.entityCompany = entityCompany;
    this.entityContact1 = entityContact1;
    this.entityFolder = entityFolder;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's top view; attaching is done by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_crud_activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudActivityCallBinding bind(@NonNull View rootView) {
    // Keeps the id being searched, so after a break the error names the view that was missing.
    int id;
    missingId: {
      id = R.id.entityCompany;
      CrudEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityContact1;
      CrudEntityView entityContact1 = ViewBindings.findChildViewById(rootView, id);
      if (entityContact1 == null) {
        break missingId;
      }

      id = R.id.entityFolder;
      CrudEntityView entityFolder = ViewBindings.findChildViewById(rootView, id);
      if (entityFolder == null) {
        break missingId;
      }

      LinearLayout placeHolder = (LinearLayout) rootView;

      return new WidgetCrudActivityCallBinding((LinearLayout) rootView, entityCompany, entityContact1,
          entityFolder, placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
