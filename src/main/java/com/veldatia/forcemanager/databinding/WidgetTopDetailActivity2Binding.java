/*
 * Holds typed references to nine views of the widget_top_detail_activity2 layout: a
 * CapitalizedTextView, three CustomTextViews, two CustomImageViews and three layout containers.
 * The inflate overloads create the layout and pass its root to bind. bind resolves every view by
 * id in a fixed order and throws on the first one it cannot find. The holder cannot be changed
 * after construction, and getRoot returns the FrameLayout under which those views were found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTopDetailActivity2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, private so it is reached only through getRoot, whose return type
   * narrows ViewBinding's View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetTopDetailActivityImageLayout;

  @NonNull
  public final CustomTextView widgetTopDetailActivitySubtitle;

  @NonNull
  public final CustomTextView widgetTopDetailActivitySubtitle2;

  @NonNull
  public final CustomTextView widgetTopDetailActivitySubtitle3;

  @NonNull
  public final CapitalizedTextView widgetTopDetailActivityTitle;

  @NonNull
  public final CustomImageView widgetTopDetailActivityTypeImage;

  @NonNull
  public final CustomImageView widgetTopDetailActivityUserImage;

  @NonNull
  public final RelativeLayout widgetTopDetailContent;

  @NonNull
  public final LinearLayout widgetTopDetailInfoLayout;

  private WidgetTopDetailActivity2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetTopDetailActivityImageLayout,
      @NonNull CustomTextView widgetTopDetailActivitySubtitle,
      @NonNull CustomTextView widgetTopDetailActivitySubtitle2,
      @NonNull CustomTextView widgetTopDetailActivitySubtitle3,
      @NonNull CapitalizedTextView widgetTopDetailActivityTitle,
      @NonNull CustomImageView widgetTopDetailActivityTypeImage,
      @NonNull CustomImageView widgetTopDetailActivityUserImage,
      @NonNull RelativeLayout widgetTopDetailContent,
      @NonNull LinearLayout widgetTopDetailInfoLayout) {
    this.rootView = rootView;
    this.widgetTopDetailActivityImageLayout = widgetTopDetailActivityImageLayout;
    this.widgetTopDetailActivitySubtitle = widgetTopDetailActivitySubtitle;
    this.widgetTopDetailActivitySubtitle2 = widgetTopDetailActivitySubtitle2;
    this.widgetTopDetailActivitySubtitle3 = widgetTopDetailActivitySubtitle3;
    this.widgetTopDetailActivityTitle = widgetTopDetailActivityTitle;
    this.widgetTopDetailActivityTypeImage = widgetTopDetailActivityTypeImage;
    this.widgetTopDetailActivityUserImage = widgetTopDetailActivityUserImage;
    this.widgetTopDetailContent = widgetTopDetailContent;
    this.widgetTopDetailInfoLayout = widgetTopDetailInfoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopDetailActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root's layout params then stay
    // unset until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopDetailActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and attaching afterwards keeps the returned view the layout root
    // instead of the parent, so bind receives the right view while the parent still supplies
    // layout params. When attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.widget_top_detail_activity2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopDetailActivity2Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    // The lookups run in a fixed order and the first absent view ends the block, so if both
    // subtitle2 and content are missing, only the subtitle2 id is reported.
    missingId: {
      id = R.id.widget_top_detail_activity_image_layout;
      // findChildViewById returns null when no descendant has the id; a view with the id but of
      // another type throws ClassCastException at this assignment instead.
      FrameLayout widgetTopDetailActivityImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityImageLayout == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_subtitle;
      CustomTextView widgetTopDetailActivitySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivitySubtitle == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_subtitle2;
      CustomTextView widgetTopDetailActivitySubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivitySubtitle2 == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_subtitle3;
      CustomTextView widgetTopDetailActivitySubtitle3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivitySubtitle3 == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_title;
      CapitalizedTextView widgetTopDetailActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityTitle == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_type_image;
      CustomImageView widgetTopDetailActivityTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityTypeImage == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_activity_user_image;
      CustomImageView widgetTopDetailActivityUserImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailActivityUserImage == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_content;
      RelativeLayout widgetTopDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailContent == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_info_layout;
      LinearLayout widgetTopDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailInfoLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new WidgetTopDetailActivity2Binding((FrameLayout) rootView,
          widgetTopDetailActivityImageLayout, widgetTopDetailActivitySubtitle,
          widgetTopDetailActivitySubtitle2, widgetTopDetailActivitySubtitle3,
          widgetTopDetailActivityTitle, widgetTopDetailActivityTypeImage,
          widgetTopDetailActivityUserImage, widgetTopDetailContent, widgetTopDetailInfoLayout);
    }
    // Turns the stored id into its package:type/entry name for the message, for the case above one
    // ending in id/widget_top_detail_activity_subtitle2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
