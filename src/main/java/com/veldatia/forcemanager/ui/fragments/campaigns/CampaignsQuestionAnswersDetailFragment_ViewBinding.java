/*
 * Puts the fragment's campaign answer widget into its detailValues field, and unbind sets that
 * field back to null. The private target reference also shows whether binding is still active, so
 * a second unbind fails instead of passing silently.
 */
package com.veldatia.forcemanager.ui.fragments.campaigns;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFieldsCampaigns;

public class CampaignsQuestionAnswersDetailFragment_ViewBinding implements Unbinder {
  private CampaignsQuestionAnswersDetailFragment target;

  public CampaignsQuestionAnswersDetailFragment_ViewBinding(CampaignsQuestionAnswersDetailFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a UIExtraFieldsCampaigns, and
    // names the field in the error message.
    target.detailValues = Utils.findRequiredViewAsType(source, R.id.answer_question_widget_detail, "field 'detailValues'", UIExtraFieldsCampaigns.class);
  }

  @Override
  public void unbind() {
    CampaignsQuestionAnswersDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailValues = null;
  }
}
