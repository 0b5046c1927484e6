package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudPhonePrefixValueListView;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomEditTextView;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentSendWhatsappBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabSpeak;

  @NonNull
  public final CrudTextView fragmentSendWhatsappNumber;

  @NonNull
  public final LinearLayout fragmentSendWhatsappPhoneContainer;

  @NonNull
  public final CrudPhonePrefixValueListView fragmentSendWhatsappPrefix;

  @NonNull
  public final CustomTextView maxChars;

  @NonNull
  public final CustomEditTextView tvCommentText;

  private FragmentSendWhatsappBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabSpeak,
      @NonNull CrudTextView fragmentSendWhatsappNumber,
      @NonNull LinearLayout fragmentSendWhatsappPhoneContainer,
      @NonNull CrudPhonePrefixValueListView fragmentSendWhatsappPrefix,
      @NonNull CustomTextView maxChars, @NonNull CustomEditTextView tvCommentText) {
    this.rootView = rootView;
    this.fabSpeak = fabSpeak;
    this.fragmentSendWhatsappNumber = fragmentSendWhatsappNumber;
    this.fragmentSendWhatsappPhoneContainer = fragmentSendWhatsappPhoneContainer;
    this.fragmentSendWhatsappPrefix = fragmentSendWhatsappPrefix;
    this.maxChars = maxChars;
    this.tvCommentText = tvCommentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendWhatsappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendWhatsappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind gets the
    // RelativeLayout it casts; the parent only supplies layout params, and attaching is done by
    // hand next. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_send_whatsapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendWhatsappBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Children are checked in field order, so only the first missing one is reported. For example,
    // if both maxChars and tv_comment_text are absent, the message names maxChars because the
    // break fires before tv_comment_text is looked up.
    missingId: {
      id = R.id.fab_speak;
      FloatingActionButton fabSpeak = ViewBindings.findChildViewById(rootView, id);
      if (fabSpeak == null) {
        break missingId;
      }

      id = R.id.fragment_send_whatsapp_number;
      CrudTextView fragmentSendWhatsappNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSendWhatsappNumber == null) {
        break missingId;
      }

      id = R.id.fragment_send_whatsapp_phone_container;
      // The phone container is a separate child found by id, not the root, so it is null-checked
      // like the other views.
      LinearLayout fragmentSendWhatsappPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSendWhatsappPhoneContainer == null) {
        break missingId;
      }

      id = R.id.fragment_send_whatsapp_prefix;
      CrudPhonePrefixValueListView fragmentSendWhatsappPrefix = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSendWhatsappPrefix == null) {
        break missingId;
      }

      id = R.id.maxChars;
      CustomTextView maxChars = ViewBindings.findChildViewById(rootView, id);
      if (maxChars == null) {
        break missingId;
      }

      id = R.id.tv_comment_text;
      CustomEditTextView tvCommentText = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new FragmentSendWhatsappBinding((RelativeLayout) rootView, fabSpeak,
          fragmentSendWhatsappNumber, fragmentSendWhatsappPhoneContainer,
          fragmentSendWhatsappPrefix, maxChars, tvCommentText);
    }
    // getResourceName turns the int id into its package:id/name form, so the message shows which
    // layout id is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
