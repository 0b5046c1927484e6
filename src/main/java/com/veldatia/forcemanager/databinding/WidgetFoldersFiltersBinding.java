/*
 * Binds the widget_folders_filters layout, a LinearLayout of filter controls: amount and
 * probability ranges, date ranges, checkbox value lists, entity selectors, a map range filter, a
 * view selector and a follow selector. Fourteen of the fifteen public fields are resolved by id in
 * bind. placeHolder is not looked up; it is the root itself, so it and getRoot return the same
 * LinearLayout. Both inflate overloads inflate without attaching and finish in bind. bind throws
 * on the first child id it cannot find, so every field on a returned binding is non-null.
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
import com.veldatia.forcemanager.ui.crud.components_widget.DateFilterView;
import com.veldatia.forcemanager.ui.widget.MapFilterRangeWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinDateWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.OpportunityStatesValuesSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public final class WidgetFoldersFiltersBinding implements ViewBinding {
  /**
   * This holds the same object as placeHolder, because bind assigns both from the one root view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * amount and probability share the MaxMinWidget type and differ only by id. If the layout
   * swapped their ids, bind would still succeed with the two fields exchanged.
   */
  @NonNull
  public final MaxMinWidget amount;

  /**
   * environment, state and typeExp are all SelectorValuesCheckboxListWidget, so the ids alone
   * decide which control lands in which field.
   */
  @NonNull
  public final SelectorValuesCheckboxListWidget environment;

  @NonNull
  public final FilterSelectorWidget follow;

  @NonNull
  public final DateFilterView forecastDate;

  @NonNull
  public final MapFilterRangeWidget mapWidgetFilter;

  @NonNull
  public final OpportunityStatesValuesSelectorWidget multiState;

  /**
   * This is the root cast to LinearLayout rather than a child lookup, so it can never be missing.
   * It fails only with a ClassCastException when the root has another type.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final MaxMinWidget probability;

  /**
   * responsableFilters and widgetFoldersFiltersCompany share the SelectorEntitiesWidget type, and
   * the binding cannot tell them apart except by id.
   */
  @NonNull
  public final SelectorEntitiesWidget responsableFilters;

  @NonNull
  public final SelectorValuesCheckboxListWidget state;

  @NonNull
  public final SelectorValuesCheckboxListWidget typeExp;

  @NonNull
  public final ViewsSelectorWidget views;

  /**
   * The created-date and pipeline min-max date fields are both MaxMinDateWidget, so they too rely
   * only on their ids to stay distinct.
   */
  @NonNull
  public final MaxMinDateWidget widgetFilterFoldersCreatedDate;

  @NonNull
  public final MaxMinDateWidget widgetFilterPipelineMinMaxDate;

  @NonNull
  public final SelectorEntitiesWidget widgetFoldersFiltersCompany;

  private WidgetFoldersFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull MaxMinWidget amount, @NonNull SelectorValuesCheckboxListWidget environment,
      @NonNull FilterSelectorWidget follow, @NonNull DateFilterView forecastDate,
      @NonNull MapFilterRangeWidget mapWidgetFilter,
      @NonNull OpportunityStatesValuesSelectorWidget multiState,
      @NonNull LinearLayout placeHolder, @NonNull MaxMinWidget probability,
      @NonNull SelectorEntitiesWidget responsableFilters,
      @NonNull SelectorValuesCheckboxListWidget state,
      @NonNull SelectorValuesCheckboxListWidget typeExp, @NonNull ViewsSelectorWidget views,
      @NonNull MaxMinDateWidget widgetFilterFoldersCreatedDate,
      @NonNull MaxMinDateWidget widgetFilterPipelineMinMaxDate,
      @NonNull SelectorEntitiesWidget widgetFoldersFiltersCompany) {
    this.rootView = rootView;
    this.amount = amount;
    this.environment = environment;
    this.follow = follow;
    this.forecastDate = forecastDate;
    this.mapWidgetFilter = mapWidgetFilter;
    this.multiState = multiState;
    this.placeHolder = placeHolder;
    this.probability = probability;
    this.responsableFilters = responsableFilters;
    this.state = state;
    this.typeExp = typeExp;
    this.views = views;
    this.widgetFilterFoldersCreatedDate = widgetFilterFoldersCreatedDate;
    this.widgetFilterPipelineMinMaxDate = widgetFilterPipelineMinMaxDate;
    this.widgetFoldersFiltersCompany = widgetFoldersFiltersCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFoldersFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must place the returned root and supply its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFoldersFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only in the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_folders_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFoldersFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order and stop at the first miss. For example, if amount,
    // environment and follow are found but forecast_date is not, id is R.id.forecast_date when the
    // block exits. The exception names it and the later eleven ids are never checked.
    missingId: {
      id = R.id.amount;
      MaxMinWidget amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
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

      id = R.id.forecast_date;
      DateFilterView forecastDate = ViewBindings.findChildViewById(rootView, id);
      if (forecastDate == null) {
        break missingId;
      }

      id = R.id.map_widget_filter;
      MapFilterRangeWidget mapWidgetFilter = ViewBindings.findChildViewById(rootView, id);
      if (mapWidgetFilter == null) {
        break missingId;
      }

      id = R.id.multiState;
      OpportunityStatesValuesSelectorWidget multiState = ViewBindings.findChildViewById(rootView, id);
      if (multiState == null) {
        break missingId;
      }

      // The root is cast midway through the lookups, so a root of the wrong type raises
      // ClassCastException here. That happens only after the first six children have been found,
      // and before any missing-view error for the later ids.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.probability;
      MaxMinWidget probability = ViewBindings.findChildViewById(rootView, id);
      if (probability == null) {
        break missingId;
      }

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

      id = R.id.typeExp;
      SelectorValuesCheckboxListWidget typeExp = ViewBindings.findChildViewById(rootView, id);
      if (typeExp == null) {
        break missingId;
      }

      id = R.id.views;
      ViewsSelectorWidget views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      id = R.id.widget_filter_folders_created_date;
      MaxMinDateWidget widgetFilterFoldersCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetFilterFoldersCreatedDate == null) {
        break missingId;
      }

      id = R.id.widget_filter_pipeline_min_max_date;
      MaxMinDateWidget widgetFilterPipelineMinMaxDate = ViewBindings.findChildViewById(rootView, id);
      if (widgetFilterPipelineMinMaxDate == null) {
        break missingId;
      }

      id = R.id.widget_folders_filters_company;
      SelectorEntitiesWidget widgetFoldersFiltersCompany = ViewBindings.findChildViewById(rootView, id);
      if (widgetFoldersFiltersCompany == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Several neighbours share a type,
      // such as state and typeExp, so swapping them would still compile and silently bind the
      // wrong controls.
      return new WidgetFoldersFiltersBinding((LinearLayout) rootView, amount, environment, follow,
          forecastDate, mapWidgetFilter, multiState, placeHolder, probability, responsableFilters,
          state, typeExp, views, widgetFilterFoldersCreatedDate, widgetFilterPipelineMinMaxDate,
          widgetFoldersFiltersCompany);
    }
    // Reached only via a break, so id is the first id in the sequence whose lookup returned null,
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
