/*
 * Binds the ui_widget_company_map layout to a CompanyMapWidget and a UIEntityValue under a
 * LinearLayout root. The id names map and ui_widget_map_entity are the same as in the agenda map
 * binding; only the widget type expected for map differs. bind checks map, then the entity view,
 * and throws NullPointerException naming the first id it cannot find; otherwise it builds the
 * binding.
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
import com.veldatia.forcemanager.ui.details.widgets.UIEntityValue;
import com.veldatia.forcemanager.ui.details.widgets.map.CompanyMapWidget;

public final class UiWidgetCompanyMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompanyMapWidget map;

  @NonNull
  public final UIEntityValue uiWidgetMapEntity;

  private UiWidgetCompanyMapBinding(@NonNull LinearLayout rootView, @NonNull CompanyMapWidget map,
      @NonNull UIEntityValue uiWidgetMapEntity) {
    this.rootView = rootView;
    this.map = map;
    this.uiWidgetMapEntity = uiWidgetMapEntity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiWidgetCompanyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiWidgetCompanyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the lines below, so the view passed to bind is the layout root, not
    // the parent.
    View root = inflater.inflate(R.layout.ui_widget_company_map, parent, false);
    // Callers passing true must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiWidgetCompanyMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each break leaves id set to the view that could not be found, so the error below can name
    // it.
    missingId: {
      id = R.id.map;
      // The found view is cast to CompanyMapWidget on assignment; a view of an unrelated type
      // under this id throws ClassCastException.
      CompanyMapWidget map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.ui_widget_map_entity;
      UIEntityValue uiWidgetMapEntity = ViewBindings.findChildViewById(rootView, id);
      if (uiWidgetMapEntity == null) {
        break missingId;
      }

      // The root is cast only after both children resolve.
      return new UiWidgetCompanyMapBinding((LinearLayout) rootView, map, uiWidgetMapEntity);
    }
    // For example, a missing map view yields com.veldatia.forcemanager:id/map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
