/*
 * Wraps a RelativeLayout whose one required child is a floating action button, exposed as
 * dashboardAddButton. Callers get an instance through inflate or bind, and the private constructor
 * is reached only after the button lookup succeeds, so the field is never null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;

public final class ButtonActionFloatingWhatsappDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the root by R.id.dashboard_add_button; it is the view in the tree itself, so
   * listeners set on it act on the displayed button.
   */
  @NonNull
  public final FloatingActionButton dashboardAddButton;

  private ButtonActionFloatingWhatsappDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton dashboardAddButton) {
    this.rootView = rootView;
    this.dashboardAddButton = dashboardAddButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonActionFloatingWhatsappDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root comes back detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonActionFloatingWhatsappDashboardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout parameters from
    // parent, while the code below decides whether to add the view.
    View root = inflater.inflate(R.layout.button_action_floating_whatsapp_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonActionFloatingWhatsappDashboardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.dashboard_add_button;
      FloatingActionButton dashboardAddButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAddButton == null) {
        break missingId;
      }

      return new ButtonActionFloatingWhatsappDashboardBinding((RelativeLayout) rootView,
          dashboardAddButton);
    }
    // There is only one lookup, so reaching this line always means the button ID was not found
    // under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
