/*
 * Binds the calendar week-list layout to typed fields. inflate creates the view tree from
 * calendar_list_week_fragment, and bind then looks up every required child by id, wrapping the two
 * included layouts in their own binding classes. bind either returns a complete binding or throws
 * a NullPointerException naming the first id it could not find, so a binding never holds a null
 * view. The root must be a RelativeLayout, since bind casts it without a check.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;
import com.veldatia.forcemanager.ui.widget.calendar.DayRouteButton;

/**
 * Every field is set once in the private constructor, so instances come only from bind or inflate.
 */
public final class CalendarListWeekFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Holds the binding of the included error layout rather than its root view; the inner views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final LinearLayout layoutNoResult;

  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DayRouteButton rlUserAndLoadingCalendar;

  private CalendarListWeekFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull LinearLayout layoutNoResult, @NonNull ListViewAnimate listFragment,
      @NonNull RecyclerView listFragmentPlaceholder, @NonNull ProgressBar progressBar,
      @NonNull DayRouteButton rlUserAndLoadingCalendar) {
    this.rootView = rootView;
    this.content = content;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.layoutNoResult = layoutNoResult;
    this.listFragment = listFragment;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.progressBar = progressBar;
    this.rlUserAndLoadingCalendar = rlUserAndLoadingCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListWeekFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListWeekFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false and added by hand afterwards; parent only shapes
    // the root's layout parameters. When attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.calendar_list_week_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListWeekFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // content is looked up with the framework id android.R.id.content, not an app id, so the
      // layout must declare that id on its FrameLayout.
      id = android.R.id.content;
      FrameLayout content = rootView.findViewById(android.R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      View layoutLoadingError = rootView.findViewById(R.id.layout_loading_error);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and throws by itself if the included
      // layout lacks a view, before the remaining lookups here run.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = rootView.findViewById(R.id.layout_loading_info);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      LayoutLoadingInformationBinding binding_layoutLoadingInfo = LayoutLoadingInformationBinding.bind(layoutLoadingInfo);

      id = R.id.layout_no_result;
      LinearLayout layoutNoResult = rootView.findViewById(R.id.layout_no_result);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.list_fragment;
      ListViewAnimate listFragment = rootView.findViewById(R.id.list_fragment);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.list_fragment_placeholder;
      RecyclerView listFragmentPlaceholder = rootView.findViewById(R.id.list_fragment_placeholder);
      if (listFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_user_and_loading_calendar;
      DayRouteButton rlUserAndLoadingCalendar = rootView.findViewById(R.id.rl_user_and_loading_calendar);
      if (rlUserAndLoadingCalendar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout; it is
      // reached only after all eight lookups succeed.
      return new CalendarListWeekFragmentBinding((RelativeLayout) rootView, content,
          binding_layoutLoadingError, binding_layoutLoadingInfo, layoutNoResult, listFragment,
          listFragmentPlaceholder, progressBar, rlUserAndLoadingCalendar);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, a layout
    // lacking list_fragment ends here with id set to R.id.list_fragment, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
