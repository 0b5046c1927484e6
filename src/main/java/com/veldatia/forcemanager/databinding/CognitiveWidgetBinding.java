/*
 * Wraps cognitive_widget, whose FrameLayout root is also exposed as cognitiveWidgetContainer;
 * there are no child lookups, so bind cannot fail on a missing view.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class CognitiveWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout cognitiveWidgetContainer;

  private CognitiveWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cognitiveWidgetContainer) {
    this.rootView = rootView;
    this.cognitiveWidgetContainer = cognitiveWidgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CognitiveWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CognitiveWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cognitive_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CognitiveWidgetBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check bind would return a holder whose fields
    // are null despite their NonNull markings.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both locals are the same cast of rootView; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout rootView1 = (FrameLayout) rootView;
    FrameLayout cognitiveWidgetContainer = (FrameLayout) rootView;

    return new CognitiveWidgetBinding(rootView1, cognitiveWidgetContainer);
  }
}
