/*
 * Binds the timeline participants layout to typed references: a divider, a content container, a
 * participant chip image, a title value text, and a users chip with its label, all under a
 * `RelativeLayout` root. `inflate` creates the views and delegates to `bind`. `bind` resolves each
 * child by id in field order, then either returns a holder whose six public fields are all
 * non-null or throws naming the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTimelineParticipantsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final CustomImageView timelineParticipantsChipImage;

  @NonNull
  public final CustomTextView titleTextValue;

  @NonNull
  public final LinearLayout uiTextMultipleValuesUsersChip;

  @NonNull
  public final CustomTextView uiTextMultipleValuesUsersLabel;

  /**
   * Private constructor, reachable only through `bind` once all six children have been found.
   */
  private WidgetTimelineParticipantsBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull RelativeLayout layoutContent,
      @NonNull CustomImageView timelineParticipantsChipImage,
      @NonNull CustomTextView titleTextValue,
      @NonNull LinearLayout uiTextMultipleValuesUsersChip,
      @NonNull CustomTextView uiTextMultipleValuesUsersLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutContent = layoutContent;
    this.timelineParticipantsChipImage = timelineParticipantsChipImage;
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
  public static WidgetTimelineParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTimelineParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only to derive layout params; the view is attached solely by
    // the `addView` below. That call needs a non-null parent whenever `attachToParent` is true.
    View root = inflater.inflate(R.layout.widget_timeline_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTimelineParticipantsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves `id` on the failing view. For
    // example, if only the users label is absent, the first five lookups succeed and the error
    // names `ui_text_multiple_values_users_label`.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.timelineParticipantsChipImage;
      CustomImageView timelineParticipantsChipImage = ViewBindings.findChildViewById(rootView, id);
      if (timelineParticipantsChipImage == null) {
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

      // The root cast throws `ClassCastException` unless the layout root is a `RelativeLayout`.
      return new WidgetTimelineParticipantsBinding((RelativeLayout) rootView, divider, layoutContent,
          timelineParticipantsChipImage, titleTextValue, uiTextMultipleValuesUsersChip,
          uiTextMultipleValuesUsersLabel);
    }
    // `getResourceName` supplies the readable id name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
