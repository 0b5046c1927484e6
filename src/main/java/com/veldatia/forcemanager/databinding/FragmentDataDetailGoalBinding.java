/*
 * Binds fragment_data_detail_goal, whose RelativeLayout root also serves as the fragment container
 * and holds a card, tabs, a view pager and a separator view. bind looks up the four children in
 * order and throws a NullPointerException naming the first one missing. A returned binding
 * therefore always has every field set.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veldatia.forcemanager.R;

public final class FragmentDataDetailGoalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewGoal;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final TabLayout materialupTabs;

  @NonNull
  public final ViewPager materialupViewpager;

  @NonNull
  public final View separator;

  private FragmentDataDetailGoalBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewGoal, @NonNull RelativeLayout fragmentContainer,
      @NonNull TabLayout materialupTabs, @NonNull ViewPager materialupViewpager,
      @NonNull View separator) {
    this.rootView = rootView;
    this.cardViewGoal = cardViewGoal;
    this.fragmentContainer = fragmentContainer;
    this.materialupTabs = materialupTabs;
    this.materialupViewpager = materialupViewpager;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_data_detail_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailGoalBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves id at the failing entry and jumps past the constructor call to the
    // shared exception.
    missingId: {
      id = R.id.card_view_goal;
      CardView cardViewGoal = ViewBindings.findChildViewById(rootView, id);
      if (cardViewGoal == null) {
        break missingId;
      }

      // Taken from the root rather than looked up. It runs after the card lookup, so a missing
      // card is reported even if the root is not a RelativeLayout.
      RelativeLayout fragmentContainer = (RelativeLayout) rootView;

      id = R.id.materialup_tabs;
      TabLayout materialupTabs = ViewBindings.findChildViewById(rootView, id);
      if (materialupTabs == null) {
        break missingId;
      }

      id = R.id.materialup_viewpager;
      ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (materialupViewpager == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new FragmentDataDetailGoalBinding((RelativeLayout) rootView, cardViewGoal,
          fragmentContainer, materialupTabs, materialupViewpager, separator);
    }
    // For example, with materialup_viewpager absent, id is R.id.materialup_viewpager and the
    // message ends in ":id/materialup_viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
