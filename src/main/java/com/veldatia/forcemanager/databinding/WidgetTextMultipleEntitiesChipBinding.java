/*
 * Binds the multiple-entities chip layout to typed references: a button container, label and text
 * views, and an empty-state right arrow, with the `LinearLayout` root also exposed as the chip
 * layout field. `inflate` produces the views and calls `bind`. `bind` looks up four children in
 * order and throws naming the first one not found. Every public field of a returned binding is
 * non-null, and two of them refer to the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTextMultipleEntitiesChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetTextMultipleEntitiesChipButton;

  @NonNull
  public final CustomTextView widgetTextMultipleEntitiesChipLabel;

  @NonNull
  public final LinearLayout widgetTextMultipleEntitiesChipLayout;

  @NonNull
  public final CustomTextView widgetTextMultipleEntitiesChipText;

  @NonNull
  public final ImageView widgetTextMultipleEntitiesRightArrowEmpty;

  private WidgetTextMultipleEntitiesChipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetTextMultipleEntitiesChipButton,
      @NonNull CustomTextView widgetTextMultipleEntitiesChipLabel,
      @NonNull LinearLayout widgetTextMultipleEntitiesChipLayout,
      @NonNull CustomTextView widgetTextMultipleEntitiesChipText,
      @NonNull ImageView widgetTextMultipleEntitiesRightArrowEmpty) {
    this.rootView = rootView;
    this.widgetTextMultipleEntitiesChipButton = widgetTextMultipleEntitiesChipButton;
    this.widgetTextMultipleEntitiesChipLabel = widgetTextMultipleEntitiesChipLabel;
    this.widgetTextMultipleEntitiesChipLayout = widgetTextMultipleEntitiesChipLayout;
    this.widgetTextMultipleEntitiesChipText = widgetTextMultipleEntitiesChipText;
    this.widgetTextMultipleEntitiesRightArrowEmpty = widgetTextMultipleEntitiesRightArrowEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTextMultipleEntitiesChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTextMultipleEntitiesChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params but never lets the inflater attach. The
    // explicit `addView` below does that, and it requires a non-null parent when `attachToParent`
    // is true.
    View root = inflater.inflate(R.layout.widget_text_multiple_entities_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTextMultipleEntitiesChipBinding bind(@NonNull View rootView) {
    int id;
    // `id` tracks the lookup in progress, so after a break it names the missing view. Order is
    // button, label, text, then arrow.
    missingId: {
      id = R.id.widget_text_multiple_entities_chip_button;
      LinearLayout widgetTextMultipleEntitiesChipButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextMultipleEntitiesChipButton == null) {
        break missingId;
      }

      id = R.id.widget_text_multiple_entities_chip_label;
      CustomTextView widgetTextMultipleEntitiesChipLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextMultipleEntitiesChipLabel == null) {
        break missingId;
      }

      // The chip layout entry is the root view, so it is cast directly instead of being found by
      // id. A non-`LinearLayout` root throws `ClassCastException` here, after the button and label
      // lookups succeeded.
      LinearLayout widgetTextMultipleEntitiesChipLayout = (LinearLayout) rootView;

      id = R.id.widget_text_multiple_entities_chip_text;
      CustomTextView widgetTextMultipleEntitiesChipText = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextMultipleEntitiesChipText == null) {
        break missingId;
      }

      id = R.id.widget_text_multiple_entities_right_arrow_empty;
      ImageView widgetTextMultipleEntitiesRightArrowEmpty = ViewBindings.findChildViewById(rootView, id);
      if (widgetTextMultipleEntitiesRightArrowEmpty == null) {
        break missingId;
      }

      // The first constructor argument and `widgetTextMultipleEntitiesChipLayout` are the same
      // object, so `getRoot()` and that field are interchangeable.
      return new WidgetTextMultipleEntitiesChipBinding((LinearLayout) rootView,
          widgetTextMultipleEntitiesChipButton, widgetTextMultipleEntitiesChipLabel,
          widgetTextMultipleEntitiesChipLayout, widgetTextMultipleEntitiesChipText,
          widgetTextMultipleEntitiesRightArrowEmpty);
    }
    // The failing id is turned into its resource name so the `NullPointerException` message shows
    // which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
