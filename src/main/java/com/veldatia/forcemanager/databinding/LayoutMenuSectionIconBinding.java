/*
 * Binds the views of one menu section row under a LinearLayout root: the icon and its container, a
 * notification image and count, a multi-environment text and arrow in their own container, the
 * section text and a SwitchCompat. The root is also exposed a second time as llMenuSection.
 * Instances come from inflate, which inflates without attaching and attaches by hand if asked, or
 * from bind on an existing root. bind checks nine children in declaration order and throws a
 * NullPointerException with the resource name of the first absent one, so an instance never holds
 * a null view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutMenuSectionIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout llMenuSection;

  @NonNull
  public final CustomImageView sectionIcon;

  @NonNull
  public final RelativeLayout sectionIconLayout;

  @NonNull
  public final ImageView sectionIconNotification;

  @NonNull
  public final CustomImageView sectionMultiEnvironmentArrow;

  @NonNull
  public final LinearLayout sectionMultiEnvironmentLayout;

  @NonNull
  public final CapitalizedTextView sectionMultiEnvironmentText;

  @NonNull
  public final CustomTextView sectionNotifitcationNumber;

  @NonNull
  public final CapitalizedTextView sectionText;

  @NonNull
  public final SwitchCompat switchItem;

  /**
   * Takes ten view parameters after the root; bind passes the root twice, once as rootView and
   * once as llMenuSection.
   */
  private LayoutMenuSectionIconBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMenuSection, @NonNull CustomImageView sectionIcon,
      @NonNull RelativeLayout sectionIconLayout, @NonNull ImageView sectionIconNotification,
      @NonNull CustomImageView sectionMultiEnvironmentArrow,
      @NonNull LinearLayout sectionMultiEnvironmentLayout,
      @NonNull CapitalizedTextView sectionMultiEnvironmentText,
      @NonNull CustomTextView sectionNotifitcationNumber, @NonNull CapitalizedTextView sectionText,
      @NonNull SwitchCompat switchItem) {
    this.rootView = rootView;
    this.llMenuSection = llMenuSection;
    this.sectionIcon = sectionIcon;
    this.sectionIconLayout = sectionIconLayout;
    this.sectionIconNotification = sectionIconNotification;
    this.sectionMultiEnvironmentArrow = sectionMultiEnvironmentArrow;
    this.sectionMultiEnvironmentLayout = sectionMultiEnvironmentLayout;
    this.sectionMultiEnvironmentText = sectionMultiEnvironmentText;
    this.sectionNotifitcationNumber = sectionNotifitcationNumber;
    this.sectionText = sectionText;
    this.switchItem = switchItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSectionIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSectionIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than the parent; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_menu_section_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSectionIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned before any lookup, so the cast runs first: a root that is not a LinearLayout
      // throws ClassCastException before any missing-id check runs.
      LinearLayout llMenuSection = (LinearLayout) rootView;

      // Lookups run from here to switchItem in a fixed order. If, say, section_text and switchItem
      // are both absent, the message names section_text, because the block is left at the first
      // failure.
      id = R.id.section_icon;
      CustomImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      id = R.id.section_icon_layout;
      RelativeLayout sectionIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionIconLayout == null) {
        break missingId;
      }

      id = R.id.section_icon_notification;
      ImageView sectionIconNotification = ViewBindings.findChildViewById(rootView, id);
      if (sectionIconNotification == null) {
        break missingId;
      }

      id = R.id.section_multi_environment_arrow;
      CustomImageView sectionMultiEnvironmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (sectionMultiEnvironmentArrow == null) {
        break missingId;
      }

      id = R.id.section_multi_environment_layout;
      LinearLayout sectionMultiEnvironmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionMultiEnvironmentLayout == null) {
        break missingId;
      }

      id = R.id.section_multi_environment_text;
      CapitalizedTextView sectionMultiEnvironmentText = ViewBindings.findChildViewById(rootView, id);
      if (sectionMultiEnvironmentText == null) {
        break missingId;
      }

      id = R.id.section_notifitcation_number;
      CustomTextView sectionNotifitcationNumber = ViewBindings.findChildViewById(rootView, id);
      if (sectionNotifitcationNumber == null) {
        break missingId;
      }

      id = R.id.section_text;
      CapitalizedTextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // switchItem is the last check; getting past it means all nine children exist.
      id = R.id.switchItem;
      SwitchCompat switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      return new LayoutMenuSectionIconBinding((LinearLayout) rootView, llMenuSection, sectionIcon,
          sectionIconLayout, sectionIconNotification, sectionMultiEnvironmentArrow,
          sectionMultiEnvironmentLayout, sectionMultiEnvironmentText, sectionNotifitcationNumber,
          sectionText, switchItem);
    }
    // Reached only through a break, with id set to the first absent child's id; getResourceName
    // turns it into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
