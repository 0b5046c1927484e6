/*
 * Holds typed references to the 21 required child views of the widget_list_animate layout, whose
 * root is a RelativeLayout. The children include search and breadcrumb headers, filter chips with
 * a count, a swipe container, two recycler views, and empty-list, no-connection, new-results and
 * card views. Both inflate methods hand the inflated root to bind. bind finds every child by ID
 * and throws on the first one missing, so callers never receive a binding with a null field. The
 * class keeps no state besides these final references and has no behavior beyond the lookup.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.BreadCrumbViewWidget;
import com.veldatia.forcemanager.ui.widget.DocumentUploadRowWidget;
import com.veldatia.forcemanager.ui.widget.HeaderSearchViewWidget;
import com.veldatia.forcemanager.ui.widget.NoInternetConnectionWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.SwipeRefreshLayout;
import com.veldatia.forcemanager.ui.widget.lists.EmptyListWidget;
import com.veldatia.forcemanager.ui.widget.pipeline.PipelineRowWidget;
import com.veldatia.forcemanager2.ui.utils.ContextMenuRecyclerView;
import com.veldatia.forcemanager2.ui.views.widgets.chips.ChipsListWidget;

public final class WidgetListAnimateBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, but the cast is made only where bind calls the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BreadCrumbViewWidget breadcrumbWidget;

  /**
   * A plain RelativeLayout container, distinct from chipsListWidget, which is typed as the
   * ChipsListWidget class.
   */
  @NonNull
  public final RelativeLayout chipFilterView;

  @NonNull
  public final ChipsListWidget chipsListWidget;

  @NonNull
  public final CustomTextView countFilterText;

  @NonNull
  public final DocumentUploadRowWidget documentUploadWidget;

  @NonNull
  public final View filterFadeBorder;

  @NonNull
  public final LinearLayout idListFilterHeader;

  @NonNull
  public final FrameLayout layoutKeyboardDetailSearchEnabled;

  /**
   * A plain RecyclerView, separate from widgetListAnimateRecyclerView, which is typed as
   * ContextMenuRecyclerView. Both are required and both are bound, so code touching one must not
   * assume the other.
   */
  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final HeaderSearchViewWidget searchviewWidget;

  /**
   * Typed as ShimmerFrameLayout from the Facebook shimmer library.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerCountFilter;

  /**
   * This is the app's own SwipeRefreshLayout from ui.widget.custom, not the AndroidX class of the
   * same simple name. Its methods are therefore those of the app's class.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final PipelineRowWidget vgPipelineRow;

  @NonNull
  public final RelativeLayout widgetDanaCardButton;

  @NonNull
  public final LinearLayout widgetDanaCardContent;

  @NonNull
  public final ImageView widgetDanaCardIcon;

  @NonNull
  public final CustomTextView widgetListAnimateDanaCardText;

  @NonNull
  public final EmptyListWidget widgetListAnimateEmptyListWidget;

  @NonNull
  public final CardView widgetListAnimateNewResults;

  @NonNull
  public final NoInternetConnectionWidget widgetListAnimateNoInternetConnection;

  @NonNull
  public final ContextMenuRecyclerView widgetListAnimateRecyclerView;

  /**
   * The 21 view arguments follow the field order, and bind must pass them in that same order.
   * Several share a type (two RelativeLayouts, two LinearLayouts, three CustomTextViews), so
   * swapping a pair would still compile but store the wrong views.
   */
  private WidgetListAnimateBinding(@NonNull RelativeLayout rootView,
      @NonNull BreadCrumbViewWidget breadcrumbWidget, @NonNull RelativeLayout chipFilterView,
      @NonNull ChipsListWidget chipsListWidget, @NonNull CustomTextView countFilterText,
      @NonNull DocumentUploadRowWidget documentUploadWidget, @NonNull View filterFadeBorder,
      @NonNull LinearLayout idListFilterHeader,
      @NonNull FrameLayout layoutKeyboardDetailSearchEnabled,
      @NonNull RecyclerView listFragmentPlaceholder, @NonNull HeaderSearchViewWidget searchviewWidget,
      @NonNull ShimmerFrameLayout shimmerCountFilter, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull PipelineRowWidget vgPipelineRow, @NonNull RelativeLayout widgetDanaCardButton,
      @NonNull LinearLayout widgetDanaCardContent, @NonNull ImageView widgetDanaCardIcon,
      @NonNull CustomTextView widgetListAnimateDanaCardText,
      @NonNull EmptyListWidget widgetListAnimateEmptyListWidget,
      @NonNull CardView widgetListAnimateNewResults,
      @NonNull NoInternetConnectionWidget widgetListAnimateNoInternetConnection,
      @NonNull ContextMenuRecyclerView widgetListAnimateRecyclerView) {
    this.rootView = rootView;
    this.breadcrumbWidget = breadcrumbWidget;
    this.chipFilterView = chipFilterView;
    this.chipsListWidget = chipsListWidget;
    this.countFilterText = countFilterText;
    this.documentUploadWidget = documentUploadWidget;
    this.filterFadeBorder = filterFadeBorder;
    this.idListFilterHeader = idListFilterHeader;
    this.layoutKeyboardDetailSearchEnabled = layoutKeyboardDetailSearchEnabled;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.searchviewWidget = searchviewWidget;
    this.shimmerCountFilter = shimmerCountFilter;
    this.swipeContainer = swipeContainer;
    this.vgPipelineRow = vgPipelineRow;
    this.widgetDanaCardButton = widgetDanaCardButton;
    this.widgetDanaCardContent = widgetDanaCardContent;
    this.widgetDanaCardIcon = widgetDanaCardIcon;
    this.widgetListAnimateDanaCardText = widgetListAnimateDanaCardText;
    this.widgetListAnimateEmptyListWidget = widgetListAnimateEmptyListWidget;
    this.widgetListAnimateNewResults = widgetListAnimateNewResults;
    this.widgetListAnimateNoInternetConnection = widgetListAnimateNoInternetConnection;
    this.widgetListAnimateRecyclerView = widgetListAnimateRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetListAnimateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetListAnimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the inflated RelativeLayout rather than the
    // parent. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.widget_list_animate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetListAnimateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, and the first missing one ends the block. If
      // both swipe_container and widget_list_animate_recycler_view are absent, only
      // swipe_container is reported.
      id = R.id.breadcrumbWidget;
      // findChildViewById returns whatever type the variable expects. A view of another class
      // under this ID throws ClassCastException at this assignment, not a missing-ID error.
      BreadCrumbViewWidget breadcrumbWidget = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbWidget == null) {
        break missingId;
      }

      id = R.id.chipFilterView;
      RelativeLayout chipFilterView = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterView == null) {
        break missingId;
      }

      id = R.id.chipsListWidget;
      ChipsListWidget chipsListWidget = ViewBindings.findChildViewById(rootView, id);
      if (chipsListWidget == null) {
        break missingId;
      }

      id = R.id.countFilterText;
      CustomTextView countFilterText = ViewBindings.findChildViewById(rootView, id);
      if (countFilterText == null) {
        break missingId;
      }

      id = R.id.documentUploadWidget;
      DocumentUploadRowWidget documentUploadWidget = ViewBindings.findChildViewById(rootView, id);
      if (documentUploadWidget == null) {
        break missingId;
      }

      id = R.id.filterFadeBorder;
      View filterFadeBorder = ViewBindings.findChildViewById(rootView, id);
      if (filterFadeBorder == null) {
        break missingId;
      }

      // Some IDs are camelCase (breadcrumbWidget, chipFilterView) and others snake_case, while all
      // fields are camelCase. Each lookup must use the exact R.id name.
      id = R.id.id_list_filter_header;
      LinearLayout idListFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (idListFilterHeader == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_detail_search_enabled;
      FrameLayout layoutKeyboardDetailSearchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardDetailSearchEnabled == null) {
        break missingId;
      }

      id = R.id.list_fragment_placeholder;
      RecyclerView listFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.searchview_widget;
      HeaderSearchViewWidget searchviewWidget = ViewBindings.findChildViewById(rootView, id);
      if (searchviewWidget == null) {
        break missingId;
      }

      id = R.id.shimmer_count_filter;
      ShimmerFrameLayout shimmerCountFilter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerCountFilter == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // The result is cast to the custom SwipeRefreshLayout type. A view of another class declared
      // under swipe_container fails here with ClassCastException.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.vg_pipeline_row;
      PipelineRowWidget vgPipelineRow = ViewBindings.findChildViewById(rootView, id);
      if (vgPipelineRow == null) {
        break missingId;
      }

      // Each of the four widget_dana_card views is required on its own, and each is looked up from
      // the root rather than through another of them.
      id = R.id.widget_dana_card_button;
      RelativeLayout widgetDanaCardButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardButton == null) {
        break missingId;
      }

      id = R.id.widget_dana_card_content;
      LinearLayout widgetDanaCardContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardContent == null) {
        break missingId;
      }

      id = R.id.widget_dana_card_icon;
      ImageView widgetDanaCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetDanaCardIcon == null) {
        break missingId;
      }

      id = R.id.widget_list_animate_dana_card_text;
      CustomTextView widgetListAnimateDanaCardText = ViewBindings.findChildViewById(rootView, id);
      if (widgetListAnimateDanaCardText == null) {
        break missingId;
      }

      // The empty-list, new-results, no-connection and main recycler views are all required. A
      // layout lacking any of them makes bind throw, even if that view would never be shown.
      id = R.id.widget_list_animate_empty_list_widget;
      EmptyListWidget widgetListAnimateEmptyListWidget = ViewBindings.findChildViewById(rootView, id);
      if (widgetListAnimateEmptyListWidget == null) {
        break missingId;
      }

      id = R.id.widget_list_animate_new_results;
      CardView widgetListAnimateNewResults = ViewBindings.findChildViewById(rootView, id);
      if (widgetListAnimateNewResults == null) {
        break missingId;
      }

      id = R.id.widget_list_animate_no_internet_connection;
      NoInternetConnectionWidget widgetListAnimateNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (widgetListAnimateNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.widget_list_animate_recycler_view;
      ContextMenuRecyclerView widgetListAnimateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (widgetListAnimateRecyclerView == null) {
        break missingId;
      }

      // The root cast happens only here, after all 21 lookups succeed. A root of the wrong type
      // with every child present therefore fails with ClassCastException at this point.
      return new WidgetListAnimateBinding((RelativeLayout) rootView, breadcrumbWidget, chipFilterView,
          chipsListWidget, countFilterText, documentUploadWidget, filterFadeBorder,
          idListFilterHeader, layoutKeyboardDetailSearchEnabled, listFragmentPlaceholder,
          searchviewWidget, shimmerCountFilter, swipeContainer, vgPipelineRow, widgetDanaCardButton,
          widgetDanaCardContent, widgetDanaCardIcon, widgetListAnimateDanaCardText,
          widgetListAnimateEmptyListWidget, widgetListAnimateNewResults,
          widgetListAnimateNoInternetConnection, widgetListAnimateRecyclerView);
    }
    // The message names only the first missing ID found in the lookup order, for example
    // "…:id/swipe_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
