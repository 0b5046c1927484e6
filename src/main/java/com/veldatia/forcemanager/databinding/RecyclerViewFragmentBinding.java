/*
 * Wraps the inflated recycler view fragment layout and exposes its list as a typed, non-null
 * field. Both inflate overloads inflate the layout detached and pass the root to bind, which is
 * also the entry point for a view inflated elsewhere. bind throws if the list child is absent and
 * casts the root to RelativeLayout.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class RecyclerViewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFragmentRecyclerView;

  private RecyclerViewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewFragmentRecyclerView) {
    this.rootView = rootView;
    this.recyclerViewFragmentRecyclerView = recyclerViewFragmentRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup searches only the root's descendants, so an id set on the root itself would not
      // satisfy it.
      id = R.id.recycler_view_fragment_recyclerView;
      RecyclerView recyclerViewFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFragmentRecyclerView == null) {
        break missingId;
      }

      return new RecyclerViewFragmentBinding((RelativeLayout) rootView,
          recyclerViewFragmentRecyclerView);
    }
    // getResourceName yields a package:type/entry name, so the message ends in
    // id/recycler_view_fragment_recyclerView when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
