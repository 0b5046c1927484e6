/*
 * Binds the floating_checkin_button layout under a RelativeLayout root. The layout combines a
 * CheckingWidget, an extended check-in button with its arrow, two ExtendedFloatingActionButton
 * options, an EmailFloatingActionButton, an overlay FrameLayout, and a check-in info area with a
 * last check-in text view. inflate builds the tree and passes it to bind. bind must find all nine
 * children before the binding exists, and stops at the first absent one with a
 * NullPointerException naming it. Holders get every view through public final fields and the root
 * through getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CheckingWidget;
import com.veldatia.forcemanager.ui.widget.EmailFloatingActionButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FloatingCheckinButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckingWidget checkin;

  @NonNull
  public final RelativeLayout extendedCheckinButton;

  @NonNull
  public final ImageView extendedCheckinButtonArrow;

  @NonNull
  public final ExtendedFloatingActionButton fabExpandedOption1;

  @NonNull
  public final ExtendedFloatingActionButton fabExpandedOption2;

  @NonNull
  public final EmailFloatingActionButton fabExpandedOptionEmail;

  @NonNull
  public final FrameLayout fabOverlayBackground;

  @NonNull
  public final LinearLayout infoCheckin;

  @NonNull
  public final CustomTextView textviewDetCompLastCheckin;

  /**
   * Reached only from bind, so all nine references are non-null for the binding's lifetime.
   */
  private FloatingCheckinButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckingWidget checkin, @NonNull RelativeLayout extendedCheckinButton,
      @NonNull ImageView extendedCheckinButtonArrow,
      @NonNull ExtendedFloatingActionButton fabExpandedOption1,
      @NonNull ExtendedFloatingActionButton fabExpandedOption2,
      @NonNull EmailFloatingActionButton fabExpandedOptionEmail,
      @NonNull FrameLayout fabOverlayBackground, @NonNull LinearLayout infoCheckin,
      @NonNull CustomTextView textviewDetCompLastCheckin) {
    this.rootView = rootView;
    this.checkin = checkin;
    this.extendedCheckinButton = extendedCheckinButton;
    this.extendedCheckinButtonArrow = extendedCheckinButtonArrow;
    this.fabExpandedOption1 = fabExpandedOption1;
    this.fabExpandedOption2 = fabExpandedOption2;
    this.fabExpandedOptionEmail = fabExpandedOptionEmail;
    this.fabOverlayBackground = fabOverlayBackground;
    this.infoCheckin = infoCheckin;
    this.textviewDetCompLastCheckin = textviewDetCompLastCheckin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingCheckinButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingCheckinButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent affects only layout params. Attachment is done
    // with addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.floating_checkin_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingCheckinButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, from checkin to textview_det_comp_last_checkin. At each step id
    // is set first, so a null result leaves id naming that view. For example, if only
    // fab_expanded_option_email were absent, six lookups would run, the last three would be
    // skipped, and the message would name fab_expanded_option_email.
    missingId: {
      id = R.id.checkin;
      CheckingWidget checkin = ViewBindings.findChildViewById(rootView, id);
      if (checkin == null) {
        break missingId;
      }

      id = R.id.extended_checkin_button;
      RelativeLayout extendedCheckinButton = ViewBindings.findChildViewById(rootView, id);
      if (extendedCheckinButton == null) {
        break missingId;
      }

      id = R.id.extended_checkin_button_arrow;
      ImageView extendedCheckinButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (extendedCheckinButtonArrow == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option1;
      // The found view must be an ExtendedFloatingActionButton. A view of another type under this
      // id makes the assignment throw ClassCastException rather than yielding null, so the
      // missing-id path is not taken.
      ExtendedFloatingActionButton fabExpandedOption1 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption1 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option2;
      ExtendedFloatingActionButton fabExpandedOption2 = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOption2 == null) {
        break missingId;
      }

      id = R.id.fab_expanded_option_email;
      EmailFloatingActionButton fabExpandedOptionEmail = ViewBindings.findChildViewById(rootView, id);
      if (fabExpandedOptionEmail == null) {
        break missingId;
      }

      id = R.id.fab_overlay_background;
      FrameLayout fabOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (fabOverlayBackground == null) {
        break missingId;
      }

      id = R.id.info_checkin;
      LinearLayout infoCheckin = ViewBindings.findChildViewById(rootView, id);
      if (infoCheckin == null) {
        break missingId;
      }

      id = R.id.textview_det_comp_last_checkin;
      CustomTextView textviewDetCompLastCheckin = ViewBindings.findChildViewById(rootView, id);
      if (textviewDetCompLastCheckin == null) {
        break missingId;
      }

      // The arguments follow constructor order, and the cast requires a RelativeLayout root.
      return new FloatingCheckinButtonBinding((RelativeLayout) rootView, checkin,
          extendedCheckinButton, extendedCheckinButtonArrow, fabExpandedOption1, fabExpandedOption2,
          fabExpandedOptionEmail, fabOverlayBackground, infoCheckin, textviewDetCompLastCheckin);
    }
    // Reached only through a break, so id is always the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
