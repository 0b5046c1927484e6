/*
 * Binds the ui_entity_value layout: a LinearLayout root with a quick-edit ImageButton, two divider
 * views, a CustomTextView and a UIEntityRowWidget. inflate builds the tree and passes the root to
 * bind. bind checks five ids in a fixed order and throws on the first absent one, naming it. The
 * root has no public field of its own and is returned only by getRoot.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.specifics.UIEntityRowWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiEntityValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton detailQuickEditButton;

  /**
   * divider and dividerCopilot are typed as plain View, so any view class with those ids passes
   * the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerCopilot;

  @NonNull
  public final CustomTextView text;

  @NonNull
  public final UIEntityRowWidget valueEntity;

  private UiEntityValueBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton detailQuickEditButton, @NonNull View divider,
      @NonNull View dividerCopilot, @NonNull CustomTextView text,
      @NonNull UIEntityRowWidget valueEntity) {
    this.rootView = rootView;
    this.detailQuickEditButton = detailQuickEditButton;
    this.divider = divider;
    this.dividerCopilot = dividerCopilot;
    this.text = text;
    this.valueEntity = valueEntity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiEntityValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiEntityValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; parent only shapes its layout
    // parameters.
    View root = inflater.inflate(R.layout.ui_entity_value, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiEntityValueBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the five lookups. A break leaves the last searched id in
    // place, so later lookups never run once one child is missing.
    missingId: {
      id = R.id.detail_quick_edit_button;
      ImageButton detailQuickEditButton = ViewBindings.findChildViewById(rootView, id);
      if (detailQuickEditButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_copilot;
      View dividerCopilot = ViewBindings.findChildViewById(rootView, id);
      if (dividerCopilot == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Checked last, so a missing valueEntity is reported only when the four earlier children all
      // exist.
      id = R.id.valueEntity;
      UIEntityRowWidget valueEntity = ViewBindings.findChildViewById(rootView, id);
      if (valueEntity == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a non-LinearLayout root throws
      // ClassCastException here.
      return new UiEntityValueBinding((LinearLayout) rootView, detailQuickEditButton, divider,
          dividerCopilot, text, valueEntity);
    }
    // For example, with detail_quick_edit_button and divider present but divider_copilot absent,
    // the block is left at the third check and id is R.id.divider_copilot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
