/*
 * Wraps a row whose whole layout is a single WidgetStandardDanaChat, so the binding holds only its
 * root and looks up no children.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.standard.WidgetStandardDanaChat;

public final class RowChatDanaBinding implements ViewBinding {
  @NonNull
  private final WidgetStandardDanaChat rootView;

  private RowChatDanaBinding(@NonNull WidgetStandardDanaChat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public WidgetStandardDanaChat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatDanaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatDanaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_chat_dana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChatDanaBinding bind(@NonNull View rootView) {
    // With no child lookups to catch a bad argument, a null root is rejected here explicitly,
    // before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a WidgetStandardDanaChat; any other root type
    // throws ClassCastException.
    return new RowChatDanaBinding((WidgetStandardDanaChat) rootView);
  }
}
