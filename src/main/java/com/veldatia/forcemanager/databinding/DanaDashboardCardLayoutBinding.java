/*
 * Turns the card layout into typed view fields. Both inflate methods build the view tree and pass
 * its root to bind. bind looks up eight required child views by id and hands them, with the root,
 * to the private constructor. Since bind is the only way to get an instance, every field of a
 * returned binding is non-null. If any lookup fails, no binding is built and a
 * NullPointerException names the first id that was not found.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.CustomImageView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DanaDashboardCardLayoutBinding implements ViewBinding {
  /**
   * The CardView at the top of the inflated layout, returned by getRoot. bind casts the root view
   * to this type, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardDate;

  @NonNull
  public final TextView cardDateText;

  @NonNull
  public final CustomImageView cardRemoveIcon;

  @NonNull
  public final CustomTextView cardSuggestionBadge;

  @NonNull
  public final LinearLayout cardSuggestions;

  @NonNull
  public final CustomTextView cardTitle;

  @NonNull
  public final LinearLayout cardTitleLayout;

  @NonNull
  public final CustomImageView titleIcon;

  private DanaDashboardCardLayoutBinding(@NonNull CardView rootView, @NonNull LinearLayout cardDate,
      @NonNull TextView cardDateText, @NonNull CustomImageView cardRemoveIcon,
      @NonNull CustomTextView cardSuggestionBadge, @NonNull LinearLayout cardSuggestions,
      @NonNull CustomTextView cardTitle, @NonNull LinearLayout cardTitleLayout,
      @NonNull CustomImageView titleIcon) {
    this.rootView = rootView;
    this.cardDate = cardDate;
    this.cardDateText = cardDateText;
    this.cardRemoveIcon = cardRemoveIcon;
    this.cardSuggestionBadge = cardSuggestionBadge;
    this.cardSuggestions = cardSuggestions;
    this.cardTitle = cardTitle;
    this.cardTitleLayout = cardTitleLayout;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DanaDashboardCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanaDashboardCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout parameters
    // from it, while addView below does the actual attaching. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dana_dashboard_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanaDashboardCardLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // id that failed. Checks run in the order written, so only the first missing view is reported.
    // For example, if both card_date_text and title_icon are absent, the error names
    // card_date_text.
    missingId: {
      id = R.id.card_date;
      // findChildViewById searches below the root, not the root itself, and returns null instead
      // of throwing when nothing matches.
      LinearLayout cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.card_date_text;
      TextView cardDateText = ViewBindings.findChildViewById(rootView, id);
      if (cardDateText == null) {
        break missingId;
      }

      id = R.id.card_remove_icon;
      CustomImageView cardRemoveIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardRemoveIcon == null) {
        break missingId;
      }

      id = R.id.card_suggestion_badge;
      CustomTextView cardSuggestionBadge = ViewBindings.findChildViewById(rootView, id);
      if (cardSuggestionBadge == null) {
        break missingId;
      }

      id = R.id.card_suggestions;
      LinearLayout cardSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (cardSuggestions == null) {
        break missingId;
      }

      id = R.id.card_title;
      CustomTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_title_layout;
      LinearLayout cardTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleLayout == null) {
        break missingId;
      }

      id = R.id.title_icon;
      CustomImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      return new DanaDashboardCardLayoutBinding((CardView) rootView, cardDate, cardDateText,
          cardRemoveIcon, cardSuggestionBadge, cardSuggestions, cardTitle, cardTitleLayout,
          titleIcon);
    }
    // Reached only through a break, which always comes after id is set. That is why Java accepts
    // id as definitely assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
