/*
 * Holds the views of circle_widget: a LinearLayout root and one required CircleHalfWidget child.
 * Construction goes through inflate, which delegates to bind, or through bind directly on an
 * already inflated view.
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
import com.veldatia.forcemanager.ui.widget.campaigns.CircleHalfWidget;

public final class CircleWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleHalfWidget circle;

  private CircleWidgetBinding(@NonNull LinearLayout rootView, @NonNull CircleHalfWidget circle) {
    this.rootView = rootView;
    this.circle = circle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleWidgetBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup; if circle is absent, the break skips construction and the error path
    // reports the resource name of R.id.circle.
    missingId: {
      id = R.id.circle;
      CircleHalfWidget circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout, even when
      // circle was found.
      return new CircleWidgetBinding((LinearLayout) rootView, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
