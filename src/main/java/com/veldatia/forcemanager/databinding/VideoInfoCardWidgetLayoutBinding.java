/*
 * Keeps direct references to the views of the video_info_card_widget_layout layout and to its
 * RelativeLayout root. These are a card view, title, description and main image views, a progress
 * bar and a URL text view. Both inflate overloads pass the root to bind, which resolves each child
 * by id before calling the private constructor, so a returned instance has every field set. The
 * root is stored twice, as rootView and as relativeVideoInfoCardRootLayout, and both refer to the
 * same object. A missing child makes bind throw a NullPointerException naming the first absent id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class VideoInfoCardWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken directly from the view passed to bind rather than looked up.
   */
  @NonNull
  public final RelativeLayout relativeVideoInfoCardRootLayout;

  @NonNull
  public final CardView videoInfoCardWidgetLayoutCard;

  @NonNull
  public final CustomTextView videoInfoCardWidgetLayoutCardDesc;

  @NonNull
  public final CustomImageView videoInfoCardWidgetLayoutCardMainImage;

  @NonNull
  public final CustomTextView videoInfoCardWidgetLayoutCardTitle;

  @NonNull
  public final ProgressBar videoInfoCardWidgetLayoutLoading;

  @NonNull
  public final CustomTextView videoInfoCardWidgetLayoutUrlSimpleView;

  /**
   * Private, so that bind, which null-checks each lookup first, is the only way to build one.
   */
  private VideoInfoCardWidgetLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeVideoInfoCardRootLayout,
      @NonNull CardView videoInfoCardWidgetLayoutCard,
      @NonNull CustomTextView videoInfoCardWidgetLayoutCardDesc,
      @NonNull CustomImageView videoInfoCardWidgetLayoutCardMainImage,
      @NonNull CustomTextView videoInfoCardWidgetLayoutCardTitle,
      @NonNull ProgressBar videoInfoCardWidgetLayoutLoading,
      @NonNull CustomTextView videoInfoCardWidgetLayoutUrlSimpleView) {
    this.rootView = rootView;
    this.relativeVideoInfoCardRootLayout = relativeVideoInfoCardRootLayout;
    this.videoInfoCardWidgetLayoutCard = videoInfoCardWidgetLayoutCard;
    this.videoInfoCardWidgetLayoutCardDesc = videoInfoCardWidgetLayoutCardDesc;
    this.videoInfoCardWidgetLayoutCardMainImage = videoInfoCardWidgetLayoutCardMainImage;
    this.videoInfoCardWidgetLayoutCardTitle = videoInfoCardWidgetLayoutCardTitle;
    this.videoInfoCardWidgetLayoutLoading = videoInfoCardWidgetLayoutLoading;
    this.videoInfoCardWidgetLayoutUrlSimpleView = videoInfoCardWidgetLayoutUrlSimpleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoInfoCardWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoInfoCardWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind expects, not the
    // parent. The parent only lets the inflater build matching layout params, and addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.video_info_card_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoInfoCardWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Any null lookup breaks out with id still at the failing id. The checks run top to bottom, so
    // if both the card and loading views are absent, video_info_card_widget_layout_card is
    // reported.
    missingId: {
      // The root needs no lookup, because findChildViewById searches only below the given view, so
      // the root is cast and used as is. A root that is not a RelativeLayout fails here with
      // ClassCastException before any child is checked.
      RelativeLayout relativeVideoInfoCardRootLayout = (RelativeLayout) rootView;

      id = R.id.video_info_card_widget_layout_card;
      CardView videoInfoCardWidgetLayoutCard = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoCardWidgetLayoutCard == null) {
        break missingId;
      }

      id = R.id.video_info_card_widget_layout_card_desc;
      CustomTextView videoInfoCardWidgetLayoutCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoCardWidgetLayoutCardDesc == null) {
        break missingId;
      }

      id = R.id.video_info_card_widget_layout_card_main_image;
      CustomImageView videoInfoCardWidgetLayoutCardMainImage = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoCardWidgetLayoutCardMainImage == null) {
        break missingId;
      }

      id = R.id.video_info_card_widget_layout_card_title;
      CustomTextView videoInfoCardWidgetLayoutCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoCardWidgetLayoutCardTitle == null) {
        break missingId;
      }

      id = R.id.video_info_card_widget_layout_loading;
      ProgressBar videoInfoCardWidgetLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoCardWidgetLayoutLoading == null) {
        break missingId;
      }

      id = R.id.video_info_card_widget_layout_url_simple_view;
      CustomTextView videoInfoCardWidgetLayoutUrlSimpleView = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoCardWidgetLayoutUrlSimpleView == null) {
        break missingId;
      }

      return new VideoInfoCardWidgetLayoutBinding((RelativeLayout) rootView,
          relativeVideoInfoCardRootLayout, videoInfoCardWidgetLayoutCard,
          videoInfoCardWidgetLayoutCardDesc, videoInfoCardWidgetLayoutCardMainImage,
          videoInfoCardWidgetLayoutCardTitle, videoInfoCardWidgetLayoutLoading,
          videoInfoCardWidgetLayoutUrlSimpleView);
    }
    // Converts the id to its full name, package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
