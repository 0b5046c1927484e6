/*
 * Binds the additional filters panel: a disable-mask view, an edit button, a RecyclerView list and
 * a no-connection widget, all under a LinearLayout root. inflate creates the layout and passes the
 * root to bind. bind finds the four children in order and builds the binding, or throws naming the
 * first one absent. Callers therefore receive either every field set or an exception, never a
 * partial binding.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class WidgetAdditionalFiltersViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as plain View, so only View methods are available through it.
   */
  @NonNull
  public final View widgetAdditionalFiltersViewDisableMask;

  @NonNull
  public final CustomButton widgetAdditionalFiltersViewEdit;

  /**
   * The list is handed over as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView widgetAdditionalFiltersViewList;

  @NonNull
  public final NoInternetConnectionWidget widgetAdditionalFiltersViewNoConnectionWidget;

  private WidgetAdditionalFiltersViewBinding(@NonNull LinearLayout rootView,
      @NonNull View widgetAdditionalFiltersViewDisableMask,
      @NonNull CustomButton widgetAdditionalFiltersViewEdit,
      @NonNull RecyclerView widgetAdditionalFiltersViewList,
      @NonNull NoInternetConnectionWidget widgetAdditionalFiltersViewNoConnectionWidget) {
    this.rootView = rootView;
    this.widgetAdditionalFiltersViewDisableMask = widgetAdditionalFiltersViewDisableMask;
    this.widgetAdditionalFiltersViewEdit = widgetAdditionalFiltersViewEdit;
    this.widgetAdditionalFiltersViewList = widgetAdditionalFiltersViewList;
    this.widgetAdditionalFiltersViewNoConnectionWidget = widgetAdditionalFiltersViewNoConnectionWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAdditionalFiltersViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAdditionalFiltersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with the parent passed for layout params. Attaching by hand
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_additional_filters_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAdditionalFiltersViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the id of the view that
      // was missing.
      id = R.id.widget_additional_filters_view_disable_mask;
      View widgetAdditionalFiltersViewDisableMask = ViewBindings.findChildViewById(rootView, id);
      if (widgetAdditionalFiltersViewDisableMask == null) {
        break missingId;
      }

      id = R.id.widget_additional_filters_view_edit;
      CustomButton widgetAdditionalFiltersViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (widgetAdditionalFiltersViewEdit == null) {
        break missingId;
      }

      id = R.id.widget_additional_filters_view_list;
      RecyclerView widgetAdditionalFiltersViewList = ViewBindings.findChildViewById(rootView, id);
      if (widgetAdditionalFiltersViewList == null) {
        break missingId;
      }

      id = R.id.widget_additional_filters_view_no_connection_widget;
      NoInternetConnectionWidget widgetAdditionalFiltersViewNoConnectionWidget = ViewBindings.findChildViewById(rootView, id);
      if (widgetAdditionalFiltersViewNoConnectionWidget == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups; a root that is not a LinearLayout
      // throws ClassCastException.
      return new WidgetAdditionalFiltersViewBinding((LinearLayout) rootView,
          widgetAdditionalFiltersViewDisableMask, widgetAdditionalFiltersViewEdit,
          widgetAdditionalFiltersViewList, widgetAdditionalFiltersViewNoConnectionWidget);
    }
    // Example: if the mask, edit button and list resolve but the no-connection widget does not, id
    // is R.id.widget_additional_filters_view_no_connection_widget. getResourceName turns it into
    // the full package:id/name string placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
