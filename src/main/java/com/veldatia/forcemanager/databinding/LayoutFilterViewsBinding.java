/*
 * Gives typed access to the filter information bar: a dismiss button, its text, and the root
 * RelativeLayout itself. inflate inflates the layout, attaches it only on request, and passes it
 * to bind. bind finds the button and the text below the root and throws a NullPointerException
 * naming the first absent id.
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

public final class LayoutFilterViewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imagebuttonDismissFilterInformation;

  @NonNull
  public final RelativeLayout relativelayoutFilterInformation;

  @NonNull
  public final CustomTextView textviewFilterInformation;

  private LayoutFilterViewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imagebuttonDismissFilterInformation,
      @NonNull RelativeLayout relativelayoutFilterInformation,
      @NonNull CustomTextView textviewFilterInformation) {
    this.rootView = rootView;
    this.imagebuttonDismissFilterInformation = imagebuttonDismissFilterInformation;
    this.relativelayoutFilterInformation = relativelayoutFilterInformation;
    this.textviewFilterInformation = textviewFilterInformation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand so that the root, not the parent, reaches bind; a null parent is
    // only allowed when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_filter_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterViewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imagebutton_dismiss_filter_information;
      ImageButton imagebuttonDismissFilterInformation = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonDismissFilterInformation == null) {
        break missingId;
      }

      // This field is the root view itself rather than a child, so it needs no lookup and cannot
      // be missing. It and getRoot return the same object.
      RelativeLayout relativelayoutFilterInformation = (RelativeLayout) rootView;

      id = R.id.textview_filter_information;
      CustomTextView textviewFilterInformation = ViewBindings.findChildViewById(rootView, id);
      if (textviewFilterInformation == null) {
        break missingId;
      }

      return new LayoutFilterViewsBinding((RelativeLayout) rootView,
          imagebuttonDismissFilterInformation, relativelayoutFilterInformation,
          textviewFilterInformation);
    }
    // Reached only through a break, with id holding the last id assigned. For example, it holds
    // the text view's id when the button was found but the text was not. getResourceName turns
    // that int into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
