/*
 * Binds the row_grid_empresa_document layout: a FrameLayout root whose only exposed child is an
 * ImageView with the id image. inflate creates the root and passes it to bind. bind finds that
 * child and throws a NullPointerException naming the id if it is absent.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;

public final class RowGridEmpresaDocumentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private RowGridEmpresaDocumentBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGridEmpresaDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGridEmpresaDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the FrameLayout root itself rather than the parent. parent is used only for
    // layout params and, when attachToParent is true, for addView, which then needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.row_grid_empresa_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGridEmpresaDocumentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource reported in the exception.
    ImageView image;
    int id;
    // Even with a single lookup, a miss breaks out of this block to the shared error path below.
    // The view at image must be an ImageView, or the assignment throws ClassCastException.
    missingId: {
      id = R.id.image;
      image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other type throws ClassCastException.
      return new RowGridEmpresaDocumentBinding((FrameLayout) rootView, image);
    }
    // getResourceName gives the package:id/entry name of image for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
