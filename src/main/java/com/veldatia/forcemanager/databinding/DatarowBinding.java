/*
 * Binds the row layout, whose LinearLayout root must contain two children found by id. The inflate
 * overloads create the tree and defer to bind. bind either returns a binding with both views set
 * or throws a NullPointerException naming the missing one.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class DatarowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id, separate from the root even though both are LinearLayouts, because
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public final LinearLayout DataRowLinearLayout;

  @NonNull
  public final FrameLayout separatorFrame;

  private DatarowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout DataRowLinearLayout, @NonNull FrameLayout separatorFrame) {
    this.rootView = rootView;
    this.DataRowLinearLayout = DataRowLinearLayout;
    this.separatorFrame = separatorFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatarowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatarowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.datarow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatarowBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order DataRowLinearLayout, then separatorFrame. If the first is missing,
    // the second is never searched and the message names DataRowLinearLayout.
    missingId: {
      id = R.id.DataRowLinearLayout;
      LinearLayout DataRowLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (DataRowLinearLayout == null) {
        break missingId;
      }

      id = R.id.separatorFrame;
      FrameLayout separatorFrame = ViewBindings.findChildViewById(rootView, id);
      if (separatorFrame == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type would
      // be.
      return new DatarowBinding((LinearLayout) rootView, DataRowLinearLayout, separatorFrame);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
