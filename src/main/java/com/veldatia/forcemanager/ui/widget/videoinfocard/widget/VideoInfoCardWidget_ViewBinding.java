/*
 * Binds a video info card widget to its views and click handlers with ButterKnife. The constructor
 * assigns the card's views to target fields. It wires a click on the URL text or the root layout
 * to openVideoPlayerActivity, and a long press on the URL text to onUrlLongPress. The two
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * target's fields. A second unbind throws.
 */
package com.veldatia.forcemanager.ui.widget.videoinfocard.widget;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class VideoInfoCardWidget_ViewBinding implements Unbinder {
  private VideoInfoCardWidget target;

  /**
   * Kept only so unbind can remove the click and long-click listeners set on this view.
   */
  private View urlSimpleViewRef;

  private View rootLayoutView;

  public VideoInfoCardWidget_ViewBinding(VideoInfoCardWidget target) {
    this(target, target);
  }

  public VideoInfoCardWidget_ViewBinding(final VideoInfoCardWidget target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and both listeners, so the error message names all three uses.
    view = Utils.findRequiredView(source, R.id.video_info_card_widget_layout_url_simple_view, "field 'urlSimpleView', method 'openVideoPlayerActivity', and method 'onUrlLongPress'");
    target.urlSimpleView = Utils.castView(view, R.id.video_info_card_widget_layout_url_simple_view, "field 'urlSimpleView'", CustomTextView.class);
    urlSimpleViewRef = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap opens the player once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openVideoPlayerActivity();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        // The target's return value decides whether the long press is consumed.
        return target.onUrlLongPress();
      }
    });
    target.cardViewContainer = Utils.findRequiredView(source, R.id.video_info_card_widget_layout_card, "field 'cardViewContainer'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.video_info_card_widget_layout_loading, "field 'loadingView'", ProgressBar.class);
    target.cardTitleView = Utils.findRequiredViewAsType(source, R.id.video_info_card_widget_layout_card_title, "field 'cardTitleView'", CustomTextView.class);
    target.cardDescView = Utils.findRequiredViewAsType(source, R.id.video_info_card_widget_layout_card_desc, "field 'cardDescView'", CustomTextView.class);
    target.cardMainImageView = Utils.findRequiredViewAsType(source, R.id.video_info_card_widget_layout_card_main_image, "field 'cardMainImageView'", CustomImageView.class);
    // The root layout has no field and only opens the player, so only its view reference is kept.
    view = Utils.findRequiredView(source, R.id.relative_video_info_card_root_layout, "method 'openVideoPlayerActivity'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openVideoPlayerActivity();
      }
    });
  }

  @Override
  public void unbind() {
    VideoInfoCardWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.urlSimpleView = null;
    target.cardViewContainer = null;
    target.loadingView = null;
    target.cardTitleView = null;
    target.cardDescView = null;
    target.cardMainImageView = null;

    // Detaching the listeners stops the views from keeping a reference to the widget after unbind.
    urlSimpleViewRef.setOnClickListener(null);
    urlSimpleViewRef.setOnLongClickListener(null);
    urlSimpleViewRef = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
