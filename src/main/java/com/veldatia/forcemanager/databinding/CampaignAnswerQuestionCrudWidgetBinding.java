/*
 * Holds the ScrollView root of campaign_answer_question_crud_widget and two children found inside
 * it, a LinearLayout place holder and a CrudStatCampaignsView. inflate builds the tree detached,
 * optionally adds it to a parent, and passes it to bind. bind must find both children before the
 * binding exists, and the root must be a ScrollView or the final cast fails.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudStatCampaignsView;

public final class CampaignAnswerQuestionCrudWidgetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout placeHolder;

  @NonNull
  public final CrudStatCampaignsView statsQuestions;

  private CampaignAnswerQuestionCrudWidgetBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout placeHolder, @NonNull CrudStatCampaignsView statsQuestions) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.statsQuestions = statsQuestions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignAnswerQuestionCrudWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignAnswerQuestionCrudWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by the explicit addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.campaign_answer_question_crud_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignAnswerQuestionCrudWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.placeHolder;
      LinearLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // Checked second, so when both views are missing the exception names placeHolder, not
      // statsQuestions.
      id = R.id.statsQuestions;
      CrudStatCampaignsView statsQuestions = ViewBindings.findChildViewById(rootView, id);
      if (statsQuestions == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a non-ScrollView root that has both children still
      // fails, with ClassCastException rather than the missing-id message.
      return new CampaignAnswerQuestionCrudWidgetBinding((ScrollView) rootView, placeHolder,
          statsQuestions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
