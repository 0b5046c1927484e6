/*
 * Wraps layout_floating_base_widget: a FrameLayout root with seven children (four ImageViews, two
 * RelativeLayouts and a LinearLayout), exposed as final fields. inflate creates the view tree and
 * hands it to bind. bind looks up each child by id in a fixed order and calls the private
 * constructor only when all seven are found. The first absent id stops the lookups and is named in
 * a NullPointerException.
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

public final class LayoutFloatingBaseWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView borderCircle;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RelativeLayout collapseView;

  @NonNull
  public final ImageView collapsedIv;

  @NonNull
  public final LinearLayout expandedContainer;

  @NonNull
  public final ImageView miniLogo;

  /**
   * rootContainer is a child found by id and is distinct from rootView, the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  private LayoutFloatingBaseWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView borderCircle, @NonNull ImageView closeBtn,
      @NonNull RelativeLayout collapseView, @NonNull ImageView collapsedIv,
      @NonNull LinearLayout expandedContainer, @NonNull ImageView miniLogo,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.borderCircle = borderCircle;
    this.closeBtn = closeBtn;
    this.collapseView = collapseView;
    this.collapsedIv = collapsedIv;
    this.expandedContainer = expandedContainer;
    this.miniLogo = miniLogo;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingBaseWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingBaseWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_floating_base_widget, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingBaseWidgetBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the view that was not found.
    int id;
    missingId: {
      // For example, if border_circle is found but close_btn is not, the block exits at the second
      // check, the message names close_btn, and the last five ids are never looked up.
      id = R.id.border_circle;
      ImageView borderCircle = ViewBindings.findChildViewById(rootView, id);
      if (borderCircle == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.collapse_view;
      RelativeLayout collapseView = ViewBindings.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.collapsed_iv;
      ImageView collapsedIv = ViewBindings.findChildViewById(rootView, id);
      if (collapsedIv == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      LinearLayout expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      id = R.id.mini_logo;
      ImageView miniLogo = ViewBindings.findChildViewById(rootView, id);
      if (miniLogo == null) {
        break missingId;
      }

      id = R.id.root_container;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new LayoutFloatingBaseWidgetBinding((FrameLayout) rootView, borderCircle, closeBtn,
          collapseView, collapsedIv, expandedContainer, miniLogo, rootContainer);
    }
    // getResourceName turns the int id into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
