/*
 * Binds the widget_map_row_filter layout, whose root is itself a FilterRowMapWidget and has no
 * child views to resolve. inflate builds the view and hands it to bind, which only checks the root
 * and casts it.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.filters.company.FilterRowMapWidget;

public final class WidgetMapRowFilterBinding implements ViewBinding {
  @NonNull
  private final FilterRowMapWidget rootView;

  /**
   * Holds the same view as the root, because both fields are set from the one FilterRowMapWidget
   * passed to bind.
   */
  @NonNull
  public final FilterRowMapWidget widgetMapRowFilter;

  private WidgetMapRowFilterBinding(@NonNull FilterRowMapWidget rootView,
      @NonNull FilterRowMapWidget widgetMapRowFilter) {
    this.rootView = rootView;
    this.widgetMapRowFilter = widgetMapRowFilter;
  }

  @Override
  @NonNull
  public FilterRowMapWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapRowFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapRowFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_map_row_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapRowFilterBinding bind(@NonNull View rootView) {
    // A null root gives an NPE with the message rootView. A root of any type other than
    // FilterRowMapWidget fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FilterRowMapWidget widgetMapRowFilter = (FilterRowMapWidget) rootView;
    return new WidgetMapRowFilterBinding((FilterRowMapWidget) rootView, widgetMapRowFilter);
  }
}
