/*
 * Sets the ImportImagesActivity toolbar field from the view with id activity_base_native_toolbar.
 * unbind nulls that field and refuses to run a second time.
 */
package com.veldatia.forcemanager.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class ImportImagesActivity_ViewBinding implements Unbinder {
  private ImportImagesActivity target;

  @UiThread
  public ImportImagesActivity_ViewBinding(ImportImagesActivity target) {
    // The lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportImagesActivity_ViewBinding(ImportImagesActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from the layout or its view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.activity_base_native_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportImagesActivity target = this.target;
    // Once target has been cleared, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
