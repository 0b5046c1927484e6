/*
 * Wraps the inflated widget_dashboard_dana_cards layout and exposes its RelativeLayout root,
 * horizontal scroll view, card container and title as final fields. Both inflate overloads end in
 * bind, and bind can also be called on a view tree built elsewhere. bind resolves every id before
 * building the object, so an instance never holds a null view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetDashboardDanaCardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final HorizontalScrollView cardsScrollView;

  @NonNull
  public final CustomTextView widgetTitle;

  private WidgetDashboardDanaCardsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardsContainer, @NonNull HorizontalScrollView cardsScrollView,
      @NonNull CustomTextView widgetTitle) {
    this.rootView = rootView;
    this.cardsContainer = cardsContainer;
    this.cardsScrollView = cardsScrollView;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDashboardDanaCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDashboardDanaCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the step below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.widget_dashboard_dana_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDashboardDanaCardsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and break leaves the block, id
    // still names the view that was not found.
    missingId: {
      id = R.id.cardsContainer;
      LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.cardsScrollView;
      HorizontalScrollView cardsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cardsScrollView == null) {
        break missingId;
      }

      id = R.id.widget_title;
      CustomTextView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException here rather than the NullPointerException below.
      return new WidgetDashboardDanaCardsBinding((RelativeLayout) rootView, cardsContainer,
          cardsScrollView, widgetTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing card container gives a
    // message ending in id/cardsContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
