/*
 * Binds the widget_user_row layout, a LinearLayout root holding a CustomImageView and a
 * CapitalizedMarqueeTextView, to typed fields. Both inflate overloads hand the inflated root to
 * bind. bind casts the root and looks up the two children, throwing for the first one missing. The
 * root object is exposed both as getRoot() and as widgetUserRowContent.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;

public final class WidgetUserRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself, cast in bind, not a separate child view.
   */
  @NonNull
  public final LinearLayout widgetUserRowContent;

  @NonNull
  public final CustomImageView widgetUserRowImage;

  @NonNull
  public final CapitalizedMarqueeTextView widgetUserRowName;

  private WidgetUserRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetUserRowContent, @NonNull CustomImageView widgetUserRowImage,
      @NonNull CapitalizedMarqueeTextView widgetUserRowName) {
    this.rootView = rootView;
    this.widgetUserRowContent = widgetUserRowContent;
    this.widgetUserRowImage = widgetUserRowImage;
    this.widgetUserRowName = widgetUserRowName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUserRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUserRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that bind receives the row's own root; if attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_user_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUserRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails at once with
      // ClassCastException.
      LinearLayout widgetUserRowContent = (LinearLayout) rootView;

      id = R.id.widget_user_row_image;
      CustomImageView widgetUserRowImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserRowImage == null) {
        break missingId;
      }

      id = R.id.widget_user_row_name;
      CapitalizedMarqueeTextView widgetUserRowName = ViewBindings.findChildViewById(rootView, id);
      if (widgetUserRowName == null) {
        break missingId;
      }

      return new WidgetUserRowBinding((LinearLayout) rootView, widgetUserRowContent,
          widgetUserRowImage, widgetUserRowName);
    }
    // Reached only through a break, with id holding whichever of the two children was missing
    // first, image before name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
