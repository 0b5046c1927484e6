/*
 * Wraps the list footer layout, which exposes no child views: the holder keeps only the root
 * LinearLayout. Both inflate overloads end in bind, which rejects a null view and casts the root.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;

public final class ListfooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListfooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListfooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListfooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listfooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListfooterBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, so without this check a null would pass the cast
    // and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException at this cast.
    return new ListfooterBinding((LinearLayout) rootView);
  }
}
