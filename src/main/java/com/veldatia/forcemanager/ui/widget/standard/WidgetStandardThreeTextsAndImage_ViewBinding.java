/*
 * Binds twelve child views of a WidgetStandardThreeTextsAndImage (texts, images, separators and
 * containers) to its fields, and wires the three-dots layout so that taps call showPopUp. Every
 * lookup is required, so the inflated layout must hold all thirteen ids or construction throws.
 * unbind nulls the twelve fields, detaches the click listener and can run only once.
 */
package com.veldatia.forcemanager.ui.widget.standard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public class WidgetStandardThreeTextsAndImage_ViewBinding implements Unbinder {
  private WidgetStandardThreeTextsAndImage target;

  /**
   * Held only so unbind can remove the click listener, since the three-dots layout has no field in
   * the widget.
   */
  private View threeDotsLayoutView;

  public WidgetStandardThreeTextsAndImage_ViewBinding(WidgetStandardThreeTextsAndImage target) {
    this(target, target);
  }

  public WidgetStandardThreeTextsAndImage_ViewBinding(WidgetStandardThreeTextsAndImage target, View source) {
    this.target = target;

    View view;
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.widget_standard_img, "field 'mIcon'", CustomImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.widget_standard_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.widget_standard_subtitle, "field 'mSubtitle'", TextView.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.widget_standard_date, "field 'mDateText'", CustomTextView.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.widget_standard_body, "field 'mBody'", TextView.class);
    target.mThreeDotsIcon = Utils.findRequiredViewAsType(source, R.id.widget_standard_three_dots_img, "field 'mThreeDotsIcon'", ImageView.class);
    // mSectionHeader, mNewRowsHeader and mTimelineDetailDivider are looked up as plain View with
    // no cast, so any view type at these ids is accepted.
    target.mSectionHeader = Utils.findRequiredView(source, R.id.widget_standard_row_separator, "field 'mSectionHeader'");
    target.mNewRowsHeader = Utils.findRequiredView(source, R.id.widget_standard_new_rows_separator, "field 'mNewRowsHeader'");
    target.mSectionText = Utils.findRequiredViewAsType(source, R.id.separatorText, "field 'mSectionText'", TextView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.widget_standard_background, "field 'mBackground'", LinearLayout.class);
    target.mBackgroundLines = Utils.findRequiredViewAsType(source, R.id.widget_standard_lines_container, "field 'mBackgroundLines'", ViewGroup.class);
    target.mTimelineDetailDivider = Utils.findRequiredView(source, R.id.widget_timeline_detail_divider, "field 'mTimelineDetailDivider'");
    // This view is bound only for its click handler: taps on this layout call showPopUp, while the
    // mThreeDotsIcon view gets no listener here.
    view = Utils.findRequiredView(source, R.id.widget_standard_three_dots_layout, "method 'showPopUp'");
    threeDotsLayoutView = view;
    // Each tap calls showPopUp on the captured target. The debouncing base ignores a repeat tap
    // until the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopUp();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetStandardThreeTextsAndImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mDateText = null;
    target.mBody = null;
    target.mThreeDotsIcon = null;
    target.mSectionHeader = null;
    target.mNewRowsHeader = null;
    target.mSectionText = null;
    target.mBackground = null;
    target.mBackgroundLines = null;
    target.mTimelineDetailDivider = null;

    // Detaching the listener drops the reference this view holds to the widget through the
    // anonymous class.
    threeDotsLayoutView.setOnClickListener(null);
    threeDotsLayoutView = null;
  }
}
