/*
 * Binds a campaign row holder's view fields to the views in its inflated layout, and clears them
 * again on unbind. The constructor finds each view by resource id inside the source view, casts it
 * to the field's widget type and assigns it onto the holder. unbind nulls the same fields and the
 * binding's own reference, so it can run only once per binding.
 */
package com.veldatia.forcemanager2.ui.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.RoundProgressView;
import com.veldatia.forcemanager.ui.widget.custom.CustomHideOnEmptyTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.HtmlTextView;

public class CampaignViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. Null afterwards marks the bindings as cleared.
   */
  private CampaignViewHolder target;

  @UiThread
  public CampaignViewHolder_ViewBinding(CampaignViewHolder target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup of a missing or wrongly typed
    // view can report which field it was meant for.
    target.mRootLayout = Utils.findRequiredViewAsType(source,
        R.id.relativeLayout2,"field 'mRootLayout'", ConstraintLayout.class);
    target.percentNumber =  Utils.findRequiredViewAsType(source,
            R.id.row_campaign_percent_number,"field 'percentNumber'", CustomTextView.class);
    target.sectionText = Utils.findRequiredViewAsType(source,
            R.id.separatorText,"field 'sectionText'", TextView.class);
    // sectionView is looked up as a plain View with no type cast, because its field only needs
    // View.
    target.sectionView = Utils.findRequiredView(source,
            R.id.row_separator,"field 'sectionView'");
    target.circleWidgetTest = Utils.findRequiredViewAsType(source,
            R.id.row_campaign_percent_arc,"field 'circleWidgetTest'", RoundProgressView.class);
    target.title = Utils.findRequiredViewAsType(source,
        R.id.row_campaign_title, "field 'title'", CustomTextView.class);
    target.status = Utils.findRequiredViewAsType(source,
            R.id.row_campaign_status, "field 'status'", CustomTextView.class);
    target.desc = Utils.findRequiredViewAsType(source,
            R.id.row_campaign_desc, "field 'desc'", HtmlTextView.class);
    target.type = Utils.findRequiredViewAsType(source,
            R.id.row_campaign_type, "field 'type'", CustomTextView.class);
    target.questions = Utils.findRequiredViewAsType(source,
        R.id.row_campaign_questions, "field 'questions'", CustomHideOnEmptyTextView.class);
    target.days = Utils.findRequiredViewAsType(source,
        R.id.row_campaign_days, "field 'days'", CustomTextView.class);
    target.img = Utils.findRequiredViewAsType(source,
            R.id.row_campaign_image, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampaignViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips on any later call even
    // if clearing is interrupted.
    this.target = null;

    // Nulling each field stops the holder from keeping references to its views after unbinding.
    target.mRootLayout = null;
    target.percentNumber = null;
    target.sectionText = null;
    target.sectionView = null;
    target.circleWidgetTest = null;
    target.title = null;
    target.status = null;
    target.desc = null;
    target.type = null;
    target.questions = null;
    target.days = null;
    target.img = null;
  }
}
