/*
 * Wraps the next_event_page layout, whose root is itself a NextEventsCardWidget with no bound
 * children, so the binding only exposes that root. inflate creates the view without attaching it,
 * adds it to the parent on request, then passes it to bind.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.NextEventsCardWidget;

public final class NextEventPageBinding implements ViewBinding {
  @NonNull
  private final NextEventsCardWidget rootView;

  private NextEventPageBinding(@NonNull NextEventsCardWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NextEventsCardWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static NextEventPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NextEventPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.next_event_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NextEventPageBinding bind(@NonNull View rootView) {
    // This null check is the only validation bind makes, since there are no child IDs to look up;
    // a root of another type fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NextEventPageBinding((NextEventsCardWidget) rootView);
  }
}
