/*
 * Binds the fourteen required views of fragment_sign_dialog under a FrameLayout root. They
 * comprise two buttons with platform ids, name, last name, email and phone text boxes, a type
 * spinner, helper text views, and the form and loading containers. inflate builds the tree and
 * passes it to bind. bind resolves the ids in the same alphabetical order as the fields and
 * constructs the binding only when every lookup succeeds. The first miss is reported by resource
 * name in a NullPointerException.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.TextboxHint;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class FragmentSignDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the platform id android.R.id.button1 rather than an app id; button2 likewise uses
   * android.R.id.button2.
   */
  @NonNull
  public final CustomButton button1;

  @NonNull
  public final CustomButton button2;

  @NonNull
  public final TextboxHint editEmail;

  @NonNull
  public final TextboxHint editLastName;

  @NonNull
  public final CustomTextView editLastNameHelper;

  @NonNull
  public final TextboxHint editName;

  @NonNull
  public final TextboxHint editPhone;

  @NonNull
  public final CustomTextView emailHelper;

  @NonNull
  public final LinearLayout layoutForm;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final CustomTextView nameHelper;

  @NonNull
  public final CustomTextView phoneHelper;

  @NonNull
  public final Spinner type;

  @NonNull
  public final CustomTextView typeHelper;

  private FragmentSignDialogBinding(@NonNull FrameLayout rootView, @NonNull CustomButton button1,
      @NonNull CustomButton button2, @NonNull TextboxHint editEmail,
      @NonNull TextboxHint editLastName, @NonNull CustomTextView editLastNameHelper,
      @NonNull TextboxHint editName, @NonNull TextboxHint editPhone,
      @NonNull CustomTextView emailHelper, @NonNull LinearLayout layoutForm,
      @NonNull FrameLayout layoutLoading, @NonNull CustomTextView nameHelper,
      @NonNull CustomTextView phoneHelper, @NonNull Spinner type,
      @NonNull CustomTextView typeHelper) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.editEmail = editEmail;
    this.editLastName = editLastName;
    this.editLastNameHelper = editLastNameHelper;
    this.editName = editName;
    this.editPhone = editPhone;
    this.emailHelper = emailHelper;
    this.layoutForm = layoutForm;
    this.layoutLoading = layoutLoading;
    this.nameHelper = nameHelper;
    this.phoneHelper = phoneHelper;
    this.type = type;
    this.typeHelper = typeHelper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only if asked; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sign_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The two platform ids are checked first, so a layout lacking button1 is reported as
      // android:id/button1 even when later views are also missing.
      id = android.R.id.button1;
      CustomButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      CustomButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextboxHint editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      TextboxHint editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      // Because the order is alphabetical, the helper texts are checked interleaved with the
      // boxes: edit_last_name_helper is checked between edit_last_name and edit_name.
      id = R.id.edit_last_name_helper;
      CustomTextView editLastNameHelper = ViewBindings.findChildViewById(rootView, id);
      if (editLastNameHelper == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextboxHint editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextboxHint editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.email_helper;
      CustomTextView emailHelper = ViewBindings.findChildViewById(rootView, id);
      if (emailHelper == null) {
        break missingId;
      }

      id = R.id.layout_form;
      LinearLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.name_helper;
      CustomTextView nameHelper = ViewBindings.findChildViewById(rootView, id);
      if (nameHelper == null) {
        break missingId;
      }

      id = R.id.phone_helper;
      CustomTextView phoneHelper = ViewBindings.findChildViewById(rootView, id);
      if (phoneHelper == null) {
        break missingId;
      }

      id = R.id.type;
      // The result is cast to Spinner on assignment, so a view with id type of another class
      // throws ClassCastException instead of the missing-view exception.
      Spinner type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_helper;
      CustomTextView typeHelper = ViewBindings.findChildViewById(rootView, id);
      if (typeHelper == null) {
        break missingId;
      }

      // The FrameLayout cast of the root comes only after all fourteen lookups, so a root of the
      // wrong type passes every check and then fails here.
      return new FragmentSignDialogBinding((FrameLayout) rootView, button1, button2, editEmail,
          editLastName, editLastNameHelper, editName, editPhone, emailHelper, layoutForm,
          layoutLoading, nameHelper, phoneHelper, type, typeHelper);
    }
    // id holds the first failed lookup; if only phone_helper is absent, the message ends in
    // id/phone_helper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
