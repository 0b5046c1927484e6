/*
 * Wraps the option-buttons layout, a LinearLayout root containing a divider view, a check-in
 * widget and a text button, and exposes each as a final field. Inflation through either inflate
 * overload, or binding a view built elsewhere, ends in bind. bind looks the three children up by
 * id in a fixed order, throwing at the first one it cannot find. Only a fully resolved set reaches
 * the private constructor.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.magic_cards.ui.magicWidgets.MagicCheckinWidget;

public final class WidgetMagicOptionButtonsBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot; it is the container, not one of the three
   * children below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View buttonsDivider;

  @NonNull
  public final MagicCheckinWidget magicCheckin;

  @NonNull
  public final CustomTextView tvMagicCardButton1;

  private WidgetMagicOptionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull View buttonsDivider, @NonNull MagicCheckinWidget magicCheckin,
      @NonNull CustomTextView tvMagicCardButton1) {
    this.rootView = rootView;
    this.buttonsDivider = buttonsDivider;
    this.magicCheckin = magicCheckin;
    this.tvMagicCardButton1 = tvMagicCardButton1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMagicOptionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMagicOptionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that inflate returns the layout root even when parent is
    // given; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.widget_magic_option_buttons, parent, false);
    // A true attachToParent with a null parent fails on addView, so the flag needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMagicOptionButtonsBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run divider, check-in, button. If the divider is found but magic_checkin is not, the
    // loop breaks with id set to magic_checkin, and tv_magic_card_button1 is never looked up.
    missingId: {
      id = R.id.buttons_divider;
      View buttonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonsDivider == null) {
        break missingId;
      }

      id = R.id.magic_checkin;
      // A view under this id of another type than MagicCheckinWidget throws ClassCastException on
      // assignment instead of reaching the missing-id path.
      MagicCheckinWidget magicCheckin = ViewBindings.findChildViewById(rootView, id);
      if (magicCheckin == null) {
        break missingId;
      }

      id = R.id.tv_magic_card_button1;
      CustomTextView tvMagicCardButton1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicCardButton1 == null) {
        break missingId;
      }

      // A non-LinearLayout root throws ClassCastException here, after all three children were
      // found.
      return new WidgetMagicOptionButtonsBinding((LinearLayout) rootView, buttonsDivider,
          magicCheckin, tvMagicCardButton1);
    }
    // The message names only the first missing id, so fixing it may reveal a later one on the next
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
