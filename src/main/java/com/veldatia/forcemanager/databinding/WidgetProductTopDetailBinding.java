/*
 * Holds typed references to the views of the widget_product_top_detail layout: two marquee text
 * views, a circle page indicator, a ViewPager2 and two RelativeLayout containers under a
 * FrameLayout root. Callers either inflate the layout through one of the inflate methods, which
 * both end in bind, or pass an already inflated view straight to bind. bind looks up every
 * required child by id and either returns a fully populated instance or throws, so no child field
 * of a constructed instance is null.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CapitalizedMarqueeTextView;
import com.veldatia.forcemanager.ui.widget.custom.CirclePageIndicator;

public final class WidgetProductTopDetailBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out only through getRoot, which returns it as a
   * FrameLayout rather than a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CapitalizedMarqueeTextView widgetProductTopDetailFamily;

  @NonNull
  public final CapitalizedMarqueeTextView widgetProductTopDetailName;

  @NonNull
  public final CirclePageIndicator widgetProductTopDetailPageIndicator;

  @NonNull
  public final ViewPager2 widgetProductTopDetailPager;

  @NonNull
  public final RelativeLayout widgetTopDetailContent;

  @NonNull
  public final RelativeLayout widgetTopDetailInfoLayout;

  /**
   * Private, so bind is the only way to create an instance; it stores the references without
   * checks because bind has already verified each one.
   */
  private WidgetProductTopDetailBinding(@NonNull FrameLayout rootView,
      @NonNull CapitalizedMarqueeTextView widgetProductTopDetailFamily,
      @NonNull CapitalizedMarqueeTextView widgetProductTopDetailName,
      @NonNull CirclePageIndicator widgetProductTopDetailPageIndicator,
      @NonNull ViewPager2 widgetProductTopDetailPager,
      @NonNull RelativeLayout widgetTopDetailContent,
      @NonNull RelativeLayout widgetTopDetailInfoLayout) {
    this.rootView = rootView;
    this.widgetProductTopDetailFamily = widgetProductTopDetailFamily;
    this.widgetProductTopDetailName = widgetProductTopDetailName;
    this.widgetProductTopDetailPageIndicator = widgetProductTopDetailPageIndicator;
    this.widgetProductTopDetailPager = widgetProductTopDetailPager;
    this.widgetTopDetailContent = widgetTopDetailContent;
    this.widgetTopDetailInfoLayout = widgetTopDetailInfoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProductTopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied until
    // the caller gives it LayoutParams or adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProductTopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent only supplies matching
    // LayoutParams and the inflater returns the layout root; the addView below does the attaching,
    // and bind works on that root instead of on the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.widget_product_top_detail, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProductTopDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after an early break, the code below the
    // block knows which view was absent.
    int id;
    // Each lookup breaks out of this block on the first null; the return is reached only when all
    // six succeed, so the statements after the block run only on failure.
    missingId: {
      id = R.id.widget_product_top_detail_family;
      CapitalizedMarqueeTextView widgetProductTopDetailFamily = ViewBindings.findChildViewById(rootView, id);
      if (widgetProductTopDetailFamily == null) {
        break missingId;
      }

      id = R.id.widget_product_top_detail_name;
      CapitalizedMarqueeTextView widgetProductTopDetailName = ViewBindings.findChildViewById(rootView, id);
      if (widgetProductTopDetailName == null) {
        break missingId;
      }

      id = R.id.widget_product_top_detail_page_indicator;
      CirclePageIndicator widgetProductTopDetailPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (widgetProductTopDetailPageIndicator == null) {
        break missingId;
      }

      id = R.id.widget_product_top_detail_pager;
      ViewPager2 widgetProductTopDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (widgetProductTopDetailPager == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_content;
      RelativeLayout widgetTopDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailContent == null) {
        break missingId;
      }

      id = R.id.widget_top_detail_info_layout;
      RelativeLayout widgetTopDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetTopDetailInfoLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; binding a view of another type throws
      // ClassCastException here.
      return new WidgetProductTopDetailBinding((FrameLayout) rootView, widgetProductTopDetailFamily,
          widgetProductTopDetailName, widgetProductTopDetailPageIndicator,
          widgetProductTopDetailPager, widgetTopDetailContent, widgetTopDetailInfoLayout);
    }
    // Example: if family and name are found but the page indicator is not, id still holds
    // R.id.widget_product_top_detail_page_indicator, and the message ends with that id's full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
