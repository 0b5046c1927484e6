/*
 * Binds the filter_selector_entities_widget layout. Its RelativeLayout root holds title and value
 * text views, arrow and clear buttons, a divider, a buttons layout and an AutoFitLinearLayout
 * container. inflate produces the root and passes it to bind, which resolves the seven children by
 * id in field order. bind returns a binding only if every child is present, and otherwise throws
 * naming the first missing id. The root is also exposed as widgetMultipleEntitiesChipLayout, so
 * that field and getRoot return the same object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.AutoFitLinearLayout;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FilterSelectorEntitiesWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton arrowRightEntities;

  @NonNull
  public final ImageButton clearEntities;

  @NonNull
  public final AutoFitLinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final CustomTextView titleEntities;

  @NonNull
  public final CustomTextView valueEntities;

  /**
   * Same object as rootView; bind assigns it without any lookup.
   */
  @NonNull
  public final RelativeLayout widgetMultipleEntitiesChipLayout;

  /**
   * Only reachable from bind, which has confirmed that every child reference is non-null.
   */
  private FilterSelectorEntitiesWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton arrowRightEntities, @NonNull ImageButton clearEntities,
      @NonNull AutoFitLinearLayout container, @NonNull View divider,
      @NonNull RelativeLayout layoutButtons, @NonNull CustomTextView titleEntities,
      @NonNull CustomTextView valueEntities,
      @NonNull RelativeLayout widgetMultipleEntitiesChipLayout) {
    this.rootView = rootView;
    this.arrowRightEntities = arrowRightEntities;
    this.clearEntities = clearEntities;
    this.container = container;
    this.divider = divider;
    this.layoutButtons = layoutButtons;
    this.titleEntities = titleEntities;
    this.valueEntities = valueEntities;
    this.widgetMultipleEntitiesChipLayout = widgetMultipleEntitiesChipLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSelectorEntitiesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSelectorEntitiesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument, false, means the inflater never attaches the root, while parent, if any,
    // still shapes the root's layout params. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.filter_selector_entities_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSelectorEntitiesWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so on a null result the break leaves id pointing
    // at the missing view. For example, with every view present except divider, the exception
    // message names divider, and the later ids are never checked.
    missingId: {
      id = R.id.arrow_right_entities;
      ImageButton arrowRightEntities = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightEntities == null) {
        break missingId;
      }

      id = R.id.clear_entities;
      ImageButton clearEntities = ViewBindings.findChildViewById(rootView, id);
      if (clearEntities == null) {
        break missingId;
      }

      id = R.id.container;
      AutoFitLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.title_entities;
      CustomTextView titleEntities = ViewBindings.findChildViewById(rootView, id);
      if (titleEntities == null) {
        break missingId;
      }

      id = R.id.value_entities;
      CustomTextView valueEntities = ViewBindings.findChildViewById(rootView, id);
      if (valueEntities == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root itself, so the root view is
      // taken directly. This cast and the one below throw ClassCastException if the layout root is
      // not a RelativeLayout.
      RelativeLayout widgetMultipleEntitiesChipLayout = (RelativeLayout) rootView;

      return new FilterSelectorEntitiesWidgetBinding((RelativeLayout) rootView, arrowRightEntities,
          clearEntities, container, divider, layoutButtons, titleEntities, valueEntities,
          widgetMultipleEntitiesChipLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
