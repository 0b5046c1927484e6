/*
 * Binds R.layout.widget_share_empty_entity_row, whose root is itself a ShareEntityEmptyRowWidget
 * with no child lookups. bind checks the root for null and casts it. It then stores that one
 * object both as the root and as widgetShareEntityRow. Both inflate overloads delegate to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ShareEntityEmptyRowWidget;

public final class WidgetShareEmptyEntityRowBinding implements ViewBinding {
  @NonNull
  private final ShareEntityEmptyRowWidget rootView;

  @NonNull
  public final ShareEntityEmptyRowWidget widgetShareEntityRow;

  private WidgetShareEmptyEntityRowBinding(@NonNull ShareEntityEmptyRowWidget rootView,
      @NonNull ShareEntityEmptyRowWidget widgetShareEntityRow) {
    this.rootView = rootView;
    this.widgetShareEntityRow = widgetShareEntityRow;
  }

  @Override
  @NonNull
  public ShareEntityEmptyRowWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShareEmptyEntityRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShareEmptyEntityRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the widget itself, which the cast in bind depends
    // on.
    View root = inflater.inflate(R.layout.widget_share_empty_entity_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShareEmptyEntityRowBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding null views could be
    // built. The check fails fast with the message "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here; no id-based error path exists because
    // nothing is looked up.
    ShareEntityEmptyRowWidget widgetShareEntityRow = (ShareEntityEmptyRowWidget) rootView;

    return new WidgetShareEmptyEntityRowBinding((ShareEntityEmptyRowWidget) rootView,
        widgetShareEntityRow);
  }
}
