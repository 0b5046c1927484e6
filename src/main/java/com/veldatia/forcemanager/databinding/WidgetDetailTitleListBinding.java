/*
 * Binds R.layout.widget_detail_title_list, a LinearLayout root holding a RecyclerView list and a
 * UITitle, to typed fields. bind casts the root once for layoutContent, then looks up the two
 * children in order. It stops with a NullPointerException naming the first one not found. inflate
 * only expands the layout and delegates to bind.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class WidgetDetailTitleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root that getRoot returns; bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RecyclerView widgetDetailTitleListList;

  @NonNull
  public final UITitle widgetDetailTitleListTitle;

  private WidgetDetailTitleListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutContent, @NonNull RecyclerView widgetDetailTitleListList,
      @NonNull UITitle widgetDetailTitleListTitle) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.widgetDetailTitleListList = widgetDetailTitleListList;
    this.widgetDetailTitleListTitle = widgetDetailTitleListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailTitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailTitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_detail_title_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailTitleListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    LinearLayout layoutContent = (LinearLayout) rootView;

    int id;
    // The cast above runs before any id check, so a root that is not a LinearLayout fails with
    // ClassCastException before either child is searched.
    missingId: {
      id = R.id.widget_detail_title_list_list;
      RecyclerView widgetDetailTitleListList = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailTitleListList == null) {
        break missingId;
      }

      id = R.id.widget_detail_title_list_title;
      UITitle widgetDetailTitleListTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailTitleListTitle == null) {
        break missingId;
      }

      // With both children found, the root is cast again and passed alongside layoutContent,
      // giving two references to one view.
      return new WidgetDetailTitleListBinding((LinearLayout) rootView, layoutContent,
          widgetDetailTitleListList, widgetDetailTitleListTitle);
    }
    // If the list is missing, the title is never searched, and id names
    // widget_detail_title_list_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
