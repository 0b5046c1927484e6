/*
 * Fills two layout fields and a divider view of the metrics list fragment from its root view, and
 * nulls all three on unbind. Every lookup is required, and calling unbind a second time throws.
 */
package com.veldatia.forcemanager.ui.fragments.lists;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;

public final class MetricsListFragment_ViewBinding implements Unbinder {
  private MetricsListFragment target;

  public MetricsListFragment_ViewBinding(MetricsListFragment target, View source) {
    this.target = target;

    target.layout_analytics = Utils.findRequiredViewAsType(source, R.id.layout_analytics, "field 'layout_analytics'", RelativeLayout.class);
    target.layout_reports = Utils.findRequiredViewAsType(source, R.id.layout_reports, "field 'layout_reports'", RelativeLayout.class);
    // Fetched as a plain View with no cast, so a view of any type under this id binds. The view
    // must still be present.
    target.divisor = Utils.findRequiredView(source, R.id.divisor, "field 'divisor'");
  }

  @Override
  public void unbind() {
    MetricsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_analytics = null;
    target.layout_reports = null;
    target.divisor = null;
  }
}
