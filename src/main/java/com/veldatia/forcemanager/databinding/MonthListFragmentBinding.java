/*
 * Binds the month list screen. Its LinearLayout root holds an app bar, a month calendar view with
 * previous and next arrows and a month title, a list with a placeholder list, a progress bar, and
 * two nested layouts for loading information and connection errors. bind checks ten ids in the
 * declared order and wraps the two nested views in their own binding classes. Any null lookup
 * stops it and raises an exception naming that id. The inflate overloads and bind share this one
 * path, so every instance has all of its fields non-null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.kizitonwose.calendar.view.CalendarView;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;

public final class MonthListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This nested binding is created by WidgetErrorConnectionBinding.bind on the view found under
   * R.id.layout_loading_error.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  /**
   * The field is typed as ListViewAnimate, so the element with this id must be that class or a
   * subclass; a mismatch surfaces as a ClassCastException during bind.
   */
  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final ImageView monthCalendarNextArrowImage;

  @NonNull
  public final ImageView monthCalendarPreviousArrowImage;

  @NonNull
  public final TextView monthCalendarText;

  /**
   * This is the CalendarView from com.kizitonwose.calendar, not android.widget.CalendarView.
   */
  @NonNull
  public final CalendarView monthListCalendarView;

  @NonNull
  public final ProgressBar progressBar;

  private MonthListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull ListViewAnimate listFragment, @NonNull RecyclerView listFragmentPlaceholder,
      @NonNull ImageView monthCalendarNextArrowImage,
      @NonNull ImageView monthCalendarPreviousArrowImage, @NonNull TextView monthCalendarText,
      @NonNull CalendarView monthListCalendarView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.listFragment = listFragment;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.monthCalendarNextArrowImage = monthCalendarNextArrowImage;
    this.monthCalendarPreviousArrowImage = monthCalendarPreviousArrowImage;
    this.monthCalendarText = monthCalendarText;
    this.monthListCalendarView = monthListCalendarView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflation never attaches by itself; addView attaches afterwards
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.month_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthListFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup and before later ids are checked, so any
      // exception thrown inside it surfaces ahead of a later missing child.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      // id moves on only after the nested bind returns, so a missing layout_loading_info is
      // reported under its own id.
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

      id = R.id.monthCalendarNextArrowImage;
      ImageView monthCalendarNextArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarNextArrowImage == null) {
        break missingId;
      }

      id = R.id.monthCalendarPreviousArrowImage;
      ImageView monthCalendarPreviousArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarPreviousArrowImage == null) {
        break missingId;
      }

      id = R.id.monthCalendarText;
      TextView monthCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarText == null) {
        break missingId;
      }

      id = R.id.monthListCalendarView;
      CalendarView monthListCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (monthListCalendarView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All ten lookups and both nested binds have succeeded by this point, so the cast of the
      // root to LinearLayout is the last step that can fail.
      return new MonthListFragmentBinding((LinearLayout) rootView, appBarLayout,
          binding_layoutLoadingError, binding_layoutLoadingInfo, listFragment, listFragmentPlaceholder,
          monthCalendarNextArrowImage, monthCalendarPreviousArrowImage, monthCalendarText,
          monthListCalendarView, progressBar);
    }
    // For example, if progressBar is the only absent child, every earlier lookup passes, id is
    // R.id.progressBar, and the message ends with the resource name that getResourceName returns
    // for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
