/*
 * Gives typed access to the ll_gmail, ll_imap, ll_office and ll_no_access containers, their
 * matching text views, and ll_sync_email_parent in fragment_email_sync_list. inflate produces the
 * tree from the layout resource and passes its root to bind. bind resolves the ids one at a time
 * and stops at the first miss, throwing a NullPointerException that carries that id's resource
 * name. Otherwise it constructs the binding from the found views.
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

/**
 * Holds the nine required views of fragment_email_sync_list under a LinearLayout root. An instance
 * exists only when all of them were found.
 */
public final class FragmentEmailSyncListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGmail;

  @NonNull
  public final LinearLayout llImap;

  @NonNull
  public final LinearLayout llNoAccess;

  @NonNull
  public final LinearLayout llOffice;

  @NonNull
  public final LinearLayout llSyncEmailParent;

  @NonNull
  public final CustomTextView textviewGmail;

  @NonNull
  public final CustomTextView textviewImap;

  @NonNull
  public final CustomTextView textviewNoAccess;

  @NonNull
  public final CustomTextView textviewOffices;

  private FragmentEmailSyncListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llGmail, @NonNull LinearLayout llImap, @NonNull LinearLayout llNoAccess,
      @NonNull LinearLayout llOffice, @NonNull LinearLayout llSyncEmailParent,
      @NonNull CustomTextView textviewGmail, @NonNull CustomTextView textviewImap,
      @NonNull CustomTextView textviewNoAccess, @NonNull CustomTextView textviewOffices) {
    this.rootView = rootView;
    this.llGmail = llGmail;
    this.llImap = llImap;
    this.llNoAccess = llNoAccess;
    this.llOffice = llOffice;
    this.llSyncEmailParent = llSyncEmailParent;
    this.textviewGmail = textviewGmail;
    this.textviewImap = textviewImap;
    this.textviewNoAccess = textviewNoAccess;
    this.textviewOffices = textviewOffices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailSyncListBinding inflate(@NonNull LayoutInflater inflater) {
    // Variant with no parent: the root is created detached and with no parent to build layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailSyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_sync_list, parent, false);
    if (attachToParent) {
      // Attaching happens here rather than through the inflater's attach flag, so bind below still
      // receives the inflated root and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailSyncListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ll_gmail;
      // findChildViewById searches beneath the root but not the root itself, and a root that is
      // not a ViewGroup makes every lookup return null. An id placed on the root LinearLayout
      // would therefore never satisfy a lookup.
      LinearLayout llGmail = ViewBindings.findChildViewById(rootView, id);
      if (llGmail == null) {
        break missingId;
      }

      id = R.id.ll_imap;
      LinearLayout llImap = ViewBindings.findChildViewById(rootView, id);
      if (llImap == null) {
        break missingId;
      }

      id = R.id.ll_no_access;
      LinearLayout llNoAccess = ViewBindings.findChildViewById(rootView, id);
      if (llNoAccess == null) {
        break missingId;
      }

      id = R.id.ll_office;
      LinearLayout llOffice = ViewBindings.findChildViewById(rootView, id);
      if (llOffice == null) {
        break missingId;
      }

      id = R.id.ll_sync_email_parent;
      LinearLayout llSyncEmailParent = ViewBindings.findChildViewById(rootView, id);
      // Checked after the four row containers, so when several ids are missing the message names
      // the earliest in this sequence; for example, with both absent, ll_imap is reported rather
      // than ll_sync_email_parent.
      if (llSyncEmailParent == null) {
        break missingId;
      }

      id = R.id.textview_gmail;
      CustomTextView textviewGmail = ViewBindings.findChildViewById(rootView, id);
      if (textviewGmail == null) {
        break missingId;
      }

      id = R.id.textview_imap;
      CustomTextView textviewImap = ViewBindings.findChildViewById(rootView, id);
      if (textviewImap == null) {
        break missingId;
      }

      id = R.id.textview_no_access;
      CustomTextView textviewNoAccess = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoAccess == null) {
        break missingId;
      }

      id = R.id.textview_offices;
      CustomTextView textviewOffices = ViewBindings.findChildViewById(rootView, id);
      if (textviewOffices == null) {
        break missingId;
      }

      // Nothing is built until all nine lookups pass, so a binding never holds a partial set of
      // views. The LinearLayout cast of the root comes last.
      return new FragmentEmailSyncListBinding((LinearLayout) rootView, llGmail, llImap, llNoAccess,
          llOffice, llSyncEmailParent, textviewGmail, textviewImap, textviewNoAccess,
          textviewOffices);
    }
    // Turns the numeric id into package:id/name text; for example, when only textview_offices is
    // absent, the message ends in id/textview_offices.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
