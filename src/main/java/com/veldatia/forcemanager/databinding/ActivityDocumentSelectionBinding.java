/*
 * Binds the document selection layout, whose root is a LinearLayout, to three required children: a
 * UITitle, a CustomTextView and a LinearLayout. inflate builds the tree and delegates to bind.
 * bind either returns a fully populated binding or throws a NullPointerException naming the first
 * child it could not find.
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
import com.veldatia.forcemanager.ui.details.widgets.UITitle;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ActivityDocumentSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout. bind assigns the generic lookup result to this type, so a view of
   * another class under this id throws a ClassCastException there.
   */
  @NonNull
  public final LinearLayout documentsRecyclerView;

  @NonNull
  public final CustomTextView expandButton;

  @NonNull
  public final UITitle titleDocuments;

  private ActivityDocumentSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentsRecyclerView, @NonNull CustomTextView expandButton,
      @NonNull UITitle titleDocuments) {
    this.rootView = rootView;
    this.documentsRecyclerView = documentsRecyclerView;
    this.expandButton = expandButton;
    this.titleDocuments = titleDocuments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The root is created without parent layout
    // parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: documentsRecyclerView, then expandButton, then titleDocuments.
      // If several ids are absent, the exception names the earliest one.
      id = R.id.documentsRecyclerView;
      LinearLayout documentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (documentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.expandButton;
      CustomTextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.titleDocuments;
      UITitle titleDocuments = ViewBindings.findChildViewById(rootView, id);
      if (titleDocuments == null) {
        break missingId;
      }

      return new ActivityDocumentSelectionBinding((LinearLayout) rootView, documentsRecyclerView,
          expandButton, titleDocuments);
    }
    // Reached only through a break, so id always refers to a required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
