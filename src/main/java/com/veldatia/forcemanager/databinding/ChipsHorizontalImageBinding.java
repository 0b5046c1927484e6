/*
 * Wraps a LinearLayout root around a single horizontal chip view and exposes it as chipHorizontal.
 * Instances come only from bind, called directly or through inflate, and bind checks for that
 * child before constructing the object.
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
import com.veldatia.forcemanager2.ui.views.widgets.chips.lib.ChipViewHorizontal;

public final class ChipsHorizontalImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a ChipViewHorizontal or a subclass; another view type under this ID throws
   * ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final ChipViewHorizontal chipHorizontal;

  private ChipsHorizontalImageBinding(@NonNull LinearLayout rootView,
      @NonNull ChipViewHorizontal chipHorizontal) {
    this.rootView = rootView;
    this.chipHorizontal = chipHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipsHorizontalImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipsHorizontalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chips_horizontal_image, parent, false);
    // A true attachToParent needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipsHorizontalImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = R.id.chip_horizontal;
      ChipViewHorizontal chipHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (chipHorizontal == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ChipsHorizontalImageBinding((LinearLayout) rootView, chipHorizontal);
    }
    // Only chip_horizontal can be named here, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
