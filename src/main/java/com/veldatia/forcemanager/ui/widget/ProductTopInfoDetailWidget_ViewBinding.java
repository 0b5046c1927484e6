/*
 * Extends BaseTopInfoDetail_ViewBinding to bind four product-specific views of a
 * ProductTopInfoDetailWidget, on top of whatever the parent binding sets up.
 */
package com.veldatia.forcemanager.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;

public final class ProductTopInfoDetailWidget_ViewBinding extends BaseTopInfoDetail_ViewBinding {
  private ProductTopInfoDetailWidget target;

  public ProductTopInfoDetailWidget_ViewBinding(ProductTopInfoDetailWidget target) {
    this(target, target);
  }

  public ProductTopInfoDetailWidget_ViewBinding(ProductTopInfoDetailWidget target, View source) {
    // The parent binds its views first, from the same source, before this class adds its own.
    super(target, source);

    // Kept in this class's own field with the subclass type, so unbind can reach the fields
    // declared on ProductTopInfoDetailWidget.
    this.target = target;

    target.mImagesViewPager = Utils.findRequiredViewAsType(source, R.id.widget_product_top_detail_pager, "field 'mImagesViewPager'", ViewPager.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.widget_product_top_detail_name, "field 'name'", TextView.class);
    target.family = Utils.findRequiredViewAsType(source, R.id.widget_product_top_detail_family, "field 'family'", TextView.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.widget_product_top_detail_page_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ProductTopInfoDetailWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagesViewPager = null;
    target.name = null;
    target.family = null;
    target.circlePageIndicator = null;

    // Unbinding runs in reverse of binding: this class clears its own fields, then the parent's
    // unbind runs. A second call throws at the check above before it gets here.
    super.unbind();
  }
}
