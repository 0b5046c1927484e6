/*
 * Binds the new_rows_separator layout, whose root is a LinearLayout, to typed fields: inflate
 * creates the view tree and hands it to bind, which looks up the one required child and builds the
 * holder. The container field and getRoot return the same root object, so changes made through
 * either affect the same view. A missing child stops binding with a NullPointerException naming
 * its resource ID.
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

public final class NewRowsSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomTextView newRowsSeparatorText;

  private NewRowsSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull CustomTextView newRowsSeparatorText) {
    this.rootView = rootView;
    this.container = container;
    this.newRowsSeparatorText = newRowsSeparatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRowsSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRowsSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that bind receives the layout's own root rather
    // than the parent, while the parent still supplies layout params. When attachToParent is true,
    // parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.new_rows_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRowsSeparatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing required view.
    int id;
    missingId: {
      // container is not looked up by ID: the root view itself is cast, so a root that is not a
      // LinearLayout fails here with a ClassCastException before any child check runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.new_rows_separator_text;
      CustomTextView newRowsSeparatorText = ViewBindings.findChildViewById(rootView, id);
      if (newRowsSeparatorText == null) {
        break missingId;
      }

      return new NewRowsSeparatorBinding((LinearLayout) rootView, container, newRowsSeparatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
