/*
 * Wraps the widget_crud_activity_email layout, holding its root plus two CrudMultipleEntityView
 * children and one CrudEntityView child. Both inflate overloads produce the root and pass it to
 * bind. bind finds entityCompany, entityContact and entityFolder in that order, and calls the
 * private constructor only when all three exist. placeHolder is the root cast to LinearLayout, not
 * a separate child. Any missing child ends bind with a NullPointerException whose message names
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudMultipleEntityView;

public final class WidgetCrudActivityEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudMultipleEntityView entityCompany;

  @NonNull
  public final CrudMultipleEntityView entityContact;

  @NonNull
  public final CrudEntityView entityFolder;

  @NonNull
  public final LinearLayout placeHolder;

  /**
   * Private, so bind is the only way to get an instance, and by then each field is known to be
   * non-null.
   */
  private WidgetCrudActivityEmailBinding(@NonNull LinearLayout rootView,
      @NonNull CrudMultipleEntityView entityCompany, @NonNull CrudMultipleEntityView entityContact,
      @NonNull CrudEntityView entityFolder, @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.entityCompany = entityCompany;
    this.entityContact = entityContact;
    this.entityFolder = entityFolder;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCrudActivityEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCrudActivityEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_crud_activity_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCrudActivityEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.entityCompany;
      CrudMultipleEntityView entityCompany = ViewBindings.findChildViewById(rootView, id);
      if (entityCompany == null) {
        break missingId;
      }

      id = R.id.entityContact;
      CrudMultipleEntityView entityContact = ViewBindings.findChildViewById(rootView, id);
      if (entityContact == null) {
        break missingId;
      }

      id = R.id.entityFolder;
      CrudEntityView entityFolder = ViewBindings.findChildViewById(rootView, id);
      if (entityFolder == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      LinearLayout placeHolder = (LinearLayout) rootView;

      return new WidgetCrudActivityEmailBinding((LinearLayout) rootView, entityCompany, entityContact,
          entityFolder, placeHolder);
    }
    // Reached only through a break; id still holds the failed lookup, so if entityContact is
    // absent the message ends in id/entityContact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
