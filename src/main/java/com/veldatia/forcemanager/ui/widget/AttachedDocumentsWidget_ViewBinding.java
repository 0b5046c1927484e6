/*
 * Binds four views of an AttachedDocumentsWidget (a horizontal list widget, a progress bar, a
 * container frame and a gradient image) to its fields and clears them on unbind. Each lookup is
 * required and throws if the id is missing under source or the view has another type. No click
 * listeners are set, so unbind only nulls fields; a second unbind throws.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class AttachedDocumentsWidget_ViewBinding implements Unbinder {
  private AttachedDocumentsWidget target;

  @UiThread
  public AttachedDocumentsWidget_ViewBinding(AttachedDocumentsWidget target) {
    this(target, target);
  }

  /**
   * The one-argument constructor passes the widget itself as source, so the ids must be inside the
   * widget's own hierarchy.
   */
  @UiThread
  public AttachedDocumentsWidget_ViewBinding(AttachedDocumentsWidget target, View source) {
    this.target = target;

    target.mHorizontalListWidget = Utils.findRequiredViewAsType(source, R.id.horizontal_document_list_container_widget, "field 'mHorizontalListWidget'", HorizontalListViewWidget.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontal_document_list_container_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.horizontal_document_list_container, "field 'mContainer'", FrameLayout.class);
    target.mGradient = Utils.findRequiredViewAsType(source, R.id.horizontal_document_list_container_gradient, "field 'mGradient'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachedDocumentsWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalListWidget = null;
    target.mProgressBar = null;
    target.mContainer = null;
    target.mGradient = null;
  }
}
