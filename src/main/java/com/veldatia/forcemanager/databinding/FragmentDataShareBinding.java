/*
 * Binds the share screen layout: an add button, an empty-values block with an image and a text, a
 * loading-error include, a scroll view inside a swipe-to-refresh container, and a share widget.
 * Both inflate overloads end in bind. bind resolves each child by id, wraps the loading-error
 * include in its own binding and throws, naming the first id it cannot find. No public field
 * points at the root, which is reachable only through getRoot.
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

public final class FragmentDataShareBinding implements ViewBinding {
  /**
   * The only reference to the root: unlike the detail bindings, no public field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final LinearLayout emptyValues;

  /**
   * Typed as the include's binding, so the error layout's children are reached through this
   * object.
   */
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

  private FragmentDataShareBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentDataShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so nothing is added to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. A true attachToParent adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups start with the add button, and this order decides which id is named when several
      // are missing.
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
      // The include is first found as a plain View because its binding is built from that view in
      // the next step.
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // Runs only after the null check, so WidgetErrorConnectionBinding.bind always receives a
      // view that was found.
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

      // The root is cast to RelativeLayout only here, after all eight lookups. A root of another
      // type fails with ClassCastException at this point, not earlier.
      return new FragmentDataShareBinding((RelativeLayout) rootView, addButton, emptyValues,
          binding_layoutLoadingError, scrollView, shareNoImage, shareNoText, swipeContainer,
          widgetDetail);
    }
    // For example, with share_no_text and widget_detail both absent, the block breaks at
    // share_no_text, and only that name appears after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
