/*
 * Wraps the row_entity_forms layout, whose root is a RelativeLayout, in typed final fields for
 * eleven child views. inflate builds the tree and passes its root to bind. bind searches for each
 * child by id in declaration order and calls the private constructor only when every search
 * succeeded. A missing child makes bind throw a NullPointerException carrying that view's resource
 * name.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class RowEntityFormsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to RelativeLayout, so any other root type fails
   * there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconNoSync;

  @NonNull
  public final FrameLayout layoutIcon;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView readOnly;

  @NonNull
  public final CustomTextView textview21;

  @NonNull
  public final CustomTextView textview22;

  @NonNull
  public final CustomTextView textview23;

  @NonNull
  public final CustomTextView textviewPos11;

  @NonNull
  public final CustomTextView textviewPos12;

  @NonNull
  public final CustomTextView textviewPos13;

  /**
   * Private; reached only from bind after every lookup returned a view.
   */
  private RowEntityFormsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconNoSync, @NonNull FrameLayout layoutIcon,
      @NonNull LinearLayout linearLayout3, @NonNull ImageView readOnly,
      @NonNull CustomTextView textview21, @NonNull CustomTextView textview22,
      @NonNull CustomTextView textview23, @NonNull CustomTextView textviewPos11,
      @NonNull CustomTextView textviewPos12, @NonNull CustomTextView textviewPos13) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconNoSync = iconNoSync;
    this.layoutIcon = layoutIcon;
    this.linearLayout3 = linearLayout3;
    this.readOnly = readOnly;
    this.textview21 = textview21;
    this.textview22 = textview22;
    this.textview23 = textview23;
    this.textviewPos11 = textviewPos11;
    this.textviewPos12 = textviewPos12;
    this.textviewPos13 = textviewPos13;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEntityFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEntityFormsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not parent, comes back; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.row_entity_forms, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, as addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEntityFormsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Storing id before each search lets the code after the block report exactly the view that
      // broke out.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_no_sync;
      ImageView iconNoSync = ViewBindings.findChildViewById(rootView, id);
      if (iconNoSync == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.read_only;
      ImageView readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.textview_21;
      // The generic lookup result is cast to CustomTextView on assignment, so a view of another
      // class with this id throws ClassCastException here.
      CustomTextView textview21 = ViewBindings.findChildViewById(rootView, id);
      if (textview21 == null) {
        break missingId;
      }

      id = R.id.textview_22;
      CustomTextView textview22 = ViewBindings.findChildViewById(rootView, id);
      if (textview22 == null) {
        break missingId;
      }

      id = R.id.textview_23;
      CustomTextView textview23 = ViewBindings.findChildViewById(rootView, id);
      if (textview23 == null) {
        break missingId;
      }

      id = R.id.textview_pos11;
      CustomTextView textviewPos11 = ViewBindings.findChildViewById(rootView, id);
      if (textviewPos11 == null) {
        break missingId;
      }

      id = R.id.textview_pos12;
      CustomTextView textviewPos12 = ViewBindings.findChildViewById(rootView, id);
      if (textviewPos12 == null) {
        break missingId;
      }

      id = R.id.textview_pos13;
      CustomTextView textviewPos13 = ViewBindings.findChildViewById(rootView, id);
      if (textviewPos13 == null) {
        break missingId;
      }

      // Reached only when all eleven searches succeeded.
      return new RowEntityFormsBinding((RelativeLayout) rootView, icon, iconNoSync, layoutIcon,
          linearLayout3, readOnly, textview21, textview22, textview23, textviewPos11, textviewPos12,
          textviewPos13);
    }
    // Example: if every view up to textview_23 is found but textview_pos11 is not, id holds
    // R.id.textview_pos11 and the message names package:id/textview_pos11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
