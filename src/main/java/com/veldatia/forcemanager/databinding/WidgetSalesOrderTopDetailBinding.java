/*
 * Builds a typed holder for the widget_sales_order_top_detail layout, a FrameLayout root with a
 * RelativeLayout, a LinearLayout, four ImageViews and three text views somewhere beneath it.
 * inflate builds the tree and hands the root to bind. bind finds each of the nine children by id
 * and constructs the holder only when all exist; otherwise it throws with the first missing id's
 * resource name.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class WidgetSalesOrderTopDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView detailProfileImage;

  @NonNull
  public final ImageView detailProfileSubImage;

  @NonNull
  public final ImageView detailReadOnly;

  @NonNull
  public final CustomTextView detailSubtitle;

  @NonNull
  public final CustomTextView detailSubtitle2;

  @NonNull
  public final CapitalizedMarqueeTextView detailTitle;

  @NonNull
  public final ImageView detailTransparent;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Private, and bind is the only caller. bind passes the nine views in field order, and the four
   * ImageView parameters could be swapped without a compile error.
   */
  private WidgetSalesOrderTopDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView detailProfileImage,
      @NonNull ImageView detailProfileSubImage, @NonNull ImageView detailReadOnly,
      @NonNull CustomTextView detailSubtitle, @NonNull CustomTextView detailSubtitle2,
      @NonNull CapitalizedMarqueeTextView detailTitle, @NonNull ImageView detailTransparent,
      @NonNull LinearLayout infoLayout) {
    this.rootView = rootView;
    this.content = content;
    this.detailProfileImage = detailProfileImage;
    this.detailProfileSubImage = detailProfileSubImage;
    this.detailReadOnly = detailReadOnly;
    this.detailSubtitle = detailSubtitle;
    this.detailSubtitle2 = detailSubtitle2;
    this.detailTitle = detailTitle;
    this.detailTransparent = detailTransparent;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSalesOrderTopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSalesOrderTopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and a true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.widget_sales_order_top_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSalesOrderTopDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id before its lookup, so a break leaves id pointing at the first child that
    // was not found; later children are not searched.
    missingId: {
      // These ids have short names such as content, so the lookup matches any descendant with that
      // id beneath the root, and findChildViewById returns the first match it reaches.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail_profile_image;
      ImageView detailProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (detailProfileImage == null) {
        break missingId;
      }

      id = R.id.detail_profile_sub_image;
      ImageView detailProfileSubImage = ViewBindings.findChildViewById(rootView, id);
      if (detailProfileSubImage == null) {
        break missingId;
      }

      id = R.id.detail_read_only;
      ImageView detailReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (detailReadOnly == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      CustomTextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = R.id.detail_subtitle2;
      CustomTextView detailSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle2 == null) {
        break missingId;
      }

      id = R.id.detail_title;
      CapitalizedMarqueeTextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_transparent;
      ImageView detailTransparent = ViewBindings.findChildViewById(rootView, id);
      if (detailTransparent == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException here even though
      // all nine lookups passed.
      return new WidgetSalesOrderTopDetailBinding((FrameLayout) rootView, content, detailProfileImage,
          detailProfileSubImage, detailReadOnly, detailSubtitle, detailSubtitle2, detailTitle,
          detailTransparent, infoLayout);
    }
    // Example: if detail_subtitle2 were absent, the break after its lookup leaves id at
    // R.id.detail_subtitle2, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
