/*
 * Assigns three views of a BasePictureSelectionActivity from the layout by id, checking each
 * against its expected type: the toolbar, the picture options widget and the zoomable image.
 * unbind clears those fields and the target. The class is not final, and @CallSuper requires any
 * subclass that overrides unbind to call this version.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ImageViewTouchFM;
import com.veldatia.forcemanager.ui.widget.PictureSelectionWidget;

public class BasePictureSelectionActivity_ViewBinding implements Unbinder {
  private BasePictureSelectionActivity target;

  @UiThread
  public BasePictureSelectionActivity_ViewBinding(BasePictureSelectionActivity target) {
    // Uses the window's decor view as the root of the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePictureSelectionActivity_ViewBinding(BasePictureSelectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class. The
    // activity fields are written directly, so they cannot be private.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_picture_selection_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPictureSelectionWidget = Utils.findRequiredViewAsType(source, R.id.activity_picture_selection_options, "field 'mPictureSelectionWidget'", PictureSelectionWidget.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.activity_picture_selection_image, "field 'mImage'", ImageViewTouchFM.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is nulled. A second
    // unbind throws instead of clearing twice.
    BasePictureSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPictureSelectionWidget = null;
    target.mImage = null;
  }
}
