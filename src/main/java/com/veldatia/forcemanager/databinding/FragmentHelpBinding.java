/*
 * Binds the fragment_help layout, whose root LinearLayout is itself the options container. There
 * are no child lookups, so bind cannot fail on a missing ID.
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

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentHelpOptionsContainer;

  private FragmentHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHelpOptionsContainer) {
    this.rootView = rootView;
    this.fragmentHelpOptionsContainer = fragmentHelpOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // This explicit check means a null root throws a NullPointerException with the message
    // rootView. Without it, bind would build a binding whose fields are null, since casting null
    // does not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container and getRoot() refer to the same object, and a root of any other type fails
    // this cast.
    LinearLayout fragmentHelpOptionsContainer = (LinearLayout) rootView;

    return new FragmentHelpBinding((LinearLayout) rootView, fragmentHelpOptionsContainer);
  }
}
