/*
 * Wraps the row_list_goals_setup layout, rooted in a LinearLayout, as a ViewBinding. It holds
 * typed references to a drag icon, an image, a LinearLayout info container, and three text views
 * for frequency, name and type. inflate produces the row and hands it to bind, which can also be
 * used on a row inflated elsewhere. bind resolves the six ids in a fixed order and throws, naming
 * the first absent one, before any binding exists.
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

public final class RowListGoalsSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final CustomTextView frequency;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftInfo;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView type;

  private RowListGoalsSetupBinding(@NonNull LinearLayout rootView, @NonNull ImageView dragIcon,
      @NonNull CustomTextView frequency, @NonNull ImageView image, @NonNull LinearLayout leftInfo,
      @NonNull CustomTextView name, @NonNull CustomTextView type) {
    this.rootView = rootView;
    this.dragIcon = dragIcon;
    this.frequency = frequency;
    this.image = image;
    this.leftInfo = leftInfo;
    this.name = name;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListGoalsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attach; the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListGoalsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_list_goals_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListGoalsSetupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.dragIcon;
      // A view under dragIcon of another type throws ClassCastException at this assignment rather
      // than reaching the null check.
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.frequency;
      CustomTextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.leftInfo;
      LinearLayout leftInfo = ViewBindings.findChildViewById(rootView, id);
      if (leftInfo == null) {
        break missingId;
      }

      // name and type are looked up only among the row's descendants, so views with these ids
      // elsewhere in the hierarchy are not picked up.
      id = R.id.name;
      CustomTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type;
      CustomTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new RowListGoalsSetupBinding((LinearLayout) rootView, dragIcon, frequency, image,
          leftInfo, name, type);
    }
    // For example, with dragIcon and frequency found but image missing, id holds the image id and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
