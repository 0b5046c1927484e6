/*
 * Gives typed access to the views of the fragment_crud_calendar layout. The two inflate overloads
 * build the layout and pass its root to bind, which finds the calendar widget, the loading overlay
 * and the scroll view by id and keeps them with the root in final fields. All checking lives in
 * bind, so a view inflated elsewhere can be wrapped by calling it directly.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CalendarCrudEntityWidget;

public final class FragmentCrudCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarCrudEntityWidget crudWidget;

  @NonNull
  public final FrameLayout layoutLoading;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout linearLayout;

  @NonNull
  public final ScrollView scrollview;

  private FragmentCrudCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarCrudEntityWidget crudWidget, @NonNull FrameLayout layoutLoading,
      @NonNull FrameLayout linearLayout, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.crudWidget = crudWidget;
    this.layoutLoading = layoutLoading;
    this.linearLayout = linearLayout;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrudCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrudCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_crud_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrudCalendarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.crud_widget;
      // findChildViewById is generic in its return type, so a view with this id but another class
      // throws ClassCastException on this assignment instead of yielding null.
      CalendarCrudEntityWidget crudWidget = ViewBindings.findChildViewById(rootView, id);
      if (crudWidget == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      FrameLayout linearLayout = (FrameLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new FragmentCrudCalendarBinding((FrameLayout) rootView, crudWidget, layoutLoading,
          linearLayout, scrollview);
    }
    // getResourceName maps the numeric id back to its package:type/name form, so the message names
    // the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
