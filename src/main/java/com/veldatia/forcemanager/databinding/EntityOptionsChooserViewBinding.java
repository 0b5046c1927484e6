/*
 * Binds the entity_options_chooser_view layout into typed fields: a LinearLayout root, which also
 * fills activityChooserViewContent, a FrameLayout expandActivitiesButton and an ImageView. Both
 * inflate methods end in bind, which casts the root first, then finds the button and the image by
 * id, and throws a NullPointerException naming the first one missing.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class EntityOptionsChooserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one cast root.
   */
  @NonNull
  public final LinearLayout activityChooserViewContent;

  @NonNull
  public final FrameLayout expandActivitiesButton;

  @NonNull
  public final ImageView image;

  private EntityOptionsChooserViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityChooserViewContent,
      @NonNull FrameLayout expandActivitiesButton, @NonNull ImageView image) {
    this.rootView = rootView;
    this.activityChooserViewContent = activityChooserViewContent;
    this.expandActivitiesButton = expandActivitiesButton;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntityOptionsChooserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntityOptionsChooserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entity_options_chooser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntityOptionsChooserViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any id is set; a root of another type throws ClassCastException here, before
      // the lookups run, so the failure path below is never reached without an id.
      LinearLayout activityChooserViewContent = (LinearLayout) rootView;

      id = R.id.expand_activities_button;
      FrameLayout expandActivitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (expandActivitiesButton == null) {
        break missingId;
      }

      id = R.id.image;
      // Checked after the button, so if both are missing the message names
      // expand_activities_button.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new EntityOptionsChooserViewBinding((LinearLayout) rootView,
          activityChooserViewContent, expandActivitiesButton, image);
    }
    // Reached only by a break, with id holding one of the two looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
