/*
 * Holds typed references to the seven child views of the attendee row layout, whose top view is a
 * LinearLayout. Both inflate overloads end in bind. bind looks each child up by id in a fixed
 * order and only then calls the private constructor, so an instance exists only when every view
 * was found. The first missing child stops binding with a NullPointerException that names its id.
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
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.standard.WidgetLogoWithIcon;

public final class LayoutRowAttendeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WidgetLogoWithIcon widgetEntityAddIcon;

  @NonNull
  public final View widgetEntityAddRowDivider;

  @NonNull
  public final LinearLayout widgetStandardBackground;

  @NonNull
  public final CustomTextView widgetStandardSectionText;

  @NonNull
  public final CustomTextView widgetStandardSubtitle;

  @NonNull
  public final CustomImageView widgetStandardThreeDotsImg;

  @NonNull
  public final CustomTextView widgetStandardTitle;

  /**
   * Private, so bind is the only way to get an instance, and every public field is non-null.
   */
  private LayoutRowAttendeeBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetLogoWithIcon widgetEntityAddIcon, @NonNull View widgetEntityAddRowDivider,
      @NonNull LinearLayout widgetStandardBackground,
      @NonNull CustomTextView widgetStandardSectionText,
      @NonNull CustomTextView widgetStandardSubtitle,
      @NonNull CustomImageView widgetStandardThreeDotsImg,
      @NonNull CustomTextView widgetStandardTitle) {
    this.rootView = rootView;
    this.widgetEntityAddIcon = widgetEntityAddIcon;
    this.widgetEntityAddRowDivider = widgetEntityAddRowDivider;
    this.widgetStandardBackground = widgetStandardBackground;
    this.widgetStandardSectionText = widgetStandardSectionText;
    this.widgetStandardSubtitle = widgetStandardSubtitle;
    this.widgetStandardThreeDotsImg = widgetStandardThreeDotsImg;
    this.widgetStandardTitle = widgetStandardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowAttendeeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowAttendeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for the root. Adding it is left to
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_row_attendee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowAttendeeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break here jumps past the return to the throw below, with id still set to the lookup that
    // failed. If the icon is found but the divider is not, id is
    // R.id.widget_entity_add_row_divider, and the five later lookups never run.
    missingId: {
      id = R.id.widget_entity_add_icon;
      // findChildViewById searches the children of rootView, not rootView itself. It returns null
      // when rootView is not a ViewGroup, so such a root fails here at the first id.
      WidgetLogoWithIcon widgetEntityAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntityAddIcon == null) {
        break missingId;
      }

      id = R.id.widget_entity_add_row_divider;
      View widgetEntityAddRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (widgetEntityAddRowDivider == null) {
        break missingId;
      }

      id = R.id.widget_standard_background;
      LinearLayout widgetStandardBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardBackground == null) {
        break missingId;
      }

      id = R.id.widget_standard_section_text;
      CustomTextView widgetStandardSectionText = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardSectionText == null) {
        break missingId;
      }

      id = R.id.widget_standard_subtitle;
      CustomTextView widgetStandardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardSubtitle == null) {
        break missingId;
      }

      id = R.id.widget_standard_three_dots_img;
      CustomImageView widgetStandardThreeDotsImg = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardThreeDotsImg == null) {
        break missingId;
      }

      id = R.id.widget_standard_title;
      CustomTextView widgetStandardTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetStandardTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is a ViewGroup but not a
      // LinearLayout gets this far and throws ClassCastException.
      return new LayoutRowAttendeeBinding((LinearLayout) rootView, widgetEntityAddIcon,
          widgetEntityAddRowDivider, widgetStandardBackground, widgetStandardSectionText,
          widgetStandardSubtitle, widgetStandardThreeDotsImg, widgetStandardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
