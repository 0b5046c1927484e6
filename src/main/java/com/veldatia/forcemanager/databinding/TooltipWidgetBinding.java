/*
 * Binds the tooltip_widget layout, a ToolTipView root with a close image and a text child, to
 * typed fields. Both inflate overloads create the tree and delegate to bind, which looks up the
 * two children, checking imagebutton_close before text. If either is absent, bind throws a
 * NullPointerException naming the first missing id. The returned holder exposes the root through
 * getRoot and again as tooltipWidget.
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

public final class TooltipWidgetBinding implements ViewBinding {
  @NonNull
  private final ToolTipView rootView;

  @NonNull
  public final ImageView imagebuttonClose;

  @NonNull
  public final CustomTextView text;

  /**
   * Holds the same ToolTipView as rootView.
   */
  @NonNull
  public final ToolTipView tooltipWidget;

  private TooltipWidgetBinding(@NonNull ToolTipView rootView,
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
  public static TooltipWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root, not parent; parent, if present, only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.tooltip_widget, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. id is overwritten before each
    // search, so after a break it names the child that was missing.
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

      // A root of any other type raises ClassCastException here, after both children have been
      // found.
      ToolTipView toolTipView = (ToolTipView) rootView;

      return new TooltipWidgetBinding((ToolTipView) rootView, imagebuttonClose, text,
          toolTipView);
    }
    // If neither child exists, the block is left at the first check, so the message names
    // imagebutton_close, not text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
