/*
 * Binds the nylas_get_started_activity layout, a LinearLayout root with a CustomButton and a
 * Toolbar below it, to typed fields. inflate builds the views without attaching them, adds them to
 * the parent when asked, and hands the root to bind, which requires both children by ID. The first
 * child not found ends binding with a NullPointerException carrying its resource name, resolved
 * through the root view's Resources.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;

public final class NylasGetStartedActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btNylasGetStarted;

  @NonNull
  public final Toolbar nylasGetStartedToolbar;

  private NylasGetStartedActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton btNylasGetStarted, @NonNull Toolbar nylasGetStartedToolbar) {
    this.rootView = rootView;
    this.btNylasGetStarted = btNylasGetStarted;
    this.nylasGetStartedToolbar = nylasGetStartedToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NylasGetStartedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NylasGetStartedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // keeping the layout's own root as the return value; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.nylas_get_started_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NylasGetStartedActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      id = R.id.bt_nylas_get_started;
      // findChildViewById searches the descendants of rootView, so the button may sit anywhere
      // under the root but never be the root itself.
      CustomButton btNylasGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btNylasGetStarted == null) {
        break missingId;
      }

      id = R.id.nylas_get_started_toolbar;
      Toolbar nylasGetStartedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (nylasGetStartedToolbar == null) {
        break missingId;
      }

      return new NylasGetStartedActivityBinding((LinearLayout) rootView, btNylasGetStarted,
          nylasGetStartedToolbar);
    }
    // This line is reached only through a break, so id holds whichever of the two IDs was being
    // checked when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
