/*
 * Wraps a layout whose RelativeLayout root holds an app bar, a toolbar, a week calendar view, a
 * list, a placeholder RecyclerView, a progress bar and two included sub-layouts. inflate builds
 * the tree from the layout resource, and bind resolves the eight children by id in order, throwing
 * on the first missing one. The two included sub-layouts are stored not as views but as their own
 * binding objects. bind creates these by passing the found views to the nested classes' bind
 * methods, so callers reach those children through layoutLoadingError and layoutLoadingInfo.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.kizitonwose.calendar.view.WeekCalendarView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;

public final class CalendarWeekListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds a nested binding rather than a view; the included view found under layout_loading_error
   * is reachable through this binding's getRoot.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar weekCalendarToolbar;

  @NonNull
  public final WeekCalendarView weekCalendarView;

  /**
   * Only bind calls this, after all eight lookups and both nested binds have succeeded.
   */
  private CalendarWeekListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull ListViewAnimate listFragment, @NonNull RecyclerView listFragmentPlaceholder,
      @NonNull ProgressBar progressBar, @NonNull Toolbar weekCalendarToolbar,
      @NonNull WeekCalendarView weekCalendarView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.listFragment = listFragment;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.progressBar = progressBar;
    this.weekCalendarToolbar = weekCalendarToolbar;
    this.weekCalendarView = weekCalendarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarWeekListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarWeekListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true requires a non-null parent, and the
    // root's XML layout attributes are not applied when parent is null.
    View root = inflater.inflate(R.layout.calendar_week_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarWeekListFragmentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set, for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first missing id is the one reported; if
      // week_calendar_toolbar is absent, the five lookups before it succeed and week_calendar_view
      // is never checked.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      // Typed as a plain View and passed straight to the nested binding's bind; any checks on its
      // type or children are left to that call.
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so if it throws, any ids missing
      // further down at this level are never reported.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      LayoutLoadingInformationBinding binding_layoutLoadingInfo = LayoutLoadingInformationBinding.bind(layoutLoadingInfo);

      id = R.id.list_fragment;
      ListViewAnimate listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.list_fragment_placeholder;
      RecyclerView listFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.week_calendar_toolbar;
      Toolbar weekCalendarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarToolbar == null) {
        break missingId;
      }

      id = R.id.week_calendar_view;
      WeekCalendarView weekCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendarView == null) {
        break missingId;
      }

      // Reached only when every lookup here succeeded; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new CalendarWeekListFragmentBinding((RelativeLayout) rootView, appBarLayout,
          binding_layoutLoadingError, binding_layoutLoadingInfo, listFragment,
          listFragmentPlaceholder, progressBar, weekCalendarToolbar, weekCalendarView);
    }
    // Reached only through a break, so the message names a view missing at this level, for example
    // com.veldatia.forcemanager:id/week_calendar_view. An exception thrown inside a nested bind
    // call does not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
