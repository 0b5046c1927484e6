/*
 * Wraps dialog_billing, a LinearLayout root holding yes and no buttons, an error text, a loading
 * overlay and a message text. Either inflate overload builds the tree and passes the root to bind.
 * bind resolves the five children in sequence and throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.veldatia.forcemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldatia.forcemanager.R;
import com.veldatia.forcemanager.ui.widget.custom.CustomButton;
import com.veldatia.forcemanager.ui.widget.custom.CustomTextView;

public final class DialogBillingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnNo;

  @NonNull
  public final CustomButton btnYes;

  @NonNull
  public final CustomTextView errorText;

  @NonNull
  public final FrameLayout layoutLoading;

  @NonNull
  public final CustomTextView text1;

  /**
   * Private, so bind is the only way to build an instance and each argument has been null-checked
   * first.
   */
  private DialogBillingBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btnNo,
      @NonNull CustomButton btnYes, @NonNull CustomTextView errorText,
      @NonNull FrameLayout layoutLoading, @NonNull CustomTextView text1) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.errorText = errorText;
    this.layoutLoading = layoutLoading;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; attaching is done below with addView so that bind always receives
    // the layout root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_no;
      CustomButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      CustomButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.errorText;
      CustomTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // Uses the platform's android.R.id.text1, not an app ID, so the layout's message view must
      // carry that framework ID for this lookup to succeed.
      id = android.R.id.text1;
      CustomTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; a different root type fails here with
      // ClassCastException only after all five lookups succeeded.
      return new DialogBillingBinding((LinearLayout) rootView, btnNo, btnYes, errorText,
          layoutLoading, text1);
    }
    // id holds the ID of the lookup that returned null, for example btn_yes when btn_no was found
    // and btn_yes was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
