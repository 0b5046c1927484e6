/*
 * Binds the add-sign-user layout: a delete button, text fields for email, name, phone, signature
 * position and signature type, and a title view for the signature type. The inflate overloads
 * produce the view and delegate to bind. bind checks each of the seven children by id and
 * constructs the binding only once all are present; otherwise it throws with the missing id's
 * resource name. The root must be a LinearLayout.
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
import com.veldatia.forcemanager.ui.crud.components_widget.CrudButton;
import com.veldatia.forcemanager.ui.crud.components_widget.CrudTextView;
import com.veldatia.forcemanager.ui.details.widgets.UITitle;

public final class WidgetAddSignUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CrudButton buttonDelete;

  @NonNull
  public final CrudTextView email;

  @NonNull
  public final CrudTextView name;

  @NonNull
  public final CrudTextView phone;

  /**
   * This field is backed by the camel-case id signaturePosition, unlike the snake_case ids of the
   * other fields; the same goes for signatureType and signatureTypeTitle.
   */
  @NonNull
  public final CrudTextView signaturePosition;

  @NonNull
  public final CrudTextView signatureType;

  @NonNull
  public final UITitle signatureTypeTitle;

  private WidgetAddSignUserBinding(@NonNull LinearLayout rootView,
      @NonNull CrudButton buttonDelete, @NonNull CrudTextView email, @NonNull CrudTextView name,
      @NonNull CrudTextView phone, @NonNull CrudTextView signaturePosition,
      @NonNull CrudTextView signatureType, @NonNull UITitle signatureTypeTitle) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.email = email;
    this.name = name;
    this.phone = phone;
    this.signaturePosition = signaturePosition;
    this.signatureType = signatureType;
    this.signatureTypeTitle = signatureTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAddSignUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAddSignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent can still supply LayoutParams. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_add_sign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAddSignUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order. id is updated first so that the resource name reported after a
      // break is the one just tried.
      id = R.id.button_delete;
      CrudButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.email;
      CrudTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.name;
      CrudTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      CrudTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.signaturePosition;
      CrudTextView signaturePosition = ViewBindings.findChildViewById(rootView, id);
      if (signaturePosition == null) {
        break missingId;
      }

      id = R.id.signatureType;
      CrudTextView signatureType = ViewBindings.findChildViewById(rootView, id);
      if (signatureType == null) {
        break missingId;
      }

      id = R.id.signatureTypeTitle;
      UITitle signatureTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTypeTitle == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new WidgetAddSignUserBinding((LinearLayout) rootView, buttonDelete, email, name, phone,
          signaturePosition, signatureType, signatureTypeTitle);
    }
    // Example: if every view through phone resolves but signaturePosition is null, id is
    // R.id.signaturePosition and the message ends with its resource name in
    // package:id/signaturePosition form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
