/*
 * Binds the button_action_floating_add layout. This is a RelativeLayout that holds a main add
 * button, four extended option buttons, a frame around the second option, an overlay background
 * frame and a quick creation widget. Both inflate overloads lead into bind, which looks up all
 * eight children by ID in order and builds the binding only when every one is found. The first
 * absent child stops binding with a NullPointerException naming its ID, and no partial binding is
 * returned. Callers then reach each view through its public final field, and getRoot returns the
 * RelativeLayout for placing in a container.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.cognitive.QuickCreationWidget;

public final class ButtonActionFloatingAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final ExtendedFloatingActionButton fabExpandedOption1;

  @NonNull
  public final ExtendedFloatingActionButton fabExpandedOption2;

  /**
   * Kept apart from fabExpandedOption2. bind requires both, so the layout must declare each ID.
   */
  @NonNull
  public final FrameLayout fabExpandedOption2Frame;

  @NonNull
  public final ExtendedFloatingActionButton fabExpandedOption3;

  @NonNull
  public final ExtendedFloatingActionButton fabExpandedOption4;

  @NonNull
  public final FrameLayout fabOverlayBackground;

  @NonNull
  public final QuickCreationWidget listsQuickCreationWidget;

  private ButtonActionFloatingAddBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton,
      @NonNull ExtendedFloatingActionButton fabExpandedOption1,
      @NonNull ExtendedFloatingActionButton fabExpandedOption2,
      @NonNull FrameLayout fabExpandedOption2Frame,
      @NonNull ExtendedFloatingActionButton fabExpandedOption3,
      @NonNull ExtendedFloatingActionButton fabExpandedOption4,
      @NonNull FrameLayout fabOverlayBackground,
      @NonNull QuickCreationWidget listsQuickCreationWidget) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.fabExpandedOption1 = fabExpandedOption1;
    this.fabExpandedOption2 = fabExpandedOption2;
    this.fabExpandedOption2Frame = fabExpandedOption2Frame;
    this.fabExpandedOption3 = fabExpandedOption3;
    this.fabExpandedOption4 = fabExpandedOption4;
    this.fabOverlayBackground = fabOverlayBackground;
    this.listsQuickCreationWidget = listsQuickCreationWidget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonActionFloatingAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonActionFloatingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the value passed to bind is the layout root.
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.button_action_floating_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonActionFloatingAddBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups follow the field order. Each sets id before calling findChildViewById, so
    // a null result can break out with the failing ID still in id.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option1;
      ExtendedFloatingActionButton fabExpandedOption1 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption1 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option2;
      ExtendedFloatingActionButton fabExpandedOption2 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption2 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option2_frame;
      FrameLayout fabExpandedOption2Frame = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption2Frame == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option3;
      ExtendedFloatingActionButton fabExpandedOption3 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption3 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option4;
      ExtendedFloatingActionButton fabExpandedOption4 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption4 == null) {
        break missingId;
      }

      id = R.id.fab_overlay_background;
      FrameLayout fabOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (fabOverlayBackground == null) {
        break missingId;
      }

      id = R.id.lists_quick_creation_widget;
      // Last required child. For example, if only this widget is missing, the seven earlier
      // lookups succeed and the error names lists_quick_creation_widget.
      QuickCreationWidget listsQuickCreationWidget = ViewBindings.findChildViewById(rootView, id);
      if (listsQuickCreationWidget == null) {
        break missingId;
      }

      // Even after all children are found, this cast throws ClassCastException if the layout root
      // is not a RelativeLayout.
      return new ButtonActionFloatingAddBinding((RelativeLayout) rootView, addButton,
          fabExpandedOption1, fabExpandedOption2, fabExpandedOption2Frame, fabExpandedOption3,
          fabExpandedOption4, fabOverlayBackground, listsQuickCreationWidget);
    }
    // getResourceName maps the int ID back to its package:type/entry name, so the message names
    // the failing view by its resource name and not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
