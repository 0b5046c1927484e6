/*
 * Binds the fragment_goals_setup layout, a LinearLayout root holding one GoalsSetupWidget, to
 * typed fields. inflate reads the layout and defers to bind, which looks up that single child.
 * bind returns the binding, or throws when the child is absent.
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
import com.veldatia.forcemanager.ui.widget.GoalsSetupWidget;

public final class FragmentGoalsSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoalsSetupWidget goalswidget;

  private FragmentGoalsSetupBinding(@NonNull LinearLayout rootView,
      @NonNull GoalsSetupWidget goalswidget) {
    this.rootView = rootView;
    this.goalswidget = goalswidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalsSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalsSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps attaching under this method's control. parent is still used
    // for layout params, and addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_goals_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalsSetupBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, breaking out of this block always means goalswidget was not found, and
    // the exception below names it through getResourceName.
    missingId: {
      id = R.id.goalswidget;
      GoalsSetupWidget goalswidget = ViewBindings.findChildViewById(rootView, id);
      if (goalswidget == null) {
        break missingId;
      }

      return new FragmentGoalsSetupBinding((LinearLayout) rootView, goalswidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
