/*
 * Binds the list search header layout: the root LinearLayout exposed a second time as content, a
 * filter button, a line container, a clearable search field and a magnifying-glass button. Every
 * inflate path ends in bind, which casts the root, looks up four children in order, and builds the
 * holder or throws naming the first missing id.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.ClearableEditText;

public final class ListSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final ClearableEditText searchExpandedEditText;

  @NonNull
  public final ImageButton searchExpandedMagnifyingGlass;

  private ListSearchHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageButton filter, @NonNull LinearLayout line,
      @NonNull ClearableEditText searchExpandedEditText,
      @NonNull ImageButton searchExpandedMagnifyingGlass) {
    this.rootView = rootView;
    this.content = content;
    this.filter = filter;
    this.line = line;
    this.searchExpandedEditText = searchExpandedEditText;
    this.searchExpandedMagnifyingGlass = searchExpandedMagnifyingGlass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, not the parent; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break reports the child that was absent; if
    // search_expanded_edit_text is missing, id equals that id and the magnifying glass is never
    // searched.
    missingId: {
      // The cast runs first, before any id is stored, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.search_expanded_edit_text;
      ClearableEditText searchExpandedEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchExpandedEditText == null) {
        break missingId;
      }

      id = R.id.search_expanded_magnifying_glass;
      ImageButton searchExpandedMagnifyingGlass = ViewBindings.findChildViewById(rootView, id);
      if (searchExpandedMagnifyingGlass == null) {
        break missingId;
      }

      return new ListSearchHeaderBinding((LinearLayout) rootView, content, filter, line,
          searchExpandedEditText, searchExpandedMagnifyingGlass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
