/*
 * Binds the row_activity_timeline layout, whose root is itself an ActivityTimelineConversationRow,
 * so the holder exposes nothing but getRoot(). bind does no child lookups; it only rejects null
 * and casts.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.activity_timeline.ActivityTimelineConversationRow;

public final class RowActivityTimelineBinding implements ViewBinding {
  @NonNull
  private final ActivityTimelineConversationRow rootView;

  private RowActivityTimelineBinding(@NonNull ActivityTimelineConversationRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ActivityTimelineConversationRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActivityTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActivityTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_activity_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivityTimelineBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with an exception
    // naming the parameter rather than being stored in the holder.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view class.
    return new RowActivityTimelineBinding((ActivityTimelineConversationRow) rootView);
  }
}
