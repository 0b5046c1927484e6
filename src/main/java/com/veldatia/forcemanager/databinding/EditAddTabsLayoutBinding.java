/*
 * Binds the edit_add_tabs_layout views straight into a caller-supplied parent: the single inflate
 * method adds the layout's contents to parent, then bind treats parent itself as the root. bind
 * finds the two floating action buttons by id and throws a NullPointerException naming the first
 * one missing. rootView is a plain View because the root is whatever parent was passed, not a type
 * fixed by the layout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.AddFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.DashboardEntitiesFloatingActionButton;

public final class EditAddTabsLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AddFloatingActionButton buttonActionFloatingAdd;

  @NonNull
  public final DashboardEntitiesFloatingActionButton buttonActionFloatingDashboardEntities;

  private EditAddTabsLayoutBinding(@NonNull View rootView,
      @NonNull AddFloatingActionButton buttonActionFloatingAdd,
      @NonNull DashboardEntitiesFloatingActionButton buttonActionFloatingDashboardEntities) {
    this.rootView = rootView;
    this.buttonActionFloatingAdd = buttonActionFloatingAdd;
    this.buttonActionFloatingDashboardEntities = buttonActionFloatingDashboardEntities;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAddTabsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are inflated into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to it, so the
    // buttons end up under parent, which is why bind is given parent.
    inflater.inflate(R.layout.edit_add_tabs_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EditAddTabsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_action_floating_add;
      AddFloatingActionButton buttonActionFloatingAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionFloatingAdd == null) {
        break missingId;
      }

      id = R.id.button_action_floating_dashboard_entities;
      DashboardEntitiesFloatingActionButton buttonActionFloatingDashboardEntities = ViewBindings.findChildViewById(rootView, id);
      if (buttonActionFloatingDashboardEntities == null) {
        break missingId;
      }

      // No cast: rootView is stored exactly as given.
      return new EditAddTabsLayoutBinding(rootView, buttonActionFloatingAdd,
          buttonActionFloatingDashboardEntities);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
