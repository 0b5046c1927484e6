/*
 * Binds the widget_picture_selection layout. Its FrameLayout root doubles as
 * widgetPictureSelectionContainer, and six children are found below it: four
 * PictureSelectionItemWidget entries, a LinearLayout panel and a CustomTextView title. The inflate
 * overloads create the view tree and then delegate to bind. bind checks each id in a fixed
 * sequence and builds the binding only when all of them resolve. It keeps no state beyond the view
 * references.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.PictureSelectionItemWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetPictureSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The camera, gallery, remove and search entries share one type and differ only in the id bind
   * used to find them.
   */
  @NonNull
  public final PictureSelectionItemWidget widgetPictureSelectionCamera;

  /**
   * This is the FrameLayout root, not a child: bind assigns it by casting rootView.
   */
  @NonNull
  public final FrameLayout widgetPictureSelectionContainer;

  @NonNull
  public final PictureSelectionItemWidget widgetPictureSelectionGallery;

  @NonNull
  public final LinearLayout widgetPictureSelectionPanel;

  @NonNull
  public final PictureSelectionItemWidget widgetPictureSelectionRemove;

  @NonNull
  public final PictureSelectionItemWidget widgetPictureSelectionSearch;

  @NonNull
  public final CustomTextView widgetPictureSelectionTitle;

  /**
   * Receives the root twice, once as rootView and once as widgetPictureSelectionContainer,
   * alongside the six resolved children.
   */
  private WidgetPictureSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull PictureSelectionItemWidget widgetPictureSelectionCamera,
      @NonNull FrameLayout widgetPictureSelectionContainer,
      @NonNull PictureSelectionItemWidget widgetPictureSelectionGallery,
      @NonNull LinearLayout widgetPictureSelectionPanel,
      @NonNull PictureSelectionItemWidget widgetPictureSelectionRemove,
      @NonNull PictureSelectionItemWidget widgetPictureSelectionSearch,
      @NonNull CustomTextView widgetPictureSelectionTitle) {
    this.rootView = rootView;
    this.widgetPictureSelectionCamera = widgetPictureSelectionCamera;
    this.widgetPictureSelectionContainer = widgetPictureSelectionContainer;
    this.widgetPictureSelectionGallery = widgetPictureSelectionGallery;
    this.widgetPictureSelectionPanel = widgetPictureSelectionPanel;
    this.widgetPictureSelectionRemove = widgetPictureSelectionRemove;
    this.widgetPictureSelectionSearch = widgetPictureSelectionSearch;
    this.widgetPictureSelectionTitle = widgetPictureSelectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPictureSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers without a container. No LayoutParams are derived from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPictureSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build LayoutParams suited to
    // that parent. The explicit addView then attaches only on request, and it requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_picture_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated root from this layout. Lookups proceed in the listed order, and
   * the first null result decides which id appears in the exception.
   */
  @NonNull
  public static WidgetPictureSelectionBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      // If this is the only missing view, the exception names widget_picture_selection_camera, and
      // none of the later ids are examined.
      id = R.id.widget_picture_selection_camera;
      PictureSelectionItemWidget widgetPictureSelectionCamera = ViewBindings.findChildViewById(rootView, id);
      if (widgetPictureSelectionCamera == null) {
        break missingId;
      }

      // The cast comes after the camera lookup. A root that is a ViewGroup but not a FrameLayout
      // therefore passes that lookup first and then throws ClassCastException here.
      FrameLayout widgetPictureSelectionContainer = (FrameLayout) rootView;

      id = R.id.widget_picture_selection_gallery;
      PictureSelectionItemWidget widgetPictureSelectionGallery = ViewBindings.findChildViewById(rootView, id);
      if (widgetPictureSelectionGallery == null) {
        break missingId;
      }

      id = R.id.widget_picture_selection_panel;
      // The panel must be a LinearLayout. A view with this id of any other class throws
      // ClassCastException on assignment instead of producing the missing-id message.
      LinearLayout widgetPictureSelectionPanel = ViewBindings.findChildViewById(rootView, id);
      if (widgetPictureSelectionPanel == null) {
        break missingId;
      }

      id = R.id.widget_picture_selection_remove;
      PictureSelectionItemWidget widgetPictureSelectionRemove = ViewBindings.findChildViewById(rootView, id);
      if (widgetPictureSelectionRemove == null) {
        break missingId;
      }

      id = R.id.widget_picture_selection_search;
      PictureSelectionItemWidget widgetPictureSelectionSearch = ViewBindings.findChildViewById(rootView, id);
      if (widgetPictureSelectionSearch == null) {
        break missingId;
      }

      // The title is the final check. Reaching the return means all six lookups produced non-null
      // views.
      id = R.id.widget_picture_selection_title;
      CustomTextView widgetPictureSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetPictureSelectionTitle == null) {
        break missingId;
      }

      // The constructor gets rootView cast once more, so the root field and
      // widgetPictureSelectionContainer end up pointing at the same FrameLayout.
      return new WidgetPictureSelectionBinding((FrameLayout) rootView,
          widgetPictureSelectionCamera, widgetPictureSelectionContainer,
          widgetPictureSelectionGallery, widgetPictureSelectionPanel,
          widgetPictureSelectionRemove, widgetPictureSelectionSearch,
          widgetPictureSelectionTitle);
    }
    // getResourceName maps the integer id of the failed lookup to its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
