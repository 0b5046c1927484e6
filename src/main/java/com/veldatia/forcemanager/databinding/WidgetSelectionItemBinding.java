/*
 * Binds R.layout.widget_selection_item, a LinearLayout root holding an ImageView icon and a
 * CustomTextView title. Both inflate paths end in bind. bind checks the two children in order and
 * throws a NullPointerException naming the first missing id, or returns a binding that holds both.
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

/**
 * Field values are set once in the constructor and never change, so the binding stays tied to the
 * view tree it was created from.
 */
public final class WidgetSelectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView widgetSelectionItemIcon;

  @NonNull
  public final CustomTextView widgetSelectionItemTitle;

  private WidgetSelectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView widgetSelectionItemIcon,
      @NonNull CustomTextView widgetSelectionItemTitle) {
    this.rootView = rootView;
    this.widgetSelectionItemIcon = widgetSelectionItemIcon;
    this.widgetSelectionItemTitle = widgetSelectionItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the inflated layout root rather than the
    // parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.widget_selection_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSelectionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is checked before the title, so if both are missing the exception names
    // widget_selection_item_icon.
    missingId: {
      id = R.id.widget_selection_item_icon;
      ImageView widgetSelectionItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetSelectionItemIcon == null) {
        break missingId;
      }

      id = R.id.widget_selection_item_title;
      CustomTextView widgetSelectionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetSelectionItemTitle == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout here means a root of a different type fails with
      // ClassCastException after both children were found.
      return new WidgetSelectionItemBinding((LinearLayout) rootView, widgetSelectionItemIcon,
          widgetSelectionItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
