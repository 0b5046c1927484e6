/*
 * Gives typed access to the views of the fragment_goal_detail layout, whose root is a
 * LinearLayout. The two inflate overloads inflate that layout and pass its root to bind. bind
 * looks up five required children by ID in a fixed order and fails on the first one that is
 * absent. Otherwise it returns a binding whose final fields stay fixed for its lifetime.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentGoalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewGoal;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerDrilldown;

  @NonNull
  public final CustomTextView tvNoData;

  private FragmentGoalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewGoal, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerDrilldown,
      @NonNull CustomTextView tvNoData) {
    this.rootView = rootView;
    this.cardViewGoal = cardViewGoal;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.recyclerDrilldown = recyclerDrilldown;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; the root is not
    // attached here. addView runs only when attachToParent is true, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_goal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break from any null check reports exactly that
    // view. The order card_view_goal, nestedScrollView, progressBar, recycler_drilldown,
    // tv_no_data decides which name appears when several are missing.
    missingId: {
      id = R.id.card_view_goal;
      CardView cardViewGoal = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGoal == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_drilldown;
      RecyclerView recyclerDrilldown = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrilldown == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      CustomTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, after all the lookups have succeeded.
      return new FragmentGoalDetailBinding((LinearLayout) rootView, cardViewGoal, nestedScrollView,
          progressBar, recyclerDrilldown, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
