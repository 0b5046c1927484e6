/*
 * Binds the list fragment layout, exposing its keyboard-search frame, loading-error widget,
 * loading-info sub-binding, animated list, refresh popup and root frame as final fields. Every
 * inflate path ends in bind, which looks up each required child and either builds the holder or
 * throws, naming the first id that was not found. The loading-info child is wrapped by its own
 * binding class, so callers reach its inner views through that nested object.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.ListViewAnimate;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;
import com.veldatia.forcemanager.ui.widget.lists.NoConnectionListWidget;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutKeyboardSearchEnabled;

  @NonNull
  public final NoConnectionListWidget layoutLoadingError;

  /**
   * Nested binding built from the layout_loading_info child, not the raw view.
   */
  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final CustomTextView refreshPopup;

  @NonNull
  public final FrameLayout tabcontent;

  private ListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutKeyboardSearchEnabled,
      @NonNull NoConnectionListWidget layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull ListViewAnimate listFragment, @NonNull CustomTextView refreshPopup,
      @NonNull FrameLayout tabcontent) {
    this.rootView = rootView;
    this.layoutKeyboardSearchEnabled = layoutKeyboardSearchEnabled;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.listFragment = listFragment;
    this.refreshPopup = refreshPopup;
    this.tabcontent = tabcontent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this layout's root and not the parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being tried, and any null lookup breaks out of the block so the code
    // after it reports that id. For example, if list_fragment is absent, id equals
    // R.id.list_fragment, the message names that resource, and refresh_popup is never searched.
    missingId: {
      id = R.id.layout_keyboard_search_enabled;
      FrameLayout layoutKeyboardSearchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardSearchEnabled == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      NoConnectionListWidget layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a non-null view.
      LayoutLoadingInformationBinding binding_layoutLoadingInfo = LayoutLoadingInformationBinding.bind(layoutLoadingInfo);

      id = R.id.list_fragment;
      ListViewAnimate listFragment = ViewBindings.findChildViewById(rootView, id);
      if (listFragment == null) {
        break missingId;
      }

      id = R.id.refresh_popup;
      CustomTextView refreshPopup = ViewBindings.findChildViewById(rootView, id);
      if (refreshPopup == null) {
        break missingId;
      }

      // The root frame doubles as tabcontent, so this field and getRoot return the same object; it
      // is cast rather than looked up among the children.
      FrameLayout tabcontent = (FrameLayout) rootView;

      return new ListFragmentBinding((FrameLayout) rootView, layoutKeyboardSearchEnabled,
          layoutLoadingError, binding_layoutLoadingInfo, listFragment, refreshPopup, tabcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
