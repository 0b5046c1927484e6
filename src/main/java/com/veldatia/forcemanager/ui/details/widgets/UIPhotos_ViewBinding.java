/*
 * ButterKnife binding for UIPhotos. After the superclass binds the quick-edit button, this class
 * binds the photo grid and the pending-upload text view as required views. unbind clears both and
 * then the superclass field.
 */
package com.veldatia.forcemanager.ui.details.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ExpandableHeightGridView;

public final class UIPhotos_ViewBinding extends BaseDetailView_ViewBinding {
  private UIPhotos target;

  public UIPhotos_ViewBinding(UIPhotos target) {
    this(target, target);
  }

  public UIPhotos_ViewBinding(UIPhotos target, View source) {
    super(target, source);

    this.target = target;

    // Either view missing, or of another type, makes binding throw, so the layout must contain
    // both gridview and textview_gallery_uploading_images.
    target.mPhotosGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mPhotosGridView'", ExpandableHeightGridView.class);
    target.txtInfoPending = Utils.findRequiredViewAsType(source, R.id.textview_gallery_uploading_images, "field 'txtInfoPending'", TextView.class);
  }

  @Override
  public void unbind() {
    UIPhotos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosGridView = null;
    target.txtInfoPending = null;

    super.unbind();
  }
}
