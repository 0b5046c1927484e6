/*
 * Binds the goals welcome layout: a LinearLayout root holding one required GoalsWelcomeWidget
 * under id welcomewidget. The inflate methods create the tree and pass it to bind. bind builds the
 * binding or throws a NullPointerException with the missing id's resource name.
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
import com.veldatia.forcemanager.ui.widget.GoalsWelcomeWidget;

public final class ActivityGoalsWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoalsWelcomeWidget welcomewidget;

  private ActivityGoalsWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull GoalsWelcomeWidget welcomewidget) {
    this.rootView = rootView;
    this.welcomewidget = welcomewidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoalsWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoalsWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true the root is added afterwards, and
    // a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_goals_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoalsWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.welcomewidget;
      GoalsWelcomeWidget welcomewidget = ViewBindings.findChildViewById(rootView, id);
      if (welcomewidget == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout, even
      // after the widget was found.
      return new ActivityGoalsWelcomeBinding((LinearLayout) rootView, welcomewidget);
    }
    // Only reachable by the break above, so id is always welcomewidget here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
