/*
 * Wraps the ui_text_multiple_values layout in an object that keeps its root RelativeLayout and
 * seven required descendants as final fields, so callers reach each view without repeated lookups.
 * Both inflate overloads create the view tree and pass its root to bind. bind finds each required
 * view in a fixed order and builds the instance through the private constructor. When any view is
 * absent, bind throws a NullPointerException naming the first missing id, and no binding is
 * returned.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class UiTextMultipleValuesBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind fills it with the same view it searched, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageButton detailQuickEditButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final CustomTextView titleTextValue;

  @NonNull
  public final LinearLayout uiTextMultipleValuesUsersChip;

  @NonNull
  public final CustomTextView uiTextMultipleValuesUsersLabel;

  /**
   * Only bind calls this, after all seven lookups have returned non-null views, so no field is
   * ever null.
   */
  private UiTextMultipleValuesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageButton detailQuickEditButton,
      @NonNull View divider, @NonNull LinearLayout layoutContent,
      @NonNull CustomTextView titleTextValue, @NonNull LinearLayout uiTextMultipleValuesUsersChip,
      @NonNull CustomTextView uiTextMultipleValuesUsersLabel) {
    this.rootView = rootView;
    this.container = container;
    this.detailQuickEditButton = detailQuickEditButton;
    this.divider = divider;
    this.layoutContent = layoutContent;
    this.titleTextValue = titleTextValue;
    this.uiTextMultipleValuesUsersChip = uiTextMultipleValuesUsersChip;
    this.uiTextMultipleValuesUsersLabel = uiTextMultipleValuesUsersLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiTextMultipleValuesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiTextMultipleValuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because inflating with attach true returns the parent rather
    // than the new root, and bind must search the new root.
    View root = inflater.inflate(R.layout.ui_text_multiple_values, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiTextMultipleValuesBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one is reported.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no match exists.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.titleTextValue;
      CustomTextView titleTextValue = ViewBindings.findChildViewById(rootView, id);
      if (titleTextValue == null) {
        break missingId;
      }

      id = R.id.ui_text_multiple_values_users_chip;
      LinearLayout uiTextMultipleValuesUsersChip = ViewBindings.findChildViewById(rootView, id);
      if (uiTextMultipleValuesUsersChip == null) {
        break missingId;
      }

      id = R.id.ui_text_multiple_values_users_label;
      CustomTextView uiTextMultipleValuesUsersLabel = ViewBindings.findChildViewById(rootView, id);
      if (uiTextMultipleValuesUsersLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout, even when
      // every child was found.
      return new UiTextMultipleValuesBinding((RelativeLayout) rootView, container,
          detailQuickEditButton, divider, layoutContent, titleTextValue, uiTextMultipleValuesUsersChip,
          uiTextMultipleValuesUsersLabel);
    }
    // Reached only through a break. For example, if container is found but the quick edit button
    // is not, id still holds R.id.detail_quick_edit_button and the message ends with a name of the
    // form package:id/detail_quick_edit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
