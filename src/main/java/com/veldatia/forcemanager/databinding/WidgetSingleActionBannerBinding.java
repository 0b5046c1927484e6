/*
 * Binds the single-action banner layout, a `LinearLayout` holding a button text and a message
 * text, to typed references. `inflate` builds the views and delegates to `bind`, which checks that
 * both children exist before building the holder and otherwise throws naming the missing id.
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

public final class WidgetSingleActionBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView widgetSigleActionBannerButton;

  @NonNull
  public final CustomTextView widgetSigleActionBannerText;

  private WidgetSingleActionBannerBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView widgetSigleActionBannerButton,
      @NonNull CustomTextView widgetSigleActionBannerText) {
    this.rootView = rootView;
    this.widgetSigleActionBannerButton = widgetSigleActionBannerButton;
    this.widgetSigleActionBannerText = widgetSigleActionBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSingleActionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSingleActionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps that parent's layout params. Attaching
    // is left to the explicit `addView`, which needs a non-null parent whenever `attachToParent`
    // is true.
    View root = inflater.inflate(R.layout.widget_single_action_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSingleActionBannerBinding bind(@NonNull View rootView) {
    int id;
    // `id` is reassigned before each lookup, so a break leaves it on the first missing view: the
    // button is checked before the text.
    missingId: {
      id = R.id.widget_sigle_action_banner_button;
      CustomTextView widgetSigleActionBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetSigleActionBannerButton == null) {
        break missingId;
      }

      id = R.id.widget_sigle_action_banner_text;
      CustomTextView widgetSigleActionBannerText = ViewBindings.findChildViewById(rootView, id);
      if (widgetSigleActionBannerText == null) {
        break missingId;
      }

      // Casting the root to `LinearLayout` throws `ClassCastException` for a layout with a
      // different root type.
      return new WidgetSingleActionBannerBinding((LinearLayout) rootView,
          widgetSigleActionBannerButton, widgetSigleActionBannerText);
    }
    // Builds the error from the resource name of the failing id, so the message reads like
    // "...:id/widget_sigle_action_banner_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
