/*
 * Binds the activity filters layout, exposing its filter selector widgets and a placeHolder that
 * is the root LinearLayout itself. inflate builds the layout and hands the root to bind. bind
 * looks up activity type, campaigns, environment, pending conversations, responsable filters and
 * views in that order, and constructs the binding only when all six are present. A missing child
 * makes bind throw, so every public field of a returned binding is non-null.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ActivitiesValuesSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

public final class WidgetActivityFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivitiesValuesSelectorWidget activityType;

  /**
   * This field shares its type with responsableFilters; the two are told apart only by their ids,
   * campaigns_filters and responsable_filters.
   */
  @NonNull
  public final SelectorEntitiesWidget campaignsFilters;

  @NonNull
  public final SelectorValuesCheckboxListWidget environment;

  @NonNull
  public final FilterSelectorWidget pendingConversations;

  /**
   * placeHolder is not a separate child: bind assigns the root view to it, so it is the same
   * object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final SelectorEntitiesWidget responsableFilters;

  @NonNull
  public final ViewsSelectorWidget views;

  private WidgetActivityFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull ActivitiesValuesSelectorWidget activityType,
      @NonNull SelectorEntitiesWidget campaignsFilters,
      @NonNull SelectorValuesCheckboxListWidget environment,
      @NonNull FilterSelectorWidget pendingConversations, @NonNull LinearLayout placeHolder,
      @NonNull SelectorEntitiesWidget responsableFilters, @NonNull ViewsSelectorWidget views) {
    this.rootView = rootView;
    this.activityType = activityType;
    this.campaignsFilters = campaignsFilters;
    this.environment = environment;
    this.pendingConversations = pendingConversations;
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
  public static WidgetActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with the parent given so its layout params fit that parent.
    // When attachToParent is true, the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_activity_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetActivityFiltersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.activity_type;
      ActivitiesValuesSelectorWidget activityType = ViewBindings.findChildViewById(rootView, id);
      if (activityType == null) {
        break missingId;
      }

      id = R.id.campaigns_filters;
      SelectorEntitiesWidget campaignsFilters = ViewBindings.findChildViewById(rootView, id);
      if (campaignsFilters == null) {
        break missingId;
      }

      id = R.id.environment;
      SelectorValuesCheckboxListWidget environment = ViewBindings.findChildViewById(rootView, id);
      if (environment == null) {
        break missingId;
      }

      id = R.id.pending_conversations;
      FilterSelectorWidget pendingConversations = ViewBindings.findChildViewById(rootView, id);
      if (pendingConversations == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after the first four children were found and before
      // responsable_filters and views are checked.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.responsable_filters;
      SelectorEntitiesWidget responsableFilters = ViewBindings.findChildViewById(rootView, id);
      if (responsableFilters == null) {
        break missingId;
      }

      id = R.id.views;
      ViewsSelectorWidget views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      return new WidgetActivityFiltersBinding((LinearLayout) rootView, activityType,
          campaignsFilters, environment, pendingConversations, placeHolder, responsableFilters,
          views);
    }
    // Example: if every lookup up to views succeeds but views is null, id is R.id.views and the
    // message carries its full resource name in package:id/views form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
