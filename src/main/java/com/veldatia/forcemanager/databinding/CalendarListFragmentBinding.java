/*
 * Binds the list fragment's layout, a RelativeLayout that holds a content frame, two included
 * sub-layouts for loading error and loading info, a no-result panel, an animated list, a
 * placeholder RecyclerView and a progress bar. bind looks up the seven children in declaration
 * order. It wraps the two included views in their own binding classes by calling their bind
 * methods. Any missing view stops construction with an exception that names the ID being sought.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;

public final class CalendarListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the platform's android.R.id.content rather than an app ID, so the layout must
   * give this frame that platform ID.
   */
  @NonNull
  public final FrameLayout content;

  /**
   * A nested binding rather than a plain View; the include's own children are reached through its
   * fields.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final LinearLayout layoutNoResult;

  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final ProgressBar progressBar;

  private CalendarListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull LinearLayout layoutNoResult, @NonNull ListViewAnimate listFragment,
      @NonNull RecyclerView listFragmentPlaceholder, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.content = content;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.layoutNoResult = layoutNoResult;
    this.listFragment = listFragment;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported by name.
    int id;
    missingId: {
      id = android.R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // This nested bind call is not wrapped in any try, so whatever it throws goes straight to
      // this method's caller instead of to the error path below.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      // Same pattern for the loading-info include: only the include's root was null-checked above,
      // and its inner views are resolved by the nested bind.
      LayoutLoadingInformationBinding binding_layoutLoadingInfo = LayoutLoadingInformationBinding.bind(layoutLoadingInfo);

      id = R.id.layout_no_result;
      LinearLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.list_fragment;
      ListViewAnimate listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.list_fragment_placeholder;
      RecyclerView listFragmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (listFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order; the two include fields
      // receive the nested bindings, not the raw views.
      return new CalendarListFragmentBinding((RelativeLayout) rootView, content,
          binding_layoutLoadingError, binding_layoutLoadingInfo, layoutNoResult, listFragment,
          listFragmentPlaceholder, progressBar);
    }
    // Example: if only progressBar is missing, the six earlier lookups succeed, id ends as
    // R.id.progressBar, and the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
