/*
 * Binds the widget_empty_list layout, which has a NestedScrollView at its root, to typed fields
 * for two buttons, a description, an image and a title. Creation goes through inflate, which
 * inflates without attaching, optionally adds the root to the parent, then hands it to bind. bind
 * can also be called directly on an existing view. bind looks up the five children in a fixed
 * order and stops at the first one missing. The binding keeps no other state: getRoot simply
 * returns the scroll view it was built with.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetEmptyListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CustomButton widgetCallTrackerButton;

  @NonNull
  public final CustomButton widgetEmptyListButton;

  @NonNull
  public final CustomTextView widgetEmptyListDescription;

  @NonNull
  public final ImageView widgetEmptyListImage;

  @NonNull
  public final CustomTextView widgetEmptyListTitle;

  private WidgetEmptyListBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomButton widgetCallTrackerButton, @NonNull CustomButton widgetEmptyListButton,
      @NonNull CustomTextView widgetEmptyListDescription, @NonNull ImageView widgetEmptyListImage,
      @NonNull CustomTextView widgetEmptyListTitle) {
    this.rootView = rootView;
    this.widgetCallTrackerButton = widgetCallTrackerButton;
    this.widgetEmptyListButton = widgetEmptyListButton;
    this.widgetEmptyListDescription = widgetEmptyListDescription;
    this.widgetEmptyListImage = widgetEmptyListImage;
    this.widgetEmptyListTitle = widgetEmptyListTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent until a caller
    // adds it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the returned root the inflated view
    // itself in both cases. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEmptyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first gap. For example, if the call tracker button is found but the
    // empty list button is not, id equals R.id.widget_empty_list_button when the block exits. The
    // exception then reports that name, even if the image and title are missing too.
    missingId: {
      id = R.id.widget_call_tracker_button;
      CustomButton widgetCallTrackerButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetCallTrackerButton == null) {
        break missingId;
      }

      id = R.id.widget_empty_list_button;
      CustomButton widgetEmptyListButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyListButton == null) {
        break missingId;
      }

      id = R.id.widget_empty_list_description;
      CustomTextView widgetEmptyListDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyListDescription == null) {
        break missingId;
      }

      id = R.id.widget_empty_list_image;
      ImageView widgetEmptyListImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyListImage == null) {
        break missingId;
      }

      id = R.id.widget_empty_list_title;
      CustomTextView widgetEmptyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetEmptyListTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new WidgetEmptyListBinding((NestedScrollView) rootView, widgetCallTrackerButton,
          widgetEmptyListButton, widgetEmptyListDescription, widgetEmptyListImage,
          widgetEmptyListTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
