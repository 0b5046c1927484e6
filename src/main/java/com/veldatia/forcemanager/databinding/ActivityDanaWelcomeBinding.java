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
import com.veldatia.forcemanager.ui.widget.WelcomeDanaWidget;

public final class ActivityDanaWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WelcomeDanaWidget welcomewidget;

  private ActivityDanaWelcomeBinding(@NonNull LinearLayout rootView, @NonNull WelcomeDanaWidget welcomewidget) {
    this.rootView = rootView;
    this.welcomewidget = welcomewidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDanaWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDanaWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dana_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDanaWelcomeBinding bind(@NonNull View rootView) {
    int id = R.id.welcomewidget;
    WelcomeDanaWidget welcomewidget = ViewBindings.findChildViewById(rootView, id);
    if (welcomewidget == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityDanaWelcomeBinding((LinearLayout) rootView, welcomewidget);
  }
}
