/*
 * Binds the top_notificator layout, whose root must be a FrameLayout holding a text view with id
 * text_top_notificator. inflate builds the tree and passes the root to bind. bind casts the root,
 * finds the text child, and returns a holder in which rootView and containerTopNotificator are the
 * same FrameLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class TopNotificatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind fills both from one cast.
   */
  @NonNull
  public final FrameLayout containerTopNotificator;

  @NonNull
  public final AppCompatTextView textTopNotificator;

  private TopNotificatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerTopNotificator,
      @NonNull AppCompatTextView textTopNotificator) {
    this.rootView = rootView;
    this.containerTopNotificator = containerTopNotificator;
    this.textTopNotificator = textTopNotificator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopNotificatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopNotificatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root instead of parent; parent only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.top_notificator, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopNotificatorBinding bind(@NonNull View rootView) {
    // The cast runs before any id lookup, so a root of another type fails with ClassCastException
    // before a missing child can be reported.
    FrameLayout containerTopNotificator = (FrameLayout) rootView;

    int id;
    // Only one id is checked, so leaving the block by break always means R.id.text_top_notificator
    // is reported below.
    missingId: {
      id = R.id.text_top_notificator;
      AppCompatTextView textTopNotificator = ViewBindings.findChildViewById(rootView, id);
      if (textTopNotificator == null) {
        break missingId;
      }

      return new TopNotificatorBinding((FrameLayout) rootView, containerTopNotificator,
          textTopNotificator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
