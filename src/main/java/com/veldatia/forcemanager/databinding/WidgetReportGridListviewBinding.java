/*
 * Binds the widget_report_grid_listview layout, whose LinearLayout root holds a ListView for data,
 * a horizontal scroll view and an empty-state LinearLayout with an icon and text. The root is
 * exposed twice, through getRoot and as normalview, and both refer to the same object. inflate
 * builds the tree and passes the root to bind; bind checks the five child ids in order and throws
 * on the first one missing.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetReportGridListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dataListView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * The same object as rootView; it is taken from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout normalview;

  @NonNull
  public final HorizontalScrollView scrollviewHorizontal;

  @NonNull
  public final ImageView widgetNoResultRowIco;

  @NonNull
  public final CustomTextView widgetNoResultRowText;

  private WidgetReportGridListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dataListView, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout normalview, @NonNull HorizontalScrollView scrollviewHorizontal,
      @NonNull ImageView widgetNoResultRowIco, @NonNull CustomTextView widgetNoResultRowText) {
    this.rootView = rootView;
    this.dataListView = dataListView;
    this.emptyView = emptyView;
    this.normalview = normalview;
    this.scrollviewHorizontal = scrollviewHorizontal;
    this.widgetNoResultRowIco = widgetNoResultRowIco;
    this.widgetNoResultRowText = widgetNoResultRowText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetReportGridListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetReportGridListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so bind receives the inflated root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_report_grid_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetReportGridListviewBinding bind(@NonNull View rootView) {
    // Tracks the id of the current child lookup; normalview never updates it because it needs no
    // lookup.
    int id;
    missingId: {
      id = R.id.dataListView;
      ListView dataListView = ViewBindings.findChildViewById(rootView, id);
      if (dataListView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root view itself carries the normalview id.
      LinearLayout normalview = (LinearLayout) rootView;

      // The root cast just above throws ClassCastException for a non-LinearLayout root before
      // scrollview_horizontal is looked up; it never yields null, so normalview needs no
      // missing-id check.
      id = R.id.scrollview_horizontal;
      HorizontalScrollView scrollviewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewHorizontal == null) {
        break missingId;
      }

      id = R.id.widget_no_result_row_ico;
      ImageView widgetNoResultRowIco = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoResultRowIco == null) {
        break missingId;
      }

      id = R.id.widget_no_result_row_text;
      CustomTextView widgetNoResultRowText = ViewBindings.findChildViewById(rootView, id);
      if (widgetNoResultRowText == null) {
        break missingId;
      }

      // normalview and the root argument are the same LinearLayout, so the instance holds two
      // references to one view.
      return new WidgetReportGridListviewBinding((LinearLayout) rootView, dataListView, emptyView,
          normalview, scrollviewHorizontal, widgetNoResultRowIco, widgetNoResultRowText);
    }
    // Example: if emptyView is present but scrollview_horizontal is not, id is
    // R.id.scrollview_horizontal and its resource name is reported; normalview can never be the
    // one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
