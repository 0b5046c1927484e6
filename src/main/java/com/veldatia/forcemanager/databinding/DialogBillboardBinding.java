/*
 * Binds the billboard dialog layout to typed fields. Its RelativeLayout root doubles as content,
 * and eleven required children are found by id: two AppCompatButtons, six CustomTextViews, an
 * ImageView, a LinearLayout and a plain View. The inflate overloads create the tree and always
 * finish in bind. bind checks the children one by one in a fixed order and either builds the
 * binding with all twelve public view fields set or throws a NullPointerException naming the first
 * id it could not find.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DialogBillboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView attachmentsStr;

  @NonNull
  public final AppCompatButton buttonAccept;

  @NonNull
  public final AppCompatButton buttonCancel;

  /**
   * The same object as rootView, set from a cast in bind rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CustomTextView createdDate;

  @NonNull
  public final CustomTextView description;

  @NonNull
  public final ImageView imageView5;

  /**
   * Typed only as View, so any view type with this id passes the lookup and callers get no
   * widget-specific methods on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final CustomTextView subject;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final CustomTextView user;

  /**
   * Parameter order must match the argument order in bind. Six parameters share the CustomTextView
   * type, so swapping two of them would still compile while mixing up the fields.
   */
  private DialogBillboardBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView attachmentsStr, @NonNull AppCompatButton buttonAccept,
      @NonNull AppCompatButton buttonCancel, @NonNull RelativeLayout content,
      @NonNull CustomTextView createdDate, @NonNull CustomTextView description,
      @NonNull ImageView imageView5, @NonNull View line, @NonNull LinearLayout linearLayout7,
      @NonNull CustomTextView subject, @NonNull CustomTextView title, @NonNull CustomTextView user) {
    this.rootView = rootView;
    this.attachmentsStr = attachmentsStr;
    this.buttonAccept = buttonAccept;
    this.buttonCancel = buttonCancel;
    this.content = content;
    this.createdDate = createdDate;
    this.description = description;
    this.imageView5 = imageView5;
    this.line = line;
    this.linearLayout7 = linearLayout7;
    this.subject = subject;
    this.title = title;
    this.user = user;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. When attachToParent is true, it must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillboardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Lookup order follows the field order, with the content cast placed between button_cancel and
    // createdDate. If two views are missing, for example description and user, the message names
    // description because the block exits at the first null.
    missingId: {
      id = R.id.attachmentsStr;
      CustomTextView attachmentsStr = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsStr == null) {
        break missingId;
      }

      id = R.id.button_accept;
      AppCompatButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // Not a lookup, so it never leads to the missing-id error, and id still holds button_cancel.
      // A ClassCastException here means the root is not a RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.createdDate;
      CustomTextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.description;
      CustomTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.line;
      // Any view with this id is accepted, since the result is kept as a plain View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.subject;
      CustomTextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user;
      CustomTextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned non-null views.
      return new DialogBillboardBinding((RelativeLayout) rootView, attachmentsStr, buttonAccept,
          buttonCancel, content, createdDate, description, imageView5, line, linearLayout7, subject,
          title, user);
    }
    // id here is whichever lookup set it last before the break, which is always the failed one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
