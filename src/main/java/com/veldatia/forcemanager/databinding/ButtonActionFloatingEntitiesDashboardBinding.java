/*
 * Wraps an inflated floating-button dashboard layout in an object whose final fields hold its root
 * and thirteen child views, so callers reach them without repeated lookups. Both inflate overloads
 * build the view tree from the layout resource and hand it to bind, which can also be used alone
 * on a tree inflated elsewhere. bind looks up each required child by id in a fixed order, stops at
 * the first one not found and throws. It calls the private constructor only once every lookup has
 * succeeded, and the fields never change after that constructor sets them.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;
import com.veldatia.forcemanager.ui.widget.EmailFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.EntityExtendedFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.WhatsappFloatingActionButton;

/**
 * Every public field is non-null by construction, because bind throws before the constructor is
 * reached if any lookup returned null.
 */
public final class ButtonActionFloatingEntitiesDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton dashboardAddButton;

  @NonNull
  public final LinearLayout extendedFabsLayout;

  /**
   * fabExpandedOption1 to fabExpandedOption7 share one button type and are bound to consecutive
   * ids; the email and WhatsApp buttons that follow each have their own type.
   */
  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption1;

  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption2;

  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption3;

  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption4;

  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption5;

  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption6;

  @NonNull
  public final EntityExtendedFloatingActionButton fabExpandedOption7;

  @NonNull
  public final EmailFloatingActionButton fabExpandedOptionEmail;

  @NonNull
  public final WhatsappFloatingActionButton fabExpandedOptionWhatsapp;

  @NonNull
  public final FrameLayout fabOverlayBackground;

  @NonNull
  public final QuickCreationWidget quickCreationWidget;

  /**
   * Only bind calls this, so every argument has already been checked against null.
   */
  private ButtonActionFloatingEntitiesDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton dashboardAddButton, @NonNull LinearLayout extendedFabsLayout,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption1,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption2,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption3,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption4,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption5,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption6,
      @NonNull EntityExtendedFloatingActionButton fabExpandedOption7,
      @NonNull EmailFloatingActionButton fabExpandedOptionEmail,
      @NonNull WhatsappFloatingActionButton fabExpandedOptionWhatsapp,
      @NonNull FrameLayout fabOverlayBackground, @NonNull QuickCreationWidget quickCreationWidget) {
    this.rootView = rootView;
    this.dashboardAddButton = dashboardAddButton;
    this.extendedFabsLayout = extendedFabsLayout;
    this.fabExpandedOption1 = fabExpandedOption1;
    this.fabExpandedOption2 = fabExpandedOption2;
    this.fabExpandedOption3 = fabExpandedOption3;
    this.fabExpandedOption4 = fabExpandedOption4;
    this.fabExpandedOption5 = fabExpandedOption5;
    this.fabExpandedOption6 = fabExpandedOption6;
    this.fabExpandedOption7 = fabExpandedOption7;
    this.fabExpandedOptionEmail = fabExpandedOptionEmail;
    this.fabExpandedOptionWhatsapp = fabExpandedOptionWhatsapp;
    this.fabOverlayBackground = fabOverlayBackground;
    this.quickCreationWidget = quickCreationWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonActionFloatingEntitiesDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonActionFloatingEntitiesDashboardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is passed only so the inflater can build layout params of the parent's
    // type; attaching is left to the step below. With a null parent, the root element's layout
    // attributes from the XML are not applied.
    View root = inflater.inflate(R.layout.button_action_floating_entities_dashboard, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing child throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ButtonActionFloatingEntitiesDashboardBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set, for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first null wins. If fab_expanded_option3 is absent, the
      // four lookups before it succeed, id is left at R.id.fab_expanded_option3, and the later
      // lookups never run.
      id = R.id.dashboard_add_button;
      FloatingActionButton dashboardAddButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAddButton == null) {
        break missingId;
      }

      id = R.id.extended_fabs_layout;
      LinearLayout extendedFabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (extendedFabsLayout == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option1;
      EntityExtendedFloatingActionButton fabExpandedOption1 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption1 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option2;
      EntityExtendedFloatingActionButton fabExpandedOption2 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption2 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option3;
      EntityExtendedFloatingActionButton fabExpandedOption3 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption3 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option4;
      EntityExtendedFloatingActionButton fabExpandedOption4 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption4 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option5;
      EntityExtendedFloatingActionButton fabExpandedOption5 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption5 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option6;
      EntityExtendedFloatingActionButton fabExpandedOption6 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption6 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option7;
      EntityExtendedFloatingActionButton fabExpandedOption7 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption7 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option_email;
      EmailFloatingActionButton fabExpandedOptionEmail = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOptionEmail == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option_whatsapp;
      WhatsappFloatingActionButton fabExpandedOptionWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOptionWhatsapp == null) {
        break missingId;
      }

      id = R.id.fab_overlay_background;
      FrameLayout fabOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (fabOverlayBackground == null) {
        break missingId;
      }

      id = R.id.quick_creation_widget;
      QuickCreationWidget quickCreationWidget = ViewBindings.findChildViewById(rootView, id);
      if (quickCreationWidget == null) {
        break missingId;
      }

      // Reached only when no lookup failed; every break skips this return.
      return new ButtonActionFloatingEntitiesDashboardBinding((RelativeLayout) rootView,
          dashboardAddButton, extendedFabsLayout, fabExpandedOption1, fabExpandedOption2,
          fabExpandedOption3, fabExpandedOption4, fabExpandedOption5, fabExpandedOption6,
          fabExpandedOption7, fabExpandedOptionEmail, fabExpandedOptionWhatsapp,
          fabOverlayBackground, quickCreationWidget);
    }
    // Runs only after a break, so id names the missing view. getResourceName gives the
    // package:type/entry form, for example com.veldatia.forcemanager:id/fab_expanded_option3,
    // which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
