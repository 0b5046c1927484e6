/*
 * Looks up the three progress segment views of a CenteredProgressBarWidget by id and stores them
 * in its fields, then clears them again on unbind. All binding happens in the constructor, so the
 * target's view hierarchy must already contain all three ids.
 */
package com.veldatia.forcemanager.ui.widget.pipeline;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public class CenteredProgressBarWidget_ViewBinding implements Unbinder {
  private CenteredProgressBarWidget target;

  public CenteredProgressBarWidget_ViewBinding(CenteredProgressBarWidget target) {
    // Uses the widget itself as the root to search, so its own children must carry the ids.
    this(target, target);
  }

  public CenteredProgressBarWidget_ViewBinding(CenteredProgressBarWidget target, View source) {
    this.target = target;

    target.mStartView = Utils.findRequiredView(source, R.id.view_start_progress, "field 'mStartView'");
    target.mCenterView = Utils.findRequiredView(source, R.id.view_center_progress, "field 'mCenterView'");
    target.mEndView = Utils.findRequiredView(source, R.id.view_end_progress, "field 'mEndView'");
  }

  @Override
  public void unbind() {
    CenteredProgressBarWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartView = null;
    target.mCenterView = null;
    target.mEndView = null;
  }
}
