/*
 * Binds the row_separator layout. Its LinearLayout root is exposed twice, through getRoot and as
 * container, alongside the separatorText child. Both inflate overloads end in bind.
 * RowProductListBinding also calls bind directly on the separator it finds inside its own row.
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

public final class RowSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * The only view that bind looks up, so it is the only ID the missing-view message can ever name.
   */
  @NonNull
  public final CustomTextView separatorText;

  private RowSeparatorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CustomTextView separatorText) {
    this.rootView = rootView;
    this.container = container;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout parameters during inflation. The root is then added only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static RowSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the container.
      LinearLayout container = (LinearLayout) rootView;

      // The container cast has already run by this point, so a root that is not a LinearLayout
      // throws ClassCastException before separatorText is looked up.
      id = R.id.separatorText;
      CustomTextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      // Both references are cast from the same rootView, so container and getRoot always return
      // the same object.
      return new RowSeparatorBinding((LinearLayout) rootView, container, separatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
