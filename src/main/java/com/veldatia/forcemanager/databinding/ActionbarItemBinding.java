/*
 * Binds the actionbar_item layout: a RelativeLayout root holding an ImageButton and a
 * CustomTextView, exposed as final fields. inflate creates the layout, and bind finds both
 * children or throws a NullPointerException naming the id it could not find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActionbarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton actionbarItem;

  @NonNull
  public final CustomTextView actionbarItemText;

  private ActionbarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton actionbarItem, @NonNull CustomTextView actionbarItemText) {
    this.rootView = rootView;
    this.actionbarItem = actionbarItem;
    this.actionbarItemText = actionbarItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater; the root is added to parent by hand below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The image button is looked up before the text, so if both are missing the message names
    // actionbar_item.
    missingId: {
      id = R.id.actionbar_item;
      ImageButton actionbarItem = ViewBindings.findChildViewById(rootView, id);
      if (actionbarItem == null) {
        break missingId;
      }

      id = R.id.actionbar_item_text;
      CustomTextView actionbarItemText = ViewBindings.findChildViewById(rootView, id);
      if (actionbarItemText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ActionbarItemBinding((RelativeLayout) rootView, actionbarItem, actionbarItemText);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
