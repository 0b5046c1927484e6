/*
 * Holds typed references to the widget_users_filters layout: a LinearLayout root and one
 * SelectorValuesCheckboxListWidget child. The inflate overloads and bind work as in the other
 * bindings, and bind throws when the single required child is missing.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;

public final class WidgetUsersFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the root into it without any id
   * lookup.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final SelectorValuesCheckboxListWidget widgetFilterUsersEntorno;

  private WidgetUsersFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout placeHolder,
      @NonNull SelectorValuesCheckboxListWidget widgetFilterUsersEntorno) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.widgetFilterUsersEntorno = widgetFilterUsersEntorno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetUsersFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetUsersFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the view is added by hand
    // below.
    View root = inflater.inflate(R.layout.widget_users_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetUsersFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException first.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.widget_filter_users_entorno;
      SelectorValuesCheckboxListWidget widgetFilterUsersEntorno = ViewBindings.findChildViewById(rootView, id);
      if (widgetFilterUsersEntorno == null) {
        break missingId;
      }

      return new WidgetUsersFiltersBinding((LinearLayout) rootView, placeHolder,
          widgetFilterUsersEntorno);
    }
    // Only one lookup can fail, so the message always names widget_filter_users_entorno.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
