/*
 * Binds the widget_detail_form_entity layout. inflate builds the tree and hands its root to bind,
 * which finds the button, the inner layout and the photos view by id in that order and stores
 * them, with the LinearLayout root, in a new instance. If any of the three is absent, bind throws
 * a NullPointerException naming the first missing id, so an instance never holds a null view.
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
import com.veldatia.forcemanager.ui.details.widgets.UIButton;
import com.veldatia.forcemanager.ui.details.widgets.UIPhotos;

public final class WidgetDetailFormEntityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIButton widgetDetailFormEntityButton;

  /**
   * Has the same class as the root but must be a separate view below it, since the id lookup in
   * bind never matches the root itself.
   */
  @NonNull
  public final LinearLayout widgetDetailFormEntityLayout;

  @NonNull
  public final UIPhotos widgetDetailFormEntityPhotos;

  private WidgetDetailFormEntityBinding(@NonNull LinearLayout rootView,
      @NonNull UIButton widgetDetailFormEntityButton,
      @NonNull LinearLayout widgetDetailFormEntityLayout,
      @NonNull UIPhotos widgetDetailFormEntityPhotos) {
    this.rootView = rootView;
    this.widgetDetailFormEntityButton = widgetDetailFormEntityButton;
    this.widgetDetailFormEntityLayout = widgetDetailFormEntityLayout;
    this.widgetDetailFormEntityPhotos = widgetDetailFormEntityPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDetailFormEntityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDetailFormEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root. Attaching, when asked,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_detail_form_entity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDetailFormEntityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.widget_detail_form_entity_button;
      UIButton widgetDetailFormEntityButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailFormEntityButton == null) {
        break missingId;
      }

      id = R.id.widget_detail_form_entity_layout;
      LinearLayout widgetDetailFormEntityLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailFormEntityLayout == null) {
        break missingId;
      }

      id = R.id.widget_detail_form_entity_photos;
      UIPhotos widgetDetailFormEntityPhotos = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetailFormEntityPhotos == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type fails here
      // even after all three lookups succeeded.
      return new WidgetDetailFormEntityBinding((LinearLayout) rootView,
          widgetDetailFormEntityButton, widgetDetailFormEntityLayout, widgetDetailFormEntityPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
