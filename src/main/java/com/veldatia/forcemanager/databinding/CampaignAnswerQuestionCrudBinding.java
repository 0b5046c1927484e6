/*
 * Wraps a root LinearLayout inflated from campaign_answer_question_crud together with its
 * AnswerQuestionWidget child, so callers reach both without their own lookups. Both inflate
 * overloads inflate without attaching and then hand the root to bind. bind looks up the widget and
 * either fails with a NullPointerException naming the missing id or builds the immutable holder.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.views_widget.AnswerQuestionWidget;

public final class CampaignAnswerQuestionCrudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnswerQuestionWidget answerQuestionWidget;

  /**
   * Holds the same object as rootView, since bind casts the root for both fields; it is not a
   * separate child view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private CampaignAnswerQuestionCrudBinding(@NonNull LinearLayout rootView,
      @NonNull AnswerQuestionWidget answerQuestionWidget, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.answerQuestionWidget = answerQuestionWidget;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignAnswerQuestionCrudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignAnswerQuestionCrudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the addView below is the only attachment; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.campaign_answer_question_crud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignAnswerQuestionCrudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answer_question_widget;
      AnswerQuestionWidget answerQuestionWidget = ViewBindings.findChildViewById(rootView, id);
      if (answerQuestionWidget == null) {
        break missingId;
      }

      LinearLayout linearLayout = (LinearLayout) rootView;

      return new CampaignAnswerQuestionCrudBinding((LinearLayout) rootView, answerQuestionWidget,
          linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
