/*
 * Gives typed access to the sales-order filter widgets in R.layout.widget_salesorders_filters,
 * whose root is a LinearLayout. Both inflate overloads end in bind, and callers can also call bind
 * on a view that is already inflated. bind looks up eleven child widgets by id in a fixed order
 * and stops at the first one that is missing. In that case it throws a NullPointerException naming
 * that id. Otherwise it builds one immutable binding whose fields all hold the views it found.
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
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.FilterSelectorWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.MaxMinWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorEntitiesWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.SelectorValuesCheckboxListWidget;
import com.veldatia.forcemanager2.ui.views.widgets.filters.items.ViewsSelectorWidget;

/**
 * Instances exist only through bind, so a binding in hand means every required widget was present
 * when it was created.
 */
public final class WidgetSalesordersFiltersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * inflated root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxMinWidget amount;

  @NonNull
  public final DateFilterView closedDate;

  @NonNull
  public final SelectorEntitiesWidget company;

  @NonNull
  public final DateFilterView date;

  @NonNull
  public final SelectorValuesCheckboxListWidget environment;

  @NonNull
  public final FilterSelectorWidget follow;

  @NonNull
  public final SelectorEntitiesWidget opportunity;

  /**
   * Holds the same LinearLayout object as rootView, because bind casts the root itself instead of
   * searching for a child.
   */
  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final SelectorEntitiesWidget responsable;

  @NonNull
  public final SelectorValuesCheckboxListWidget state;

  @NonNull
  public final SelectorValuesCheckboxListWidget tarifa;

  @NonNull
  public final ViewsSelectorWidget views;

  private WidgetSalesordersFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull MaxMinWidget amount, @NonNull DateFilterView closedDate,
      @NonNull SelectorEntitiesWidget company, @NonNull DateFilterView date,
      @NonNull SelectorValuesCheckboxListWidget environment,
      @NonNull FilterSelectorWidget follow, @NonNull SelectorEntitiesWidget opportunity,
      @NonNull LinearLayout placeHolder, @NonNull SelectorEntitiesWidget responsable,
      @NonNull SelectorValuesCheckboxListWidget state,
      @NonNull SelectorValuesCheckboxListWidget tarifa, @NonNull ViewsSelectorWidget views) {
    // Plain assignments with no checks, since bind has already proven every argument non-null.
    this.rootView = rootView;
    this.amount = amount;
    this.closedDate = closedDate;
    this.company = company;
    this.date = date;
    this.environment = environment;
    this.follow = follow;
    this.opportunity = opportunity;
    this.placeHolder = placeHolder;
    this.responsable = responsable;
    this.state = state;
    this.tarifa = tarifa;
    this.views = views;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSalesordersFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached, so
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSalesordersFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs for its
    // cast, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.widget_salesorders_filters, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSalesordersFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block can report it; only the success path returns from inside.
    missingId: {
      // The check order decides which id is reported: if both amount and date were missing, the
      // message names amount because it is checked first.
      id = R.id.amount;
      MaxMinWidget amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.closed_date;
      DateFilterView closedDate = ViewBindings.findChildViewById(rootView, id);
      if (closedDate == null) {
        break missingId;
      }

      id = R.id.company;
      SelectorEntitiesWidget company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.date;
      DateFilterView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.opportunity;
      SelectorEntitiesWidget opportunity = ViewBindings.findChildViewById(rootView, id);
      if (opportunity == null) {
        break missingId;
      }

      // A cast rather than a lookup, so a root that is not a LinearLayout causes a
      // ClassCastException instead of the missing-id message.
      LinearLayout placeHolder = (LinearLayout) rootView;

      id = R.id.responsable;
      SelectorEntitiesWidget responsable = ViewBindings.findChildViewById(rootView, id);
      if (responsable == null) {
        break missingId;
      }

      id = R.id.state;
      SelectorValuesCheckboxListWidget state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tarifa;
      SelectorValuesCheckboxListWidget tarifa = ViewBindings.findChildViewById(rootView, id);
      if (tarifa == null) {
        break missingId;
      }

      id = R.id.views;
      ViewsSelectorWidget views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      return new WidgetSalesordersFiltersBinding((LinearLayout) rootView, amount, closedDate,
          company, date, environment, follow, opportunity, placeHolder, responsable, state, tarifa,
          views);
    }
    // Resolves the failing int id to its full resource name so the exception message says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
