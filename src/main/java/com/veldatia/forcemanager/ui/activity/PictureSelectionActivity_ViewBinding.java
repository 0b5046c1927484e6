/*
 * ButterKnife view binding for PictureSelectionActivity that assigns its toolbar, options widget
 * and zoomable image fields from the layout, and clears them again on unbind.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ImageViewTouchFM;
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget;

public final class PictureSelectionActivity_ViewBinding implements Unbinder {
  private PictureSelectionActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public PictureSelectionActivity_ViewBinding(PictureSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureSelectionActivity_ViewBinding(PictureSelectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, so
    // layout and field types must stay in step.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_picture_selection_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPictureSelectionWidget = Utils.findRequiredViewAsType(source, R.id.activity_picture_selection_options, "field 'mPictureSelectionWidget'", PictureSelectionWidget.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.activity_picture_selection_image, "field 'mImage'", ImageViewTouchFM.class);
  }

  @Override
  public void unbind() {
    PictureSelectionActivity target = this.target;
    // A second unbind call fails here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPictureSelectionWidget = null;
    target.mImage = null;
  }
}
