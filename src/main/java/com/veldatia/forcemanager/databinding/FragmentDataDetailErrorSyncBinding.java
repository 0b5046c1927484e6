/*
 * Binds the fragment_data_detail_error_sync layout: a LinearLayout root holding five text views
 * for a title, content, discard, sync and send-email. inflate builds the view tree and passes its
 * root to bind. bind either returns a binding with all five fields set or throws, naming the first
 * id it could not find.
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

public final class FragmentDataDetailErrorSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView discard;

  @NonNull
  public final CustomTextView errorSyncContent;

  @NonNull
  public final CustomTextView errorSyncSendEmail;

  @NonNull
  public final CustomTextView errorSyncTitle;

  @NonNull
  public final CustomTextView sync;

  private FragmentDataDetailErrorSyncBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView discard, @NonNull CustomTextView errorSyncContent,
      @NonNull CustomTextView errorSyncSendEmail, @NonNull CustomTextView errorSyncTitle,
      @NonNull CustomTextView sync) {
    this.rootView = rootView;
    this.discard = discard;
    this.errorSyncContent = errorSyncContent;
    this.errorSyncSendEmail = errorSyncSendEmail;
    this.errorSyncTitle = errorSyncTitle;
    this.sync = sync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDetailErrorSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDetailErrorSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent without attaching lets it supply the root's layout params. When attachToParent
    // is true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_detail_error_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDetailErrorSyncBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The labelled block lets any null jump straight to the shared
    // error path, with id set to the entry that failed.
    missingId: {
      id = R.id.discard;
      CustomTextView discard = ViewBindings.findChildViewById(rootView, id);
      if (discard == null) {
        break missingId;
      }

      id = R.id.errorSyncContent;
      CustomTextView errorSyncContent = ViewBindings.findChildViewById(rootView, id);
      if (errorSyncContent == null) {
        break missingId;
      }

      id = R.id.errorSyncSendEmail;
      CustomTextView errorSyncSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (errorSyncSendEmail == null) {
        break missingId;
      }

      id = R.id.errorSyncTitle;
      CustomTextView errorSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSyncTitle == null) {
        break missingId;
      }

      id = R.id.sync;
      CustomTextView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a LinearLayout
      // shows up as ClassCastException here, after the missing-view checks.
      return new FragmentDataDetailErrorSyncBinding((LinearLayout) rootView, discard,
          errorSyncContent, errorSyncSendEmail, errorSyncTitle, sync);
    }
    // getResourceName turns the numeric id into "package:type/name" form, e.g.
    // "<package>:id/errorSyncTitle" when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
