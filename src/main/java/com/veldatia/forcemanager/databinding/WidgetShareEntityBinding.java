/*
 * Binds R.layout.widget_share_entity, whose root is a SelectShareWidget with no child lookups.
 * bind rejects a null root and casts it. The one object is then exposed through getRoot and
 * through widgetShareEntity.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.SelectShareWidget;

public final class WidgetShareEntityBinding implements ViewBinding {
  @NonNull
  private final SelectShareWidget rootView;

  /**
   * Holds the same SelectShareWidget instance as rootView.
   */
  @NonNull
  public final SelectShareWidget widgetShareEntity;

  private WidgetShareEntityBinding(@NonNull SelectShareWidget rootView,
      @NonNull SelectShareWidget widgetShareEntity) {
    this.rootView = rootView;
    this.widgetShareEntity = widgetShareEntity;
  }

  @Override
  @NonNull
  public SelectShareWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShareEntityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShareEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the SelectShareWidget root rather than the parent, so the
    // cast in bind succeeds.
    View root = inflater.inflate(R.layout.widget_share_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShareEntityBinding bind(@NonNull View rootView) {
    // Without this, a null root would pass the cast and produce a binding with null fields.
    // Failing here keeps the non-null contract of the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException at this cast.
    SelectShareWidget widgetShareEntity = (SelectShareWidget) rootView;

    return new WidgetShareEntityBinding((SelectShareWidget) rootView, widgetShareEntity);
  }
}
