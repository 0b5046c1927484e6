/*
 * Wraps the grid_entities_document_header layout, which has a LinearLayout root and one
 * CustomTextView child, so callers can reach the label without looking it up by id. Both inflate
 * overloads end in bind, which finds the child, builds the wrapper, or throws if the child is
 * absent.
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

public final class GridEntitiesDocumentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView separatorText;

  private GridEntitiesDocumentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView separatorText) {
    this.rootView = rootView;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static GridEntitiesDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridEntitiesDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment off lets the inflater size the root from parent's
    // layout params; attaching, if requested, happens just below.
    View root = inflater.inflate(R.layout.grid_entities_document_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridEntitiesDocumentHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separatorText;
      CustomTextView separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      return new GridEntitiesDocumentHeaderBinding((LinearLayout) rootView, separatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
