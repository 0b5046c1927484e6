/*
 * Binds the agenda filters layout: an environment checkbox list, a multi-selector for responsable
 * filters and a views selector, plus placeHolder, which is the root LinearLayout itself. inflate
 * produces the view and hands it to bind. bind resolves the three children in order and throws
 * naming the first missing one, so a returned binding has no null fields.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MultiSelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public final class WidgetAgendaFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorValuesCheckboxListWidget environment;

  /**
   * This is the same object as rootView; bind casts the root into it instead of looking up an id.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final MultiSelectorEntitiesWidget responsableFilters;

  @NonNull
  public final ViewsSelectorWidget views;

  private WidgetAgendaFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorValuesCheckboxListWidget environment, @NonNull LinearLayout placeHolder,
      @NonNull MultiSelectorEntitiesWidget responsableFilters, @NonNull ViewsSelectorWidget views) {
    this.rootView = rootView;
    this.environment = environment;
    this.placeHolder = placeHolder;
    this.responsableFilters = responsableFilters;
    this.views = views;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAgendaFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAgendaFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent can supply LayoutParams. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_agenda_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAgendaFiltersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.environment;
      SelectorValuesCheckboxListWidget environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      // This cast runs after environment is found and before the other two lookups. A root that is
      // not a LinearLayout fails here with ClassCastException, even if later children are missing.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.responsable_filters;
      MultiSelectorEntitiesWidget responsableFilters = ViewBindings.findChildViewById(rootView, id);
      if (responsableFilters == null) {
        break missingId;
      }

      id = R.id.views;
      ViewsSelectorWidget views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      return new WidgetAgendaFiltersBinding((LinearLayout) rootView, environment, placeHolder,
          responsableFilters, views);
    }
    // Example: if environment and responsable_filters are found but views is missing, id is
    // R.id.views and the message carries its full name in package:id/views form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
