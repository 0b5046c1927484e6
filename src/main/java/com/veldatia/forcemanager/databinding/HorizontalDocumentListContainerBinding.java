/*
 * Inflates or binds a document-list container whose FrameLayout root holds a gradient image, a
 * progress bar and a horizontal list widget, and keeps typed references to them. bind casts the
 * root first, then looks up the three children in order. It builds the holder only when each child
 * is present; otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.HorizontalListViewWidget;

public final class HorizontalDocumentListContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object that getRoot returns, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout horizontalDocumentListContainer;

  @NonNull
  public final ImageView horizontalDocumentListContainerGradient;

  @NonNull
  public final ProgressBar horizontalDocumentListContainerProgressBar;

  @NonNull
  public final HorizontalListViewWidget horizontalDocumentListContainerWidget;

  private HorizontalDocumentListContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout horizontalDocumentListContainer,
      @NonNull ImageView horizontalDocumentListContainerGradient,
      @NonNull ProgressBar horizontalDocumentListContainerProgressBar,
      @NonNull HorizontalListViewWidget horizontalDocumentListContainerWidget) {
    this.rootView = rootView;
    this.horizontalDocumentListContainer = horizontalDocumentListContainer;
    this.horizontalDocumentListContainerGradient = horizontalDocumentListContainerGradient;
    this.horizontalDocumentListContainerProgressBar = horizontalDocumentListContainerProgressBar;
    this.horizontalDocumentListContainerWidget = horizontalDocumentListContainerWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalDocumentListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalDocumentListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the optional addView below attaches the view once and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.horizontal_document_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalDocumentListContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when every child exists.
      FrameLayout horizontalDocumentListContainer = (FrameLayout) rootView;

      // id is set before each lookup so that after a break it names the missing view. If only the
      // progress bar is absent, the gradient lookup succeeds, id becomes the progress bar's ID,
      // and the exception names it.
      id = R.id.horizontal_document_list_container_gradient;
      ImageView horizontalDocumentListContainerGradient = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDocumentListContainerGradient == null) {
        break missingId;
      }

      id = R.id.horizontal_document_list_container_progress_bar;
      ProgressBar horizontalDocumentListContainerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDocumentListContainerProgressBar == null) {
        break missingId;
      }

      id = R.id.horizontal_document_list_container_widget;
      // The generic result is cast on assignment, so a view with this ID but of another class
      // raises ClassCastException instead of the missing-view error.
      HorizontalListViewWidget horizontalDocumentListContainerWidget = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDocumentListContainerWidget == null) {
        break missingId;
      }

      return new HorizontalDocumentListContainerBinding((FrameLayout) rootView,
          horizontalDocumentListContainer, horizontalDocumentListContainerGradient,
          horizontalDocumentListContainerProgressBar, horizontalDocumentListContainerWidget);
    }
    // getResourceName returns the full package:type/entry name, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
