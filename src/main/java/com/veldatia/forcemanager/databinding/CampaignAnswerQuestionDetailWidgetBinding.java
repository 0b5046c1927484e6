/*
 * Gives typed access to the campaign_answer_question_detail_widget tree: a ScrollView root holding
 * a UIExtraFieldsCampaigns view and a LinearLayout place holder. The inflate overloads create the
 * tree, attach it only on request and delegate to bind. bind resolves the two children by id and
 * rejects the root if either is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.details.widgets.UIExtraFieldsCampaigns;

public final class CampaignAnswerQuestionDetailWidgetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final UIExtraFieldsCampaigns answerQuestionWidgetDetail;

  @NonNull
  public final LinearLayout placeHolder;

  private CampaignAnswerQuestionDetailWidgetBinding(@NonNull ScrollView rootView,
      @NonNull UIExtraFieldsCampaigns answerQuestionWidgetDetail,
      @NonNull LinearLayout placeHolder) {
    this.rootView = rootView;
    this.answerQuestionWidgetDetail = answerQuestionWidgetDetail;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignAnswerQuestionDetailWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignAnswerQuestionDetailWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.campaign_answer_question_detail_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignAnswerQuestionDetailWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null: if answer_question_widget_detail is missing, placeHolder
      // is never searched and the message names answer_question_widget_detail.
      id = R.id.answer_question_widget_detail;
      UIExtraFieldsCampaigns answerQuestionWidgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (answerQuestionWidgetDetail == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      LinearLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      return new CampaignAnswerQuestionDetailWidgetBinding((ScrollView) rootView,
          answerQuestionWidgetDetail, placeHolder);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
