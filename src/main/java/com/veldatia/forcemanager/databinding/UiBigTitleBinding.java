/*
 * Binds the ui_big_title layout: a LinearLayout root holding a CapitalizedTextView with id title.
 * inflate builds the tree and delegates to bind. bind casts the root first and then finds title,
 * so the root's type is checked before the child's presence. The root is exposed through getRoot
 * and again as container.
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
import com.veldatia.forcemanager.ui.widget.CapitalizedTextView;

public final class UiBigTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, set by the cast at the top of bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CapitalizedTextView title;

  private UiBigTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CapitalizedTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBigTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no container layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBigTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root; parent, when given, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.ui_big_title, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBigTitleBinding bind(@NonNull View rootView) {
    // A root of another type throws ClassCastException here, before the title lookup.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // title is the only lookup, so leaving the block always means R.id.title is the id named in
    // the exception.
    missingId: {
      id = R.id.title;
      CapitalizedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UiBigTitleBinding((LinearLayout) rootView, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
