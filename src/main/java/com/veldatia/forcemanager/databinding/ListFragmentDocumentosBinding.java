/*
 * Binds the documents list layout: a download indicator group (icon, label, progress bar and its
 * container), the document text, keyboard-search frame, no-result layout, the animated list, a
 * RecyclerView placeholder, the refresh popup, and nested bindings for the loading-error and
 * loading-info children. Every inflate path ends in bind, which looks up twelve children in a
 * fixed order, takes the root as tabcontent by cast, and builds the holder or throws naming the
 * first missing id. All fields are final and set once in the private constructor.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class ListFragmentDocumentosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView documentImageDownload;

  @NonNull
  public final CustomTextView documentText;

  @NonNull
  public final ProgressBar downloadDocumentsProgressBar;

  @NonNull
  public final FrameLayout layoutKeyboardSearchEnabled;

  /**
   * Nested binding over the layout_loading_error child; its inner views are reached through this
   * object rather than through a widget type.
   */
  @NonNull
  public final WidgetErrorConnectionBinding layoutLoadingError;

  /**
   * Nested binding over the layout_loading_info child, built only after that child was found.
   */
  @NonNull
  public final LayoutLoadingInformationBinding layoutLoadingInfo;

  @NonNull
  public final LinearLayout layoutNoResult;

  @NonNull
  public final ListViewAnimate listFragment;

  @NonNull
  public final RecyclerView listFragmentPlaceholder;

  @NonNull
  public final RelativeLayout llDocDownload;

  @NonNull
  public final CustomTextView refreshPopup;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final CustomTextView textDownload;

  private ListFragmentDocumentosBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView documentImageDownload, @NonNull CustomTextView documentText,
      @NonNull ProgressBar downloadDocumentsProgressBar,
      @NonNull FrameLayout layoutKeyboardSearchEnabled,
      @NonNull WidgetErrorConnectionBinding layoutLoadingError,
      @NonNull LayoutLoadingInformationBinding layoutLoadingInfo,
      @NonNull LinearLayout layoutNoResult, @NonNull ListViewAnimate listFragment,
      @NonNull RecyclerView listFragmentPlaceholder, @NonNull RelativeLayout llDocDownload,
      @NonNull CustomTextView refreshPopup, @NonNull FrameLayout tabcontent,
      @NonNull CustomTextView textDownload) {
    this.rootView = rootView;
    this.documentImageDownload = documentImageDownload;
    this.documentText = documentText;
    this.downloadDocumentsProgressBar = downloadDocumentsProgressBar;
    this.layoutKeyboardSearchEnabled = layoutKeyboardSearchEnabled;
    this.layoutLoadingError = layoutLoadingError;
    this.layoutLoadingInfo = layoutLoadingInfo;
    this.layoutNoResult = layoutNoResult;
    this.listFragment = listFragment;
    this.listFragmentPlaceholder = listFragmentPlaceholder;
    this.llDocDownload = llDocDownload;
    this.refreshPopup = refreshPopup;
    this.tabcontent = tabcontent;
    this.textDownload = textDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentDocumentosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentDocumentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back this layout's root instead of the parent; a true
    // attachToParent requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.list_fragment_documentos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentDocumentosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the child that was
    // missing. For example, if ll_doc_download is absent, id equals R.id.ll_doc_download, the
    // thrown message names that resource, and refresh_popup and text_download are never searched.
    missingId: {
      id = R.id.document_image_download;
      ImageView documentImageDownload = ViewBindings.findChildViewById(rootView, id);
      if (documentImageDownload == null) {
        break missingId;
      }

      id = R.id.document_text;
      CustomTextView documentText = ViewBindings.findChildViewById(rootView, id);
      if (documentText == null) {
        break missingId;
      }

      id = R.id.download_documents_progress_bar;
      ProgressBar downloadDocumentsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocumentsProgressBar == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_search_enabled;
      FrameLayout layoutKeyboardSearchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardSearchEnabled == null) {
        break missingId;
      }

      id = R.id.layout_loading_error;
      View layoutLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingError == null) {
        break missingId;
      }
      // The found view is passed on to the nested binding's own bind, which wraps it for the
      // loading-error field.
      WidgetErrorConnectionBinding binding_layoutLoadingError = WidgetErrorConnectionBinding.bind(layoutLoadingError);

      id = R.id.layout_loading_info;
      View layoutLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingInfo == null) {
        break missingId;
      }
      // Same pattern as the loading-error child: wrap only after the null check passes.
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

      id = R.id.ll_doc_download;
      RelativeLayout llDocDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDocDownload == null) {
        break missingId;
      }

      id = R.id.refresh_popup;
      CustomTextView refreshPopup = ViewBindings.findChildViewById(rootView, id);
      if (refreshPopup == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup; a root that is not a FrameLayout throws
      // ClassCastException here, before text_download is checked.
      FrameLayout tabcontent = (FrameLayout) rootView;

      id = R.id.text_download;
      CustomTextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every constructor argument is non-null.
      return new ListFragmentDocumentosBinding((FrameLayout) rootView, documentImageDownload,
          documentText, downloadDocumentsProgressBar, layoutKeyboardSearchEnabled,
          binding_layoutLoadingError, binding_layoutLoadingInfo, layoutNoResult, listFragment,
          listFragmentPlaceholder, llDocDownload, refreshPopup, tabcontent, textDownload);
    }
    // Reached only through a break; getResourceName turns the integer id into its resource name so
    // the message identifies the missing view, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
