/*
 * Binds the views of layout fragment_data_share_oferta under a RelativeLayout root into a single
 * object of typed public fields. inflate creates the tree and delegates to bind. bind resolves
 * eight children by id, in the same order as the fields, and constructs the binding only after
 * every lookup succeeds. The first failed lookup ends the search and is reported by resource name
 * in a NullPointerException. The layout_loading_error child is exposed as a nested
 * WidgetErrorConnectionBinding rather than as a View.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ShareWidget;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.custom.ObservableScrollView;

public final class FragmentDataShareOfertaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final LinearLayout emptyValues;

  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final ImageView shareNoImage;

  @NonNull
  public final CustomTextView shareNoText;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ShareWidget widgetDetail;

  private FragmentDataShareOfertaBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull LinearLayout emptyValues,
      @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull ObservableScrollView scrollView, @NonNull ImageView shareNoImage,
      @NonNull CustomTextView shareNoText, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull ShareWidget widgetDetail) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyValues = emptyValues;
    this.layoutLoadingError = layoutLoadingError;
    this.scrollView = scrollView;
    this.shareNoImage = shareNoImage;
    this.shareNoText = shareNoText;
    this.swipeContainer = swipeContainer;
    this.widgetDetail = widgetDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataShareOfertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataShareOfertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that inflation can build layout parameters for the root. With the
    // one-argument overload it is null, and the root's layout attributes get no parent to be
    // resolved against.
    View root = inflater.inflate(R.layout.fragment_data_share_oferta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataShareOfertaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so whichever check breaks leaves exactly that id
    // for the error message after the block.
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.emptyValues;
      LinearLayout emptyValues = ViewBindings.findChildViewById(rootView, id);
      if (emptyValues == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      // Looked up as a plain View because only the nested binding built from it is kept in a
      // field.
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.scrollView;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share_no_image;
      ImageView shareNoImage = ViewBindings.findChildViewById(rootView, id);
      if (shareNoImage == null) {
        break missingId;
      }

      id = R.id.share_no_text;
      CustomTextView shareNoText = ViewBindings.findChildViewById(rootView, id);
      if (shareNoText == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.widget_detail;
      ShareWidget widgetDetail = ViewBindings.findChildViewById(rootView, id);
      if (widgetDetail == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens only here, after all eight lookups. A root of
      // another type therefore passes every lookup and then fails with ClassCastException.
      return new FragmentDataShareOfertaBinding((RelativeLayout) rootView, addButton, emptyValues,
          binding_layoutLoadingError, scrollView, shareNoImage, shareNoText, swipeContainer,
          widgetDetail);
    }
    // getResourceName gives text of the form package:id/name; if only share_no_text is absent, for
    // example, the message ends in id/share_no_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
