/*
 * Binds the widget_companies_filters layout, a LinearLayout of filter controls, to a holder with
 * one final field per control. The inflate overloads build the tree and then call bind, which can
 * also wrap an existing tree. bind looks up twelve child ids in the order the fields are declared.
 * It either returns a fully populated holder or throws a NullPointerException naming the first id
 * it did not find. placeHolder is not looked up; it is the root LinearLayout, the same object
 * getRoot returns.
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
import com.veldatia.forcemanager.ui.crud.components_widget.FilterTextView;
import com.veldatia.forcemanager.ui.widget.MapFilterRangeWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MultiSelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorActvityListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public final class WidgetCompaniesFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorActvityListWidget activity;

  /**
   * calificacion, environment, state and tipo share one widget type. Only their ids tell them
   * apart, so swapping two of those ids in the layout binds the wrong control and raises no error.
   */
  @NonNull
  public final SelectorValuesCheckboxListWidget calificacion;

  @NonNull
  public final MultiSelectorEntitiesWidget campaignsFilters;

  @NonNull
  public final FilterSelectorWidget campaignsStatusFilter;

  @NonNull
  public final FilterTextView cp;

  @NonNull
  public final SelectorValuesCheckboxListWidget environment;

  @NonNull
  public final FilterSelectorWidget follow;

  @NonNull
  public final MapFilterRangeWidget mapWidgetFilter;

  /**
   * This field aliases rootView; bind assigns the cast root to it.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final SelectorEntitiesWidget responsableFilters;

  @NonNull
  public final SelectorValuesCheckboxListWidget state;

  @NonNull
  public final SelectorValuesCheckboxListWidget tipo;

  @NonNull
  public final ViewsSelectorWidget views;

  private WidgetCompaniesFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorActvityListWidget activity,
      @NonNull SelectorValuesCheckboxListWidget calificacion,
      @NonNull MultiSelectorEntitiesWidget campaignsFilters,
      @NonNull FilterSelectorWidget campaignsStatusFilter, @NonNull FilterTextView cp,
      @NonNull SelectorValuesCheckboxListWidget environment, @NonNull FilterSelectorWidget follow,
      @NonNull MapFilterRangeWidget mapWidgetFilter, @NonNull LinearLayout placeHolder,
      @NonNull SelectorEntitiesWidget responsableFilters,
      @NonNull SelectorValuesCheckboxListWidget state,
      @NonNull SelectorValuesCheckboxListWidget tipo, @NonNull ViewsSelectorWidget views) {
    this.rootView = rootView;
    this.activity = activity;
    this.calificacion = calificacion;
    this.campaignsFilters = campaignsFilters;
    this.campaignsStatusFilter = campaignsStatusFilter;
    this.cp = cp;
    this.environment = environment;
    this.follow = follow;
    this.mapWidgetFilter = mapWidgetFilter;
    this.placeHolder = placeHolder;
    this.responsableFilters = responsableFilters;
    this.state = state;
    this.tipo = tipo;
    this.views = views;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCompaniesFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCompaniesFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the call returns the inflated root itself rather
    // than the parent. That is the view bind expects.
    View root = inflater.inflate(R.layout.widget_companies_filters, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCompaniesFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order and set id first, so the earliest absent view decides the
    // message. For example, if activity through follow resolve but map_widget_filter does not, the
    // block exits with id equal to R.id.map_widget_filter and no holder is built.
    missingId: {
      id = R.id.activity;
      SelectorActvityListWidget activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.calificacion;
      // findChildViewById returns the view under its generic type. If the layout puts some other
      // class under this id, the assignment fails with a ClassCastException rather than the
      // missing-view exception.
      SelectorValuesCheckboxListWidget calificacion = ViewBindings.findChildViewById(rootView, id);
      if (calificacion == null) {
        break missingId;
      }

      id = R.id.campaigns_filters;
      MultiSelectorEntitiesWidget campaignsFilters = ViewBindings.findChildViewById(rootView, id);
      if (campaignsFilters == null) {
        break missingId;
      }

      id = R.id.campaigns_status_filter;
      FilterSelectorWidget campaignsStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (campaignsStatusFilter == null) {
        break missingId;
      }

      id = R.id.cp;
      FilterTextView cp = ViewBindings.findChildViewById(rootView, id);
      if (cp == null) {
        break missingId;
      }

      id = R.id.environment;
      SelectorValuesCheckboxListWidget environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.follow;
      FilterSelectorWidget follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.map_widget_filter;
      MapFilterRangeWidget mapWidgetFilter = ViewBindings.findChildViewById(rootView, id);
      if (mapWidgetFilter == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, and id is not changed. A root that is not
      // a LinearLayout therefore fails here with a ClassCastException.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.responsable_filters;
      SelectorEntitiesWidget responsableFilters = ViewBindings.findChildViewById(rootView, id);
      if (responsableFilters == null) {
        break missingId;
      }

      id = R.id.state;
      SelectorValuesCheckboxListWidget state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tipo;
      SelectorValuesCheckboxListWidget tipo = ViewBindings.findChildViewById(rootView, id);
      if (tipo == null) {
        break missingId;
      }

      id = R.id.views;
      ViewsSelectorWidget views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Both the rootView and placeHolder
      // slots receive the same root reference.
      return new WidgetCompaniesFiltersBinding((LinearLayout) rootView, activity, calificacion,
          campaignsFilters, campaignsStatusFilter, cp, environment, follow, mapWidgetFilter,
          placeHolder, responsableFilters, state, tipo, views);
    }
    // The numeric id is converted to its resource name, so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
