/*
 * Binds the entity-filter layout, whose root is itself a FilterEntityMapWidget containing a color
 * image view and a text view, and exposes those views as final fields. Inflation goes through
 * bind, which finds the two children by id, throws on the first missing one and otherwise builds
 * the holder. The root is reachable both through getRoot and through the widgetMapEntityFilter
 * field.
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
import com.veldatia.forcemanager.ui.filters.company.FilterEntityMapWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetMapEntityFilterBinding implements ViewBinding {
  /**
   * Holds the same object as widgetMapEntityFilter; both come from the one view passed to bind.
   */
  @NonNull
  private final FilterEntityMapWidget rootView;

  @NonNull
  public final ImageView color;

  @NonNull
  public final CustomTextView text1;

  /**
   * Not looked up by id: bind assigns the root view itself, cast to FilterEntityMapWidget.
   */
  @NonNull
  public final FilterEntityMapWidget widgetMapEntityFilter;

  private WidgetMapEntityFilterBinding(@NonNull FilterEntityMapWidget rootView,
      @NonNull ImageView color, @NonNull CustomTextView text1,
      @NonNull FilterEntityMapWidget widgetMapEntityFilter) {
    this.rootView = rootView;
    this.color = color;
    this.text1 = text1;
    this.widgetMapEntityFilter = widgetMapEntityFilter;
  }

  @Override
  @NonNull
  public FilterEntityMapWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMapEntityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMapEntityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the widget root and not parent, which bind then
    // casts to FilterEntityMapWidget.
    View root = inflater.inflate(R.layout.widget_map_entity_filter, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMapEntityFilterBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // This id comes from the platform's android.R, not the app's R, so a failure message names
      // the android package instead of the app's.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException here, after both children were found.
      FilterEntityMapWidget widgetMapEntityFilter = (FilterEntityMapWidget) rootView;

      return new WidgetMapEntityFilterBinding((FilterEntityMapWidget) rootView, color, text1,
          widgetMapEntityFilter);
    }
    // Only the two child lookups can land here; the root cast never does, since it throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
