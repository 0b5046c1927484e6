/*
 * Wraps the root FrameLayout of the login activity layout and its one child container, so callers
 * get typed fields instead of repeated view lookups. Callers either inflate the layout through one
 * of the two inflate overloads or pass an already inflated view to bind. Both paths end in bind,
 * which checks that the child exists before it constructs the object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class LoginActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the root, because bind casts rootView itself rather than searching
   * for a child.
   */
  @NonNull
  public final FrameLayout cardsLayout;

  @NonNull
  public final FrameLayout containerLogin;

  private LoginActivityLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardsLayout, @NonNull FrameLayout containerLogin) {
    this.rootView = rootView;
    this.cardsLayout = cardsLayout;
    this.containerLogin = containerLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root and addView
    // does the attaching afterwards; attachToParent may therefore be true only when parent is
    // non-null.
    View root = inflater.inflate(R.layout.login_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error thrown below.
    int id;
    missingId: {
      FrameLayout cardsLayout = (FrameLayout) rootView;

      id = R.id.container_login;
      FrameLayout containerLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerLogin == null) {
        break missingId;
      }

      return new LoginActivityLayoutBinding((FrameLayout) rootView, cardsLayout, containerLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
