/*
 * Holds typed references to the seven child views of the widget_top_detail layout. The inflate
 * overloads build the layout and pass its root to bind. bind throws on the first required view it
 * cannot find. It stores a null for either of two views that may be absent, so callers must test
 * widgetTopDetailContent and widgetTopDetailSubtitle2 before use. getRoot returns the FrameLayout
 * under which everything was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetTopDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null when the inflated layout lacks this view, since bind stores the lookup result without a
   * check.
   */
  @Nullable
  public final RelativeLayout widgetTopDetailContent;

  @NonNull
  public final LinearLayout widgetTopDetailInfoLayout;

  @NonNull
  public final CustomImageView widgetTopDetailProfileImage;

  @NonNull
  public final ImageView widgetTopDetailReadonly;

  @NonNull
  public final CustomTextView widgetTopDetailSubtitle;

  /**
   * Likewise may be null; bind keeps whatever the lookup returns.
   */
  @Nullable
  public final CustomTextView widgetTopDetailSubtitle2;

  @NonNull
  public final CapitalizedTextView widgetTopDetailTitle;

  private WidgetTopDetailBinding(@NonNull FrameLayout rootView,
      @Nullable RelativeLayout widgetTopDetailContent,
      @NonNull LinearLayout widgetTopDetailInfoLayout,
      @NonNull CustomImageView widgetTopDetailProfileImage,
      @NonNull ImageView widgetTopDetailReadonly,
      @NonNull CustomTextView widgetTopDetailSubtitle,
      @Nullable CustomTextView widgetTopDetailSubtitle2,
      @NonNull CapitalizedTextView widgetTopDetailTitle) {
    this.rootView = rootView;
    this.widgetTopDetailContent = widgetTopDetailContent;
    this.widgetTopDetailInfoLayout = widgetTopDetailInfoLayout;
    this.widgetTopDetailProfileImage = widgetTopDetailProfileImage;
    this.widgetTopDetailReadonly = widgetTopDetailReadonly;
    this.widgetTopDetailSubtitle = widgetTopDetailSubtitle;
    this.widgetTopDetailSubtitle2 = widgetTopDetailSubtitle2;
    this.widgetTopDetailTitle = widgetTopDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and done by hand below so the returned view is the layout root that
    // bind expects; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_top_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopDetailBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set; content and subtitle2 are optional.
    int id;
    missingId: {
      // The optional lookups leave id untouched, so a later failure reports the required view that
      // was missing and never one of these.
      RelativeLayout widgetTopDetailContent = ViewBindings.findChildViewById(rootView,
          R.id.widget_top_detail_content);

      // Example: if only widget_top_detail_readonly is missing, the first two required checks
      // pass, id is overwritten with R.id.widget_top_detail_readonly at the third, and the
      // exception names it.
      id = R.id.widget_top_detail_info_layout;
      LinearLayout widgetTopDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailInfoLayout == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_profile_image;
      CustomImageView widgetTopDetailProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailProfileImage == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_readonly;
      ImageView widgetTopDetailReadonly = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailReadonly == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_subtitle;
      CustomTextView widgetTopDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailSubtitle == null) {
        break missingId;
      }

      // Sitting between required checks, this lookup cannot end the block, so a missing subtitle2
      // lets bind go on to check the title.
      CustomTextView widgetTopDetailSubtitle2 = ViewBindings.findChildViewById(rootView,
          R.id.widget_top_detail_subtitle2);

      id = R.id.widget_top_detail_title;
      CapitalizedTextView widgetTopDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailTitle == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout root type; another type throws ClassCastException
      // instead of the missing-view error.
      return new WidgetTopDetailBinding((FrameLayout) rootView, widgetTopDetailContent,
          widgetTopDetailInfoLayout, widgetTopDetailProfileImage, widgetTopDetailReadonly,
          widgetTopDetailSubtitle, widgetTopDetailSubtitle2, widgetTopDetailTitle);
    }
    // getResourceName throws Resources.NotFoundException if the stored id is unknown to the root's
    // resources, so that exception would replace the missing-view one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
