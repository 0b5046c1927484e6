/*
 * Binds an inflated campaign question row to its two text views, a title and its values. The
 * inflate methods produce the layout's root and hand it to bind, which looks up both children in
 * order. The instance is built only when both are found; otherwise a NullPointerException names
 * the first missing one.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class RowCampaignQuestionBinding implements ViewBinding {
  /**
   * Root kept private and exposed through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowCampaignQuestionTitle;

  @NonNull
  public final TextView rowCampaignQuestionValues;

  private RowCampaignQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowCampaignQuestionTitle, @NonNull TextView rowCampaignQuestionValues) {
    this.rootView = rootView;
    this.rowCampaignQuestionTitle = rowCampaignQuestionTitle;
    this.rowCampaignQuestionValues = rowCampaignQuestionValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCampaignQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCampaignQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, never by the inflater, so a null parent is
    // acceptable only when attachToParent is false.
    View root = inflater.inflate(R.layout.row_campaign_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCampaignQuestionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The title is checked before the values, so when both are missing the error names
    // row_campaign_question_title.
    missingId: {
      id = R.id.row_campaign_question_title;
      TextView rowCampaignQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignQuestionTitle == null) {
        break missingId;
      }

      id = R.id.row_campaign_question_values;
      TextView rowCampaignQuestionValues = ViewBindings.findChildViewById(rootView, id);
      if (rowCampaignQuestionValues == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's root is a different
      // view type.
      return new RowCampaignQuestionBinding((LinearLayout) rootView, rowCampaignQuestionTitle,
          rowCampaignQuestionValues);
    }
    // Only reachable via break; id then holds the missing child's id, turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
