/*
 * Binds the tooltip_top_widget layout to typed fields. The inflate overloads build the view tree
 * from that layout and hand its root to bind; bind can also be called on a tree inflated
 * elsewhere. bind finds the close image and the text child by id and wraps them together with the
 * root. A failed lookup ends with a NullPointerException naming the missing id, so no instance is
 * built with an unset field.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.view.ToolTipView;

public final class TooltipTopWidgetBinding implements ViewBinding {
  @NonNull
  private final ToolTipView rootView;

  @NonNull
  public final ImageView imagebuttonClose;

  @NonNull
  public final CustomTextView text;

  /**
   * Same object as rootView, set from the same cast in bind and kept as a public field while
   * rootView stays private behind getRoot.
   */
  @NonNull
  public final ToolTipView tooltipWidget;

  private TooltipTopWidgetBinding(@NonNull ToolTipView rootView,
      @NonNull ImageView imagebuttonClose, @NonNull CustomTextView text,
      @NonNull ToolTipView tooltipWidget) {
    this.rootView = rootView;
    this.imagebuttonClose = imagebuttonClose;
    this.text = text;
    this.tooltipWidget = tooltipWidget;
  }

  @Override
  @NonNull
  public ToolTipView getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipTopWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipTopWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root,
    // not parent; a given parent only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.tooltip_top_widget, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipTopWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. A null result breaks out of the block past the return, so
    // id still holds the id that was not found when the message is built below.
    missingId: {
      id = R.id.imagebutton_close;
      ImageView imagebuttonClose = ViewBindings.findChildViewById(rootView, id);
      if (imagebuttonClose == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ToolTipView; this runs only after
      // both children are found.
      ToolTipView toolTipView = (ToolTipView) rootView;

      return new TooltipTopWidgetBinding((ToolTipView) rootView, imagebuttonClose, text,
          toolTipView);
    }
    // For example, if imagebutton_close is found but text is not, id equals R.id.text and the
    // message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
