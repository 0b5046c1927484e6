/*
 * Binds a layout whose LinearLayout root holds one required remove option. bind looks the option
 * up by id and throws if it is absent; inflate builds the tree before calling bind.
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class LayoutBottomRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView layoutOptionRemove;

  private LayoutBottomRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView layoutOptionRemove) {
    this.rootView = rootView;
    this.layoutOptionRemove = layoutOptionRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters here; attaching waits for the next
    // step so that root stays the layout root.
    View root = inflater.inflate(R.layout.layout_bottom_remove, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomRemoveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // With a single lookup, any break reports layout_option_remove.
      id = R.id.layout_option_remove;
      CustomTextView layoutOptionRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionRemove == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new LayoutBottomRemoveBinding((LinearLayout) rootView, layoutOptionRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
